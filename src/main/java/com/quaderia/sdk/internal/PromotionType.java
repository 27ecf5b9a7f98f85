package com.quaderia.sdk.internal;

/**
 * Promotion types, each with the value of the promotion JSON's "type" key.
 */
public enum PromotionType {
    RECOMMENDED_APPS("recommendedApps"),
    GRID("grid");

    /**
     * Must equal the JSON "type" value exactly, case included, for example "grid".
     */
    public final String value;

    PromotionType(String type) {
        this.value = type;
    }
}
