package com.quaderia.sdk.internal.views;

import android.content.Context;

import com.quaderia.sdk.internal.utils.ViewUtils;

/**
 * Sizes of a grid promotion's banner.
 */
public final class BannerSize {
    /** The banner's size in px: 160 dp. */
    public static int inPixels(Context context) {
        // For example, a density of 2.0 gives about 320 px.
        return ViewUtils.dpToPx(160, context.getResources().getDisplayMetrics().density);
    }
}
