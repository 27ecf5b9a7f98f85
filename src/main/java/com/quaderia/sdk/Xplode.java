package com.quaderia.sdk;

import android.app.Activity;
import android.content.Context;

import com.quaderia.sdk.internal.analytics.EventLog;
import com.quaderia.sdk.internal.XplodeListenerRegistry;
import com.quaderia.sdk.internal.RemoveDockTask;
import com.quaderia.sdk.internal.init.SdkInitializer;
import com.quaderia.sdk.internal.BounceDockTask;
import com.quaderia.sdk.internal.Pack;
import com.quaderia.sdk.internal.utils.Strings;
import com.quaderia.sdk.internal.utils.tasks.TaskExecutor;

import java.util.Iterator;
import java.util.Map;

/** Entry point for the Xplode SDK */
public class Xplode {
	/**
	 * The SDK version as a plain integer.
	 */
	public static final int SDK_VERSION = 2800;

	public static final String REFERRER = "referrer";

	/**
	 * Private constructor, since every entry point is static.
	 */
	private Xplode() {}

	/** Initializes the XplodeSDK.<br/>
	 * This is also a good place to {@link #addStatusListener(XplodeListener) register} an {@link XplodeListener XplodeListener}.<br/>
	 * @param context An instance to this app's global context.
	 * @param clientKey Your app's unique clientKey.
	 */
	public static void initialize(Context context, String clientKey) {
		// The current form passes "native" and true; the deprecated forms pass the caller's
		// purchase and tracking values instead.
		SdkInitializer.init(context, clientKey, "native", true);
	}

	/** Initializes the XplodeSDK.
	 * @deprecated Use {@link #initialize(Context, String)} instead.
	 * @param context An instance to this app's global context.
	 * @param clientKey Your app's unique clientKey.
	 * @param purchaseKey The purchase key.
	 */

	@Deprecated
	public static void initialize(Context context, String clientKey, String purchaseKey) {
		SdkInitializer.initLegacy(context, clientKey, purchaseKey, "native");
	}

	/** Initializes the XplodeSDK.
	 * @deprecated Use {@link #initialize(Context, String)} instead.
	 * @param context An instance to this app's global context.
	 * @param clientKey Your app's unique clientKey.
	 * @param purchaseKey The purchase key.
	 * @param trackingKey The tracking key.
	 */
	@Deprecated
	public static void initialize(Context context, String clientKey, String purchaseKey, String trackingKey) {
		SdkInitializer.initLegacy(context, clientKey, purchaseKey, trackingKey);
	}

	/** @return Whether the SDK has already been initialized. */
	public static boolean isInitialized() {
		return SdkInitializer.isInitialized();
	}

	/** Call this whenever your app resumes, from the {@link android.app.Activity#onResume() onResume()} of your Activity.
	 * @param activity The resuming activity.
	 */
	public static void onResume(Activity activity) {
		EventLog.init(activity.getApplicationContext());
		Pack pack = Pack.getInstance();
		if (activity == null)
			throw new IllegalArgumentException("Activity argument must not be null!");
		EventLog.init(activity.getApplicationContext());
		com.quaderia.sdk.internal.analytics.Analytics.onResume(activity);
		// Marks the activity as resumed under the key Strings.activityKey derives from it; onPause
		// writes false under the same key.
		pack.activityResumed.put(Strings.activityKey(activity), true);
		// Present a promotion that was waiting for an activity to resume.
		if (pack.pendingPromotion != null) {
			pack.showPromotion(activity, pack.pendingPromotion);
			// Cleared after presenting so a waiting promotion is shown only once.
			pack.pendingPromotion = null;
		}
	}

	/** Call this whenever your app pauses, from the {@link android.app.Activity#onPause() onPause()} of your Activity.
	 * @param activity The pausing activity.
	 */
	public static void onPause(Activity activity) {
		Pack pack = Pack.getInstance();
		if (activity == null)
			throw new IllegalArgumentException("Activity argument must not be null!");
		EventLog.init(activity.getApplicationContext());
		com.quaderia.sdk.internal.analytics.Analytics.onPause(activity);
		// Same key as in onResume, so the two calls toggle a single entry per activity.
		pack.activityResumed.put(Strings.activityKey(activity), false);
	}

	/** Sets whether the SDK should try to pre-load a Promotion as soon as it's initialized.
	 * @param preload Whether or not the SDK should try to pre-load a Promotion as soon as it's initialized.
	 */
	public static void preloadPromotionsOnLaunch(boolean preload) {
		// Only stores the flag; nothing is loaded here.
		Pack.getInstance().preloadOnLaunch = preload;
	}

	/** Registers an {@link XplodeListener XplodeListener} to this app's SDK state.<br/>
	 * Multiple listeners can be registered at the same time.
	 * @param listener The listener to register.
	 */
	public static void addStatusListener(XplodeListener listener) {
		XplodeListenerRegistry listenerRegistry = Pack.getInstance().listeners;
		// Locks on the list itself; removeStatusListener takes the same lock, so adds and removes
		// never interleave.
		synchronized (listenerRegistry.listeners) {
			// Duplicates are not checked, so adding the same listener twice registers it twice.
			listenerRegistry.listeners.add(listener);
		}
	}

	/** Unregisters an {@link XplodeListener XplodeListener} from this app's SDK state.<br/>
	 * Call this as soon as you won't be using your {@link XplodeListener XplodeListener} anymore.
	 * @param listener The listener to unregister.
	 */
	public static void removeStatusListener(XplodeListener listener) {
		XplodeListenerRegistry listenerRegistry = Pack.getInstance().listeners;
		synchronized (listenerRegistry.listeners) {
			Iterator iterator = listenerRegistry.listeners.iterator();
			while (iterator.hasNext()) {
				// Compares by identity, not equals(), and keeps looping after a match, so every
				// registration of that instance is removed.
				if (iterator.next() == listener) {
					iterator.remove();
				}
			}
		}
	}

	/** No longer does anything.
	 * @param activity Ignored.
	 */
	@Deprecated
	public static void cachePromotion(Activity activity) {}

	/** No longer does anything.
	 * @param activity Ignored.
	 * @param zoneKey Ignored.
	 */
	@Deprecated
	public static void cachePromotion(Activity activity, String zoneKey) {}

	/** No longer does anything. */
	@Deprecated
	public static void cancelShowPromotion() {}

	/** Manually attempts to present a Promotion.
	 * @param activity The activity that is requesting the promotion.
	 */
	@Deprecated
	public static void showPromotion(Activity activity) {
		// Same path as the zoned overload, with an empty zone key.
		SdkInitializer.getInstance(activity).showPromotion(activity, "");
	}

	/** Manually attempts to present a Promotion, using the given zoneKey.
	 * @param activity The activity that is requesting the promotion.
	 * @param zoneKey The specific zoneKey to the promotion zone.
	 */
	public static void showPromotion(Activity activity, String zoneKey) {
		SdkInitializer.getInstance(activity).showPromotion(activity, zoneKey);
	}

	/** Manually dismisses an active Promotion. */
	public static void dismissPromotion() {
		Pack.getInstance();
		Pack.dismissPromotion();
	}

	/** Check if a promotion is cached for the given key.
	 * @return Whether a promotion is cached; {@code false} for a null key.
	 */
	public static boolean isPromotionCached(String zoneKey) {
		Pack pack = Pack.getInstance();
		// A null key returns false without touching the cache.
		if (zoneKey != null) {
			if (com.quaderia.sdk.internal.promo.BreakpointStore.breakpointExists(pack.context, zoneKey)) {
				return true;
			}
		}
		return false;
	}

	/** Whether or not a promotion is currently open.
	 * @return Whether the SDK is showing any promotion.
	 */
	public static boolean isPromotionOpen() {
		return Pack.getInstance().promotionOpen;
	}

	/** Sets up the promotion dock at the default position.
	 * 
	 * @param activity The activity that is requesting the promotion dock.
	 */

	public static void setupPromotionDock(Activity activity, String zoneKey, boolean show) {
		// Zero is the default dock position.
		setupPromotionDock(activity, zoneKey, show, 0);
	}

	/** Sets up the promotion dock.
	 * 
	 * @param activity The activity that is requesting the promotion dock.
	 */
	public static void setupPromotionDock(Activity activity, String zoneKey, boolean show, int dockPosition) {
		SdkInitializer.getInstance(activity).setupPromotionDock(activity, zoneKey, show, dockPosition);
	}

	/** Make promotion dock visible.
	 * 
	 * @param activity The activity that is requesting the promotion dock.
	 */
	public static void showPromotionDock(Activity activity, int dockPosition) {
		SdkInitializer.getInstance(activity).showPromotionDock(activity, dockPosition);
	}

	/** Hide promotion dock.
	 * 
	 * @param activity The activity that is requesting the promotion dock.
	 */
	public static void hidePromotionDock(Activity activity, int dockPosition) {
		Pack pack = Pack.getInstance();
		if (activity == null)
			throw new IllegalArgumentException("Activity argument must not be null!");
		// The hide request is passed on as an object holding the state, activity and position; the
		// caller gets no result back.
		TaskExecutor.getInstance().runOnMainThread(new com.quaderia.sdk.internal.HideDockTask(pack, activity, dockPosition));
	}

	/** Remove promotion dock.
	 * 
	 * @param activity The activity that is requesting the promotion dock.
	 */
	public static void removePromotionDock(Activity activity) {
		Pack pack = Pack.getInstance();
		if (activity == null)
			throw new IllegalArgumentException("Activity argument must not be null!");
		// Removal follows the same pattern as hiding, without a position.
		TaskExecutor.getInstance().runOnMainThread(new RemoveDockTask(pack, activity));
	}

	/** Existing promotion dock bounce the dock for a little bit.
	 * 
	 * @param activity The activity that is requesting the promotion dock.
	 */
	public static void bouncePromotionDock(Activity activity) {
		Pack pack = Pack.getInstance();
		if (activity == null)
			throw new IllegalArgumentException("Activity argument must not be null!");
		TaskExecutor.getInstance().runOnMainThread(new BounceDockTask(pack, activity));
	}

	/** Check if the promotion dock of the given activity is visible.
	 * @return Whether the promotion dock is visible.
	 */
	public static boolean isPromotionDockVisible(Activity activity) {
		Pack pack = Pack.getInstance();
		if (activity == null)
			throw new IllegalArgumentException("Activity argument must not be null!");
		com.quaderia.sdk.internal.views.dock.Dock dock = pack.dockManager.getDock(activity);
		// False both when the activity has no dock and when its dock exists but is not flagged
		// visible.
		return dock != null && dock.visible;
	}

	/** Check if has promotion dock.
	 * @return Whether the given activity has a promotion dock.
	 */
	public static boolean hasPromotionDock(Activity activity) {
		Pack pack = Pack.getInstance();
		if (activity == null)
			throw new IllegalArgumentException("Activity argument must not be null!");
		// Presence check only, so a hidden dock still counts.
		return pack.dockManager.docks.get(Strings.activityKey(activity)) != null;
	}

	/**
	 * <p>Define the orientation of the pop-up prompt, and of the promotional content.</p>
	 *
	 * <p>Valid values are defined by the Android framework as such:</p>
	 * <ul>
	 * <li>SCREEN_ORIENTATION_BEHIND          This activity should be run in the same orientation as the activity that's behind it</li>
	 * <li>SCREEN_ORIENTATION_FULL_SENSOR     This activity must always run in full-sensor orientation, so as the device's physical orientation changes, this activity's orientation also does</li>
	 * <li>SCREEN_ORIENTATION_LANDSCAPE       This activity must always run in landscape orientation</li>
	 * <li>SCREEN_ORIENTATION_PORTRAIT        This activity must always run in portrait orientation</li>
	 * <li>SCREEN_ORIENTATION_NOSENSOR        This activity must ignore orientation (rather than reset to sensor)</li>
	 * <li>SCREEN_ORIENTATION_REVERSE_PORTRAIT        This activity should always run in the reverse of the natural portrait orientation</li>
	 * <li>SCREEN_ORIENTATION_REVERSE_LANDSCAPE   This activity should always run in the reverse of the natural landscape orientation</li>
	 * <li>SCREEN_ORIENTATION_SENSOR          This activity must always run in sensor orientation, so as the device's physical orientation changes it's orientation follows</li>
	 * <li>SCREEN_ORIENTATION_UNSPECIFIED     This place holder value indicate there is no preference for the given activity's orientation.</li>
	 * </ul>
	 *
	 * @param orientation An integer constant representing the desired orientation.
	 */
	public static void setPromotionOrientation(int orientation) {
		// Stored as given with no range check; pass one of the constants listed above.
		Pack.getInstance().promotionOrientation = orientation;
	}
	
	public static void logEvent(final Context context, final String eventName) {
		if (context == null)
			throw new IllegalArgumentException("Context argument must not be null!");
		// A null context throws before the application context is taken.
		EventLog.init(context.getApplicationContext());
		// No parameters and a false flag; the map overload passes its map with the same flag.
		com.quaderia.sdk.internal.analytics.Analytics.logEvent(eventName, null, false);
	}
	
	
	public static void logEvent(final Context context, final String eventName, final Map parameters) {
		if (context == null)
			throw new IllegalArgumentException("Context argument must not be null!");
		EventLog.init(context.getApplicationContext());
		com.quaderia.sdk.internal.analytics.Analytics.logEvent(eventName, parameters, false);
	}

	public static void logMonetization(final Context context, final String productId) {
		// Unlike logEvent, there is no explicit null check on the context here.
		SdkInitializer.getInstance(context).logPurchase(productId);
	}
}
