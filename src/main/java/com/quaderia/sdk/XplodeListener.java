package com.quaderia.sdk;

/** Receives the SDK's state and promotion events. Register one with
 * {@link Xplode#addStatusListener(XplodeListener) addStatusListener}.
 */
public interface XplodeListener {
	/**
	 * Each promotionId passed by the SDK's notifiers is the breakpoint name from the event.
	 */
	void onPromotionClosed(String promotionId);

	void onPromotionClicked(String promotionId);

	void onPromotionPresentFailed(String promotionId, PromotionPresentFailedReason reason);

	void onPromotionPresentCancelled(String promotionId);

	/**
	 * A failed initialization also reports false, so false alone does not tell failure from a
	 * missing cache.
	 */
	void onSDKInitialized(boolean cacheAvailable);

	void onVideoPlaybackFinished(String promotionId);

	/** @return false to keep the promotion from being presented. */
	boolean onPromotionPresent(String promotionId);
}
