/*
 * Exit confirmation screen with a self-rotating carousel of three recommended apps and a feedback
 * box. The carousel's adapter reports Integer.MAX_VALUE items that cycle through three entries by
 * position modulo 3. It starts deep inside that range and is moved by the arrow buttons, by item
 * selection and by exitTimer, which every 3 s posts a new position to handler; selectedPosition is
 * shared among all of them. Feedback is sent from a worker thread after a network and login check,
 * and handler restores the send button on either result. Confirming exit sets two saved flags,
 * calls PaySdk's exitApp and restarts the app through ActivityStack.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.config.ActivityStack;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.DensityUtils;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.widget.gallery.ExitFillGallery;
import com.melvenia.pay.PaySdk;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class ExitDialogView extends ActivityView {

	@Override
	protected View createTitleView() {
		return null;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.exit_dialog_layout;
	}

	@Override
	protected void initData() {
		progressBar = (ProgressBar) findViewById2(R.id.suggest_pb);
		suggestEdit = (EditText) findViewById2(R.id.suggest_edittext);
		sendBtn = (ImageButton) findViewById2(R.id.send);
		leftIv = (ImageView) findViewById2(R.id.img_left);
		rightIv = (ImageView) findViewById2(R.id.img_right);
		recommendGallery = (ExitFillGallery) findViewById2(R.id.recommend_gallery);
		recommendAdapter = new RecommendAdapter(context);
		recommendGallery.setAdapter(recommendAdapter);
		// 10 * 200 + 1 = 2001 lies far from position 0, so the carousel can scroll both ways; 2001
		// % 3 == 0, so the first entry is selected at start.
		recommendGallery.setSelection(10 * 200 + 1, true);
		cancelBtn = (Button) findViewById2(R.id.btn_cancel);
		confirmBtn = (Button) findViewById2(R.id.btn_sure);
		adjustGalleryWidth();
		// The timer starts last, after the gallery exists, because it posts selection changes to
		// handler.
		exitTimer.start();
	}

	@Override
	protected void initEvents() {
		recommendGallery.setOnItemClickListener(itemClickListener);
		recommendGallery.setOnItemSelectedListener(itemSelectedListener);
		sendBtn.setOnClickListener(clickListener);
		cancelBtn.setOnClickListener(clickListener);
		confirmBtn.setOnClickListener(clickListener);
		leftIv.setOnClickListener(clickListener);
		rightIv.setOnClickListener(clickListener);
	}

	@Override
	protected void onResult(int resultFlag, ResultUtil<?> ru) {
	}

	public ExitDialogView(Context context, ResultCallback resultCallback) {
		super(context, resultCallback);
	}

	ImageButton sendBtn;
	EditText suggestEdit;
	ProgressBar progressBar;
	Button cancelBtn;
	Button confirmBtn;
	ExitFillGallery recommendGallery;
	RecommendAdapter recommendAdapter;
	ImageView leftIv;
	ImageView rightIv;
	Boolean agreed = false;
	int visibleCount = 4;
	/**
	 * Current carousel position, written by the item-selected listener, the arrow buttons and
	 * exitTimer's thread; the selected listener pushes it up by 10 whenever it falls below 10.
	 */
	int selectedPosition = 1;

	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_cancel:
				activity.finish();
				break;
			case R.id.btn_sure:
				// Confirm clears the has-started flag and sets the toast-address flag before
				// calling exitApp and restartApp.
				PresetSettings.setHasStartApp(activity, false);
				PresetSettings.setHasToastAddress(activity, true);
				PaySdk.getInstance().exitApp((Context) activity);

				ActivityStack.getInstance().restartApp(MyApp.getInstance(),
						true);
				break;
			case R.id.img_left:
				// From 6 or above the left arrow steps back by one; from 5 or below it jumps up
				// instead, so 5 becomes 5 - 1 + 5 = 9.
				if (selectedPosition > 5) {
					selectedPosition--;
				} else {
					selectedPosition = selectedPosition - 1 + 5;
				}
				recommendGallery.setSelection(selectedPosition, true);
				break;
			case R.id.img_right:
				recommendGallery.setSelection(++selectedPosition, true);
				break;
			case R.id.send:
				// Feedback needs a network connection. Without a saved login the user logs in
				// first, and the same blank check and submit then run only in onSuccess.
				if (AppSettings.isNetworkConnected()) {
					if (AppSettings.isSaveLogin()) {
						String suggestion = suggestEdit.getText().toString();
						// A suggestion made only of whitespace counts as empty and shows a toast
						// without sending anything.
						if (TextUtils.isEmpty(suggestion)
								|| suggestion.trim().length() <= 0) {
							ToastUtil
									.showToast(
											context,
											context.getString(R.string.exit_view_toast_one));
							return;
						}
						showProgress();
						submitSuggestion(suggestion);
					} else {
						LoginHelper.loginDefault(activity, false,
								new LoginHelper.LoginCallback() {

									@Override
									public void onSuccess() {
										String suggestion = suggestEdit
												.getText().toString();
										if (TextUtils.isEmpty(suggestion)
												|| suggestion.trim().length() <= 0) {
											ToastUtil
													.showToast(
															context,
															context.getString(R.string.exit_view_toast_one));
											return;
										}
										showProgress();
										submitSuggestion(suggestion);
									}

									@Override
									public void onFailure() {
									}
								});
					}
				} else {
					ToastUtil.showToast(context,
							context.getString(R.string.exit_view_toast_two));
				}
				break;

			}

		}
	};

	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Message 1 carries a position posted by exitTimer and moves the carousel there.
				int positon = (Integer) msg.obj;
				recommendGallery.setSelection(positon, true);
				break;
			case 3:
				Toast.makeText(context, R.string.suggest_success_tip,
						Toast.LENGTH_SHORT).show();
				suggestEdit.setText("");
				hideProgress();
				break;
			case 2:
				Toast.makeText(context,
						context.getString(R.string.toast_submit_feedback_fail),
						Toast.LENGTH_SHORT).show();
				hideProgress();
				break;
			}
			// Returning false lets Handler also call its own handleMessage after this callback.
			return false;
		}
	});

	/**
	 * Adapter for the carousel: icons and names are parallel arrays of three, and getCount reports
	 * Integer.MAX_VALUE so positions do not run out; each position shows entry position % 3.
	 */
	public class RecommendAdapter extends BaseAdapter {

		Drawable[] drawables = new Drawable[3];

		int[] iconIds = { R.drawable.mobile_animation, R.drawable.qingong,
				R.drawable.manshangbiaoqing };

		String[] names = { "示例动漫", "示例勤工", "示例表情" };

		Context context;

		/**
		 * All three drawables are loaded once here and reused by every row.
		 */
		public RecommendAdapter(Context c) {
			Resources resources = c.getResources();
			int index = 0;

			for (int iconId : iconIds) {
				drawables[index++] = resources.getDrawable(iconId);
			}

			context = c;
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Rows are reused through convertView; the ViewHolder kept in the tag avoids looking
			// up the child views again.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.recommend_project,
						null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.recommend_image);
				holder.name = (TextView) convertView
						.findViewById(R.id.recommend_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			int index = position % drawables.length;
			try {
				holder.icon.setBackgroundDrawable(drawables[index]);
			} catch (Exception ignored) {
			}
			holder.name.setText(names[position % names.length]);

			return convertView;
		}

		private class ViewHolder {
			ImageView icon;
			TextView name;
		}
	}

	AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			selectedPosition = position;
			// Positions below 10 are moved up by 10 so the carousel does not reach the start;
			// since 10 % 3 == 1 the shown entry shifts too, e.g. 9 (entry 0) becomes 19 (entry 1).
			if (position < 10) {
				selectedPosition = selectedPosition + 10;
				recommendGallery.setSelection(selectedPosition, true);
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			try {
				// position % 3 matches the entry the adapter draws there, so each icon opens its
				// own target: an installed app through its launch intent, or else a web page.
				if (position % 3 == 0) {
					openApp("com.hisunflytone.android",
							"http://wap.portal.example/app/hdm");
				} else if (position % 3 == 1) {
					openApp("com.hisunflytone.android",
							"http://wap.portal.example/app/mgqg/xq/");
				} else if (position % 3 == 2) {
					openApp("com.temobi.dm.emoji",
							"http://wap.portal.example/app/bq");
				}
			} catch (Exception e) {
			}
		}
	};
	String suggestResult;

	private void showProgress() {
		sendBtn.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgress() {
		progressBar.setVisibility(View.GONE);
		sendBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * The gallery is made 1.25 times the screen width less 64 dp, and the gap is a fifth of that
	 * width less 72 dp. E.g. with a width of 1080 px, and dp2px giving 192 for 64 and 216 for 72:
	 * 888, then 1110 wide and 222 - 216 = 6 px spacing.
	 */
	private void adjustGalleryWidth() {
		int maxWidth = AppSettings.getWidth()
				- DensityUtils.dp2px(context, 64.0F);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recommendGallery.getLayoutParams();
		params.width = (int) (maxWidth * 1.25F);
		int spacing = params.width / 5 - DensityUtils.dp2px(context, 72.0F);
		recommendGallery.setSpacing(spacing);
	}

	private void submitSuggestion(final String s) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinDetailInfoBiz logic = new CaiYinDetailInfoBiz(context);
				// Message 3 is sent for a successful response and 2 for a null or failed one; both
				// end in hideProgress on the handler's thread.
				ResultEntity resultEntity = logic.getSuggestion(s, "0", "");
				if (resultEntity != null && resultEntity.isSuccessed()) {
					suggestResult = resultEntity.getResMsg();
					handler.sendEmptyMessage(3);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	// 每3秒自动切换推荐项
	HandlerThread exitTimer = new HandlerThread("exit") {
		// Every 3 s, selectedPosition is decremented and posted to handler. The value is
		// decremented before the sleep, and the loop ends when onDestroy interrupts the thread.
		public void run() {
			// Because run is replaced, this HandlerThread never prepares a Looper and works as a
			// plain thread running this loop.
			while (true) {
				Message message = new Message();
				try {
					message.what = 1;
					message.obj = --selectedPosition;
					sleep(3000);
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					return;
				} catch (Exception e) {
					// Other exceptions are only printed, and the loop keeps running.
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		exitTimer.interrupt();
	}

	/**
	 * 打开应用
	 */
	private void openApp(String packageName, String url) {
		// An installed package is opened through its launch intent, and nothing happens if it has
		// none; otherwise the URL is opened with ACTION_VIEW.
		if (isAppInstalled(packageName)) {
			try {
				Intent intent = getLaunchIntent(packageName);
				if (intent != null) {
					activity.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(i);
		}
	}

	/**
	 * 获取默认入口Intent
	 */
	public Intent getLaunchIntent(String packageName) {

		if (packageName == null) {
			return null;
		}

		// getLaunchIntentForPackage returns null when the package has no launcher entry, which
		// openApp checks before starting it.
		PackageManager pm = activity.getPackageManager();
		return pm.getLaunchIntentForPackage(packageName);
	}

	/**
	 * 查询某应用程序是否已安装
	 * 
	 * @return 已安装返回值 true
	 */
	private boolean isAppInstalled(String packag) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that case ends in false.
			if (activity.getPackageManager().getPackageInfo(packag, 0) != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

}
