/*
 * Loads and saves interest tags for UserTagView: action 4098 fetches all tags and tag_sure_id
 * saves the chosen value. Each runs CaiYinCommonBiz on a new thread and posts the result back
 * under the same id.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.GetAllLableInfo;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.UserTagView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class UserTagActivity extends BaseActivity{
	
	@Override
	public ActivityView createView() {
		return new UserTagView(this, this);
	}

	@Override
	public void onResult(int actionId, Object result) {
		switch (actionId) {
		case 4098:
			loadInterestTags();
			break;
		case R.id.tag_sure_id:
			// The view passes the selected tags as a single String.
			saveInterestTag((String)result);
			break;
		}
	}
	
	/**
	 * 加载全部兴趣标签
	 */
	private void loadInterestTags(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultUtil<GetAllLableInfo> result = new CaiYinCommonBiz(UserTagActivity.this).getAllInterestLableInfo();
				// The result is posted as returned, with no null or success check here.
				view.postResult(4098, result);
			}
		}).start();
	}
	
	/**
	 * 保存兴趣标签
	 */
	private void saveInterestTag(final String tagValue){
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultEntity result = new CaiYinCommonBiz(UserTagActivity.this).setUserInterestLable("", tagValue);
				if(result != null && result.isSuccessed()) {
					// Code 1 on success and 0 on failure or a null result; the message falls back
					// to an empty string when the server gives none.
					view.postResult(R.id.tag_sure_id, new ResultUtil<Boolean>(1,result.getResMsg()!= null?result.getResMsg():"", null));
				} else {
					view.postResult(R.id.tag_sure_id, new ResultUtil<Boolean>(0, result != null && result.getResMsg() != null ? result.getResMsg(): "", null));
				}
			}
		}).start();
	}
}
