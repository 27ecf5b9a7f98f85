package com.quaderia.sdk.internal.utils;

/**
 * The utilities helper the SDK state holds.
 */
public final class UtilsHelper {
}
