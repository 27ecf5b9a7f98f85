package com.quaderia.sdk.internal.init.actions;

import android.app.Activity;

/**
 * The calls the SDK takes before and after initialization: show a dock, show a promotion, set up
 * a dock, log a purchase.
 */
public interface SdkActions {
    /**
     * ActionQueue buffers these calls and PackActions forwards them to Pack; both take the same
     * arguments.
     */
    void showPromotionDock(Activity activity, int dockPosition);

    void showPromotion(Activity activity, String breakpointName);

    void setupPromotionDock(Activity activity, String breakpointName, boolean show, int dockPosition);

    void logPurchase(String purchaseJSON);
}
