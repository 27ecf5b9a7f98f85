package com.quaderia.sdk.internal.utils.Tergeo;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaderia.sdk.internal.promo.BreakpointStore;
import com.quaderia.sdk.internal.utils.Silencio;

import java.io.File;

/**
 * Flushes the cache: the breakpoint files and the image caches.
 */
public final class Orchideous implements Runnable {
    private final Context context;

    public Orchideous(Context context) {
        this.context = context;
    }

    public final void run() {
        File[] files = BreakpointStore.breakpointsDir(context).listFiles();
        for (File file : files) {
            file.delete();
        }
        ImageLoader imageLoader = Silencio.Alohomora();
        if (imageLoader.isInited()) {
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
        }
    }
}
