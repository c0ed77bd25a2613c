/*
 * Lists FzTopicTxt entries with their text and company name, and each row carries a button that
 * tries to sign the user up for that topic. A click checks in turn for a network, a saved login
 * and the loadHasFZSF flag, then asks PackageAccessChecker for access. Only when all of these pass
 * does it start a background thread that sends the request through CaiYinFZBiz. The thread reports
 * back through the handler, which hides the progress and shows a toast. The owning screen takes
 * part through ProgressListener: showProgress and hideProgress bracket the request, and
 * refreshList follows a login.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.control.bean.FzTopicTxt;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.widget.a.PackageAccessChecker;

import java.util.ArrayList;

public class FzTopicAdapter extends BaseAdapter {

	/**
	 * Optional. Every call on it is guarded by a null check, so without a listener the flow still
	 * runs but shows no progress and triggers no refresh.
	 */
	private ProgressListener progressListener;

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	private Activity activity;

	public ArrayList<FzTopicTxt> topics = new ArrayList<FzTopicTxt>();

	public DownLoadImage imageLoader;

	public FzTopicAdapter(Activity activity, ArrayList<FzTopicTxt> topics) {
		this.activity = activity;
		this.topics = topics;
		imageLoader = new DownLoadImage(this.activity, this, this.activity
				.getResources().getDrawable(R.drawable.default_bg));
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row and holder are inflated on every call and convertView is not reused, so the
		// holder is never stored in a tag.
		final FzTopicHolder holder = new FzTopicHolder();
		View itemView = LayoutInflater.from(activity).inflate(
				R.layout.adapter_fenzhong_item_layout, null);
		holder.advertiseText = (TextView) itemView
				.findViewById(R.id.list_advertise_textview);
		holder.companyText = (TextView) itemView
				.findViewById(R.id.list_company_textview);
		holder.settingButton = (Button) itemView
				.findViewById(R.id.list_setting_to_other);
		final FzTopicTxt topic = topics.get(position);
		holder.advertiseText.setText(topic.txtContent);
		holder.companyText.setText(topic.companyName);
		DateUtil.format("yyyy.MM.dd", DateUtil.parseDate(
				"yyyyMMddhhmmss", topic.startTime));
		DateUtil.format("yyyy.MM.dd", DateUtil.parseDate(
				"yyyyMMddhhmmss", topic.endTime));
		holder.settingButton
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Every click is counted here, before any of the checks below.
						StatisticsManager.getInstance()
								.logResLocationAccessClick(
										activity,
										8,
										"0", "8");
						if (!AppSettings.isNetworkConnected()) {
							AppSettings.showError(activity
									.getString(R.string.no_make_network_tip));
						} else if (!AppSettings.isSaveLogin()) {
							AppSettings.showError(activity
									.getString(R.string.login_after_tip));
							// Without a saved login the tap only shows a hint and starts a login,
							// and the request itself is not sent. A successful login just
							// refreshes the list so the user can tap again.
							LoginHelper.loginDefault(activity, false,
									new LoginHelper.LoginCallback() {
										@Override
										public void onFailure() {
										}
										@Override
										public void onSuccess() {
											// The address tip is shown once: the flag is cleared
											// before the toast, so later logins skip the tip until
											// something sets the flag again.
											if (AppSettings.isSaveLogin()
													&& PresetSettings.isHasToastAddress(activity)) {
												PresetSettings
														.setHasToastAddress(
																activity,
																false);
												ToastUtil
														.showToast(
																activity,
																R.string.fz_login_tip);
											}
											if (progressListener != null) {
												progressListener
														.refreshList();
											}
										}
									});
						} else {
							if (SharedPreferencesSDKUtil
									.loadHasFZSF(activity)) {
								// When access is refused nothing further happens here: no progress
								// is shown and no request is made.
								if (PackageAccessChecker.getInstance()
										.checkAccess(activity)) {
									if (progressListener != null) {
										progressListener.showProgress();
									}
									// The network call runs off the calling thread and its result
									// comes back only as a Message. On success the topic rides
									// along in msg.obj.
									new Thread(new Runnable() {
										@Override
										public void run() {
											CaiYinFZBiz biz = new CaiYinFZBiz(
													activity);
											ResultEntity result = biz
													.postSetTask(topic.txtId
															.trim());
											if (result != null
													&& result
															.isSuccessed()) {
												Message msg = Message
														.obtain();
												msg.what = HANDLER_INTO_FZ_SUCCESS;
												msg.obj = topic;
												handler.sendMessage(msg);
											} else {
												handler.sendEmptyMessage(HANDLER_INTO_FZ_FALIE);
											}
										}
									}).start();
								}
							} else {
								ToastUtil.showToast(
										activity,
										activity.getString(R.string.no_fz_tip));
							}
						}
					}
				});
		return itemView;
	}

	protected static final int HANDLER_INTO_FZ_SUCCESS = 1;
	protected static final int HANDLER_INTO_FZ_FALIE = 2;
	/**
	 * Created with no arguments, this Handler is bound to the looper of the thread that constructs
	 * the adapter, so both results are handled there. Each result first hides the progress shown
	 * before the thread started.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_INTO_FZ_SUCCESS:
				if (progressListener != null) {
					progressListener.hideProgress();
				}
				ToastUtil.showToast(activity, "代言成功");
				break;
			case HANDLER_INTO_FZ_FALIE:
				if (progressListener != null) {
					progressListener.hideProgress();
				}
				ToastUtil.showToast(MyApp.getInstance().getApplicationContext(),
						R.string.setting_fenzhong_fail);
				break;

			}
		};
	};

	public interface ProgressListener {
		void showProgress();
		void refreshList();
		void hideProgress();
	}

	public class FzTopicHolder {
		public TextView advertiseText;
		public TextView companyText;
		public Button settingButton;
	}

}
