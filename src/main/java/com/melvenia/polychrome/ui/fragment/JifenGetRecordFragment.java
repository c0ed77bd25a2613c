/*
 * Shows a points balance and a page-by-page list of points-gain records. initData, the refresh
 * button and onResume start worker threads that call CaiYinJiFenManBiBiz, store the results in the
 * balance and records fields, and report back by sending what-codes 1 to 5 to the handler, which
 * updates the views. The records list is shared by reference with RecordAdapter, so new rows
 * appear by appending to it and then calling notifyDataSetChanged. The inherited viewInited and
 * dataLoaded flags are set in initData and reset in finishLoading, and they decide whether a later
 * initData call loads again.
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

import com.melvenia.control.bean.GainIntegralLog;
import com.melvenia.control.bean.GainIntegralLogResult;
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
import com.norretia.common.base.BaseFragment;

import java.util.ArrayList;

public class JifenGetRecordFragment extends BaseFragment implements LoadMoreListener{

	
	private ScollLoadListView listView;
	private TextView dateLabel;
	private TextView manbiJifenLabel;
	private TextView jifenLabel;
	private RecordAdapter adapter;
	private Button convertButton;
	private CommonLoadingView loadingView;
	private CommonRefreshView refreshView;
	
	/**
	 * Holds the string the server returns; the handler shows "0" instead of null or "0.0".
	 */
	private String balance = "0";
	/**
	 * The adapter reads this same instance. It is never replaced, only appended to, so the first
	 * page and every later page build up here.
	 */
	private ArrayList<GainIntegralLog> records = new ArrayList<GainIntegralLog>();
	/**
	 * This count goes to the list view after a load. After the first request it is the whole list
	 * size; after a later page it is only that page's size, and 0 when the page came back empty.
	 */
	private int lastLoadCount;
	
	/**
	 * Created as a field, so it binds to the looper of the thread that constructs the fragment.
	 * The worker threads only send it codes and posts.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				// Code 1 means the balance loaded. The spinner is hidden only once records have
				// loaded too, so an early balance reply on a first load does not remove the
				// spinner the records request still needs.
				if(isDataLoaded()) hideLoading();
				jifenLabel.setText("0.0".equals(balance)?"0":(balance==null?"0":balance));
				if(isDataLoaded()) refreshView.setVisibility(View.GONE);
				break;

			case 2://加载积分失败
				hideLoading();
				ToastUtil.showToast(MyApp.getInstance().getApplicationContext(), R.string.jifen_get_fail);
				break;
			case 3://加载积分记录成功
				hideLoading();
				finishLoading(true);
				refreshView.setVisibility(View.GONE);
				// The adapter and load-more listener are attached only on the first successful
				// records reply. Later replies, including each extra page, go through
				// onLoadComplete with the current total and the last batch count.
				if(null == adapter)
				{
					adapter = new RecordAdapter(getActivity(), records);
					listView.updateTotals(adapter.getCount(), lastLoadCount);
					listView.setAdapter(adapter);
					// Page size 12 here matches the 12 rows every records request asks for.
					listView.setOnLoadListener(JifenGetRecordFragment.this, R.id.records_listview, 12);
				}else{
					listView.onLoadComplete(adapter.getCount(), lastLoadCount);
				}
				adapter.notifyDataSetChanged();
				// An empty result sets dataLoaded back to false right after finishLoading(true),
				// so the next initData call requests again instead of treating the empty list as
				// final.
				if(null == records || records.size() == 0)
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
			case 4://加载积分记录失败
				// Clearing both flags lets initData retry, and the refresh view gives the user a
				// manual retry.
				finishLoading(false);
				hideLoading();
				refreshView.setVisibility(View.VISIBLE);
				break;
			case 5://加载更多失败
				// A failed extra page only tells the list view; loaded rows, flags and the refresh
				// view stay as they are.
				listView.onLoadFailed();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Ends a load attempt. It records whether data arrived and clears viewInited, which initData
	 * uses as its in-progress guard.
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
		manbiJifenLabel = (TextView)view.findViewById(R.id.my_jifen_manbi_label);
		jifenLabel = (TextView)view.findViewById(R.id.my_jifen_label);
		noDataImage = (ImageView)view.findViewById(R.id.no_data_view);
		noDataText = (TextView)view.findViewById(R.id.no_data_tv);
		convertButton = (Button)view.findViewById(R.id.convert_manbi_btn);
		
		noDataText.setText(R.string.jifen_get_no_data_tv);
		contentView = view.findViewById(R.id.content1);
		manbiJifenLabel.setText(R.string.my_jifeng);
		dateLabel.setText(R.string.jifen_item_date);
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
				// Each request runs on its own thread and reports separately, so the balance and
				// records messages can arrive in either order.
				loadBalance();
				loadRecords();
				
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
		LogUtil.log("onResume");
		
		// The balance is fetched again on every resume, including after returning from
		// ConvertToManbiActivity.
		loadBalance();
		
	}
	
	@Override
	public void loadData() {
	
	}

	

	private void showLoading(){
		loadingView.setLoadingText(R.string.loading_tip);
		loadingView.show();
	}
	
	private void hideLoading(){
		loadingView.hide();
	}
	
	/**
	 * 分段加载，如果获取过数据，并且没有记录，重新加载
	 */
	@Override
	public void initData() {
		// A load started here counts as running until finishLoading clears the flag, so repeat
		// calls in the meantime do nothing.
		if (isViewInited()) {
			return;
		}
		if(isDataLoaded() && !hasNoRecords())//已加载过并且有记录，不重新加载
		{
			return;
		}
		// Set before the threads start so that the guard above holds for the whole request.
		setViewInited(true);
		refreshView.setVisibility(View.GONE);
		showLoading();
		loadBalance();
		loadRecords();
	}

	public boolean hasNoRecords() {
		
		return null == records || records.size() == 0;
	}

	private ImageView noDataImage;
	private TextView noDataText;
	private View contentView;
	
	/**
	 * 刷新积分余额
	 */
	private void loadBalance()
	{
		// The network call runs off the calling thread. Only the balance field is written here;
		// the view update waits for code 1.
		new Thread(new Runnable() {

			@Override
			public void run() {
				LogUtil.log("调用获取积分数接口");
				
				ResultUtil<PointsBalance> result = new CaiYinJiFenManBiBiz(MyApp.getInstance().getApplicationContext()).getPointsBalance();
				if(result != null && result.isSuccessed()){
					PointsBalance balanceObj = result.getAttachObj();
					if(null != balanceObj){
						// A null balance object leaves the previous value in place but still sends
						// success.
						balance = balanceObj.gamePointsBalance;
					}
					
					handler.sendEmptyMessage(1);
				}else{
					LogUtil.log("获取积分失败");
					handler.sendEmptyMessage(2);
				}
				
			}
		}).start();
	}
	
	
	/**
	 * 获取积分记录
	 */
	private void loadRecords()
	{
		new Thread(new Runnable() {

			@Override
			public void run() {
				LogUtil.log("调用获取积分记录接口");
				// Always asks for page 1 with 12 rows; later pages come from onLoadMore.
				ResultUtil<GainIntegralLogResult> result = new CaiYinJiFenManBiBiz(MyApp.getInstance().getApplicationContext()).getGainIntegralLog("1", String.valueOf(12));
				if(result != null && result.isSuccessed()){
					GainIntegralLogResult recordsResult = result.getAttachObj();
					if(null != recordsResult && null != recordsResult.getGainIntegralLogList() 
							&& recordsResult.getGainIntegralLogList().gainIntegralLogList != null && recordsResult.getGainIntegralLogList().gainIntegralLogList.size() > 0){
						records.addAll(recordsResult.getGainIntegralLogList().gainIntegralLogList);
					}
					// This is the total size after the append, for example 12 after a full first
					// page.
					lastLoadCount = records.size();
					handler.sendEmptyMessage(3);
				}else{
					LogUtil.log("调用获取积分记录接口失败");
					handler.sendEmptyMessage(4);
				}
				
				
			}
		}).start();
	};

	
	@Override
	public void onLoadMore(final int currentPage, int pageSize, int tag) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The request is for page currentPage + 1, so with currentPage 1 this asks for
				// page 2 at 12 rows.
				LogUtil.log("调用更多获取积分记录接口,currentPage=" + (currentPage +1));
				ResultUtil<GainIntegralLogResult> result = new CaiYinJiFenManBiBiz(MyApp.getInstance().getApplicationContext()).getGainIntegralLog(String.valueOf(currentPage +1), String.valueOf(12));
				int currentLoadCount = 0;
				
				if(result != null && result.isSuccessed()){
					final GainIntegralLogResult consumeHistoryResult = result.getAttachObj();
					
					if(null != consumeHistoryResult && null != consumeHistoryResult.getGainIntegralLogList() 
							&& consumeHistoryResult.getGainIntegralLogList().gainIntegralLogList != null && consumeHistoryResult.getGainIntegralLogList().gainIntegralLogList.size() > 0){
						currentLoadCount = consumeHistoryResult.getGainIntegralLogList().gainIntegralLogList.size();
						// The append is posted to the handler before code 3 is sent to the same
						// queue. Case 3 therefore sees the new rows when it calls onLoadComplete
						// and notifyDataSetChanged.
						handler.post(new Runnable() {

							@Override
							public void run() {
								records.addAll(consumeHistoryResult.getGainIntegralLogList().gainIntegralLogList);
							}
						});
					}
					lastLoadCount = currentLoadCount;
					handler.sendEmptyMessage(3);
				}else{
					LogUtil.log("调用更多获取积分记录接口失败");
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

	

	public static class RecordViewHolder{
		public TextView typeNameView;
		public TextView countView;
		public TextView dateView;
	}
	
	/**
	 * Binds each gain record to a consume_record_item row showing its type name, count and date.
	 */
	public static class RecordAdapter extends BaseAdapter{

		private Context context;
		private ArrayList<GainIntegralLog> records = new ArrayList<GainIntegralLog>(0);
		
		/**
		 * The given list is shared whenever it is non-null. Otherwise the adapter keeps its
		 * own empty list.
		 */
		public RecordAdapter(Context context,ArrayList<GainIntegralLog> records)
		{
			this.context = context;
			if(null != records)
			{
				this.records = records;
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
			// Position doubles as the id. Rows in this file are only appended, so a row keeps its
			// id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			RecordViewHolder holder = null;
			// Inflates the row once and caches its three TextViews in a RecordViewHolder tag;
			// recycled views reuse that tag.
			if(null == convertView)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.consume_record_item, null);
				holder = new RecordViewHolder();
				holder.typeNameView = (TextView)convertView.findViewById(R.id.consume_type_name);
				holder.countView = (TextView)convertView.findViewById(R.id.consume_count);
				holder.dateView = (TextView)convertView.findViewById(R.id.consume_date);
				convertView.setTag(holder);
			}else{
				holder  = (RecordViewHolder)convertView.getTag();
			}
			
			holder.typeNameView.setText(records.get(position).integralTypeName);
			holder.countView.setText(String.valueOf(records.get(position).integralCount));
			// integralDate is parsed with the pattern yyyyMMddhhmmss and reformatted as
			// yyyy/MM/dd, so only the day part is shown.
			holder.dateView.setText(DateUtil.formatDate("yyyy/MM/dd", DateUtil.parseDate("yyyyMMddhhmmss", records.get(position).integralDate)));
			
			return convertView;
		}
		
	}
}
