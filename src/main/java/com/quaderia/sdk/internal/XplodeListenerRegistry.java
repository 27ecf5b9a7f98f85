package com.quaderia.sdk.internal;

import com.quaderia.sdk.XplodeListener;
import com.squareup.otto.Subscribe;
import com.quaderia.sdk.internal.Orchideous.Flipendo;
import com.quaderia.sdk.internal.Orchideous.Orchideous;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans SDK events out to every registered listener; the list itself is the lock for all iteration,
 * so any add or remove must also synchronize on it.
 */
public final class XplodeListenerRegistry {
    public final List<XplodeListener> listeners;

    public XplodeListenerRegistry() {
        listeners = new ArrayList<XplodeListener>();
        // Registers this object with the event bus, so the methods marked Subscribe receive the
        // events.
        Incendio.Alohomora().Alohomora(this);
    }

    /**
     * Runs the callbacks on the calling thread while the lock is held, stopping at the first
     * false. With no listeners the answer is true.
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
    public final void onPromotionClosed(final Flipendo.Tergeo message) {
        synchronized (listeners) {
            for (final XplodeListener listener : listeners) {
                // Each listener is called through its own queued task rather than inline, so the
                // lock is released without waiting for listener code.
                com.quaderia.sdk.internal.utils.Tergeo.TaskExecutor.getInstance().runOnMainThread(new Prior_Incantato_2(this,listener,message));
            }
        }
    }

    @Subscribe
    public final void onPromotionClicked(final Flipendo.Orchideous message) {
        synchronized (listeners) {
            for (final XplodeListener listener : listeners) {
                com.quaderia.sdk.internal.utils.Tergeo.TaskExecutor.getInstance().runOnMainThread(new Ennervate_2(this,listener,message));
            }
        }
    }

    @Subscribe
    public final void onSDKInitialized(final Orchideous.Orchideous_2 message) {
        synchronized (listeners) {
            for (final XplodeListener listener : listeners) {
                com.quaderia.sdk.internal.utils.Tergeo.TaskExecutor.getInstance().runOnMainThread(new Orchideous_2(this,listener));
            }
        }
    }

    @Subscribe
    public final void onVideoPlaybackFinished(final Flipendo.Locomotor_Mortis message) {
        synchronized (listeners) {
            for (final XplodeListener listener : listeners) {
                com.quaderia.sdk.internal.utils.Tergeo.TaskExecutor.getInstance().runOnMainThread(new Incarcerous(this,listener,message));
            }
        }
    }

    @Subscribe
    public final void onPromotionLoadFailed(final Flipendo.Scruge message) {
        synchronized (listeners) {
            for (final XplodeListener listener : listeners) {
                com.quaderia.sdk.internal.utils.Tergeo.TaskExecutor.getInstance().runOnMainThread(new Flipendo_2(this,listener,message));
            }
        }
    }

    @Subscribe
    public final void onSDKInitializationFailed(Orchideous.Alohomora message) {
        synchronized (listeners) {
            for (final XplodeListener listener : listeners) {
                // The message carries no data to the listener; only the failure itself is passed
                // on.
                com.quaderia.sdk.internal.utils.Tergeo.TaskExecutor.getInstance().runOnMainThread(new Tergeo_2(this,listener));
            }
        }
    }

    @Subscribe
    public final void onPromotionLoadCancelled(final Flipendo.Reducio message) {
        synchronized (listeners) {
            for (final XplodeListener listener : listeners) {
                com.quaderia.sdk.internal.utils.Tergeo.TaskExecutor.getInstance().runOnMainThread(new Levicorpus_2(this,listener,message));
            }
        }
    }

}
