/*
 * Holds the current network type and the user login status in static fields, which start at NONE
 * and None. Every accessor is private, so this state is changed and read only inside the class.
 */
package com.melvenia.request.net;

import com.melvenia.loginsdk.bean.UserStatusEnum;

public final class ConnectionStateHolder {
	private static NetworkType currentNetworkType = NetworkType.NONE;

	@SuppressWarnings("unused")
	private static NetworkType getCurrentNetworkType() {
		return currentNetworkType;
	}

	private static void setCurrentNetworkType(NetworkType type) {
		currentNetworkType = type;
	}

	private static UserStatusEnum userStatus = UserStatusEnum.None;

	private static boolean isUserStatusNone() {
		return userStatus == UserStatusEnum.None;
	}

	@SuppressWarnings("unused")
	private static boolean isUserLoggedIn() {
		return userStatus == UserStatusEnum.Login;
	}

	/**
	 * The exact negation of isUserStatusNone. Login counts as having a status, and so does any
	 * other non-None value.
	 */
	private static boolean hasUserStatus() {
		return userStatus != UserStatusEnum.None;
	}

	@SuppressWarnings("unused")
	private static UserStatusEnum getUserStatus() {
		return userStatus;
	}

	private static void setUserStatus(UserStatusEnum status) {
		ConnectionStateHolder.userStatus = status;
	}
}
