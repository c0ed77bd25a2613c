/*
 * Holds process-wide session state in static fields: the network type last set by callers and the
 * user's login status. They start at NONE and None until a setter changes them.
 */
package com.melvenia.loginsdk.net;

import com.melnevo.miguqingongsdk.NetworkTypeEnum;
import com.melvenia.loginsdk.bean.UserStatusEnum;

public class SessionState {
	private static NetworkTypeEnum networkType = NetworkTypeEnum.NONE;
	private static UserStatusEnum userStatusEnum = UserStatusEnum.None;
	
	public static NetworkTypeEnum getNetworkType() {
		return networkType;
	}

	public static void setNetworkType(NetworkTypeEnum networkType) {
		SessionState.networkType = networkType;
	}

	public static boolean isUserNone() {
		return userStatusEnum == UserStatusEnum.None;
	}

	public static boolean isLoggedIn() {
		return userStatusEnum == UserStatusEnum.Login;
	}

	/**
	 * The exact negation of isUserNone, so any status other than None counts, including Login.
	 */
	public static boolean hasUserStatus() {
		return userStatusEnum != UserStatusEnum.None;
	}

	public static UserStatusEnum getUserStatus() {
		return userStatusEnum;
	}

	public static void setUserStatus(UserStatusEnum userStatus) {
		SessionState.userStatusEnum = userStatus;
	}	
	
}
