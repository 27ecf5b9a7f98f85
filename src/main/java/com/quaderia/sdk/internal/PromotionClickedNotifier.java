/*
 * Runnable that, when run, calls one listener's onPromotionClicked with the breakpoint name
 * carried by a Clicked event, on whichever thread runs it.
 */
package com.quaderia.sdk.internal;

import com.quaderia.sdk.XplodeListener;
import com.quaderia.sdk.internal.bus.PromotionEvents;

/**
 * Tells one listener that a promotion was clicked.
 */
final class PromotionClickedNotifier implements Runnable {
    private final XplodeListener listener;
    private final PromotionEvents.Clicked message;

    PromotionClickedNotifier(XplodeListenerRegistry registry, XplodeListener listener, PromotionEvents.Clicked message) {
        this.listener = listener;
        this.message = message;
    }

    public final void run() {
        listener.onPromotionClicked(message.breakpointName);
    }
}
