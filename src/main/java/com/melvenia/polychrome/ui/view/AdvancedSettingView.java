/*
 * Shows the advanced settings screen: the chosen answer-mode name, two on/off switches and the
 * size of the image cache. onResume re-reads every value from CaiYinBaseSettingBiz, AppSettings
 * and the cache directory each time the screen returns, so changes made in AnswerModeActivity
 * appear on return without onResult. A single click listener handles all five views: it opens the
 * mode picker, flips and saves a switch preference, or confirms and clears the cache. The hasCache
 * field links the two halves: onResume computes it from the cache size and the clear action resets
 * it.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.FileSizeHelper;
import com.melvenia.polychrome.ui.AnswerModeActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.widget.DialogType;
import com.melvenia.polychrome.widget.MessageDialog;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.io.File;

/**
 * 高级设置View
 */
public class AdvancedSettingView extends ActivityView {
	View answerModeView;
	View pushSettingView;
	ImageView shortBindIv;
	View clearCacheView;
	TextView modeNameTv;
	TextView cacheSizeTv;
	ImageView pushSwitchIv;
	/**
	 * Decides whether tapping the clear row opens the confirm dialog or only shows the no-cache
	 * toast; it is recomputed on every resume and set to false after a clear.
	 */
	Boolean hasCache = true;
	/**
	 * Kept as a field so the OK and cancel listeners, which are built before the dialog exists,
	 * can dismiss it; a new dialog replaces it on each tap of the clear row.
	 */
	MessageDialog clearDialog;

	public AdvancedSettingView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		// initEvents attaches listeners to these references, so they must be resolved before it
		// runs.
		answerModeView = this.findViewById(R.id.mange_answer__mode_id);
		pushSettingView = this.findViewById(R.id.push_setting_id);
		shortBindIv = (ImageView) this.findViewById(R.id.mange_short_bind_iv);
		clearCacheView = this.findViewById(R.id.manage_clear_id);
		modeNameTv = (TextView) findViewById(R.id.manage_mode_name);
		cacheSizeTv = (TextView) findViewById(R.id.current_cache);
		pushSwitchIv = (ImageView) findViewById(R.id.push_on_off);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a mode picked in AnswerModeActivity (started for result 100)
		// shows here once that screen closes.
		CaiYinBaseSettingBiz caiyinBiz = new CaiYinBaseSettingBiz(activity);
		CaiXiangSetting casiXiangSetting = caiyinBiz.getCaiXiangSetting();
		// "7" is used only when no setting is stored; a stored setting whose getMode returns null
		// or empty also leaves the default name below.
		String mode = "7"; // 默认系统默认
		if (casiXiangSetting != null) {
			mode = casiXiangSetting.getMode();
		}
		String modeName = "系统默认"; // 默认系统默认
		if (mode != null && !mode.equals("")) {
			AppSettings.logDebug("mode=" + mode);
			// Each known code maps to one display name; an unlisted code such as "9" matches no
			// branch and keeps 系统默认.
			if (mode.equals("0")) {
				modeName = "水果经典";
			} else if (mode.equals("4")) {
				modeName = "经典蓝";
			} else if (mode.equals("1")) {
				modeName = "清新圆";
			} else if (mode.equals("5")) {
				modeName = "玻璃按钮";
			} else if (mode.equals("2")) {
				modeName = "三星经典";
			} else if (mode.equals("6")) {
				modeName = "经典黑";
			} else if (mode.equals("3")) {
				modeName = "趣味滑动";
			} else if (mode.equals("7")) {
				modeName = "系统默认";
			}
		}
		modeNameTv.setText(modeName);
		boolean shortBind = AppSettings.isShortBind();
		setSwitchState(shortBindIv, shortBind);
		boolean pushSwich = AppSettings.isPushRemindReceive();
		setSwitchState(pushSwitchIv, pushSwich);
		// The size comes from the visit image directory; null, an empty string or "0B" all count
		// as nothing to clear.
		String cacheSize=FileSizeHelper.getFormattedSize(FileManager
				.getVisitImagePath());
		if(cacheSize!=null&&!cacheSize.equals("")&&!cacheSize.equals("0B")){
			hasCache=true;
		}else{
			hasCache=false;
		}
		cacheSizeTv.setText("当前共有缓存"+cacheSize);

	}

	/**
	 * Only paints the switch image for the given state; the stored preference is not touched.
	 */
	private void setSwitchState(ImageView view, boolean isOn) {
		if (isOn) {
			view.setBackgroundResource(R.drawable.manage_switch_on);
		} else {
			view.setBackgroundResource(R.drawable.manage_switch_off);
		}

	}

	/**
	 * Paints the opposite image and returns the new state, which the caller must persist: isOn
	 * true shows the off image and returns false.
	 */
	private boolean toggleSwitch(ImageView view, boolean isOn) {
		if (isOn) {
			view.setBackgroundResource(R.drawable.manage_switch_off);
		} else {
			view.setBackgroundResource(R.drawable.manage_switch_on);
		}
		return !isOn;
	}

	@Override
	protected void initEvents() {
		pushSwitchIv.setOnClickListener(clickListener);
		answerModeView.setOnClickListener(clickListener);
		pushSettingView.setOnClickListener(clickListener);
		shortBindIv.setOnClickListener(clickListener);
		clearCacheView.setOnClickListener(clickListener);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.gaoji_setting_activity_layout;
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result) {

	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle(R.string.gaoji_setting_title);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mange_answer__mode_id:
				Intent intent = new Intent();
				intent.setClass(activity, AnswerModeActivity.class);
				activity.startActivityForResult(intent, 100);
				break;
			case R.id.push_on_off:
				// Writes the flipped value first, then reads it back so the image and toast match
				// what was stored.
				AppSettings.setPushRemindReceive(!AppSettings.isPushRemindReceive());
				setSwitchState(pushSwitchIv, AppSettings.isPushRemindReceive());
				if (AppSettings.isPushRemindReceive()) {
					ToastUtil.showToast(activity,
							R.string.toast_open_receive_notifycation);
				} else {
					ToastUtil.showToast(activity,
							R.string.toast_close_receive_notifycation);
				}
				break;
			case R.id.mange_short_bind_iv:
				boolean isOn = AppSettings.isShortBind();
				boolean newState = toggleSwitch(shortBindIv, isOn);
				AppSettings.setShortBind(newState);
				if (newState) {
					ToastUtil.showToast(activity, R.string.open_shortbind_tip);
				} else {
					ToastUtil.showToast(activity, R.string.close_shortbind_tip);
				}
				break;
			case R.id.manage_clear_id:
				if (hasCache) {
					View.OnClickListener okListener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// After deleting, hasCache goes false so a second tap shows the
							// no-cache toast until the next onResume measures the directory again.
							clearDialog.dismiss();
							File firstDir = new File(FileManager
									.getVisitImagePath());
							// Skips the walk when the directory was never created.
							if (firstDir.exists()) {
								deleteRecursively(firstDir);
							}
							hasCache = false;
							cacheSizeTv.setText(R.string.zero_cache);
							ToastUtil.showToast(activity,
									R.string.clear_cache_suc);
						}
					};

					View.OnClickListener cancelListener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							clearDialog.dismiss();
						}
					};
					clearDialog = new MessageDialog(
							activity,
							"",
							DialogType.TIP,
							activity.getString(R.string.be_sure_to_clean_cache),
							activity.getString(R.string.you_log_out_sure),
							okListener, activity
									.getString(R.string.you_log_out_cancel),
							cancelListener);

					clearDialog.show();
				} else {
					ToastUtil.showToast(activity, R.string.no_cache_clean);
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Deletes every plain file under the directory, recursing into subdirectories; directories
	 * themselves are only walked. listFiles returns null for a non-directory or an I/O error, and
	 * the exception that follows is caught, ending the walk without notice.
	 */
	public void deleteRecursively(File file) {
		try {
			File[] files = file.listFiles();
			for (File f : files) {
				if (f.isDirectory()) {
					deleteRecursively(f);
				} else {
					f.delete();
				}
			}
		} catch (Exception e) {
			
		}
	}
}
