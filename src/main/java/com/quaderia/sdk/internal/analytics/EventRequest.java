/*
 * Wraps one event as a JSON object when it is logged and, once the request queue runs it after the
 * session request (-1), posts it alone in an "events" array to /events with the device's idid and
 * the stored "lsid" session.
 */
package com.quaderia.sdk.internal.analytics;

import com.quaderia.sdk.internal.network.JsonRequest;
import com.quaderia.sdk.internal.network.RequestException;
import com.quaderia.sdk.internal.Pack;
import com.quaderia.sdk.internal.SdkPreferences;
import com.quaderia.sdk.internal.utils.Strings;
import com.quaderia.sdk.internal.utils.AppSettings;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one logged event to the server's /events, after the session request (-1).
 */
final class EventRequest extends JsonRequest {
    private final JSONObject event = new JSONObject();

    EventRequest(String name, Map params, boolean internal) {
        super(-2, Collections.singleton(Long.valueOf(-1)));
        try {
            event.put("name", name);
            // A null params map is sent as an empty object, so "params" is always present.
            event.put("params", new JSONObject(params == null ? new HashMap() : params));
            event.put("internal", internal);
            // The timestamp is taken when the event is logged, not when the queue sends it.
            event.put("time", Strings.isoDate(System.currentTimeMillis()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final Object perform() throws RequestException {
        try {
            JSONObject body = new JSONObject();
            body.put("idid", AppSettings.getInstance().getIdid());
            // Read at send time; with no "lsid" stored, org.json's put with a null value leaves
            // the "session" key out.
            body.put("session", SdkPreferences.get(Pack.getInstance().getContext()).getString("lsid", null));
            body.put("events", new JSONArray().put(event));
            return post("/events", body);
        } catch (JSONException e) {
            throw new RequestException(-1, e.getMessage());
        }
    }
}
