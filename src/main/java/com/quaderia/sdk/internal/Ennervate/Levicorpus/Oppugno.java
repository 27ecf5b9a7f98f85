package com.quaderia.sdk.internal.Ennervate.Levicorpus;

import android.app.Activity;

import com.quaderia.sdk.internal.utils.Protego;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each activity's dock under the activity's key.
 */
public final class Oppugno {
    /** Activity key to its dock. */
    public final Map<String, Alohomora> Alohomora_4 = new HashMap<String, Alohomora>();
    /** Activity key to whether its host is gone for good. */
    public final Map<String, Boolean> Orchideous = new HashMap<String, Boolean>();

    public final Alohomora Alohomora(Activity activity) {
        return Alohomora(Protego.Alohomora(activity));
    }

    public final Alohomora Alohomora(String key) {
        return Alohomora_4.get(key);
    }

    /** The host of the dock is saving its state, to be re-created: its window goes, the dock stays. */
    public final void Tergeo(String key) {
        Alohomora dock = Alohomora(key);
        if (dock != null) {
            dock.dismiss();
        }
    }

    /** The host of the dock is gone, or the dock is removed: dismissed and forgotten. */
    public final void Orchideous(String key) {
        Alohomora dock = Alohomora_4.remove(key);
        if (dock != null) {
            dock.dismiss();
        }
    }
}
