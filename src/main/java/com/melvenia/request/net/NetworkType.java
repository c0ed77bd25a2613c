/*
 * Lists connection kinds with integer codes for storing or passing them; toInt gives the code and
 * toEnum maps it back.
 */
package com.melvenia.request.net;

public enum NetworkType {
	NONE(0),
	/**
	 * cmwap, gprs wap
	 */
	CMWAP(1),
	/**
	 * cmnet, gprs net
	 */
	CMNET(2),
	/**
	 * including all WIFI type
	 */
	WIFI(3),
	OTHER(-1);

	private int value;

	NetworkType(int value) {
		this.value = value;
	}

	public final int toInt() {
		return this.value;
	}

	/**
	 * Any code outside 0 to 3 maps to NONE, including -1 from OTHER, so OTHER does not survive a
	 * toInt and toEnum round trip.
	 */
	public static NetworkType toEnum(int value) {
		NetworkType type = NONE;
		switch (value) {
		case 0:
			type = NONE;
			break;
		case 1:
			type = CMWAP;
			break;
		case 2:
			type = CMNET;
			break;
		case 3:
			type = WIFI;
			break;
		}
		return type;
	}
}
