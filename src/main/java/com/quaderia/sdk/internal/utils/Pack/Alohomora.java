package com.quaderia.sdk.internal.utils.Pack;

import timber.log.Timber;

/**
 * The log tree the SDK plants.
 */
public final class Alohomora extends Timber.DebugTree {
    public Alohomora(byte unused) {
    }
}
