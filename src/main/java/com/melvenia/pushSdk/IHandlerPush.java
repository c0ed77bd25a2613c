package com.melvenia.pushSdk;

import android.content.Intent;

/**
 * A screen opened from a push notification: receives the notification's intent.
 */
public interface IHandlerPush {

	void hanldePushCallBack(Intent intent);
}
