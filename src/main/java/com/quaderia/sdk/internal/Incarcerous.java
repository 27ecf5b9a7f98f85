package com.quaderia.sdk.internal;

import com.quaderia.sdk.XplodeListener;
import com.quaderia.sdk.internal.Orchideous.Flipendo;

/**
 * Tells one listener that a promotion's video finished.
 */
final class Incarcerous implements Runnable {
    private final XplodeListener listener;
    private final Flipendo.Locomotor_Mortis message;

    Incarcerous(XplodeListenerRegistry registry, XplodeListener listener, Flipendo.Locomotor_Mortis message) {
        this.listener = listener;
        this.message = message;
    }

    public final void run() {
        listener.onVideoPlaybackFinished(message.Alohomora);
    }
}
