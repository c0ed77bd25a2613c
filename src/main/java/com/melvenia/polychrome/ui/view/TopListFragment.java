/*
 * Shows a paged list of text details (listType 1), pictures or profiles (2), profiles or videos
 * (3) or stars (4). Each request goes out through the callback as action 4097 with a PageParams.
 * onResult pulls the rows out of whichever response shape arrived into dataList, and the handler
 * appends them to items and reports the counts to the list view. setup has to run before any
 * result arrives, because it creates the adapter and attaches the load listener. When the host
 * activity's contentType is 4, the title gets a share button and a background thread fetches share
 * info and its picture, which showShareDialog later hands to one of three share targets.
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
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.ClientVideoResult;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentList;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.GetShareInfo;
import com.melvenia.control.bean.NewCRSProfileList;
import com.melvenia.control.bean.StarListResult;
import com.melvenia.control.bean.TopicVideoResult;
import com.melvenia.control.bean.VideoInfo;
import com.melvenia.control.biz.CaiYinShareBiz;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.model.PageParams;
import com.melvenia.polychrome.share.ShareAppConfig;
import com.melvenia.polychrome.share.ShareManager;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.share.util.ShareUtil;
import com.melvenia.polychrome.ui.CaiYinLibraryTopListActivity;
import com.melvenia.polychrome.ui.CaiyinLibraryImageMoreActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.ShareHelper;
import com.melvenia.polychrome.ui.adapter.SelectableAdapter;
import com.melvenia.polychrome.ui.adapter.StarGridAdapter;
import com.melvenia.polychrome.ui.adapter.TextDetailGridAdapter;
import com.melvenia.polychrome.ui.adapter.PosterGridAdapter3;
import com.melvenia.polychrome.ui.dialog.ShareDialog;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.listview.ScollLoadListView1;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class TopListFragment extends ActivityView implements LoadMoreListener{

	private CommonLoadingView loadingView;
	private CommonRefreshView refreshView;
	private ScollLoadListView1 listView;
	private SelectableAdapter adapter;
	/**
	 * Stays -1 until setup runs. With that value onResult matches no type and posts success with
	 * no rows.
	 */
	private int listType = -1;
	/**
	 * Holds all rows loaded so far; the handler only ever appends to it.
	 */
	private ArrayList items = new ArrayList();
	/**返回的结果列表数据集合**/
	private List dataList;
	int page=0;
	int pageSize=12;		
	private boolean loadingMore = false;
	private TextView heroTextView;
	/**
	 * Written by the thread in fetchShareInfo and read by the share button. It stays null until a
	 * fetch succeeds, and while it is null a tap on the button does nothing.
	 */
	ShareManager shareManager;
	GetShareInfo shareInfo;
	public TopListFragment(Context context, ResultCallback callback) {
		super(context, callback);
	}

	/**
	 * Built without a Looper argument, so handleMessage runs on the thread that built this object;
	 * onResult only posts 4098 or 4099 here.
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
					// and reports zero new rows against the current total.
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
				// With rows on screen, a failure goes to the list itself. With none, the
				// full-screen refresh view appears.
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
		shareManager = ShareManager.getInstance();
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
				// page and pageSize are never changed in this class, so this always asks for page
				// 0 with 12 rows.
				pageParams.setPage(page);
				pageParams.setPageSize(pageSize);
				callback.onResult(4097, pageParams);
			}
		});
			
	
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
					
					// For listType 2 the reply may be a CRSProfileList or a NewCRSProfileList. For
					// the latter, the rows come from its nested pic list. Any other type leaves
					// dataList empty.
					Object obj=baseResult.getAttachObj();
					if(obj instanceof CRSProfileList) {
						CRSProfileList attachObj=(CRSProfileList) baseResult.getAttachObj();
						if(attachObj!=null&&attachObj.getCrsProfileList()!=null&&attachObj.getCrsProfileList().size()>0){
							dataList=attachObj.getCrsProfileList();
						}
					}else if(obj instanceof NewCRSProfileList){
						NewCRSProfileList attachObj=(NewCRSProfileList) baseResult.getAttachObj();
						if(attachObj!=null){
							if(attachObj.getPicList()!=null&&attachObj.getPicList().getPicList()!=null&&attachObj.getPicList().getPicList().size()>0)
							dataList=attachObj.getPicList().getPicList();
						}						
					}
				}else if(listType == 3){
					// listType 3 accepts three response shapes: a profile list, a client video
					// result or a topic video result. Both video shapes read videoList.videoList.
					Object obj=baseResult.getAttachObj();
					if(obj instanceof CRSProfileList) {
						CRSProfileList attachObj=(CRSProfileList) obj;
						if(attachObj!=null&&attachObj.crsProfileList!=null&&attachObj.crsProfileList.size()>0){
							ArrayList<CRSProfile> crsProfileList = attachObj.getCrsProfileList();
						if(crsProfileList!=null&&crsProfileList.size()>0){
							dataList=crsProfileList;
						}
						
						}
						
					}else if(obj instanceof ClientVideoResult){
						ClientVideoResult videoResult = (ClientVideoResult)obj;
						if(videoResult!=null&&videoResult.videoList!=null&&videoResult.videoList.videoList!=null&& videoResult.videoList.videoList.size()>0){
							ArrayList<VideoInfo> videoList = videoResult.videoList.videoList;
							if(videoList!=null&&videoList.size()>0){
								dataList=videoList;
							}
						}
				}else if(obj instanceof TopicVideoResult){
					TopicVideoResult videoResult=(TopicVideoResult) obj;
					if(videoResult!=null&&videoResult.videoList!=null&&videoResult.videoList.videoList!=null&& videoResult.videoList.videoList.size()>0){
						ArrayList<VideoInfo> videoList=videoResult.videoList.videoList;
						
						if(videoList!=null&&videoList.size()>0){
							dataList=videoList;
						}
					}
				
				}
				}else if(listType == 4){
					StarListResult attachObj = (StarListResult) baseResult.getAttachObj();
				
					// Falls back to null when the result or its outer star list is missing, so the
					// check below covers every missing level.
					List starList = (attachObj!=null&&attachObj.starList!=null)?attachObj.starList.starList:null;
					if(starList!=null&&starList.size()>0){
						dataList=starList;
					}
					
				}
				// Posted whenever the call succeeded, even if no branch found rows; the handler
				// then treats it as an empty page.
				handler.sendEmptyMessage(4098);
			}else{
				handler.sendEmptyMessage(4099);
			}
			break;
			
		}
	}
	@Override
	protected View createTitleView() {
		View titleView = null;
		try {
			// Only contentType 4 gets a share button. Fetching the share info here means it may
			// already be loaded by the time the button is tapped.
			if( ((CaiyinLibraryImageMoreActivity)activity).contentType==4){
				
				fetchShareInfo();
				
				
				OnClickListener onClickListener = new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(shareInfo!=null){
							// Passes the dialog the local path that Setting derives from the share
							// picture URL, rather than the URL itself.
							String localHighPath = Setting.getLocalHighPath(shareInfo.picUrl);
							showShareDialog(localHighPath,shareInfo.content,shareInfo.title,shareInfo.shareUrl);
						}
					}
				};
				
				titleView = createBackTitleWithRightButton("", activity.getResources().getString(R.string.dongman_star_share),onClickListener);
			}else{
		
					titleView = createBackPressTitle("");
			}	
		} catch (Exception e) {
			//如果返回值错误, 则在异常中创建一个返回按钮
			titleView = createBackPressTitle("");
		}
	
		return titleView;
	}
	public void showShareDialog(final String imagePath,final String content,final String title,final String shareUrl){
		ShareDialog dialog=new ShareDialog(activity, new ShareDialog.ShareDialogListener() {

			@Override
			public void onWeixinShare() {
				// Sharing needs the app installed and at a supported version; otherwise a toast
				// explains and nothing is sent.
				if(ShareUtil.isWeChatInstalled(activity)) {
	            	if(!ShareUtil.isWeixinVersionSupported(activity)) {
						ToastUtil.showToast(activity, activity.getString(R.string.java_weixin_version_to_low));
						return; 	//版本号不对,提示 
					}
					// campaignId is a static field set right before each share. This path also
					// sets the static shareSource, while the other two paths pass 4117 as an
					// argument.
					ShareAppConfig.campaignId = "STAR";
					ShareHelper.shareSource = 4117;
					shareManager.shareLinkToWeChat(activity, content, imagePath, title, shareUrl);
	            }else {
	            	ToastUtil.showToast(activity, activity.getString(R.string.java_weixin_not_installed));
	            }
				
			}

			@Override
			public void onTencentShare() {
				ShareAppConfig.campaignId = "STAR";
				// This target and Sina receive the text and share link joined into one string,
				// while the WeChat path gets them separately.
				ShareHelper.shareToTencent(activity, imagePath, content+shareUrl, 4117);
			}

			@Override
			public void onSinaShare() {
				// Without a valid token the user logs in first, and the share runs only after
				// login succeeds. runOnUiThread puts it on the main thread whatever thread the
				// login listener is called on.
				if (!shareManager.isSinaTokenValid(activity)) {
					shareManager.loginSina(activity, new ShareManager.SinaLoginListener() {
                        @Override
                        public void onSinaLoginSuccess() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                	ShareAppConfig.campaignId = "STAR";
									ShareHelper.shareToSina(activity, imagePath, content+shareUrl, 4117);
                                }
                            });
                        }
                    });
                } else {
                	ShareAppConfig.campaignId = "STAR";
                	ShareHelper.shareToSina(activity, imagePath, content+shareUrl, 4117);
                }
				
			}
			
		});
		dialog.show();
	}
	/**
	 * Picks the adapter by type and hands the list the page size of 12 used for load-more. It must
	 * run before any result reaches the handler, because the handler calls adapter.setItems.
	 */
	public void setup(String title, int listType) {
		this.listType = listType;
		setTitle(title);
		if(this.listType == 1){
			adapter = new TextDetailGridAdapter(activity, this.listType);
		}
		else if(this.listType == 4){
			adapter = new StarGridAdapter(activity, this);
		}
		else{
			adapter = new PosterGridAdapter3(activity, this.listType);
		}
		listView.setAdapter(adapter);
		listView.setOnLoadListener(this, pageSize);
		heroTextView = (TextView) findViewById(R.id.fragment_toplist_cartoonhero_textview);
		// The hero text shows only for the star list; for other types this method leaves it as the
		// layout set it.
		if(listType == 4){
			heroTextView.setVisibility(View.VISIBLE);
		}
	}
	
	public void showLoadingView() {
		loadingView.show();
	}

	public void hideLoadingView() {
		loadingView.hide();
	}
	
	@Override
	public void onLoadMore(int currentPage, int currentPageSize, int totalSize) {
		LogUtil.log("currentPage==="+currentPage);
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
	
	@Override
	public OnClickListener getRefreshListener() {
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
						// Restarts from page 0 with 12 rows and, for contentType 4, fetches share
						// info again. Unlike the refresh view's listener, it neither hides that
						// view nor shows the loading view.
						PageParams pageParams=new PageParams();
						pageParams.setPage(0);
						pageParams.setPageSize(12);
			             callback.onResult(4097, pageParams);
			        if(((CaiyinLibraryImageMoreActivity)activity).contentType==4){
			        	
						fetchShareInfo();
					}
			}
		};
	}
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			if(listType == 1){
				Object item = items.get(position);
				if(item instanceof Content) {
					Content content = (Content)item;
					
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
	};
	
	
	private void fetchShareInfo(){
		// Runs the share-info request on a new thread on each call. On success it stores the
		// result in shareInfo and downloads its picture, printing any download error. On failure,
		// shareInfo keeps its previous value.
		new Thread(new Runnable() {
			public void run() {
				CaiYinShareBiz biz=new CaiYinShareBiz(activity);
				String milkCartoon="star";
				ResultUtil<GetShareInfo> shareResult = biz.getShareInfo(milkCartoon);
				if(shareResult!=null&&shareResult.isSuccessed()){
					shareInfo=(GetShareInfo) shareResult.getAttachObj();
					AsyncLoadImageTask tasks=new AsyncLoadImageTask();
				try {
					tasks.downloadIMGFinish(shareInfo.picUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			}
		}).start();
	}
	
}
