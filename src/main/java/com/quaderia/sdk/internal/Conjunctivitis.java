package com.quaderia.sdk.internal;

import android.app.Activity;

/**
 * Shows an activity's dock.
 */
public final class Conjunctivitis implements Runnable {
    private final Pack pack;
    private final Activity activity;
    private final int dockPosition;

    public Conjunctivitis(Pack pack, Activity activity, int dockPosition) {
        this.pack = pack;
        this.activity = activity;
        this.dockPosition = dockPosition;
    }

    public final void run() {
        throw new UnsupportedOperationException("[dock]");
    }
}
