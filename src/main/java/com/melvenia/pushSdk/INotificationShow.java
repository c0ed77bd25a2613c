package com.melvenia.pushSdk;

import com.melvenia.request.model.PushInfoItem;

/**
 * Told when a push message's notification has been shown.
 */
public interface INotificationShow {

	void notificationShowSuccess(PushInfoItem infoItem);
}
