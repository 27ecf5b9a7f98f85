package com.quaderia.sdk.internal;

import android.app.Activity;

/**
 * Bounces an activity's dock.
 */
public final class Obliviate implements Runnable {
    private final Pack pack;
    private final Activity activity;

    public Obliviate(Pack pack, Activity activity) {
        this.pack = pack;
        this.activity = activity;
    }

    public final void run() {
        throw new UnsupportedOperationException("[dock]");
    }
}
