package com.quaderia.sdk.internal.Levicorpus.Alohomora;

import com.quaderia.sdk.internal.Levicorpus.JsonRequest;
import com.quaderia.sdk.internal.Levicorpus.Orchideous;
import com.quaderia.sdk.internal.Pack;
import com.quaderia.sdk.internal.Reducio;
import com.quaderia.sdk.internal.utils.Sectumsempra;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a session with the server. Its ID is -1, so requests that depend on -1 wait for it. The
 * result is the device's idid, which is also stored under "idid".
 */
public final class Alohomora extends JsonRequest {
    private final JSONObject body = new JSONObject();
    public String Incarcerous;
    public boolean Ennervate;

    public Alohomora(String advertisingId, boolean opted, String checksum, String session, JSONObject device, String cacheHash) {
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

    public final Object perform() throws Orchideous {
        try {
            Sectumsempra settings = Sectumsempra.Alohomora();
            body.put("versionCode", settings.Levicorpus);
            body.put("framework", Reducio.Alohomora(Pack.getInstance().getContext()).getString("framework", ""));
            JSONObject answer = post("/session", body);
            Incarcerous = answer.optString("cacheHash", null);
            Ennervate = answer.optBoolean("cacheFlush");
            String idid = answer.getString("idid");
            Reducio.Alohomora(Pack.getInstance().getContext()).edit().putString("idid", idid).apply();
            return idid;
        } catch (JSONException e) {
            throw new Orchideous(-1, "Malformed session answer: " + e.getMessage());
        }
    }
}
