/*
 * Shows the call-interception settings kept in PresetSettings and lets the user change them. A
 * dialog picks the black/white list mode, TimerInterceptActivity (request code 1) edits the timed
 * window, and an image toggles the intercept notification. initData fills the three views once per
 * fragment instance, guarded by needLoad. Later changes reach the screen only through the dialog
 * callback, onActivityResult and the toggle handler. The timed summary is built the same way in
 * initData and onActivityResult, so a change to its format must be made in both.
 */
package com.melvenia.polychrome.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.ui.Interface.BtnOnClickListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.TimerInterceptActivity;
import com.melvenia.polychrome.ui.dialog.InterceptTypeDialog;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.tab.BaseViewPagerTabIndicatorActivity;

/**
 * 拦截设置
 * 
 * @ClassName: InterceptSetFragment
 */
public class InterceptSetFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Set in onCreate and again in initViews if still null; used as the Context for every
	 * PresetSettings call.
	 */
	protected BaseViewPagerTabIndicatorActivity activity;

	private LinearLayout blackWhiteTypeLayout;
	private TextView blackWhiteTypeText;
	private LinearLayout timerTypeLayout;
	private TextView timerTypeText;
	private ImageView hintSwitch;

	private boolean needLoad = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (BaseViewPagerTabIndicatorActivity) getActivity();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_interceptset;
	}

	@Override
	public void initViews(View v) {
		if (activity == null) {
			activity = (BaseViewPagerTabIndicatorActivity) getActivity();
		}
		blackWhiteTypeLayout = (LinearLayout) v
				.findViewById(R.id.black_white_intercept_type_ll);
		blackWhiteTypeText = (TextView) v
				.findViewById(R.id.black_white_intercept_type_tv);
		timerTypeLayout = (LinearLayout) v
				.findViewById(R.id.timer_intercept_type_ll);
		timerTypeText = (TextView) v
				.findViewById(R.id.timer_intercept_type_tv);
		hintSwitch = (ImageView) v
				.findViewById(R.id.hint_intercept_info_on_off);

	}

	@Override
	public void initListeners() {
		blackWhiteTypeLayout.setOnClickListener(this);
		timerTypeLayout.setOnClickListener(this);
		hintSwitch.setOnClickListener(this);
	}

	@Override
	public void initData() {
		if (needLoad) {
			needLoad = false;
			// Stored values lose their first two characters before display; a value shorter than
			// two characters makes substring throw.
			blackWhiteTypeText.setText(PresetSettings.getBlackWhiteIntercept(
					activity).substring(2));
			String startTime = PresetSettings.getInterStartTime(activity);
			String endTime = PresetSettings.getInterEndTime(activity);
			String nextDaySuffix = "";
			// A positive compareTime means the start is later than the end, e.g. 22:00 to 07:00.
			// The window then runs past midnight and the next-day suffix fills the third format
			// slot; otherwise an empty string fills it.
			if(DateUtil.compareTime(startTime, endTime)>0){
				nextDaySuffix= getString(R.string.intercept_set_fragment_the_next_day);
			}
			String time = String.format(activity.getResources()
					.getString(R.string.intercept_time_duan), startTime,
					endTime, nextDaySuffix);
			String week = PresetSettings.getWeekIntercept(activity);
			String weekStr = "";
			// The value "8" stands for every day. Any other value is a dash-separated list whose
			// parts each drop their first two characters and are joined with commas, e.g.
			// "aaX-bbY" gives "X,Y".
			if("8".equals(week)) {
				weekStr = getString(R.string.intercept_set_fragment_every_day);
			} else {
				String[] weeks = week.split("-");
				for (String w : weeks) {
					w = w.substring(2);
					weekStr += w + ",";
				}
				// Drops the trailing comma left by the loop.
				weekStr = weekStr.substring(0, weekStr.length() - 1);
			}
			String timerType = PresetSettings.getTimerType(activity);
			timerType = timerType.substring(2);
			timerTypeText.setText(String.format(activity.getResources()
					.getString(R.string.intercept_time_hint), time, weekStr,
					timerType));
			if (PresetSettings.isInterceptNotifi(activity)) {
				hintSwitch.setSelected(true);
			} else {
				hintSwitch.setSelected(false);
			}

		}
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.black_white_intercept_type_ll:
			final InterceptTypeDialog dialog = new InterceptTypeDialog(activity, 1);
			dialog.show(new BtnOnClickListener() {

				@Override
				public void btnonclick(int viewId, Object o) {
					// Once the dialog reports a choice, the label is re-read from PresetSettings
					// rather than taken from the callback argument.
					dialog.dismiss();
					blackWhiteTypeText.setText(PresetSettings
							.getBlackWhiteIntercept(activity).substring(2));
				}
			});
			break;
		case R.id.timer_intercept_type_ll:
			Intent intent = new Intent(activity, TimerInterceptActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.hint_intercept_info_on_off:
			// Flips the image's selected state and stores the same value, keeping view and
			// preference in step.
			if (hintSwitch.isSelected()) {
				hintSwitch.setSelected(false);
				PresetSettings.setInterceptNotifi(activity, false);
			} else {
				hintSwitch.setSelected(true);
				PresetSettings.setInterceptNotifi(activity, true);
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return re-renders the summary, and only for request code 1.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				String startTime = PresetSettings.getInterStartTime(activity);
				String endTime = PresetSettings.getInterEndTime(activity);
				String nextDaySuffix = "";
				if(DateUtil.compareTime(startTime, endTime)>0){
					nextDaySuffix= getString(R.string.intercept_set_fragment_the_next_day);
				}
				String time = String.format(activity.getResources()
						.getString(R.string.intercept_time_duan), startTime,
						endTime, nextDaySuffix);
				String week = PresetSettings.getWeekIntercept(activity);
				
				String weekStr = "";
				if("8".equals(week)) {
					weekStr = getString(R.string.intercept_set_fragment_every_day);
				} else {
					String[] weeks = week.split("-");
					for (String w : weeks) {
						w = w.substring(2);
						weekStr += w + ",";
					}
					weekStr = weekStr.substring(0, weekStr.length() - 1);
				}

				String timerType = PresetSettings.getTimerType(activity);
				timerType = timerType.substring(2);
				timerTypeText.setText(String.format(activity.getResources()
						.getString(R.string.intercept_time_hint), time, weekStr,
						timerType));

			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
