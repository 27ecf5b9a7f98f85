/*
 * Logs how long a request waited since postedAt, then runs it; postedAt must be a
 * System.currentTimeMillis value for the figure to be milliseconds.
 */
package com.quaderia.sdk.internal.network;

/**
 * Runs one request that the RequestQueue has handed out.
 */
final class RequestRunner implements Runnable {
    private final NetworkRequest request;
    private final long postedAt;

    RequestRunner(RequestQueue queue, NetworkRequest request, long postedAt) {
        this.request = request;
        this.postedAt = postedAt;
    }

    public final void run() {
        timber.log.Timber.d("Running " + request + " after " + (System.currentTimeMillis() - postedAt) + " ms");
        request.execute();
    }
}
