/*
 * Lets the user pick a status label and a start-to-end time window, then passes the choice to the
 * result callback for saving or cancelling. onResult with request code 4098 fills the time fields
 * and builds the label list, then updateDateText renders the window on startDateButton. The time
 * fields come from the stored status, or default to two and sixty-two minutes ahead. Picking a new
 * window takes two dialogs in order: the start picker stages its value in the pickedStart fields.
 * Only a valid end picked in the second dialog commits start and end together. Months are held
 * zero-based, as in Calendar, and every key and label adds one when formatting.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.MyStatusResult;
import com.melvenia.control.bean.PicLable;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.StatusAdapter;
import com.melvenia.polychrome.widget.time.DatePickerStyle;
import com.melvenia.polychrome.widget.time.DateTimePicker;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyStatusPage extends ActivityView {

	Button cancelStatusButton;
	ListView statusListView;
	ArrayList<PicLable> labelList = new ArrayList<PicLable>();
	StatusAdapter statusAdapter;

	TextView statusTipView;
	Button startDateButton;

	/**
	 * Row of the selected label in labelList, or -1 when none is selected; saving is refused while
	 * it is -1 or past the list's end.
	 */
	int selectedIndex = -1;
	/**
	 * Committed start of the window; startMonth is zero-based, so 0 is the first month.
	 */
	int startYear = 0;
	int startMonth = 0;
	int startDay = 0;
	int startHour = 0;
	int startMinute = 0;

	/**
	 * Start chosen in the first dialog, held apart from the committed start so that cancelling the
	 * end dialog leaves the committed start unchanged.
	 */
	int pickedStartYear = 0;
	int pickedStartMonth = 0;
	int pickedStartDay = 0;
	int pickedStartHour = 0;
	int pickedStartMinute = 0;

	/**
	 * Committed end of the window, using the same zero-based month as the start fields.
	 */
	int endYear = 0;
	int endMonth = 0;
	int endDay = 0;
	int endHour = 0;
	int endMinute = 0;

	Button titleSettingButton;

	/**
	 * Cancel and save pass their request to the callback with the button's id as the code and
	 * raise a grey loading indicator, which onResult hides; the date button opens the start
	 * picker.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancelStatusBtn:
				showGreyLoading(R.string.canceling_status);
				callback.onResult(R.id.cancelStatusBtn, null);
				break;
			case R.id.titleRightBtn:
				// Saving needs a selected label whose index is still inside labelList; otherwise
				// the choice_status toast appears.
				if ((selectedIndex != -1) && (labelList != null) && (labelList.size() > selectedIndex)) {
					Calendar nowCalendar = Calendar.getInstance();
					// 时间各段补零，保证按字符串比较时顺序正确
					String nowKey = "" + nowCalendar.get(Calendar.YEAR)
							+ ((nowCalendar.get(Calendar.MONTH) + 1) < 10 ? "0" + (nowCalendar.get(Calendar.MONTH) + 1) : (nowCalendar
									.get(Calendar.MONTH) + 1))
							+ (nowCalendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + nowCalendar.get(Calendar.DAY_OF_MONTH) : nowCalendar
									.get(Calendar.DAY_OF_MONTH))
							+ (nowCalendar.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + nowCalendar.get(Calendar.HOUR_OF_DAY) : nowCalendar
									.get(Calendar.HOUR_OF_DAY))
							+ (nowCalendar.get(Calendar.MINUTE) < 10 ? "0" + nowCalendar.get(Calendar.MINUTE) : nowCalendar.get(Calendar.MINUTE));
					// startMonth gets one added before padding, so a stored 2 becomes 03, and a
					// minute of 7 becomes 07, giving twelve characters like nowKey.
					String startKey = "" + startYear + (((startMonth + 1) < 10) ? ("0" + (startMonth + 1)) : (startMonth + 1)) + (startDay < 10 ? "0" + startDay : startDay)
							+ (startHour < 10 ? "0" + startHour : startHour) + (startMinute < 10 ? "0" + startMinute : startMinute);
					// The callback receives the label id, the start key and the end key in that
					// order, each key in yyyyMMddHHmm form.
					String[] statusArgs = new String[3];
					statusArgs[0] = labelList.get(selectedIndex).lableId;
					statusArgs[1] = startKey;
					statusArgs[2] = "" + endYear + (((endMonth + 1) < 10) ? ("0" + (endMonth + 1)) : (endMonth + 1)) + (endDay < 10 ? "0" + endDay : endDay) + (endHour < 10 ? "0" + endHour : endHour)
							+ (endMinute < 10 ? "0" + endMinute : endMinute);
					// Only a start strictly later than the current minute is sent. An equal or
					// earlier start shows statu_start_compare_tip, for example the default start
					// two minutes ahead once that time has passed.
					if (nowKey.compareTo(startKey) < 0) {
						showGreyLoading(R.string.saving_status);
						callback.onResult(R.id.titleRightBtn, statusArgs);
					} else {
						ToastUtil.showToast(activity, activity.getResources().getString(R.string.statu_start_compare_tip));
					}
				} else {
					ToastUtil.showToast(activity, activity.getResources().getString(R.string.choice_status));
				}

				break;
			case R.id.start_date:
				showStartDatePicker();
				break;
			default:
				break;
			}
		}
	};

	public MyStatusPage(Context activity, ResultCallback callback) {
		super(activity, callback);
	}

	@Override
	protected void initData() {
		statusTipView = (TextView) findView(R.id.my_status_tip);
		cancelStatusButton = (Button) findView(R.id.cancelStatusBtn);
		statusListView = (ListView) findView(R.id.my_status_listview);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		// Screen width is split into 72 units by integer division, and each side margin is 13
		// units; a 1080-pixel width gives a unit of 15 and margins of 195 pixels.
		int unit = widthPixels / 72;

		int margin = 13 * unit;

		params.setMargins(margin, 0, margin, 0);
		statusListView.setLayoutParams(params);

		startDateButton = (Button) findView(R.id.start_date);
		startDateButton.setOnClickListener(clickListener);
	}

	@Override
	protected View createTitleView() {
		View view = createBackPressTitle(R.string.my_status);
		// The title bar's right button becomes the save button; initEvents attaches clickListener
		// to it, so it relies on this field being set here.
		titleSettingButton = (Button) view.findViewById(R.id.titleRightBtn);
		titleSettingButton.setVisibility(View.VISIBLE);
		titleSettingButton.setText(R.string.title_setting);
		return view;
	}

	void updateDateText() {
		// The array holds separators and padded values, and the years are added outside it, giving
		// yyyy/MM/dd HH:mm—yyyy/MM/dd HH:mm. A startMonth of 0 with startDay 5 appears as 01/05.
		String[] keyArgs = new String[] { "/", (((startMonth + 1) < 10) ? ("0" + (startMonth + 1)) : (startMonth + 1)) + "/", (startDay < 10 ? "0" + startDay : startDay) + " ",
				(startHour < 10 ? "0" + startHour : startHour) + ":", (startMinute < 10 ? "0" + startMinute : startMinute) + "—", "/", (((endMonth + 1) < 10) ? ("0" + (endMonth + 1)) : (endMonth + 1)) + "/",
				(endDay < 10 ? "0" + endDay : endDay) + " ", (endHour < 10 ? "0" + endHour : endHour) + ":", "" + (endMinute < 10 ? "0" + endMinute : endMinute) };
		
		startDateButton.setText(startYear+keyArgs[0]+keyArgs[1]+keyArgs[2]+keyArgs[3]+keyArgs[4]+endYear+keyArgs[5]+keyArgs[6]+keyArgs[7]+keyArgs[8]+keyArgs[9]);
	}

	@Override
	protected void initEvents() {
		cancelStatusButton.setOnClickListener(clickListener);
		titleSettingButton.setOnClickListener(clickListener);
		statusListView.setOnItemClickListener(itemClickListener);

	}

	/**
	 * Keeps a single selection: the previously selected label is cleared, the tapped one is
	 * marked, and the adapter redraws. Rows, and so taps, exist only after onResult has set
	 * statusAdapter.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {

			// Tapping the row that is already selected skips the clear step and just marks it
			// again.
			if ((selectedIndex != -1) && (selectedIndex != postion)) {
				labelList.get(selectedIndex).setSelectStatus(false);
			}
			selectedIndex = postion;
			labelList.get(selectedIndex).setSelectStatus(true);
			statusAdapter.notifyDataSetChanged();
		}
	};

	@Override
	public int getContentLayoutId() {
		return R.layout.my_status_layout;
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result) {
		// Loading is hidden first for every request code, so each reply, good or bad, ends the
		// indicator.
		hideLoading();
		switch (requestCode) {
		// For 4098 the attached object is read as a MyStatusResult whose times are yyyyMMddHHmm
		// strings.
		case 4098:
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());

			if ((result != null) && result.isSuccessed()) {
				MyStatusResult statusResult = (MyStatusResult) result.getAttachObj();
				// A stored window is used only when both times are present and have at least 12
				// characters; otherwise the defaults apply and the cancel button is hidden.
				if (statusResult != null && statusResult.startTime != null && statusResult.endTime != null && !statusResult.startTime.equals("") && !statusResult.endTime.equals("")
						&& statusResult.startTime.length() >= 12 && statusResult.endTime.length() >= 12) {
					cancelStatusButton.setVisibility(View.VISIBLE);
					statusTipView.setText(activity.getString(R.string.current_status_tip));
					// The first four characters are the year, then two each for month, day, hour
					// and minute; the month is lowered by one, so 03 is stored as 2.
					startYear = Integer.valueOf(statusResult.startTime.substring(0, 4));
					startMonth = Integer.valueOf(statusResult.startTime.substring(4, 6)) - 1;
					startDay = Integer.valueOf(statusResult.startTime.substring(6, 8));
					startHour = Integer.valueOf(statusResult.startTime.substring(8, 10));
					startMinute = Integer.valueOf(statusResult.startTime.substring(10, 12));

					endYear = Integer.valueOf(statusResult.endTime.substring(0, 4));
					endMonth = Integer.valueOf(statusResult.endTime.substring(4, 6)) - 1;
					endDay = Integer.valueOf(statusResult.endTime.substring(6, 8));
					endHour = Integer.valueOf(statusResult.endTime.substring(8, 10));
					endMinute = Integer.valueOf(statusResult.endTime.substring(10, 12));
				} else {
					statusTipView.setText(activity.getString(R.string.my_status_tip));
					cancelStatusButton.setVisibility(View.GONE);

					// The default start is two minutes from now and the default end sixty-two
					// minutes from now, a one-hour window whose start is ahead of the current
					// minute when first shown.
					long currentTime = System.currentTimeMillis();
					String currentAddTwoMinuteTime = dateFormat.format(new Date(currentTime + 2 * 60 * 1000));
					String currentAddOneHourAndTwoMinuteTime = dateFormat.format(new Date(currentTime + 62 * 60 * 1000));

					startYear = Integer.valueOf(currentAddTwoMinuteTime.substring(0, 4));
					startMonth = Integer.valueOf(currentAddTwoMinuteTime.substring(4, 6)) - 1;
					startDay = Integer.valueOf(currentAddTwoMinuteTime.substring(6, 8));
					startHour = Integer.valueOf(currentAddTwoMinuteTime.substring(8, 10));
					startMinute = Integer.valueOf(currentAddTwoMinuteTime.substring(10, 12));

					endYear = Integer.valueOf(currentAddOneHourAndTwoMinuteTime.substring(0, 4));
					endMonth = Integer.valueOf(currentAddOneHourAndTwoMinuteTime.substring(4, 6)) - 1;
					endDay = Integer.valueOf(currentAddOneHourAndTwoMinuteTime.substring(6, 8));
					endHour = Integer.valueOf(currentAddOneHourAndTwoMinuteTime.substring(8, 10));
					endMinute = Integer.valueOf(currentAddOneHourAndTwoMinuteTime.substring(10, 12));
				}

				// Labels are replaced only when the reply has a non-empty list. The first label
				// flagged as selected sets selectedIndex; if none is flagged, selectedIndex keeps
				// its value.
				if (statusResult != null && statusResult.statusLableList != null && statusResult.statusLableList.moodLableList != null && statusResult.statusLableList.moodLableList.size() > 0) {
					labelList = statusResult.statusLableList.moodLableList;
					int size = labelList.size();
					boolean select = false;
					for (int i = 0; i < size; i++) {
						select = labelList.get(i).getSelectStatus();
						if (select) {
							selectedIndex = i;
							break;
						}
					}

					statusAdapter = new StatusAdapter(labelList, activity);
					statusListView.setAdapter(statusAdapter);
				}

			} else {
				// A failed or missing reply gets the same default window, and the toast shows the
				// server message, or get_status_fail when there is none.
				long currentTime = System.currentTimeMillis();
				String currentAddTwoMinuteTime = dateFormat.format(new Date(currentTime + 2 * 60 * 1000));
				String currentAddOneHourAndTwoMinuteTime = dateFormat.format(new Date(currentTime + 62 * 60 * 1000));

				startYear = Integer.valueOf(currentAddTwoMinuteTime.substring(0, 4));
				startMonth = Integer.valueOf(currentAddTwoMinuteTime.substring(4, 6)) - 1;
				startDay = Integer.valueOf(currentAddTwoMinuteTime.substring(6, 8));
				startHour = Integer.valueOf(currentAddTwoMinuteTime.substring(8, 10));
				startMinute = Integer.valueOf(currentAddTwoMinuteTime.substring(10, 12));

				endYear = Integer.valueOf(currentAddOneHourAndTwoMinuteTime.substring(0, 4));
				endMonth = Integer.valueOf(currentAddOneHourAndTwoMinuteTime.substring(4, 6)) - 1;
				endDay = Integer.valueOf(currentAddOneHourAndTwoMinuteTime.substring(6, 8));
				endHour = Integer.valueOf(currentAddOneHourAndTwoMinuteTime.substring(8, 10));
				endMinute = Integer.valueOf(currentAddOneHourAndTwoMinuteTime.substring(10, 12));

				String tip = "";
				if (result != null && result.getResMsg() != null) {
					tip = result.getResMsg();
				} else {
					tip = activity.getResources().getString(R.string.get_status_fail);
				}
				ToastUtil.showToast(activity, tip);
			}
			updateDateText();
			break;
		// Reply to the save request: any server message is shown, and the activity closes only on
		// success; the cancel reply below is handled the same way.
		case R.id.titleRightBtn:
			hideLoading();
			if (result != null && result.getResMsg() != null) {
				ToastUtil.showToast(activity, result.getResMsg());
			}
			if (result != null && result.isSuccessed()) {
				activity.finish();
			}
			break;
		case R.id.cancelStatusBtn:
			hideLoading();
			if (result != null && result.getResMsg() != null) {
				ToastUtil.showToast(activity, result.getResMsg());
			}
			if (result != null && result.isSuccessed()) {
				activity.finish();
			}

		default:
			break;
		}
	}

	/**
	 * Opens the first dialog, seeded with the committed start. Confirming checks the picked time,
	 * to the minute, against the clock read at that moment. A later time is staged and the end
	 * picker opens; otherwise a toast appears and the dialog stays. Cancelling only dismisses it.
	 */
	public void showStartDatePicker() {

		final View timepickerview = LayoutInflater.from(activity).inflate(R.layout.timepicker, null);
		DatePickerStyle mDateTimePickerStyle = new DatePickerStyle(activity);
		final DateTimePicker mDateTimePicker = new DateTimePicker(timepickerview);
		mDateTimePicker.containerHeight = mDateTimePickerStyle.getContainerHeight();
		mDateTimePicker.setDateTimeAll(startYear, startMonth, startDay, startHour, startMinute);

		final Button sureBut = (Button) timepickerview.findViewById(R.id.sure_btn);
		final Button cancleBut = (Button) timepickerview.findViewById(R.id.cancel_btn);
		sureBut.setText("下一步");
		TextView titleView = (TextView) timepickerview.findViewById(R.id.choice_tv);
		titleView.setText(R.string.choice_start_date);
		final Dialog dialog = new Dialog(activity, R.style.dialogTancStyle);
		dialog.setContentView(timepickerview);
		dialog.show();

		sureBut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Calendar nowCalendar = Calendar.getInstance();

				int nowYear = nowCalendar.get(Calendar.YEAR);
				int nowMonth = nowCalendar.get(Calendar.MONTH);
				int nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
				int nowHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
				int nowMinute = nowCalendar.get(Calendar.MINUTE);
				int pickedYear = mDateTimePicker.getYear();
				int pickedMonth = mDateTimePicker.getMonth();
				int pickedDay = mDateTimePicker.getDay();
				int pickedHour = mDateTimePicker.getHour();
				int pickedMinute = mDateTimePicker.getMinute();
				// Tests that the picked time is strictly later than now: a larger year passes, and
				// each equal field hands the decision to the next smaller one, down to the minute.
				// Picker months are compared with Calendar.MONTH, so both must use the zero-based
				// scale.
				if ((pickedYear > nowYear) || ((pickedYear == nowYear) && (pickedMonth > nowMonth))
						|| ((pickedYear == nowYear) && (pickedMonth == nowMonth) && (pickedDay > nowDay))
						|| ((pickedYear == nowYear) && (pickedMonth == nowMonth) && (pickedDay == nowDay) && (pickedHour > nowHour))
						|| ((pickedYear == nowYear) && (pickedMonth == nowMonth) && (pickedDay == nowDay) && (pickedHour == nowHour) && (pickedMinute > nowMinute))) {
					if (dialog != null) {
						dialog.dismiss();
					}
					// Only the staging fields change here; the committed start changes when the
					// end picker confirms.
					pickedStartYear = pickedYear;
					pickedStartMonth = pickedMonth;
					pickedStartDay = pickedDay;
					pickedStartHour = pickedHour;
					pickedStartMinute = pickedMinute;

					showEndDatePicker();
				} else {
					ToastUtil.showToast(activity, R.string.statu_start_compare_tip);
				}
			}
		});

		cancleBut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Opens the second dialog, seeded with the committed end. The same field-by-field test
	 * requires the end to be strictly later than the staged start. On success the staged start and
	 * the picked end are committed and the date text is redrawn. Cancelling here discards the
	 * staged start.
	 */
	public void showEndDatePicker() {
		final View timepic = LayoutInflater.from(activity).inflate(R.layout.timepicker, null);
		DatePickerStyle mDateTimePickerStyle = new DatePickerStyle(activity);
		final DateTimePicker endDateTimePicker = new DateTimePicker(timepic, true);
		endDateTimePicker.containerHeight = mDateTimePickerStyle.getContainerHeight();
		endDateTimePicker.setDateTimeAll(endYear, endMonth, endDay, endHour, endMinute);

		Button sureBut = (Button) timepic.findViewById(R.id.sure_btn);
		Button cancelBut = (Button) timepic.findViewById(R.id.cancel_btn);
		TextView titleView = (TextView) timepic.findViewById(R.id.choice_tv);
		titleView.setText(R.string.choice_end_date);
		final Dialog dialog = new Dialog(activity, R.style.dialogTancStyle);
		dialog.setContentView(timepic);
		dialog.show();
		sureBut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				int pickedEndYear = endDateTimePicker.getYear();
				int pickedEndMonth = endDateTimePicker.getMonth();
				int pickedEndDay = endDateTimePicker.getDay();
				int pickedEndHour = endDateTimePicker.getHour();
				int pickedEndMinute = endDateTimePicker.getMinute();
				if ((pickedEndYear > pickedStartYear) || ((pickedEndYear == pickedStartYear) && (pickedEndMonth > pickedStartMonth)) || ((pickedEndYear == pickedStartYear) && (pickedEndMonth == pickedStartMonth) && (pickedEndDay > pickedStartDay))
						|| ((pickedEndYear == pickedStartYear) && (pickedEndMonth == pickedStartMonth) && (pickedEndDay == pickedStartDay) && (pickedEndHour > pickedStartHour))
						|| ((pickedEndYear == pickedStartYear) && (pickedEndMonth == pickedStartMonth) && (pickedEndDay == pickedStartDay) && (pickedEndHour == pickedStartHour) && (pickedEndMinute > pickedStartMinute))) {

					if (dialog != null) {
						dialog.dismiss();
					}

					// Start and end are written together only after the check, so a window picked
					// through the dialogs never ends at or before its start.
					startYear = pickedStartYear;
					startMonth = pickedStartMonth;
					startDay = pickedStartDay;
					startHour = pickedStartHour;
					startMinute = pickedStartMinute;

					endYear = pickedEndYear;
					endMonth = pickedEndMonth;
					endDay = pickedEndDay;
					endHour = pickedEndHour;
					endMinute = pickedEndMinute;
					updateDateText();
				} else {
					ToastUtil.showToast(activity, R.string.statu_end_compare_tip);
				}
			}
		});

		cancelBut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}
}
