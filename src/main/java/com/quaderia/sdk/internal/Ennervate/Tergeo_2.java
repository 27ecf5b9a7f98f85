package com.quaderia.sdk.internal.Ennervate;

import android.content.Context;

import com.quaderia.sdk.internal.utils.Scruge;

/**
 * Sizes of a grid promotion's banner.
 */
public final class Tergeo_2 {
    /** The banner's size in px: 160 dp. */
    public static int Alohomora(Context context) {
        return Scruge.Orchideous(160, context.getResources().getDisplayMetrics().density);
    }
}
