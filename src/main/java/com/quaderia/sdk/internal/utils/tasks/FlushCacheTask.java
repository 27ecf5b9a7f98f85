/*
 * Deletes every file in the breakpoints directory, then empties the shared image loader's memory
 * and disk caches. The cache steps run only when the loader has been initialized.
 */
package com.quaderia.sdk.internal.utils.tasks;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaderia.sdk.internal.promo.BreakpointStore;
import com.quaderia.sdk.internal.utils.ImageLoaderUtils;

import java.io.File;

/**
 * Flushes the cache: the breakpoint files and the image caches.
 */
public final class FlushCacheTask implements Runnable {
    private final Context context;

    public FlushCacheTask(Context context) {
        this.context = context;
    }

    public final void run() {
        File[] files = BreakpointStore.breakpointsDir(context).listFiles();
        for (File file : files) {
            file.delete();
        }
        ImageLoader imageLoader = ImageLoaderUtils.getImageLoader();
        // Universal Image Loader's clear calls throw on a loader without a configuration, so an
        // uninitialized loader is left alone; it has nothing cached anyway.
        if (imageLoader.isInited()) {
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
        }
    }
}
