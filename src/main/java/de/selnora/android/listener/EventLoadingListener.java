package de.selnora.android.listener;

/**
 * Told by EventLoadingStatus how the loading of the server's events goes.
 */
public interface EventLoadingListener {
	public void onLoadStart();
	public void onLoadComplete();
	public void onEventFinished();
	public void onLoadFailed();
}
