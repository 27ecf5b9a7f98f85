package com.quaderia.sdk;

/** A "stub" implementation for {@link XplodeListener XplodeListener} that derived classes can
 * use to care only about a specific subset of the event callbacks the XplodeListener interface provides.
 */
public class SimpleXplodeListener implements XplodeListener {

	@Override
	public void onPromotionClosed(String promotionId) {}

	@Override
	public void onPromotionClicked(String promotionId) {}

	@Override
	public void onPromotionPresentFailed(String promotionId, PromotionPresentFailedReason reason) {}

	@Override
	public void onPromotionPresentCancelled(String promotionId) {}

	/**
	 * Every callback here is empty, so subclasses override only the events they care about.
	 */
	@Override
	public void onSDKInitialized(boolean cacheAvailable) {}

	@Override
	public void onVideoPlaybackFinished(String promotionId) {}

	/**
	 * Returning true lets every promotion present unless a subclass overrides this to decline it.
	 */
	@Override
	public boolean onPromotionPresent(String promotionId) {
		return true;
	}

}
