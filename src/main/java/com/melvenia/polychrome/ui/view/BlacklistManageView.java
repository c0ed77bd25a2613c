/*
 * Entry screen for the blacklist: it shows the entry count, opens the list screen or the contact
 * picker, and has a manual-add dialog that sends one number from a worker thread. All UI changes
 * go through BlacklistManageHandler, a static Handler that holds the view only weakly, so messages
 * that arrive after the view is gone are dropped. The add thread posts message 4, then 2 or 3.
 * Both of those post 5 to hide the loading view, and 2 also resyncs the blacklist cache on another
 * thread and reports code 7. onResult code 6 carries the count shown in sizeTextView.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.UserContent;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.util.BlacklistSyncUtils;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.BlackListManageActivity;
import com.melvenia.polychrome.ui.BlackrecordActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.InputDialog;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BlacklistManageView extends ActivityView {

	public BlacklistManageView(Context context, ResultCallback callback) {
		super(context, callback);
	}


	/**
	 * Updated only by a successful code-6 result, so a failed one leaves the last known count,
	 * starting at 0.
	 */
	private int blacklistSize = 0;
	Button addButton;
	Button contactsAddButton;
	LinearLayout blacklistLayout;
	private TextView sizeTextView;
	
	private CommonLoadingView loadingView;
	
	BlacklistManageHandler handler;
	InputDialog inputDialog;
	@Override
	protected void initData() {
		// The handler must exist before any click or onResult posts to it.
		handler=new BlacklistManageHandler(this);
		addButton = (Button) findViewById(R.id.shoud_add_id);
		contactsAddButton = (Button) findViewById(R.id.tongxunl_add_id);
		loadingView = (CommonLoadingView) findViewById(R.id.blacklist_loading_view);
		loadingView.setBackColor(activity.getResources().getColor(R.color.background_color));
		loadingView.setGreyLoadingText(R.string.adding_tip);
		sizeTextView = (TextView) findViewById(R.id.blacklist_size_id);
		blacklistLayout = (LinearLayout) findViewById(R.id.blacklist_id);
	}

	@Override
	protected void initEvents() {
		// The listener keeps no state and dispatches on view id, so a separate instance per view
		// behaves the same as a shared one.
		addButton.setOnClickListener(new BlacklistManageClickListener());
		contactsAddButton.setOnClickListener(new BlacklistManageClickListener());
		blacklistLayout.setOnClickListener(new BlacklistManageClickListener());
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.blacklist_manage_layout;
	}

	@Override
	protected void onResult(int resultCode, ResultUtil<?> result) {
		switch (resultCode) {
		case 6:
			if (result != null && result.isSuccessed()) {
				blacklistSize = (Integer) result.getAttachObj();
			}
			handler.sendEmptyMessage(BlacklistManageHandler.HANDLER_SET_SIZE_TEXT_VIEW);
			break;
		}
		
	}
	
	@Override
	protected View createTitleView() {
		return this.createBackPressTitle(activity.getResources().getString(R.string.black_title));
	}
	
	class BlacklistManageClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.blacklist_id:
				intent = new Intent(activity, BlackListManageActivity.class);
				// Both navigations start their activity with request code 100.
				activity.startActivityForResult(intent, 100);				
				break;
			case R.id.tongxunl_add_id:
				intent=new Intent();
				intent.setClass(activity, BlackrecordActivity.class);
				activity.startActivityForResult(intent, 100);
				break;
			case R.id.shoud_add_id:
				handler.sendEmptyMessage(BlacklistManageHandler.HANDLER_SHOW_INPUT_DIALOG);
				break;
			}
		}
	}

	static class BlacklistManageHandler extends Handler {

		static final int HANDLER_SHOW_INPUT_DIALOG = 1;
		static final int HANDLER_ADD_BLACKLIST_SUCCESSED = 2;
		static final int HANDLER_ADD_BLACKLIST_FAILED = 3;
		static final int HANDLER_ADDING = 4;
		static final int HANDLER_ADD_END = 5;
		static final int HANDLER_SET_SIZE_TEXT_VIEW = 6;

		/**
		 * Weak so that queued messages don't keep the view alive. When get() returns null, the
		 * message is ignored.
		 */
		WeakReference<BlacklistManageView> viewRef;

		BlacklistManageHandler(BlacklistManageView manageView) {
			this.viewRef = new WeakReference<BlacklistManageView>(manageView);
		}

		@Override
		public void handleMessage(Message msg) {
			final BlacklistManageView manageView = viewRef.get();
			if (manageView != null) {
				switch (msg.what) {
				case HANDLER_ADD_BLACKLIST_SUCCESSED:
					String opertion_success = manageView.activity
							.getString(R.string.java_add_push_black_success);
					AppSettings.showError(opertion_success);
					new Thread(new Runnable() {

						@Override
						public void run() {
							// 同步黑名单缓存
							BlacklistSyncUtils.syncBlacklist(manageView.activity);
							manageView.callback.onResult(7, null);
						}
					}).start();
					// The loading view is hidden at once; the cache sync and the code-7 report
					// finish later on their own thread.
					manageView.handler.sendEmptyMessage(HANDLER_ADD_END);
					break;
				case HANDLER_ADD_BLACKLIST_FAILED:
					manageView.handler.sendEmptyMessage(HANDLER_ADD_END);
					// The sender always fills obj with the server's message or the default failure
					// text, so the fallback below runs only if that text is empty.
					String mess = msg.obj.toString();
					if (!TextUtils.isEmpty(mess)) {
						AppSettings.showError(mess);
					} else {
						AppSettings.showError(manageView.activity
								.getString(R.string.java_add_push_black_failuer));
					}
					break;
				case HANDLER_ADDING:
					manageView.loadingView.show();
					break;
				case HANDLER_ADD_END:
					manageView.loadingView.hide();
					break;
				case HANDLER_SET_SIZE_TEXT_VIEW:
					// For example, a count of 12 is shown as "(12)".
					manageView.sizeTextView.setText("("
							+ manageView.blacklistSize + ")");
					break;
				case HANDLER_SHOW_INPUT_DIALOG:
					View.OnClickListener onClickListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							final String mobile = manageView.inputDialog
									.getInputText();
							// An empty or null number shows the null-number tip, and no request is
							// started.
							if (mobile != null && !mobile.equals("")) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										manageView.handler.sendEmptyMessage(HANDLER_ADDING);
										ArrayList<UserContent> userContents = new ArrayList<UserContent>();
										UserContent us = new UserContent();
										us.setUserMobile(mobile);
										userContents.add(us);
										// The add request runs on this worker thread. Its outcome
										// is posted back as message 2, or as message 3 carrying
										// the server's message or the default failure text.
										ResultEntity resultEntity = new CaiYinAdminBiz(
												manageView.activity)
												.blacklistContacts(
														"0", "1",
														userContents);
										if (resultEntity != null&& resultEntity.isSuccessed()) {
											manageView.handler.sendEmptyMessage(HANDLER_ADD_BLACKLIST_SUCCESSED);
										} else {
											Message message = new Message();
											message.what = HANDLER_ADD_BLACKLIST_FAILED;
											if(resultEntity!=null&&!TextUtils.isEmpty(resultEntity.getResMsg())){
												message.obj = resultEntity.getResMsg();
											}else{
												message.obj = manageView.activity.getString(R.string.java_add_push_black_failuer);
											}
											manageView.handler.sendMessage(message);
										}
									}
								}).start();
							} else {
								AppSettings.showError(manageView.activity
										.getResources().getString(
												R.string.num_isnull_tip));
								
							}
							// The dialog closes whether or not a request started, and before any
							// request finishes.
							manageView.inputDialog.dismiss();
						}
					};
					// A new dialog is made per request, and the click handler reads
					// manageView.inputDialog, so it gets the text from this instance.
					manageView.inputDialog = null;
					manageView.inputDialog = new InputDialog(
							manageView.activity, manageView.activity.getString(R.string.add_black_list), "添加到黑名单",
							onClickListener);

					manageView.inputDialog.show();

					break;
				}
			}
		}
	}

}
