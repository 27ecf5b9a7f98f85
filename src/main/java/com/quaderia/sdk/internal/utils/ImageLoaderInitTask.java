package com.quaderia.sdk.internal.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Initializes the image loader, then lets the callers waiting for it go on.
 */
final class ImageLoaderInitTask implements Runnable {
    private final Context context;

    ImageLoaderInitTask(Context context) {
        this.context = context;
    }

    public final void run() {
        try {
            ImageLoader.getInstance().init(ImageLoaderUtils.buildConfiguration(context));
        } finally {
            ImageLoaderUtils.initialized.open();
        }
    }
}
