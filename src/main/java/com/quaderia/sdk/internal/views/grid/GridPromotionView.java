/*
 * Builds the grid promotion as a frame with two layers. Underneath is a full-size, centre-cropped
 * background chosen for the current orientation. On top, centred, is a column holding an optional
 * 160 dp square banner and a four-column grid of 64 dp app icons. Every image goes through
 * RecommendedAppsView.image, so each shows a placeholder colour until it loads. All icons share
 * the caller's listener and each carries its app's target as its tag, which is how the listener
 * tells taps apart.
 */
package com.quaderia.sdk.internal.views.grid;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaderia.sdk.internal.views.BannerSize;
import com.quaderia.sdk.internal.promo.BreakpointStore;
import com.quaderia.sdk.internal.promo.model.GridPromotion;
import com.quaderia.sdk.internal.promo.model.properties.PromotionImage;
import com.quaderia.sdk.internal.utils.ViewUtils;
import com.quaderia.sdk.internal.views.RecommendedAppsView;

/**
 * The grid promotion's view: its background image for the current orientation, its banner, and
 * its apps' icons in a grid. Each icon holds its app's target as its tag.
 */
public final class GridPromotionView extends FrameLayout {
    /** The grid icon's size in px: 64 dp. */
    public static int iconSize(Context context) {
        return ViewUtils.dpToPx(64, context.getResources().getDisplayMetrics().density);
    }

    public GridPromotionView(Context context, GridPromotion promotion, View.OnClickListener onApp) {
        super(context);
        PromotionImage background = promotion.getImage(context.getResources().getConfiguration().orientation);
        // With no image for this orientation the request is null, and only the placeholder colour
        // fills the background.
        ImageView backgroundView = RecommendedAppsView.image(context, background == null ? null : BreakpointStore.buildImageDirect(background));
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        if (promotion.banner != null) {
            int bannerSize = BannerSize.inPixels(context);
            column.addView(RecommendedAppsView.image(context, BreakpointStore.buildImage(promotion.banner)),
                    new LinearLayout.LayoutParams(bannerSize, bannerSize));
        }
        GridLayout grid = new GridLayout(context);
        // Four icons per row, so a fifth app starts a second row.
        grid.setColumnCount(4);
        int iconSize = iconSize(context);
        // Integer division: 64 dp / 8 is 8 dp per side, so at density 2 the icon is 128 px and
        // each margin 16 px. Each cell then takes 80 dp, and a full row takes 320 dp.
        int margin = iconSize / 8;
        for (GridPromotion.GridApp app : promotion.apps) {
            ImageView icon = RecommendedAppsView.image(context, BreakpointStore.buildImage(app.image));
            icon.setTag(app.target);
            icon.setOnClickListener(onApp);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = iconSize;
            params.height = iconSize;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(icon, params);
        }
        column.addView(grid, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The column wraps its content and is centred in the frame, drawn over the background
        // added first.
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
