/*
 * Shows a grid of content sorts that the user can mark, then leaves for MainActivity. initData
 * looks up the layout views and initEvents wires their clicks. A result with tag 4101 supplies the
 * sort list, which is stored in sorts and handed to an adapter built around selectHandler. The
 * adapter reports each toggle to selectHandler as a message, and the handler writes the new state
 * straight into the matching entry of sorts, so sorts must be set before any toggle arrives.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.melvenia.control.bean.ContentSort;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.MainActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.InterestAdapter;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class InterestView extends ActivityView implements View.OnClickListener {

	private GridView gridView;
	private Button confirmButton;
	private CheckBox selectAllCheckBox;
	private TextView skipText;
	private InterestAdapter interestAdapter;
	private List<ContentSort> sorts;

	public InterestView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		gridView = (GridView) findView(R.id.interest_gridview_id);
		confirmButton = (Button) findView(R.id.interest_btn_ok_id);
		selectAllCheckBox = (CheckBox) findView(R.id.interest_cb_id);
		skipText = (TextView) findView(R.id.interest_btn_skip_id);

	}

	@Override
	protected void initEvents() {
		confirmButton.setOnClickListener(this);
		selectAllCheckBox.setOnClickListener(this);
		skipText.setOnClickListener(this);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_interest_layout;
	}

	@Override
	protected void onResult(int tag, ResultUtil<?> resultUtil) {
		// Loading is hidden for every tag, including tags that no case handles.
		hideLoading();
		switch (tag) {


		case 4101:
			sorts = (ArrayList<ContentSort>) resultUtil.getAttachObj();
			// The adapter is built only once and then reused, so a later 4101 result just hands it
			// the new list.
			if (interestAdapter == null) {
				interestAdapter = new InterestAdapter(context, selectHandler);
			}
			gridView.setAdapter(interestAdapter);
			interestAdapter.setSortList(sorts);
			break;
		case 4102:
			activity.finish();
			break;
		}

	}

	@Override
	protected View createTitleView() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Confirm and skip do the same thing: open MainActivity and finish this screen.
			case R.id.interest_btn_ok_id:// 确定
				context.startActivity(new Intent(context, MainActivity.class));
				activity.finish();
				break;
			case R.id.interest_btn_skip_id:// 跳过
				context.startActivity(new Intent(context, MainActivity.class));
				activity.finish();
				break;

			default:
				break;
		}

	}

	Handler selectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The sender puts the grid position under "position" and the new checked state under
			// "ischeck"; a missing key reads as 0 or false.
			Bundle b = msg.getData();
			int position = b.getInt("position");
			boolean ischeck = b.getBoolean("ischeck");
			sorts.get(position).setSelect(ischeck);

		}
	};
}
