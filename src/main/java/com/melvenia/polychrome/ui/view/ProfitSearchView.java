/*
 * Shows four profit summaries taken from a RebateAmountResult in the launching intent, lets the
 * user pick a start and end date, and asks the server for the total over that range. Each date is
 * kept as year, zero-based month and day fields and is also shown as yyyyMMdd text. The two dialog
 * pickers keep the start on or before the end. The search reads the displayed texts and runs the
 * request on a worker thread. That thread stores historyAmount or errorMessage and posts code 1 or
 * 2 to handler, which hides the loading dialog and shows either the total or a toast.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.GetHistoryAmount;
import com.melvenia.control.bean.RebateAmountResult;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.time.DatePickerStyle;
import com.melvenia.polychrome.widget.time.DateTimePicker;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.Calendar;

public class ProfitSearchView extends ActivityView implements OnClickListener {
	
	private TextView yesterdayProfitView;
	private TextView weekMoneyView;
	private TextView monthMoneyView;
	private TextView totalMoneyView;
	private TextView startDateView;
	private TextView endDateView;
	private Button searchButton;
	private LinearLayout searchLayout;
	private TextView resultView; 
	
	/**
	 * Read from the launching intent's "profit" extra in initData; when it is null, initEvents
	 * shows 0 for all four summaries.
	 */
	private RebateAmountResult profitResult;
	
	/**
	 * Selected start date as Calendar fields, with the month zero-based. A -1 in any field means
	 * not chosen yet, which triggers the defaults in initEvents and pickStartDate.
	 */
	int startYear = -1;
	int startMonth = -1;
	int startDay = -1;
	
	/**
	 * End date in the same form. pickStartDate and pickEndDate keep it on or after the start by
	 * comparing year, then month, then day.
	 */
	int endYear = -1;
	int endMonth = -1;
	int endDay = -1;
	
	/**
	 * Written by the search worker thread and read by handler case 1, which shows a total of 0
	 * when it is null.
	 */
	GetHistoryAmount historyAmount = null;
	/**
	 * Static, so every instance shares it. The search thread writes it just before posting message
	 * 2, and handler reads it there.
	 */
	private static String errorMessage;
	
	public ProfitSearchView(Context context, ResultCallback resultCallback) {
		super(context, resultCallback);
	}

	/**
	 * Must run before initEvents, which dereferences every view found here and reads profitResult.
	 */
	@Override
	protected void initData() {
		Intent intent = activity.getIntent();
		if(intent != null){
			profitResult = (RebateAmountResult) intent.getSerializableExtra("profit");
		}
		
		yesterdayProfitView = (TextView) this.findViewById2(R.id.activity_yesteder_profit_tv);
		weekMoneyView = (TextView) this.findViewById2(R.id.activity_profit_search_week_money_tv);
		monthMoneyView = (TextView) this.findViewById2(R.id.activity_profit_search_month_money_tv);
		totalMoneyView = (TextView) this.findViewById2(R.id.activity_profit_search_total_money_tv);
		startDateView = (TextView) this.findViewById2(R.id.activity_profit_search_start_date_tv);
		endDateView = (TextView) this.findViewById2(R.id.activity_profit_search_end_date_tv);
		searchButton = (Button) this.findViewById2(R.id.activity_profit_search_btn);
		searchLayout = (LinearLayout) this.findViewById2(R.id.activity_profit_search_ll);
		resultView = (TextView) this.findViewById2(R.id.activity_profit_search_result_tv);
		
	}

	@Override
	protected void initEvents() {
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
		// Each summary falls back to the string "0" when its field is blank, so every format
		// resource always receives an argument.
		if(profitResult != null){
			
			if(!StringUtil2.isBlank(profitResult.yesterdayAmount))
			{
				yesterdayProfitView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.yesteday_profit),profitResult.yesterdayAmount)));
	
			}
			else
			{
				yesterdayProfitView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.yesteday_profit),"0")));
			}
			
			if(!StringUtil2.isBlank(profitResult.weekAmount))
			{
				weekMoneyView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.week_profit),profitResult.weekAmount)));
			}
			else
			{
				weekMoneyView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.week_profit),"0")));
			}
			
			if(!StringUtil2.isBlank(profitResult.monthAmount))
			{
				monthMoneyView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.month_profit),profitResult.monthAmount)));
			}
			else
			{
				monthMoneyView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.month_profit),"0")));
			}
			
			if(!StringUtil2.isBlank(profitResult.totalRebateAmount))
			{
				totalMoneyView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.total_profit),profitResult.totalRebateAmount)));
			}
			else
			{
				totalMoneyView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.total_profit),"0")));
			}
		}
		else {
			yesterdayProfitView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.yesteday_profit),"0")));
			weekMoneyView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.week_profit),"0")));
			monthMoneyView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.month_profit),"0")));
			totalMoneyView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.total_profit),"0")));
		}
		
		// Both dates default to yesterday. Calendar.add rolls across month and year boundaries, so
		// on the first of a month the default becomes the previous month's last day.
		if(startYear == -1 || startMonth == -1|| startDay == -1){
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, -1);
			startYear = calendar.get(Calendar.YEAR);
			startMonth = calendar.get(Calendar.MONTH);
			startDay = calendar.get(Calendar.DATE);
			setStartDateText(startYear, startMonth, startDay);
		}
		if(endYear == -1 || endMonth == -1|| endDay == -1){
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, -1);
			endYear = calendar.get(Calendar.YEAR);
			endMonth = calendar.get(Calendar.MONTH);
			endDay = calendar.get(Calendar.DATE);
			setEndDateText(endYear, endMonth, endDay);
		}
	}




	@Override
	public int getContentLayoutId() {
		return R.layout.activity_profit_search;
	}
	
	/**
	 * Search results arrive through handler instead, so this view handles no request codes here.
	 */
	@Override
	/** 处理逻辑请求回调 */
	protected void onResult(int requestCode, ResultUtil<?> result) {

	}
	
	@Override
	protected View createTitleView() {
		return createBackPressTitle(R.string.profit_search);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.activity_profit_search_start_date_tv:
				pickStartDate();
				break;
			case R.id.activity_profit_search_end_date_tv:
				// The end picker validates against the start fields, so choosing an end date is
				// refused with a toast until a start date exists.
				if(startYear != -1 && startMonth != -1 && startDay != -1){
					pickEndDate();
				}else{
					ToastUtil.makeToast(activity, context.getString(R.string.profit_search_view_toast_two)).show();
				}
				break;
			case R.id.activity_profit_search_btn:
				// The search uses the displayed yyyyMMdd texts, not the int fields. Appending six
				// zeros turns each eight-digit date into a 14-character string.
				String startDate = startDateView.getText().toString();
				String endDate = endDateView.getText().toString();
				if(StringUtil2.isBlank(startDate) || StringUtil2.isBlank(endDate)){
					ToastUtil.makeToast(context, context.getString(R.string.profit_search_view_toast_three)).show();
				}else{
					searchProfit(startDate + "000000", endDate + "000000");
				}
				break;
		}
	}
	
	/**
	 * Opens a dialog picker preset to the current start date, or to today if none is set. The
	 * choice is committed only when it is not after the end date.
	 */
	public void pickStartDate(){
		LayoutInflater inflater = LayoutInflater.from(activity);
		View timepickerView = inflater.inflate(R.layout.timepicker, null);
		DatePickerStyle datePickerStyle = new DatePickerStyle(activity);
		final DateTimePicker picker = new DateTimePicker(timepickerView);
		picker.containerHeight = datePickerStyle.getContainerHeight();
		
		// Unlike the default in initEvents, this fallback uses today rather than yesterday.
		if(startYear == -1 || startMonth == -1|| startDay == -1){
			Calendar calendar = Calendar.getInstance();
			startYear = calendar.get(Calendar.YEAR);
			startMonth = calendar.get(Calendar.MONTH);
			startDay = calendar.get(Calendar.DATE);
		}
		picker.setDate(startYear, startMonth, startDay);
		
		Button sureBtn = (Button) timepickerView.findViewById(R.id.sure_btn);
		Button cancelBtn = (Button) timepickerView.findViewById(R.id.cancel_btn);
		TextView choiceTV = (TextView)timepickerView.findViewById(R.id.choice_tv);
		choiceTV.setText(R.string.choice_date);
		final Dialog dialog = new Dialog(activity, R.style.dialogTancStyle);
		dialog.setContentView(timepickerView);
		dialog.show();
		sureBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog != null)
					dialog.dismiss();
				int tempyear = picker.getYear();
				int tempmonth = picker.getMonth();
				int tempday = picker.getDay();
				
				// A start is accepted if it is in an earlier year, or the same year and an earlier
				// month, or the same month with a day no later than the end day. A rejected pick
				// leaves every start field and the text unchanged.
				if (tempyear < endYear || (tempyear == endYear && tempmonth < endMonth) || (tempyear == endYear && tempmonth == endMonth && tempday <= endDay)){
					startYear = tempyear;
					startMonth = tempmonth;
					startDay = tempday;
					setStartDateText(startYear, startMonth, startDay);
				}
				else{
					ToastUtil.showToast(activity, R.string.start_no_compare_end);
				}
				
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog != null)
					dialog.dismiss();
				
			}
		});
		
	}
	
	/**
	 * Builds yyyyMMdd text. The month is zero-based, so one is added, and both month and day are
	 * zero-padded; month 0 and day 5 become "01" and "05".
	 */
	void setStartDateText(int year,int month,int day){
		startDateView.setText(new StringBuilder().append(year)
		.append((month + 1) < 10 ? "0" + (month + 1) : (month + 1))
		.append((day < 10) ? "0" + day : day));
	}

	/**
	 * Mirror of pickStartDate for the end date. The preset falls back to today, and a pick is
	 * committed only when it is on or after the start.
	 */
	public void pickEndDate(){
		LayoutInflater inflater = LayoutInflater.from(activity);
		View timepickerView = inflater.inflate(R.layout.timepicker, null);
		DatePickerStyle datePickerStyle = new DatePickerStyle(activity);
		final DateTimePicker picker = new DateTimePicker(timepickerView);
		picker.containerHeight = datePickerStyle.getContainerHeight();
		
		if(endYear == -1 || endMonth == -1|| endDay == -1){
			Calendar calendar = Calendar.getInstance();
			endYear = calendar.get(Calendar.YEAR);
			endMonth = calendar.get(Calendar.MONTH);
			endDay = calendar.get(Calendar.DATE);
		}
		picker.setDate(endYear, endMonth, endDay);
		
		Button sureBtn = (Button) timepickerView.findViewById(R.id.sure_btn);
		Button cancelBtn = (Button) timepickerView.findViewById(R.id.cancel_btn);
		TextView choiceTV = (TextView)timepickerView.findViewById(R.id.choice_tv);
		choiceTV.setText(R.string.choice_date);
		
		final Dialog dialog = new Dialog(activity, R.style.dialogTancStyle);
		dialog.setContentView(timepickerView);
		dialog.show();
		sureBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog != null)
					dialog.dismiss();
				
				int tempyear = picker.getYear();
				int tempmonth = picker.getMonth();
				int tempday = picker.getDay();
				
				// The end must be on or after the start, and equal dates are allowed, so a one-day
				// range is possible.
				if (tempyear > startYear || (tempyear == startYear && tempmonth > startMonth) || (tempyear == startYear && tempmonth == startMonth && tempday >= startDay)){
					endYear = tempyear;
					endMonth = tempmonth;
					endDay = tempday;
					setEndDateText(endYear, endMonth, endDay);
				}
				else{
					ToastUtil.showToast(activity, R.string.profit_search_date_compare);
				}
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog != null)
					dialog.dismiss();
				
			}
		});
	}
	
	/**
	 * Uses the same yyyyMMdd rendering as setStartDateText, so both texts have the same
	 * eight-digit shape that the search relies on.
	 */
	void setEndDateText(int year,int month,int day){
		endDateView.setText(new StringBuilder().append(year)
		.append((month + 1) < 10 ? "0" + (month + 1) : (month + 1))
		.append((day < 10) ? "0" + day : day));
	}

	/**
	 * Created with the Callback-only constructor, so it binds to the Looper of the thread
	 * constructing this view. The worker thread only sends message codes, and all view updates
	 * happen here.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				hideLoading();
				
				// The result row is shown on success and hidden again by case 2 on failure.
				searchLayout.setVisibility(View.VISIBLE);
				if(historyAmount != null)
				{
					if(!StringUtil2.isBlank(historyAmount.total))
					{
						resultView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.history_total_money),historyAmount.total)));
					}
					else
					{
						resultView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.history_total_money),"0")));
					}
				}
				else
				{
					resultView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.history_total_money),"0")));
				}
				
				break;

			case 2:
				hideLoading();
				// errorMessage is null when the server returned no result at all; the generic
				// toast covers that case.
				if (!StringUtil2.isBlank(errorMessage)) {
					ToastUtil.makeToast(context, errorMessage).show();
				}
				else
				{
					ToastUtil.makeToast(context, context.getString(R.string.profit_search_view_toast_one)).show();
				}	
				searchLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			// Returning true marks every message as handled, including unknown codes.
			return true;
		}

	});
	
	/**
	 * The request runs off the UI thread. The loading dialog shown here is hidden by both
	 * handler branches.
	 */
	private void searchProfit(final String startDate, final String endDate){
		
		this.showGreyLoading(R.string.searching_hint);
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// A successful response with no attached object counts as a failure, and its
				// server message is used for the toast.
				ResultUtil<GetHistoryAmount> resultUtil = new CaiYinFZBiz(context).getHistoryAmount(startDate, endDate);
				if(null != resultUtil && resultUtil.isSuccessed())
				{
					historyAmount = resultUtil.getAttachObj();
					
					if (historyAmount != null) {
						handler.sendEmptyMessage(1);
					}
					else
					{
						errorMessage = resultUtil.getResMsg();
						handler.sendEmptyMessage(2);
					}
				}
				else
				{
					errorMessage = resultUtil != null ? resultUtil.getResMsg() : null;
					handler.sendEmptyMessage(2);
				}
				
			}
		}).start();
	}
	

}
