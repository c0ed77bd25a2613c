/*
 * Adds paged load-on-scroll to a ListView with a fixed page size. The caller calls
 * setOnScrollListener with a listener, start offset and page size. Scrolling to the last row arms
 * pendingLoad, and the next idle scroll state advances currentPage, shows the loading footer and
 * calls onLoadMore. The caller then reports with handleSuccess, whose total decides noMoreData and
 * the footer text, or with handleFailure, which steps the page back and enables the footer for a
 * click retry.
 */
package com.melvenia.polychrome.common.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenia.polychrome.callback.OnLoadMoreListener;
import com.melvenia.polychrome.ui.R;

/**
 * 可以滚动至加载的ListView
 * 
 * 
 */
public class ScollLoadListView extends ListView {

	/**
	 * footer布局文件，默认为R.layout.footer_loading
	 */
	private int footerLayoutId = 0;

	/**
	 * Armed when the last row is visible and consumed only once scrolling goes idle, so a request
	 * waits for a fling to stop.
	 */
	Boolean pendingLoad = false;
	/**
	 * Blocks onScroll from arming another load until handleSuccess clears it.
	 */
	Boolean loading = false;
	/**
	 * 当前页
	 */
	int currentPage = 0;
	OnLoadMoreListener pageListener = null;
	/**
	 * 每页个数
	 */
	int pageSize = 0;
	/**
	 * 开始页面
	 */
	int pageOffset = 0;
	/**
	 * Once true, no further loads are armed; only resetParam clears it.
	 */
	Boolean noMoreData = false;
	/**
	 * 上一页数据总数
	 */
	int lastTotal = 0;
	/**
	 * 总数
	 */
	int totalNum = 0;

	/**
	 * 上拉显示
	 */
	ScollLoadFooterView footerView;

	/**
	 * 载入进度
	 */
	private ProgressBar progressBar;
	private TextView progressText;

	public ScollLoadListView(Context context) {
		this(context, null);
		// The divider image is set only on this constructor's path; inflation from XML goes
		// straight to the two-argument constructor and keeps the styled divider.
		setDivider(new BitmapDrawable(BitmapFactory.decodeResource(
				getResources(), R.drawable.line)));
	}

	/**
	 * 建立ScollLoadListView
	 * 
	 * @param context
	 *            context
	 * @param attrs
	 *            attrs
	 */
	public ScollLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (footerLayoutId <= 0) {
			footerLayoutId = R.layout.footer_loading;
		}
		footerView = new ScollLoadFooterView(context, footerLayoutId);
		addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		footerView.setEnabled(false);
		footerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				footerView.setEnabled(false);
				if (pageListener != null) {
					// Retry path: handleFailure lowered currentPage, so this increment requests
					// the failed page again.
					currentPage++;
					// footer显示加载等待
					updateFooterLoading();
					pageListener.onLoadMore(currentPage, pageSize, pageOffset);
				}
			}
		});
		// 等待进度条
		progressBar = (ProgressBar) footerView.findViewById(R.id.progress_wait);
		progressText = (TextView) footerView.findViewById(R.id.progress_waitmsg);
	}

	/**
	 * 设置滚动加载监听
	 * 
	 * @param listener
	 *            pageLister
	 * @param start
	 *            每页开始row数
	 * @param pagesize
	 *            每页个数
	 */
	public void setOnScrollListener(final OnLoadMoreListener listener,
			int start, int pagesize) {
		this.pageListener = listener;
		this.pageOffset = start;
		this.pageSize = pagesize;

		// A total already below one page ends paging before any scroll, e.g. a total of 7 with
		// pagesize 10; footer removal errors are ignored.
		if (totalNum != 0 && totalNum < pagesize)
			 {
			noMoreData = true;
			// 移除footerView
			try {
				removeFooterView(footerView);
			} catch (Exception e) {
			}
		}

		setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (pendingLoad && (scrollState == SCROLL_STATE_IDLE)) {
					// Snapshot so setTotalNum can tell whether this request changed the total.
					lastTotal = totalNum;
					pendingLoad = false;
					loading = true;
					if (pageListener != null) {
						currentPage++;
						// footer显示加载等待
						updateFooterLoading();
						pageListener.onLoadMore(currentPage, pageSize, pageOffset);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// True when the last row, footer included, is on screen and no load is running or
				// finished.
				if ((firstVisibleItem + visibleItemCount) == totalItemCount
						&& totalItemCount > 0 && !loading && !noMoreData) {
					pendingLoad = true;
				}
			}
		});

	}

	/**
	 * 网络访问成功后调用
	 * 
	 * @param total
	 *            列表数据总数
	 */
	public void handleSuccess(int total) {
		// setTotalNum must run first, since the footer state below depends on the noMoreData it
		// sets.
		this.setTotalNum(total);
		loading = false;

		if (noMoreData) {
			// footer显示数据载完
			progressBar.setVisibility(View.GONE);
			progressText.setVisibility(View.VISIBLE);
			progressText.setText(R.string.footer_view_loading_finish);
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}
	}

	/**
	 * 请求后台数据异常
	 */
	public void handleFailure() {
		// Undoes the increment made before onLoadMore, so the retry click asks for the same page.
		currentPage--;
		progressBar.setVisibility(View.GONE);
		progressText.setText(R.string.footer_view_loading_failure);
		// footer释放加载
		footerView.setEnabled(true);
	}

	/**
	 * 设置footer显示为加载中
	 */
	public void updateFooterLoading() {
		footerView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		progressText.setText(R.string.listview_loading);
	}

	/**
	 * 重置请求页相关参数,以网络请求重新开始
	 */
	public void resetParam() {
		// The listener is cleared as well, so setOnScrollListener has to be called again before
		// paging resumes.
		pendingLoad = false;
		loading = false;
		currentPage = 0;
		pageListener = null;
		pageSize = 0;
		pageOffset = 0;
		totalNum = 0;
		lastTotal = 0;
		noMoreData = false;
	}

	/**
	 * 设置列表类型标识符
	 * 
	 * @param totalNum
	 *            列表总数
	 */
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;

		if (pageSize != 0) {
			// e.g. with pageSize 10, a total of 25 leaves a short last page and ends paging, while
			// 30 sets currentPage to 30 / 10 - 1 = 2.
			if (this.totalNum % pageSize > 0) {
				noMoreData = true;
			} else {
				currentPage = (this.totalNum / pageSize) - 1;
			}
		}

		// An unchanged non-zero total after a request also ends paging, as no new rows arrived.
		if (this.totalNum != 0 && lastTotal != 0 && this.totalNum == lastTotal) {
			// 后台返回相同数据列表
			noMoreData = true;

		}
	}
}
