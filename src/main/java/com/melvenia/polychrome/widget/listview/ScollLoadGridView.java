/*
 * A ListView that pages its data: a footer with spinner, message and failure text is added in the
 * constructor, reaching the last row arms a load that starts once scrolling stops, and
 * loadNextPage asks the LoadMoreListener for the next page. The caller answers with onLoadComplete
 * or onLoadFailed, and isLoading blocks further requests until onLoadComplete clears it. The
 * last-page flag and current page are recomputed from the totals the caller reports. The scroll
 * listener installed by setOnLoadListener also tells the listener when the list settles at its top
 * or leaves it.
 */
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
 * List View that loads data in pages.
 */
public class ScollLoadGridView extends ListView {
    
    private int footerLayoutRes = 0;
    private FooterLoadingView footerView;
    private ProgressBar progressBar;
    private TextView waitMessageView;
    private TextView failView;
    private Boolean loadMore = false;
    private Boolean isLoading = false;
    private int curPage = 0;
    private LoadMoreListener loadListener = null;
    private int maxItems = 0;
    private int loadTag = 0;
    private Boolean lastPage = false;
    private int previousTotal = 0;
    private int totalNum = 0;
    private int totalCount = 0;
    private int pageSize = 0;
    private int totalPages = 0;
    
    private Boolean atTop = false;
    
    
	public ScollLoadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The field is still 0 here, so the footer uses R.layout.footer_loading.
        if(footerLayoutRes <= 0) {
            footerLayoutRes = R.layout.footer_loading;
        }
        footerView = new FooterLoadingView(context, footerLayoutRes);
        this.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        footerView.setEnabled(false);
        // Tapping the footer retries after a failure; it disables itself first so repeated taps
        // can't start several loads, and onLoadFailed enables it again.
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
    
    public ScollLoadGridView(Context context){
    	this(context, null);
    }

    public void setOnLoadListener(final LoadMoreListener listener, int adpTag, int adpPageSize, int totalPageSize) {
        loadListener = listener;
        loadTag = adpTag;
        pageSize = adpPageSize;
        totalPages = totalPageSize;        
        // maxItems is what each request passes to the listener; e.g. 20 per page and 5 pages gives
        // 100.
        maxItems = pageSize * totalPages;
        
        // If totals reported earlier already show a short result, paging ends and the footer is
        // removed, with any removal error swallowed; otherwise the footer is put back if it had
        // been removed.
        if((totalNum!=0 && totalNum<pageSize) || (totalCount!=0 && totalCount < maxItems)) {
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
        
        this.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
		        // previousTotal keeps the count from before this load so updateTotals can spot a
		        // load that added nothing.
		        if(loadMore && (scrollState == OnScrollListener.SCROLL_STATE_IDLE)) {
		        	previousTotal = totalNum;
		        	loadMore = false;
		        	isLoading = true;
		        	loadNextPage();
		        } else if ((atTop && (scrollState == OnScrollListener.SCROLL_STATE_IDLE) && (listener != null))) {
					listener.onScrolledToTop(loadTag);
		        } else if ((!atTop) && (listener != null)) {
					listener.onScrolledAwayFromTop(loadTag);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Arms a load when the last row is visible, the list is non-empty and no load or
				// last page blocks it.
				if((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount>0 && !isLoading && !lastPage){
					loadMore = true;
				}
				atTop = (firstVisibleItem == 0) && (totalItemCount > 0);
			}
		});
    }

    private void loadNextPage() {
        if(loadListener != null){
        	System.out.println("currentPageNumber--"+curPage);
        	// The page number rises before the request; onLoadFailed lowers it again.
        	curPage++;
        	System.out.println("currentPageNumber--"+curPage);
        	showLoading();
			loadListener.onLoadMore(curPage, maxItems, loadTag);
		}
    }

    public void onLoadComplete(int totalItems, int receivedCount) {
    	updateTotals(totalItems, receivedCount);
    	isLoading = false;
    	if(lastPage){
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
		// Undoes the increment in loadNextPage, so a retry asks for the same page.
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
        totalCount = receivedCount;
            	
    	if(pageSize != 0){
    		// With 20 per page, a total of 45 is not whole pages and marks the last page; a total
    		// of 40 sets curPage to 1, so the next request asks for page 2.
    		if(totalNum % pageSize > 0){
    			lastPage = true;
    		}else{
    			curPage = totalNum / pageSize - 1;
    		}
    	}
    	
    	if(totalPages != 0){
    		// A received count that isn't a multiple of maxItems, or a total equal to the count
    		// before the load, ends paging.
    		if(maxItems != 0 && receivedCount % maxItems > 0){
    			lastPage = true;
    		}else if(totalNum != 0 && previousTotal != 0 && totalNum == previousTotal){
      			lastPage = true;
      		}
    	}
    }


}
