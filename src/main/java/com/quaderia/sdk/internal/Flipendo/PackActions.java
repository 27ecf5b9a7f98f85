package com.quaderia.sdk.internal.Flipendo;

import android.app.Activity;

import com.quaderia.sdk.internal.Flipendo.Alohomora.Alohomora;
import com.quaderia.sdk.internal.Pack;

/**
 * Used once initialization has finished; each call goes straight to the Pack singleton instead of
 * being queued.
 */
public final class PackActions implements Alohomora {
    public final void Alohomora(Activity activity, int currencyId) {
        Pack.getInstance().Alohomora(activity, currencyId);
    }

    public final void Alohomora(Activity activity, String placement) {
        Pack.getInstance().Alohomora(activity, placement);
    }

    public final void Alohomora(Activity activity, String placement, boolean async, int weight) {
        Pack.getInstance().Alohomora(activity, placement, async, weight);
    }

    public final void Alohomora(String utmSource) {
        Pack.getInstance().Alohomora(utmSource);
    }
}
