package com.quaderia.sdk.internal;

import com.quaderia.sdk.XplodeListener;
import com.quaderia.sdk.internal.promo.BreakpointStore;

/**
 * Tells one listener that the SDK is initialized, and whether the default breakpoint is cached.
 */
final class Orchideous_2 implements Runnable {
    private final XplodeListener listener;

    Orchideous_2(XplodeListenerRegistry registry, XplodeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        listener.onSDKInitialized(BreakpointStore.breakpointExists(Pack.getInstance().getContext(), "_default"));
    }
}
