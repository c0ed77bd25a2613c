/*
 * Sends the edited text, with an image when one is given, to Sina Weibo. Each send first checks
 * the stored Sina token; without a valid one it starts Sina login with this activity as listener,
 * and the base class's onSinaLoginSuccess then resubmits the editor text.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.share.ShareManager;

/**
 * 向Sina分享页面
 */
public class ShareSinaActivity extends ShareContentActivity {

	/**
	 * Reassigned from ShareManager.getInstance() on every send.
	 */
	ShareManager shareManager; 
	
	@Override
	protected void shareContent(String content, ShareManager.ShareListener shareCallback) {
		shareManager = ShareManager.getInstance();
		if (!shareManager.isSinaTokenValid(this)) {
			// 如果Sina没有授权，需要先授权
	    	shareManager.loginSina(this, this);
	    } else {
	    	shareManager.shareTextToSina(this, content, shareCallback);
	    }
	}
	
	@Override
	protected void shareFileContent(String content, String filePath, boolean isAsset, ShareManager.ShareListener shareCallback) {
		shareManager = ShareManager.getInstance();
		if (!shareManager.isSinaTokenValid(this)) {
			// 如果Sina没有授权，需要先授权
	    	shareManager.loginSina(this, this);
	    } else {
	    	shareManager.shareToSina(this, content, filePath, isAsset, shareCallback);
	    }
	}

}
