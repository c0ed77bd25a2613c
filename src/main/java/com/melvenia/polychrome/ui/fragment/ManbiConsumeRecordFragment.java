/*
 * Shows a coin balance and a page-by-page list of consume records, reusing the points layout with
 * its own labels and the consume adapter from JifenConsumeRecordFragment. initData, the refresh
 * button and onResume start worker threads that call CaiYinJiFenManBiBiz and report through
 * what-codes 1 to 5 to the handler, which updates the views. consumeList is passed to the
 * adapter's constructor, and rows are added by appending to it before notifyDataSetChanged runs.
 * The inherited viewInited and dataLoaded flags are set in initData and reset in finishLoading,
 * and they decide whether a later initData call loads again.
 */
package com.melvenia.polychrome.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.ui.ConvertToManbiActivity;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.listview.ScollLoadListView;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.BaseFragment;

import java.util.ArrayList;

public class ManbiConsumeRecordFragment extends BaseFragment implements LoadMoreListener{

	
	private ScollLoadListView listView;
	private TextView dateLabel;
	private TextView manbiLabel;
	private TextView balanceLabel;
	private TextView unitLabel;
	private JifenConsumeRecordFragment.ConsumeRecordAdapter adapter;
	private Button convertButton;
	private CommonLoadingView loadingView;
	private CommonRefreshView refreshView;
	
	
	/**
	 * Filled from pointsBalance, while the points screen reads gamePointsBalance from the same
	 * kind of reply. It is shown as "0" when null or "0.0".
	 */
	private String balance = "0";
	private ArrayList<ConsumeHistory> consumeList = new ArrayList<ConsumeHistory>();
	/**
	 * After the first request this holds the whole list size. After a later page it holds only
	 * that page's size, and 0 for an empty page.
	 */
	private int lastLoadCount;
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				// The spinner is hidden only when records have already loaded, so an early balance
				// reply on a first load leaves it up.
				if(isDataLoaded()) hideLoading();
				balanceLabel.setText("0.0".equals(balance)?"0":(balance==null?"0":balance));
				if(isDataLoaded()) refreshView.setVisibility(View.GONE);
				break;

			case 2://加载漫币失败
				hideLoading();
				ToastUtil.showToast(MyApp.getInstance().getApplicationContext(), R.string.manbi_get_fail);
				break;
			case 3://加载漫币消费记录成功
				finishLoading(true);
				hideLoading();
				refreshView.setVisibility(View.GONE);
				// The first success creates the adapter around consumeList and attaches the
				// load-more listener with page size 12. Later successes, including each extra
				// page, report the new total and the last batch count through onLoadComplete.
				if(null == adapter)
				{
					adapter = new JifenConsumeRecordFragment.ConsumeRecordAdapter(getActivity(), consumeList);
					listView.updateTotals(adapter.getCount(), lastLoadCount);
					listView.setAdapter(adapter);
					listView.setOnLoadListener(ManbiConsumeRecordFragment.this, R.id.records_listview, 12);
				}else{
					listView.onLoadComplete(adapter.getCount(), lastLoadCount);
				}
				adapter.notifyDataSetChanged();
				// An empty result sets dataLoaded back to false, so the next initData call
				// requests again.
				if(null == consumeList || consumeList.size() == 0)
				{
					finishLoading(false);
					noDataImage.setVisibility(View.VISIBLE);
					noDataText.setVisibility(View.VISIBLE);
					contentView.setVisibility(View.GONE);
				}else{
					noDataImage.setVisibility(View.GONE);
					noDataText.setVisibility(View.GONE);
					contentView.setVisibility(View.VISIBLE);
				}
				break;
			case 4://加载漫币消费记录失败
				// Clearing both flags lets initData try again, and the refresh view offers a
				// manual retry.
				finishLoading(false);
				hideLoading();
				refreshView.setVisibility(View.VISIBLE);
				break;
			case 5://加载更多失败
				// A failed extra page only notifies the list view; rows and flags stay unchanged.
				listView.onLoadFailed();
				break;
			default:
				break;
			}
		}
	};

	private ImageView noDataImage;
	private View contentView;
	private TextView noDataText;
	
	/**
	 * Records whether data arrived and clears viewInited, the guard that initData sets while a
	 * load runs.
	 */
	private void finishLoading(boolean loaded) {
		setDataLoaded(loaded);
		setViewInited(false);
	}

	@Override
	public int getLayoutId() {
		return R.layout.jifen_fragment_layout;
	}
	
	@Override
	public void initViews(View view) {
		listView = (ScollLoadListView)view.findViewById(R.id.records_listview);
		dateLabel = (TextView)view.findViewById(R.id.date_label);
		manbiLabel = (TextView)view.findViewById(R.id.my_jifen_manbi_label);
		balanceLabel = (TextView)view.findViewById(R.id.my_jifen_label);
		noDataImage = (ImageView)view.findViewById(R.id.no_data_view);
		noDataText = (TextView)view.findViewById(R.id.no_data_tv);
		convertButton = (Button)view.findViewById(R.id.convert_manbi_btn);
		// Only this screen sets the unit label; the rest of the shared layout is relabelled with
		// coin strings below.
		unitLabel = (TextView)view.findViewById(R.id.danwei_tv);
		
		noDataText.setText(R.string.manbi_consume_no_data_tv);
		contentView = view.findViewById(R.id.content1);
		manbiLabel.setText(R.string.my_manbi);
		dateLabel.setText(R.string.jifen_consume_date);
		unitLabel.setText(R.string.manbi_coins);
		loadingView = (CommonLoadingView)view.findViewById(R.id.common_loading_view);
		refreshView = (CommonRefreshView)view.findViewById(R.id.common_refresh_view);
		
	}

	@Override
	public void initListeners() {
		refreshView.setRefreshOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击刷新
				showLoading();
				loadBalance();
				// The two calls report separately, so the balance and records replies can land in
				// either order.
				loadConsumeHistory("1");
				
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
		// The balance is fetched again each time the fragment resumes, including after returning
		// from ConvertToManbiActivity.
		loadBalance();
	}

	
	@Override
	public void loadData() {
	
	}

	

	

	
	/**
	 * 刷新漫币余额
	 */
	private void loadBalance()
	{
		new Thread(new Runnable() {

			@Override
			public void run() {
				LogUtil.log("调用获取漫币数接口");
				
				ResultUtil<PointsBalance> result = new CaiYinJiFenManBiBiz(MyApp.getInstance().getApplicationContext()).getPointsBalance();
				
				if(result != null && result.isSuccessed()){
					PointsBalance balanceObj = result.getAttachObj();
					if(null != balanceObj){
						// A null balance object keeps the previous value but still reports
						// success.
						balance = balanceObj.pointsBalance;
					}
					handler.sendEmptyMessage(1);
				}else{
					LogUtil.log("获取漫币失败");
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	/**
	 * The first argument of getConsumeHistory is always "1"; serviceId goes in as the last argument.
	 * Results are appended to consumeList.
	 */
	public void loadConsumeHistory(final String serviceId)
	{
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				// Page size 12 matches the size given to setOnLoadListener; the two empty strings
				// are passed through as they are.
				ResultUtil<ConsumeHistoryResult> result = new CaiYinJiFenManBiBiz(MyApp.getInstance().getApplicationContext()).getConsumeHistory("1", String.valueOf(12),"","",serviceId);
				
				
				if(result != null && result.isSuccessed()){
					ConsumeHistoryResult consumeHistoryResult = result.getAttachObj();
					
					if(null != consumeHistoryResult){
						ConsumeHistoryList historyList = consumeHistoryResult.getConsumeHistoryList();
						if(null != historyList && historyList.getConsumeHistoryList() != null && historyList.getConsumeHistoryList().size() > 0){
							consumeList.addAll(historyList.getConsumeHistoryList());
						}
					}
					// This is the total size after the append, for example 12 after a full first
					// page.
					lastLoadCount = consumeList.size();
					LogUtil.log("size="+ consumeList.size());
					handler.sendEmptyMessage(3);
				}else{
					LogUtil.log("获取漫币消费记录失败");
					handler.sendEmptyMessage(4);
				}
				
				
			}
		}).start();
	};
	
	/**
	 * 分段加载，如果获取过数据，并且没有记录，重新加载
	 */
	@Override
	public void initData() {
		// Skips while a load started here is still running; finishLoading clears the flag.
		if (isViewInited()) {
			return;
		}
		
		if(isDataLoaded() && !hasNoRecords())//已加载过并且有消费记录，不重新加载
		{
			return;
		}
		
		// Set before the threads start so the guard above holds for the whole request.
		setViewInited(true);
		refreshView.setVisibility(View.GONE);
		showLoading();
		loadBalance();
		loadConsumeHistory("1");
	}
	
	public boolean hasNoRecords() {
		
		return null == consumeList || consumeList.size() == 0;
	}

	private void showLoading(){
		loadingView.setLoadingText(R.string.loading_tip);
		loadingView.show();
	}
	
	private void hideLoading(){
		loadingView.hide();
	}
	
	@Override
	public void onLoadMore(final int currentPage, int pageSize, int tag) {
		new Thread(new Runnable() {

			
			@Override
			public void run() {
				
				// Asks for page currentPage + 1 with the same trailing "1" that initData passes to
				// loadConsumeHistory; with currentPage 1 this is page 2.
				ResultUtil<ConsumeHistoryResult> result = new CaiYinJiFenManBiBiz(MyApp.getInstance().getApplicationContext()).getConsumeHistory(String.valueOf(currentPage +1), String.valueOf(12),"","","1");
				if(result != null && result.isSuccessed()){
					ConsumeHistoryResult consumeHistoryResult = result.getAttachObj();
					ConsumeHistoryList historyList;
					int currentLoadCount = 0;
					// Rows are gathered into a local list on the worker thread, and only the
					// posted runnable touches consumeList.
					final ArrayList<ConsumeHistory> loaded = new ArrayList<ConsumeHistory>();
					if(null != consumeHistoryResult && null != (historyList = consumeHistoryResult.getConsumeHistoryList()) 
							&& historyList.getConsumeHistoryList() != null && historyList.getConsumeHistoryList().size() > 0){
						loaded.addAll(historyList.getConsumeHistoryList());
						currentLoadCount = historyList.getConsumeHistoryList().size();
					}
					lastLoadCount = currentLoadCount;
					// Posted before code 3 to the same handler, so the append runs first and case
					// 3 counts and shows the new rows.
					handler.post(new Runnable() {
						@Override
						public void run() {
							consumeList.addAll(loaded);
							LogUtil.log("size="+ consumeList.size());
						}
					});
					handler.sendEmptyMessage(3);
				}else{
					LogUtil.log("获取更多漫币消费记录失败");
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
