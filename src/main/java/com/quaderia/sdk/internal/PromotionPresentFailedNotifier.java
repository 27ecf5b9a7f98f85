/*
 * Runnable that, when run, calls one listener's onPromotionPresentFailed with the breakpoint name
 * and reason carried by a PresentFailed event, on whichever thread runs it.
 */
package com.quaderia.sdk.internal;

import com.quaderia.sdk.XplodeListener;
import com.quaderia.sdk.internal.bus.PromotionEvents;

/**
 * Tells one listener that a promotion could not be presented, and why.
 */
final class PromotionPresentFailedNotifier implements Runnable {
    private final XplodeListener listener;
    private final PromotionEvents.PresentFailed message;

    PromotionPresentFailedNotifier(XplodeListenerRegistry registry, XplodeListener listener, PromotionEvents.PresentFailed message) {
        this.listener = listener;
        this.message = message;
    }

    public final void run() {
        listener.onPromotionPresentFailed(message.breakpointName, message.reason);
    }
}
