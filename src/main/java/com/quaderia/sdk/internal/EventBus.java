package com.quaderia.sdk.internal;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The SDK's event bus: objects register their Subscribe methods, events are delivered on the
 * posting thread.
 */
public final class EventBus {
    /**
     * One bus for the whole SDK, created with the class.
     */
    private static final EventBus instance = new EventBus();
    /**
     * ANY lets any thread post. Subscribers then run on that thread, not necessarily the main one.
     */
    private final Bus bus = new Bus(ThreadEnforcer.ANY);

    public static EventBus getInstance() {
        return instance;
    }

    public final void register(Object subscriber) {
        bus.register(subscriber);
    }

    public final void post(Object event) {
        bus.post(event);
    }
}
