/*
 * Provides the live SdkActions used once initialization has finished. Each method forwards its
 * arguments unchanged to the Pack singleton, which is looked up again on every call, so calls go
 * straight through with no buffering.
 */
package com.quaderia.sdk.internal.init;

import android.app.Activity;

import com.quaderia.sdk.internal.init.actions.SdkActions;
import com.quaderia.sdk.internal.Pack;

public final class PackActions implements SdkActions {
    public final void showPromotionDock(Activity activity, int dockPosition) {
        Pack.getInstance().showPromotionDock(activity, dockPosition);
    }

    public final void showPromotion(Activity activity, String breakpointName) {
        Pack.getInstance().showPromotion(activity, breakpointName);
    }

    public final void setupPromotionDock(Activity activity, String breakpointName, boolean show, int dockPosition) {
        Pack.getInstance().setupPromotionDock(activity, breakpointName, show, dockPosition);
    }

    public final void logPurchase(String purchaseJSON) {
        Pack.getInstance().logPurchase(purchaseJSON);
    }
}
