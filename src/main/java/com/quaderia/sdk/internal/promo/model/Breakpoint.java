package com.quaderia.sdk.internal.promo.model;

import com.quaderia.sdk.internal.promo.model.properties.BreakpointSettings;

/**
 * A cached breakpoint: its name, its settings and its promotion.
 */
public final class Breakpoint {
    /**
     * settings and promotion may be null. Callers then skip the countdown and caching, or fail to
     * present.
     */
    public final String name;
    public final BreakpointSettings settings;
    public final Promotion promotion;

    public Breakpoint(String name, BreakpointSettings settings, Promotion promotion) {
        this.name = name;
        this.settings = settings;
        this.promotion = promotion;
    }
}
