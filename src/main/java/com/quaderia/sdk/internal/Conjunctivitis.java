package com.quaderia.sdk.internal;

import android.app.Activity;

import com.quaderia.sdk.internal.Ennervate.Levicorpus.Alohomora;
import com.quaderia.sdk.internal.Orchideous.Flipendo;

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
        Alohomora dock = pack.oppugnoManager.Alohomora(activity);
        if (dock == null) {
            return;
        }
        Incendio.Alohomora().Tergeo(new Flipendo.Incendio(dock.breakpointName));
        // A dock kept through its host's re-creation moves to the new activity.
        if (dock.activity != activity) {
            dock.attach(activity);
        }
        dock.show(dockPosition);
        Incendio.Alohomora().Tergeo(new Flipendo.Incarcerous(dock.breakpointName));
    }
}
