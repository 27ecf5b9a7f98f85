package com.quaderia.sdk.internal.utils.logging;

import timber.log.Timber;

/**
 * The log tree the SDK plants.
 */
public final class LogTree extends Timber.DebugTree {
    /**
     * The argument is not used; the tree logs the same way Timber.DebugTree does.
     */
    public LogTree(byte unused) {
    }
}
