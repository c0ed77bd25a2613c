/*
 * FileDownloader.download calls this after it has stopped its threads because the network is gone.
 */
package com.melvenia.polychrome.download;

public interface NetworkListener
{
	
	public void onNetworkLost();
}
