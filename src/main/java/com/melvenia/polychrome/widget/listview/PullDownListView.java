/*
 * Adds pull-to-refresh on top of the paging behaviour of ScollLoadListView. A header inflated in
 * init is hidden above the first row by a negative top padding equal to its measured height, and
 * touch moves reveal it by one third of the finger's travel. onTouchEvent moves the state field
 * among DONE, PULL_TO_REFRESH, RELEASE_To_REFRESH and REFRESHING, and after each change
 * updateHeaderView redraws the arrow, spinner and tip text. Releasing past the threshold calls the
 * refresh listener, and the header stays open until the caller invokes onRefreshComplete. Pulls
 * are handled only while canRefresh and atTop are both true.
 */
package com.melvenia.polychrome.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;

import java.util.Date;

/**
 * 支持下拉刷新、滚动加载的ListView
 */
public class PullDownListView extends ScollLoadListView {

	private LayoutInflater inflater;

	private LinearLayout headerView;// ListView头控件
	private TextView tipsView;// 下拉刷新、松开刷新 等提示语
	private TextView lastUpdatedView;// 显示最后一次更新时间的控件
	private ImageView arrowView;// 显示箭头的控件
	private ProgressBar progressBar;// 刷新时圆圈流动进度条

	/** * 头控件高度 */
	private int headerHeight;

	private int state;// 标记上一次更新状态、用于控制是否显示进度条、控制箭头图标

	/**
	 * True once a start Y has been captured for the current gesture. Cleared on ACTION_UP or
	 * ACTION_CANCEL.
	 */
	private boolean pulling = false;// 是否已记录下拉起始位置
	/**
	 * Starts false, so no pull is recognised until setOnPulldownRefreshListener sets it or the
	 * scroll listener from setOnLoadListener reports the first row at the top.
	 */
	private boolean atTop = false;
	private RotateAnimation animation;// 上拉动画
	private RotateAnimation reverseAnimation;// 下拉动画

	/**
	 * Set when a pull crosses into RELEASE_To_REFRESH so that a later drop back to PULL_TO_REFRESH
	 * plays the reverse arrow turn once; cleared when that happens and at the end of every
	 * gesture.
	 */
	private boolean isBack;
	/** * Y坐标值 	 */
	private int startY;

	private static final int RELEASE_To_REFRESH = 0;// 松开刷新
	private static final int PULL_TO_REFRESH = 1;// 下拉刷新
	private static final int REFRESHING = 2;// 刷新中
	private static final int DONE = 3;// 刷新结束
	private static final int LOADING = 4;// 获取数据

	private OnPulldownRefreshListener refreshListener;// 刷新监听器
	/**
	 * Second switch beside atTop: setCanRefresh(false) makes onTouchEvent hand every event
	 * straight to ListView.
	 */
	private boolean canRefresh = true;
	
	
	public PullDownListView(Context context) {
		super(context);
		init(context);
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	private void init(Context context) {
		// A transparent cache colour hint lets the list's own background show through while it
		// scrolls.
		this.setCacheColorHint(context.getResources().getColor(
				android.R.color.transparent));
		inflater = LayoutInflater.from(context);
		// Inflated without a parent, so it has no layout params and measureView falls back to
		// match-parent width and wrap-content height.
		headerView = (LinearLayout) inflater.inflate(R.layout.pull_down_listview_header, null);// 加载ListView头布局
		tipsView = (TextView) headerView.findViewById(R.id.lvHeaderTipsTv);// 显示文字的控件
		lastUpdatedView = (TextView) headerView.findViewById(R.id.lvHeaderLastUpdatedTv);
		// 箭头图标
		arrowView = (ImageView) headerView.findViewById(R.id.lvHeaderArrowIv);
		arrowView.setMinimumWidth(70);
		arrowView.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.lvHeaderProgressBar);

		// Measured by hand because the header isn't laid out yet; without this getMeasuredHeight
		// returns 0 and the padding below would not hide it.
		measureView(headerView);

		headerHeight = headerView.getMeasuredHeight();// 获取头控件高度
		// A top padding of minus the height pushes the whole header out of view, e.g. height 60
		// gives -60; every later padding is this offset plus the scaled pull.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		// Added as not selectable, so the header can't be chosen or clicked as a list row.
		this.addHeaderView(headerView, null, false);

		animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// 线性均匀差值器
		animation.setInterpolator(new LinearInterpolator());
		// 获取或设置动画持续时间
		animation.setDuration(250);
		// 动画结束后，保持动画最后状态
		animation.setFillAfter(true);

		// Turns the arrow back over 200 ms when a pull drops below the threshold; both rotations
		// pivot on the arrow's centre and keep their end angle.
		reverseAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);

		state = DONE;
		atTop = false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// When either switch is off, events go to ListView untouched, so ordinary scrolling still
		// works.
		if (canRefresh && atTop) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
	
				// Only the first DOWN of a gesture fixes the origin; pulling stays set until UP or
				// CANCEL.
				if (!pulling) {
					pulling = true;
					startY = (int) ev.getY();
				}
	
				break;
	
			case MotionEvent.ACTION_UP:
	
				// A release during a refresh changes nothing; otherwise a short pull collapses the
				// header and a full one starts the refresh and calls the listener once.
				if (state != REFRESHING && state != LOADING) {
					if (state == PULL_TO_REFRESH) {
						state = DONE;
						updateHeaderView();
					}
	
					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						updateHeaderView();
						notifyRefresh();
					}
				}
	
				pulling = false;
				isBack = false;
	
				break;
	
			case MotionEvent.ACTION_CANCEL:
				// Abandons an unfinished pull without refreshing; a refresh that is already
				// running is left alone.
				if (state == PULL_TO_REFRESH || state == RELEASE_To_REFRESH) {
					state = DONE;
					updateHeaderView();
				}
				pulling = false;
				isBack = false;
				break;
	
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) ev.getY();
	
				// The origin is also taken here because a gesture can start before atTop turns
				// true, in which case its DOWN was not recorded.
				if (!pulling) {
					pulling = true;
					startY = tempY;
				}
	
				// The checks run in this order, so a single move can drop from RELEASE_To_REFRESH
				// to PULL_TO_REFRESH or DONE, but going from DONE to RELEASE_To_REFRESH takes at
				// least two moves.
				if (state != REFRESHING && pulling && state != LOADING) {
					// 下拉刷新，正在拉动
					if (state == RELEASE_To_REFRESH) {
						// Keeps the first row selected so the list doesn't scroll away while the
						// header is being pulled.
						setSelection(0);
						// 往上推了推了一段距离,至少不是整个头部
						if (((tempY - startY) / 3 < headerHeight)
								&& (tempY - startY) > 0) {
							state = PULL_TO_REFRESH;
							updateHeaderView();
						} else if (tempY - startY <= 0)
						// 一下子推到顶了
						{
							state = DONE;
							updateHeaderView();
						}
					}
	
					// 还没有执行下拉刷新
					if (state == PULL_TO_REFRESH) {
						setSelection(0);
						// 下拉到足够距离
						if ((tempY - startY) / 3 >= headerHeight) {
							state = RELEASE_To_REFRESH;
							isBack = true;
							updateHeaderView();
						} else if (tempY - startY <= 0) {
							state = DONE;
							updateHeaderView();
						}
					}
	
					if (state == DONE && (tempY - startY) > 0) {
						state = PULL_TO_REFRESH;
						updateHeaderView();
					}
	
					// Padding tracks a third of the travel: with height 60, a drag of 90 gives
					// -30, half the header showing; a drag of 180 crosses the threshold and in
					// RELEASE_To_REFRESH a drag of 240 gives 20 px of space above it.
					if (state == PULL_TO_REFRESH)
						headerView.setPadding(0, -1 * headerHeight
								+ (tempY - startY) / 3, 0, 0);
	
					if (state == RELEASE_To_REFRESH)
						headerView.setPadding(0, (tempY - startY) / 3
								- headerHeight, 0, 0);
	
				}
	
				break;
			}
		}

		// Always passed on, so ListView still scrolls and handles clicks after the pull logic.
		return super.onTouchEvent(ev);
	}

	/**
	 * Callers set state first; REFRESHING opens the header fully with zero padding, and DONE
	 * restores the hiding padding and the arrow image.
	 */
	private void updateHeaderView() {
		switch (state) {
		// /////////////////////////////////////////////下拉过了一半，松开就会刷新
		case RELEASE_To_REFRESH:			
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			lastUpdatedView.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.startAnimation(animation);
			tipsView.setText("松开刷新");
			break;

		// /////////////////////////////////////////////初始界面或没拉到一半
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			lastUpdatedView.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (isBack) {
				isBack = false;
				arrowView.clearAnimation();
				arrowView.startAnimation(reverseAnimation);
				tipsView.setText("下拉刷新");
			} else {
				tipsView.setText("下拉刷新");
			}
			break;

		// /////////////////////////////////////////////刷新状态
		case REFRESHING:
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.GONE);
			tipsView.setText("正在刷新...");
			lastUpdatedView.setVisibility(View.VISIBLE);
			break;
			
		case LOADING:
			break;
		case DONE:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowView.clearAnimation();
			arrowView.setImageResource(R.drawable.pull_down_refresh_arrow);
			tipsView.setText("下拉刷新");
			lastUpdatedView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 此处是“估计”headView的width以及height
	 */
	private void measureView(View child) {
		// Null params get match-parent width and wrap-content height. A parent spec of 0 is
		// UNSPECIFIED, so width isn't limited; a positive fixed height is measured exactly, any
		// other lets the content decide.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Also sets atTop, so pulls work before any scroll has been reported.
	 */
	public void setOnPulldownRefreshListener(OnPulldownRefreshListener listener) {
		refreshListener = listener;
		atTop = true;
	}

	/**
	 * Ends a refresh by stamping the current time and hiding the header; until it runs, state
	 * stays REFRESHING and moves are ignored.
	 */
	public void onRefreshComplete(){
		state = DONE;
		lastUpdatedView.setText("最近更新:" + new Date().toLocaleString());
		updateHeaderView();
	}
	
	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Overloads ListView.setAdapter for BaseAdapter arguments, so the time label is filled before
	 * the first refresh.
	 */
	public void setAdapter(BaseAdapter adapter) {
		lastUpdatedView.setText("最近更新:" + new Date().toLocaleString());
		super.setAdapter(adapter);
	}

	public interface OnPulldownRefreshListener {
		public void onRefresh();
	}

	@Override
	public void setOnLoadListener(LoadMoreListener lloadListener, int aloadTag,
			int apageSize) {
		
		super.setOnLoadListener(lloadListener, aloadTag, apageSize);
		// Replaces the listener the parent just installed: each callback is forwarded to the
		// inherited scrollListener so paging keeps working, and the atTop update that gates
		// pulling is added.
		this.setOnScrollListener(new OnScrollListener() {
			
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				scrollListener.onScrollStateChanged(view, scrollState);
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				
				// Position 0 is the header row, so atTop means the list is scrolled fully up.
				atTop = firstVisibleItem == 0;
			}
		});


	}
	
}
