/*
 * Shows one entry of a profile list passed in the launch intent: its name, price, popularity and
 * full image, plus buttons to vote, favorite, pick a greeting, choose recipients and buy or set
 * the content. Everything works on the profile at currentPosition, and a horizontal fling moves
 * that index and calls refreshContent again. refreshContent loads the image, as a GIF stream on a
 * plain thread or a still bitmap through imageLoader, and starts loadDetail to merge server fields
 * into the current profile. Network work runs on new threads, and each result goes back through
 * view.postResult under a numeric code or a view id. initBundle must fill the fields before
 * initEvents builds imageLoader and makes the first refresh.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.download.Interface.IGetGifComplete;
import com.melvenia.control.download.Interface.IGetImageComplete;
import com.melvenia.control.huawei.BaseStaticstics;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.phone.callview.CallActionListener;
import com.melvenia.polychrome.ui.Interface.ICaiYinBuyListener;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.ui.view.ImageDetailView;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.BuyHelper;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.a.ContactModeDialog;
import com.melvenia.polychrome.widget.a.GroupNameDialog;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Of the gesture callbacks, only onFling acts; the rest return false or do nothing.
 */
public class ImageDetailActivity extends BaseActivity implements GestureDetector.OnGestureListener {

	/**
	 * Filled from the "list" extra and always indexed by currentPosition; refreshContent checks it
	 * for null and range before using it.
	 */
	public ArrayList<CRSProfile> profiles;
	public int currentPosition = 0;
	/**
	 * Holds the last still image that loaded without being recycled.
	 */
	public Bitmap bitmap;
	/**
	 * Holds the last stream handed to the GIF view.
	 */
	public InputStream gifStream;

	private boolean isDiy = false;

	public int fromSource = 0;
	/**
	 * Set from the "contentId" extra returned by the hot-word list screen.
	 */
	private String selectedContentId;

	/**
	 * Rebuilt by showContactMenu whenever it is not on screen.
	 */
	ContactModeDialog contactMenu = null;
	GroupNameDialog groupNameDialog = null;
	BuyHelper caiXiangSender;
	/**
	 * Created in initEvents; it serves both image paths in refreshContent.
	 */
	private AsyncLoadImageTask imageLoader;

	@Override
	public void initBundle(Bundle bundle) {
		super.initBundle(bundle);
		if (getIntent() != null) {
			// If the extra is missing, profiles stays null, and refreshContent then reports the
			// load as failed.
			profiles = (ArrayList<CRSProfile>) getIntent().getSerializableExtra(
					"list");
			currentPosition = getIntent().getIntExtra("current_position", 0);
			isDiy = getIntent().getBooleanExtra("isdiy", false);
			fromSource = getIntent().getIntExtra("from", 0);
		}
	}

	@Override
	public ActivityView createView() {
		return new ImageDetailView(this, this);
	}

	@Override
	public void initEvents() {
		super.initEvents();
		// This has to run before refreshContent, which calls the loader for both GIF and still
		// images.
		imageLoader = new AsyncLoadImageTask(this,0,imageCompleteListener,gifCompleteListener);
		if (isDiy) {
			// INVISIBLE hides the radio row in DIY mode but keeps its space in the layout.
			getDetailView().radioLayout.setVisibility(View.INVISIBLE);
		}
		refreshContent();
	}

	public ImageDetailView getDetailView() {
		return (ImageDetailView) view;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the GIF animation while the screen is in the background.
		if (getDetailView().imageGif != null) {
			getDetailView().imageGif.pauseGif();
		}
	}

	/**
	 * Receives the still-image result started by imageLoader.execute.
	 */
	private IGetImageComplete imageCompleteListener = new IGetImageComplete() {
		
		@Override
		public void onGetImageComplete(int ID, Bitmap bitmap) {
			LogUtil.log("获取详情静态图片成功回掉");	
			try{
				// The loading indicator is hidden first, so it goes away whether or not the image
				// arrived.
				getDetailView().loadingView.hide();
			// A null or recycled bitmap counts as a failure; the placeholder default_full_img is
			// shown and "0" is reported.
			if (bitmap != null && !bitmap.isRecycled()) {
				reportKeyOperation("1");
				ImageDetailActivity.this.bitmap = bitmap;
				getDetailView().imageGif.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				reportKeyOperation("0");
				getDetailView().imageGif.setBackgroundResource(R.drawable.default_full_img);
			}
			}catch(Exception e){
				reportKeyOperation("0");
				e.printStackTrace();	
			}	
		}
	};
	
	
	/**
	 * Receives the stream downloaded by downloadIMGFinish on the GIF path.
	 */
	private IGetGifComplete gifCompleteListener = new IGetGifComplete() {
		
		@Override
		public void onDownLoadGifSuccess(InputStream is) {
			try{
				LogUtil.log("图片详情gif下载成功");
				if (is != null) {
					try {
						gifStream = is;
						// The callback is set before the stream is given to the view, so a decode
						// result reaches gifLoadCallback.
						getDetailView().imageGif.setImageLoadCallback(gifLoadCallback);
						getDetailView().imageGif.setGifImage(is);
						// 统计下载彩印图片事件
						reportKeyOperation("1");						
						// Under code 4129, a ResultUtil with code 1 means the image loaded and
						// null means it failed; every path in this file follows that rule.
						view.postResult(4129,new ResultUtil<CRSProfile>(1, "", null));
					} catch (Exception e) {
						LogUtil.log("onDownLoadGifSuccess,error="+ e.getMessage());
						reportKeyOperation("0");					
						view.postResult(4129,null);
						e.printStackTrace();
					}
				} else {
					reportKeyOperation("0");					
					LogUtil.log("onDownLoadGifSuccess,error stream is null");												
					view.postResult(4129,null);
				}
			}catch(Exception e){
				reportKeyOperation("0");
				LogUtil.log("onDownLoadGifSuccess,error="+ e.getMessage());							
				view.postResult(4129,null);
				e.printStackTrace();
			}	
		}
	};
	
	/**
	 * Reports the outcome of an image load: type is "1" on success and "0" on failure. The second
	 * argument is "3" for a free profile and "4" otherwise, so a free profile that fails gives
	 * keyOperationEvent(this, "3", "0"). Any exception, such as a null list, is swallowed, so
	 * reporting never stops the caller.
	 */
	private void reportKeyOperation(String type){
		try {
			BaseStaticstics.getInstance().keyOperationEvent(this,
					profiles.get(currentPosition).isFree() ? "3"
							: "4",
					type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void refreshContent() {
		// Valid data needs a list, an index inside it and a non-null entry; anything else goes to
		// the failure branch at the end.
		if (profiles != null && profiles.size() > currentPosition&& profiles.get(currentPosition) != null) {
			StatisticsManager.getInstance().logContentClick(this, 1, "1", profiles.get(currentPosition).getContentId());
			// The popularity text is the support count followed by R.string.java_popularity, so
			// "25" becomes "25" plus that suffix; a null count uses the fixed "1107" instead.
			String support = profiles.get(currentPosition).getSupport() != null ? (profiles.get(currentPosition).getSupport() + getString(R.string.java_popularity)) : ("1107" + getString(R.string.java_popularity));
									
			// Re-enables the vote button for the entry now shown, for example after a page turn.
			getDetailView().flowerButton.setEnabled(true);
			getDetailView().supportText.setText(support);		
			
			if (profiles.get(currentPosition).getPrice() != null) {
				try {
					// A non-null price is shown after a yuan sign and a space, so "3" becomes "￥
					// 3".
					String price = "￥ "+ profiles.get(currentPosition).getPrice();						
					getDetailView().priceText.setText(price);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			getDetailView().picNameText.setText(profiles.get(currentPosition).getCrsName());			
			// A blank hi-fi URL means there is no image to load, which is reported as a failure.
			if (!StringUtil2.isBlank(profiles.get(currentPosition).getHiFiUrl())) {
				// crsType "1" or "2" goes down the GIF path, which downloads on a new thread and
				// reports through gifCompleteListener; any other type goes through
				// imageLoader.execute and imageCompleteListener.
				if(!StringUtil2.isBlank(profiles.get(currentPosition).getCrsType())&& (profiles.get(currentPosition).getCrsType().equals("1")|| profiles.get(currentPosition).getCrsType().equals("2"))){
					LogUtil.log("图片详情下载gif图片");
					 new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								imageLoader.downloadIMGFinish(profiles.get(currentPosition).getHiFiUrl());							
							} catch (Exception e) {
								e.printStackTrace();
								reportKeyOperation("0");
								LogUtil.log("1updateUIView Exception:e"+ e.getMessage());		
								// A download that throws is reported the same way as a missing
								// URL.
								view.postResult(4129,null);
							}
						}
					 }).start();
					
				}else{
					try {
						imageLoader.execute(profiles.get(currentPosition).getHiFiUrl());				
					} catch (Exception e) {				
						e.printStackTrace();
						reportKeyOperation("0");
						LogUtil.log("2updateUIView Exception:e"+ e.getMessage());		
						view.postResult(4129,null);
					}				
				}								
							
			} else {
				reportKeyOperation("0");
				LogUtil.log("3updateUIView error url is null");		
				view.postResult(4129,null);
			}
			// The detail fetch runs at the same time as the image load, and only when the data is
			// valid.
			loadDetail();
		} else {
			reportKeyOperation("0");
			LogUtil.log("4updateUIView error data is null");		
			view.postResult(4129,null);
		}
	}

	/**
	 * In this listener, onReject means the GIF decoded and onAccept means the load failed.
	 */
	private CallActionListener gifLoadCallback = new CallActionListener() {
		
		@Override
		public void onReject() {
			view.postResult(4129,new ResultUtil<CRSProfile>(1, "", null));			
		}
		
		@Override
		public void onAccept() {
			reportKeyOperation("0");
			try{
				LogUtil.log("loadError");
				view.postResult(4129,null);
				if(getDetailView().imageGif != null){
						// Frees the GIF view after a failed load.
						getDetailView().imageGif.release();
				}	
			}catch(Exception e){
				LogUtil.log("loadError,exception e="+ e.getMessage());	
				view.postResult(4129,null);
			}	
		}
	};

	/**
	 * 
	 * 功能简述：点击支持操作
	 */
	private void voteSupport() {
		// Sends the vote off the UI thread and posts the outcome under the vote button's id.
		new Thread(new Runnable() {

			public void run() {
				ResultEntity result = new CaiYinDetailInfoBiz(ImageDetailActivity.this).supportVote(profiles.get(currentPosition).getContentId());
				if (result != null && result.isSuccessed()) {
				  // 排行榜投票成功后保存直接本地投票，标志
				   int support = ((profiles.get(currentPosition) != null)&& profiles.get(currentPosition).support != null&& !profiles.get(currentPosition).support.equals("")) ? (Integer.valueOf(profiles.get(currentPosition).support) + 1) : 0;
				   profiles.get(currentPosition).setSupport(String.valueOf(support));
				   // The updated profile goes to the view on success, and null on failure.
				   view.postResult(R.id.gallery_flower_btn,new ResultUtil<CRSProfile>(1, "",profiles.get(currentPosition)));
				} else {				
					view.postResult(R.id.gallery_flower_btn, null);
				}
			}
		}).start();
	}

	/**
	 * Set before the worker thread starts and cleared when the request ends, so taps during a
	 * request are ignored.
	 */
	private boolean isFavoriteBusy = false;

	private void toggleFavorite() {
		final CaiYinDetailInfoBiz detailBiz = new CaiYinDetailInfoBiz(this);
		if (!isFavoriteBusy) {
			isFavoriteBusy = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// A favorited entry is removed; any other entry is added.
					if (profiles.get(currentPosition) != null&& profiles.get(currentPosition).getFavor()) {
						// 取消
						String deleteContentId = profiles.get(currentPosition).getContentId();
						List<String> idList = new ArrayList<String>();
						idList.add(deleteContentId);

						// 统计取消收藏事件
						StatisticsManager.getInstance().logContentCollect(ImageDetailActivity.this, deleteContentId,false);
						ResultEntity result = detailBiz.deletePicFavoriteRepository(deleteContentId);
						if (result != null && result.isSuccessed()) {
							// flag is a numeric string that goes down by 4 on removal and up by 4
							// on addition, so "5" becomes "1" here.
							profiles.get(currentPosition).setFlag(Integer.valueOf(profiles.get(currentPosition).getFlag()) - 4 + "");

							view.postResult(4130,new ResultUtil<String>(1, "",profiles.get(currentPosition).getContentId()));
						} else {
							view.postResult(4130,null);
						}
						// The busy flag is cleared whether the request succeeded or failed.
						isFavoriteBusy = false;
					} else {
						String addFavoriteId = profiles.get(currentPosition).getContentId();
						// 添加事件统计
						StatisticsManager.getInstance().logContentCollect(ImageDetailActivity.this, addFavoriteId, true);
						ResultEntity result = detailBiz.postPicFavoriteRepository(addFavoriteId,profiles.get(currentPosition).getPrice());
						if (result != null && result.isSuccessed()) {
							profiles.get(currentPosition).setFlag(Integer.valueOf(profiles.get(currentPosition).getFlag()) + 4 + "");
							String errCodeExplain = "";
							// The message equal to R.string.jifen_get_limit is replaced by an
							// empty explanation; any other server message is passed on.
							if (!getString(R.string.jifen_get_limit).equals(result.getResMsg())) {
								errCodeExplain = result.getResMsg();
							}
							view.postResult(4131,new ResultUtil<String>(1, "",errCodeExplain));
						} else {

							// If the server gave no message, the generic add-failed string is
							// used.
							String errCodeExplain = (result != null&& result.getResMsg() != null) ? result.getResMsg(): getString(R.string.gallery_detail_add_collect_fail);
							view.postResult(4131,new ResultUtil<String>(0, "",errCodeExplain));
						}
						isFavoriteBusy = false;
					}
				}
			}).start();
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onResult(int actionId, Object objExt) {
		// Handles view actions, keyed by the id of the button that was tapped.
		switch (actionId) {
		case R.id.gallery_special_offers_id:
			// Only the first corporate link is used; if it is missing at any level, a toast is
			// shown and nothing is opened.
			if (profiles.get(currentPosition) == null
					|| profiles.get(currentPosition).getCorpLinkList() == null
					|| profiles.get(currentPosition).getCorpLinkList().corpLinkList == null
					|| profiles.get(currentPosition).getCorpLinkList().corpLinkList
							.get(0) == null) {
				ToastUtil.showToast(this, getString(R.string.java_no_preferential_information));
				return;
			}
			try {
				Intent intent = new Intent();
				intent.setData(Uri.parse((String) profiles.get(currentPosition)
						.getCorpLinkList().getCorpLinkList().get(0)));
				intent.setAction(Intent.ACTION_VIEW);
				// NEW_TASK lets the link open in another app's task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception ex) {
				// A failure to parse the link or to start the activity shows a toast instead.
				ToastUtil.showToast(this, getString(R.string.java_info_address_exception));
			}
			break;
		case R.id.gallery_flower_btn:
			// flowerClickable works as a lock: it is cleared before voting and set again only when
			// offline, and onFling also checks it.
			if (getDetailView().flowerClickable) {
				getDetailView().flowerClickable = false;
				StatisticsManager.getInstance().logResLocationAccessClick(this, 10,"0", "48");
				if (AppSettings.isNetworkConnected()) {
					voteSupport();
				} else {
					getDetailView().flowerClickable = true;
					ToastUtil.showToast(this, R.string.no_make_network_tip);
				}
			}
			break;
		case R.id.gallery_collect_btn:
			if (AppSettings.isNetworkConnected()) {
				if (AppSettings.isSaveLogin()) {
					// With no saved login, the user is sent to log in, and a successful login
					// reloads the detail instead of toggling the favorite.
					toggleFavorite();
				} else {
					AppSettings.showError(getString(R.string.login_after_tip));
					LoginHelper.loginDefault(this, false,new LoginHelper.LoginCallback() {

						@Override
						public void onSuccess() {
							loadDetail();
						}

						@Override
						public void onFailure() {							
						}
					});
				}

			} else {
				AppSettings.showError(getString(R.string.no_make_network_tip));
			}
			break;
		// 热词选择
		case R.id.select_text_btn:
			StatisticsManager.getInstance().logResLocationAccessClick(this, 1,"0", "2");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("id", profiles.get(currentPosition).getCategoryId());
			bundle.putInt("type",1);// 热词榜单
			bundle.putBoolean("isFromSelectText", true);
			bundle.putString("title",profiles.get(currentPosition).getCategoryName());
			bundle.putBoolean("isDiy", isDiy);
			intent.putExtras(bundle);
			intent.setClass(this, CaiYinLibraryTopListActivity.class);
			// The request code R.id.video_select_text_btn is what onActivityResult uses to read
			// the chosen greeting.
			startActivityForResult(intent, R.id.video_select_text_btn);
			break;
		case R.id.contact_layout:
			showContactMenu();
			break;
		// 设置（给别人设置彩印）
		case R.id.gallery_detail_setting_to_other_btn:			
			StatisticsManager.getInstance().logResLocationAccessClick(this, 1,"0", "6");
			// objExt is cast to a String and passed on as the public remark.
			checkAndSend((String) objExt);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示选择菜单
	 */
	private void showContactMenu() {
		// Mode "1" opens new-contact creation, mode "2" opens group creation named by timestamp
		// plus a suffix, and any other mode, including null, selects everyone.
		View.OnClickListener dialogConfirmListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mode = contactMenu.getMode();
				contactMenu.dismiss();
				if (mode!=null && mode.equals("1")) {
					// 统计新建通讯录事件
					StatisticsManager.getInstance().logResLocationAccessClick(ImageDetailActivity.this, 1,"0", "5");
					Intent intent = new Intent();
					intent.setClass(ImageDetailActivity.this,CreateFriendsActivity.class);
					startActivityForResult(intent, 1);
				} else if(mode!=null && mode.equals("2")){
					// 统计新建群组事件
					StatisticsManager.getInstance().logResLocationAccessClick(ImageDetailActivity.this, 1,"0", "4");
					Intent intent = new Intent();
					intent.putExtra("group_name",UTCCode.getDateTime()	+ getString(R.string.image_detail_activity_group));
					intent.setClass(ImageDetailActivity.this,CreateGroupFriendsActivity.class);
					startActivityForResult(intent, 1);
				} else {
					// 统计所有人事件
					StatisticsManager.getInstance().logResLocationAccessClick(ImageDetailActivity.this, 1,"0", "3");
					getDetailView().contactEdit
					.setText(getString(R.string.image_detail_activity_everyone));
					// Writes the choice to the shared CaiXiangSettingLogic, which sendImage reads
					// later and onDestroy resets.
					CaiXiangSettingLogic.getInstance().setMode("3");
					CaiXiangSettingLogic.getInstance().setDesString(getString(R.string.image_detail_activity_everyone));
					CaiXiangSettingLogic.getInstance().setFromwhere("1");
					CaiXiangSettingLogic.getInstance().setSettingObjectList(null);
				}
			}
		};

		View.OnClickListener dialogCancelListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contactMenu.dismiss();
			}
		};

		// A new dialog is built only when none is showing, so a second tap while it is open does
		// nothing.
		if (contactMenu == null) {
			contactMenu = new ContactModeDialog(this, dialogConfirmListener,dialogCancelListener, false);
			contactMenu.show(false);
		} else if (!contactMenu.isShowing()) {
			contactMenu = new ContactModeDialog(this, dialogConfirmListener,dialogCancelListener, false);
			contactMenu.show(false);
		}
	}

	/**
	 * 获取当前彩印详情，刷新数据
	 */
	public void loadDetail() {
		// Fetches the current entry's detail on a new thread and copies flag, support, links and
		// category into the shared profile.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinMarketBiz biz = new CaiYinMarketBiz(ImageDetailActivity.this);
				ResultUtil<CRSProfile> result = biz.getDetail(
						profiles.get(currentPosition).getContentId(),
						profiles.get(currentPosition).getSourceType());
				// 彩印详情查看统计事件
				StatisticsManager.getInstance().logContentClick(ImageDetailActivity.this,1,	"1", profiles.get(currentPosition).getContentId());
				if (result != null && result.isSuccessed()) {
					CRSProfile detail = result.getAttachObj();
					if (detail != null) {
						profiles.get(currentPosition).setFlag(detail.getFlag());
						profiles.get(currentPosition).setSupport(detail.support);
						profiles.get(currentPosition).setCorpLinkList(detail.getCorpLinkList());
						profiles.get(currentPosition).setCategoryId(detail.getCategoryId());
						profiles.get(currentPosition).setCategoryName(detail.getCategoryName());
						if (detail.getCorpLinkList() != null) {
							profiles.get(currentPosition).getCorpLinkList().setCorpLinkList(
											detail.getCorpLinkList().getCorpLinkList());
						}
					}
				}
				// Posts 4098 with the current profile every time, so on a failed fetch the view
				// gets the values it already had.
				view.postResult(4098,	(new ResultUtil<CRSProfile>(1, "",profiles.get(currentPosition))));
			}
		}).start();
	}

	/**
	 * The request needs network and a saved-login value of "1"; an empty value leaves savelogin
	 * false.
	 */
	public void checkAndSend(final String publicRemark) {
		if (AppSettings.isNetworkConnected()) {
			CaiYinBaseSettingBiz baseSettingBiz = new CaiYinBaseSettingBiz(this);
			CaiXiangSetting caiXiangSetting = baseSettingBiz.getCaiXiangSetting();
			String settingPhone = "";
			Boolean savelogin = false;

			if (caiXiangSetting != null) {
				settingPhone = caiXiangSetting.getPhone_num();
				if (!caiXiangSetting.getSavelogin().equals("")) {
					savelogin = caiXiangSetting.getSavelogin().equals("1");
				}
			}
			if (savelogin) {
				// Non-DIY content is sent at once, while DIY content also needs a non-null phone
				// number that passes AppSettings.isValid.
				if ((settingPhone != null && AppSettings.isValid(settingPhone) && isDiy)||!isDiy) {
					sendImage(publicRemark);
				} else {
					AppSettings.showError(getString(R.string.list_diy_no_mobile_tip));
				}
			} else {
				AppSettings.showError(getString(R.string.login_after_tip));
				// This login has no callback, so the user has to tap again after logging in.
				LoginHelper.loginDefault(this, false);
			}
		} else {
			AppSettings.showError(getString(R.string.no_make_network_tip));
		}
	}

	/**
	 * Purchase outcomes from BuyHelper: setCaiYin saves the setting, lookTaocanbao posts null, and
	 * every other case posts code 0 with a message under the setting button's id.
	 */
	private ICaiYinBuyListener caiYinBuyListener = new ICaiYinBuyListener() {
		@Override
		public void setCaiYin(String caiyinID, String color, String voiceApp,
				String voice, String shock, String ring,
				ArrayList<String> ciQiList) {
			saveCaiYinShow(caiyinID, color, voiceApp, voice, shock, ring,
					ciQiList);
		}

		@Override
		public void cancelBuy() {
			view.postResult(R.id.gallery_detail_setting_to_other_btn,
							new ResultUtil<String>(0, "",
									getString(R.string.cancel_buy_tip)));
		}

		@Override
		public void buyStatusFailure() {
			view.postResult(R.id.gallery_detail_setting_to_other_btn,
							new ResultUtil<String>(0, "",
									getString(R.string.get_buy_status_fail_tip)));
		}

		@Override
		public void buyFailure(String errMessage) {
			view.postResult(R.id.gallery_detail_setting_to_other_btn,
							new ResultUtil<String>(0, "", errMessage));
		}

		@Override
		public void buyStatusErro() {
			view.postResult(R.id.gallery_detail_setting_to_other_btn,
							new ResultUtil<String>(0, "",
									getString(R.string.get_buy_status_fail_tip)));
		}

		@Override
		public void lookTaocanbao() {
			view.postResult(R.id.gallery_detail_setting_to_other_btn,null);
		}
	};

	public void sendImage(final String publicRemark) {
		caiXiangSender = BuyHelper.getInstance(this);
		// The grey loading view is shown before the worker thread starts.
		view.showGreyLoading(R.string.setting_tip);

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The recipient mode, description and targets all come from the shared
				// CaiXiangSettingLogic filled in by showContactMenu.
				caiXiangSender.buy(
						profiles.get(currentPosition), "",
						CaiXiangSettingLogic.getInstance().getMode(),
						CaiXiangSettingLogic.getInstance().getDesString(),
						publicRemark, CaiXiangSettingLogic.getInstance()
								.getSettingObjectList(), caiYinBuyListener,
						isDiy);
			}
		}).start();
	}

	/**
	 * 保存上传彩印
	 * 
	 * @param caiyinID
	 *            彩印id
	 */
	private void saveCaiYinShow(String caiyinID, String color, String voiceApp,
			String voice, String shock, String ring, ArrayList<String> ciQiList) {
		// On success it sends a broadcast, saves the content id under "contentId" and posts code 1
		// with the server message; otherwise it posts code 0 with the failure string.
		CaiYinSettingBiz biz = new CaiYinSettingBiz(ImageDetailActivity.this);
		ResultEntity result = biz.setCaiYinShow(caiyinID, color, voiceApp,
				voice, shock, ring, ciQiList);
		if (result != null && result.isSuccessed()) {
			ImageDetailActivity.this
					.sendBroadcast(new Intent(SETTING_SUC_TIP_ACTION));
			// 保存设置彩印的id到内存中
			AppSettings.writeToFile("contentId", caiyinID);
			view.postResult(R.id.gallery_detail_setting_to_other_btn,
							new ResultUtil<CRSProfile>(1, result.getResMsg(),
									null));
		} else {
			view.postResult(R.id.gallery_detail_setting_to_other_btn,
							new ResultUtil<String>(0, "",
									getString(R.string.gallery_detail_setting_to_other_fail)));
		}
	}

	View.OnClickListener groupCreateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// An empty or null group name leaves the dialog open.
			if (groupNameDialog.getGroupName() != null&& !groupNameDialog.getGroupName().toString().equals("")) {
				groupNameDialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("group_name", groupNameDialog.getGroupName().toString());
				intent.setClass(ImageDetailActivity.this,CreateGroupFriendsActivity.class);
				startActivityForResult(intent, 1);
			}
		}
	};

	View.OnClickListener dismissGroupClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			groupNameDialog.dismiss();
		}
	};

	/**
	 * Moves to another entry: it clears and releases the current image, blocks the calling thread
	 * for 300 ms, then changes the index and reloads.
	 */
	private void turnPage(int newPos) {
		LogUtil.log("upDownPage,position="+newPos);		
		getDetailView().imageGif.setBackgroundDrawable(null);
		getDetailView().imageGif.release();
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		currentPosition = newPos;
		getDetailView().loadingView.show();
		refreshContent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared recipient choice so it does not carry over to the next screen.
		CaiXiangSettingLogic.getInstance().reset();
		if (getDetailView().imageGif != null) {
			getDetailView().imageGif.setBackgroundDrawable(null);
			getDetailView().imageGif.release();
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings are ignored while a vote is pending.
		if (!getDetailView().flowerClickable)
			return false;
		// A leftward swipe of more than swipeMinDistance pixels moves to the next entry; for
		// example, a start x of 300 and an end x of 250 gives 50 > 20.
		if(e1 != null && e2 != null && e1.getX() - e2.getX() > swipeMinDistance&& Math.abs(velocityX) > swipeMinVelocity){
			if (currentPosition == profiles.size() - 1) {
				// At the end of the list, a hint is shown only when there is more than one entry.
				if (profiles.size() > 1) {
					AppSettings.showError(getString(R.string.image_detail_activity_sliding_down));
				}
			} else {
				turnPage(currentPosition + 1);
			}
		}else if(e1 != null && e2 != null && e2.getX() - e1.getX() > swipeMinDistance && Math.abs(velocityX) > swipeMinVelocity){
			if (currentPosition == 0) {
				if (profiles.size() > 1) {
					AppSettings.showError(getString(R.string.image_detail_activity_sliding_top));
				}
			} else {
				turnPage(currentPosition - 1);
			}
		}
		return false;
	}

	/**
	 * The thresholds are compared with MotionEvent x coordinates in pixels, and the velocity test
	 * is strict, so any nonzero horizontal speed passes.
	 */
	private int swipeMinDistance = 20;
	private int swipeMinVelocity = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// RESULT_OK from the vote or favorite screens reloads the detail.
		if (requestCode == R.id.gallery_flower_btn) {
			if (resultCode == RESULT_OK) {
				loadDetail();
			}
		} else if (requestCode == R.id.gallery_collect_btn) {
			if (resultCode == RESULT_OK) {
				loadDetail();
			}
		} else if (requestCode == R.id.video_select_text_btn) {
			if (resultCode == RESULT_OK) {
				// The chosen hot word's id is stored and its text fills the greeting field.
				selectedContentId = data.getExtras().get("contentId").toString();
				getDetailView().greetingEdit.setText(data.getExtras().get("contentText").toString());
			}
		}
	}

}
