/*
 * Builds the recommended apps promotion as a vertical layout with three parts: a top bar with the
 * promotion text and an unread-count badge, a pager that builds one page per recommendation on
 * demand, and a footer whose text colour is picked for contrast. Tapping a page or its button
 * marks that app read and refreshes the badge from promotion.countUnread(). It then hands the
 * tapped view to the caller's listener, which reads the app's target from the view's tag. The
 * static image helper is shared with the grid view.
 */
package com.quaderia.sdk.internal.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.view.PagerAdapter;

import com.quaderia.sdk.dependencies.imageloader.requests.ImageRequest;
import com.quaderia.sdk.internal.promo.BreakpointStore;
import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion;
import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion.RecommendedApp;
import com.quaderia.sdk.internal.utils.ViewUtils;

/**
 * The recommended apps promotion's view: its top bar with the unread count on a badge, its apps
 * one a page, and its footer bar. A tapped app is marked read; the app's page and its action
 * button hold its target as their tag.
 */
public final class RecommendedAppsView extends LinearLayout {
    private static final int BACKGROUND = 0xFF222222;
    /** Behind an image until it has loaded, and in its place when it fails to. */
    private static final int PLACEHOLDER = 0xFF555555;

    private final RecommendedAppsPromotion promotion;
    private final TextView badge;
    private final int padding;

    public RecommendedAppsView(Context context, RecommendedAppsPromotion promotion, final View.OnClickListener onApp) {
        super(context);
        this.promotion = promotion;
        // Computed once from 8 dp and reused for the bars, the badge's sides and every page; at
        // density 2 it is 16 px.
        padding = ViewUtils.dpToPx(8, getResources().getDisplayMetrics().density);
        setOrientation(VERTICAL);
        setBackgroundColor(BACKGROUND);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(Color.BLACK);
        topBar.setPadding(padding, padding, padding, padding);
        topBar.addView(text(context, promotion.text, Color.WHITE));
        // Starts empty, and showUnread fills it in; badge must be assigned before that call, since
        // showUnread writes to it.
        badge = text(context, "", promotion.textColor);
        badge.setBackgroundColor(promotion.backgroundColor);
        badge.setPadding(padding, 0, padding, 0);
        topBar.addView(badge);
        showUnread();
        addView(topBar);

        XplodeViewPager pager = new XplodeViewPager(context);
        // It reports itself opaque, so it paints its own background.
        pager.setBackgroundColor(BACKGROUND);
        // getCount reads the live list on each call; instantiateItem returns the page view itself,
        // which is why isViewFromObject can compare by identity.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return RecommendedAppsView.this.promotion.recommendations.size();
            }

            public Object instantiateItem(ViewGroup container, int position) {
                View page = page((RecommendedApp) RecommendedAppsView.this.promotion.recommendations.get(position), onApp);
                container.addView(page);
                return page;
            }

            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }

            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }
        });
        // Height 0 with weight 1 gives the pager all the height left between the top bar and the
        // footer.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        TextView footer = text(context, promotion.footerBar.text, readableOn(promotion.footerBar.color));
        footer.setBackgroundColor(promotion.footerBar.color);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(padding, padding, padding, padding);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private View page(final RecommendedApp app, final View.OnClickListener onApp) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setPadding(padding, padding, padding, padding);
        page.addView(image(context, BreakpointStore.buildRecommendedAppImage(app.image)),
                new LayoutParams(ViewUtils.dpToPx(260, density), ViewUtils.dpToPx(150, density)));
        TextView title = text(context, app.productTitle, Color.WHITE);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        page.addView(title);
        page.addView(text(context, app.description, Color.LTGRAY));
        // The trending line appears only when the number is neither null nor empty, and it gets an
        // arrow only when the arrow is up.
        if (!TextUtils.isEmpty(app.trendingNumber)) {
            TextView trending = text(context, app.trendingNumber, Color.WHITE);
            if (app.trendingArrow == RecommendedAppsPromotion.TrendingArrow.up) {
                ArrowDrawable arrow = new ArrowDrawable();
                int size = ViewUtils.dpToPx(20, density);
                // setCompoundDrawables draws a drawable only within bounds already set on it, so
                // the 20 dp square must be set first.
                arrow.setBounds(0, 0, size, size);
                trending.setCompoundDrawables(arrow, null, null, null);
            }
            page.addView(trending);
        }
        Button action = new Button(context);
        action.setText(app.actionButton.text);
        action.setTextColor(app.actionButton.color);
        action.setBackgroundColor(app.actionButton.backgroundColor);
        page.addView(action);

        View.OnClickListener click = new View.OnClickListener() {
            public void onClick(View view) {
                // Marks the app read before refreshing the badge, so the count shown already
                // leaves out this app; only then is the caller told.
                app.read = true;
                showUnread();
                onApp.onClick(view);
            }
        };
        // Both the page and its button carry the same tag and listener, so a tap on either passes
        // the caller a view whose tag is the target.
        for (View view : new View[] { page, action }) {
            view.setTag(app.target);
            view.setOnClickListener(click);
        }
        return page;
    }

    private void showUnread() {
        badge.setText(String.valueOf(promotion.countUnread()));
    }

    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    /** Black or white, whichever reads better on the colour. */
    private static int readableOn(int color) {
        // The weights 299, 587 and 114 add up to 1000, so the sum runs from 0 to 255000, and
        // anything over 150000 counts as light. Opaque yellow gives 255*299 + 255*587 = 225930, so
        // its text is black. Opaque blue gives 29070, so its text is white. A colour with alpha of
        // 127 or less always gets white.
        boolean light = Color.alpha(color) > 127
                && Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 150000;
        return light ? Color.BLACK : Color.WHITE;
    }

    /** An image view showing the image, on a plain colour until it has loaded or when it fails. */
    public static ImageView image(Context context, ImageRequest image) {
        ImageView view = new ImageView(context);
        view.setBackgroundColor(PLACEHOLDER);
        // A null request leaves only the placeholder colour showing.
        if (image != null) {
            image.display(view);
        }
        return view;
    }
}
