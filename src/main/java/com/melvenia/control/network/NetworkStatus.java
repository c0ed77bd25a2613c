/*
 * Holds a process-wide network type in a static field. The type starts as NONE until
 * setNetworkType stores another value.
 */
package com.melvenia.control.network;

public class NetworkStatus {

	private static NetworkType networkType = NetworkType.NONE;
	private static boolean retryEnabled = false;
	private static boolean autoRetry = true;
    private static boolean cachingEnabled = false;
	
	public static NetworkType getNetworkType() {
		return networkType;
	}
	
	public static void setNetworkType(NetworkType networkType) {
		NetworkStatus.networkType = networkType;
	}

}
