package com.quaderia.sdk.dependencies.Alohomora.Orchideous;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.quaderia.sdk.internal.utils.Silencio;

import java.util.List;

/**
 * Prefetches image requests into the image loader's cache.
 */
public final class Alohomora {
    /** How an image is shown: as an icon, or full screen. */
    public enum Oppugno {
        Alohomora,
        Orchideous
    }

    /** One image to prefetch, at a size. */
    public static final class Incendio {
        final com.quaderia.sdk.dependencies.Alohomora.Orchideous.Oppugno image;
        final int width;
        final int height;
        final Oppugno kind;

        public Incendio(com.quaderia.sdk.dependencies.Alohomora.Orchideous.Oppugno image, int width, int height, Oppugno kind) {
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
    public static void prefetch(List<Incendio> requests) {
        for (Incendio request : requests) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(request.kind == Oppugno.Alohomora)
                    .build();
            Silencio.Alohomora().loadImage(request.image.url, new ImageSize(request.width, request.height), options, null);
        }
    }
}
