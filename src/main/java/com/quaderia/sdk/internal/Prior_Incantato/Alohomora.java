package com.quaderia.sdk.internal.Prior_Incantato;

/**
 * The analytics manager the SDK state holds.
 */
public final class Alohomora {
}
