/*
 * Keeps the app's XplodeListener objects and relays SDK bus events to them. Registering itself on
 * the event bus at construction lets each Subscribe handler walk the list under its monitor and
 * schedule one notifier per listener on the main thread, so callbacks run later and outside the
 * lock. isPromotionPresent is the one synchronous path: it asks each listener in order and lets
 * any of them block a promotion.
 */
package com.quaderia.sdk.internal;

import com.quaderia.sdk.XplodeListener;
import com.squareup.otto.Subscribe;
import com.quaderia.sdk.internal.bus.PromotionEvents;
import com.quaderia.sdk.internal.bus.InitEvents;

import java.util.ArrayList;
import java.util.List;

public final class XplodeListenerRegistry {
    /**
     * Iteration here holds this list's monitor; code that adds or removes listeners needs the same
     * lock, or a change during a loop can throw ConcurrentModificationException.
     */
    public final List<XplodeListener> listeners;

    public XplodeListenerRegistry() {
        listeners = new ArrayList<XplodeListener>();
        // Registers this object with the event bus, so the methods marked Subscribe receive the
        // events.
        EventBus.getInstance().register(this);
    }

    /**
     * Stops at the first listener returning false, so later listeners are not asked, and an empty
     * list returns true. Example: listeners answering true, false, true give false after the
     * second call.
     */
    public final boolean isPromotionPresent(final String breakpointName) {
        // Any listener can veto the promotion
        synchronized (listeners) {
            for (XplodeListener listener : listeners) {
                if (!listener.onPromotionPresent(breakpointName)) return false;
            }
        }
        return true;
    }

    @Subscribe
    public final void onPromotionClosed(final PromotionEvents.Closed message) {
        synchronized (listeners) {
            for (final XplodeListener listener : listeners) {
                // The listener runs when the main thread reaches the notifier, after this loop has
                // released the lock.
                com.quaderia.sdk.internal.utils.tasks.TaskExecutor.getInstance().runOnMainThread(new PromotionClosedNotifier(this,listener,message));
            }
        }
    }

    @Subscribe
    public final void onPromotionClicked(final PromotionEvents.Clicked message) {
        synchronized (listeners) {
            for (final XplodeListener listener : listeners) {
                com.quaderia.sdk.internal.utils.tasks.TaskExecutor.getInstance().runOnMainThread(new PromotionClickedNotifier(this,listener,message));
            }
        }
    }

    @Subscribe
    public final void onSDKInitialized(final InitEvents.Initialized message) {
        synchronized (listeners) {
            for (final XplodeListener listener : listeners) {
                // Initialization notifiers receive no event object, only the registry and the
                // listener.
                com.quaderia.sdk.internal.utils.tasks.TaskExecutor.getInstance().runOnMainThread(new SdkInitializedNotifier(this,listener));
            }
        }
    }

    @Subscribe
    public final void onVideoPlaybackFinished(final PromotionEvents.VideoFinished message) {
        synchronized (listeners) {
            for (final XplodeListener listener : listeners) {
                com.quaderia.sdk.internal.utils.tasks.TaskExecutor.getInstance().runOnMainThread(new VideoPlaybackFinishedNotifier(this,listener,message));
            }
        }
    }

    @Subscribe
    public final void onPromotionLoadFailed(final PromotionEvents.PresentFailed message) {
        synchronized (listeners) {
            for (final XplodeListener listener : listeners) {
                com.quaderia.sdk.internal.utils.tasks.TaskExecutor.getInstance().runOnMainThread(new PromotionPresentFailedNotifier(this,listener,message));
            }
        }
    }

    @Subscribe
    public final void onSDKInitializationFailed(InitEvents.InitFailed message) {
        synchronized (listeners) {
            for (final XplodeListener listener : listeners) {
                com.quaderia.sdk.internal.utils.tasks.TaskExecutor.getInstance().runOnMainThread(new SdkInitFailedNotifier(this,listener));
            }
        }
    }

    @Subscribe
    public final void onPromotionLoadCancelled(final PromotionEvents.PresentCancelled message) {
        synchronized (listeners) {
            for (final XplodeListener listener : listeners) {
                com.quaderia.sdk.internal.utils.tasks.TaskExecutor.getInstance().runOnMainThread(new PromotionPresentCancelledNotifier(this,listener,message));
            }
        }
    }

}
