package com.quaderia.sdk.internal;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The SDK's event bus: objects register their Subscribe methods, events are delivered on the
 * posting thread.
 */
public final class Incendio {
    private static final Incendio instance = new Incendio();
    private final Bus bus = new Bus(ThreadEnforcer.ANY);

    public static Incendio Alohomora() {
        return instance;
    }

    public final void Alohomora(Object subscriber) {
        bus.register(subscriber);
    }

    public final void Tergeo(Object event) {
        bus.post(event);
    }
}
