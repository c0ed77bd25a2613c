package com.melvenia.polychrome.widget;

/**
 * Callbacks for the video player: its surface was destroyed, playback completed, or playback
 * failed.
 */
public interface DialogControl {
	
	public void onSurfaceDestroyed();
	
	public void onPlaybackCompleted();
	
	public void onPlaybackError();

}
