package com.quaderia.sdk.internal.promo.model;

import com.quaderia.sdk.internal.PromotionType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A promotion read from its JSON: id is its "id", and its "type" picks the subclass.
 */
public abstract class Promotion {
    public String id;

    public Promotion() {
    }

    public Promotion(String json) throws JSONException {
        // Throws JSONException when "id" is missing.
        this.id = new JSONObject(json).getString("id");
    }

    /**
     * A missing or unknown "type" throws JSONException. Only the recommended-apps and grid types
     * are built.
     */
    public static Promotion fromJson(String json) throws JSONException {
        String type = new JSONObject(json).getString("type");
        if (PromotionType.RECOMMENDED_APPS.value.equals(type)) {
            return new RecommendedAppsPromotion(json);
        }
        if (PromotionType.GRID.value.equals(type)) {
            return new GridPromotion(json);
        }
        throw new JSONException("Unknown promotion type " + type);
    }

    /** The promotion's type, as in its JSON. */
    public abstract String getType();

    /** Whether the promotion keeps a read state for its apps. */
    public abstract boolean hasReadState();
}
