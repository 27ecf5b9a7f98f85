/*
 * Schedules network requests from one daemon thread. add numbers each request and stores it; run
 * repeatedly takes the request with the lowest priority value whose dependency ids are all
 * completed, marks it in flight and hands it to a RequestRunner on the TaskExecutor. Success and
 * failure events from the bus move ids into completed or failed, post a -3 status for pending
 * requests that depend on a failed id, and wake the scheduler. The pending queue's monitor guards
 * all of this shared state and also serves for wait and notify.
 */
package com.quaderia.sdk.internal.network;

import com.squareup.otto.Subscribe;
import com.quaderia.sdk.internal.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;

public final class RequestQueue implements Runnable {
    static RequestQueue instance;
    protected final LinkedHashSet completed;
    protected final LinkedHashSet failed;
    protected final HashMap inFlight;
    protected long nextId;
    protected final PriorityQueue pending;
    protected boolean running;
    protected Thread thread;

    private static final class PriorityComparator implements Serializable, Comparator {
        private PriorityComparator() {
        }

        public final int compare(Object first, Object second) {
            // Lower priority values sort first: priorities 1 and 5 give 1 - 5 = -4, so the request
            // with priority 1 runs earlier.
            return ((NetworkRequest) first).getPriority() - ((NetworkRequest) second).getPriority();
        }
    }

    static {
        instance = new RequestQueue();
    }

    protected RequestQueue() {
        this.running = false;
        this.pending = new PriorityQueue(10, new PriorityComparator());
        this.completed = new LinkedHashSet();
        this.failed = new LinkedHashSet();
        this.inFlight = new HashMap();
        this.nextId = 0;
        // Registering with the bus lets the @Subscribe handlers below receive request outcomes.
        // The worker thread starts inside the constructor, so the static instance begins
        // scheduling as soon as the class loads.
        EventBus.getInstance().register(this);
        this.running = true;
        this.thread = new Thread(this);
        this.thread.setDaemon(true);
        this.thread.setName("Xplode Network");
        this.thread.start();
    }

    public static RequestQueue getInstance() {
        return instance;
    }

    // Takes the first pending request whose dependencies have all completed, waiting until one exists
    private NetworkRequest nextRequest() throws InterruptedException {
        NetworkRequest nextRequest = null;
        synchronized (this.pending) {
            while (nextRequest == null) {
                // PriorityQueue iteration is not in priority order, so a sorted copy is walked and
                // the first ready request found has the lowest priority value.
                List ordered = new ArrayList(this.pending);
                Collections.sort(ordered, this.pending.comparator());
                Iterator it = ordered.iterator();
                NetworkRequest candidate = null;
                while (it.hasNext()) {
                    NetworkRequest request = (NetworkRequest) it.next();
                    boolean allDependenciesCompleted = true;
                    // A request with no dependencies passes at once. One that depends on id 3
                    // waits until 3 is in completed, and a failed id only ever goes into the
                    // failed set.
                    for (Long dependency : (Set<Long>) request.getDependencies()) {
                        allDependenciesCompleted = this.completed.contains(dependency) ? allDependenciesCompleted : false;
                    }
                    if (allDependenciesCompleted) {
                        candidate = request;
                        break;
                    }
                }
                if (candidate == null) {
                    // add, signalStop and both completion handlers call notifyAll after changing
                    // state, which wakes this wait.
                    this.pending.wait();
                } else {
                    nextRequest = candidate;
                }
            }
            // The request is removed while the lock is still held, so no other thread can pick the
            // same request.
            this.pending.remove(nextRequest);
        }
        return nextRequest;
    }

    public final void add(NetworkRequest request) {
        if (this.thread == null) {
            throw new IllegalStateException("This network request queue has been shut down!");
        }
        synchronized (this.pending) {
            // Only requests still at -2 get the next sequential id; an id set by the caller is
            // kept.
            if (request.getId() == -2) {
                request.setId(this.nextId);
                this.nextId++;
            }
            this.pending.add(request);
            timber.log.Timber.d("Queued new request " + request.toString());
            this.pending.notifyAll();
        }
    }

    public final void signalStop() {
        synchronized (this.pending) {
            // Putting -1 into completed and waking the scheduler makes any request that depends on
            // id -1 eligible to run.
            this.completed.add(Long.valueOf(-1));
            this.pending.notifyAll();
        }
    }

    @Subscribe
    public final void requestFailed(com.quaderia.sdk.internal.bus.RequestEvents.Failed event) {
        synchronized (this.pending) {
            this.failed.add(Long.valueOf(event.request.getId()));
            timber.log.Timber.d("Request " + event.request + " failed, adding to failed request queue...");
            this.inFlight.remove(Long.valueOf(event.request.getId()));
            Iterator it = this.pending.iterator();
            while (it.hasNext()) {
                NetworkRequest networkRequest = (NetworkRequest) it.next();
                // Each dependent of the failed request posts its own Failed event with status -3,
                // which this handler then receives as well.
                if (networkRequest.getDependencies().contains(Long.valueOf(event.request.getId()))) {
                    networkRequest.postStatus(-3);
                }
            }
            this.pending.notifyAll();
        }
    }

    @Subscribe
    public final void requestSucceeded(com.quaderia.sdk.internal.bus.RequestEvents.Succeeded event) {
        synchronized (this.pending) {
            timber.log.Timber.d("Request " + event.request + " succeeded, adding to successful request list.");
            this.inFlight.remove(Long.valueOf(event.request.getId()));
            // Adding the id to completed is what lets nextRequest pick up requests that depend on
            // it.
            this.completed.add(Long.valueOf(event.request.getId()));
            this.pending.notifyAll();
        }
    }

    public final void run() {
        timber.log.Timber.d("Xplode network thread ready...");
        while (this.running) {
            try {
                NetworkRequest request = nextRequest();
                if (request != null) {
                    // Under the pending lock, as the completion handlers change inFlight under it.
                    synchronized (this.pending) {
                        this.inFlight.put(Long.valueOf(request.getId()), request);
                    }
                    long postedAt = System.currentTimeMillis();
                    com.quaderia.sdk.internal.utils.tasks.TaskExecutor.getInstance().execute(new RequestRunner(this, request, postedAt));
                }
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop carries on while running stays true.
                timber.log.Timber.d("Interrupted!", e);
            }
        }
    }
}
