package com.quaderia.sdk.internal.analytics;

import android.content.Context;

import com.quaderia.sdk.internal.network.RequestQueue;

import java.util.Map;

/**
 * The event log: each event is sent to the server once a session is open.
 */
public final class EventLog {
    private static EventLog instance;

    /** Sets the event log up once, with the application context. */
    public static synchronized void init(Context context) {
        // Only the first call creates the instance; later calls leave it as is, whatever context
        // they pass.
        if (instance == null) {
            instance = new EventLog();
        }
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized EventLog getInstance() {
        return instance;
    }

    /**
     * Only queues the request; RequestQueue holds it until id -1 is marked completed.
     */
    public final void logEvent(String name, Map params, boolean internal) {
        RequestQueue.getInstance().add(new EventRequest(name, params, internal));
    }
}
