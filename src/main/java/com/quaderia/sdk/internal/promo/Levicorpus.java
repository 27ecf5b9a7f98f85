package com.quaderia.sdk.internal.promo;

import android.app.Activity;

/**
 * Presents a breakpoint's promotion over an activity.
 */
public final class Levicorpus implements Runnable {
    private final Flipendo manager;
    private final String breakpointName;
    private final Activity activity;

    public Levicorpus(Flipendo manager, String breakpointName, Activity activity) {
        this.manager = manager;
        this.breakpointName = breakpointName;
        this.activity = activity;
    }

    public final void run() {
        throw new UnsupportedOperationException("[promo]");
    }
}
