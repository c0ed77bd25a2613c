/*
 * Account list screen that shows a loading indicator while AccountLoadTask runs on a background
 * thread. onCreate creates AccountHandler before calling showProgress, because showProgress posts
 * AccountLoadingRunnable on that handler after 100 ms. The back key first dismisses a visible
 * progress layout, and only a later press finishes the activity.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.polychrome.bean.ProductInfo;
import com.melvenia.polychrome.service.impl.ProfileService;

import java.util.ArrayList;

/**
 * <p>
 * Account page.
 * </p>
 * 
 */
public class ManageAccountActivity extends Activity {

	ListView accountList;
	TextView messageView;
	ArrayList<ProductInfo> accounts;
	ProfileService accountHelper;
	/**
	 * Must exist before showProgress is called, since showProgress posts through it without a null
	 * check.
	 */
	AccountHandler accountHandler;
	LinearLayout progressLayout;
	String title;
	ImageView backButton;

	//Loading
	ImageView loadingImage = null;
	/**
	 * Taken from the loading image's background, which must be an AnimationDrawable or the cast in
	 * onCreate throws.
	 */
	AnimationDrawable loadingAnimation = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manage_account_layout);
		accountList = (ListView) this.findViewById(R.id.taocbao_list_id);
		backButton = (ImageView) this.findViewById(R.id.manage_account_back_id);
		accountHandler = new AccountHandler(this);
		progressLayout = (LinearLayout) this
				.findViewById(R.id.polychrome_progress_bar_layout);
		loadingImage = (ImageView) this.findViewById(R.id.loading_imageview);
		messageView = (TextView) this.findViewById(R.id.loading_textview);
		loadingAnimation = (AnimationDrawable) loadingImage
				.getBackground();
		accountHelper = new ProfileService();

		// Progress is shown before the load thread starts, so the indicator is already visible
		// when loading begins.
		showProgress();
		loadAccounts();
		// Return back to the button
		backButton.setOnClickListener(new AccountBackClickListener(this));
	}

	//Show loading
	final void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
		accountHandler.postDelayed(showRunnable, 100);
	}

	/**
	 * A field initializer, so it is built with the activity before onCreate posts it.
	 */
	Runnable showRunnable = new AccountLoadingRunnable(this);

	final void loadAccounts() {
		Thread th = new Thread(new AccountLoadTask(this));
		th.start();
	}

	//Stop loading
	final void hideProgress() {
		progressLayout.setVisibility(View.GONE);
		// Stops the animation only when it is running, so calling this twice does no harm.
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//Key-return
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back while loading hides the indicator instead of leaving; every key returns false.
			if (progressLayout.getVisibility() == View.VISIBLE) {
				hideProgress();
			} else {
				finish();
			}
		}
		return false;
	}
}
