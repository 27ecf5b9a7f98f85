package com.quaderia.sdk.internal;

import com.quaderia.sdk.XplodeListener;

/**
 * Tells one listener that initialization failed.
 */
final class Tergeo_2 implements Runnable {
    private final XplodeListener listener;

    Tergeo_2(XplodeListenerRegistry registry, XplodeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        listener.onSDKInitialized(false);
    }
}
