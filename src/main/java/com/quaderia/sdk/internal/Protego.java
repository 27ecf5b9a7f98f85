package com.quaderia.sdk.internal;

import android.app.Activity;

import com.quaderia.sdk.internal.Ennervate.Levicorpus.Alohomora;
import com.quaderia.sdk.internal.Orchideous.Flipendo;

/**
 * Hides an activity's dock.
 */
public final class Protego implements Runnable {
    private final Pack pack;
    private final Activity activity;

    /** The position is not used: a hidden dock has no place. */
    public Protego(Pack pack, Activity activity, int dockPosition) {
        this.pack = pack;
        this.activity = activity;
    }

    public final void run() {
        Alohomora dock = pack.oppugnoManager.Alohomora(activity);
        if (dock == null) {
            return;
        }
        Incendio.Alohomora().Tergeo(new Flipendo.Ennervate(dock.breakpointName));
        dock.Oppugno_2 = false;
        dock.dismiss();
        Incendio.Alohomora().Tergeo(new Flipendo.Prior_Incantato(dock.breakpointName));
    }
}
