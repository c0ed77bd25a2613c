package com.melvenia.polychrome.share;

import com.melvenia.polychrome.share.model.OperationResult2;

/**
 * 调用分享的回调方法
 */
public interface ShareCallback {
	/**
	 * 开始分享的回调
	 */
	public void onStart();
	
	/**
	 * 分享成功之后的回调
	 * @param object
	 */
	public void onSuccess(Object object);
	
	/**
	 * 分享失败之后的回调
	 * @param operationResult2
	 */
	public void onFailure(OperationResult2 operationResult2);
	
	/**
	 * Login callbacks in ShareManager also call this themselves to dismiss loading dialogs.
	 */
	public void onFinish();
}
