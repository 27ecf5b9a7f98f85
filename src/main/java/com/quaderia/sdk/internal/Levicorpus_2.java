package com.quaderia.sdk.internal;

import com.quaderia.sdk.XplodeListener;
import com.quaderia.sdk.internal.Orchideous.Flipendo;

/**
 * Tells one listener that presenting a promotion was cancelled.
 */
final class Levicorpus_2 implements Runnable {
    private final XplodeListener listener;
    private final Flipendo.Reducio message;

    Levicorpus_2(XplodeListenerRegistry registry, XplodeListener listener, Flipendo.Reducio message) {
        this.listener = listener;
        this.message = message;
    }

    public final void run() {
        listener.onPromotionPresentCancelled(message.Alohomora);
    }
}
