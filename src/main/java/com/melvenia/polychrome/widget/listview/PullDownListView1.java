/*
 * A ListView with pull-to-refresh and no paging support: a header inflated once sits above the
 * first row, pushed out of sight by a top padding of minus its measured height. onTouchEvent
 * tracks each gesture from its first DOWN or MOVE, turns the vertical travel into header padding
 * at one third scale, and steps the state field between DONE, PULL_TO_REFRESH, RELEASE_To_REFRESH
 * and REFRESHING. updateHeaderView then shows the arrow, spinner and tip text for the new state. A
 * release past the threshold calls the listener given to setOnPulldownRefreshListener, and the
 * header stays open until onRefreshComplete. Nothing here checks the scroll position, so pulls are
 * read whenever canRefresh and refreshEnabled are both true.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenia.polychrome.ui.R;

import java.util.Date;

public class PullDownListView1 extends ListView{

	    /**
	     * Public switch for pull handling; init sets it false, setOnPulldownRefreshListener sets
	     * it true, and callers may write it directly.
	     */
	    public boolean refreshEnabled = false;

	    private LayoutInflater inflater;

	    private LinearLayout headerView;//ListView头控件
	    private TextView tipsView;//下拉刷新、松开刷新 等提示语
	    private TextView lastUpdatedView;//显示最后一次更新时间的控件
	    private ImageView arrowView;//显示箭头的控件
	    private ProgressBar progressBar;//刷新时圆圈流动进度条

	     /** * 头控件高度 */
	    private int headerHeight;

	    private int state;//标记上一次更新状态、用于控制是否显示进度条、控制箭头图标

	    /**
	     * True after a pull has entered RELEASE_To_REFRESH; the next switch back to
	     * PULL_TO_REFRESH reads it to play rotateDownAnimation once, then clears it. Every UP or
	     * CANCEL clears it as well.
	     */
	    private boolean flipped;
	    
	    private RotateAnimation rotateUpAnimation;//上拉动画
	    private RotateAnimation rotateDownAnimation;//下拉动画

	    /**
	     * Y where the current gesture was first seen, in view coordinates; every header offset and
	     * state threshold is measured from it.
	     */
	    private int startY;

	    private static final int RELEASE_To_REFRESH = 0;//松开刷新
	    private static final int PULL_TO_REFRESH = 1;//下拉刷新
	    private static final int REFRESHING = 2;//刷新中
	    private static final int DONE = 3;//刷新结束
	    private static final int LOADING = 4;//获取数据

	    private OnPulldownRefreshListener refreshListener;//刷新监听器
	    
	    /**
	     * True once the start Y of the current gesture is captured. Cleared on ACTION_UP or ACTION_CANCEL.
	     */
	    private boolean pulling;
	    /**
	     * Turned off by setCanRefresh(false), after which onTouchEvent passes every event to
	     * ListView unchanged.
	     */
	    private boolean canRefresh = true;
	    
	    
	    public PullDownListView1(Context context) {
	        super(context);
	        init(context);
	    }

	    /**
	     * 构造函数---初始化数据
	     * @param context
	     * @param attrs
	     */

	    public PullDownListView1(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        init(context);
	    }
	    
	    public void setCanRefresh(boolean canRefresh) {
	    	this.canRefresh = canRefresh;
	    }
	    
	    private void init(Context context) {
	        // A transparent cache colour hint lets the background behind the list show while it
	        // scrolls.
	        this.setCacheColorHint(context.getResources().getColor(android.R.color.transparent));
	        inflater = LayoutInflater.from(context);
	        // No parent is given, so the header's layout params stay null and measureView supplies
	        // match-parent width and wrap-content height.
	        headerView = (LinearLayout) inflater.inflate(R.layout.pull_down_listview_header, null);//加载ListView头布局
	        tipsView = (TextView) headerView.findViewById(R.id.lvHeaderTipsTv);//显示文字的控件
	        lastUpdatedView = (TextView) headerView.findViewById(R.id.lvHeaderLastUpdatedTv);
	        //箭头图标
	        arrowView = (ImageView) headerView.findViewById(R.id.lvHeaderArrowIv);
	        arrowView.setMinimumWidth(70);
	        arrowView.setMinimumHeight(50);                                              
	        progressBar = (ProgressBar) headerView .findViewById(R.id.lvHeaderProgressBar);

	        // The header hasn't been laid out yet, so it must be measured here; otherwise its
	        // measured height is 0 and the hiding padding does nothing.
	        measureView(headerView);
	        
	        
	        headerHeight = headerView.getMeasuredHeight();//获取头控件高度
	        // With a measured height of 90, for instance, the padding is -90 and the whole header
	        // sits above the visible area.
	        headerView.setPadding(0, -1 * headerHeight, 0, 0);
	        
	        headerView.invalidate();
	        
	        
	        // Added as a non-selectable header, so it can't be picked or clicked like a row.
	        this.addHeaderView(headerView, null, false);
	        
	         // Rotates the arrow half a turn about its centre in 250 ms when the release threshold
	         // is crossed; fillAfter keeps it flipped until clearAnimation.
	         rotateUpAnimation = new RotateAnimation(0, -180,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	        //线性均匀差值器
	         rotateUpAnimation.setInterpolator(new LinearInterpolator());
	        //获取或设置动画持续时间
	         rotateUpAnimation.setDuration(250);
	         //动画结束后，保持动画最后状态
	         rotateUpAnimation.setFillAfter(true);

	         // Turns the arrow back in 200 ms when the pull falls below the threshold again.
	         rotateDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	         rotateDownAnimation.setInterpolator(new LinearInterpolator());
	         rotateDownAnimation.setDuration(200);
	         rotateDownAnimation.setFillAfter(true);
	        
	        state = DONE;
	        refreshEnabled = false;
	    }

	    @Override
	    public boolean onTouchEvent(MotionEvent ev) {

	    	// With either switch off, no pull state is kept and the event goes straight to
	    	// ListView.
	    	if(canRefresh && refreshEnabled){
		        switch (ev.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		        	
		        	// Only the first DOWN sets the origin; later ones in the same gesture are
		        	// ignored until UP or CANCEL clears pulling.
		        	if(!pulling){
		        		pulling = true;
		        		startY = (int) ev.getY();
		        	}
		        	
		        	
		        	break;
		        case MotionEvent.ACTION_UP:
		        	// Nothing happens on release while a refresh is running. A pull short of the
		        	// threshold collapses the header; one past it shows the spinner and calls the
		        	// listener once.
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
		        	flipped = false;
		        	
		        	break;
		
		        case MotionEvent.ACTION_CANCEL:
		        	// A cancelled gesture never refreshes: an unfinished pull is collapsed, a
		        	// running refresh is left as is.
		        	if (state == PULL_TO_REFRESH || state == RELEASE_To_REFRESH) {
		        		state = DONE;
		        		updateHeaderView();
		        	}
		        	pulling = false;
		        	flipped = false;
		        	break;
		
		        case MotionEvent.ACTION_MOVE:
		        	
		        	
		            int tempY = (int) ev.getY();
		            
		            // Covers gestures whose DOWN wasn't recorded, for example when refreshEnabled
		            // was false at that moment.
		            if(!pulling){
		            	pulling = true;
		            	startY = tempY;
		            }
		            
		            // RELEASE_To_REFRESH is tested before PULL_TO_REFRESH, and DONE last, so one
		            // move may fall back from release to pull or done, while rising from done to
		            // release needs two moves.
		            if (state != REFRESHING && pulling && state != LOADING) {
		                //下拉刷新，正在拉动
		                if (state == RELEASE_To_REFRESH) {
		                	// Holds the list at its first row while the header is being pulled.
		                	setSelection(0);
		                    //往上推了推了一段距离,至少不是整个头部
		                    if (((tempY - startY) / 3 < headerHeight) && (tempY - startY) > 0) {
		                        state = PULL_TO_REFRESH;
		                        updateHeaderView();
		                    }
		                    //一下子推到顶了
		                    else if (tempY - startY <= 0) {
		                        state = DONE;
		                        updateHeaderView();
		                    }
		                }

		                //还没有执行下拉刷新
		                if (state == PULL_TO_REFRESH) {
		                	setSelection(0);
		                    //下拉到足够距离
		                    if ((tempY - startY) / 3 >= headerHeight) {
		                        state = RELEASE_To_REFRESH;
		                        flipped = true;
		                        updateHeaderView();
		                    } 
		                    //一下子推到顶了
		                    else if (tempY - startY <= 0) {
		                        state = DONE;
		                        updateHeaderView();
		                    }
		                }
		
		                if (state == DONE && (tempY - startY) > 0) {
		                    state = PULL_TO_REFRESH;
		                    updateHeaderView();
		                }
		
		                // With height 90 and a drag of 135, padding is -45, so half the header
		                // shows; in RELEASE_To_REFRESH a drag of 330 gives +20, leaving a gap
		                // above the header.
		                if (state == PULL_TO_REFRESH)
		                	headerView.setPadding(0, -1 * headerHeight + (tempY - startY) / 3, 0, 0);
		
		                if (state == RELEASE_To_REFRESH)
		                	headerView.setPadding(0, (tempY - startY) / 3 - headerHeight, 0, 0);
		
		            }
		
		            break;
		        }
	    	}
	        // Always passed on, so ListView still scrolls and clicks work alongside the pull
	        // handling.
	        return super.onTouchEvent(ev);
	    }

	    /**
	     * Reads state, which the caller must set first. REFRESHING sets padding to 0 so the header
	     * stays fully open without a finger; DONE puts the hiding padding back and resets the
	     * arrow image.
	     */
	    private void updateHeaderView() {
	        switch (state) {
		        ///////////////////////////////////////////////下拉过了一半，松开就会刷新
		        case RELEASE_To_REFRESH: 	            
		        	arrowView.setVisibility(View.VISIBLE);
		            progressBar.setVisibility(View.GONE);
		            tipsView.setVisibility(View.VISIBLE);	
		            lastUpdatedView.setVisibility(View.VISIBLE);	
		            arrowView.clearAnimation();
		            arrowView.startAnimation(rotateUpAnimation);
		            tipsView.setText("松开刷新");
		            break;
		            
		        ///////////////////////////////////////////////初始界面或没拉到一半
		        case PULL_TO_REFRESH:
		            progressBar.setVisibility(View.GONE);
		            tipsView.setVisibility(View.VISIBLE);
		            lastUpdatedView.setVisibility(View.VISIBLE);
		            arrowView.clearAnimation();
		            arrowView.setVisibility(View.VISIBLE);
		            //是由RELEASE_To_REFRESH状态转变来的
		            if (flipped) {
		            	flipped = false;
		                arrowView.clearAnimation();
		                arrowView.startAnimation(rotateDownAnimation);
		                tipsView.setText("下拉刷新");
		            } else {
		                tipsView.setText("下拉刷新");
		            }
		            break;
		   
		        ///////////////////////////////////////////////刷新状态
		        case REFRESHING:
		            // Opens the header completely, ignoring where the finger let go, and hides the
		            // arrow behind the spinner.
		            headerView.setPadding(0, 0, 0, 0);
		            progressBar.setVisibility(View.VISIBLE);
		            arrowView.clearAnimation();
		            arrowView.setVisibility(View.GONE);
		            tipsView.setText("正在刷新...");
		            lastUpdatedView.setVisibility(View.VISIBLE);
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
	        // Null params mean match-parent width and wrap-content height. A parent spec of 0 is
	        // UNSPECIFIED, so width isn't bounded; only a positive fixed height is measured
	        // exactly, otherwise the content sets the height.
	        ViewGroup.LayoutParams p = child.getLayoutParams();
	        if (p == null) {
	            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        }
	        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0+ 0, p.width);
	        int lpHeight = p.height;
	        int childHeightSpec;
	        if (lpHeight > 0) {
	            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
	        } else {
	            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	        }
	        child.measure(childWidthSpec, childHeightSpec);
	    }


	    /**
	     * Storing a listener also enables pulls; without this call onTouchEvent never tracks a
	     * pull.
	     */
	    public void setOnPulldownRefreshListener(OnPulldownRefreshListener listener) {
	    	refreshListener = listener;
			refreshEnabled = true;
	    }
	    
	    /**
	     * Ends a refresh: stamps the current time, returns to DONE and hides the header, after
	     * which new pulls are accepted.
	     */
	    public void onRefreshComplete(){
	    	state = DONE;
            lastUpdatedView.setText("最近更新:" + new Date().toLocaleString());
            updateHeaderView();        
	    }
	    
	    private void notifyRefresh(){
	    	if(refreshListener != null){
	    		refreshListener.onRefresh();
	    	}
	    }

	    /**
	     * Overloads ListView.setAdapter for BaseAdapter arguments so the time label is filled
	     * before the first refresh.
	     */
	    public void setAdapter(BaseAdapter adapter) {
	    	lastUpdatedView.setText("最近更新:" + new Date().toLocaleString());
	        super.setAdapter(adapter);        
	    }
	    
	    public interface OnPulldownRefreshListener {
	    	public void onRefresh();
	    }
	
}
