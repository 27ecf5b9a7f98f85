package com.quaderia.sdk;

/** Hands one promotion event on to the game's native side. */
final class NativeEventTask implements Runnable {
    private final int eventType;
    private final String promotionId;

    NativeEventTask(int eventType, String promotionId) {
        this.eventType = eventType;
        this.promotionId = promotionId;
    }

    public final void run() {
        // The id comes first here, while the constructor takes the type first.
        XplodeNativeListener.promotionNativeEvent(promotionId, eventType);
    }
}
