/*
 * Builds the session body when constructed, then at run time adds the version code and framework,
 * posts the body to /session and keeps the answer's cacheHash and cacheFlush in public fields. The
 * idid it returns is saved in SdkPreferences before perform returns.
 */
package com.quaderia.sdk.internal.network.session;

import com.quaderia.sdk.internal.network.JsonRequest;
import com.quaderia.sdk.internal.network.RequestException;
import com.quaderia.sdk.internal.Pack;
import com.quaderia.sdk.internal.SdkPreferences;
import com.quaderia.sdk.internal.utils.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a session with the server. Its ID is -1, so requests that depend on -1 wait for it. The
 * result is the device's idid, which is also stored under "idid".
 */
public final class SessionRequest extends JsonRequest {
    private final JSONObject body = new JSONObject();
    /**
     * Null when the answer has no "cacheHash".
     */
    public String newCacheHash;
    /**
     * False when the answer has no "cacheFlush".
     */
    public boolean cacheFlush;

    public SessionRequest(String advertisingId, boolean opted, String checksum, String session, JSONObject device, String cacheHash) {
        // Has no dependencies of its own; EventRequest and BreakpointsRequest name -1 to wait for
        // it.
        super(-1, null);
        try {
            body.put("adid", advertisingId);
            body.put("opted", opted);
            body.put("checksum", checksum);
            body.put("session", session);
            body.put("device", device);
            body.put("cacheHash", cacheHash);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final Object perform() throws RequestException {
        try {
            AppSettings settings = AppSettings.getInstance();
            // Added here, not in the constructor, so AppSettings only has to exist when the
            // request runs; if perform runs again, these puts replace the same keys.
            body.put("versionCode", settings.versionCode);
            body.put("framework", SdkPreferences.get(Pack.getInstance().getContext()).getString("framework", ""));
            JSONObject answer = post("/session", body);
            newCacheHash = answer.optString("cacheHash", null);
            cacheFlush = answer.optBoolean("cacheFlush");
            // A missing idid throws, so nothing is stored and the failure status is -1.
            String idid = answer.getString("idid");
            SdkPreferences.get(Pack.getInstance().getContext()).edit().putString("idid", idid).apply();
            return idid;
        } catch (JSONException e) {
            throw new RequestException(-1, "Malformed session answer: " + e.getMessage());
        }
    }
}
