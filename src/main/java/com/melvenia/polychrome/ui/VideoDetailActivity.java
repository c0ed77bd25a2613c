/*
 * Shows the details of one content item. It loads the item on background threads and handles taps
 * on its like, collect, special-offer, select-text and setting buttons. initBundle reads the
 * content keys from the intent. initEvents hides controls for DIY content and starts loadDetail.
 * Worker threads report through view.postResult using a request id: 4098 for detail, 4132 and 4133
 * for favorites, 4134 for recommendations and button ids for votes and settings. crsProfile is the
 * shared state between them: worker threads write it and the click handlers read it.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.BuyHelper;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.ui.Interface.ICaiYinBuyListener;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.ui.view.VideoDetailView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;

/**
 * 彩屏详情
 */
public class VideoDetailActivity extends BaseActivity {

	/**
	 * Both values come from intent extras and are the keys passed to the detail, vote, favorite
	 * and setting requests.
	 */
	private String contentId;
	private String sourceType;
	/**
	 * This stays null until a loadDetail call succeeds. It is assigned on a worker thread and then
	 * read by the click handlers and the other worker threads.
	 */
	private CRSProfile crsProfile;

	/**
	 * Read from the "from" extra and 0 when that key is missing.
	 */
	public int from ;

	
	/** 收藏操作是否进行中 */
	private boolean collecting = false;
	private int pendingStatus = 0;


	private int settingMode = 6;
	BuyHelper settingHelper;
	 /**
	  * Receives the outcome of BuyHelper.buy. Each outcome is posted under the setting button id:
	  * success carries status 1 with the server message, failures carry status 0 with a message
	  * string, and lookTaocanbao posts null.
	  */
	 private ICaiYinBuyListener buyListener = new ICaiYinBuyListener() {
		 
		 @Override
		public void setCaiYin(String rbtId, String rbtTitle, String employeeFee,
				String publishOperator, String totalPrice,
				String pageParamValue, ArrayList<String> settingObjectList) {
			
			// Runs the actual setting request with the values BuyHelper passes in. On success,
			// SETTING_SUC_TIP_ACTION is broadcast before the view is told.
			ResultEntity result = new CaiYinSettingBiz(
					VideoDetailActivity.this).setCaiYinShow(rbtId, rbtTitle, employeeFee, publishOperator, totalPrice, pageParamValue, settingObjectList);
	        if(result != null && result.isSuccessed()){
	        	
	        	Intent intent = new Intent(BaseActivity.SETTING_SUC_TIP_ACTION);
	        	VideoDetailActivity.this.sendBroadcast(intent);
	        	 
	        	view.postResult(R.id.video_detail_setting_to_other_btn, new ResultUtil<Object> (
                     1, result.getResMsg(), null));
	         } else {
	        	 view.postResult(R.id.video_detail_setting_to_other_btn, new ResultUtil<String> (
	                     0, "", getString(R.string.gallery_detail_setting_to_other_fail)));
	         }
		}
		
		@Override
		public void cancelBuy() {
	        view.postResult(R.id.video_detail_setting_to_other_btn, new ResultUtil<String> (
	                   0, "", getString(R.string.cancel_buy_tip)));
		}
		
		@Override
		public void buyStatusFailure() {
	        	view.postResult(R.id.video_detail_setting_to_other_btn, new ResultUtil<String> (
                   0, "", getString(R.string.get_buy_status_fail_tip)));
		}

		@Override
		public void buyFailure(String msg) {
			//点播失败
			
        	view.postResult(R.id.video_detail_setting_to_other_btn, new ResultUtil<String> (
                   0, "", msg));
		}

		@Override
		public void buyStatusErro() {
	        	view.postResult(R.id.video_detail_setting_to_other_btn, new ResultUtil<String> (
                  0, "", getString(R.string.get_buy_status_fail_tip)));
		}

		@Override
		public void lookTaocanbao() {
			 view.postResult(R.id.video_detail_setting_to_other_btn, null);
		}

	};
	public boolean isDiy;
	/**
	 * Dispatches by reqId, which covers both button ids and the numeric result ids used by the
	 * worker threads.
	 */
	@Override
	public void onResult(int reqId, Object result) {
		switch(reqId){
		case R.id.video_special_offers_id:
			// Only the first corp link is used. If the profile, either list level or that first
			// entry is null, a toast is shown instead.
			if(crsProfile == null || crsProfile.getCorpLinkList() == null || crsProfile.getCorpLinkList().corpLinkList == null || crsProfile.getCorpLinkList().corpLinkList.get(0) == null){
				//未提供优惠信息
				ToastUtil.showToast(this,getString(R.string.java_no_preferential_information));
				return;
			}
			// Opens the link with ACTION_VIEW in a new task. If parsing or startActivity throws,
			// for example when no activity handles the URI, an address-error toast is shown.
			try {
				Intent intent = new Intent();
				intent.setData(Uri.parse(crsProfile.getCorpLinkList().getCorpLinkList().get(0)));
				intent.setAction(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				//地址错误
				ToastUtil.showToast(this,getString(R.string.java_info_address_exception));
			}
			break;
		case R.id.video_detail_flower_id:
			// Acts only while the view marks a like as clickable. Clearing the flag first makes
			// repeated taps do nothing until the pending like is answered.
			if(getDetailView().likeClickable){
				getDetailView().likeClickable = false;
				StatisticsManager.getInstance().logResLocationAccessClick(VideoDetailActivity.this, 10, "0", "48");
				sendSupportVote();
			}
			break;
		// Collecting needs both a network connection and a saved login. If the user is not logged
		// in, a successful login only reloads the detail; it does not retry the toggle.
		case R.id.video_collect_btn:
			if (!AppSettings.isNetworkConnected()) {
				ToastUtil.showToast(this, R.string.no_make_network_tip);
				return;
			}
			
			if (AppSettings.isSaveLogin()) {
				toggleFavorite();
			} else {
				ToastUtil.showToast(this, R.string.login_after_tip);
				LoginHelper.loginDefault(this, false, new LoginHelper.LoginCallback() {
						@Override
						public void onSuccess() {
							loadDetail();
						}
						@Override
						public void onFailure() {
						}
					});
			}
			break;
		case R.id.video_select_text_btn:
			StatisticsManager.getInstance().logResLocationAccessClick(VideoDetailActivity.this, 2, "0", "2");
			// Opens the category list for a result using this button's id as the request code.
			// onActivityResult then puts the chosen text into the greeting field. The tap is
			// logged even when crsProfile is null.
			if(crsProfile != null){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("id",crsProfile.getCategoryId());
				bundle.putInt("type", 1);
				bundle.putBoolean("isFromSelectText", true);
				bundle.putString("title", crsProfile.getCategoryName());
				bundle.putBoolean("isDiy", isDiy);
				intent.putExtras(bundle);
				intent.setClass(this,CaiYinLibraryTopListActivity.class); 
				startActivityForResult(intent,R.id.video_select_text_btn);
				
			}
			break;
		case R.id.video_detail_setting_to_other_btn:
			StatisticsManager.getInstance().logResLocationAccessClick(VideoDetailActivity.this, 2, "0", "6");
			// Here the result is the phone-number string entered for the setting.
			String phones = (String) result;
			if (AppSettings.isSaveLogin()) {
				// If the user is logged in but offline, nothing happens and no message is shown.
				if (AppSettings.isNetworkConnected()) {
					sendSetting(phones);
				}
			} else {
				LoginHelper.loginDefault(this, false, new LoginHelper.LoginCallback() {
					@Override
					public void onSuccess() {
						loadDetail();
					}
					@Override
					public void onFailure() {
					}
				});
			}

			break;
		// 4098 starts a fresh detail fetch.
		case 4098:
			loadDetail();
			break;
		case 4134:
			// The array holds a page index and a page size, and the start position is their
			// product. For example, {2, 10} gives loadRecommendList(20, 10).
			int[] ints=(int[]) result;
			loadRecommendList(ints[0]*ints[1],ints[1]);
			break;

		}
	}
	

	@Override
	public void initBundle(Bundle savedInstanceState) {
		super.initBundle(savedInstanceState);
		// Bundle.getBoolean and getInt return false and 0 when a key is missing, so isDiy defaults
		// to false and from defaults to 0.
		contentId = getIntent().getExtras().getString("contentId");
		sourceType = getIntent().getExtras().getString("sourceType");
		isDiy = getIntent().getExtras().getBoolean("isDiy");
		from = getIntent().getExtras().getInt("from");
		LogUtil.debug("contentId="+contentId);
	}

	@Override
	public ActivityView createView() {
		return new VideoDetailView(this, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the CaiXiangSettingLogic singleton that sendSetting reads its mode, description
		// and setting objects from.
		CaiXiangSettingLogic.getInstance().reset();
	}

	@Override
	public void initEvents() {
		super.initEvents();
		// DIY content hides the like, collect, price, bottom tab and side views.
		if(isDiy){
			getDetailView().flowerButton.setVisibility(View.GONE);
			getDetailView().collectButton.setVisibility(View.GONE);
			getDetailView().priceText.setVisibility(View.GONE);
			getDetailView().bottomRadioGroup.setVisibility(View.GONE);
			getDetailView().leftView.setVisibility(View.GONE);
			getDetailView().rightView.setVisibility(View.GONE);
			
		}
		// The loading indicator is shown before loadDetail starts its worker thread.
		view.showLoading(R.string.loading_tip);
		if(contentId!=null){
			StatisticsManager.getInstance().logContentClick(VideoDetailActivity.this,2, "1",contentId);
		}
		loadDetail();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode){
		case R.id.video_select_text_btn:
			// Only a RESULT_OK reply that carries data updates the greeting field.
			if(resultCode == Activity.RESULT_OK && data != null){
				String contentId = data.getExtras().getString("contentId");
				String contentText = data.getExtras().getString("contentText");
				EditText et = getDetailView().greetingEditText;
				et.setText(contentText);
			}
			break;
		}
	}
	
	/**
	 * Fetches the detail on a new thread and posts 4098 with the profile, or null on failure.
	 * crsProfile is replaced only on success, so after a failure the previous profile stays in
	 * place.
	 */
	private void loadDetail(){
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultUtil<CRSProfile> result = new CaiYinMarketBiz(VideoDetailActivity.this).getDetail(contentId,sourceType);
				if(contentId!=null){
					StatisticsManager.getInstance().logContentClick(VideoDetailActivity.this, 2, "1",contentId);
				}
				if(null!=result && result.isSuccessed()){
					crsProfile = result.getAttachObj();
					view.postResult(4098, new ResultUtil<CRSProfile> (
							1, "", crsProfile));
				}else{
					view.postResult(4098,null);
				}
			}
		}).start();
	}
	
	/**
	 * When online, the vote is sent on a worker thread and the new count is posted under the like
	 * button id, or null if the server rejects it. When offline, only an error is shown.
	 */
	public void sendSupportVote() {
		if (AppSettings.isNetworkConnected()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					ResultEntity result = new CaiYinDetailInfoBiz(VideoDetailActivity.this).supportVote(contentId);
					if (result != null && result.isSuccessed()) {
						int flower = 0;
						// An empty or null count leaves flower at 0, so the count is set to "0".
						// Otherwise the old value plus one is used, for example "12" becomes "13".
						if (crsProfile.support == null || crsProfile.support.equals("")) {
							
						}else{
							LogUtil.debug("crsProfile.support="+crsProfile.support);
							flower = Integer.valueOf(crsProfile.support) + 1;
							LogUtil.debug("flower="+flower);
						}
							crsProfile.setSupport(String.valueOf(flower));
							view.postResult(R.id.video_detail_flower_id,
									new ResultUtil<String>(
											1, "",
											crsProfile.getSupport()));
						} else {
							view.postResult(R.id.video_detail_flower_id,null);
						}
				}
			}).start();
		} else {
			AppSettings.showError(getString(R.string.no_make_network_tip));
		}
	}

	/**
	 * collecting blocks a second toggle while one is running, and nothing happens while crsProfile
	 * is null. getFavor chooses between removing and adding. Removal posts 4132 and adding posts
	 * 4133. Each branch clears collecting on the worker thread after posting.
	 */
	private void toggleFavorite() {
		final CaiYinDetailInfoBiz detailBiz = new CaiYinDetailInfoBiz(this);
		if (crsProfile != null) {
			LogUtil.debug("isGalleryCollectClick="+collecting);
			if (!collecting) {
				collecting = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						ResultEntity result;
						if(crsProfile.getFavor()){
							StatisticsManager.getInstance().logContentCollect(VideoDetailActivity.this, contentId, false);
							result = detailBiz.deleteVideoFavoriteRepository(contentId);
							if(result != null && result.isSuccessed()){
								crsProfile.setFlag((Integer.valueOf(crsProfile.getFlag()) - 4) + "");
								view.postResult(4132,new ResultUtil<String>(
												1,"",crsProfile.getContentId()));
							} else {
								//刷新
								view.postResult(4132, null);
							}
							collecting = false;
						}else{
							StatisticsManager.getInstance().logContentCollect(VideoDetailActivity.this, contentId, true);
							result = detailBiz.postVedioFavoriteRepository(contentId,crsProfile.getPrice());
							
							if(result != null && result.isSuccessed()){
								crsProfile.setFlag((Integer.valueOf(crsProfile.getFlag()) + 4) + "");
								view.postResult(4133, new ResultUtil<String> (
										1, "", null));
							}  else {
								String resMsg = getString(R.string.gallery_detail_add_collect_fail);
								view.postResult(4133, new ResultUtil<String> (
										0, "", resMsg));
							}
							collecting = false;
						}
					}
				}).start();
			}
		}
	}
	/**
	 * Shows the grey loading indicator, then runs BuyHelper.buy on a worker thread. buy takes the
	 * mode, description and setting objects from the CaiXiangSettingLogic singleton, and its
	 * outcome arrives through buyListener.
	 */
	private void sendSetting(final String phones) {
		view.showGreyLoading(R.string.setting_tip);
		settingHelper = BuyHelper.getInstance(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				settingHelper.buy(crsProfile, "",CaiXiangSettingLogic.getInstance().getMode(),
						CaiXiangSettingLogic.getInstance().getDesString(), phones,
						CaiXiangSettingLogic.getInstance().getSettingObjectList(),
						buyListener,isDiy);
			}
		}).start();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The right edge of the last child is measured once per focus change and captured by the
		// listener. Each focus change installs a new listener in place of the old one.
		int lastChildRight = getDetailView().scrollView.getChildAt(getDetailView().scrollView.getChildCount()-1).getRight();
		getDetailView().scrollView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					getDetailView().leftIcon.setVisibility(View.VISIBLE);
					getDetailView().rightIcon.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_MOVE:
					int scrollx =getDetailView().scrollView.getScrollX();
					// The scroll is at its right end when lastChildRight - scrollX - width is 0.
					// For example, with a right edge of 1000 and a width of 400, scrollX 600 hides
					// the right icon.
					if(lastChildRight-scrollx-getDetailView().scrollView.getWidth()==0){
						getDetailView().leftIcon.setVisibility(View.VISIBLE);
						getDetailView().rightIcon.setVisibility(View.INVISIBLE);
					}else if(scrollx==0){
						getDetailView().leftIcon.setVisibility(View.INVISIBLE);
						getDetailView().rightIcon.setVisibility(View.VISIBLE);
					}else{
						getDetailView().leftIcon.setVisibility(View.VISIBLE);
						getDetailView().rightIcon.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					getDetailView().leftIcon.setVisibility(View.INVISIBLE);
					getDetailView().rightIcon.setVisibility(View.INVISIBLE);
					break;
				}
				// Returning false leaves the touch unconsumed, so the scroll view still scrolls.
				return false;
			}
		});
		super.onWindowFocusChanged(hasFocus);
	}
	
	public VideoDetailView getDetailView() {
		return (VideoDetailView) view;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The video is paused after the base back handling has run.
		if (getDetailView().videoController!=null) {
			getDetailView().videoController.pause();
		}
	}
	
	/**
	 * Posts 4134 with the recommended list, or null on failure. The request is keyed by
	 * crsProfile.contentId.
	 */
	public void loadRecommendList(int startPosition,int count){
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				ResultUtil<CRSProfileList>resultUtil=new CaiYinMarketBiz(VideoDetailActivity.this).getVideoRecommendCRSProfileList(crsProfile.contentId);
				if (resultUtil != null && resultUtil.isSuccessed()) {
					CRSProfileList list=resultUtil.getAttachObj();
					view.postResult(4134,
							new ResultUtil<CRSProfileList>(
									1,
									"",
									list));
				} else {
					view.postResult(4134, null);
				}

			}
		}).start();
	}
	
}
