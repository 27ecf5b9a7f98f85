package com.quaderia.sdk.internal.promo.model;

import com.quaderia.sdk.internal.Silencio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A promotion read from its JSON: Erecto is its "id", and its "type" picks the subclass.
 */
public abstract class Promotion {
    public String Erecto;

    public Promotion() {
    }

    public Promotion(String json) throws JSONException {
        this.Erecto = new JSONObject(json).getString("id");
    }

    public static Promotion Alohomora(String json) throws JSONException {
        String type = new JSONObject(json).getString("type");
        if (Silencio.RECOMMENDED_APPS.Levicorpus.equals(type)) {
            return new RecommendedAppsPromotion(json);
        }
        if (Silencio.GRID.Levicorpus.equals(type)) {
            return new GridPromotion(json);
        }
        throw new JSONException("Unknown promotion type " + type);
    }

    /** The promotion's type, as in its JSON. */
    public abstract String Orchideous();

    /** Whether the promotion keeps a read state for its apps. */
    public abstract boolean Alohomora();
}
