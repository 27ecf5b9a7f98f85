package com.quaderia.sdk.internal;

import com.quaderia.sdk.XplodeListener;
import com.quaderia.sdk.internal.Orchideous.Flipendo;

/**
 * Tells one listener that a promotion was clicked.
 */
final class Ennervate_2 implements Runnable {
    private final XplodeListener listener;
    private final Flipendo.Orchideous message;

    Ennervate_2(XplodeListenerRegistry registry, XplodeListener listener, Flipendo.Orchideous message) {
        this.listener = listener;
        this.message = message;
    }

    public final void run() {
        listener.onPromotionClicked(message.Alohomora);
    }
}
