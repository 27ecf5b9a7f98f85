package com.quaderia.sdk;

/** Thrown when the SDK is used without the organization ID or context it needs. */
public class SDKNotInitializedException extends RuntimeException {
	/**
	 * Unchecked, so callers need no throws clause or catch.
	 */
	public SDKNotInitializedException(String message) {
		super(message);
	}
}
