/*
 * Builds the "more" screen, whose three rows each open another activity. initData looks up the
 * help, feedback and about rows. initEvents attaches one shared listener to all three rows. That
 * listener picks the target activity by the clicked view's id.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.AboutActivity;
import com.melvenia.polychrome.ui.FeedbackActivity;
import com.melvenia.polychrome.ui.HelpActivity;
import com.melvenia.polychrome.ui.R;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class MoreView extends ActivityView {

	public MoreView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	/**
	 * Kept as a plain View because only a click listener is set on it, while the other two rows
	 * are cast to RelativeLayout.
	 */
	View helpView;// 帮助
	RelativeLayout feedbackView;// 反馈
	RelativeLayout aboutView;// 关于

	@Override
	protected void initData() {
		helpView = findViewById2(R.id.help_id);
		feedbackView = (RelativeLayout) findViewById2(R.id.feedback_id);
		aboutView = (RelativeLayout) findViewById2(R.id.mange_about_id);
	}

	/**
	 * Relies on initData having found all three rows; a missing id would leave a null field here.
	 */
	@Override
	protected void initEvents() {
		helpView.setOnClickListener(menuClickListener);
		feedbackView.setOnClickListener(menuClickListener);
		aboutView.setOnClickListener(menuClickListener);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.admin_more_activity_layout;
	}

	private View.OnClickListener menuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Ids other than the three rows match no case and do nothing.
			switch (v.getId()) {
			case R.id.help_id:// 帮助
				Intent iHelp = new Intent(activity, HelpActivity.class);
				activity.startActivity(iHelp);
				break;
			case R.id.feedback_id:// 反馈
				Intent iFeedback = new Intent();
				iFeedback.setClass(activity, FeedbackActivity.class);
				activity.startActivity(iFeedback);
				break;
			case R.id.mange_about_id:// 关于
				Intent iAbout = new Intent();
				iAbout.setClass(activity, AboutActivity.class);
				activity.startActivity(iAbout);

				break;
			 
			}
		}
	};

	/**
	 * This screen starts no tasks of its own, so the callback is left empty.
	 */
	@Override
	protected void onResult(int taskId, ResultUtil<?> result) {
	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle(R.string.more_title);
	}
}
