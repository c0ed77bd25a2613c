/*
 * Shows a paged list of recommended media with pull-to-refresh and load-more on scroll, plus a
 * sign-in banner. loadRecommendList turns pageIndex and pageSize into an index range.
 * requestMediaPage fetches that range on a worker thread and posts the result under code 4165.
 * onResult appends each page to mediaList, advances pageIndex and creates the adapter once. The
 * flags isLoadingMore, canLoadMore and isRefreshing decide when a new request may start and when
 * the list is cleared. After a successful page, loadSignInfo fetches banner data and posts code
 * 4101 to handler, which shows or hides the banner.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.GetActivityInfo;
import com.melvenia.control.bean.MediaInfo;
import com.melvenia.control.bean.UserRecomandInfoRsp;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.CaiyinLibraryActivity;
import com.melvenia.polychrome.ui.DiyDialog;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.SearchActivity;
import com.melvenia.polychrome.ui.SignActivity;
import com.melvenia.polychrome.ui.adapter.RecommendAdapter;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.ui.channel.StartupUpdater;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.widget.listview.FooterLoadingView;
import com.melvenia.polychrome.widget.listview.PullDownListView1;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class RecommendView extends ActivityView {

	private PullDownListView1 listView;

	RecommendAdapter recommendAdapter;
	// FooterView
	FooterLoadingView footerView;

	/**
	 * Set when a scroll-triggered load starts and cleared in onResult. While it is true, onScroll
	 * keeps canLoadMore false, so scrolling cannot start a second page request.
	 */
	private boolean isLoadingMore = false;
	ArrayList<Content> contents = new ArrayList<Content>();

	ArrayList<CRSProfile> crsProfiles = new ArrayList<CRSProfile>();

	/**
	 * Backing list shared with RecommendAdapter. onResult appends each page and clears it only
	 * when a refresh succeeds.
	 */
	ArrayList<MediaInfo> mediaList = new ArrayList<MediaInfo>();

	// 请求页码
	public int pageIndex = 0;
	// 默认每页12个元素
	public int pageSize = 12;

	/**
	 * Recomputed on every onScroll; it is true only when the last item is visible, the list is not
	 * empty and no load-more is pending.
	 */
	boolean canLoadMore = false;

	private ImageView diyButton;
	public ImageView signEntryView;
	public LinearLayout signLayout;
	public ImageView deleteView;

	/**
	 * Set by the sign-info worker once data arrives. While it is false, each successful page
	 * result starts loadSignInfo.
	 */
	boolean signInfoLoaded = false;

	/**
	 * Set by pull-to-refresh and cleared in onResult. Its negation is also passed as
	 * isLoadingEntry to requestMediaPage.
	 */
	boolean isRefreshing = false;

	@Override
	protected void initData() {
		diyButton = (ImageView) findViewById2(R.id.recommendview_image_diy_id);
		signEntryView = (ImageView) findViewById2(R.id.sign_entering);
		signLayout = (LinearLayout) findViewById2(R.id.sign_layout);
		deleteView = (ImageView) findViewById2(R.id.del_iv);

		listView = (PullDownListView1) findViewById2(R.id.recommendview_listview);
		// The footer is attached here, before onResult sets the adapter, and stays hidden until a
		// load-more starts.
		footerView = new FooterLoadingView(context, R.layout.footer_loading);
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// A scroll that comes to rest at the bottom shows the footer and requests the next
				// page.
				if (canLoadMore) {
					if (scrollState == SCROLL_STATE_IDLE) {
						footerView.setVisibility(View.VISIBLE);
						isLoadingMore = true;
						recommendAdapter.notifyDataSetChanged();
						loadRecommendList();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, first visible item 5 plus 8 visible items equals a total of 13, so
				// the bottom is reached.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& totalItemCount > 0 && !isLoadingMore) {
					canLoadMore = true;
				} else {
					canLoadMore = false;
				}
				// Pull-to-refresh is enabled only while the first item is at the top.
				if (firstVisibleItem == 0) {
					listView.refreshEnabled = true;
				} else {
					listView.refreshEnabled = false;
				}

			}
		});
		// The first page is requested at once; onResult hides the loading indicator.
		showLoading(R.string.loading_tip);
		loadRecommendList();
	}

	@Override
	protected void initEvents() {

		diyButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DiyDialog.class);
				context.startActivity(intent);
			}
		});

		deleteView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				signLayout.setVisibility(View.GONE);

			}
		});

		listView.setOnPulldownRefreshListener(new PullDownListView1.OnPulldownRefreshListener() {

			@Override
			public void onRefresh() {
				// pageIndex resets even while a refresh is pending, but the isRefreshing guard
				// prevents a second request.
				pageIndex = 0;
				if (!isRefreshing) {
					isRefreshing = true;
					loadRecommendList();
				}
				
			}
		});

		
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_recommendview_layout;
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result) {
		// Code 4165 is the code requestMediaPage posts its result under, on success and on
		// exception.
		switch (requestCode) {
		case 4165: {
			this.hideLoading();
			isLoadingMore = false;
			Intent stopIntent = new Intent(BaseActivity.APP_START_ACTION);
			activity.sendBroadcast(stopIntent);

			if (recommendAdapter != null) {
				footerView.setVisibility(View.GONE);
				recommendAdapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
			// On failure, existing items stay on screen. The full refresh view appears only when
			// nothing has loaded yet.
			if (result == null || !result.isSuccessed()) {
				isRefreshing = false;
				if (mediaList == null || mediaList.size() <= 0) {
					showRefreshView();
				}
				return;
			}
			if (!signInfoLoaded) {
				loadSignInfo();
			}
			UserRecomandInfoRsp returnObj = (UserRecomandInfoRsp) result
					.getAttachObj();
			// A refresh clears the old items only here, after success, so they stay visible until
			// new data arrives.
			if(isRefreshing){
				isRefreshing = false;
				mediaList.clear();
			}
			if(returnObj == null || returnObj.mediaInfos == null || returnObj.mediaInfos.mediaList == null)
			{
				PrintLog.i("RecommendView","推荐数据为空");
				return;
			}
			// An empty page leaves pageIndex unchanged, so the next load-more requests the same
			// range again.
			if (returnObj.mediaInfos.mediaList.size() > 0) {
				mediaList.addAll(returnObj.mediaInfos.mediaList);
				pageIndex++;
			}
			// The adapter is created once and shares mediaList, so later appends only need
			// notifyDataSetChanged.
			if (recommendAdapter == null) {
				recommendAdapter = new RecommendAdapter(mediaList, activity,this);
				listView.setAdapter(recommendAdapter);
			} else {
				recommendAdapter.notifyDataSetChanged();
			}
		}

			break;
		default:
			break;
		}
	}

	/**
	 * A retry from the refresh view requests the page at the current pageIndex.
	 */
	@Override
	public OnClickListener getRefreshListener() {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				showLoading(R.string.loading_tip);
				loadRecommendList();
			}
		};
	}

	/**
	 * With pageIndex 2 and pageSize 12, the start is "24" and the end is "36". A refresh passes
	 * false for isLoadingEntry; every other load passes true.
	 */
	private void loadRecommendList() {
		// 请求推荐数据
		String startIndex = "" + pageIndex * pageSize;
		String endIndex = "" + (pageIndex + 1) * pageSize;
			requestMediaPage(startIndex, endIndex,!isRefreshing);
		
	}

	@Override
	protected View createTitleView() {
		View titleView = LayoutInflater.from(context).inflate(
				R.layout.home_title_view_new, null);

		TextView titleTextView = (TextView) titleView
				.findViewById(R.id.title_tv);
		titleTextView.setText(R.string.caiyinlibrary_recommend);
		ImageView searchImageView = (ImageView) titleView
				.findViewById(R.id.search_btn);
		// Logs the click statistics, then opens SearchActivity.
		searchImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticsManager.getInstance().logResLocationAccessClick(
						context, 4, "0", "9");
				StatisticsManager.getInstance().logChannelClick(context, 4);
				context.startActivity(new Intent(context, SearchActivity.class));
				StatisticsManager.getInstance().logChannelClick(context, 4);
			}
		});

		View otherButton = titleView.findViewById(R.id.other_btn);

		otherButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CaiyinLibraryActivity.class);
				context.startActivity(intent);
			}
		});

		return titleView;
	}

	public RecommendView(Context context, ResultCallback resultCallback) {
		super(context, resultCallback);

	}

	/**
	 * The request runs on a new thread. The banner update is posted to handler with code 4101.
	 */
	public void loadSignInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinFZBiz biz = new CaiYinFZBiz(context);
				ResultUtil<GetActivityInfo> result = biz.getSignBaseInfo();
				if (result != null) {
					if (result.isSuccessed()) {
						GetActivityInfo info = result.getAttachObj();

						// signInfoLoaded is set before posting, so later page results stop
						// requesting sign info. On failure nothing is posted, and the banner keeps
						// its current visibility.
						if (info != null) {
							Message msg = new Message();
							msg.what = 4101;
							msg.obj = info;
							signInfoLoaded = true;
							handler.sendMessage(msg);
						}
						downloadSignImages(info);
					}
				}

			}
		}).start();
	}

	/**
	 * Bound to the Looper of the thread constructing this view. It returns false, so the Handler's
	 * own handleMessage still runs after this callback; only code 4101 is handled.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 4101: {
				final GetActivityInfo info = (GetActivityInfo) msg.obj;
				// The banner appears only when the info reports a sign-in activity. Tapping it
				// reports a visit and opens SignActivity with the info as the "signInfo" extra.
				if (info.hasSignIn()) {
					signLayout.setVisibility(View.VISIBLE);
					signEntryView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// 上报活动事件
							StartupUpdater.reportActivityVisit(
									AppSettings.getEventId(), context);

							Intent intent = new Intent();
							intent.putExtra("signInfo", info);
							intent.setClass(context, SignActivity.class);
							context.startActivity(intent);
						}
					});
				} else {
					signLayout.setVisibility(View.GONE);
				}
			}
				break;
			}
			return false;
		}
	});

	/**
	 * Both share images load inside one try block on a separate thread, so an exception on the
	 * first image skips the second. Errors are only printed.
	 */
	public void downloadSignImages(final GetActivityInfo info) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				AsyncLoadImageTask asyncLoadImageTask = new AsyncLoadImageTask();
				try {
					asyncLoadImageTask.downloadIMGFinish(info.redPicShareUrl);
					asyncLoadImageTask.downloadIMGFinish(info.actPicShareUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * startIndex and endIndex are the index strings built in loadRecommendList.
	 */
	public void requestMediaPage(final String startIndex, final String endIndex,final boolean isLoadingEntry) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// onResult treats a null result like a failed response: it resets the loading
				// flags and keeps the existing items.
				try {
					String startIndexSrc = startIndex;
					String endIndexSrc = endIndex;
					CaiYinMarketBiz biz = new CaiYinMarketBiz(activity);
					ResultUtil<UserRecomandInfoRsp> userRecomand = biz
							.getUserRecomandMediaInfo(startIndexSrc, endIndexSrc,isLoadingEntry);
					postResult(4165,
							userRecomand);
				} catch (Exception e) {
					e.printStackTrace();
					// 请求异常时返回失败结果
					postResult(4165, (ResultUtil<UserRecomandInfoRsp>) null);
				}
			}
		}).start();
	}
}
