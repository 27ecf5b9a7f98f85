package com.quaderia.sdk.internal.Flipendo.Alohomora;

import android.app.Activity;

/**
 * The calls the SDK takes before and after initialization: show a dock, show a promotion, set up
 * a dock, log a purchase.
 */
public interface Alohomora {
    void Alohomora(Activity activity, int dockPosition);

    void Alohomora(Activity activity, String breakpointName);

    void Alohomora(Activity activity, String breakpointName, boolean show, int dockPosition);

    void Alohomora(String purchaseJSON);
}
