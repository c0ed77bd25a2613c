/*
 * Shows a paged campaign list with a recommend gallery as its header, and opens the screen that
 * matches a tapped campaign's template type. Results reach onResult, are stored in campaigns or
 * recommendCampaigns, and are then applied in handler, which builds the list adapter on the first
 * page and appends later pages. Every loaded page is also added to allCampaigns, which row clicks
 * index into. The gallery is built once, from the first non-empty recommend list; after that, a
 * background thread shares galleryPosition with the gallery's selection listener to advance it
 * every 3 seconds.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melvenia.control.bean.CampaignInfo;
import com.melvenia.control.bean.CampaignRecommendInfo;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.model.Range;
import com.melvenia.polychrome.ui.CaiyinLibraryImageMoreActivity;
import com.melvenia.polychrome.ui.EventTemplateActivity;
import com.melvenia.polychrome.ui.PBSTemplateActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.SignActivity;
import com.melvenia.polychrome.ui.adapter.CampaignGalleryAdapter;
import com.melvenia.polychrome.ui.adapter.CampaignListAdapter;
import com.melvenia.polychrome.ui.channel.StartupUpdater;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.common.widget.FillGallery;
import com.melvenia.polychrome.widget.listview.ScollLoadListView;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

/**
 * Campaign list screen with an auto-scrolling recommend gallery as its list header. Requests go
 * out through the callback as 4101 (a page given by a Range) and 4102; results come back to
 * onResult as 4097 (page loaded), 4098 (page failed) and 4099 (recommend list), and are then
 * handled in handler.
 */
public class EventListView extends ActivityView implements LoadMoreListener{

	CommonLoadingView loadingView;
	
	CommonRefreshView loadFailView;
	
	ScollLoadListView listView;
	
	FillGallery recommendGallery;
	
	FrameLayout galleryLayout;
	
	RadioGroup recommendRadioGroup;
	
	CampaignListAdapter listAdapter;
	
	CampaignGalleryAdapter recommendAdapter;
	
	private RadioButton[] radioButtons;
	
	/**
	 * Next gallery position for auto-scroll. It is set by the gallery's selection listener and
	 * read and incremented by the auto-scroll thread.
	 */
	int galleryPosition = 0;
	
	private int startIndex = 0;
	
	/**
	 * Page length for every 4101 request; it is also handed to the list view as its load-more page
	 * size.
	 */
	private int pageSize = 12;
	
	/**
	 * Read by the auto-scroll thread started in startAutoScroll; setting it false ends that loop after
	 * its current 3-second sleep.
	 */
	Boolean autoScrolling = true;
	
	/**
	 * Holds only the most recent page result, replaced whenever a 4097 or 4098 result succeeds.
	 */
	ArrayList<CampaignInfo> campaigns = new ArrayList<CampaignInfo>();

	/**
	 * Every campaign received so far, appended page by page; row clicks look campaigns up here
	 * after removing the header offset.
	 */
	ArrayList<CampaignInfo> allCampaigns = new ArrayList<CampaignInfo>();
	
	ArrayList<CampaignRecommendInfo> recommendCampaigns = new ArrayList<CampaignRecommendInfo>();
	
	public EventListView(Context context, ResultCallback callback) {
		super(context, callback);
		
		// A null recommendAdapter is what lets case 4099 build the gallery; once it is set, later
		// recommend results are ignored.
		recommendAdapter = null;
	}
	
	@Override
	protected void initData() {
		loadingView = (CommonLoadingView) findViewById(R.id.loading_view);
		loadFailView  = (CommonRefreshView) findViewById(R.id.loading_fail_view);
		listView = (ScollLoadListView) findViewById(R.id.event_listview);
		
		View galleryView = View.inflate(activity, R.layout.fill_gallery_layout, null);
		galleryLayout = (FrameLayout) galleryView.findViewById(R.id.gallery_gallery_layout);
		recommendGallery = (FillGallery) galleryView.findViewById(R.id.gallery_recommend_fillgallery);
		recommendRadioGroup = (RadioGroup) galleryView.findViewById(R.id.recommend_radiogroup);
		
		// The header goes in before setAdapter is called in handler, because older ListView
		// versions reject headers added after an adapter. It also shifts item positions by one,
		// which campaignClickListener undoes.
		listView.addHeaderView(galleryView);
		
		loadingView.show();
		loadFailView.hide();
		
		// Requests the first page, built from startIndex 0 and pageSize 12, and then the recommend
		// list.
		callback.onResult(4101, new Range(startIndex, pageSize));
		callback.onResult(4102, null);
	}

	@Override
	protected void initEvents() {
		loadFailView.setRefreshOnClickListener(refreshClickListener);
		listView.setOnItemClickListener(campaignClickListener);
	}
	
	
	@Override
	public int getContentLayoutId() {
		return R.layout.event_list_layout;
	}

	@Override
	protected void onResult(int code, ResultUtil<?> result) {
		switch(code){
		// The stored list is replaced only on success, but the message is sent either way, so the
		// handler always runs and hides the loading view.
		case 4097:
			if (result != null && result.isSuccessed()) {
				campaigns = (ArrayList<CampaignInfo>) result.getAttachObj();
			}  
			handler.sendEmptyMessage(4097);
			break;
		case 4098:
			if (result != null && result.isSuccessed()) {
				campaigns = (ArrayList<CampaignInfo>) result.getAttachObj();
			}
			handler.sendEmptyMessage(4098);
			break;
		case 4099:
			if(result != null && result.isSuccessed()){
				recommendCampaigns = (ArrayList<CampaignRecommendInfo>) result.getAttachObj();
			}
			handler.sendEmptyMessage(4099);
			break;
		}
	}
	
	/**
	 * Runs on the looper of the thread that built this view and applies the stored results to the
	 * views. Returning false lets Handler's own handleMessage run as well.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 4097:
				int receivedCount = 0;
				// receivedCount counts only this page; it stays 0 when the page is null or empty.
				if(campaigns != null && campaigns.size() > 0){
					allCampaigns.addAll(campaigns);
					receivedCount = campaigns.size();
				}
				
				// The first page creates the adapter, sets the totals and registers the load-more
				// listener before setAdapter; every later page takes the else branch.
				if(listAdapter == null){
					listAdapter = new CampaignListAdapter(campaigns, activity);
					
					listView.updateTotals(listAdapter.getCount(), receivedCount);
					listView.setOnLoadListener(EventListView.this, R.id.event_listview, pageSize);
					listView.setAdapter(listAdapter);
				} else {
					if(campaigns != null && campaigns.size() > 0){
						// updateTotals receives the adapter count from before the page is
						// appended, while onLoadComplete below receives the count after it.
						listView.updateTotals(listAdapter.getCount(), receivedCount);
						listAdapter.addCampaigns(campaigns);
					}
					
					listView.onLoadComplete(listAdapter.getCount(), 0);
					listAdapter.notifyDataSetChanged();
				}
				
				loadingView.hide();
				break;
			case 4098:
				// If earlier pages are already on screen, the list only reports a failed
				// load-more; if nothing has loaded yet, the full-screen retry view is shown
				// instead.
				if(allCampaigns != null && allCampaigns.size() > 0){
					loadFailView.hide();
					listView.onLoadFailed();
				} else {
					loadFailView.show();
				}
				
				loadingView.hide();
				break;
			case 4099:
				if(recommendCampaigns != null && recommendCampaigns.size() > 0 && recommendAdapter == null){
					int recommendSize = recommendCampaigns.size();
					recommendAdapter = new CampaignGalleryAdapter(activity, recommendCampaigns,activity);
					recommendGallery.setAdapter(recommendAdapter);
					createIndicators(recommendSize);
					galleryLayout.setVisibility(View.VISIBLE);
					
					recommendGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							if(recommendCampaigns != null && recommendCampaigns.size() > 0){
								// Gallery positions run past the list length, so the modulo maps
								// them back to an item; with 3 items, position 7 opens item 1.
								CampaignRecommendInfo recommendInfo = recommendCampaigns.get(position%recommendCampaigns.size());
								// Types 2, 3, 5, 6 and 8 each open a different screen. Only 2, 3,
								// 5 and 6 report a visit first, and any other type does nothing.
								if(recommendInfo.getCampaignTemplateType() !=null && recommendInfo.getCampaignTemplateType().equals("2")){
									StartupUpdater.reportActivityVisit(recommendInfo.getCampaignId(),activity);
									
									Intent intent = new Intent();
									intent.putExtra("templateName", recommendInfo.getCampaignName());
									intent.putExtra("templateUrl", recommendInfo.getCampaignPbsUrl());
									intent.putExtra("templateId", recommendInfo.campaignId);
									intent.putExtra("hasTemplateLoginStatus", false);
									intent.setClass(activity,PBSTemplateActivity.class);
									activity.startActivity(intent);
								} else if(recommendInfo.getCampaignTemplateType() !=null && recommendInfo.getCampaignTemplateType().equals("3")){
									StartupUpdater.reportActivityVisit(recommendInfo.getCampaignId(),activity);
									
									Intent intent = new Intent();
									intent.putExtra("templateId", recommendInfo.getCampaignId());
									intent.setClass(activity,EventTemplateActivity.class);
									activity.startActivity(intent);
								} else if(recommendInfo.getCampaignTemplateType() !=null && recommendInfo.getCampaignTemplateType().equals("5")){
									try {
										StartupUpdater.reportActivityVisit(recommendInfo.getCampaignId(),activity);
										
										Intent intent = new Intent();
										 // Type 5 hands the campaign URL to whichever app handles
										 // ACTION_VIEW; if parsing or starting it throws, an error
										 // message is shown instead.
										 intent.setData(Uri.parse(recommendInfo.getCampaignPbsUrl()));                     
										 intent.setAction(Intent.ACTION_VIEW);
										 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										 activity.startActivity(intent);
									}catch(Exception e){
										AppSettings.showError("活动地址异常");
									}
								} else if(recommendInfo.getCampaignTemplateType() !=null && recommendInfo.getCampaignTemplateType().equals("6")){
									StartupUpdater.reportActivityVisit(recommendInfo.getCampaignId(),activity);
									try{
										Intent intent = new Intent();
										intent.setClass(activity, SignActivity.class);
										activity.startActivity(intent);
									}catch(Exception e){
										AppSettings.showError(activity.getString(R.string.event_list_view_toast_one));
									}
								} else if(recommendInfo.getCampaignTemplateType() !=null && recommendInfo.getCampaignTemplateType().equals("8")){
									Intent intent = new Intent();
									Bundle b = new Bundle();
									b.putString("id", recommendInfo.getCampaignId());
									b.putString("title", recommendInfo.getCampaignName());
									b.putString("flag", "7");
									b.putInt("mType", 4);
									intent.putExtras(b);
									intent.setClass(activity, CaiyinLibraryImageMoreActivity.class);
									activity.startActivity(intent);
								}
							}
						}
					});
					
					recommendGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							if(recommendCampaigns != null && recommendCampaigns.size() > 0){
								galleryPosition = position;
								// Positions below twice the item count are moved forward by that
								// amount, keeping the selection at least two full rounds from the
								// start; with 3 items, selecting 1 jumps to 7.
								if (position < (recommendCampaigns.size() * 2)) {
									galleryPosition = position + (recommendCampaigns.size() * 2);
									recommendGallery.setSelection(galleryPosition, true);
								}
								
								int indicatorSize = recommendCampaigns.size();
								if (recommendRadioGroup != null) {
									// position % size picks the indicator to highlight, so
									// positions 7 and 1 both light indicator 1 of 3; every other
									// indicator gets the unselected drawable.
									recommendRadioGroup.getChildAt(position% indicatorSize).setBackgroundResource(R.drawable.ico_img_advance_sel);
									for (int i = 0; i < indicatorSize; i++) {
										if (i != (position % indicatorSize))
											recommendRadioGroup.getChildAt(i).setBackgroundResource(R.drawable.ico_img_advance);
									}
								}
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
						
					});
					
					// Started only after the adapter and both listeners are set, so every 4100
					// message selects on a ready gallery.
					startAutoScroll();
				}
				
				break;
			case 4100:
				// msg.obj carries the value galleryPosition had before the auto-scroll thread
				// incremented it.
				int position = (Integer) msg.obj;
				recommendGallery.setSelection(position, true);
				break;
			}
			
			return false;
		}
	});
	
	AdapterView.OnItemClickListener campaignClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
			if(allCampaigns != null && allCampaigns.size() > 0){
				// Subtracts the header rows: with one header, row 1 is campaign 0. The header
				// itself gives -1 and is ignored, as are rows past the last loaded campaign.
				int position = itemPosition - listView.getHeaderViewsCount();
				if (position < 0 || position >= allCampaigns.size()) {
					return;
				}
				CampaignInfo campaignInfo = allCampaigns.get(position);
				// Uses the same dispatch as the gallery click, but only for types 2, 3, 5 and 6; a
				// null entry or any other type does nothing.
				if(campaignInfo != null && campaignInfo.getCampaignTemplateType() != null && campaignInfo.getCampaignTemplateType().equals("2")){
					StartupUpdater.reportActivityVisit(campaignInfo.getCampaignId(),activity);
					
					Intent intent = new Intent();
					intent.putExtra("templateName", campaignInfo.getCampaignName());
					intent.putExtra("templateUrl", campaignInfo.getCampaignPbsUrl());
					intent.putExtra("templateId", campaignInfo.campaignId);
					intent.putExtra("hasTemplateLoginStatus", false);
					intent.setClass(activity,PBSTemplateActivity.class);
					activity.startActivity(intent);
				} else if(campaignInfo != null && campaignInfo.getCampaignTemplateType() != null && campaignInfo.getCampaignTemplateType().equals("3")){
					StartupUpdater.reportActivityVisit(campaignInfo.getCampaignId(),activity);
					
					Intent intent = new Intent();
					intent.putExtra("templateId", campaignInfo.getCampaignId());
					intent.setClass(activity,EventTemplateActivity.class);
					activity.startActivity(intent);
				} else if(campaignInfo != null && campaignInfo.getCampaignTemplateType() != null && campaignInfo.getCampaignTemplateType().equals("5")){
					try {
						StartupUpdater.reportActivityVisit(campaignInfo.getCampaignId(),activity);
						
						Intent intent = new Intent();
						 intent.setData(Uri.parse(campaignInfo.getCampaignPbsUrl()));                     
						 intent.setAction(Intent.ACTION_VIEW);
						 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						 activity.startActivity(intent);
					}catch(Exception e){
						AppSettings.showError(activity.getString(R.string.event_list_view_toast_one));
					}
				} else if(campaignInfo != null && campaignInfo.getCampaignTemplateType() != null && campaignInfo.getCampaignTemplateType().equals("6")){
					StartupUpdater.reportActivityVisit(campaignInfo.getCampaignId(),activity);
					Intent intent = new Intent();
					intent.setClass(activity, SignActivity.class);
					activity.startActivity(intent);
				}
			}
		}
	};

	@Override
	public void onLoadMore(int page, int pageSize, int tag) {
		// Converts a page number into a start index: page 2 with 12 per page builds the Range from
		// 24 and 12.
		callback.onResult(4101, new Range(page * pageSize, pageSize));
	}
	
	/**
	 * Builds one 10x10-pixel radio button per recommend item, with ids 0 to indicatorSize - 1, so
	 * onItemSelected can reach each one by child index. A size of 0 or less leaves the group as it
	 * was.
	 */
	public void createIndicators(int indicatorSize) {
		if (indicatorSize > 0) {
			radioButtons = new RadioButton[indicatorSize];
			recommendRadioGroup.removeAllViews();
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(10, 10);
			
			for (int i = 0; i < indicatorSize; i++) {
				LinearLayout view = (LinearLayout) View.inflate(activity, R.layout.radiobutton, null);
				RadioButton tButton = (RadioButton) view.findViewById(R.id.radiobutton);
				// Detaches the button from its inflated wrapper, because a view that still has a
				// parent cannot be added to the radio group.
				view.removeAllViews();
				radioButtons[i] = tButton;
				radioButtons[i].setId(i);

				if (i == (indicatorSize - 1))
					params.setMargins(5, 0, 5, 0);
				recommendRadioGroup.addView(radioButtons[i], params);
			}
		}
	}
	
	public void startAutoScroll() {
		// Every 3 seconds, posts 4100 so the next gallery position is selected on handler's
		// thread. Each call starts another thread; it is called only when the gallery is first
		// built.
		new Thread(new Runnable() {

			public void run() {
				try {
					while (autoScrolling) {
						Thread.sleep(3000);
						Message message = new Message();
						message.what = 4100;
						// Post-increment: the message carries the current value, and the field
						// moves one ahead for the next tick.
						message.obj = galleryPosition++;
						
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Retry from the failure view: shows the loading view again and repeats both initial requests
	 * from startIndex.
	 */
	View.OnClickListener refreshClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			loadFailView.hide();

			loadingView.show();
			callback.onResult(4101, new Range(startIndex, pageSize));
			callback.onResult(4102, null);
		}
	};

	@Override
	public void onDestroy() {
		// Ends the gallery's auto-scroll thread after its current sleep.
		autoScrolling = false;
	}

	@Override
	public void onScrolledToTop(int tag) {

	}

	@Override
	public void onScrolledAwayFromTop(int tag) {

	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle(R.string.event_title);
	}
}
