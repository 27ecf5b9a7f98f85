package com.quaderia.sdk.internal;

import android.app.Activity;

/**
 * Sets up an activity's dock for a breakpoint.
 */
public final class Mobilicorpus implements Runnable {
    private final Pack pack;
    private final String breakpointName;
    private final Activity activity;
    private final boolean show;
    private final int dockPosition;

    public Mobilicorpus(Pack pack, String breakpointName, Activity activity, boolean show, int dockPosition) {
        this.pack = pack;
        this.breakpointName = breakpointName;
        this.activity = activity;
        this.show = show;
        this.dockPosition = dockPosition;
    }

    public final void run() {
        throw new UnsupportedOperationException("[dock]");
    }
}
