package com.quaderia.sdk.internal;

import com.quaderia.sdk.XplodeListener;
import com.quaderia.sdk.internal.Orchideous.Flipendo;

/**
 * Tells one listener that a promotion closed.
 */
final class Prior_Incantato_2 implements Runnable {
    private final XplodeListener listener;
    private final Flipendo.Tergeo message;

    Prior_Incantato_2(XplodeListenerRegistry registry, XplodeListener listener, Flipendo.Tergeo message) {
        this.listener = listener;
        this.message = message;
    }

    public final void run() {
        listener.onPromotionClosed(message.Alohomora);
    }
}
