/*
 * Runnable that, when run, calls one listener's onPromotionPresentCancelled with the breakpoint
 * name carried by a PresentCancelled event, on whichever thread runs it.
 */
package com.quaderia.sdk.internal;

import com.quaderia.sdk.XplodeListener;
import com.quaderia.sdk.internal.bus.PromotionEvents;

/**
 * Tells one listener that presenting a promotion was cancelled.
 */
final class PromotionPresentCancelledNotifier implements Runnable {
    private final XplodeListener listener;
    private final PromotionEvents.PresentCancelled message;

    PromotionPresentCancelledNotifier(XplodeListenerRegistry registry, XplodeListener listener, PromotionEvents.PresentCancelled message) {
        this.listener = listener;
        this.message = message;
    }

    public final void run() {
        listener.onPromotionPresentCancelled(message.breakpointName);
    }
}
