package com.quaderia.sdk.internal.analytics;

/**
 * The analytics manager the SDK state holds.
 */
public final class AnalyticsManager {
}
