package com.quaderia.sdk.dependencies.imageloader.requests;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.quaderia.sdk.internal.utils.ImageLoaderUtils;

import java.util.List;

/**
 * Prefetches image requests into the image loader's cache.
 */
public final class ImagePrefetcher {
    /** How an image is shown: as an icon, or full screen. */
    public enum Kind {
        /**
         * Only Alohomora requests are also kept in the memory cache.
         */
        Alohomora,
        Orchideous
    }

    /** One image to prefetch, at a size. */
    public static final class PrefetchRequest {
        final com.quaderia.sdk.dependencies.imageloader.requests.ImageRequest image;
        final int width;
        final int height;
        final Kind kind;

        public PrefetchRequest(com.quaderia.sdk.dependencies.imageloader.requests.ImageRequest image, int width, int height, Kind kind) {
            this.image = image;
            this.width = width;
            this.height = height;
            this.kind = kind;
        }
    }

    /**
     * Loads each image in the background onto the disk cache; icons also stay in the memory cache,
     * full-screen images are too big for it.
     */
    public static void prefetch(List<PrefetchRequest> requests) {
        // An empty list does nothing. Options are built per request because memory caching depends
        // on the kind.
        for (PrefetchRequest request : requests) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(request.kind == Kind.Alohomora)
                    .build();
            // No listener is given, so nothing is shown here. The image is only left in the caches
            // the options name, decoded for the given size.
            ImageLoaderUtils.getImageLoader().loadImage(request.image.url, new ImageSize(request.width, request.height), options, null);
        }
    }
}
