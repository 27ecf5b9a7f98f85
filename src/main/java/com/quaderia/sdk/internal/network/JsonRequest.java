/*
 * Base for the SDK's JSON calls: a subclass builds a body in perform and hands it to post, which
 * adds the stored orgId, sends the body by HTTP POST and returns the parsed answer. Every failure
 * leaves as a RequestException, with the HTTP status for a non-2xx answer and -1 otherwise.
 */
package com.quaderia.sdk.internal.network;

import com.quaderia.sdk.internal.Pack;
import com.quaderia.sdk.internal.SdkPreferences;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request that posts JSON to the Xplode server, whose base URL is the system property
 * "xplode.server", and reads a JSON answer.
 */
public abstract class JsonRequest extends NetworkRequest {
    public JsonRequest(long id, Set dependencies) {
        super(id, dependencies);
    }

    public int getPriority() {
        return 0;
    }

    /** Posts the body, with the app's organization ID added, to the server's path. */
    protected final JSONObject post(String path, JSONObject body) throws RequestException {
        // Checked before any connection is opened, so a missing server fails with -1 and no
        // network use.
        String server = System.getProperty("xplode.server");
        if (server == null) {
            throw new RequestException(-1, "No server set in the system property xplode.server");
        }
        HttpURLConnection connection = null;
        try {
            // Overwrites any "orgId" the caller put; an unset preference sends "".
            body.put("orgId", SdkPreferences.get(Pack.getInstance().getContext()).getString("orgId", ""));
            connection = (HttpURLConnection) new URL(server + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 204/100 is 2 and passes, while 404/100 is
            // 4 and throws with status 404.
            if (status / 100 != 2) {
                throw new RequestException(status, "Server answered " + status + " to " + path);
            }
            // The answer must parse as a JSON object; an empty body ends in the JSONException
            // branch with -1.
            return new JSONObject(com.quaderia.sdk.internal.utils.IoUtils.readText(connection.getInputStream()));
        } catch (IOException e) {
            throw new RequestException(-1, "Could not reach " + server + path + ": " + e.getMessage());
        } catch (JSONException e) {
            throw new RequestException(-1, "Malformed JSON from " + path + ": " + e.getMessage());
        } finally {
            // Runs on every exit, including the throw from the status check.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
