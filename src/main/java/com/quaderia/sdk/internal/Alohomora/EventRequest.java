package com.quaderia.sdk.internal.Alohomora;

import com.quaderia.sdk.internal.Levicorpus.JsonRequest;
import com.quaderia.sdk.internal.Levicorpus.Orchideous;
import com.quaderia.sdk.internal.Pack;
import com.quaderia.sdk.internal.Reducio;
import com.quaderia.sdk.internal.utils.Protego;
import com.quaderia.sdk.internal.utils.Sectumsempra;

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
            event.put("params", new JSONObject(params == null ? new HashMap() : params));
            event.put("internal", internal);
            event.put("time", Protego.Alohomora(System.currentTimeMillis()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final Object perform() throws Orchideous {
        try {
            JSONObject body = new JSONObject();
            body.put("idid", Sectumsempra.Alohomora().Orchideous());
            body.put("session", Reducio.Alohomora(Pack.getInstance().getContext()).getString("lsid", null));
            body.put("events", new JSONArray().put(event));
            return post("/events", body);
        } catch (JSONException e) {
            throw new Orchideous(-1, e.getMessage());
        }
    }
}
