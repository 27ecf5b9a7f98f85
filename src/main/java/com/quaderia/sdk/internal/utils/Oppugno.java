package com.quaderia.sdk.internal.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Initializes the image loader, then lets the callers waiting for it go on.
 */
final class Oppugno implements Runnable {
    private final Context context;

    Oppugno(Context context) {
        this.context = context;
    }

    public final void run() {
        try {
            ImageLoader.getInstance().init(Silencio.Alohomora(context));
        } finally {
            Silencio.initialized.open();
        }
    }
}
