/*
 * Shows the user's points balance and a paged list of points consumption records. initData, the
 * refresh view and onResume start background threads that call CaiYinJiFenManBiBiz. Those threads
 * only set the points field or build a list, then post a numbered message to uiHandler, which does
 * all view and records work. Messages 1 and 2 report the balance, 3 delivers a page of history, 4
 * a failed first page and 5 a failed later page. The base class's viewInited flag serves as a
 * load-in-progress marker: initData sets it and finishLoading clears it.
 */
package com.melvenia.polychrome.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.bean.ConsumeHistory;
import com.melvenia.control.bean.ConsumeHistoryList;
import com.melvenia.control.bean.ConsumeHistoryResult;
import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.biz.CaiYinJiFenManBiBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.ui.ConvertToManbiActivity;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.listview.ScollLoadListView;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.BaseFragment;

import java.util.ArrayList;

/**
 * @ClassName: JifenConsumeRecordFragment
 */
public class JifenConsumeRecordFragment extends BaseFragment implements LoadMoreListener {
	/**
	 * Written by the balance thread and read in handler case 1. It starts as "0", so the label has
	 * a value before any reply.
	 */
	private String points = "0";
	/**
	 * Count handed to the list view with each page: the whole list size after a first page, or the
	 * size of the latest page after a load-more.
	 */
	private int loadedCount;
	private TextView manbiLabel;
	private TextView dateLabel;
	private TextView jifenLabel;
	private Button convertButton;
	private ScollLoadListView listView;
	/**
	 * ConsumeRecordAdapter keeps this same list, so pages appended here show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<ConsumeHistory> records = new ArrayList<ConsumeHistory>();
	private ConsumeRecordAdapter recordAdapter;
	private CommonLoadingView loadingView;

	private CommonRefreshView refreshView;
	private ImageView noDataImage;
	private TextView noDataText;
	private View contentView;
	
	@Override
	public int getLayoutId() {
		return R.layout.jifen_fragment_layout;
	}

	@Override
	public void initViews(View contentView) {
		listView = (ScollLoadListView) contentView.findViewById(R.id.records_listview);
		dateLabel = (TextView) contentView.findViewById(R.id.date_label);
		manbiLabel = (TextView) contentView.findViewById(R.id.my_jifen_manbi_label);
		jifenLabel = (TextView) contentView.findViewById(R.id.my_jifen_label);
		noDataImage = (ImageView) contentView.findViewById(R.id.no_data_view);
		noDataText = (TextView) contentView.findViewById(R.id.no_data_tv);
		convertButton = (Button) contentView.findViewById(R.id.convert_manbi_btn);
		noDataText.setText(R.string.jifen_consume_no_data_tv);
		this.contentView = contentView.findViewById(R.id.content1);
		manbiLabel.setText(R.string.my_jifeng);
		dateLabel.setText(R.string.jifen_consume_date);
		loadingView = (CommonLoadingView) contentView.findViewById(R.id.common_loading_view);
		refreshView = (CommonRefreshView) contentView.findViewById(R.id.common_refresh_view);
	}

	@Override
	public void initListeners() {
		refreshView.setRefreshOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading();
				loadPointsBalance();
				loadConsumeHistory("0");
			}
		});


		convertButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ConvertToManbiActivity.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-fetches the balance each time the fragment resumes, so a return from
		// ConvertToManbiActivity shows the current figure.
		loadPointsBalance();
	}

	@Override
	public void initData() {
		// A set viewInited means a first load is still in flight, so a second call does nothing.
		if(isViewInited()) {
			return;
		}
		
		// Loaded data is kept without a new request, but a load that ended with no records is
		// retried.
		if(isDataLoaded() && !isRecordsEmpty()) {
			return;
		}
		
		// Marks the load as in progress until handler case 3 or 4 calls finishLoading.
		setViewInited(true);
		
		refreshView.setVisibility(View.GONE);
		showLoading();
		loadPointsBalance();
		loadConsumeHistory("0");
	}
	
	public boolean isRecordsEmpty() {
		return records == null || records.size() == 0;
	}
	
	@Override
	public void loadData() {
		
	}


	private void showLoading() {
		loadingView.setLoadingText(R.string.loading_tip);
		loadingView.show();
	}

	private void hideLoading() {
		loadingView.hide();
	}

	private void loadPointsBalance() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtil.log("调用获取积分数接口");
				CaiYinJiFenManBiBiz biz = new CaiYinJiFenManBiBiz(MyApp.getInstance()
						.getApplicationContext());

				ResultUtil<PointsBalance> result = biz.getPointsBalance();
				if (result != null && result.isSuccessed()) {
					PointsBalance pointsBalance = result.getAttachObj();
					if (pointsBalance != null) {
						// Only the game points balance is kept; a null attachment leaves the
						// previous value.
						points = pointsBalance.gamePointsBalance;
					}

					uiHandler.sendEmptyMessage(1);
				} else {
					LogUtil.log("获取积分失败");
					uiHandler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	public void loadConsumeHistory(final String serviceId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
                CaiYinJiFenManBiBiz biz = new CaiYinJiFenManBiBiz(MyApp.getInstance()
                        .getApplicationContext());

				// Requests page "1" with 12 items, and serviceId is passed through.
				ResultUtil<ConsumeHistoryResult> result = biz.getConsumeHistory("1", String.valueOf(12), "","", serviceId);
				if (result != null && result.isSuccessed()) {
					ConsumeHistoryResult consumeHistoryResult = result.getAttachObj();
					ArrayList<ConsumeHistory> fetched = new ArrayList<ConsumeHistory>();
					if (consumeHistoryResult != null ) {
						ConsumeHistoryList consumeHistoryList = consumeHistoryResult.getConsumeHistoryList();
						if (consumeHistoryList != null && consumeHistoryList.getConsumeHistoryList() != null && consumeHistoryList.getConsumeHistoryList().size() > 0) {
							fetched.addAll(consumeHistoryList.getConsumeHistoryList());
                        }
                    }

					LogUtil.log("size=" + fetched.size());
					// An arg1 of -1 tells case 3 this is a first load, so loadedCount becomes the
					// size of the whole list.
					uiHandler.obtainMessage(3, -1, 0, fetched).sendToTarget();
				} else {
					LogUtil.log("获取积分消费记录失败");
					// A failed first page goes to case 4, which shows the refresh view.
					uiHandler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

	@Override
    public void onLoadMore(final int curPage, final int pageSize, final int tag) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinJiFenManBiBiz biz = new CaiYinJiFenManBiBiz(MyApp.getInstance()
						.getApplicationContext());

				// Asks for the page after curPage, e.g. curPage 2 requests "3", always with 12
				// items and service "0". pageSize and tag are not used.
				ResultUtil<ConsumeHistoryResult> result = biz.getConsumeHistory(String.valueOf(curPage + 1), String.valueOf(12), "", "", "0");
				if (result != null && result.isSuccessed()) {
					ConsumeHistoryResult consumeHistoryResult = result.getAttachObj();
					int size = 0;
					ArrayList<ConsumeHistory> fetched = new ArrayList<ConsumeHistory>();
					if (consumeHistoryResult != null ) {
						ConsumeHistoryList consumeHistoryList = consumeHistoryResult.getConsumeHistoryList();
						if (consumeHistoryList != null && consumeHistoryList.getConsumeHistoryList() != null && consumeHistoryList.getConsumeHistoryList().size() > 0) {
							fetched.addAll(consumeHistoryList.getConsumeHistoryList());
							size = consumeHistoryList.getConsumeHistoryList().size();
						}
                    }
					LogUtil.log("size=" + size);
					// arg1 carries the page size, 0 when the page was empty, which case 3 turns
					// into loadedCount.
					uiHandler.obtainMessage(3, size, 0, fetched).sendToTarget();
				} else {
					LogUtil.log("获取积分更多消费记录失败");
					uiHandler.sendEmptyMessage(5);
				}
			}
		}).start();
	}

	/**
	 * Built with no Looper, so it handles messages on the thread that created the fragment.
	 * Background threads reach the views only through it.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// While the history is still pending the spinner stays up; it is hidden here
					// only once data is loaded.
					if (isDataLoaded()) {
						hideLoading();
					}
					// A null points value and "0.0" both show as "0"; other values are shown as
					// received.
					jifenLabel.setText(points == null ? "0" : "0.0".equals(points) ? "0" : points);
					if (isDataLoaded()) {
						refreshView.setVisibility(View.GONE);
					}
					break;
				case 2:
					hideLoading();
					ToastUtil.showToast(MyApp.getInstance().getApplicationContext(),
							R.string.jifen_get_fail);
					break;
				case 3:
					// Pages are appended, never replacing what is already in the list.
					records.addAll((ArrayList<ConsumeHistory>) msg.obj);
					// Example: a first page of 12 gives arg1 -1 and loadedCount 12; a later page
					// of 5 gives loadedCount 5.
					loadedCount = msg.arg1 < 0 ? records.size() : msg.arg1;
					finishLoading(true);
					hideLoading();
					refreshView.setVisibility(View.GONE);
					// The adapter and load-more listener are set up only on the first delivered
					// page. The 12 matches the page size both loaders request.
					if (recordAdapter == null) {
						recordAdapter = new ConsumeRecordAdapter(getActivity(), records);
						listView.updateTotals(recordAdapter.getCount(), loadedCount);
						listView.setAdapter(recordAdapter);
						listView.setOnLoadListener(JifenConsumeRecordFragment.this, R.id.records_listview, 12);
					} else {
						listView.onLoadComplete(recordAdapter.getCount(), loadedCount);
					}

					recordAdapter.notifyDataSetChanged();

					// An empty result clears the loaded flag again so the next initData retries,
					// and swaps the content for the no-data views.
					if (records == null || records.size() == 0) {
						finishLoading(false);
						noDataImage.setVisibility(View.VISIBLE);
						noDataText.setVisibility(View.VISIBLE);

						contentView.setVisibility(View.GONE);
					} else {
						noDataImage.setVisibility(View.GONE);
						noDataText.setVisibility(View.GONE);
						contentView.setVisibility(View.VISIBLE);
					}
					break;
				case 4:
					// Clears the in-progress marker without marking data loaded, so a refresh
					// click or the next initData can try again.
					finishLoading(false);
					hideLoading();
					refreshView.setVisibility(View.VISIBLE);
					break;
				case 5:
					// A failed later page leaves records untouched and only tells the list view.
					listView.onLoadFailed();

					break;
			}
		}
	};

	// Records whether data was loaded and ends the current loading state
	private void finishLoading(boolean hasData) {
		setDataLoaded(hasData);
		setViewInited(false);
	}

	public static class ConsumeRecordAdapter extends BaseAdapter {
		private ArrayList<ConsumeHistory> items = new ArrayList<ConsumeHistory>();
		private Context context;

		public ConsumeRecordAdapter(Context context,
				ArrayList<ConsumeHistory> items) {
			this.context = context;
			// Keeps the given list so later additions to it are shown. A null list leaves this
			// adapter with its own empty list.
			if (items != null) {
				this.items = items;
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ConsumeRecordHolder holder;
			// A new row view is inflated only when none is offered for reuse. Its three text views
			// are cached in a ConsumeRecordHolder tag, so recycled rows skip the lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.consume_record_item, null);
				holder = new ConsumeRecordHolder();
				holder.typeText = (TextView) convertView
						.findViewById(R.id.consume_type_name);
				holder.countText = (TextView) convertView
						.findViewById(R.id.consume_count);
				holder.dateText = (TextView) convertView
						.findViewById(R.id.consume_date);
				convertView.setTag(holder);
			} else {
				holder = (ConsumeRecordHolder) convertView.getTag();
			}
			holder.typeText.setText(items.get(position).getConsumeTypeName());

			// A blank count is shown as "0".
			holder.countText.setText(StringUtil2.isBlank(items.get(position).consumeCount) ? "0" : items.get(position).consumeCount);
			// The stored date is parsed with the yyyyMMddhhmmss pattern and shown as
			// year/month/day only.
			holder.dateText.setText(DateUtil.formatDate("yyyy/MM/dd", DateUtil.parseDate("yyyyMMddhhmmss", items.get(position).getConsumeDate())));

			return convertView;
		}
	}

	/**
	 * Row view cache, filled once per inflated row in getView.
	 */
	public static class ConsumeRecordHolder {
		public TextView typeText;
		public TextView countText;
		public TextView dateText;
	}

	/**
	 * Scroll-position callbacks of LoadMoreListener; this fragment takes no action on them.
	 */
	@Override
	public void onScrolledToTop(int tag) {
	}
	@Override
	public void onScrolledAwayFromTop(int tag) {
	}
}
