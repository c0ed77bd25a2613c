/*
 * Shows one content item by id and lets the user collect it, send it a flower, choose who it
 * applies to, and submit a DIY text. TextDetailView reports user actions through onResult; network
 * work runs CaiYinMarketBiz or CaiYinDetailInfoBiz on a new thread and posts a ResultUtil back
 * under an action id. The loaded item sits in the content field, which the flower, collect and DIY
 * steps read and update. Recipient choices live in the shared CaiXiangSettingLogic singleton, read
 * back on resume and after the contact picker, and reset on destroy. DIY submission ends in
 * CaiXiangSender, whose callbacks set tipText and send codes to messageHandler.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.DIYTextResult;
import com.melvenia.control.bean.TextDiy;
import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.biz.Interface.PolychromeShowListener;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.ui.view.TextDetailView;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.CaiXiangSender;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.a.ContactModeDialog;
import com.melvenia.polychrome.widget.a.PackageAccessChecker;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;

public class TextDetailActivity extends BaseActivity {
	/**
	 * Last loaded or DIY-suggested item; written from worker threads and null until a load
	 * succeeds.
	 */
	private Content content;
	private ContactModeDialog popupMenu = null;
	/**
	 * Id from the "caiYinId" extra; flower, collect and reload requests use this id even after a
	 * DIY suggestion replaces content.
	 */
	private String caiYinId = "";
	/**
	 * When true the view is read-only, and previewing unchanged text still asks CaiXiangSender to
	 * show the DIY result.
	 */
	boolean isDiyText = false;
	/**
	 * When true, unchanged text is still sent for a DIY suggestion instead of previewing the
	 * loaded item directly.
	 */
	boolean isCopy = false;
	/**
	 * Source code from the "from" extra, default 0; only 4113 is singled out, choosing the success
	 * screen's last argument.
	 */
	public int from;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets shared recipient settings so the next detail screen does not inherit them.
		CaiXiangSettingLogic.getInstance().reset();
	}

	@Override
	public void initBundle(Bundle bundle) {
		Intent intent = getIntent();
		if (intent != null) {
			caiYinId = intent.getStringExtra("caiYinId");
			isDiyText = intent.getBooleanExtra("isDiyText", false);
			isCopy = intent.getBooleanExtra("isCopy",false);
			from = intent.getIntExtra("from", 0);			
		}
	}

	@Override
	public void onResult(int actionId, Object result) {
		switch (actionId) {
		case 4128:
			StatisticsManager.getInstance().logResLocationAccessClick(this, 3, "0", "6");
			// Action 4128 carries the edited text as a String.
			String textcontent = (String)result;
			submitDiyText(textcontent);
			break;
		case R.id.select_contacts:
			showSettingMenu();
			break;
		//加载彩音线
		case 4098:
			loadContent(caiYinId);
			break;
		//添加彩音线到收藏夹
		case 4120:
			// Only logged-in users can collect; otherwise the default login flow starts and
			// nothing is collected.
			if(AppSettings.isSaveLogin())
			{
				toggleCollect(content);
			} else {
				LoginHelper.loginDefault(this, false);
			}
			break;
		//彩铃送花
		case R.id.text_flower_btn:
			// The loaded flag is cleared before the request, so further taps are ignored until it
			// is set true again.
			boolean loaded = getDetailView().loaded;
			if (loaded) {
				getDetailView().loaded = false;
				StatisticsManager.getInstance().logResLocationAccessClick(this, 10,"0", "48");
				sendFlower();
			}
			break;
		}
	}

	@Override
	public ActivityView createView() {
		return new TextDetailView(this, this);
	}

	@Override
	public void initEvents() {
		super.initEvents();
		((TextDetailView) view).setReadOnly(isDiyText);
		loadContent(caiYinId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// Request 1 is the friend picker opened from showSettingMenu; on OK the label
				// shows the recipient description kept in shared settings.
				getDetailView().nameText.setText(CaiXiangSettingLogic.getInstance().getDesString());
			}
			break;
		}		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the view's existing label when no description has been set.
		if (CaiXiangSettingLogic.getInstance().getDesString() != null) {
			getDetailView().nameText.setText(CaiXiangSettingLogic.getInstance().getDesString());
		}
	}

	private void sendFlower() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinDetailInfoBiz caiYinDetailInfoBiz = new CaiYinDetailInfoBiz(TextDetailActivity.this);
				ResultEntity result = caiYinDetailInfoBiz.postContentFlowers(caiYinId);
				if (null != result && result.isSuccessed()) {
					int flowers = 0;
					// For example a count of "7" is stored as "8"; a null or empty count is stored
					// as "0".
					if (null != content && null != content.flowers && !content.flowers.equals("")) {
						flowers = Integer.valueOf(content.flowers) + 1;
					}
					content.setFlowers("" + flowers);
					// Code 1 reports success and code 0 failure, both with no attached object.
					view.postResult(R.id.text_flower_btn, new ResultUtil(1, "", null));
				} else {
					view.postResult(R.id.text_flower_btn, new ResultUtil(0, "", null));
				}
			}
		}).start();
	}

	/**
	 * 获取对应id彩音详情情况
	 * 
	 * @param contentId
	 */
	private void loadContent(final String contentId) {
		// The loading tip is shown on the calling thread; the view later gets 4098 with code 1 and
		// the content, or code 0 and null.
		view.showLoading(R.string.loading_tip);
		LogUtil.log("contentId=" + contentId);
		StatisticsManager.getInstance().logContentClick(TextDetailActivity.this, 3, "1", contentId);
		final CaiYinMarketBiz cyBiz = new CaiYinMarketBiz(this);
		new Thread(new Runnable() {

			@Override
			public void run() {
				ResultUtil<Content> result = cyBiz.getCaiyInIdSelect(contentId);
				StatisticsManager.getInstance().logContentClick(TextDetailActivity.this, 3, "1", contentId);
				if (result != null && result.isSuccessed()) {
					// Stored before posting so actions the view triggers next see the loaded item.
					content = result.getAttachObj();
					view.postResult(4098, new ResultUtil<Content>(1, "",content));
				} else {
					view.postResult(4098, new ResultUtil<Content>(0, "", null));
				}
			}
		}).start();
	}
	
	/**
	 * 收藏或取消収藏彩音線
	 * @param c
	 */
	public void toggleCollect(Content c) {
		final Content content = c;
		final CaiYinDetailInfoBiz caiYinDetailInfoBiz = new CaiYinDetailInfoBiz(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultEntity result;
				// A favor value of "1" means already collected, so it is removed; any other value,
				// including null or empty, adds it.
				if (null != content && null != content.getFavor() && !content.getFavor().equals("") && content.getFavor().equals("1")) {
					StatisticsManager.getInstance().logContentCollect(TextDetailActivity.this, caiYinId, false);
					result = caiYinDetailInfoBiz.putCollectionDelete(caiYinId);
					if (null != result && result.isSuccessed()) {
						// Removal lowers the flag by 4 and adding raises it by 4, e.g. "5" becomes
						// "1" or "9".
						content.setFlag(""+(Integer.valueOf(content.getFlag()) - 4));
						// Success posts 4121 with the content id; failure posts code 0 with no
						// object.
						view.postResult(4121, new ResultUtil<>(1, "", content.getContentId()));
					} else {
						view.postResult(4121, new ResultUtil<Integer>(0, "", null));						
					}
				} else if (null != content){
					StatisticsManager.getInstance().logContentCollect(TextDetailActivity.this, caiYinId, true);
					result = caiYinDetailInfoBiz.postContentCollect(caiYinId);
					if (null != result && result.isSuccessed()) {
						content.setFlag(""+(Integer.valueOf(content.getFlag()) + 4));
						view.postResult(4120, new ResultUtil(1, "", null));
					} else {
						// Uses the server message when present, otherwise the default failure
						// text.
						String defaultTip = getString(R.string.gallery_detail_add_collect_fail);
						String msg = defaultTip;
						if (result != null && result.getResMsg() != null) {
							msg = result.getResMsg();
						}
						view.postResult(4120, new ResultUtil(0, "", msg));						
					}					
				} 
			}
		}).start();
	}

	/**
	 * 提交DIY文本，通过后预览并设置
	 */
	public void submitDiyText(final String content) {
		PackageAccessChecker checker = PackageAccessChecker.getInstance();
		// The access check runs on the calling thread; when denied, only the loading indicator is
		// hidden.
		boolean access = checker.checkAccess(this);
		if (access) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (content != null && !content.equals("")) {
						// Unchanged text that is not a copy is previewed as the loaded item
						// without a suggestion request; null or empty text posts nothing.
						if (content.equals(TextDetailActivity.this.content.getContentText())&& !isCopy) {
							showDiyPreview(TextDetailActivity.this.content, isDiyText);
						} else {
							CaiYinMarketBiz biz = new CaiYinMarketBiz(TextDetailActivity.this);
							ResultUtil<DIYTextResult> result = biz.getContentDiySuggestion(content);
							if (result != null && result.isSuccessed()) {
								DIYTextResult rs = result.getAttachObj();
								// Only result code "0" proceeds; other codes end silently with no
								// toast.
								if (rs != null && rs.getResultCode().equals("0")) {
									TextDiy textDiy = rs.getTextDiy();
									// tipText is shared with messageHandler, so this text can be
									// shown again there unless setTip replaces it first.
									tipText = rs.getResultText();
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (!TextUtils.isEmpty(tipText)) {
												ToastUtil.showShortToast(TextDetailActivity.this, tipText);
											}
										}
									});
									if(textDiy != null && textDiy.getContent() != null) {
										// The suggested item replaces content so later steps use
										// it, and its preview always asks for the DIY result
										// display.
										TextDetailActivity.this.content = textDiy.getContent();
										LogUtil.log("new caiyinContent.id=" + TextDetailActivity.this.content.contentId);
										showDiyPreview(textDiy.getContent(), true);
									}
								}
							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ToastUtil.showToast(TextDetailActivity.this, R.string.diy_text_upload_fail);
									}
								});
							}
						}
					}
				}
			}).start();
		} else {
			view.hideLoading();
		}
	}
	
	public TextDetailView getDetailView() {
		return ((TextDetailView) view);
	}
	
	private void showSettingMenu(){
		View.OnClickListener sureListener = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Mode "1" opens the friend picker as request 1, mode "3" targets everyone, and
				// any other mode only closes the dialog.
				String mode = popupMenu.getMode();
				popupMenu.dismiss();
				if (mode != null && mode.equals("1")) {
					StatisticsManager.getInstance().logResLocationAccessClick(TextDetailActivity.this, 3, "0", "5");
					Intent intent = new Intent();
					intent.setClass(TextDetailActivity.this, CreateFriendsActivity.class);
					startActivityForResult(intent, 1);
				}
				else if (mode != null && mode.equals("3")) {
					StatisticsManager.getInstance().logResLocationAccessClick(TextDetailActivity.this, 3, "0", "3");
					getDetailView().nameText.setText(getString(R.string.text_detail_activity_everyone));
					// Everyone mode sets the shared mode, description and source, and clears the
					// recipient list.
					CaiXiangSettingLogic.getInstance().setMode("3");
					CaiXiangSettingLogic.getInstance().setDesString(getString(R.string.text_detail_activity_everyone));
					CaiXiangSettingLogic.getInstance().setFromwhere("1");
					CaiXiangSettingLogic.getInstance().setSettingObjectList(null);					
				}
			}
		};
		View.OnClickListener cancelListener = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				popupMenu.dismiss();
			}
		};	
		// A new dialog is built only when none exists or the old one is not showing, so a showing
		// dialog is never duplicated.
		if (popupMenu == null) {
			popupMenu = new ContactModeDialog(this, sureListener, cancelListener, true);
			popupMenu.show(false);
		} else if (!popupMenu.isShowing()){
			popupMenu = new ContactModeDialog(this, sureListener, cancelListener, true);
			popupMenu.show(false);
		}
	}

	/**
	 * Written by worker threads and the setTip callback, read on the main thread by
	 * messageHandler.
	 */
	String tipText = "";
	/**
	 * Created while the activity is constructed, so its messages are handled on that thread's
	 * looper.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4102:
				view.hideLoading();
				if (!TextUtils.isEmpty(tipText)) {
					ToastUtil.showToast(TextDetailActivity.this, tipText);
				}
				// Code 4102 finishes this screen, then opens the success screen with 4113 when
				// from is 4113 and 4099 otherwise.
				TextDetailActivity.this.finish();
				IntentLauncher.openSettingSuccess(TextDetailActivity.this,StringUtil2.getInviteContent(TextDetailActivity.this),from != 4113?4099:4113);
				break;
			case 4103:
				view.hideLoading();
				if (!TextUtils.isEmpty(tipText)) {
					ToastUtil.showToast(TextDetailActivity.this, tipText);
				} else {
					ToastUtil.showToast(TextDetailActivity.this, R.string.gallery_detail_setting_to_other_fail);
				}
				break;
			}
		};
	};
	
	private void showDiyPreview(Content newContent,final boolean needShowDiyResult){
		ArrayList<String> arrayList = new ArrayList<String>();
		// Recipients come from the shared settings, which everyone mode sets to null.
		arrayList = CaiXiangSettingLogic.getInstance().getSettingObjectList();
		LogUtil.log("new content:"+ newContent.contentId);
		CaiXiangSender.send(needShowDiyResult, TextDetailActivity.this, newContent.getContentId(), newContent.getContentText(), arrayList, new PolychromeShowListener() {
			@Override
			public void startAinm() {
			}

			@Override
			public void setTip(String tipStr) {
				// Keeps the sender's tip for messageHandler to toast.
				tipText = tipStr;
			}

			@Override
			public void sendHanlde(int index) {
				// Forwards the sender's code to messageHandler; only 4102 and 4103 have an effect
				// there.
				messageHandler.sendEmptyMessage(index);
			}
		},false);
	}
}
