package com.quaderia.sdk;

/** Why a promotion could not be presented. */
public enum PromotionPresentFailedReason {
	INVALID_CHARACTERS,
	/** The server has no breakpoint of that name. */
	NOT_FOUND,
	/** The breakpoint is not cached and could not be fetched from the server. */
	NETWORK_ERROR
}
