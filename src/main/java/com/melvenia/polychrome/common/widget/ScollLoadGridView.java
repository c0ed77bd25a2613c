/*
 * Adds paged load-on-scroll to a ListView, with the page size taken as columns times rows. The
 * caller first calls setOnScrollListener with a listener and the page shape. Reaching the last row
 * arms pendingLoad, and the next idle scroll state advances currentPage, shows the loading footer
 * and calls onLoadMore. The caller then reports back with handleSuccess, which stores the totals
 * and decides noMoreData, or with handleFailure, which steps the page back and enables the footer
 * so a click retries. resetParam clears all paging state, including the listener.
 */
package com.melvenia.polychrome.common.widget;

import android.content.Context;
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
public class ScollLoadGridView extends ListView {
	/**
	 * footer布局文件，默认为R.layout.footer_loading
	 */
	private int footerLayoutId = 0;

	/**
	 * Armed by onScroll when the last row is visible and consumed only when scrolling goes idle,
	 * so a request waits for a fling to stop.
	 */
	Boolean pendingLoad = false;
	/**
	 * True from the idle-triggered request until handleSuccess; while it is set, onScroll arms no
	 * further load.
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
	 * Once set, onScroll stops arming loads; only resetParam clears it again.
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
	 * Size of the latest batch as passed to setTotalNum; a remainder against pageSize marks a
	 * short final page.
	 */
	private int totalItems = 0;

	private int columnCount = 0;
	private int rowCount = 0;

	/**
	 * 上拉显示
	 */
	ScollLoadFooterView footerView;

	/**
	 * 载入进度
	 */
	private ProgressBar progressBar;
	private TextView progressText;

	public ScollLoadGridView(Context context) {
		this(context, null);
	}

	/**
	 * 建立ScollLoadGridView
	 * 
	 * @param context
	 *            context
	 * @param attrs
	 *            attrs
	 */
	public ScollLoadGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// footerLayoutId is still 0 at this point, so the default footer layout is the one used.
		if (footerLayoutId <= 0) {
			footerLayoutId = R.layout.footer_loading;
		}
		footerView = new ScollLoadFooterView(context, footerLayoutId);
		addFooterView(footerView);
		// The footer is in the list from the start but hidden and unclickable until a load starts
		// or finishes.
		footerView.setVisibility(View.GONE);
		footerView.setEnabled(false);
		// Retry path after handleFailure: e.g. page 3 fails, currentPage drops to 2, and this
		// click raises it to 3 again, so the same page is requested.
		footerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				footerView.setEnabled(false);
				if (pageListener != null) {
					System.out.println("currentPageNumber--" + currentPage);
					currentPage++;
					System.out.println("currentPageNumber--" + currentPage);
					// footer显示加载等待
					updateFooterLoading();
					pageListener.onLoadMore(currentPage, pageSize, pageOffset);
				}
			}
		});
		// 等待进度条
		progressBar = (ProgressBar) footerView.findViewById(R.id.progress_wait);
		// The footer layout must contain both ids, otherwise the footer updates below would hit
		// null views.
		progressText = (TextView) footerView.findViewById(R.id.progress_waitmsg);
	}

	/**
	 * 设置滚动加载监听
	 * 
	 * @param listener
	 *            pageLister
	 * @param start
	 *            每页开始row数
	 * @param columnCount
	 *            每页列数
	 * @param rowCount
	 *            每页每列数
	 */
	public void setOnScrollListener(final OnLoadMoreListener listener,
			int start, int columnCount, int rowCount) {
		this.pageListener = listener;
		this.pageOffset = start;
		this.columnCount = columnCount;
		this.rowCount = rowCount;
		// e.g. 3 columns by 4 rows gives a pageSize of 12.
		pageSize = this.columnCount * this.rowCount;

		// If totals reported earlier already show less than one row or one page, paging ends at
		// once and the footer is removed; any removal error is ignored.
		if ((totalNum != 0 && totalNum < this.columnCount)
				|| (totalItems != 0 && totalItems < pageSize)) {
			noMoreData = true;
			// 移除footerView
			try {
				removeFooterView(footerView);
			} catch (Exception e) {
			}
		}

		// Goes to the inherited one-argument setOnScrollListener, replacing any scroll listener
		// set before.
		setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (pendingLoad && (scrollState == SCROLL_STATE_IDLE)) {
					// Snapshot of the total before this request, so setTotalNum can spot an
					// unchanged total afterwards.
					lastTotal = totalNum;
					pendingLoad = false;
					loading = true;
					if (pageListener != null) {
						System.out.println("currentPageNumber--" + currentPage);
						currentPage++;
						System.out.println("currentPageNumber--" + currentPage);
						// footer显示加载等待
						updateFooterLoading();
						pageListener.onLoadMore(currentPage, pageSize, pageOffset);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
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
	 * @param totalItems
	 *            行或列总数
	 */
	public void handleSuccess(int total, int totalItems) {
		// Order matters: setTotalNum settles noMoreData before the footer state below is chosen
		// from it.
		this.setTotalNum(total, totalItems);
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
		// Undoes the increment made before onLoadMore, so the next footer click asks for the same
		// page.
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
		// Also drops the listener and page shape, so setOnScrollListener must be called again
		// before loading can resume.
		pendingLoad = false;
		loading = false;
		currentPage = 0;
		pageListener = null;
		pageSize = 0;
		pageOffset = 0;
		totalNum = 0;
		lastTotal = 0;
		noMoreData = false;

		totalItems = 0;
		columnCount = 0;
		rowCount = 0;
	}

	/**
	 * 设置列表类型标识符
	 * 
	 * @param totalNum
	 *            列表总数
	 * @param totalItems
	 *            行或列总数
	 */
	public void setTotalNum(int totalNum, int totalItems) {
		this.totalNum = totalNum;
		this.totalItems = totalItems;
		// A total that is not a whole number of columns ends paging; otherwise currentPage is
		// recomputed, e.g. a total of 12 with 3 columns gives 12 / 3 - 1 = 3.
		if (columnCount != 0) {
			if (this.totalNum % columnCount > 0) {
				noMoreData = true;
			} else {
				currentPage = (this.totalNum / columnCount) - 1;
			}
		}

		// e.g. with pageSize 12, a batch of 7 leaves remainder 7 and ends paging, while a batch of
		// 12 falls through to the unchanged-total test.
		if (rowCount != 0) {
			// A batch short of a whole page also ends paging. Otherwise, the same non-zero total as
			// before the last request ends it too.
			if (pageSize != 0 && totalItems % pageSize > 0) {
				noMoreData = true;
			} else {
				if (this.totalNum != 0 && lastTotal != 0
						&& this.totalNum == lastTotal) {
					// 后台返回相同数据列表
					noMoreData = true;
				}
			}
		}
	}
}
