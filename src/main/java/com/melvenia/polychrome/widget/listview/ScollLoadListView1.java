package com.melvenia.polychrome.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;

/**
 * 分页列表：滑到最后一行并停下时请求下一页，页码由已加载的条数算出
 */
public class ScollLoadListView1 extends ListView {

	private FooterLoadingView footerView;
	private ProgressBar progressBar;
	private TextView waitMessageView;
	private TextView failView;
	private LoadMoreListener loadListener;
	private int pageSize = 0;
	private int curPage = 0;
	private int totalCount = 0;
	private boolean isLoading = false;
	private boolean lastPage = false;
	private boolean atEnd = false;

	public ScollLoadListView1(Context context) {
		this(context, null);
	}

	public ScollLoadListView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerView = new FooterLoadingView(context, R.layout.footer_loading);
		progressBar = (ProgressBar) footerView.findViewById(R.id.progress_wait);
		waitMessageView = (TextView) footerView.findViewById(R.id.progress_waitmsg);
		failView = (TextView) footerView.findViewById(R.id.progress_fail);
		footerView.setVisibility(View.GONE);
		footerView.setEnabled(false);
		footerView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 只有加载失败后才可点，点击重新请求失败的那一页
				footerView.setEnabled(false);
				loadNextPage();
			}
		});
		addFooterView(footerView, null, false);
		setOnScrollListener(scrollListener);
	}

	public void setOnLoadListener(LoadMoreListener listener, int pageSize) {
		this.loadListener = listener;
		this.pageSize = pageSize;
	}

	public void setLoadMoreListener(LoadMoreListener listener, int pageSize) {
		setOnLoadListener(listener, pageSize);
	}

	private OnScrollListener scrollListener = new OnScrollListener() {

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && atEnd && !isLoading && !lastPage) {
				loadNextPage();
			}
		}

		public void onScroll(AbsListView view, int firstItem, int visibleCount, int totalItems) {
			atEnd = totalItems > 0 && firstItem + visibleCount >= totalItems;
		}
	};

	private void loadNextPage() {
		if (loadListener == null) {
			return;
		}
		isLoading = true;
		curPage++;
		failView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		waitMessageView.setText(R.string.listview_loading);
		footerView.setVisibility(View.VISIBLE);
		loadListener.onLoadMore(curPage, pageSize, totalCount);
	}

	/**
	 * 一页数据到达
	 *
	 * @param loadingMore 是否为加载更多（否则为第一页）
	 * @param newCount    本次到达的条数
	 * @param total       列表现有的总条数
	 */
	public void onLoadComplete(boolean loadingMore, int newCount, int total) {
		isLoading = false;
		totalCount = total;
		if (pageSize > 0) {
			curPage = total <= 0 ? 0 : (total - 1) / pageSize;
		}
		// 不足一页说明没有下一页了
		lastPage = newCount < pageSize;
		if (lastPage && loadingMore) {
			failView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			waitMessageView.setText(R.string.footer_view_loading_finish);
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}
	}

	public void loadComplete(boolean loadingMore, int newCount, int total) {
		onLoadComplete(loadingMore, newCount, total);
	}

	public void onLoadFinished(boolean loadingMore, int newCount, int total) {
		onLoadComplete(loadingMore, newCount, total);
	}

	/**
	 * 请求失败：页码退回，底部显示失败，点击重试
	 */
	public void onLoadFailed() {
		if (curPage > 0) {
			curPage--;
		}
		failView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		waitMessageView.setText(R.string.footer_view_loading_failure);
		footerView.setVisibility(View.VISIBLE);
		footerView.setEnabled(true);
	}

	public void loadFailed() {
		onLoadFailed();
	}

	public void onLoadError() {
		onLoadFailed();
	}

	/**
	 * 重新从第一页开始
	 */
	public void resetLoadState() {
		curPage = 0;
		totalCount = 0;
		isLoading = false;
		lastPage = false;
		footerView.setVisibility(View.GONE);
	}

	public void reset() {
		resetLoadState();
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public int getCurPage() {
		return curPage;
	}
}
