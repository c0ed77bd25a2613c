/*
 * Shows a campaign detail screen made of a banner, an HTML introduction, a detail button, and
 * three paged lists of pictures, videos and texts. initLayout reads templateId from the launching
 * intent and binds the views. It then asks the host callback for the campaign and the first page
 * of each list, using action codes 272 to 275. Each answer comes back through onResult, which
 * stores its payload in campaign or newPics/newVideos/newTexts and then posts the same code to
 * messageHandler, where the views are updated. Each list's footer serves as a load-more button,
 * and each list has its own page counter and idle flag so only one request per list is outstanding
 * at a time.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CampaignDetailResult;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.VideoInfo;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.model.Range;
import com.melvenia.polychrome.share.ShareAppConfig;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.PBSTemplateActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.HaibaoGridAdapter;
import com.melvenia.polychrome.ui.adapter.HaibaoGridAdapter2;
import com.melvenia.polychrome.ui.adapter.TextListAdapter;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.listview.FooterLoadingView;
import com.melvenia.polychrome.widget.listview.ListViewUtils;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class EventDetailView2 extends ActivityView 
{
	//templateID
	String templateId = "";
	
	//event banner image
	ImageView bannerView;
	//event introduction text
	WebView introWebView;
	//event detail button
	Button detailButton;
	//event picture list view
	ListView picListView;
	//event video list view
	ListView videoListView;
	//event text list view
	ListView textListView;
	//event more picture listview footer view
	com.melvenia.polychrome.widget.listview.FooterLoadingView picFooter;
	//event more video listview footer view
	com.melvenia.polychrome.widget.listview.FooterLoadingView videoFooter;
	//event more text listview footer view
	com.melvenia.polychrome.widget.listview.FooterLoadingView textFooter;
	//ALL content loading view
	CommonLoadingView loadingView;
	//ALL content failure view
	CommonRefreshView loadFailView;
	//Layout of detail, picture, video, text
	LinearLayout detailLayout,picLayout,videoLayout,textLayout;
	
	//footer loading progress bars
	ProgressBar picFooterProgress, videoFooterProgress, textFooterProgress;
	//footer message text
	TextView picFooterMsg, textFooterMsg, videoFooterMsg;
	//footer loading failure text
	TextView picFooterFail, textFooterFail, videoFooterFail;
	
	//campaign detail information
	CampaignDetailResult campaign;
	//current page picture data
	ArrayList<CRSProfile> newPics = new ArrayList<CRSProfile>();
	//total picture data
	ArrayList<CRSProfile> pics = new ArrayList<CRSProfile>();
	//current page video data
	ArrayList<VideoInfo> newVideos = new ArrayList<VideoInfo>();
	//current page text data
	ArrayList<Content> newTexts = new ArrayList<Content>();
	//total video data
	ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
	//total text data
	ArrayList<Content> texts = new ArrayList<Content>();
	
	/**
	 * Zero-based page indices with six items per page. A load-more click increments the page
	 * before requesting, and a failure code decrements it again. At page 0 the first request
	 * Range(0, 6) covers the same items as Range(0*6, 1*6).
	 */
	int picPage = 0,picPageSize = 6;
	int videoPage = 0,videoPageSize = 6;
	int textPage = 0,textPageSize = 6;
	
	/**
	 * The "added" flags record whether each footer is currently a child of its section layout, so
	 * it is added or removed at most once. The "idle" flags are cleared when a load-more request
	 * is sent and set again in onResult on both success and failure.
	 */
	Boolean picFooterAdded = false, picIdle = true;
	Boolean videoFooterAdded = false, videoIdle = true;
	Boolean textFooterAdded = false, textIdle = true;
	
	/**
	 * Adapters are created on the first successful page of each list. While one is null, the next
	 * success builds a new adapter instead of appending, which is how a refresh starts the lists
	 * over.
	 */
	HaibaoGridAdapter picAdapter;
	HaibaoGridAdapter2 videoAdapter;
	TextListAdapter textAdapter;

	private DisplayMetrics metrics;
	private int screenWidth = 0;
	private int bannerHeight = 0;

	/**
	 * All setup happens in initData and initEvents, so the constructor only hands the context and
	 * callback to the base class.
	 */
	public EventDetailView2(Context context, ResultCallback resultCallback) 
	{
		super(context, resultCallback);
		
	}
	@Override
	protected void initData()
	{
		initLayout();
	}
	
	void initLayout(){

		// The launching intent must carry extras with a "templateId" entry. Without extras, bundle
		// is null and the next line throws.
		Bundle bundle = activity.getIntent().getExtras();
		templateId = bundle.getString("templateId");
		
		// Action 276 passes the template id to the host before any view is bound.
		callback.onResult(276, templateId);
		AppSettings.logDebug("templateID=" + templateId);
		
		//初始化全局变量，方便静态变量调用
		ShareAppConfig.campaignId=templateId;
		
		loadFailView = (CommonRefreshView) findViewById2(R.id.loading_fail_view);
		loadingView = (CommonLoadingView) findViewById2(R.id.loading_view);
		detailLayout = (LinearLayout)findViewById2(R.id.event_detail_layout);
		
		//决定Banner图片布局
		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenWidth = metrics.widthPixels;
		// Keeps the banner at a 480:165 width-to-height ratio using integer arithmetic. For
		// example, on a 720 px wide screen, 720*165/480 = 118800/480 = 247.5, which truncates to
		// 247 px.
		bannerHeight = screenWidth * 165 / 480;
		bannerView = (ImageView)findViewById2(R.id.event_layout_icon);
		bannerView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, bannerHeight));
		introWebView = (WebView)findViewById2(R.id.event_intro);
		detailButton = (Button)findViewById2(R.id.event_detail_btn);
		picListView = (ListView) findViewById2(R.id.event_pic_listview);
		videoListView = (ListView) findViewById2(R.id.event_video_listview);
		textListView = (ListView) findViewById2(R.id.event_text_listview);
		picLayout = (LinearLayout)findViewById2(R.id.event_detail_pic_layout);
		videoLayout = (LinearLayout)findViewById2(R.id.event_detail_video_layout);
		textLayout = (LinearLayout)findViewById2(R.id.event_detail_text_layout);
		
		// Starting state: only the spinner shows. Messages 257 and 258 later decide whether the
		// content or the failure view appears.
		loadingView.show();
		loadFailView.hide();
		detailLayout.setVisibility(View.GONE);
		
		// Each list needs its own footer instance because one view can have only one parent. All
		// three are inflated from the same layout, so the same child ids are looked up in each.
		picFooter = new FooterLoadingView(activity, R.layout.event_footer_loading);
		picFooterProgress = (ProgressBar) picFooter.findViewById(com.melvenia.polychrome.ui.R.id.progress_wait);
		picFooterMsg = (TextView) picFooter.findViewById(com.melvenia.polychrome.ui.R.id.progress_waitmsg);
		picFooterFail = (TextView) picFooter.findViewById(com.melvenia.polychrome.ui.R.id.progress_fail);
		
		videoFooter = new FooterLoadingView(activity, R.layout.event_footer_loading);
		videoFooterProgress = (ProgressBar) videoFooter.findViewById(com.melvenia.polychrome.ui.R.id.progress_wait);
		videoFooterMsg = (TextView) videoFooter.findViewById(com.melvenia.polychrome.ui.R.id.progress_waitmsg);
		videoFooterFail = (TextView) videoFooter.findViewById(com.melvenia.polychrome.ui.R.id.progress_fail);
		
		textFooter = new FooterLoadingView(activity, R.layout.event_footer_loading);
		textFooterProgress = (ProgressBar) textFooter.findViewById(com.melvenia.polychrome.ui.R.id.progress_wait);
		textFooterMsg = (TextView) textFooter.findViewById(com.melvenia.polychrome.ui.R.id.progress_waitmsg);
		textFooterFail = (TextView) textFooter.findViewById(com.melvenia.polychrome.ui.R.id.progress_fail);
		
		// Requests the campaign (answered by 257/258) and the first page of pictures (259/260),
		// videos (261/262) and texts (263/264).
		callback.onResult(272,templateId);
		callback.onResult(273,new Range(picPage,picPageSize));
		callback.onResult(274,new Range(videoPage,videoPageSize));
		callback.onResult(275,new Range(textPage,textPageSize));
	}

	@Override
	protected void initEvents(){
		textListView.setOnItemClickListener(onTextItemClick);
		// The footers themselves take the click, so the whole footer row acts as the load-more
		// button.
		picFooter.setOnClickListener(picMoreListener);
		textFooter.setOnClickListener(textMoreListener);
		// The retry button on the failure view reruns the full set of initial requests.
		loadFailView.setRefreshOnClickListener(refreshListener);
		detailButton.setOnClickListener(detailButtonListener);
		videoFooter.setOnClickListener(videoMoreListener);
	}

	/**
	 * Message Handler
	 */
	Handler messageHandler = new Handler(new Handler.Callback(){
		@Override
		public boolean handleMessage(Message msg) {
			// Each case here reads the field onResult filled just before posting the same code, so
			// that store must stay ahead of the send.
			switch(msg.what){
				case 257://ALL loading success
					loadingView.hide();
					loadFailView.hide();
					detailLayout.setVisibility(View.VISIBLE);
					
					// campaign stays null when the first 257 carried no successful result. The
					// content is then shown without a title, intro or banner.
					if(campaign!=null){
						setTitle(campaign.getCampaignName());
						// The summary is preferred; the instruction is used when the summary is
						// null or empty.
						if(campaign.getCampaignSummary()!=null && !campaign.getCampaignSummary().equals("")){
							loadIntro(introWebView,campaign.getCampaignSummary());
						}else{
							loadIntro(introWebView,campaign.getCampaignInstruction());
						}
						//若活动没有链接，就隐藏活动详情按钮
						if(campaign.campaignDetailUrl!=null && !campaign.campaignDetailUrl.equals("")){
							detailButton.setVisibility(View.VISIBLE);
						}else{
							detailButton.setVisibility(View.GONE);
						}
						//加载Banner图片
						Drawable loadingDrawable = activity.getResources().getDrawable(R.drawable.default_avatar3);
						// The banner is downloaded only for a non-empty URL, with default_avatar3
						// as the drawable shown while it loads.
						if(campaign.getCampaignBannerUrl()!=null && !campaign.getCampaignBannerUrl().equals("")){
							DownLoadImage downloadImage = new DownLoadImage(activity,null, loadingDrawable);
							downloadImage.setImgBackgroundDrawable(bannerView, campaign.getCampaignBannerUrl(), R.id.event_layout_icon);
						}
						
					}
					
					break;
				case 258://ALL loading fail
					loadingView.hide();
					loadFailView.show();
					detailLayout.setVisibility(View.GONE);
					break;
				case 259://picture loading success
					// newPics holds only the page just received. It is appended to pics, which
					// accumulates every page and is what decides whether the section is shown.
					if(newPics!=null && newPics.size() >0){
						pics.addAll(newPics);
					}
					
					if(pics!=null&&pics.size()>0){
						picLayout.setVisibility(View.VISIBLE);
						if(picAdapter==null){
							// The first page builds the adapter; later pages go through
							// appendProfiles and notifyDataSetChanged.
							picAdapter = new HaibaoGridAdapter(activity, newPics, false,activity,1);
							picListView.setAdapter(picAdapter);
							try {
								// The list's height is recomputed from its rows after each change.
								// Any exception is swallowed so the screen still renders.
								ListViewUtils.setListViewHeight(picListView);
							} catch (Exception e) {
							}
						}else{
							picAdapter.appendProfiles(newPics);
							picAdapter.notifyDataSetChanged();
							try {
								ListViewUtils.setListViewHeight(picListView);
							} catch (Exception e) {
							}
						}
						//本页数据不足一页时移除加载更多footer，否则显示
						if(newPics.size()!=picPageSize){
							if(picFooterAdded){
								picFooterAdded = false;
								picLayout.removeView(picFooter);
							}
						}else{
							if(!picFooterAdded){
								picFooterAdded = true;
								picLayout.addView(picFooter);
							}
							picFooter.setEnabled(true);
							picFooterFail.setVisibility(View.GONE);
							picFooterProgress.setVisibility(View.GONE);
							picFooterMsg.setVisibility(View.VISIBLE);
							picFooterMsg.setText(R.string.event_more_pic);
						}
					}else{
						picLayout.setVisibility(View.GONE);
					}
					break;
				case 260://picture loading fail
					// With nothing loaded yet, the whole section is hidden. Otherwise the page
					// counter is rolled back so the next footer click asks for the same page
					// again, and the re-enabled footer shows the failure text.
					if(pics!=null && pics.size() <=0){
						picLayout.setVisibility(View.GONE);
					}else{
						picPage -= 1;
						picFooter.setEnabled(true);
						picFooterFail.setVisibility(View.VISIBLE);
						picFooterProgress.setVisibility(View.GONE);
						picFooterMsg.setVisibility(View.VISIBLE);
						picFooterMsg.setText(R.string.footer_view_loading_failure);
					}
					break;
				case 261://video loading success
					// Same flow as the picture case, with videos, videoAdapter and appendVideos.
					if(newVideos!=null&&newVideos.size()>0){
						videos.addAll(newVideos);
					}
					
					if(videos!=null&&videos.size()>0){
						videoLayout.setVisibility(View.VISIBLE);
						if(videoAdapter==null){
							videoAdapter = new HaibaoGridAdapter2(activity, newVideos, false,activity,2);
							videoListView.setAdapter(videoAdapter);
							try {
								ListViewUtils.setListViewHeight(videoListView);
							} catch (Exception e) {
							}
						}else{
							videoAdapter.appendVideos(newVideos);
							videoAdapter.notifyDataSetChanged();
							try {
								ListViewUtils.setListViewHeight(videoListView);
							} catch (Exception e) {
							}
						}
						// A page of exactly videoPageSize (6) keeps the load-more footer; anything
						// shorter removes it.
						if(newVideos.size()!=videoPageSize){
							if(videoFooterAdded){
								videoFooterAdded = false;
								videoLayout.removeView(videoFooter);
							}
						}else{
							if(!videoFooterAdded){
								videoFooterAdded = true;
								videoLayout.addView(videoFooter);
							}
							
							videoFooter.setEnabled(true);
							videoFooterFail.setVisibility(View.GONE);
							videoFooterProgress.setVisibility(View.GONE);
							videoFooterMsg.setVisibility(View.VISIBLE);
							videoFooterMsg.setText(R.string.event_more_video);
						}
					}else{
						videoLayout.setVisibility(View.GONE);
					}
					break;
				case 262://video loading fail
					// Same rollback as the picture failure: hide the section if nothing was
					// loaded, else undo the page increment and offer a retry.
					if(videos!=null && videos.size() <= 0){
						videoLayout.setVisibility(View.GONE);
					}else{
						videoPage -= 1;
						videoFooter.setEnabled(true);
						videoFooterFail.setVisibility(View.VISIBLE);
						videoFooterProgress.setVisibility(View.GONE);
						videoFooterMsg.setVisibility(View.VISIBLE);
						videoFooterMsg.setText(R.string.footer_view_loading_failure);
					}
					break;
				case 263://text loading success
					// Same flow as the picture case, with texts, textAdapter and appendContents.
					// Here exceptions from the height pass are printed rather than silently
					// dropped.
					if(newTexts!=null&&newTexts.size()>0){
						texts.addAll(newTexts);
					}
					
					if(texts!=null&&texts.size()>0){
						textLayout.setVisibility(View.VISIBLE);
						if(textAdapter==null){
							textAdapter = new TextListAdapter(newTexts, activity);
							textListView.setAdapter(textAdapter);
							AppSettings.logDebug("文本活动适配器:"+textAdapter.getCount());
							try {
								ListViewUtils.setListViewHeight(textListView);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							textAdapter.appendContents(newTexts);
							textAdapter.notifyDataSetChanged();
							try {
								ListViewUtils.setListViewHeight(textListView);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// A page of exactly textPageSize (6) keeps the load-more footer; anything
						// shorter removes it.
						if(newTexts.size()!=textPageSize){
							if(textFooterAdded){
								textLayout.removeView(textFooter);
								textFooterAdded = false;
							}
						}else{
							if(!textFooterAdded){
								textLayout.addView(textFooter);
								textFooterAdded = true;
							}
							textFooter.setEnabled(true);
							textFooterFail.setVisibility(View.GONE);
							textFooterProgress.setVisibility(View.GONE);
							textFooterMsg.setVisibility(View.VISIBLE);
							textFooterMsg.setText(R.string.event_more_text);
						}
						
					}else{
						textLayout.setVisibility(View.GONE);
					}
					break;
				case 264://text loading fail
					// Same rollback as the picture failure: hide the section if nothing was
					// loaded, else undo the page increment and offer a retry.
					if(texts!=null && texts.size() <= 0){
						textLayout.setVisibility(View.GONE);
					}else{
						textPage -= 1;
						textFooter.setEnabled(true);
						textFooterFail.setVisibility(View.VISIBLE);
						textFooterProgress.setVisibility(View.GONE);
						textFooterMsg.setVisibility(View.VISIBLE);
						textFooterMsg.setText(R.string.footer_view_loading_failure);
					}
					break;
				default:
					break;
			}
			// Returning false lets the Handler's own handleMessage run as well; the anonymous
			// Handler does not override it.
			return false;
		}
		
	});
	
	/**
	 * 异步接口
	 */
	@Override
	protected void onResult(int action, ResultUtil<?> resultObj) 
	{
		// For each list, the idle flag is reset on both the success and the failure code so the
		// footer accepts clicks again. A payload is stored only when the result reports success,
		// otherwise the field keeps its previous value.
		switch(action){
		case 257:
			if(resultObj!= null && resultObj.isSuccessed())
				campaign = (CampaignDetailResult) resultObj.getAttachObj();//获取活动信息
			messageHandler.sendEmptyMessage(257);
			break;
		case 258:
			// A campaign failure carries no payload; only the handler's view switch is needed.
			messageHandler.sendEmptyMessage(258);
			break;
		case 259:
			picIdle = true;
			if(resultObj!= null && resultObj.isSuccessed())
				newPics = (ArrayList<CRSProfile>)resultObj.getAttachObj();
			messageHandler.sendEmptyMessage(259);
			break;
		case 260:
			picIdle = true;
			if(resultObj!= null && resultObj.isSuccessed())
				newPics = (ArrayList<CRSProfile>)resultObj.getAttachObj();
			messageHandler.sendEmptyMessage(260);
			break;
		case 261:
			videoIdle = true;
			if(resultObj!= null && resultObj.isSuccessed())
				newVideos = (ArrayList<VideoInfo>)resultObj.getAttachObj();
			messageHandler.sendEmptyMessage(261);
			break;
		case 262:
			videoIdle = true;
			if(resultObj!= null && resultObj.isSuccessed())
				newVideos = (ArrayList<VideoInfo>)resultObj.getAttachObj();
			messageHandler.sendEmptyMessage(262);
			break;
		case 263:
			textIdle = true;
			if(resultObj!= null && resultObj.isSuccessed())
				newTexts = (ArrayList<Content>)resultObj.getAttachObj();
			messageHandler.sendEmptyMessage(263);
			break;
		case 264:
			textIdle = true;
			if(resultObj!= null && resultObj.isSuccessed())
				newTexts = (ArrayList<Content>)resultObj.getAttachObj();
			messageHandler.sendEmptyMessage(264);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected View createTitleView() 
	{
		return this.createBackPressTitle(R.string.event_title);
	}
	@Override
	public int getContentLayoutId() {
		return R.layout.event_layout;
	}
	
	/**
    * 活动详情按钮点击监听 func. 
    */
   View.OnClickListener detailButtonListener = new View.OnClickListener(){
       
       @Override
       public void onClick(View view){
           // Only the detail button is registered with this listener, so the default branch does
           // nothing. The button is made visible only when campaign has a non-empty detail URL.
           switch (view.getId()) 
           {
                
               case R.id.event_detail_btn:
               {
              	 	// Opens PBSTemplateActivity with the campaign's name, detail URL and id, and
              	 	// hasTemplateLoginStatus set to false.
              	 	Intent intent = new Intent();
                    CampaignDetailResult cdr = campaign;
                    intent.putExtra("templateName", cdr.getCampaignName());
                    intent.putExtra("templateUrl",cdr.campaignDetailUrl);
                    intent.putExtra("hasTemplateLoginStatus",false);
                    intent.putExtra("templateId",cdr.campaignId);
                    intent.setClass(activity, PBSTemplateActivity.class);
              	 	activity.startActivity(intent);
               }
               break;
               default:	
                   break;
           }
       }
   };
   
   /**
    * 重新加载按钮点击监听 func. 
    */
   View.OnClickListener refreshListener = new View.OnClickListener(){
       
       @Override
       public void onClick(View view){
    	   // Drops the adapters and accumulated lists so the next success codes build fresh
    	   // adapters instead of appending to the old rows.
    	   picAdapter = null;
    	   videoAdapter = null;
    	   textAdapter = null;
    	   pics = new ArrayList<CRSProfile>();
    	   videos = new ArrayList<VideoInfo>();
    	   texts = new ArrayList<Content>();
    	   
    	   // Returns to the same loading state as initLayout before re-sending the four requests.
    	   loadingView.show();
    	   loadFailView.hide();
    	   detailLayout.setVisibility(View.GONE);
    		
    		callback.onResult(272,templateId);
    		callback.onResult(273,new Range(picPage,picPageSize));
    		callback.onResult(274,new Range(videoPage,videoPageSize));
    		callback.onResult(275,new Range(textPage,textPageSize));
       }
   };
   
   /**
    * 活动图片加载更多监听 func. 
    */
   View.OnClickListener picMoreListener = new View.OnClickListener(){
       
       @Override
       public void onClick(View view){
           // The idle check blocks a second request while one is in flight, and the disabled
           // footer blocks further clicks until a result re-enables it. The page is incremented
           // before the range is built; for example, picPage going from 0 to 1 gives Range(1*6,
           // 2*6) = Range(6, 12).
           if(picIdle){
        	   picIdle = false;
        	   picFooter.setEnabled(false);
           	   picPage+=1;
           	   picFooterFail.setVisibility(View.GONE);
           	   picFooterProgress.setVisibility(View.VISIBLE);
           	   picFooterMsg.setText(com.melvenia.polychrome.ui.R.string.listview_loading);
           	   callback.onResult(273,new Range(picPage*picPageSize,(picPage+1)*picPageSize));
           }
       }
   };
   
   /**
    * 活动视频加载更多监听 func. 
    */
   View.OnClickListener videoMoreListener = new View.OnClickListener(){
       
       @Override
       public void onClick(View view){
           // Same guarded paging as pictures: when videoPage becomes 2, the request carries
           // Range(12, 18).
           if(videoIdle){
        	   videoIdle = false;
        	   videoFooter.setEnabled(false);
           	   videoPage+=1;
           	   videoFooterFail.setVisibility(View.GONE);
           	   videoFooterProgress.setVisibility(View.VISIBLE);
           	   videoFooterMsg.setText(com.melvenia.polychrome.ui.R.string.listview_loading);
           	   callback.onResult(274,new Range(videoPage*videoPageSize,(videoPage+1)*videoPageSize));
           }
       }
   };
   
   /**
    * 活动文本加载更多监听 func. 
    */
   View.OnClickListener textMoreListener = new View.OnClickListener(){
       
       @Override
       public void onClick(View view){
           // Same guarded paging as pictures: when textPage becomes 1, the request carries
           // Range(6, 12).
           if(textIdle){
        	   textIdle = false;
        	   textFooter.setEnabled(false);
           	   textPage+=1;
           	   textFooterFail.setVisibility(View.GONE);
           	   textFooterProgress.setVisibility(View.VISIBLE);
           	   textFooterMsg.setText(com.melvenia.polychrome.ui.R.string.listview_loading);
           	   callback.onResult(275,new Range(textPage*textPageSize,(textPage+1)*textPageSize));
           }
       }
   };
   
   /**
    * 点击活动文本item监听 func. 
    */
   AdapterView.OnItemClickListener onTextItemClick = new AdapterView.OnItemClickListener() 
   {
   	@Override
   	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	  {
		// The row id is cast and used directly as an index into texts, so it must match the row's
		// position in the accumulated text list. A negative id opens nothing.
		if (id > -1 ) 
		{
			Content m = texts.get((int)id);
			// The chosen content id is also kept in the shared static config before the text
			// detail screen is opened with it.
			ShareAppConfig.mediaId = m.getContentId();//初始创意id
			IntentLauncher.openTextDetailFrom(activity, m.getContentId() , false, false, 4113);
		}
	  }
   };
   
   /**
    * 在WebView中加载活动简介HTML func. 
    * @param webView
    * @param introHtml
    */
   private void loadIntro(WebView webView,String introHtml){
		// Form and password saving and zoom are turned off. The zero background color together
		// with the zero background alpha makes the WebView transparent so the layout shows through
		// behind the intro.
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSupportZoom(false);
		webView.setBackgroundColor(0);
		webView.getBackground().setAlpha(0);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// The HTML fragment is wrapped in html and body tags. API 10 and older use loadData, which
		// treats the string as a data URL where characters such as '#' and '%' carry meaning.
		// Newer versions use loadDataWithBaseURL with a null base, which takes the markup as is.
		if(Build.VERSION.SDK_INT <=Build.VERSION_CODES.GINGERBREAD_MR1){
			webView.loadData("<html><body>"+introHtml+"</body></html>", "text/html",  "UTF-8");
		}else{
			webView.loadDataWithBaseURL(null,"<html><body>"+introHtml+"</body></html>", "text/html",  "utf-8", null);
		} 
   }

}
