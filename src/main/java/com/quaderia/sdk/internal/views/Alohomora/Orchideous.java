package com.quaderia.sdk.internal.views.Alohomora;

import android.content.Context;

/**
 * The grid promotion's view.
 */
public final class Orchideous {
    /** The grid icon's size in px. */
    public static int Tergeo(Context context) {
        throw new UnsupportedOperationException("[promo]");
    }
}
