package com.quaderia.sdk.internal.Levicorpus;

/**
 * Runs one request that the RequestQueue has handed out.
 */
final class Flipendo implements Runnable {
    private final NetworkRequest request;
    private final long postedAt;

    Flipendo(RequestQueue queue, NetworkRequest request, long postedAt) {
        this.request = request;
        this.postedAt = postedAt;
    }

    public final void run() {
        timber.log.Timber.d("Running " + request + " after " + (System.currentTimeMillis() - postedAt) + " ms");
        request.execute();
    }
}
