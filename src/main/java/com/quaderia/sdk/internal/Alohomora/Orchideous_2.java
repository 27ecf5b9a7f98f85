package com.quaderia.sdk.internal.Alohomora;

import android.content.Context;

import com.quaderia.sdk.internal.Levicorpus.RequestQueue;

import java.util.Map;

/**
 * The event log: each event is sent to the server once a session is open.
 */
public final class Orchideous_2 {
    private static Orchideous_2 instance;

    /** Sets the event log up once, with the application context. */
    public static synchronized void Alohomora(Context context) {
        if (instance == null) {
            instance = new Orchideous_2();
        }
    }

    public static synchronized boolean Alohomora() {
        return instance != null;
    }

    public static synchronized Orchideous_2 Orchideous() {
        return instance;
    }

    public final void Alohomora(String name, Map params, boolean internal) {
        RequestQueue.getInstance().add(new EventRequest(name, params, internal));
    }
}
