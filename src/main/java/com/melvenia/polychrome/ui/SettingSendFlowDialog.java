/*
 * Shows a dialog-styled activity that shares a red-packet reward to one of two WeChat targets.
 * onCreate reads a SetOverPraiseResult from the "obj" extra, inflates the layout and hands off to
 * showHongbaoTip, which wires both buttons and shows or hides the tip text. A button click goes
 * through clickListener to shareListener, which checks that WeChat is installed and new enough,
 * then passes the reward's message, local image path, title and URL to ShareManager. The activity
 * finishes after either button click, on the first Back press, in onStop, and on a home-key or
 * recent-apps close broadcast; the receiver registered in onCreate is released in onDestroy.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melvenia.control.bean.SetOverPraiseResult;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.share.ShareManager;
import com.melvenia.polychrome.share.util.ShareUtil;

import java.io.File;

/**
 * 点赞送流量分享dialog
 */
public class SettingSendFlowDialog extends Activity {

	/**
	 * Looked up in showHongbaoTip rather than onCreate, so they are only set once the layout has
	 * been inflated.
	 */
	private View weixinFriendButton, weixinButton;
	private TextView hongbaoTipView;
	/**
	 * Reward data from the launching intent; both share paths read its redPicUrl, redMes,
	 * redShareTitle and redUrl, so it must be set before any click.
	 */
	private SetOverPraiseResult overPraiseResult;
	
	ShareManager shareManager;
	CloseDialogReceiver closeReceiver;
	
	/**
	 * One callback per share button; in this class clickListener is the only caller.
	 */
	public static interface ShareChoiceListener {
		void onWeixinClick();
		void onWeixinFriendClick();
	}
	
	ShareChoiceListener shareListener = new ShareChoiceListener() {
		@Override
		public void onWeixinFriendClick() {
	    	// Both WeChat checks must pass before sharing, otherwise a toast says which one
	    	// failed; the dialog still closes because clickListener calls finish after this
	    	// returns.
	    	if (ShareUtil.isWeChatInstalled(SettingSendFlowDialog.this)) {
	    		if (ShareUtil.isWeixinVersionSupported(SettingSendFlowDialog.this)) {
	    			// Sets the static share-source marker on ShareHelper to 4118 before the share
	    			// call.
	    			ShareHelper.shareSource = 4118;
	    			// Maps the remote picture URL to a local path; the share is attempted with
	    			// that path whether or not the file exists, since the File below only feeds
	    			// the log line.
	    			String filePath = Setting.getLocalHighPath(overPraiseResult.redPicUrl);
	    			// Only the diagnostic logging is wrapped, so an exception while building the
	    			// File or the message is swallowed and the share below still runs.
	    			try {
	    				File file = new File(filePath);
	    				PrintLog.i("首次红包分享图片地址", "mGetActivityInfo.redPicShareUrl="+overPraiseResult.redPicUrl+"--filePath=="+filePath+" f.exits()="+file.exists()+ShareHelper.shareSource);
	    			} catch (Exception e) {
	    			}
	    			// 分享的时候传递红包信息
	    			shareManager.shareLinkTextToWeChat(SettingSendFlowDialog.this, overPraiseResult.redMes, filePath, overPraiseResult.redShareTitle, overPraiseResult.redUrl);
		    	} else {
		    		ToastUtil.showToast(SettingSendFlowDialog.this, getString(R.string.java_weixin_version_to_low));
		    	}
	    	} else {
	    		ToastUtil.showToast(SettingSendFlowDialog.this, getString(R.string.java_weixin_not_installed));
	    	}
			
		}

		@Override
		public void onWeixinClick() {
	    	if (ShareUtil.isWeChatInstalled(SettingSendFlowDialog.this)) {
	    		if (ShareUtil.isWeixinVersionSupported(SettingSendFlowDialog.this)) {
	    			ShareHelper.shareSource = 4118;
	    			String filePath = Setting.getLocalHighPath(overPraiseResult.redPicUrl);
	    			File file = new File(filePath);
	    			PrintLog.i("首次红包分享图片地址", "mSetOverPraiseResult.redPicUrl="+overPraiseResult.redPicUrl+"--filePath=="+filePath+" f.exits()="+file.exists()+ShareHelper.shareSource);
	    			shareManager.shareLinkToWeChat(SettingSendFlowDialog.this, overPraiseResult.redMes, filePath, overPraiseResult.redShareTitle, overPraiseResult.redUrl);
		    	} else {
		    		ToastUtil.showToast(SettingSendFlowDialog.this, getString(R.string.java_weixin_version_to_low));
		    	}
	    	} else {
	    		ToastUtil.showToast(SettingSendFlowDialog.this, getString(R.string.java_weixin_not_installed));
	    	}
		}
	};
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each handled id dispatches and then finishes, closing the dialog whether or not a
			// share started; any other id does nothing.
			switch (v.getId()) {
			case R.id.weixin_friend:
				if (shareListener != null) {
					shareListener.onWeixinFriendClick();
				}
				finish();
				break;
			case R.id.weixin:
				if (shareListener != null) {
					shareListener.onWeixinClick();
				}
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareManager = ShareManager.getInstance();
		closeReceiver = new CloseDialogReceiver();
		// Paired with unregisterReceiver in onDestroy; removing either side breaks the pairing.
		registerReceiver(closeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		// Expects the caller to put the reward under the "obj" key; showHongbaoTip below reads its
		// redContent at once.
		overPraiseResult = (SetOverPraiseResult)(getIntent().getExtras().getSerializable("obj"));
		// Must come before showHongbaoTip, whose findViewById calls need the inflated layout.
		setContentView(R.layout.wx_share_dialog_layout);
		showHongbaoTip(overPraiseResult.redContent);
	}
	
	/**
	 * 显示分享过程中的分享文案提示，根据红包内容，如果有，就显示，无，就不显示
	 */
	private void showHongbaoTip(String tip){
        weixinFriendButton = findViewById(R.id.weixin_friend);
        weixinButton = findViewById(R.id.weixin);
        hongbaoTipView = (TextView)findViewById(R.id.hongbao_tip);
        
        weixinButton.setOnClickListener(clickListener);
        weixinFriendButton.setOnClickListener(clickListener);
        
        // A null or empty tip hides the view with GONE, so it takes no layout space; any other
        // text is shown as is.
        if(tip != null && !tip.equals("")){
        	hongbaoTipView.setVisibility(View.VISIBLE);
        	hongbaoTipView.setText(tip);
        }else{
        	hongbaoTipView.setVisibility(View.GONE);
        }
	}
	
	@Override
	protected void onStop() {
		// Finishing here means the dialog does not stay alive once the activity is stopped.
		finish();
		super.onStop();
	}
	
    class CloseDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
           
            // Only the "homekey" and "recentapps" reasons close the dialog; a missing or different
            // reason is ignored.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals("homekey")) {
                    	finish();
                    } else if (reason.equals("recentapps")) {
                    	finish();
                    }
                }
            }
        }
    }
    
    @Override
    protected void onDestroy() {
    	if (closeReceiver != null) {
    		unregisterReceiver(closeReceiver);
    	}
    	super.onDestroy();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press (repeat count 0) is consumed and closes the dialog; repeats
		// and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	
}
