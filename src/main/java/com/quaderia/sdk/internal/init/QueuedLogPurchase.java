/*
 * Keeps the purchase JSON string given at construction and, when the queued call runs, hands it
 * unchanged to Pack's logPurchase.
 */
package com.quaderia.sdk.internal.init;

import android.app.Activity;

import com.quaderia.sdk.internal.Pack;

/**
 * Replays a queued call to log a purchase.
 */
final class QueuedLogPurchase implements Runnable {
    private final String purchaseJSON;

    QueuedLogPurchase(ActionQueue queue, String purchaseJSON) {
        this.purchaseJSON = purchaseJSON;
    }

    public final void run() {
        Pack.getInstance().logPurchase(purchaseJSON);
    }
}
