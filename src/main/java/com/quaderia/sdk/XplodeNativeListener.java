package com.quaderia.sdk;

import com.squareup.otto.Subscribe;
import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.utils.tasks.TaskExecutor;

/** Used by Xplode internals instead of the normal {@link XplodeListener XplodeListener}
 * interface to forward events to native code.<br/>
 */
public class XplodeNativeListener extends SimpleXplodeListener {
    /**
     * One instance per process, created lazily and never unregistered.
     */
    private static XplodeNativeListener instance = null;

    private XplodeNativeListener() {
        Xplode.addStatusListener(this);
        EventBus.getInstance().register(this);
    }

    /**
     * Synchronized so concurrent calls build at most one instance; repeat calls only log again.
     */
    public static synchronized void registerNativeListener() {
        if (instance == null) {
            instance = new XplodeNativeListener();
        }
        timber.log.Timber.d("Native listener registered.");
    }

    /**
     * Native code receives the ordinal of NativePromotionEvents, so reordering the enum changes
     * what native code sees.
     */
    static native void promotionNativeEvent(String promoId, int eventType);

    private static native void promotionClosed(String promoId);

    private static native boolean promotionPresent(String promoId);

    private static native void promotionFailed(String promoId);

    private static native void promotionCancelled(String promoId);

    private static native void sdkInitialized(boolean cacheAvailable);

    /**
     * Events are not sent to native code here; they are handed on as a NativeEventTask carrying
     * the type and id.
     */
    private static void dispatchPromotionNativeEvent(String promotionId, int eventType) {
        NativeEventTask event = new NativeEventTask(eventType, promotionId);
        TaskExecutor.getInstance().runOnMainThread(event);
    }

    @Subscribe
    public void onPromotionOpenStart(com.quaderia.sdk.internal.bus.PromotionEvents.OpenStarted event) {
        dispatchPromotionNativeEvent(event.breakpointName, NativePromotionEvents.PromotionWillOpen.ordinal());
    }

    @Subscribe
    public void onPromotionOpenFinished(com.quaderia.sdk.internal.bus.PromotionEvents.Opened event) {
        dispatchPromotionNativeEvent(event.breakpointName, NativePromotionEvents.PromotionDidOpen.ordinal());
    }

    @Subscribe
    public void onPromotionCloseStart(com.quaderia.sdk.internal.bus.PromotionEvents.CloseStarted event) {
        dispatchPromotionNativeEvent(event.breakpointName, NativePromotionEvents.PromotionWillClose.ordinal());
    }

    @Subscribe
    public void onPromotionClosed(com.quaderia.sdk.internal.bus.PromotionEvents.Closed event) {
        dispatchPromotionNativeEvent(event.breakpointName, NativePromotionEvents.PromotionDidClose.ordinal());
    }

    @Subscribe
    public void onDockHideStart(com.quaderia.sdk.internal.bus.PromotionEvents.DockHideStarted event) {
        dispatchPromotionNativeEvent(event.breakpointName, NativePromotionEvents.PromotionWillHideDock.ordinal());
    }

    @Subscribe
    public void onDockHideFinished(com.quaderia.sdk.internal.bus.PromotionEvents.DockHidden event) {
        dispatchPromotionNativeEvent(event.breakpointName, NativePromotionEvents.PromotionDidHideDock.ordinal());
    }

    @Subscribe
    public void onDockShowStart(com.quaderia.sdk.internal.bus.PromotionEvents.DockShowStarted event) {
        dispatchPromotionNativeEvent(event.breakpointName, NativePromotionEvents.PromotionWillShowDock.ordinal());
    }

    @Subscribe
    public void onDockShowFinished(com.quaderia.sdk.internal.bus.PromotionEvents.DockShown event) {
        dispatchPromotionNativeEvent(event.breakpointName, NativePromotionEvents.PromotionDidShowDock.ordinal());
    }

    @Subscribe
    public void onPromotionLoadStart(com.quaderia.sdk.internal.bus.PromotionEvents.LoadStarted event) {
        dispatchPromotionNativeEvent(event.breakpointName, NativePromotionEvents.PromotionWillLoad.ordinal());
    }

    @Subscribe
    public void onPromotionLoadFinished(com.quaderia.sdk.internal.bus.PromotionEvents.Loaded event) {
        // This event carries the promotion id in a different field than the others.
        dispatchPromotionNativeEvent(event.breakpointName, NativePromotionEvents.PromotionDidLoad.ordinal());
    }

    @Subscribe
    public void onVideoStart(com.quaderia.sdk.internal.bus.PromotionEvents.VideoStarted event) {
        dispatchPromotionNativeEvent(event.breakpointName, NativePromotionEvents.PromotionDidStartPlayback.ordinal());
    }

    @Subscribe
    public void onVideoAborted(com.quaderia.sdk.internal.bus.PromotionEvents.VideoAborted event) {
        dispatchPromotionNativeEvent(event.breakpointName, NativePromotionEvents.PromotionDidAbortPlayback.ordinal());
    }

    @Subscribe
    public void onVideoFinished(com.quaderia.sdk.internal.bus.PromotionEvents.VideoFinished event) {
        dispatchPromotionNativeEvent(event.breakpointName, NativePromotionEvents.PromotionDidFinishPlayback.ordinal());
    }

    @Subscribe
    public void onClick(com.quaderia.sdk.internal.bus.PromotionEvents.Clicked event) {
        dispatchPromotionNativeEvent(event.breakpointName, NativePromotionEvents.PromotionDidClick.ordinal());
    }

    @Override
    public void onPromotionClosed(String promotionId) {
        promotionClosed(promotionId);
    }

    @Override
    public void onPromotionPresentFailed(String promotionId, PromotionPresentFailedReason reason) {
        // Failure is reported twice: once through its own native method and once as
        // PromotionFailLoading.
        promotionFailed(promotionId);
        dispatchPromotionNativeEvent(promotionId, NativePromotionEvents.PromotionFailLoading.ordinal());
    }

    @Override
    public void onPromotionPresentCancelled(String promotionId) {
        promotionCancelled(promotionId);
        // Cancellation is also reported as PromotionFailLoading, so that event alone cannot tell
        // it from a failure.
        dispatchPromotionNativeEvent(promotionId, NativePromotionEvents.PromotionFailLoading.ordinal());
    }

    @Override
    public void onSDKInitialized(boolean cacheAvailable) {
        sdkInitialized(cacheAvailable);
    }

    @Override
    public boolean onPromotionPresent(String promotionId) {
        // The native result decides whether the promotion is presented.
        return promotionPresent(promotionId);
    }

    /**
     * Order is part of the contract with native and plugin code, since both receive ordinal()
     * values.
     */
    public enum NativePromotionEvents {
        PromotionWillOpen, // Sent just before the Promotion opens.
        PromotionDidOpen, // Sent once the Promotion has opened.
        PromotionWillClose, // Sent just before the Promotion closes.
        PromotionDidClose, // Sent once the Promotion has closed.
        PromotionWillLoad, // Sent after the loading of a Promotion is started.
        PromotionDidLoad, // Sent after the loading of a Promotion finishes successfully.
        PromotionFailLoading, // Sent when presenting a Promotion fails or is cancelled.
        PromotionWillShowDock, // Sent just before the Promotion's dock is shown.
        PromotionDidShowDock, // Sent once the Promotion's dock has been shown.
        PromotionWillHideDock, // Sent just before the Promotion's dock is hidden.
        PromotionDidHideDock, // Sent once the Promotion's dock has been hidden.
        PromotionDidStartPlayback, // Sent when the Promotion's video starts playback.
        PromotionDidAbortPlayback, // Sent when the Promotion's video playback is aborted.
        PromotionDidFinishPlayback, // Sent when the Promotion's video playback is finished.
        PromotionDidClick, // Sent when the Promotion is clicked.
    }
}
