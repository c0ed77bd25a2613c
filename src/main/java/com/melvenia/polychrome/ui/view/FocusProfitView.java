/*
 * Shows the focus-profit page: yesterday's rebate and the running total, the current task card and
 * a paged list of past tasks. initEvents starts three background threads, one per request; each
 * stores its result in a field and posts a code to the handler, which alone updates views on the
 * handler's thread. History pages are fetched in blocks of 12: loadHistory fills newHistory, the
 * handler appends it to historyList and tells the list view how many arrived, and onLoadMore
 * requests the next block. Most widgets live in a header inflated separately and attached to the
 * history list, so clicks come from both header views and list rows.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.FzTopicTxt;
import com.melvenia.control.bean.RebateAmountResult;
import com.melvenia.control.bean.UserTask;
import com.melvenia.control.bean.UserTaskList;
import com.melvenia.control.bean.UserTaskResult;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.ScreenUtil;
import com.melvenia.polychrome.util.StringUtil;
import com.melvenia.polychrome.ui.CurFocusDetailActivity;
import com.melvenia.polychrome.ui.ExchangeHistoryActivity;
import com.melvenia.polychrome.ui.PBSTemplateActivity;
import com.melvenia.polychrome.ui.ProfitSearchActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.TaskHistoryAdapter;
import com.melvenia.polychrome.widget.listview.ScollLoadListView1;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 关注收益页：显示返利金额、当前任务和历史任务
 */
public class FocusProfitView extends ActivityView implements View.OnClickListener,
		LoadMoreListener {

	private ImageView backIv;
	private ImageView introIv;
	private TextView rebateMoneyTv;
	private TextView rebateTotalMoneyTv;
	private Button exchangeSearchBtn;
	private Button exchangeBillBtn;
	private Button exchangeHistoryBtn;
	private LinearLayout noProfitView;
	private LinearLayout profitView;
	/**
	 * Written by the rebate worker thread and read by handler code 1 and the search button; null
	 * until a request succeeds.
	 */
	private RebateAmountResult rebateAmount;

	private FrameLayout curTaskFrame;
	private LinearLayout curTaskLayout;
	private TextView curTaskTimeTv;
	private TextView curTaskTv;
	/**
	 * First entry of the current-task request; while null, taps on the task card do nothing.
	 */
	private UserTask curTask;
	private TextView curTaskMoneyTv;
	private TextView historyTitleTv;
	private ScollLoadListView1 historyListView;
	private View headerView;
	private TaskHistoryAdapter historyAdapter;
	/**
	 * Holds only the most recent page; a successful history response replaces it with the server's
	 * list.
	 */
	private List<UserTask> newHistory = new ArrayList<UserTask>();
	/**
	 * All pages loaded so far, in order; row positions in the list view index into it after
	 * subtracting the header.
	 */
	private List<UserTask> historyList = new ArrayList<UserTask>();
	/**
	 * True only while a later page, requested through onLoadMore, is in flight; it separates an
	 * empty first page (adapter cleared) from an empty later page (list kept). Codes 5 and 6 reset
	 * it.
	 */
	private boolean loadingMore = false;
	/**
	 * Stays true until a current-task response sets it, then is forwarded to the detail screen.
	 */
	private boolean hasFjUser = true;

	private TextView curTaskContentTv;
	private TextView curTaskDateTv;
	private TextView noProfitTipView;
	private Dialog tipDialog;
	/**
	 * Handler(Callback) binds to the looper of the thread that builds this view. Codes: 1 rebate
	 * loaded, 2 rebate failed, 3 current task found, 4 no current task, 5 history page loaded, 6
	 * history failed.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// An empty yesterday amount shows "0"; the total is formatted into the
				// focus_total_money template and rendered as HTML.
				if (rebateAmount != null) {
					LogUtil.log("有收益");
					showProfitView();
					// 显示返利金额
					if (!StringUtil.isEmpty(rebateAmount.yesterdayAmount)) {
						rebateMoneyTv.setText(rebateAmount.yesterdayAmount);
					} else {
						rebateMoneyTv.setText("0");
					}

					// 累计收益
					if (!StringUtil.isEmpty(rebateAmount.overplusAmount)) {
						rebateTotalMoneyTv.setText(Html.fromHtml(String.format(
								context.getResources().getString(
										R.string.focus_total_money),
								rebateAmount.overplusAmount)));
					} else {
						rebateTotalMoneyTv.setText(Html.fromHtml(String.format(
								context.getResources().getString(
										R.string.focus_total_money), "0")));
					}
				}
				break;
			// On failure both amounts are reset to "0" after the toast.
			case 2:
				ToastUtil.makeToast(activity,
						activity.getString(R.string.focus_view_toast_one))
						.show();
				rebateMoneyTv.setText("0");
				rebateTotalMoneyTv.setText(Html.fromHtml(String.format(context
						.getResources().getString(R.string.focus_total_money),
						"0")));
				break;
			case 3:
				if (curTask != null) {
					FzTopicTxt fzTopicTxt = curTask.fzTopicTxt;
					if (fzTopicTxt != null) {
						curTaskTv.setVisibility(View.VISIBLE);
						curTaskFrame.setVisibility(View.VISIBLE);
						// operTime is preferred and taskStartTime is the fallback; both are parsed
						// as yyyyMMddHHmmss and shown to the minute.
						if (!StringUtil.isEmpty(curTask.operTime)) {
							curTaskTimeTv.setText(DateUtil.format(DateUtil.parse("yyyyMMddHHmmss",
									curTask.operTime), "yyyy年MM月dd日 HH:mm"));
						} else {
							curTaskTimeTv.setText(DateUtil.format(DateUtil.parse("yyyyMMddHHmmss",
									curTask.taskStartTime), "yyyy年MM月dd日 HH:mm"));
						}
						curTaskContentTv.setText(fzTopicTxt.txtContent);
						// The active range is written only when both ends are present; otherwise
						// curTaskDateTv keeps whatever text it had.
						if (!StringUtil.isEmpty(fzTopicTxt.startTime)
								&& !StringUtil.isEmpty(fzTopicTxt.endTime)) {
							curTaskDateTv.setText(String.format(
									context.getResources().getString(
											R.string.focusmanager_active_date),
									DateUtil.format(DateUtil.parse("yyyyMMddHHmmss",
											fzTopicTxt.startTime),
											"yyyy年MM月dd日"), DateUtil.format(DateUtil.parse(
											"yyyyMMddHHmmss", fzTopicTxt.endTime),
											"yyyy年MM月dd日")));
						}
						curTaskMoneyTv.setText(String.format(context
								.getResources().getString(R.string.rebate_money),
								curTask.totalPrice));
					} else {
						curTaskTv.setVisibility(View.GONE);
						curTaskFrame.setVisibility(View.GONE);
					}
				} else {
					curTaskTv.setVisibility(View.GONE);
					curTaskFrame.setVisibility(View.GONE);
				}
				break;
			case 4:
				curTaskTv.setVisibility(View.GONE);
				curTaskFrame.setVisibility(View.GONE);
				break;
			case 5:
				// The page is appended before the adapter is refreshed; with 12 rows already shown
				// and 12 new ones this reports onLoadComplete(true, 12, 24).
				if (newHistory != null && newHistory.size() > 0) {
					historyList.addAll(newHistory);
					historyAdapter.setTasks(historyList);
					historyListView.onLoadComplete(true, newHistory.size(),
							historyList.size());
				} else {
					// An empty first page clears the adapter; an empty later page keeps the rows
					// and reports 0 new against the current total.
					if (!loadingMore) {
						historyAdapter.setTasks(null);
					}
					historyListView.onLoadComplete(loadingMore, 0,
							historyList != null ? historyList.size() : 0);
				}
				// The title follows the accumulated list, not the last page, so an empty later
				// page keeps it visible.
				if (historyList != null && historyList.size() > 0) {
					historyTitleTv.setVisibility(View.VISIBLE);
				} else {
					historyTitleTv.setVisibility(View.GONE);
				}
				// Resetting here allows the next onLoadMore; hideLoading closes the spinner opened
				// in initEvents, which only history results do.
				loadingMore = false;
				hideLoading();
				break;
			case 6:
				// With rows already shown, the list view is told the load failed so the rows stay;
				// with none, the title is hidden.
				if (historyList != null && historyList.size() > 0) {
					historyListView.onLoadFailed();
				} else {
					historyTitleTv.setVisibility(View.GONE);
					if (!loadingMore) {
						historyAdapter.setTasks(null);
					}
				}
				loadingMore = false;
				hideLoading();
				break;
			default:
				break;
			}
			return true;
		}
	});

	private void showProfitView() {
		profitView.setVisibility(View.VISIBLE);
		noProfitView.setVisibility(View.GONE);
	}

	public FocusProfitView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		historyListView = (ScollLoadListView1) findViewById(R.id.activity_focus_history_lv);
		// The header is inflated on its own, so its child views must be looked up through
		// headerView rather than findViewById.
		headerView = LayoutInflater.from(activity).inflate(
				R.layout.activity_foucs_head, null);

		noProfitView = (LinearLayout) headerView
				.findViewById(R.id.no_shouyi_view);
		noProfitTipView = (TextView) headerView
				.findViewById(R.id.no_shouyi_tip_click);
		profitView = (LinearLayout) headerView.findViewById(R.id.shouyi_view);
		backIv = (ImageView) headerView.findViewById(R.id.activity_focus_back_iv);
		introIv = (ImageView) headerView
				.findViewById(R.id.activity_focus_intro_iv);
		rebateMoneyTv = (TextView) headerView
				.findViewById(R.id.activity_focus_rebate_money_tv);
		rebateTotalMoneyTv = (TextView) headerView
				.findViewById(R.id.activity_focus_rebate_total_money_tv);
		exchangeSearchBtn = (Button) headerView
				.findViewById(R.id.activity_focus_exchange_search_btn);
		exchangeBillBtn = (Button) headerView
				.findViewById(R.id.activity_focus_exchange_bill_btn);
		exchangeHistoryBtn = (Button) headerView
				.findViewById(R.id.activity_focus_exchange_history_btn);
		curTaskTv = (TextView) headerView
				.findViewById(R.id.activity_focus_cur_task_tv);
		curTaskFrame = (FrameLayout) headerView
				.findViewById(R.id.focus_list_item_fl);
		curTaskLayout = (LinearLayout) headerView
				.findViewById(R.id.focus_list_item_ll);
		curTaskLayout.setSelected(true);
		curTaskTimeTv = (TextView) headerView
				.findViewById(R.id.focus_list_item_time_tv);
		curTaskMoneyTv = (TextView) headerView
				.findViewById(R.id.focus_list_item_money_tv);
		historyTitleTv = (TextView) headerView
				.findViewById(R.id.activity_focus_history_title_tv);
		curTaskContentTv = (TextView) headerView
				.findViewById(R.id.focus_list_item_content_tv);
		curTaskDateTv = (TextView) headerView
				.findViewById(R.id.focus_list_item_date_tv);
	}

	@Override
	protected void initEvents() {
		backIv.setOnClickListener(this);
		introIv.setOnClickListener(this);
		curTaskLayout.setOnClickListener(this);
		exchangeSearchBtn.setOnClickListener(this);
		exchangeBillBtn.setOnClickListener(this);
		exchangeHistoryBtn.setOnClickListener(this);
		noProfitTipView.setOnClickListener(this);
		// The page size of 12 matches the first request made below with loadHistory("0", "12").
		historyListView.setLoadMoreListener(this,12);
		// The header is added before setAdapter, which older platform versions require.
		historyListView.addHeaderView(headerView);
		historyAdapter = new TaskHistoryAdapter(context);
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent detailIt = new Intent(activity,
						CurFocusDetailActivity.class);
				// The header occupies position 0, so position 1 maps to index 0; a tap on the
				// header gives -1 and is ignored.
				int index = position - historyListView.getHeaderViewsCount();
				if (index < 0 || index >= historyList.size()) {
					return;
				}
				detailIt.putExtra("curtask", (Serializable) historyList
						.get(index));
				detailIt.putExtra("ishistory", true);
				activity.startActivity(detailIt);
			}
		});

		rebateTotalMoneyTv.setText(Html.fromHtml(String.format(context
				.getResources().getString(R.string.focus_total_money), "0")));
		// The total shows "0" until the rebate result arrives; the three loads run on separate
		// threads and their messages may arrive in any order.
		showGreyLoading(R.string.listview_loading);
		loadRebateAmount();
		loadCurTask();
		loadHistory("0", "12");
		
	}

	@Override
	public int getContentLayoutId() {

		return R.layout.activity_focus;
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result) {

	}

	@Override
	protected View createTitleView() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_focus_back_iv:
			activity.finish();
			break;
		case R.id.no_shouyi_tip_click:
			showTipDialog();
			break;
		case R.id.activity_focus_intro_iv:
			showTipDialog();
			break;
		case R.id.activity_focus_exchange_search_btn:
			Intent searchIt = new Intent(activity, ProfitSearchActivity.class);
			// Passed as is, so it is null if the rebate request has not yet succeeded.
			searchIt.putExtra("profit", (Serializable) rebateAmount);
			activity.startActivity(searchIt);
			break;
		case R.id.activity_focus_exchange_bill_btn:
			// The page address is the login URL followed directly by the phone number.
			String templateUrl = AppSettings.loginUrl + AppSettings.getPhoneNum();
			Intent templateAgreementIn = new Intent();
			templateAgreementIn.putExtra("templateName", "兑换");
			templateAgreementIn.putExtra("templateUrl", templateUrl);
			templateAgreementIn.putExtra("hasTemplateLoginStatus", false);
			templateAgreementIn.putExtra("templateId", "");
			templateAgreementIn.setClass(activity, PBSTemplateActivity.class);
			activity.startActivity(templateAgreementIn);
			break;
		case R.id.activity_focus_exchange_history_btn:
			Intent exchangeIt = new Intent(activity, ExchangeHistoryActivity.class);
			activity.startActivity(exchangeIt);
			break;
		case R.id.focus_list_item_ll:
			if (curTask != null) {
				Intent detailIt = new Intent(activity,
						CurFocusDetailActivity.class);
				detailIt.putExtra("curtask", curTask);
				detailIt.putExtra("ishistory", false);
				detailIt.putExtra("hasFJUser", hasFjUser);
				activity.startActivityForResult(detailIt, 7);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore(int loadCount, int loadSize, int totalSize) {
		// Set before the request so the handler treats the response as a continuation.
		loadingMore = true;
		loadHistory(Integer.toString(loadCount), Integer.toString(loadSize));
	}

	@Override
	public void onScrolledToTop(int totalSize) {

	}

	@Override
	public void onScrolledAwayFromTop(int totalSize) {
		
	}

	private void showTipDialog() {
		// A new dialog is built only when none is showing, so repeated taps don't stack dialogs;
		// its width is 7/9 of the screen, e.g. 1080 px gives 840 px.
		if (tipDialog == null || !tipDialog.isShowing()) {
			tipDialog = new Dialog(activity, R.style.loginBackGround);
			tipDialog.setContentView(R.layout.fenzhong_tip_dialog);
			Window dialogWin = tipDialog.getWindow();
			dialogWin.setLayout(ScreenUtil.screenWidth * 7 / 9,
					LayoutParams.WRAP_CONTENT);
			dialogWin.setGravity(Gravity.CENTER);
			tipDialog.setCanceledOnTouchOutside(true);
			tipDialog.show();
		}
	}

	private void loadRebateAmount() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinFZBiz bi = new CaiYinFZBiz(activity);
				ResultUtil<RebateAmountResult> result = bi.getRebateAmount();
				// Runs on the worker thread; a null or unsuccessful result sends code 2.
				if (result != null && result.isSuccessed()) {
					rebateAmount = result.getAttachObj();
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	private void loadCurTask() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinFZBiz bi = new CaiYinFZBiz(activity);
				// Requests a single record with type "1", unlike the "2" used for history, and
				// keeps the first entry; every other outcome sends code 4.
				ResultUtil<UserTaskResult> result = bi.getUserTaskList("0", "1",
						"1");
				if (result != null && result.isSuccessed()) {
					UserTaskResult taskResult = result.getAttachObj();
					if (taskResult != null && taskResult.userTaskList != null) {
						hasFjUser = taskResult.hasFjUser();
						ArrayList<UserTask> userTasks = taskResult.userTaskList.userUserTask;
						if (userTasks != null && userTasks.size() > 0) {
							curTask = userTasks.get(0);
							handler.sendEmptyMessage(3);
						} else {
							handler.sendEmptyMessage(4);
						}
					}else{
						handler.sendEmptyMessage(4);
					}
				} else {
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

	private void loadHistory(final String loadCount, final String loadSize) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinFZBiz bi = new CaiYinFZBiz(activity);
				ResultUtil<UserTaskResult> result = bi.getUserTaskList(
						loadCount, loadSize, "2"); // 表示历史记录
				if (result != null && result.isSuccessed()) {
					// Clears the previous page before it is replaced; historyList gained its own
					// references through addAll, so clearing doesn't affect it. If the response
					// has no task list, newHistory stays empty and the handler treats it as an
					// empty page.
					if (newHistory != null) {
						newHistory.removeAll(newHistory);
					}
					UserTaskResult taskResult = result.getAttachObj();
					if (taskResult != null) {
						UserTaskList userTaskList = taskResult.userTaskList;
						if (userTaskList != null) {
							newHistory = userTaskList.userUserTask;
						}
					}
					handler.sendEmptyMessage(5);
				} else {
					handler.sendEmptyMessage(6);
				}
			}
		}).start();
	}
	/**
	 * Hides the current-task card, resets the list view's paging state and the accumulated rows,
	 * then fetches the first block of 12 again; only the history is requested.
	 */
	public void reloadHistory() {
		curTaskTv.setVisibility(View.GONE);
		curTaskFrame.setVisibility(View.GONE);
		historyListView.reset();
		historyList.clear();
		historyAdapter.setTasks(historyList);
		loadHistory("0", "12");
	}
	/**
	 * Runs the rebate request again; the handler then shows the new amounts through code 1 or
	 * resets them through code 2.
	 */
	public void reloadRebateAmount(){
		loadRebateAmount();
	}
	

}
