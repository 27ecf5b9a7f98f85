/*
 * Reads cached breakpoint records from a "breakpoints" folder under the SDK storage directory, and
 * turns promotion images into image requests for prefetching. loadBreakpoint parses a JSON file
 * with a "name", an optional "settings" and an optional "promotion", and deletes the file once its
 * settings say the cache has expired. loadBreakpointSettings reads only the settings and skips
 * that expiry check. addGridImages and addRecommendedAppImages append prefetch requests to a list
 * the caller owns, with sizes taken from screen metrics. The three build methods differ in whether
 * a request is rounded, uses the image's own corner radius, or neither.
 */
package com.quaderia.sdk.internal.promo;

import android.content.Context;
import android.content.res.Configuration;

import com.quaderia.sdk.dependencies.imageloader.requests.ImagePrefetcher;
import com.quaderia.sdk.dependencies.imageloader.requests.ImageRequest;
import com.quaderia.sdk.internal.views.BannerSize;
import com.quaderia.sdk.internal.promo.model.Breakpoint;
import com.quaderia.sdk.internal.promo.model.GridPromotion;
import com.quaderia.sdk.internal.promo.model.GridPromotion.GridApp;
import com.quaderia.sdk.internal.promo.model.Promotion;
import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion;
import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion.RecommendedApp;
import com.quaderia.sdk.internal.promo.model.properties.BreakpointSettings;
import com.quaderia.sdk.internal.promo.model.properties.PromotionImage;
import com.quaderia.sdk.internal.utils.IoUtils;
import com.quaderia.sdk.internal.utils.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class BreakpointStore {

    /**
     * Shared instance returned by getInstance; every method shown is static, so it carries no
     * state of its own.
     */
    static BreakpointStore instance = new BreakpointStore();

    public static BreakpointStore getInstance() {
        return instance;
    }

    /**
     * Called before every file lookup, so the folder and any missing parents are created on first
     * use.
     */
    public static File breakpointsDir(Context context) {
        File sdkDir = com.quaderia.sdk.internal.utils.Storage.sdkDir(context);
        File breakpointsDir = new File(sdkDir, "breakpoints");
        if (!breakpointsDir.exists()) {
            breakpointsDir.mkdirs();
        }
        return breakpointsDir;
    }

    /**
     * True for any file with that name, even one that loadBreakpoint would reject as expired or
     * malformed.
     */
    public static boolean breakpointExists(Context context, String breakpointName) {
        File dir = breakpointsDir(context);
        File file = new File(dir, breakpointName);
        return file.exists();
    }

    /**
     * Returns null when the file is missing, unreadable or malformed (including a missing "name"),
     * or when it has expired.
     */
    public static Breakpoint loadBreakpoint(Context context, String breakpointName) {
        File dir = breakpointsDir(context);
        File file = new File(dir, breakpointName);
        if (!file.exists()) {
            return null;
        }
        try {
            String json = IoUtils.readText(file);
            JSONObject obj = new JSONObject(json);
            String name = obj.getString("name");
            BreakpointSettings properties = obj.has("settings") ? new BreakpointSettings(obj.getString("settings")) : null;
            // expired breakpoints are removed from disk
            if (properties != null && System.currentTimeMillis() > properties.cacheExpiration) {
                return deleteBreakpointAndReturnNull(file);
            }
            // The promotion is parsed only after the expiry check, so expired files never reach
            // Promotion.fromJson.
            Promotion promotion = obj.has("promotion") ? Promotion.fromJson(obj.getString("promotion")) : null;
            return new Breakpoint(name, properties, promotion);

        } catch (IOException e) {
            timber.log.Timber.d(e, "Failed to load breakpoint " + breakpointName + " from " + file);
        } catch (JSONException e) {
            timber.log.Timber.d(e, "Malformed JSON for breakpoint " + breakpointName + "from " + file);
        }

        return null;
    }

    /**
     * Lets the expiry branch delete the file and return null in one statement; the result of
     * delete is not used.
     */
    private static Breakpoint deleteBreakpointAndReturnNull(File file) {
        file.delete();
        return null;
    }

    /**
     * Same lookup as loadBreakpoint, but with no expiry check, so the settings of an expired
     * breakpoint are still returned and its file is left on disk.
     */
    public static BreakpointSettings loadBreakpointSettings(Context context, String breakpointName) {
        File dir = breakpointsDir(context);
        File file = new File(dir, breakpointName);
        if (!file.exists()) {
            return null;
        }
        try {
            String json = IoUtils.readText(file);
            JSONObject obj = new JSONObject(json);
            return obj.has("settings") ? new BreakpointSettings(obj.getString("settings")) : null;
        } catch (IOException e) {
            timber.log.Timber.d(e, "Failed to load breakpoint settings for breakpoint " + breakpointName + "from " + file);
        } catch (JSONException e) {
            timber.log.Timber.d(e, "Malformed breakpoint settings JSON for breakpoint " + breakpointName + "from " + file);
        }

        return null;
    }

    static void addGridImages(Context context, GridPromotion promo, List<ImagePrefetcher.PrefetchRequest> imageRequests) {
        // One icon size is shared by the promotion icon and every app icon below.
        int gridIconSize = com.quaderia.sdk.internal.views.grid.GridPromotionView.iconSize(context);

        PromotionImage promotionImage = promo.icon;
        if (promotionImage != null) {
            ImageRequest image = buildImage(promotionImage);
            ImagePrefetcher.PrefetchRequest request = new ImagePrefetcher.PrefetchRequest(image, gridIconSize, gridIconSize,
                    ImagePrefetcher.Kind.Alohomora);
            imageRequests.add(request);
        }

        promotionImage = promo.getImage(Configuration.ORIENTATION_LANDSCAPE);
        if (promotionImage != null) {
            // Full-screen images are sized from the screen. If getScreenSize returns {1080, 1920},
            // the landscape request is 1080 by 1920 and the portrait request below is 1920 by
            // 1080, since the portrait request swaps the two indexes.
            int[] fullScreenSize = ViewUtils.getScreenSize(context);
            // Full-screen images go through buildImageDirect, so they are never rounded.
            ImageRequest image = buildImageDirect(promotionImage);
            ImagePrefetcher.PrefetchRequest request = new ImagePrefetcher.PrefetchRequest(image, fullScreenSize[0], fullScreenSize[1], ImagePrefetcher.Kind.Orchideous);
            imageRequests.add(request);
        }

        promotionImage = promo.getImage(Configuration.ORIENTATION_PORTRAIT);
        if (promotionImage != null) {
            int[] fullScreenSize = ViewUtils.getScreenSize(context);
            ImageRequest image = buildImageDirect(promotionImage);
            ImagePrefetcher.PrefetchRequest request = new ImagePrefetcher.PrefetchRequest(image, fullScreenSize[1], fullScreenSize[0], ImagePrefetcher.Kind.Orchideous);
            imageRequests.add(request);
        }

        promotionImage = promo.banner;
        if (promotionImage != null) {
            // The banner request is square, using the same pixel size for width and height.
            int gridBannerSize = BannerSize.inPixels(context);
            ImageRequest image = buildImage(promotionImage);
            ImagePrefetcher.PrefetchRequest request = new ImagePrefetcher.PrefetchRequest(image, gridBannerSize, gridBannerSize,
                    ImagePrefetcher.Kind.Alohomora);
            imageRequests.add(request);
        }

        List<GridApp> apps = promo.apps;
        // Only the first 10 apps are prefetched. Each app's image is passed straight to
        // buildImage, which reads its fields, so apps and each app image must be non-null.
        for (int j = 0, len = Math.min(apps.size(), 10); j < len; j++) {
            PromotionImage img = apps.get(j).image;
            ImageRequest image = buildImage(img);
            ImagePrefetcher.PrefetchRequest request = new ImagePrefetcher.PrefetchRequest(image, gridIconSize, gridIconSize,
                    ImagePrefetcher.Kind.Alohomora);
            imageRequests.add(request);
        }
    }

    static void addRecommendedAppImages(
            Context context,
            RecommendedAppsPromotion recommendedApps,
            List<ImagePrefetcher.PrefetchRequest> imageRequests) {
        float density = context.getResources().getDisplayMetrics().density;
        List<RecommendedApp> apps = recommendedApps.recommendations;
        // At most 8 recommendations are prefetched, each sized 260 by 150 dp, converted to pixels
        // with the display density.
        for (int i = 0, len = Math.min(apps.size(), 8); i < len; i++) {
            ImageRequest image = buildRecommendedAppImage(apps.get(i).image);

            ImagePrefetcher.PrefetchRequest request = new ImagePrefetcher.PrefetchRequest(image, ViewUtils.dpToPx(260, density),
                    ViewUtils.dpToPx(150, density), ImagePrefetcher.Kind.Alohomora);
            imageRequests.add(request);
        }
    }

    /** A recommended app's image request, as the prefetch and the promotion's view both build it. */
    public static ImageRequest buildRecommendedAppImage(PromotionImage promotionImage) {
        ImageRequest image;
        // With params, the request carries the image's own corner radius rather than a forced
        // rounding. Without params, only the URL is used, so filter and radius are dropped.
        if (promotionImage.hasParams) {
            ImageRequest.Builder builder = new ImageRequest.Builder(promotionImage.url, promotionImage.width, promotionImage.height)
                    .filter(promotionImage.filter);
            builder.cornerRadius = promotionImage.cornerRadius;
            image = builder.build();
        } else {
            ImageRequest.Builder builder = new ImageRequest.Builder(promotionImage.url);
            image = builder.build();
        }
        return image;
    }

    public static ImageRequest buildImageDirect(PromotionImage promotionImage) {
        ImageRequest image;
        // Used for full-screen images: size and filter only, with no rounding or corner radius.
        if (promotionImage.hasParams) {
            image = new ImageRequest.Builder(promotionImage.url, promotionImage.width,
                    promotionImage.height)
                    .filter(promotionImage.filter)
                    .build();
        } else {
            image = new ImageRequest.Builder(promotionImage.url).build();
        }
        return image;
    }

    public static ImageRequest buildImage(PromotionImage promotionImage) {
        ImageRequest image;
        if (promotionImage.hasParams) {
            ImageRequest.Builder builder = new ImageRequest.Builder(promotionImage.url, promotionImage.width, promotionImage.height)
                    .filter(promotionImage.filter);
            // Icons and banners built here are always rounded when the image has params. Without
            // params, the request has neither rounding nor size.
            builder.rounded = true;
            image = builder.build();
        } else {
            image = new ImageRequest.Builder(promotionImage.url).build();
        }
        return image;
    }
}
