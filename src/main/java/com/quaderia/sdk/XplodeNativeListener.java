package com.quaderia.sdk;

import com.squareup.otto.Subscribe;
import com.quaderia.sdk.internal.Incendio;
import com.quaderia.sdk.internal.utils.Tergeo.TaskExecutor;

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
        Incendio.Alohomora().Alohomora(this);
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
     * Events are not sent to native code here; they are handed on as an Alohomora object carrying
     * the type and id.
     */
    private static void dispatchPromotionNativeEvent(String promotionId, int eventType) {
        Alohomora event = new Alohomora(eventType, promotionId);
        TaskExecutor.getInstance().runOnMainThread(event);
    }

    @Subscribe
    public void onPromotionOpenStart(com.quaderia.sdk.internal.Orchideous.Flipendo.Protego event) {
        dispatchPromotionNativeEvent(event.Alohomora, NativePromotionEvents.PromotionWillOpen.ordinal());
    }

    @Subscribe
    public void onPromotionOpenFinished(com.quaderia.sdk.internal.Orchideous.Flipendo.Conjunctivitis event) {
        dispatchPromotionNativeEvent(event.Alohomora, NativePromotionEvents.PromotionDidOpen.ordinal());
    }

    @Subscribe
    public void onPromotionCloseStart(com.quaderia.sdk.internal.Orchideous.Flipendo.Flipendo_2 event) {
        dispatchPromotionNativeEvent(event.Alohomora, NativePromotionEvents.PromotionWillClose.ordinal());
    }

    @Subscribe
    public void onPromotionClosed(com.quaderia.sdk.internal.Orchideous.Flipendo.Tergeo event) {
        dispatchPromotionNativeEvent(event.Alohomora, NativePromotionEvents.PromotionDidClose.ordinal());
    }

    @Subscribe
    public void onDockHideStart(com.quaderia.sdk.internal.Orchideous.Flipendo.Ennervate event) {
        dispatchPromotionNativeEvent(event.Alohomora, NativePromotionEvents.PromotionWillHideDock.ordinal());
    }

    @Subscribe
    public void onDockHideFinished(com.quaderia.sdk.internal.Orchideous.Flipendo.Prior_Incantato event) {
        dispatchPromotionNativeEvent(event.Alohomora, NativePromotionEvents.PromotionDidHideDock.ordinal());
    }

    @Subscribe
    public void onDockShowStart(com.quaderia.sdk.internal.Orchideous.Flipendo.Incendio event) {
        dispatchPromotionNativeEvent(event.Alohomora, NativePromotionEvents.PromotionWillShowDock.ordinal());
    }

    @Subscribe
    public void onDockShowFinished(com.quaderia.sdk.internal.Orchideous.Flipendo.Incarcerous event) {
        dispatchPromotionNativeEvent(event.Alohomora, NativePromotionEvents.PromotionDidShowDock.ordinal());
    }

    @Subscribe
    public void onPromotionLoadStart(com.quaderia.sdk.internal.Orchideous.Flipendo.Erecto event) {
        dispatchPromotionNativeEvent(event.Alohomora, NativePromotionEvents.PromotionWillLoad.ordinal());
    }

    @Subscribe
    public void onPromotionLoadFinished(com.quaderia.sdk.internal.Orchideous.Flipendo.Oppugno event) {
        // This event carries the promotion id in a different field than the others.
        dispatchPromotionNativeEvent(event.Levicorpus, NativePromotionEvents.PromotionDidLoad.ordinal());
    }

    @Subscribe
    public void onVideoStart(com.quaderia.sdk.internal.Orchideous.Flipendo.Fidelius event) {
        dispatchPromotionNativeEvent(event.Alohomora, NativePromotionEvents.PromotionDidStartPlayback.ordinal());
    }

    @Subscribe
    public void onVideoAborted(com.quaderia.sdk.internal.Orchideous.Flipendo.Protego_Totalum event) {
        dispatchPromotionNativeEvent(event.Alohomora, NativePromotionEvents.PromotionDidAbortPlayback.ordinal());
    }

    @Subscribe
    public void onVideoFinished(com.quaderia.sdk.internal.Orchideous.Flipendo.Locomotor_Mortis event) {
        dispatchPromotionNativeEvent(event.Alohomora, NativePromotionEvents.PromotionDidFinishPlayback.ordinal());
    }

    @Subscribe
    public void onClick(com.quaderia.sdk.internal.Orchideous.Flipendo.Orchideous event) {
        dispatchPromotionNativeEvent(event.Alohomora, NativePromotionEvents.PromotionDidClick.ordinal());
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
