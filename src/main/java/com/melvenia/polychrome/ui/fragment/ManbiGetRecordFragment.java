/*
 * Shows a balance label and a paged list of charge records, each fetched on its own background
 * thread and applied to the views through one main-thread handler. initData starts both loads when
 * the view is not marked as initialised and there is no data yet or the list is empty. Worker
 * threads report through message codes 1 to 5, and handleMessage then updates the label, the
 * adapter, the empty-state views and the refresh view. New rows are appended to chargeHistories
 * only inside posted runnables. That list is the same instance the adapter reads, so a later
 * notifyDataSetChanged shows them. Scrolling near the end of the list calls onLoadMore, which
 * fetches the next page into the same list.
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

import com.melvenia.control.bean.ChargeHistory;
import com.melvenia.control.bean.ChargeHistoryResult;
import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.biz.CaiYinJiFenManBiBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.ui.ConvertToManbiActivity;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.listview.ScollLoadListView;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;

import java.util.ArrayList;

/**
 * The list view calls back through LoadMoreListener to request further pages.
 */
public class ManbiGetRecordFragment extends com.norretia.common.base.BaseFragment implements
		LoadMoreListener

{

	private ScollLoadListView recordListView;
	private TextView dateLabel;
	private TextView manbiLabel;
	private TextView jifenLabel;
	private TextView unitLabel;
	private TextView noDataText;
	private ImageView noDataView;
	private CommonLoadingView loadingView;
	private CommonRefreshView refreshView;
	private Button convertButton;
	private View contentView;
	/**
	 * This list is shared with RecordAdapter, so appending here and then notifying the adapter is
	 * enough to show new rows.
	 */
	private ArrayList<ChargeHistory> chargeHistories = new ArrayList<ChargeHistory>();
	private RecordAdapter adapter;
	/**
	 * After the first page this holds the total number of rows held; after a later page it holds
	 * only that page's size.
	 */
	private int recordCount;
	/**
	 * This is written by the balance thread and read in handler case 1, starting at "0" until a
	 * result arrives.
	 */
	private String balance = "0";

	/**
	 * This always clears the view-initialised flag, so a later initData can start a fresh load
	 * whenever loaded is false or the list is empty.
	 */
	private void setLoadingState(boolean loaded) {
		setDataLoaded(loaded);
		setViewInited(false);
	}

	@Override
	public int getLayoutId() {
		return R.layout.jifen_fragment_layout;
	}

	@Override
	public void initViews(View root) {
		recordListView = (ScollLoadListView) root
				.findViewById(R.id.records_listview);
		dateLabel = (TextView) root.findViewById(R.id.date_label);
		manbiLabel = (TextView) root.findViewById(R.id.my_jifen_manbi_label);
		jifenLabel = (TextView) root.findViewById(R.id.my_jifen_label);
		noDataView = (ImageView) root.findViewById(R.id.no_data_view);
		noDataText = (TextView) root.findViewById(R.id.no_data_tv);
		convertButton = (Button) root.findViewById(R.id.convert_manbi_btn);
		unitLabel = (TextView) root.findViewById(R.id.danwei_tv);

		noDataText.setText(R.string.manbi_get_no_data_tv);

		contentView = root.findViewById(R.id.content1);
		manbiLabel.setText(R.string.my_manbi);
		dateLabel.setText(R.string.jifen_item_date);
		unitLabel.setText(R.string.manbi_coins);

		loadingView = (CommonLoadingView) root
				.findViewById(R.id.common_loading_view);
		refreshView = (CommonRefreshView) root
				.findViewById(R.id.common_refresh_view);

	}

	@Override
	public void initListeners() {
		refreshView.setRefreshOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The refresh view retries both requests. Page 1 rows are appended after any rows
				// already held.
				showLoading();
				loadBalance();
				loadChargeHistory();
			}
		});

		convertButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),
						ConvertToManbiActivity.class);
				startActivity(intent);

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the balance is fetched again on each resume, for example after coming back from the
		// convert screen. The record list is not reloaded here.
		loadBalance();
	}

	private void loadBalance() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				LogUtil.log("调用获取漫币数接口");
				CaiYinJiFenManBiBiz biz = new CaiYinJiFenManBiBiz(MyApp
						.getInstance().getApplicationContext());
				ResultUtil<PointsBalance> result = biz.getPointsBalance();

				// A successful result with no balance object keeps the previous value but still
				// sends code 1.
				if (null != result && result.isSuccessed()) {
					PointsBalance pointsBalance = result.getAttachObj();
					if (null != pointsBalance)
						balance = pointsBalance.pointsBalance;
					handler.sendEmptyMessage(1);
				} else {
					LogUtil.log("获取漫币失败");
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	private void loadChargeHistory() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtil.log("调用获取漫币记录接口");
				CaiYinJiFenManBiBiz biz = new CaiYinJiFenManBiBiz(MyApp
						.getInstance().getApplicationContext());
				ResultUtil<ChargeHistoryResult> result = null;
				// This always requests page "1" with 12 rows, the same page size later given to
				// setOnLoadListener.
				result = biz.getChargeHistory("1",
						String.valueOf(12), "", "");

				if (null != result && result.isSuccessed()) {
					ChargeHistoryResult temp = result.getAttachObj();
					// The rows are collected off the main thread. They reach the shared list only
					// in the posted runnable, so the adapter's data changes on the handler's
					// thread alone.
					final ArrayList<ChargeHistory> rows = new ArrayList<ChargeHistory>();
					if (null != temp && temp.chargeHistoryList != null
							&& temp.chargeHistoryList.chargeHistoryList != null
							&& temp.chargeHistoryList.chargeHistoryList.size() > 0) {
						rows.addAll(temp.chargeHistoryList.chargeHistoryList);
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							chargeHistories.addAll(rows);
							// At this point the count is the total held, which case 3 passes to
							// updateTotals or onLoadComplete.
							recordCount = chargeHistories.size();
							handler.sendEmptyMessage(3);
						}
					});
				} else {
					LogUtil.log("调用获取漫币记录接口失败");
					handler.sendEmptyMessage(4);
				}
			}
		}).start();

	}

	@Override
	public void initData() {
		// 未在加载中，且尚未加载过或列表为空时才重新加载
		if (!isViewInited()) {
			if (!isDataLoaded() || isListEmpty()) {
				// The flag is set before the threads start, so a repeated initData call does not
				// start duplicate loads while results are pending.
				setViewInited(true);
				refreshView.setVisibility(View.GONE);
				showLoading();
				loadBalance();
				loadChargeHistory();
			}
		}

	}

	/**
	 * A holder is stored in each row view's tag, so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {
		public TextView typeName;
		public TextView countLabel;
		public TextView dateLabel;
	}

	public static class RecordAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<ChargeHistory> records = new ArrayList<ChargeHistory>();

		/**
		 * The context is used only to inflate row layouts.
		 */
		public RecordAdapter(Context context, ArrayList<ChargeHistory> list) {
			this.context = context;
			// A null list is not adopted, and the adapter then keeps its own separate
			// empty list. Any other list is shared with the fragment.
			if (null != list) {
				records = list;
			}
		}

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are row positions, so they do not follow a record when the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.consume_record_item, null);
				holder = new ViewHolder();
				holder.typeName = (TextView) convertView
						.findViewById(R.id.consume_type_name);
				holder.countLabel = (TextView) convertView
						.findViewById(R.id.consume_count);
				holder.dateLabel = (TextView) convertView
						.findViewById(R.id.consume_date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.typeName.setText(records.get(position).chargeTypeName);
			holder.countLabel.setText(String
					.valueOf(records.get(position).chargeCount));
			// chargeTime is parsed as "yyyyMMddhhmmss" and redisplayed as year/month/day only, so
			// the time part is dropped.
			holder.dateLabel.setText(DateUtil.formatDate("yyyy/MM/dd",
					DateUtil.parseDate("yyyyMMddhhmmss",
							records.get(position).chargeTime)));
			return convertView;
		}

	}

	// 1: 余额成功 2: 余额失败 3: 记录成功 4: 记录失败 5: 加载更多失败
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 1 and 2 come from loadBalance, codes 3 and 4 from either history load
			// (onLoadMore sends 3 as well), and code 5 only from onLoadMore.
			switch (msg.what) {
			case 1:
				// The loading view is hidden on a balance success only once the history has
				// loaded, so it stays up until the list arrives.
				if (isDataLoaded()) {
					hideLoading();
				}
				// A null balance or "0.0" shows as "0"; any other text, such as "12.5", is shown
				// unchanged.
				jifenLabel.setText(balance == null ? "0" : ("0.0".equals(balance) ? "0" : balance));
				if (isDataLoaded()) {
					refreshView.setVisibility(View.GONE);
				}
				break;
			case 2:
				hideLoading();
				ToastUtil.showToast(MyApp.getInstance()
						.getApplicationContext(), R.string.get_manbi_fail);
				break;
			case 3:
				setLoadingState(true);
				hideLoading();
				refreshView.setVisibility(View.GONE);
				// The first success creates the adapter over the shared list and registers this
				// fragment for paging, with the list's id as tag and 12 as page size. Later
				// successes only report the new counts.
				if (null == adapter) {
					adapter = new RecordAdapter(getActivity(), chargeHistories);
					recordListView.updateTotals(adapter.getCount(),
							recordCount);
					recordListView.setAdapter(adapter);

					recordListView.setOnLoadListener(
							ManbiGetRecordFragment.this, R.id.records_listview,
							12);
				} else {
					recordListView.onLoadComplete(adapter.getCount(),
							recordCount);
				}
				adapter.notifyDataSetChanged();
				// An empty result marks the data as not loaded so the next initData tries again,
				// and it swaps the content for the no-data image and text.
				if (!(null != chargeHistories && chargeHistories.size() != 0)) {
					setLoadingState(false);
					noDataView.setVisibility(View.VISIBLE);
					noDataText.setVisibility(View.VISIBLE);
					contentView.setVisibility(View.GONE);
				} else {
					noDataView.setVisibility(View.GONE);
					noDataText.setVisibility(View.GONE);
					contentView.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				// A failed history load leaves the data marked as not loaded and shows the refresh
				// view for a manual retry.
				setLoadingState(false);
				hideLoading();
				refreshView.setVisibility(View.VISIBLE);
				break;
			case 5:
				// A failed extra page only informs the list view, and rows already shown stay in
				// place.
				recordListView.onLoadFailed();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * initData uses this to reload when an earlier load produced no rows.
	 */
	public boolean isListEmpty() {
		return chargeHistories == null || chargeHistories.size() == 0;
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

	@Override
	public void onLoadMore(final int page, int pageSize, int tag) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtil.log("调用获取漫币记录接口");
				CaiYinJiFenManBiBiz biz = new CaiYinJiFenManBiBiz(MyApp
						.getInstance().getApplicationContext());
				ResultUtil<ChargeHistoryResult> result = null;
				result = biz.getChargeHistory(String.valueOf(page + 1),
						String.valueOf(12), "", "");

				int resultSize = 0;
				if (null != result && result.isSuccessed()) {
					ChargeHistoryResult temp = result.getAttachObj();
					final ArrayList<ChargeHistory> rows = new ArrayList<ChargeHistory>();
					if (null != temp && temp.chargeHistoryList != null
							&& temp.chargeHistoryList.chargeHistoryList != null
							&& temp.chargeHistoryList.chargeHistoryList.size() > 0) {
						rows.addAll(temp.chargeHistoryList.chargeHistoryList);
						resultSize = temp.chargeHistoryList.chargeHistoryList
								.size();
					}
					// This is set on the worker thread to the size of the page received, for
					// example 5 for a five-row page or 0 when empty, and case 3 passes it to
					// onLoadComplete.
					recordCount = resultSize;
					handler.post(new Runnable() {
						@Override
						public void run() {
							chargeHistories.addAll(rows);
							handler.sendEmptyMessage(3);
						}
					});
				} else {
					LogUtil.log("调用获取更多漫币记录接口失败");
					handler.sendEmptyMessage(5);
				}
			}
		}).start();
	}

	@Override
	public void onScrolledAwayFromTop(int tag) {

	}

	@Override
	public void onScrolledToTop(int tag) {

	}
}
