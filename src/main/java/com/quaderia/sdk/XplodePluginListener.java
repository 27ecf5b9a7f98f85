package com.quaderia.sdk;

import com.squareup.otto.Subscribe;
import com.quaderia.sdk.internal.Incendio;
import com.quaderia.sdk.internal.Orchideous.Flipendo;

/** Used by Xplode internals instead of the normal {@link XplodeListener XplodeListener}
 * interface to forward events to a plugin-side {@link EventListener EventListener}.<br/>
 */
public class XplodePluginListener extends SimpleXplodeListener {
    /**
     * Lazily created singleton shared by every getInstance caller.
     */
    private static XplodePluginListener instance = null;
    /**
     * Null until setListener is called; every callback checks it and drops the event when none is
     * set.
     */
    private EventListener listener;

    /**
     * Registers with Incendio first, then Xplode; both hold this same instance.
     */
    private XplodePluginListener() {
        Incendio.Alohomora().Alohomora(this);
        Xplode.addStatusListener(this);
    }

    /**
     * Synchronized so only one instance is ever built.
     */
    public static synchronized XplodePluginListener getInstance() {
        if (instance == null) {
            instance = new XplodePluginListener();
        }
        return instance;
    }

    public EventListener getListener() {
        return listener;
    }

    /**
     * Replaces any previous listener; passing null silences all events.
     */
    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    @Subscribe
    public void onPromotionOpenStart(Flipendo.Protego event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionWillOpen.ordinal(), event.Alohomora);
        }
    }

    @Subscribe
    public void onPromotionOpenFinished(Flipendo.Conjunctivitis event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidOpen.ordinal(), event.Alohomora);
        }
    }

    @Subscribe
    public void onPromotionCloseStart(Flipendo.Flipendo_2 event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionWillClose.ordinal(), event.Alohomora);
        }
    }

    @Subscribe
    public void onPromotionClosed(Flipendo.Tergeo event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidClose.ordinal(), event.Alohomora);
        }
    }

    @Subscribe
    public void onPromotionLoadStart(Flipendo.Erecto event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionWillLoad.ordinal(), event.Alohomora);
        }
    }

    @Subscribe
    public void onPromotionLoadFinished(Flipendo.Oppugno event) {
        if (listener != null) {
            // This event carries the promotion id in a different field than the others.
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidLoad.ordinal(), event.Levicorpus);
        }
    }

    @Subscribe
    public void onDockHideStart(Flipendo.Ennervate event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionWillHideDock.ordinal(), event.Alohomora);
        }
    }

    @Subscribe
    public void onDockHideFinished(Flipendo.Prior_Incantato event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidHideDock.ordinal(), event.Alohomora);
        }
    }

    @Subscribe
    public void onDockShowStart(Flipendo.Incendio event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionWillShowDock.ordinal(), event.Alohomora);
        }
    }

    @Subscribe
    public void onDockShowFinished(Flipendo.Incarcerous event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidShowDock.ordinal(), event.Alohomora);
        }
    }

    @Subscribe
    public void onVideoStart(Flipendo.Fidelius event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidStartPlayback.ordinal(), event.Alohomora);
        }
    }

    @Subscribe
    public void onVideoAborted(Flipendo.Protego_Totalum event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidAbortPlayback.ordinal(), event.Alohomora);
        }
    }

    @Subscribe
    public void onVideoFinished(Flipendo.Locomotor_Mortis event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidFinishPlayback.ordinal(), event.Alohomora);
        }
    }

    @Subscribe
    public void onClick(Flipendo.Orchideous event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidClick.ordinal(), event.Alohomora);
        }
    }

    @Override
    public void onPromotionPresentFailed(String promotionId, PromotionPresentFailedReason reason) {
        if (listener != null) {
            // Failure and cancellation both map to PromotionFailLoading, and the reason is
            // dropped.
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionFailLoading.ordinal(), promotionId);
        }
    }

    @Override
    public void onPromotionPresentCancelled(String promotionId) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionFailLoading.ordinal(), promotionId);
        }
    }

    @Override
    public void onSDKInitialized(boolean cacheAvailable) {
        if (listener != null) {
            listener.onSdkInitialized(cacheAvailable);
        }
    }

    @Override
    public boolean onPromotionPresent(String promotionId) {
        if (listener != null) {
            return listener.shouldPresentPromotion(promotionId);
        }
        // With no listener set, presentation is allowed, matching SimpleXplodeListener.
        return true;
    }

    /**
     * The event argument is an ordinal of XplodeNativeListener.NativePromotionEvents.
     */
    public interface EventListener {
        public void onPromotionEvent(int event, String promotionId);

        public void onSdkInitialized(boolean cacheAvailable);

        public boolean shouldPresentPromotion(String promotionId);
    }

}
