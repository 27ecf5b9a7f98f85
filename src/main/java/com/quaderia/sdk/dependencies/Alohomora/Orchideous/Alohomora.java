package com.quaderia.sdk.dependencies.Alohomora.Orchideous;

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
        public Incendio(com.quaderia.sdk.dependencies.Alohomora.Orchideous.Oppugno image, int width, int height, Oppugno kind) {
            throw new UnsupportedOperationException("[promo]");
        }
    }
}
