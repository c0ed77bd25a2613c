/*
 * Provides the shared edit-and-send screen for posting text, optionally with an image, to a weibo
 * service, while subclasses do the actual send in shareContent and shareFileContent. initBundle
 * reads the target type, image path, asset name, preset text and share source from the intent;
 * initEvents then sets the title, thumbnail and editor text. The confirm button reaches onResult,
 * which calls submitShare, and the login callbacks call submitShare again with the editor's
 * current text when a subclass had to log in first. shareCallback finishes the screen only on
 * success.
 */
package com.melvenia.polychrome.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvenia.control.util.ToastUtil;
import com.melvenia.polychrome.share.ShareManager;
import com.melvenia.polychrome.ui.view.ShareContentView;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.io.File;
import java.io.IOException;

/**
 * 分享页面基类
 */
public abstract class ShareContentActivity extends BaseActivity
	implements ShareManager.SinaLoginListener, ShareManager.TencentLoginListener {

	private String content;
	private String filePath;
	/**
	 * Name of an image inside the app's assets, used when filePath is blank or names no existing
	 * file.
	 */
	private String assertResourceName;
	private int shareToType; // 2:sina 3:tencent
	private ProgressDialog progressDialog;
	
	@Override
	public void onResult(int id, Object obj) {
		// Only the confirm button is handled, and the view passes the edited text as obj.
		switch (id) {
		case R.id.share_confirm_btn:
			submitShare((String)obj);
			break;
		}
	}
	
	@Override
	public void initBundle(Bundle bundle) {
		super.initBundle(bundle);
		Intent intent = getIntent();
		if (intent != null) {
			shareToType = intent.getIntExtra("share_to_type", 0);
			filePath = intent.getStringExtra("fileLocalPath");
			content = intent.getStringExtra("content");
			assertResourceName = intent.getStringExtra("assertResourceName");
			// Overwrites the static share-source marker on every launch, with 0 when the extra is
			// absent.
			ShareHelper.shareSource = intent.getIntExtra("share_from", 0);
			LogUtil.info("filePath="+filePath);
		}
	}
	
	@Override
	public ActivityView createView() {
		return new ShareContentView(this, this);
	}
	/**
	 * 分享结果回调
	 */
    private ShareManager.ShareListener shareCallback = new ShareManager.ShareListener() {
		@Override
		public void onSuccess() {
			// Success closes the screen; failure only dismisses the progress dialog and leaves the
			// typed text for a retry.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			finish();
		}

		@Override
		public void onFailure() {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
    };

    /**
     * Runs on the thread that created the activity, so the toast is shown there; returning false
     * lets Handler fall through to its own empty handleMessage.
     */
    Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			ToastUtil.showToast(ShareContentActivity.this, getString(R.string.share_content_activity_please_input_share_content));
			return false;
		}
	});
    
    /**
	 * 点击确定之后触发
	 */
	private void submitShare(String text) {
		// Blank text never reaches the service and only posts the "please input" toast. The image
		// source is chosen in order: an existing local file, then the asset name, else text only;
		// e.g. a filePath whose file was deleted plus an asset name sends the asset with isAsset
		// true.
		if(!StringUtil2.isBlank(text)) {
			if(!StringUtil2.isBlank(filePath) && new File(filePath) != null && new File(filePath).exists()) {
				// 分享文本和图片
				shareFileContent(text, filePath, false, shareCallback);
			} else if(!StringUtil2.isBlank(assertResourceName)) {
				// 分享文本和图片
				shareFileContent(text, assertResourceName, true, shareCallback);
    		} else {
    			// 只分享文本
    			shareContent(text, shareCallback);
    		}
    	} else {
    		handler.sendEmptyMessage(0);
    	}
	}
	
	private ShareContentView getShareContentView() {
		return (ShareContentView)view;
	}
	
	@Override
	public void initEvents() {
		super.initEvents();
		// 2 and 3 select the service titles; any other value, including the default 0, gets the
		// generic title.
		if(shareToType == 2) {
			view.setTitle(R.string.share_to_sinaweibo_title);
		} else if (shareToType == 3) {
			view.setTitle(R.string.share_to_tencentweibo_title);
		} else {
			view.setTitle(R.string.share_title);
		}
		// The thumbnail decode can run out of memory; that case falls back to a five-line editor
		// and skips the text and cursor steps below, which is why the text is filled in again
		// after the try.
		try {
			if(!StringUtil2.isBlank(filePath) && new File(filePath) != null && new File(filePath).exists()) {
				getShareContentView().thumbImage.setImageBitmap(BitmapFactory.decodeFile(filePath));
			} else if(!StringUtil2.isBlank(assertResourceName)) { // 如果filePath对应的文件不存在或者为空
				getShareContentView().thumbImage.setImageBitmap(BitmapFactory.decodeStream(getAssets().open(assertResourceName)));
    		} else {
    			// With no image the thumbnail is hidden and the editor grows to five lines.
    			getShareContentView().thumbImage.setVisibility(View.GONE);
    			getShareContentView().contentEdit.setLines(5);
    		}
			if(content == null || "".equals(content) == true) {
			} else {
				getShareContentView().contentEdit.setText(content);
			}
			// Places the cursor after the last character of whatever text is present.
			getShareContentView().contentEdit.setSelection(getShareContentView().contentEdit.getText().toString().length());
		} catch (OutOfMemoryError e) {
			LogUtil.info("shareContentActivity image outofmemory");
			getShareContentView().contentEdit.setLines(5);
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.info("ioexception");
		}
		// Repeats the fill so preset text still appears when the try block exited early through an
		// exception.
		if(content == null || "".equals(content) == true) {
		} else {
			getShareContentView().contentEdit.setText(content);
		}
	}

    /**
     * Login callback: retries the share with the editor's current text, so anything typed before
     * login is kept.
     */
    @Override
	public void onLoginSuccess() {
    	//执行分享
    	submitShare(getShareContentView().contentEdit.getText().toString());
	}
    
    @Override
	public void onSinaLoginSuccess() {
    	// Sina's authorization reports back from its token-exchange thread; the share (and the
    	// ShareManager it creates, whose Handler needs a looper) runs on the UI thread.
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	//执行分享
		    	submitShare(getShareContentView().contentEdit.getText().toString());
			}
		});
	}
    
    /**
     * Called by submitShare for text-only shares; receives shareCallback, whose onSuccess finishes
     * this screen.
     */
    protected abstract void shareContent(String content, ShareManager.ShareListener shareCallback);
    
    /**
     * isAsset tells whether filePath is an asset name rather than a path on the file system.
     */
    protected abstract void shareFileContent(String content, String filePath, boolean isAsset, ShareManager.ShareListener shareCallback);

}
