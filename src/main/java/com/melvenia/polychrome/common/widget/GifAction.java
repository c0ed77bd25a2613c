/*
 * A callback that reports a parse status and a frame index.
 */
package com.melvenia.polychrome.common.widget;

public interface GifAction {
	public void parseOk(boolean parseStatus, int frameIndex);
}
