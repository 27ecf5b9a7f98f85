/*
 * Holds the SDK's central state and entry points for showing promotions, setting up and showing
 * the promotion dock, push registration and purchase logging. Loading the class installs a logging
 * tree and chains an uncaught exception handler. Constructing an instance builds the managers and
 * registers it on the event bus. Public actions check their arguments, then hand work to
 * TaskExecutor, and report an invalid breakpoint name by posting PresentFailed instead of
 * throwing.
 */
package com.quaderia.sdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.quaderia.sdk.PromotionPresentFailedReason;
import com.quaderia.sdk.SDKNotInitializedException;
import com.nostra13.universalimageloader.utils.L;
import com.squareup.otto.Subscribe;
import com.quaderia.sdk.internal.init.actions.SdkActions;
import com.quaderia.sdk.internal.promo.PresentPromotionTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Pack implements SdkActions {
    public Context context;
    public XplodeListenerRegistry listeners;
    public String appKey;
    public com.quaderia.sdk.internal.promo.PromotionManager promotionManager;
    public com.quaderia.sdk.internal.views.dock.DockManager dockManager;
    /**
     * areAllActivitiesResumed casts each value to Boolean, so a null value would fail on unboxing
     * there.
     */
    public Map activityResumed;
    public com.quaderia.sdk.internal.analytics.AnalyticsManager analyticsManager;
    public int requestCount;
    public boolean preloadOnLaunch;
    public boolean promotionOpen;
    public com.quaderia.sdk.internal.utils.UtilsHelper utilsHelper;
    /** A promotion waiting for an activity to resume. */
    public String pendingPromotion;
    /** The orientation an activity takes while a promotion shows; -1 leaves it as it is. */
    public int promotionOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile Pack instance;

    static {
        timber.log.Timber.plant(
                new com.quaderia.sdk.internal.utils.logging.LogTree((byte) 0)
        );
        L.disableLogging();

        // Chain our handler in front of the previous default uncaught exception handler
        com.quaderia.sdk.internal.utils.ExceptionHandlerWrapper exceptionWrapper = new com.quaderia.sdk.internal.utils.ExceptionHandlerWrapper();
        // Read before the default handler is replaced, so the wrapper keeps the earlier handler
        // rather than itself.
        exceptionWrapper.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(exceptionWrapper.handler);
    }

    /**
     * Checks once without the lock for the fast path and again inside it, so two racing threads
     * create only one instance.
     */
    public static Pack getInstance() {
        if (instance == null) {
            synchronized (Pack.class) {
                if (instance == null) {
                    instance = new Pack();
                }
            }
        }
        return instance;
    }

    public Pack() {
        super();
        listeners = new XplodeListenerRegistry();
        promotionManager = new com.quaderia.sdk.internal.promo.PromotionManager();
        dockManager = new com.quaderia.sdk.internal.views.dock.DockManager();
        analyticsManager = new com.quaderia.sdk.internal.analytics.AnalyticsManager();
        utilsHelper = new com.quaderia.sdk.internal.utils.UtilsHelper();
        promotionOpen = false;
        preloadOnLaunch = true;
        activityResumed = new HashMap();
        requestCount = 0;
        // Its Subscribe methods keep promotionOpen in step with the promotion events.
        EventBus.getInstance().register(this);
    }

    public static void initialize() {
        EventBus.getInstance().post(new com.quaderia.sdk.internal.bus.PromotionEvents.StateSetUp());
    }

    public final void registerForPush(String senderId, boolean force) {
        com.quaderia.sdk.internal.utils.tasks.TaskExecutor.getInstance().execute(new com.quaderia.sdk.internal.utils.tasks.PushRegistrationTask(
                context,
                senderId,
                force
        ));
    }

    @Override
    public final void setupPromotionDock(Activity activity, String breakpointName, boolean show, int dockPosition) {
        // Name validation comes before the activity check, so an invalid name with a null activity
        // posts PresentFailed rather than throwing.
        if(!com.quaderia.sdk.internal.promo.PromotionManager.isValidName(breakpointName)) {
            timber.log.Timber.w(
                    "Tried to setup promotion dock for invalid breakpoint name: " + breakpointName
            );
            EventBus.getInstance().post(new com.quaderia.sdk.internal.bus.PromotionEvents.PresentFailed(breakpointName,
                    PromotionPresentFailedReason.INVALID_CHARACTERS
            ));
        } else {
            if (activity == null) {
                 throw new IllegalArgumentException("Activity argument must not be null!");
             }
             com.quaderia.sdk.internal.utils.tasks.TaskExecutor.getInstance().runOnMainThread(new SetupDockTask(this,
                     breakpointName, activity, show, dockPosition));
         }
    }

    @Override
    public final void showPromotion(Activity activity, String breakpointName) {
         // Null or empty names become "_default" before validation.
         if (TextUtils.isEmpty(breakpointName)) {
                breakpointName = "_default";
            }

         // Unlike setupPromotionDock, this check comes before name validation, so a null activity
         // throws even when the name is invalid.
         if (activity == null) {
             throw new IllegalArgumentException("Activity argument must not be null!");
         }

         if (!com.quaderia.sdk.internal.promo.PromotionManager.isValidName(breakpointName)) {
             timber.log.Timber.e("Tried to show promotion for invalid breakpoint name: " + breakpointName);
             EventBus.getInstance().post(new com.quaderia.sdk.internal.bus.PromotionEvents.PresentFailed(breakpointName, PromotionPresentFailedReason.INVALID_CHARACTERS));
         } else {
             // Goes through TaskExecutor.execute, whereas the dock actions use runOnMainThread.
             com.quaderia.sdk.internal.utils.tasks.TaskExecutor.getInstance().execute(new PresentPromotionTask(promotionManager,
                     breakpointName, activity
             ));
         }
    }

    @Override
    public final void showPromotionDock(Activity activity, int dockPosition) {
        if (activity == null)
            throw new IllegalArgumentException("Activity argument must not be null!");

        com.quaderia.sdk.internal.utils.tasks.TaskExecutor.getInstance().runOnMainThread(new ShowDockTask(this,activity, dockPosition));
    }

    @Override
    public final void logPurchase(String purchaseJSON) {
        // Without initialized analytics the purchase is dropped, leaving only a debug log.
        if (!com.quaderia.sdk.internal.analytics.EventLog.isInitialized()) {
            timber.log.Timber.d("Tried to access uninitialized analytics.");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(purchaseJSON);
            // getString also returns numeric JSON values as text, so purchaseTime may be a number
            // or a string. Only JSONException is caught below; a NumberFormatException from
            // parseLong reaches the caller.
            long purchaseTime = Long.parseLong(jsonObject.getString("purchaseTime"));
            Map params = new HashMap();
            // Example: {"orderId":"A1","productId":"gems","purchaseTime":"1500"} yields
            // transactionID A1, productID gems and the date isoDate(1500). A missing key throws
            // JSONException and no event is logged.
            params.put("transactionID", jsonObject.getString("orderId"));
            params.put("date", com.quaderia.sdk.internal.utils.Strings.isoDate(purchaseTime));
            params.put("productID", jsonObject.getString("productId"));
            com.quaderia.sdk.internal.analytics.EventLog.getInstance().logEvent("__/store/purchase/finished", params, true);
        }
        catch (JSONException exception) {
            timber.log.Timber.d(exception, "Error parsing in-app purchase JSON.");
        }
    }

    /** Closes the open promotion. */
    public static void dismissPromotion() {
        com.quaderia.sdk.internal.promo.PromotionWindow.dismissOpen();
    }

    /**
     * Throws rather than returning null; context stays null until something assigns the public
     * field.
     */
    public final Context getContext() {
        if (context == null) {
            throw new SDKNotInitializedException("Application context is null!");
        }
        return context;
    }

    public final boolean areAllActivitiesResumed() {
        // An empty map counts as not all resumed. Example: {a:true, b:true} gives true, {a:true,
        // b:false} stops at b and gives false, {} gives false.
        boolean toReturn = !activityResumed.isEmpty();
        if(toReturn) {
            for(Object v : activityResumed.values()) {
                if(!(Boolean)v) {
                    toReturn = false;
                    break;
                }
            }
        }
        return toReturn;
    }


    @Subscribe
    public void promotionClose(com.quaderia.sdk.internal.bus.PromotionEvents.Closed close) {
        promotionOpen = false;
    }

    /**
     * Set when opening starts, so the flag is already true while the opening is still under way.
     */
    @Subscribe
    public void promotionOpen(com.quaderia.sdk.internal.bus.PromotionEvents.OpenStarted openEvent) {
        promotionOpen = true;
    }

}
