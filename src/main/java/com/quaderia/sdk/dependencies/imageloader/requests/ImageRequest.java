package com.quaderia.sdk.dependencies.imageloader.requests;

import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.quaderia.sdk.internal.utils.ImageLoaderUtils;

/**
 * An image request: the URL with its size and filter, and how it is drawn.
 */
public final class ImageRequest {
    /** The corner radius in px of an image built rounded without a radius of its own. */
    static final int ROUNDING = 12;

    /** The URL, with the size and filter as query parameters when they were given. */
    public final String url;
    private final int cornerRadius;

    ImageRequest(String url, int cornerRadius) {
        this.url = url;
        this.cornerRadius = cornerRadius;
    }

    /** Shows the image in the view through the image loader, from its cache when it is there. */
    public final void display(ImageView view) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        // A radius of 0 leaves the image square, drawn by the loader's default displayer.
        if (cornerRadius > 0) {
            options.displayer(new RoundedBitmapDisplayer(cornerRadius));
        }
        ImageLoaderUtils.getImageLoader().displayImage(url, view, options.build());
    }

    /** Builds an image request. */
    public static final class Builder {
        public boolean rounded;
        public int cornerRadius;
        private String url;

        public Builder(String url) {
            this.url = url;
        }

        /**
         * The size goes into the URL as query parameters, ahead of any filter.
         */
        public Builder(String url, int width, int height) {
            this(url);
            param("width", String.valueOf(width));
            param("height", String.valueOf(height));
        }

        /** Adds the filter, when there is one. */
        public final Builder filter(String filter) {
            // A null filter leaves the URL unchanged. Each call appends, so two calls give two
            // filter parameters.
            if (filter != null) {
                param("filter", filter);
            }
            return this;
        }

        public final ImageRequest build() {
            // An explicit radius wins, rounded alone gives 12, and neither gives 0. For example,
            // radius 5 with rounded stays 5.
            return new ImageRequest(url, cornerRadius > 0 ? cornerRadius : rounded ? ROUNDING : 0);
        }

        private void param(String name, String value) {
            // The first parameter takes '?' and later ones '&'; only the value is encoded. For
            // example, "a.png" at 64x32 with filter "b w" gives
            // "a.png?width=64&height=32&filter=b%20w".
            url += (url.indexOf('?') < 0 ? "?" : "&") + name + "=" + Uri.encode(value);
        }
    }
}
