/*
 * Shows the user's exchange records and the sum of their amounts. initEvents attaches the adapter,
 * shows a loading indicator and starts loadExchangeHistory. That method fetches the list on a
 * worker thread, adds the amounts into total and posts one of three codes to handler: 5 when
 * records came back, 7 when the request succeeded with no records, 6 when it failed. handler runs
 * on the thread that built the view, hides the indicator and switches between the list and the
 * no-data text. exchanges, total and loadingMore are shared between the worker thread and handler.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.bean.Exchange;
import com.melvenia.control.bean.ExchangeList;
import com.melvenia.control.bean.ExchangeListResult;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.ExchangeHistoryAdapter;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.listview.ScollLoadListView1;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ExchangeHistoryView extends ActivityView implements
		LoadMoreListener {

	@Override
	protected View createTitleView() {
		return null;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_exchangehistory;
	}

	public ExchangeHistoryView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	/** 后退 */
	private ImageView backIv;

	private ScollLoadListView1 historyListView;
	private ExchangeHistoryAdapter adapter;

	private TextView rebateMoneyTv;
	private TextView noDataTv;

	/**
	 * Sum of all record amounts as a string; the worker thread resets it to "0" before summing,
	 * and handler shows it in rebateMoneyTv.
	 */
	private String total = "0";

	@Override
	protected void initData() {
		backIv = (ImageView) findViewById2(R.id.activity_focus_back_iv);
		rebateMoneyTv = (TextView) findViewById2(R.id.activity_focus_rebate_money_tv);
		noDataTv = (TextView) findViewById2(R.id.activity_exchangehistory_no_data_tv);
		historyListView = (ScollLoadListView1) findViewById2(R.id.activity_focus_history_lv);
		historyListView.setLoadMoreListener(this, 1000 * 60 * 2);
	}

	@Override
	protected void initEvents() {
		backIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		adapter = new ExchangeHistoryAdapter(context);
		historyListView.setAdapter(adapter);
		// The loading indicator is shown before the request starts, and every branch in handler
		// hides it again.
		showGreyLoading(R.string.listview_loading);
		loadExchangeHistory();
	}

	@Override
	protected void onResult(int resultFlag, ResultUtil<?> ru) {

	}

	/**
	 * exchanges holds the latest response's records and is replaced on each load, while
	 * displayList accumulates everything the adapter shows.
	 */
	private List<Exchange> exchanges = new ArrayList<Exchange>();
	private List<Exchange> displayList = new ArrayList<Exchange>();

	private void loadExchangeHistory() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinFZBiz biz = new CaiYinFZBiz(context);
				ResultUtil<ExchangeListResult> result = biz.getExchangeList();
				if (result != null && result.isSuccessed()) {
					ExchangeListResult rResult = result.getAttachObj();
					if (rResult != null) {
						// Amounts that are null, empty or not integers are skipped instead of
						// failing the load: for amounts "5", "x", "" and "10", rTotal ends at 15.
						total = "0";
						int rTotal = 0;
						ExchangeList exchange = rResult.exchangeList;
						if (exchange != null) {
							exchanges = exchange.exchangeList;
							if (exchanges != null && exchanges.size() > 0) {
								for (int i = 0; i < exchanges.size(); i++) {
									String amount = exchanges.get(i).amount;
									if (amount != null && !(amount.equals(""))) {
										try {
											rTotal += Integer.valueOf(amount);
										} catch (Exception e) {
										}
									}
								}

								total = String.valueOf(rTotal);
								// Message 5 is sent only when at least one record came back; a
								// missing result, list or empty list at any level ends in message
								// 7 instead.
								handler.sendEmptyMessage(5);
							} else {
								handler.sendEmptyMessage(7);
							}
						} else {
							handler.sendEmptyMessage(7);
						}

					} else {
						handler.sendEmptyMessage(7);
					}

				} else {
					handler.sendEmptyMessage(6);
				}

			}
		}).start();

	}

	private boolean loadingMore = false;

	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				hideLoading();
				noDataTv.setVisibility(View.GONE);
				historyListView.setVisibility(View.VISIBLE);
				if (StringUtil2.isBlank(total)) {
					total = "0";
				}
				rebateMoneyTv.setText(total);
				if (exchanges != null && exchanges.size() > 0) {
					// Records are appended, so displayList grows with each successful load;
					// onLoadFinished gets the count just added and the running total.
					displayList.addAll(exchanges);
					adapter.setExchanges(displayList);
					historyListView.onLoadFinished(loadingMore, exchanges.size(),
							displayList.size());
				} else {
					historyListView.onLoadFinished(
							loadingMore,
							0,
							displayList != null ? displayList.size() : 0);
				}
				loadingMore = false;
				break;
			case 6:
				hideLoading();
				if (StringUtil2.isBlank(total)) {
					total = "0";
				}
				rebateMoneyTv.setText(total);
				// A failure keeps rows already shown and lets the list report the failure; with
				// nothing shown yet, the no-data text replaces the list.
				if (displayList != null && displayList.size() > 0) {
					historyListView.onLoadFailed();
				} else {
					noDataTv.setVisibility(View.VISIBLE);
					historyListView.setVisibility(View.GONE);
				}
				loadingMore = false;
				break;

			case 7:
				hideLoading();
				// An empty result during a load-more only closes that load and keeps the list; on
				// a first load it shows the no-data text instead.
				if (loadingMore) {
					historyListView.onLoadFinished(loadingMore, 0,
							displayList != null ? displayList.size() : 0);
				} else {
					noDataTv.setVisibility(View.VISIBLE);
					historyListView.setVisibility(View.GONE);
				}
				loadingMore = false;
				break;
			}
			return true;
		}
	});

	@Override
	public void onLoadMore(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	@Override
	public void onScrolledToTop(int latestid) {

	}

	@Override
	public void onScrolledAwayFromTop(int latestid) {

	}
}
