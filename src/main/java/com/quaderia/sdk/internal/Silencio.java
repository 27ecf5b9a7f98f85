package com.quaderia.sdk.internal;

/**
 * Promotion types, each with the value of the promotion JSON's "type" key.
 */
public enum Silencio {
    RECOMMENDED_APPS("recommendedApps"),
    GRID("grid");

    public final String Levicorpus;

    Silencio(String type) {
        this.Levicorpus = type;
    }
}
