package com.quaderia.sdk.internal.Ennervate;

import android.content.Context;

/**
 * Sizes of a grid promotion's banner.
 */
public final class Tergeo_2 {
    /** The banner's size in px. */
    public static int Alohomora(Context context) {
        throw new UnsupportedOperationException("[promo]");
    }
}
