/*
 * Sends the edited text, with an image when one is given, to Tencent Weibo. Each send checks the
 * stored Tencent token first; without a valid one it starts Tencent login with this activity as
 * listener, and the base class's login callback then resubmits the editor text. The manager is
 * fetched into a local on every call.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.share.ShareManager;

/**
 * 向腾讯微博分享页面
 */
public class ShareTencentActivity extends ShareContentActivity {
	
	@Override
	protected void shareContent(String content, ShareManager.ShareListener shareCallback) {
		ShareManager shareManager = ShareManager.getInstance();
		if (!shareManager.isTencentTokenValid(this)) {
			// 如果Tencent没有授权，需要先授权
			shareManager.loginTencent(this, this);
	    } else {
	    	shareManager.shareTextToTencent(this, content, shareCallback);
	    }
	}
	
	@Override
	protected void shareFileContent(String content, String filePath, boolean isAsset, ShareManager.ShareListener shareCallback) {
		ShareManager shareManager = ShareManager.getInstance();
		if (!shareManager.isTencentTokenValid(this)) {
			// 如果Tencent没有授权，需要先授权
			shareManager.loginTencent(this, this);
	    } else {
	    	shareManager.shareToTencent(this, content, filePath, isAsset, shareCallback);
	    }
	}

}
