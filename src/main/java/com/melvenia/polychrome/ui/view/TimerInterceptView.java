/*
 * Shows and edits the timed-intercept settings: an on/off switch, the intercept type, a start–end
 * time range and the weekdays it repeats on. Every value lives in PresetSettings. initEvents reads
 * these values into the labels. Each click handler either toggles a value directly or opens a
 * dialog whose callback rereads the stored value and refreshes its own label. A confirmed change
 * made through a dialog or the time picker calls setResult(RESULT_OK) on the host activity.
 * initData must run before initEvents, because initEvents uses the views that initData looks up.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.Interface.BtnOnClickListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.dialog.InterceptTypeDialog;
import com.melvenia.polychrome.ui.dialog.WeekRepeatDialog;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.widget.time.DatePickerStyle;
import com.melvenia.polychrome.widget.time.DateTimePicker;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class TimerInterceptView extends ActivityView implements
		View.OnClickListener {

	public TimerInterceptView(Context context, ResultCallback resultCallback) {
		super(context, resultCallback);
	}

	private LinearLayout typeLayout;
	private LinearLayout timeLayout;
	private LinearLayout repeatLayout;

	private TextView typeText;
	private TextView timeText;
	private TextView repeatText;
	private ImageView onOffSwitch;

	@Override
	protected void initData() {
		// All views come from R.layout.activity_timer_intercept, which getContentLayoutId returns;
		// every handler below relies on these lookups having found their views.
		onOffSwitch = (ImageView) findViewById(R.id.timer_intercept_on_off);
		typeLayout = (LinearLayout) findViewById(R.id.timer_intercept_type_ll);
		typeText = (TextView) findViewById(R.id.timer_intercept_type_tv);
		timeLayout = (LinearLayout) findViewById(
				R.id.start_timer_intercept_time_ll);
		timeText = (TextView) findViewById(R.id.start_timer_intercept_time_tv);
		repeatLayout = (LinearLayout) findViewById(R.id.repeat_date_ll);
		repeatText = (TextView) findViewById(R.id.repeat_date_tv);

	}

	@Override
	protected void initEvents() {
		onOffSwitch.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		repeatLayout.setOnClickListener(this);

		// The switch's selected state mirrors the stored flag, and onClick flips both together.
		if (PresetSettings.isTimerIntercept(activity)) {
			onOffSwitch.setSelected(true);
		} else {
			onOffSwitch.setSelected(false);
		}
		
		// The first two characters of the stored type are dropped before display, so the stored
		// value must be at least two characters long.
		typeText.setText(PresetSettings.getTimerType(activity).substring(2));
		
		String start = PresetSettings.getInterStartTime(activity);
		String end = PresetSettings.getInterEndTime(activity);
		String nextDay = "";
		// A positive result from compareTime(start, end) puts the nextDay suffix into the third
		// format slot; otherwise an empty string fills it.
		if (DateUtil.compareTime(start, end) > 0) {
			nextDay = "(次日)";
		}

		String fomatTime = activity.getResources().getString(
				R.string.intercept_time_duan);
		String time = String.format(fomatTime, start, end, nextDay);

		timeText.setText(time);
		
		String week = PresetSettings.getWeekIntercept(activity);
		// "8" stands for every day
		if ("8".equals(week)) {
			repeatText.setText("每天");
		} else {
			// Each dash-separated entry loses its first two characters, the rest are comma-joined,
			// and the trailing comma is cut off: a stored "ab1-cd3" shows "1,3". Every entry needs
			// at least two characters.
			String[] weeks = week.split("-");
			String day = "";
			for (String entry : weeks) {
				day += entry.substring(2) + ",";
			}
			day = day.substring(0, day.length() - 1);
			repeatText.setText(day);
		}
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_timer_intercept;
	}

	@Override
	protected void onResult(int id, ResultUtil<?> resultUtil) {
	}

	/**
	 * The back action only finishes the host activity; any RESULT_OK set by earlier edits stays in
	 * place.
	 */
	@Override
	protected View createTitleView() {
		return createBackTitle(R.string.timer_intercept_type,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						activity.finish();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timer_intercept_on_off:
			// Selected state and stored flag are flipped together so the switch and PresetSettings
			// stay in step.
			if (onOffSwitch.isSelected()) {
				onOffSwitch.setSelected(false);
				PresetSettings.setTimerIntercept(activity, false);
			} else {
				onOffSwitch.setSelected(true);
				PresetSettings.setTimerIntercept(activity, true);
			}
			break;
		case R.id.timer_intercept_type_ll:
			// The label is refreshed by rereading PresetSettings rather than from the callback
			// arguments, so it shows whatever the dialog left stored.
			final InterceptTypeDialog dialog = new InterceptTypeDialog(activity, 2); 
			
			dialog.show(new BtnOnClickListener() {

				@Override
				public void btnonclick(int arg0, Object arg1) {
					
					dialog.dismiss();
					typeText.setText(PresetSettings.getTimerType(activity).substring(2));
					activity.setResult(Activity.RESULT_OK);
				}
			});
			break;
		case R.id.start_timer_intercept_time_ll:
			showTimePickerDialog();
			break;
		case R.id.repeat_date_ll:
			final WeekRepeatDialog weekDialog = new WeekRepeatDialog(activity); 
			
			weekDialog.show(new BtnOnClickListener() {

				@Override
				public void btnonclick(int arg0, Object arg1) {
					
					weekDialog.dismiss();
					// Same formatting as in initEvents: "8" shows the every-day text; otherwise
					// entries are trimmed by two characters and comma-joined.
					String week = PresetSettings.getWeekIntercept(activity);
					if ("8".equals(week)) {
						repeatText.setText("每天");
					} else {
						String[] weeks = week.split("-");
						String day = "";
						for (String entry : weeks) {
							day += entry.substring(2) + ",";
						}
						day = day.substring(0, day.length() - 1);
						repeatText.setText(day);
					}
					activity.setResult(Activity.RESULT_OK);
				}
			});
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a dialog around an inflated time-picker layout that is preloaded with the stored
	 * start and end hours and minutes, and reveals that layout's intercept section. OK validates
	 * and persists the chosen range. Cancel only dismisses the dialog and leaves the settings
	 * untouched.
	 */
	public void showTimePickerDialog() {
		final Dialog dialog;

		View timepickerview = LayoutInflater.from(activity).inflate(
				R.layout.timepicker, null);
		DatePickerStyle style = new DatePickerStyle(activity);
		final DateTimePicker picker = new DateTimePicker(timepickerview, true);

		picker.containerHeight = style.getHeight();

		picker.setTime(PresetSettings.getInterStartHours(activity),
				PresetSettings.getInterStartMin(activity),
				PresetSettings.getInterEndHours(activity),
				PresetSettings.getInterEndMin(activity));

		LinearLayout intercept = (LinearLayout) timepickerview
				.findViewById(R.id.intercept_set_ll);
		intercept.setVisibility(View.VISIBLE);

		Button btnok = (Button) timepickerview.findViewById(R.id.sure_btn);
		Button btncancel = (Button) timepickerview
				.findViewById(R.id.cancel_btn);
		TextView choice = (TextView) timepickerview.findViewById(R.id.choice_tv);
		choice.setText(R.string.set_time_duan);

		dialog = new Dialog(activity, R.style.dialogTancStyle);
		dialog.setContentView(timepickerview);
		dialog.show();

		btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Start hour and minute are read from the picker's year-index and month-index
				// getters, and the end from its hour and minute getters; these four values are the
				// ones stored below.
				int start_h = picker.getYearIndex();
				int start_m = picker.getMonthIndex();
				int end_h = picker.getHour();
				int end_m = picker.getMinute();

				// A range whose start equals its end is rejected with a toast, and the dialog
				// stays open so another time can be picked.
				if ((start_h == end_h) && (start_m == end_m)) {
					ToastUtil.makeToast(activity, "开始时间和结束时间不能相同").show();
				} else {
					// Numeric fields are saved first, then the zero-padded "HH:mm" strings built
					// below, which the labels and compareTime read.
					PresetSettings.setInterStartHours(activity, start_h);
					PresetSettings.setInterStartMin(activity, start_m);
					PresetSettings.setInterEndHours(activity, end_h);
					PresetSettings.setInterEndMin(activity, end_m);

					// Values under 10 get a leading zero: hour 9 and minute 5 give "09:05", while
					// 14 and 30 give "14:30".
					String start_time = "";
					if (start_h < 10) {
						start_time += "0" + start_h;
					} else {
						start_time += start_h;
					}
					if (start_m < 10) {
						start_time += ":0" + start_m;
					} else {
						start_time += ":" + start_m;
					}
					String end_time = "";
					if (end_h < 10) {
						end_time += "0" + end_h;
					} else {
						end_time += end_h;
					}
					if (end_m < 10) {
						end_time += ":0" + end_m;
					} else {
						end_time += ":" + end_m;
					}
					PresetSettings.setInterStartTime(activity, start_time);
					PresetSettings.setInterEndTime(activity, end_time);
					if (dialog != null) {
						dialog.dismiss();
					}
				
					// Labels are rebuilt from the freshly stored strings, using the same nextDay
					// rule as initEvents.
					typeText.setText(PresetSettings.getTimerType(activity)
							.substring(2));
					String start = PresetSettings
							.getInterStartTime(activity);
					String end = PresetSettings.getInterEndTime(activity);
					String nextDay = "";
					if (DateUtil.compareTime(start, end) > 0) {
						nextDay = "(次日)";
					}
					String fomatTime = activity.getResources().getString(
							R.string.intercept_time_duan);
					String time = String.format(fomatTime, start, end,
							nextDay);
					timeText.setText(time);

					activity.setResult(Activity.RESULT_OK);
				}
			}
		});
		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}

}
