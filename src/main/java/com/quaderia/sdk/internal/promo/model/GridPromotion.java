/*
 * Parses a grid promotion from its JSON. The base constructor reads the id, then this constructor
 * reads the "presentation" object: four optional images and a required list of apps, each with an
 * image and a target. getImage picks the portrait or landscape background from an Android
 * orientation constant.
 */
package com.quaderia.sdk.internal.promo.model;

import android.content.res.Configuration;

import com.quaderia.sdk.internal.PromotionType;
import com.quaderia.sdk.internal.promo.model.properties.PromotionImage;
import com.quaderia.sdk.internal.promo.model.properties.Target;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A promotion that shows a grid of app icons over a background image, with a banner; its icon
 * stands for it on the dock.
 */
public class GridPromotion extends Promotion {
    public final PromotionImage icon;
    public final PromotionImage banner;
    private final PromotionImage portrait;
    private final PromotionImage landscape;
    public final List<GridApp> apps = new ArrayList<GridApp>();

    public GridPromotion(String response) throws JSONException {
        super(response);
        // The response is parsed a second time here, after the base constructor parsed it for the
        // id; a missing "presentation" throws JSONException.
        JSONObject presentation = new JSONObject(response).getJSONObject("presentation");
        this.icon = image(presentation, "icon");
        this.banner = image(presentation, "banner");
        this.portrait = image(presentation, "portrait");
        this.landscape = image(presentation, "landscape");
        // Unlike the images, "apps" is required. An empty array gives an empty list, and an entry
        // without "image" or "target" fails the whole parse.
        JSONArray array = presentation.getJSONArray("apps");
        for (int i = 0; i < array.length(); i++) {
            JSONObject app = array.getJSONObject(i);
            apps.add(new GridApp(new PromotionImage(app.getJSONObject("image")), new Target(app.getJSONObject("target"))));
        }
    }

    /**
     * Returns null when the key is absent, so icon, banner and both backgrounds may each be null.
     */
    private static PromotionImage image(JSONObject presentation, String key) throws JSONException {
        return presentation.has(key) ? new PromotionImage(presentation.getJSONObject(key)) : null;
    }

    /** The background image for an orientation: 1 portrait, 2 landscape. */
    public final PromotionImage getImage(int orientation) {
        // Any value other than ORIENTATION_LANDSCAPE, including ORIENTATION_UNDEFINED (0), gives
        // portrait.
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? landscape : portrait;
    }

    public final String getType() {
        return PromotionType.GRID.value;
    }

    public final boolean hasReadState() {
        return false;
    }

    /** One app of the grid. */
    public static final class GridApp {
        public final PromotionImage image;
        public final Target target;

        GridApp(PromotionImage image, Target target) {
            this.image = image;
            this.target = target;
        }
    }
}
