/*
 * Runnable that, when run, calls one listener's onVideoPlaybackFinished with the breakpoint name
 * carried by a VideoFinished event, on whichever thread runs it.
 */
package com.quaderia.sdk.internal;

import com.quaderia.sdk.XplodeListener;
import com.quaderia.sdk.internal.bus.PromotionEvents;

/**
 * Tells one listener that a promotion's video finished.
 */
final class VideoPlaybackFinishedNotifier implements Runnable {
    private final XplodeListener listener;
    private final PromotionEvents.VideoFinished message;

    VideoPlaybackFinishedNotifier(XplodeListenerRegistry registry, XplodeListener listener, PromotionEvents.VideoFinished message) {
        this.listener = listener;
        this.message = message;
    }

    public final void run() {
        listener.onVideoPlaybackFinished(message.breakpointName);
    }
}
