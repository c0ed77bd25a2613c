/*
 * Shows whether the user may order a new-user package and lets them order or cancel it. Worker
 * threads ask the biz classes for status or post an order, write the next button text into the
 * shared buttonLabel field, then send a numbered message to handler, which updates the button and
 * text on the looper thread. A click needs a login first. Once logged in, a click opens a
 * cancel-confirmation dialog when the button shows "使用中", and orders otherwise. Each worker sets
 * buttonLabel before it sends its message, because every handler case reads that field.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.control.bean.IsNewUserResult;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.biz.CaiYinProductInfoBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.widget.DialogType;
import com.melvenia.polychrome.widget.MessageDialog;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class NewUserPackageView extends ActivityView {
	private Button buyButton;
	
	private TextView newUserText;

	private MessageDialog tipDialog;

	private String buttonLabel = "订购";

	/**
	 * Built along with the view, so its callback runs on that thread's looper. Codes 1–3 come from
	 * the status query, 4/5 from ordering and 6/7 from cancelling.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Status flag "0" means the package can be ordered, so the button is enabled.
			case 1:
				buyButton.setEnabled(true);
				newUserText.setText(R.string.new_user_package);
				buyButton.setText(buttonLabel);
				break;
			// The user is not eligible, or the query failed. The button is disabled so no order
			// can be sent.
			case 2:
				newUserText.setText(R.string.no_new_user);
				buyButton.setText(buttonLabel);
				buyButton.setEnabled(false);
				break;
			// Status flag "1" leaves the button enabled with "使用中", so a click leads to the cancel
			// dialog.
			case 3:
				buyButton.setText(buttonLabel);
				newUserText.setText(R.string.new_user_package);
				buyButton.setEnabled(true);
				break;
			// Codes 4 and 5 change only the label and toasts. The button stays enabled and shows
			// the label the worker picked.
			case 4:
				hideLoading();
				ToastUtil.makeToast(activity, activity.getString(R.string.java_order_success)).show();
				newUserText.setText(R.string.new_user_package);
				buyButton.setText(buttonLabel);
				break;
			case 5:
				hideLoading();
				ToastUtil.makeToast(activity, activity.getString(R.string.java_order_failuer)).show();
				newUserText.setText(R.string.new_user_package);
				buyButton.setText(buttonLabel);
				break;
			// After a successful cancel the button is disabled, so the package cannot be ordered
			// again from here.
			case 6:
				hideLoading();
				ToastUtil.makeToast(activity, activity.getString(R.string.java_unsubscribe_success)).show();
				newUserText.setText(R.string.no_new_user);
				buyButton.setEnabled(false);
				buyButton.setText(buttonLabel);
				break;
			case 7:
				hideLoading();
				ToastUtil.makeToast(activity, activity.getString(R.string.java_unsubscribe_failuer)).show();
				newUserText.setText(R.string.new_user_package);
				buyButton.setText(buttonLabel);
				break;
			}
			return true;
		}
	});

	public NewUserPackageView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		buyButton = (Button) findViewById(R.id.activity_newuserexpepackage_buy_btn);
		newUserText = (TextView) findViewById(R.id.mNew_user);
	}

	@Override
	protected void initEvents() {
		buyButton.setText(buttonLabel);

		buyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppSettings.isFirstLogin()) {
					// The shown text decides the action. It comes from the last buttonLabel the
					// handler applied, so it follows the latest server answer.
					if ("使用中".equals(buyButton.getText().toString())) {
						View.OnClickListener okListener = new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								tipDialog.dismiss();
								postUnsubscribe();
							}
						};

						View.OnClickListener cancelListener = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								tipDialog.dismiss();
							}
						};

						tipDialog = new MessageDialog(context, "", DialogType.TIP, context.getString(R.string.dmbao_tuiding), context
								.getString(R.string.you_log_out_sure), okListener, context.getString(R.string.you_log_out_cancel), cancelListener);
						tipDialog.show();
					} else {
						postSubscribe();
					}
				} else {
					// A click while not logged in starts a login. On success the status is queried
					// again, and a failed login changes nothing.
					LoginHelper.loginDefault(activity, false, new LoginHelper.LoginCallback() {
						@Override
						public void onSuccess() {
							initLayout();
						}

						@Override
						public void onFailure() {
						}
					});
				}
			}
		});

		// The status is queried at once only for a logged-in user. Everyone else gets it after a
		// successful login.
		if (AppSettings.isFirstLogin()) {
			initLayout();
		}
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_newuserexpepackage;
	}

	@Override
	protected void onResult(int requestCode, com.melvenia.control.util.client.ResultUtil<?> result) {

	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle(R.string.activity_newuserexpepackage_title);
	}

	private void initLayout() {
		// Runs the network query off the main thread. A null or failed result, or a null bean,
		// maps to code 2. Flag "0" maps to 1, "1" to 3 and "2" to 2. Any other flag sends no
		// message, so the screen keeps its current state.
		new Thread(new Runnable() {
			public void run() {
				CaiYinAdminBiz biz = new CaiYinAdminBiz(activity);
				ResultUtil<IsNewUserResult> result = biz.getNewUser();
				// 更新界面
				if ((result == null) || (!result.isSuccessed())) {
					buttonLabel = "订购";
					handler.sendEmptyMessage(2);
				} else {
					IsNewUserResult bean = result.getAttachObj();
					if (bean != null) {

						if ("0".equals(bean.flag)) {
							buttonLabel = "订购";
							handler.sendEmptyMessage(1);
						} else if ("1".equals(bean.flag)) {
							buttonLabel = "使用中";
							handler.sendEmptyMessage(3);
						} else if ("2".equals(bean.flag)) {
							buttonLabel = "订购";
							handler.sendEmptyMessage(2);
						}

					} else {
						buttonLabel = "订购";
						handler.sendEmptyMessage(2);
					}

				}
			}
		}).start();
	}

	/**
	 * 提交订购
	 */
	private void postSubscribe() {
		// An exception from showing the loading view is swallowed, so the order is still sent.
		try {
			showGreyLoading(R.string.commiting_loading);
		} catch (Exception headDate) {
		}
		new Thread(new Runnable() {

			@Override
			public void run() {

				CaiYinProductInfoBiz infoBiz = new CaiYinProductInfoBiz(context);
				// Ordering passes "1" as the second argument, where cancelling passes "0".
				ResultEntity result = infoBiz.postProductInfo("", "1", null);
				if (result != null && result.isSuccessed()) {
					buttonLabel = "使用中";
					handler.sendEmptyMessage(4);
				} else {
					// On failure the label goes back to "订购", so the user can try again.
					buttonLabel = "订购";
					handler.sendEmptyMessage(5);
				}
			}
		}).start();
	}

	/**
	 * 提交退订
	 */
	private void postUnsubscribe() {
		try {
			showGreyLoading(R.string.commiting_loading);
		} catch (Exception headDate) {
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinProductInfoBiz infoBiz = new CaiYinProductInfoBiz(context);
				ResultEntity result = infoBiz.postProductInfo("", "0", null);
				hideLoading();
				if (result != null && result.isSuccessed()) {
					buttonLabel = "订购";
					handler.sendEmptyMessage(6);
				} else {
					// On failure the label stays "使用中", so the button still offers cancelling.
					buttonLabel = "使用中";
					handler.sendEmptyMessage(7);
				}
			}
		}).start();
	}
}
