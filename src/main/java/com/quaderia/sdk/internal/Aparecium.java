package com.quaderia.sdk.internal;

import android.app.Activity;

/**
 * Removes an activity's dock.
 */
public final class Aparecium implements Runnable {
    private final Pack pack;
    private final Activity activity;

    public Aparecium(Pack pack, Activity activity) {
        this.pack = pack;
        this.activity = activity;
    }

    public final void run() {
        pack.oppugnoManager.Orchideous(com.quaderia.sdk.internal.utils.Protego.Alohomora(activity));
    }
}
