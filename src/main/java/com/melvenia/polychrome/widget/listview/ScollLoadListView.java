/*
 * A ListView that loads its data page by page. A footer showing a spinner, a message or a failure
 * text is added in the constructor; when the last row becomes visible, scrollListener arms a load
 * and starts it once scrolling stops, asking the LoadMoreListener for the next page. The caller
 * reports results through onLoadComplete, onTotalLoaded or onLoadFailed, which clear isLoading,
 * recompute lastPage and curPage, and set the footer. setOnLoadListener must run first, since it
 * installs scrollListener.
 */
package com.melvenia.polychrome.widget.listview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;

/**
 * List View that loads data in pages.
 */
public class ScollLoadListView extends ListView {
    
    private int footerLayoutRes = 0;
    private FooterLoadingView footerView;
    private ProgressBar progressBar;
    private TextView waitMessageView;
    private TextView failView;
    /**
     * Set by onScroll when the last row shows, used up by the next idle scroll state.
     */
    private Boolean loadPending = false;
    private Boolean isLoading = false;
    private int curPage = 0;
    private LoadMoreListener loadListener = null;
    private int pageSize = 0;
    private int loadTag = 0;
    private Boolean lastPage = false;
    private int previousTotal = 0;
    private int totalNum = 0;
    
    private Boolean atTop = false;
    
    public ScollLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        if(footerLayoutRes <= 0) {
            footerLayoutRes = R.layout.footer_loading;
        }
        footerView = new FooterLoadingView(context, footerLayoutRes);
        this.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        footerView.setEnabled(false);
        footerView.setOnClickListener(new OnClickListener() {
          public void onClick(View v) {
        	  footerView.setEnabled(false);
              loadNextPage();
          }
        });
        progressBar = (ProgressBar)footerView.findViewById(R.id.progress_wait);
        waitMessageView = (TextView)footerView.findViewById(R.id.progress_waitmsg);
        failView = (TextView)footerView.findViewById(R.id.progress_fail);
    }
    
    /**
     * Only this constructor sets the divider image; lists built through the AttributeSet
     * constructor keep their own divider.
     */
    public ScollLoadListView(Context context){
    	this(context, null);
    	this.setDivider(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), 
    			R.drawable.line_broadwise)));
    }

    public void setOnLoadListener(final LoadMoreListener listener, int aLoadTag, int adpPageSize) {
        loadListener = listener;
        loadTag = aLoadTag;
        pageSize = adpPageSize;
                
        // A known total below one page means nothing more to load, so the footer is removed, with
        // removal errors swallowed; otherwise the footer is re-added if absent.
        if(totalNum != 0 && totalNum<pageSize) {
            lastPage = true;
			try{
				removeFooterView(footerView);
			}catch(Exception e){}
        }else{
            lastPage = false;
            if(this.getFooterViewsCount()<=0){
            	this.addFooterView(footerView);
            }
        }
        
        this.setOnScrollListener(scrollListener);
    }
    
    /**
     * Protected so subclasses that install their own scroll listener can forward callbacks to it.
     */
    protected OnScrollListener scrollListener = new OnScrollListener() {

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if(loadPending && scrollState== OnScrollListener.SCROLL_STATE_IDLE) {
                previousTotal = totalNum;
                loadPending = false;

                // lastPage is checked again because a completion reported after the load was armed
                // may have set it.
                if(!lastPage) {
                    isLoading = true;
                    loadNextPage();
                }
            } else if((atTop && (scrollState== OnScrollListener.SCROLL_STATE_IDLE) && (loadListener != null))
                    || ((!atTop) && (loadListener != null))) {
            }
        }

        public void onScroll(AbsListView view, int firstItem, int visibleCount, int totalItems) {
            // Nothing is armed while a load runs or after the last page, so reaching the bottom
            // twice makes only one request.
            if((firstItem + visibleCount== totalItems) && totalItems > 0 && !isLoading && !lastPage) {
                loadPending = true;
            }
            
            atTop = (firstItem == 0) && (totalItems > 0);
        }
    };

    private void loadNextPage() {
        if(loadListener != null){
        	// Incremented before the request; onLoadFailed decrements it so a retry asks for the
        	// same page.
        	curPage++;
        	showLoading();
			loadListener.onLoadMore(curPage, pageSize, loadTag);
		}
    }
    
    /**
     * With 20 per page: 15 items is the last page but below one page, so the footer stays hidden;
     * 40 items sets curPage to 1 and leaves paging open; 45 items is the last page and shows the
     * finished message.
     */
    public void onTotalLoaded(int totalItems) {
    	lastPage = false;
    	setTotalNum(totalItems);
    	// This adds to setTotalNum's checks: any total below one page is also
    	// the last page.
    	lastPage = lastPage || totalItems < pageSize;
    	isLoading = false;    	
		if(lastPage && totalNum >= pageSize){
			failView.setVisibility(View.GONE);
    		progressBar.setVisibility(View.GONE);
    		waitMessageView.setVisibility(View.VISIBLE);
    		waitMessageView.setText(R.string.footer_view_loading_finish);
    		footerView.setVisibility(View.VISIBLE);
		}else{
			footerView.setVisibility(View.GONE);
		}
		
    }

    public void onLoadComplete(int totalItems, int receivedCount) {
    	updateTotals(totalItems, receivedCount);
    	isLoading = false;
    	if(lastPage && totalNum >= pageSize){
			failView.setVisibility(View.GONE);
    		progressBar.setVisibility(View.GONE);
    		waitMessageView.setVisibility(View.VISIBLE);
    		waitMessageView.setText(R.string.footer_view_loading_finish);
    		footerView.setVisibility(View.VISIBLE);
    	}else{
    		footerView.setVisibility(View.GONE);
        }
    }

    public void onLoadFailed() {
		curPage--;
		failView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		waitMessageView.setText(R.string.footer_view_loading_failure);
		footerView.setEnabled(true);
    }
    
    public void showLoading(){
    	failView.setVisibility(View.GONE);
		footerView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		waitMessageView.setText(R.string.listview_loading);
    }
    
    public void updateTotals(int totalItems, int receivedCount){
    	totalNum = totalItems;
        
        if(pageSize != 0){
    		// A reply of 7 with 20 per page is short, so no more pages; a reply of exactly 20
    		// leaves paging open.
    		if(receivedCount % pageSize > 0){
    			lastPage = true;
    		}
    	}
    	
    	// No growth since the load began, counted from previousTotal, also ends paging.
    	if(totalNum != 0 && previousTotal != 0 && totalNum == previousTotal){
  			lastPage = true;
  		}
    }
    
    public void setTotalNum(int atotalNum){
    	totalNum = atotalNum;
    	if(pageSize != 0){
    		if(totalNum % pageSize > 0){
    			lastPage = true;
    		}else{
    			// A total of 60 with 20 per page sets curPage to 2, so the next load requests page
    			// 3.
    			curPage = totalNum / pageSize - 1;
    		}
    	}
    	
    	if(totalNum != 0 && previousTotal != 0 && totalNum == previousTotal){
  			lastPage = true;
  		}
    }
    
    public void setCurPage(int acurPage){
    	curPage = acurPage;
    }
    
    public int getCurPage(){
    	return curPage;
    }

}
