/*
 * Lets the user choose interest labels from a grid. initData shows a loading indicator and
 * requests the label list with code 4098, and refresh taps repeat that request. The confirm button
 * joins the ids of checked labels into a comma-separated string and sends it under
 * R.id.tag_sure_id. The skip button finishes the activity.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.melvenia.control.bean.GetAllLableInfo;
import com.melvenia.control.bean.Lable;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.TagListAdapter;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class UserTagView extends ActivityView {

	GridView gridView;
	Button sureButton;
	TagListAdapter tagAdapter;
	
	/**
	 * Shared with the adapter; selection is read back from each item's isCheck flag when
	 * confirming.
	 */
	ArrayList<Lable> lables = new ArrayList<Lable>();
	
	
	public UserTagView(Context activity, ResultCallback callback) {
		super(activity, callback);
	}

	@Override
	protected void initData() {
		gridView = (GridView) findViewById(R.id.use_tag_gv_id);
		showLoading(R.string.loading_tip);
		sureButton = (Button) findViewById(R.id.tag_sure_id);
		this.callback.onResult(4098, null);
	}
	
	@Override
	public View.OnClickListener getRefreshListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading(R.string.loading_tip);
				UserTagView.this.callback.onResult(4098, null);
			}
		};
	}

	@Override
	protected void initEvents() {
		// 提交选中的标签
		sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				// Collects each checked id followed by a comma. For example, checked ids 3 and 7
				// give "3,7,", and the trim below makes that "3,7".
				String contentListId = "";
				for (int i=0; i<lables.size(); i++){
					PrintLog.i("lableName", lables.get(i).lableName+"---"+lables.get(i).isCheck);
					if (lables.get(i).isCheck){
						contentListId = contentListId + lables.get(i).lableId+",";
					}
				}
				
				// An empty string means nothing is checked, so no request is sent and a toast asks
				// for a selection.
				if (StringUtil.isNotEmpty(contentListId)){
					PrintLog.i("contentListId", "contentListId:"+contentListId);
					contentListId = contentListId.substring(0,contentListId.length()-1);
					PrintLog.i("contentListId", "contentListId:"+contentListId);
					showGreyLoading(R.string.use_tag_post_str);
					UserTagView.this.callback.onResult(
						R.id.tag_sure_id, contentListId);
				}else{
					ToastUtil.showShortToast(activity, R.string.use_tag_empty_str);
				}
			}
		});

		// 跳过
		findViewById(R.id.tag_go_id).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_user_tag_layout;
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result) {
		// Runs for every result code, so it clears both the first-load indicator and the grey
		// submit indicator.
		hideLoading();
		switch (requestCode) {
			case 4098:
				if (result != null && result.isSuccessed()){
					GetAllLableInfo getAllLableInfo = (GetAllLableInfo) result.getAttachObj();
					
					if (getAllLableInfo != null && getAllLableInfo.contentLableList != null
							&& getAllLableInfo.contentLableList.lableList != null){
						// Appends to the existing list, and a new adapter is set on each success.
						// A success with missing data still sets an adapter over the empty list.
						lables.addAll(getAllLableInfo.contentLableList.lableList);
					}
					
					tagAdapter = new TagListAdapter(activity, lables);
					gridView.setAdapter(tagAdapter);
				}else{
					showRefreshView();
				}
				break;
			case R.id.tag_sure_id:

				// A message from the result is preferred over the fixed success and failure
				// strings. Only a successful submit leaves the screen, through onBackPressed.
				if (result != null && result.isSuccessed()) {
					// 成功
					if (result.getResMsg() != null){
						ToastUtil.showShortToast(activity, result.getResMsg());
					}else{
						ToastUtil.showShortToast(activity, R.string.use_tag_post_suc_str);
					}
					activity.onBackPressed();
				} else {
					// 提交失败
					if (result != null && result.getResMsg() != null){
						ToastUtil.showShortToast(activity, result.getResMsg());
					}else{
						ToastUtil.showShortToast(activity, R.string.use_tag_post_fail_str);
					}
				}
				break;
		}

	}

	@Override
	protected View createTitleView() {
		return null;
	}
	
}
