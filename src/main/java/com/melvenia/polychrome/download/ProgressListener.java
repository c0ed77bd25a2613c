/*
 * Receives the overall downloaded byte count after each poll while the download is not cancelled.
 */
package com.melvenia.polychrome.download;

public interface ProgressListener
{
	public void onProgress(int progress);
}
