package com.quaderia.sdk.internal;

import com.quaderia.sdk.XplodeListener;
import com.quaderia.sdk.internal.Orchideous.Flipendo;

/**
 * Tells one listener that a promotion could not be presented, and why.
 */
final class Flipendo_2 implements Runnable {
    private final XplodeListener listener;
    private final Flipendo.Scruge message;

    Flipendo_2(XplodeListenerRegistry registry, XplodeListener listener, Flipendo.Scruge message) {
        this.listener = listener;
        this.message = message;
    }

    public final void run() {
        listener.onPromotionPresentFailed(message.Alohomora, message.reason);
    }
}
