/*
 * Shows update settings: the automatic update mode, the timing schedule, a contact-match switch
 * and a button that requests an update now. onResume reloads the labels and the switch from
 * AppSettings each time the screen comes back, so changes made in ManageUpdate or
 * TimingManageUpdateActivity show on return. Clicks open those screens, toggle the stored
 * contact-match flag, or send an update request through the callback. The result of that request
 * is handled in onResult under id 4104. Both the update and the contact-match actions need a saved
 * login; without one, a login is started instead.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.ManageUpdate;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.TimingManageUpdateActivity;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.util.AppSettings;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class UpdateManageView2 extends ActivityView {

	
	private View modeLayout;

	private TextView updateModeName;

	private ImageView contractSwitch;

	private Button updateCallButton;

	private View timingLayout;

	private TextView timingTypeName;
	
	private ImageView timingUpdateLine;
	
	
	public UpdateManageView2 (Context context,ResultCallback callback) {
		super(context,callback);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Modes "0", "1" and "2" each pick a label; any other value keeps the previous text.
		if (AppSettings.getUpdateMode().equals("0")) {
			updateModeName.setText(R.string.update_manage_always);
		} else if (AppSettings.getUpdateMode().equals("1")) {
			updateModeName.setText(R.string.update_manage_wifi);
		} else if ("2".equals(AppSettings.getUpdateMode())){ 
			updateModeName.setText(R.string.update_timing_schdual);
		} 
		
		// The timing row and its divider line are shown only for mode "2".
		if ("2".equals(AppSettings.getUpdateMode())) {
			timingLayout.setVisibility(View.VISIBLE);
			timingUpdateLine.setVisibility(View.VISIBLE);
		} else {
			timingLayout.setVisibility(View.GONE);
			timingUpdateLine.setVisibility(View.GONE);
		}
		
		// Timing types 1 to 3 each set a label; any other value keeps the current text.
		if (AppSettings.getTimingUpdateType() == 1) {
			timingTypeName.setText(R.string.timing_per_two_hours_update_manage);
		} else if (AppSettings.getTimingUpdateType() == 2) {
			timingTypeName.setText(R.string.timing_nine_six_update_manage);
		} else if (AppSettings.getTimingUpdateType() == 3) {
			timingTypeName.setText(R.string.timing_per_one_day_update_manage);
		}
		
		contractSwitch.setBackgroundResource(AppSettings.getIsMatch() ? R.drawable.manage_switch_on
				: R.drawable.manage_switch_off);
	}

	@Override
	protected void initData() {
		// 依次和布局中的id对应
		timingUpdateLine = (ImageView) findViewById(R.id.timeUpdate_line);
		modeLayout = findViewById(R.id.mange_update__mode_id);
		updateModeName = (TextView) findViewById(R.id.manage_update_mode_name);
		contractSwitch = (ImageView) findViewById(R.id.manage_contract_on_off);
		updateCallButton = (Button) findViewById(R.id.update_call_btn);
		timingLayout = findViewById(R.id.timing_update);
		timingTypeName = (TextView) findViewById(R.id.timing_update_type_name);
	}

	@Override
	protected void initEvents() {
		timingLayout.setOnClickListener(clickListener);
		modeLayout.setOnClickListener(clickListener);
		contractSwitch.setOnClickListener(clickListener);
		updateCallButton.setOnClickListener(clickListener);
	}

	/**
	 * 点击事件
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.mange_update__mode_id:// 自动更新方式
				Intent i = new Intent();
				i.setClass(activity, ManageUpdate.class);
				activity.startActivity(i);
				break;
			case R.id.timing_update:// 定时更新方式
				activity.startActivity(new Intent(activity, TimingManageUpdateActivity.class));
				break;

			case R.id.update_call_btn:// 点击立即回调更新

				// With a saved login, a grey loading indicator is shown and the request goes to
				// the callback with id 4104, which onResult also handles; with no callback the
				// indicator stays visible.
				if (AppSettings.isSaveLogin()) {
					showGreyLoading(R.string.updating_tip);
					if (callback != null) {
						callback.onResult(4104, null);
					}
				} else {
					LoginHelper.loginDefault(activity, false);
				}
				break;
			case R.id.manage_contract_on_off:// 联系人匹配开关

				toggleContactMatch();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 切换联系人匹配开关
	 */
	private void toggleContactMatch() {
		// The switch image is flipped first, then the inverted flag is saved and the matching
		// toast shown; for example, a stored true shows the off image, saves false and shows the
		// close tip.
		if (AppSettings.isSaveLogin()) {
			boolean isContract = AppSettings.getIsMatch();
			if (isContract) {
				contractSwitch.setBackgroundResource(R.drawable.manage_switch_off);
			} else {
				contractSwitch.setBackgroundResource(R.drawable.manage_switch_on);
			}
			isContract = !isContract;
			AppSettings.setIsMatch(isContract);
			if (isContract) {
				ToastUtil.showToast(activity, R.string.toast_open_contacts_tip);
			} else {
				ToastUtil.showToast(activity, R.string.toast_close_contacts_tip);
			}
		} else {
			LoginHelper.loginDefault(activity, false);
		}
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.ring_setting;
	}

	@Override
	protected void onResult(int funcId, ResultUtil<?> result) {
		switch (funcId) {
		case 4104:
			// A null result leaves the loading indicator shown; otherwise the attached object must
			// be a Boolean, and its unboxed value picks the success or failure toast.
			if (result != null) {
				hideLoading();
				boolean isSuccess = (Boolean) result.getAttachObj();
				if (isSuccess) {
					ToastUtil.showToast(activity, R.string.toast_click_update_suc);
				} else {
					ToastUtil.showToast(activity, R.string.toast_click_update_fail);
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected View createTitleView() {
		return createBackPressTitle("");
	}

}
