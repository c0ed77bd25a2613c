/*
 * Shows a paged list of text contents (listType 1), profiles (2) or topic videos (3), appending
 * each page to the rows already shown. setup picks the adapter for the type and registers this
 * object as the list's load-more listener. Every request, whether first page or next, goes out
 * through the callback as action 4097 with a PageParams. onResult takes the rows out of that
 * type's response shape into dataList and posts 4098 or 4099 to the handler, which appends them to
 * items and tells the list how many came in. loadingMore is set by onLoadMore and cleared by the
 * handler; it decides whether an empty or failed reply keeps the current rows or leaves a blank
 * screen.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;

import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentList;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.TopicVideoResult;
import com.melvenia.control.bean.VideoInfo;
import com.melvenia.control.bean.VideoList;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.model.PageParams;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.CaiYinLibraryTopListActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.CaiXiangListAdapter3;
import com.melvenia.polychrome.ui.adapter.PosterGridAdapter2;
import com.melvenia.polychrome.ui.adapter.SelectableAdapter;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.listview.ScollLoadListView1;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**彩象、视频更多界面的容器代理类
 */
public class LibraryListFragment extends ActivityView implements LoadMoreListener{

	private CommonLoadingView loadingView;
	private CommonRefreshView refreshView;
	private ScollLoadListView1 listView;
	/**
	 * Created in setup and null until then, so setup must run before any result reaches the
	 * handler.
	 */
	private SelectableAdapter adapter;
	/**请求的列表类型**/
	private int listType = 2;
	/**
	 * Holds all rows loaded so far, in order. The handler only appends to it, and the row click
	 * listener indexes into it.
	 */
	private ArrayList items = new ArrayList();
	/**返回的结果列表数据集合**/
	private List dataList;
	int page=0;
	int pageSize=12;		
	private boolean loadingMore = false;
	
	public LibraryListFragment(Context context, ResultCallback callback) {
		super(context, callback);
	}

	/**
	 * Built without a Looper argument, so messages run on the thread that constructed this object.
	 * onResult only posts here; the views change inside handleMessage.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			/**加載成功**/
			case 4098:				
				hideLoadingView();
				if(dataList!=null&&dataList.size()>0){
					// Pages accumulate. After two full pages of 12, dataList holds 12 and items
					// holds 24, and those two counts go to onLoadComplete.
					items.addAll(dataList);
					adapter.setItems(items);
					listView.onLoadComplete(loadingMore, dataList.size(), items.size());
				}else{
					// An empty first load clears the adapter. An empty later page keeps the rows
					// shown and reports zero new rows against the current total.
					if(!loadingMore){
					listView.onLoadComplete(loadingMore, 0, 0);
					adapter.setItems(null);
					}else{
						listView.onLoadComplete(loadingMore, 0, items.size());
					}
				}
				loadingMore = false;
				break;
			/**加载失败**/
			case 4099:
				hideLoadingView();
				// With rows already on screen, a failure is reported to the list itself. With
				// none, the full-screen refresh view appears instead.
				if(items!=null&&items.size()>0){
					listView.onLoadFailed();
				}else{
					refreshView.setVisibility(View.VISIBLE);
				}
				loadingMore = false;
				break;
			}
			return true;
		}
	});
	
	@Override
	protected void initData() {
		loadingView = (CommonLoadingView) findViewById(R.id.common_loading_view);
		loadingView.setLoadingText(R.string.loading_tip);
		refreshView = (CommonRefreshView) findViewById(R.id.common_refresh_view);
		listView = (ScollLoadListView1) findViewById(R.id.fragment_caiyinlibrary_lv);
		refreshView.setRefreshOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshView.setVisibility(View.GONE);
				showLoadingView();
				PageParams pageParams=new PageParams();
				pageParams.setPage(0);
				pageParams.setPageSize(12);
				// Always restarts at page 0 with 12 rows, the same page size setup passes to the
				// list.
				callback.onResult(4097, pageParams);
			}
		});
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void initEvents() {
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_toplist;
	}
	
	@Override
	protected void onResult(int actionId, ResultUtil<?> baseResult) {
		switch (actionId) {
		case 4097:
			if(dataList!=null){
				// Empties the previous response's list in place. If this response yields no rows,
				// the handler sees size 0 and takes its empty branch.
				dataList.removeAll(dataList);
			}
			if (baseResult != null && baseResult.isSuccessed() ) {
				if(listType == 1){
					ContentResult attachObj = (ContentResult) baseResult.getAttachObj();
					if(attachObj!=null){
						ContentList contentList = attachObj.getContentList();
						if(contentList!=null){
							ArrayList<Content> contents = contentList.getContentList();
							if(contents!=null&&contents.size()>0){
								dataList=contents;
							}
						}
					}
				}else if(listType == 2){
					CRSProfileList attachObj=(CRSProfileList) baseResult.getAttachObj();
					if(attachObj!=null&&attachObj.getCrsProfileList()!=null&&attachObj.getCrsProfileList().size()>0){
						dataList=attachObj.getCrsProfileList();
					}
				}else if(listType == 3){
					TopicVideoResult videoResult=(TopicVideoResult) baseResult.getAttachObj();
					if(videoResult!=null){
						
						VideoList videoList = videoResult.getVideoList();
						if(videoList!=null&&videoList.getVideoList()!=null&& videoList.getVideoList().size()>0){
							ArrayList<VideoInfo> videos=videoList.getVideoList();
							
							if(videos!=null&&videos.size()>0){
								dataList=videos;
							}
						}
						
					}
				}
				// Success is posted even when no branch found rows, and the handler then treats it
				// as an empty page.
				handler.sendEmptyMessage(4098);
			}else{
				handler.sendEmptyMessage(4099);
			}
			break;
			
		}
	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle("");
	}

	public void setup(String title, int listType) {
		this.listType = listType;
		setTitle(title);
		if(this.listType == 1){
			adapter = new CaiXiangListAdapter3(activity, this.listType);
			// The selectable flag comes from the host's fromSelectText, so the cast requires the
			// host to be that activity type.
			adapter.setSelectable(((CaiYinLibraryTopListActivity)activity).fromSelectText);
		}
		else{
			adapter = new PosterGridAdapter2(activity, this.listType);
		}
		listView.setAdapter(adapter);
		listView.setOnLoadListener(this, pageSize);
	}
	
	public void showLoadingView() {
		loadingView.show();
	}

	public void hideLoadingView() {
		loadingView.hide();
	}
	
	@Override
	public void onLoadMore(int currentPage, int currentPageSize, int totalSize) {
		// Marks the request as a follow-up page, so the handler keeps the existing rows if it
		// comes back empty or fails.
		loadingMore = true;
		PageParams pageParams=new PageParams();
		pageParams.setPage(currentPage);
		pageParams.setPageSize(currentPageSize);
		callback.onResult(4097, pageParams);
	}
	
	@Override
	public void onScrolledToTop(int totalSize) {}
	
	@Override
	public void onScrolledAwayFromTop(int tag) {}
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Guards the index against items. Only text contents (listType 1) react to a tap.
			if(items != null && items.size() > position) {
				if(listType == 1){
					Object item = items.get(position);
					if(item instanceof Content) {
						Content content = (Content)item;
						
						// When the screen was opened to pick a text, the chosen content's id and
						// text go back as the activity result and the screen closes instead of
						// opening the detail page.
						if(((CaiYinLibraryTopListActivity)activity).fromSelectText){
							String contentText = content.getContentText();
							String contentId = content.getContentId();
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("contentId",contentId );
							bundle.putString("contentText", contentText);
							intent.putExtras(bundle);
							activity.setResult(Activity.RESULT_OK, intent);
							activity.finish();
							return;
						}
						
						IntentLauncher.openTextDetail(activity, content.getContentId(), false, false);
					}
				}
				
			}
		}
	};
}
