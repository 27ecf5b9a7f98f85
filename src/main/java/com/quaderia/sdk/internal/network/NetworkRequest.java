/*
 * Serves as the base for requests run by the network queue; subclasses supply perform and a
 * priority. execute runs perform, posts a Succeeded or Failed event on the bus, then opens a
 * ConditionVariable so that awaitResult callers on other threads wake with the result. An id of -2
 * marks a request the queue has not numbered yet, and dependencies hold the ids of requests that
 * must complete first.
 */
package com.quaderia.sdk.internal.network;

import android.os.ConditionVariable;

import com.quaderia.sdk.internal.EventBus;

import java.util.HashSet;
import java.util.Set;

public abstract class NetworkRequest {
    protected static final HashSet EMPTY_DEPENDENCIES;
    public long createdAt;
    protected Set dependencies;
    protected ConditionVariable done;
    private String fullDescription;
    protected long id;
    protected Object result;

    static {
        EMPTY_DEPENDENCIES = new HashSet();
    }

    public NetworkRequest(long id, Set dependencies) {
        this.done = new ConditionVariable(false);
        this.id = id;
        this.dependencies = dependencies;
        this.createdAt = System.currentTimeMillis();
        this.fullDescription = "Request { ID: " + id + ", type: " + getClass().getSimpleName() + " }";
    }

    public final Object execute() {
        if (this.id == -2) {
            throw new RuntimeException("You cannot execute tasks outside of the network queue.");
        }
        // Closing the variable first lets execute run again: waiters block until this run ends,
        // and the result is null if perform throws RequestException.
        this.done.close();
        this.result = null;
        try {
            this.result = perform();
            postCompletion();
        } catch (RequestException e) {
            postStatus(e.status);
        } finally {
            this.done.open();
        }
        return this.result;
    }

    public final void postCompletion() {
        EventBus.getInstance().post(new com.quaderia.sdk.internal.bus.RequestEvents.Succeeded(this));
    }

    public final void postStatus(int status) {
        EventBus.getInstance().post(new com.quaderia.sdk.internal.bus.RequestEvents.Failed(this, status));
    }

    public final Object awaitResult() {
        this.done.block();
        return this.result;
    }

    public abstract int getPriority();

    public final void setId(long id) {
        this.id = id;
        this.fullDescription = "Request { ID: " + id + ", type: " + getClass().getSimpleName() + " }";
    }

    public final long getId() {
        return this.id;
    }

    public final Set getDependencies() {
        // A null set reads as the shared empty set, so callers can iterate without checking for
        // null.
        return this.dependencies == null ? EMPTY_DEPENDENCIES : this.dependencies;
    }

    public abstract Object perform() throws RequestException;

    public String toString() {
        return this.fullDescription;
    }
}
