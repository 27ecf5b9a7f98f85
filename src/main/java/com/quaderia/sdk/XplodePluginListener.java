/*
 * Forwards SDK promotion events to one optional plugin-side EventListener. The lazily built
 * singleton subscribes to the EventBus, whose events reach the @Subscribe methods, and to the
 * Xplode listener registry, whose callbacks reach the overrides. Both paths call the same listener
 * with a NativePromotionEvents ordinal and an id. With no listener set, events are dropped and
 * onPromotionPresent returns true.
 */
package com.quaderia.sdk;

import com.squareup.otto.Subscribe;
import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.bus.PromotionEvents;

/** Used by Xplode internals instead of the normal {@link XplodeListener XplodeListener}
 * interface to forward events to a plugin-side {@link EventListener EventListener}.<br/>
 */
public class XplodePluginListener extends SimpleXplodeListener {
    /**
     * Null until the first getInstance call, then kept for the life of the class.
     */
    private static XplodePluginListener instance = null;
    /**
     * Set only through setListener; while null, every handler returns without forwarding.
     */
    private EventListener listener;

    /**
     * Registers with EventBus first, then Xplode; both hold this same instance.
     */
    private XplodePluginListener() {
        EventBus.getInstance().register(this);
        Xplode.addStatusListener(this);
    }

    /**
     * Synchronized so concurrent first calls build a single instance; a second instance would also
     * register with the bus and the registry, delivering every event twice.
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
     * Replaces any earlier listener; passing null stops forwarding but leaves this object
     * registered with both EventBus and Xplode.
     */
    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * The int passed is the enum ordinal, so PromotionWillOpen arrives as 0 and PromotionDidOpen
     * as 1; reordering NativePromotionEvents changes every number the plugin sees.
     */
    @Subscribe
    public void onPromotionOpenStart(PromotionEvents.OpenStarted event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionWillOpen.ordinal(), event.breakpointName);
        }
    }

    @Subscribe
    public void onPromotionOpenFinished(PromotionEvents.Opened event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidOpen.ordinal(), event.breakpointName);
        }
    }

    @Subscribe
    public void onPromotionCloseStart(PromotionEvents.CloseStarted event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionWillClose.ordinal(), event.breakpointName);
        }
    }

    /**
     * Closing reaches the plugin only through this bus event, as ordinal 3; the inherited
     * onPromotionClosed(String) callback stays an empty stub.
     */
    @Subscribe
    public void onPromotionClosed(PromotionEvents.Closed event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidClose.ordinal(), event.breakpointName);
        }
    }

    /**
     * Load start and finish arrive as ordinals 4 and 5.
     */
    @Subscribe
    public void onPromotionLoadStart(PromotionEvents.LoadStarted event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionWillLoad.ordinal(), event.breakpointName);
        }
    }

    @Subscribe
    public void onPromotionLoadFinished(PromotionEvents.Loaded event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidLoad.ordinal(), event.breakpointName);
        }
    }

    /**
     * Dock hiding uses ordinals 9 and 10, and dock showing uses 7 and 8.
     */
    @Subscribe
    public void onDockHideStart(PromotionEvents.DockHideStarted event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionWillHideDock.ordinal(), event.breakpointName);
        }
    }

    @Subscribe
    public void onDockHideFinished(PromotionEvents.DockHidden event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidHideDock.ordinal(), event.breakpointName);
        }
    }

    @Subscribe
    public void onDockShowStart(PromotionEvents.DockShowStarted event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionWillShowDock.ordinal(), event.breakpointName);
        }
    }

    @Subscribe
    public void onDockShowFinished(PromotionEvents.DockShown event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidShowDock.ordinal(), event.breakpointName);
        }
    }

    /**
     * Playback start, abort and finish map to ordinals 11, 12 and 13.
     */
    @Subscribe
    public void onVideoStart(PromotionEvents.VideoStarted event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidStartPlayback.ordinal(), event.breakpointName);
        }
    }

    @Subscribe
    public void onVideoAborted(PromotionEvents.VideoAborted event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidAbortPlayback.ordinal(), event.breakpointName);
        }
    }

    @Subscribe
    public void onVideoFinished(PromotionEvents.VideoFinished event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidFinishPlayback.ordinal(), event.breakpointName);
        }
    }

    /**
     * Clicks arrive as ordinal 14 from the bus only; onPromotionClicked is not overridden.
     */
    @Subscribe
    public void onClick(PromotionEvents.Clicked event) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionDidClick.ordinal(), event.breakpointName);
        }
    }

    /**
     * Failed and cancelled presentations both map to PromotionFailLoading, ordinal 6, and the
     * reason is not passed on, so the plugin cannot tell the two apart.
     */
    @Override
    public void onPromotionPresentFailed(String promotionId, PromotionPresentFailedReason reason) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionFailLoading.ordinal(), promotionId);
        }
    }

    @Override
    public void onPromotionPresentCancelled(String promotionId) {
        if (listener != null) {
            listener.onPromotionEvent(XplodeNativeListener.NativePromotionEvents.PromotionFailLoading.ordinal(), promotionId);
        }
    }

    /**
     * Sent through its own listener method rather than as an ordinal, with the cache flag
     * unchanged.
     */
    @Override
    public void onSDKInitialized(boolean cacheAvailable) {
        if (listener != null) {
            listener.onSdkInitialized(cacheAvailable);
        }
    }

    /**
     * The listener's answer decides whether the promotion is presented; with no listener, true is
     * returned, matching the SimpleXplodeListener default.
     */
    @Override
    public boolean onPromotionPresent(String promotionId) {
        if (listener != null) {
            return listener.shouldPresentPromotion(promotionId);
        }
        return true;
    }

    /**
     * In onPromotionEvent the int comes first and is a NativePromotionEvents ordinal; the id is
     * the event's breakpointName for bus events or the promotionId for registry callbacks.
     */
    public interface EventListener {
        public void onPromotionEvent(int event, String promotionId);

        public void onSdkInitialized(boolean cacheAvailable);

        public boolean shouldPresentPromotion(String promotionId);
    }

}
