/*
 * Builds the interest categories from a fixed local array instead of a request, and posts them to
 * InterestView as a 4101 result once events are set up. Back opens MainActivity and finishes this
 * page.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.KeyEvent;

import com.melvenia.control.bean.ContentSort;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.InterestView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class InterestActivity extends BaseActivity {

	private String sortNames[] = { "全部", "炫彩专区", "乐享专区", "俊男美女", "唯美风景",
			"国学诗词", "创意搞笑", "商务职场", "动漫传情", "节日祝福", "流行语录", "生活场景" };

	public int pageIndex = 0;
	public int pageSize = 12;

	@Override
	public ActivityView createView() {
		return new InterestView(this, this);
	}

	@Override
	public void onResult(int type, Object data) {
	}

	@Override
	public void initEvents() {
		super.initEvents();
		postInterestSorts();
	}


	/**
	 * 请求所有兴趣分类
	 */
	public void postInterestSorts() {
		List<ContentSort> sorts = new ArrayList<ContentSort>();
		// Each id is the array index as text, so 全部 gets "0" and 生活场景 gets "11"; every entry
		// starts unselected.
		for (int i = 0; i < sortNames.length; i++) {
			ContentSort sort = new ContentSort();
			sort.setSortName(sortNames[i]);
			sort.setSortId(i + "");
			sort.setSelect(false);
			sorts.add(sort);
		}
		// This is posted on the calling thread, with 4101 as both the result type and the result
		// code.
		view.postResult(4101,
				new ResultUtil<List<ContentSort>>(
						4101, "", sorts));
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is acted on; the method returns false for every key, back included, and never
		// calls the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

}
