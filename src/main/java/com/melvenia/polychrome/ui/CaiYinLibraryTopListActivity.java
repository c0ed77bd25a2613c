/*
 * Paged list of library content; the intent's "type" extra picks the source. Type 1 loads sorted
 * or latest content when opened from text selection, and subject content otherwise. Type 2 loads a
 * topic, type 3 loads video, and any other type loads nothing. initEvents loads the first page
 * (offset 0, size 12), and later pages come from the view as event 4097 carrying PageParams. Each
 * loader runs on its own thread, guarded by the shared loading flag, and posts its result back as
 * event 4097.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.TopicVideoResult;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.model.PageParams;
import com.melvenia.polychrome.ui.view.LibraryListFragment;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class CaiYinLibraryTopListActivity extends BaseActivity{

	/**
	 * True while a request is in flight; a request that starts while it is true is dropped, not
	 * queued.
	 */
	private  boolean loading=false;
	/**
	 * Stays -1 when the extra is missing, and no loader matches -1.
	 */
	private int listType=-1;
	private  String topicId="";
	private boolean isDiy=false;
	private String title="";
	/**
	 * First page: offset 0 with 12 items.
	 */
	private int offset=0;
	private int pageSize=12;
	public boolean fromSelectText=false;
	
	@Override
	public void onResult(int event, Object obj) {
		switch(event){
		case 4097:
			if(obj!=null){
				PageParams pp=(PageParams)obj;
				if(listType==1){
					if(fromSelectText){
						// The offset comes from page times page size; for example, page 2 with
						// size 12 gives offset 24.
						loadSortedContent(pp.getPage()*pp.getPageSize(), pp.getPageSize());						
					}else{
						loadSubjectContent(pp.getPage()*pp.getPageSize(), pp.getPageSize());						
					}
				}else if(listType==2){
					loadTopicContent(pp.getPage()*pp.getPageSize(), pp.getPageSize());
				}else if(listType==3){
					loadVideoContent(pp.getPage()*pp.getPageSize(), pp.getPageSize());
				}
			}
			break;
		// Event 18 closes the screen.
		case 18:
			finish();
			break;
		}
	}

	@Override
	public ActivityView createView() {
		return new LibraryListFragment(this, this);
	}

	/**
	 * Reads the extras before the base initBundle runs. topicId is null when the "id" extra is
	 * absent, and in DIY mode a fixed resource string replaces the passed title.
	 */
	public void initBundle(Bundle bundle){
		Intent intent=getIntent();
		if(intent!=null){
			listType=intent.getIntExtra("type", -1);
			topicId=intent.getStringExtra("id");
			isDiy=intent.getBooleanExtra("isDiy", false);
			if(!isDiy)
			title=intent.getStringExtra("title");
			else{
				title=getString(R.string.caiyinlibrary_top_list_activity_title);
			}
			fromSelectText=intent.getBooleanExtra("isFromSelectText", false);
		}
		super.initBundle(bundle);
	}

	/**
	 * Sets up the view with the title and type and shows loading before the first request, then
	 * continues with the base initEvents.
	 */
	public void initEvents(){
		((LibraryListFragment)view).setup(title, listType);
		((LibraryListFragment)view).showLoadingView();
		if(listType==1){
			if(fromSelectText){
				loadSortedContent(offset, pageSize);			
			}else{
				loadSubjectContent(offset, pageSize);
			}
		}else if(listType==2){
			loadTopicContent(offset, pageSize);
		}else if(listType==3){
			loadVideoContent(offset, pageSize);
		}
		super.initEvents();
	}
	private void loadTopicContent(final int offset,final int pageSize) {
		new Thread(new Runnable(){
			@Override
			public void run() {
				// Check-then-set on the shared flag, which makes overlapping page requests skip.
				if(!loading){
					loading=true;
					CaiYinMarketBiz biz=new CaiYinMarketBiz(CaiYinLibraryTopListActivity.this);
					ResultUtil<CRSProfileList> result=biz.getTopicCRSProfileList(offset, pageSize, topicId);
					view.postResult(4097, result);
					loading=false;
				}
			}
		}).start();
	}

	private void loadSubjectContent(final int offset,final int pageSize) {
		new Thread(new Runnable(){
			@Override
			public void run() {
				if(!loading){
					loading=true;
					CaiYinMarketBiz biz=new CaiYinMarketBiz(CaiYinLibraryTopListActivity.this);
					// This call takes offset and page size as strings.
					ResultUtil<ContentResult> result=biz.getSubjectContent(String.valueOf(offset), String.valueOf(pageSize), topicId);
					view.postResult(4097, result);
					loading=false;
				}
			}
		}).start();
	}
	
	private void loadSortedContent(final int offset,final int pageSize){
		new Thread(new Runnable(){
			@Override
			public void run() {
				if(!loading){
					loading=true;
					CaiYinMarketBiz biz=new CaiYinMarketBiz(CaiYinLibraryTopListActivity.this);
					ResultUtil<ContentResult> result;
					// DIY mode asks for the latest content and ignores topicId.
					if(!isDiy)
						 result=biz.getSortContent(String.valueOf(offset), String.valueOf(pageSize), topicId);
					else
						 result=biz.getLatestContent(String.valueOf(offset), String.valueOf(pageSize));
					view.postResult(4097, result);
					loading=false;
				}
			}
		}).start();
	}
	
	private void loadVideoContent(final int offset,final int pageSize) {
		new Thread(new Runnable(){
			@Override
			public void run() {
				if(!loading){
					loading=true;
					CaiYinMarketBiz biz=new CaiYinMarketBiz(CaiYinLibraryTopListActivity.this);
					ResultUtil<TopicVideoResult> result=biz.getVideoSubjectoneSelect(String.valueOf(offset), String.valueOf(pageSize), topicId);
					view.postResult(4097, result);
					loading=false;
				}
			}
		}).start();
	}
		
	
}
