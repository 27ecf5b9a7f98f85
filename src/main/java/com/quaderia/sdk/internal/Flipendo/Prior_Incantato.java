package com.quaderia.sdk.internal.Flipendo;

import android.app.Activity;

import com.quaderia.sdk.internal.Pack;

/**
 * Replays a queued call to log a purchase.
 */
final class Prior_Incantato implements Runnable {
    private final String purchaseJSON;

    Prior_Incantato(ActionQueue queue, String purchaseJSON) {
        this.purchaseJSON = purchaseJSON;
    }

    public final void run() {
        Pack.getInstance().Alohomora(purchaseJSON);
    }
}
