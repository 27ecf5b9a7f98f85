/*
 * Runnable that, when run, calls one listener's onPromotionClosed with the breakpoint name carried
 * by a Closed event, on whichever thread runs it.
 */
package com.quaderia.sdk.internal;

import com.quaderia.sdk.XplodeListener;
import com.quaderia.sdk.internal.bus.PromotionEvents;

/**
 * Tells one listener that a promotion closed.
 */
final class PromotionClosedNotifier implements Runnable {
    private final XplodeListener listener;
    private final PromotionEvents.Closed message;

    PromotionClosedNotifier(XplodeListenerRegistry registry, XplodeListener listener, PromotionEvents.Closed message) {
        this.listener = listener;
        this.message = message;
    }

    public final void run() {
        listener.onPromotionClosed(message.breakpointName);
    }
}
