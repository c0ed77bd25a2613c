/*
 * Shows the screen after a setting succeeds and lets the user share the current content to Sina
 * Weibo, Tencent Weibo, WeChat or a system share chooser, or leave through the back button or the
 * focus screen. initData binds the views, and initEvents attaches one shared click listener that
 * logs statistics for each share button and then calls a share method for that target. Every share
 * method reads its text, image path and type flags from the hosting activity, cast to
 * SettingSuccessActivity, so this view must be hosted by that activity. Weibo shares first log in
 * when the stored token is invalid.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.control.biz.CaiYinJiFenManBiBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.share.ShareManager;
import com.melvenia.polychrome.share.util.ShareUtil;
import com.melvenia.polychrome.ui.FocusActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.SettingSuccessActivity;
import com.melvenia.polychrome.ui.ShareHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class ShareSuccessView extends ActivityView {

	private View sinaWeiboButton;
	private View tencentWeiboButton;
	private View weixinButton;
	private View moreButton;
	public Button successBackButton;
	public TextView successTipText;
	
	public TextView fenzhongShareTipText;
	public TextView quotaDesText;
	public Button lookFocusButton;
	
	/**
	 * Singleton taken in the constructor; it provides the Weibo token checks, the logins and the
	 * WeChat share calls.
	 */
	private ShareManager shareManager;

	/**
	 * Filled by the background point request in shareByIntent when the server message differs from
	 * the limit notice.
	 */
	private String shareText;
	/**
	 * Set to true once shareByIntent has opened the chooser.
	 */
	private boolean shared = false;
	public ShareSuccessView(Context context, ResultCallback callback) {
		super(context, callback);
		shareManager = ShareManager.getInstance();
	}

	@Override
	protected void initData() {
		sinaWeiboButton = findViewById(R.id.sina_weibo_imgbtn);
		tencentWeiboButton = findViewById(R.id.tencent_weibo_imgbtn);
		weixinButton = findViewById(R.id.weixinfriendzoom_imgbtn);
		moreButton = findViewById(R.id.more_imgbtn);
		successBackButton = (Button) findViewById(R.id.success_back_btn);
		successTipText = (TextView) findViewById(R.id.success_tip);
		
		fenzhongShareTipText = (TextView) findViewById(R.id.fenzhong_share_tip_tv);
		lookFocusButton = (Button) findViewById(R.id.look_my_fenzhong);
		
		quotaDesText = (TextView) findViewById(R.id.quotaDes_tv);
	}

	@Override
	protected void initEvents() {
		sinaWeiboButton.setOnClickListener(clickListener);
		tencentWeiboButton.setOnClickListener(clickListener);
		weixinButton.setOnClickListener(clickListener);
		successBackButton.setOnClickListener(clickListener);
		lookFocusButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Each share case logs the click with its own location code, then logs a content share with
	 * "0000" as the content id when the activity has no crsProfile; the WeChat case passes "1" as
	 * the share type while the others pass "2".
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.sina_weibo_imgbtn:
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 10, "0", "52");
				StatisticsManager.getInstance().logContentShare(activity,
						getSuccessActivity().crsProfile != null ? getSuccessActivity().crsProfile.contentId : "0000", "2");
				shareSinaWeibo();
				
				break;
			case R.id.tencent_weibo_imgbtn:
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 10, "0", "53");
				StatisticsManager.getInstance().logContentShare(activity,
						getSuccessActivity().crsProfile != null ? getSuccessActivity().crsProfile.contentId : "0000", "2");
				shareTencentWeibo();
				break;
			case R.id.weixinfriendzoom_imgbtn:
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 10, "0", "51");
				StatisticsManager.getInstance().logContentShare(activity,
						getSuccessActivity().crsProfile != null ? getSuccessActivity().crsProfile.contentId : "0000", "1");
				
				shareWeixin();
				break;
			case R.id.success_back_btn:
				activity.finish();
				break;
			// Opens FocusActivity and finishes this one, so back does not return here.
			case R.id.look_my_fenzhong:
				Intent intent = new Intent(activity, FocusActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			case R.id.more_imgbtn: // 分享更多
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 10, "0", "54");
				StatisticsManager.getInstance().logContentShare(activity,
						getSuccessActivity().crsProfile != null ? getSuccessActivity().crsProfile.contentId : "0000", "2");
				shareByIntent();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public int getContentLayoutId() {
		return R.layout.text_setting_success_activity;
	}
	
	@Override
	protected void onResult(int funcId, ResultUtil<?> result) {
	}

	/**
	 * A host of any other type makes this cast throw ClassCastException on first use.
	 */
	private SettingSuccessActivity getSuccessActivity() {
		return (SettingSuccessActivity) activity;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void shareByIntent() {
		// The point request runs on a worker thread and is not awaited, so the chooser below opens
		// at once and shareText may be written later from that thread.
		new Thread() {

			@Override
			public void run() {
				CaiYinJiFenManBiBiz bi = new CaiYinJiFenManBiBiz(activity);
				ResultEntity re = bi.gainPoint("1");
				if (re != null && re.isSuccessed()) {
					String resMsg = re.getResMsg();
					if (!activity.getString(R.string.jifen_get_limit).equals(resMsg)) {
						shareText = re.getResMsg();
					}

				}
			}

		}.start();
		// Plain text shares use the content as subject; image and video shares use the resource
		// name, or an empty subject when crsProfile is null.
		String title = "";
		if (!getSuccessActivity().isImage && !getSuccessActivity().isVideo) {
			title = getSuccessActivity().content;
		} else {
			if (getSuccessActivity().crsProfile != null) {
				title = getSuccessActivity().crsProfile.getCrsName();
			}
		}
		// When content is null nothing is shared, though the point request above has already
		// started.
		if (getSuccessActivity().content != null) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);// 分享的标题
			// The body is the invite text from StringUtil2, not the content, which only shapes the
			// subject.
			sendIntent.putExtra(Intent.EXTRA_TEXT, StringUtil2.getInviteContent(activity));

			activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share_title)));
			shared = true;
		}
	}
	
	private void shareSinaWeibo() {
		// With an invalid token, login runs first and the share happens only in the success
		// callback; if login does not succeed, nothing is shared.
		if (!shareManager.isSinaTokenValid(activity)) {
			shareManager.loginSina(activity, new ShareManager.SinaLoginListener() {

				@Override
				public void onSinaLoginSuccess() {
					// The login callback posts the share to the UI thread, because shareToSina
					// works with the activity.
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							shareToSina();
						}
					});
				}
			});
		} else {
			shareToSina();
		}
	}
	
	/**
	 * Text-only content is sent with an empty image path; image or video content sends the
	 * activity's imagePath; content and from are passed either way.
	 */
	public void shareToSina() {
		//如果是新浪微博
		if (!getSuccessActivity().isImage && !getSuccessActivity().isVideo) {
			ShareHelper.shareToSina(activity, "", getSuccessActivity().content,
					getSuccessActivity().from);
		} else {
			ShareHelper.shareToSina(activity, getSuccessActivity().imagePath,
					getSuccessActivity().content, getSuccessActivity().from);
		}
	}
	
	/**
	 * Same split as shareToSina, sent to Tencent Weibo instead.
	 */
	public void shareToTencent() {
		if (!getSuccessActivity().isImage && !getSuccessActivity().isVideo) {
			ShareHelper.shareToTencent(activity, "", getSuccessActivity().content, getSuccessActivity().from);
		} else {
			ShareHelper.shareToTencent(activity, getSuccessActivity().imagePath, getSuccessActivity().content,
					getSuccessActivity().from);
		}
	}
	
	
	private void shareTencentWeibo() {
		// Same login-then-share flow as shareSinaWeibo, using the Tencent token and listener.
		if (!shareManager.isTencentTokenValid(activity)) {
			shareManager.loginTencent(activity, new ShareManager.TencentLoginListener() {

				@Override
				public void onLoginSuccess() {
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							shareToTencent();
						}
					});
				}
			});
		} else {
			shareToTencent();
		}
	}
	
	/**
	 * Shows a toast and stops when WeChat is missing; otherwise it sets the static
	 * ShareHelper.shareSource to a separate value for text, image and video before the
	 * ShareManager call.
	 */
	private void shareWeixin() {
		//没安装微信
		if (!ShareUtil.isWeChatInstalled(activity)) {
			ToastUtil.showToast(activity, activity.getString(R.string.java_weixin_not_installed));
		} else {
			if (!getSuccessActivity().isImage && !getSuccessActivity().isVideo) {
				ShareHelper.shareSource = 4099;
				shareManager.shareToWeChat(activity, getSuccessActivity().content);
			} else {
				if (getSuccessActivity().isImage) {
					ShareHelper.shareSource = 4101;
				} else {
					ShareHelper.shareSource = 4103;
				}
				// Image and video go out as a link share that uses the content as both title and
				// description, together with the image path; text goes out as plain text.
				shareManager.shareLinkToWeChat(activity, getSuccessActivity().content, getSuccessActivity().imagePath, 
						getSuccessActivity().content, "http://wap.share.example/app/cy/xq");
			}
		}
	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle("");
	}

}
