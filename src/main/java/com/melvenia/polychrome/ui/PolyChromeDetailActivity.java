/*
 * Shows one item's details and preview, taking its id and display mode from the launching Intent,
 * and lets the user favour it, vote, buy it and, in a setting panel, pick contacts and a greeting.
 * Network work runs on plain threads built from the task classes and the static helpers here,
 * which read and write this activity's package-private fields through the activity argument.
 * Results come back to the UI thread either as image callbacks (onBitmapLoaded, onGifStreamLoaded,
 * onGifError, onLoadFinished), all ending in hideLoading, or as empty messages 263, 277 and 280 on
 * the handler. Loading starts only once the user is logged in; otherwise the login screen's result
 * restarts it.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MySettingsCRS;
import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMarketBiz;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMySettingBiz;
import com.melvenia.polychrome.biz.defaultImpl.ContactsBiz;
import com.melvenia.polychrome.callback.GifLoadCallback;
import com.melvenia.polychrome.common.widget.CommonDialog;
import com.melvenia.polychrome.common.widget.DialogTypeEnum;
import com.melvenia.polychrome.common.widget.GifView;
import com.melvenia.polychrome.common.widget.GifView.GifImageType;
import com.melvenia.polychrome.config.ActivityStack;
import com.melvenia.polychrome.service.CrsFileChecker;
import com.melvenia.util.AppConfig;
import com.image.loader.listener.BitmapLoadListener;
import com.loader.image.listener.StreamLoadListener;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Implements the image listener interfaces and Handler.Callback itself, so one object can be
 * passed to the loader and the handler and still reach the views bound in onCreate.
 */
public class PolyChromeDetailActivity extends BaseActivity implements BitmapLoadListener,
		StreamLoadListener, GifLoadCallback, Handler.Callback {

	MySettingsCRS settings = null;
	CaiXiangMySettingBiz mySettingBiz = null;

	private LinearLayout shareLayout;
	private LinearLayout buyLayout;

	TextView dateArrivedTextView;
	TextView opposeTextView;

	Button favoritesButton;

	private LinearLayout previewLayout;
	private LinearLayout favorLayout;
	LinearLayout detailLayout;

	RelativeLayout previewContainer;
	private Button backButton;
	Button infoButton;
	GifView gifView;

	TextView categoryTextView;
	TextView supportTextView;

	TextView feeTextView;
	TextView nameTextView;
	LinearLayout infoLayout;
	String sourceText = "";
	String tagText = "";
	String remarkText = "";
	String extraText = "";
	String imageId = "";

	CaiXiangMarketBiz marketBiz = null;
	CrsFileChecker detailService = null;

	String waitMessage = "";
	/**
	 * Read from the "isdiy" extra; false when the extra is absent.
	 */
	private Boolean isDiy = false;

	/**
	 * True shows the detail page first and lets Back close the setting panel; false opens straight
	 * into the setting panel, which Back then leaves to the superclass.
	 */
	Boolean isDetail = true;
	private LinearLayout settingMoBanLayout;
	FrameLayout settingLayout;
	private Button settingBackButton;
	private Button settingSureButton;
	private TextView settingTitleTextView;
	private LinearLayout settingTopLayout;
	TextView showObjectTextView;
	LinearLayout moBanLayout;
	Boolean isSet = false;
	/**
	 * Stays null until a contact pick returns at least one id, and is then replaced by the picked
	 * list.
	 */
	ArrayList<String> selectedContactIds = null;

	/**
	 * Used both as the request code for the contact picker and, in onActivityResult, as the result
	 * code that counts as a successful pick.
	 */
	final static int RESULT_CODE = 1;

	Boolean isReady = false;
	Boolean isLoading = false;
	/**
	 * addFavorite sets this before any work and clears it only on its already-favoured path, so a
	 * second tap while it is set starts no second FavoriteTask.
	 */
	Boolean isFavoriting = false;
	/**
	 * orderFreePicture's guard against starting a second OrderFreeTask while this is set; nothing
	 * in this class clears it.
	 */
	Boolean isOrdering = false;
	Boolean isPreviewing = false;
	String statusText = "";

	ImageView loadingImageView = null;
	AnimationDrawable loadingAnimation = null;
	ImageView pictureLoadingImageView = null;
	AnimationDrawable pictureLoadingAnimation = null;

	CommonDialog dialog = null; // 对话框
	String hintText = null;

	/**
	 * Callers set this before sending 263; handleMessage falls back to a generic failure text when
	 * it is null or empty.
	 */
	String errorMessage = ""; // 异常消息，如网络问题等

	CRSProfile profile = null;
	LinearLayout progressLayout;
	LinearLayout pictureProgressLayout;
	TextView loadingTextView;
	EditText greetingEditText;
	UiHandler handler = new UiHandler(this);

	/**
	 * One shared listener pair serves every clickable view, so ClickHandler must tell views apart
	 * by their ids.
	 */
	CompoundButton.OnCheckedChangeListener checkedChangeListener = new CheckedChangeHandler(
			this);
	View.OnClickListener clickListener = new ClickHandler(this);

	@Override
	protected void onCreate(Bundle instance) {
		super.onCreate(instance);
		setContentView(R.layout.polychrome_detail_layout);
		settings = new MySettingsCRS();
		mySettingBiz = new CaiXiangMySettingBiz();
		settingMoBanLayout = (LinearLayout) this
				.findViewById(R.id.setting_mo_ban);
		// The setting overlay appears on a single visit: the flag is cleared as soon as it is
		// shown, so later visits take the hide branch, and only the shown overlay gets a click
		// listener.
		if (AppConfig.isMoBanShown()) {
			settingMoBanLayout.setVisibility(View.VISIBLE);
			AppConfig.setMoBanShown(false);
			settingMoBanLayout.setOnClickListener(clickListener);
		} else {
			hideSettingMoBan();
		}
		// The activity is passed in two argument positions besides the context, as the listener
		// types it implements.
		detailService = new CrsFileChecker(
				PolyChromeDetailActivity.this, this, this);
		gifView = (GifView) findViewById(R.id.polychrome_detail_polychrome_layout);
		gifView.setGifImageType(GifImageType.ANIMATION);
        moBanLayout = (LinearLayout) this.findViewById(R.id.mo_ban_layout);
		detailLayout = (LinearLayout) this
				.findViewById(R.id.polychrome_detail_in_layout);

		backButton = (Button) findViewById(R.id.polychrome_detail_back_imageview);
		infoButton = (Button) findViewById(R.id.polychrome_detail_info_imageview);
        infoLayout = (LinearLayout) findViewById(R.id.polychrome_detail_info_layout);
		categoryTextView = (TextView) findViewById(R.id.polychrome_detail_category_textview);
		supportTextView = (TextView) findViewById(R.id.polychrome_detail_support_textview);
		feeTextView = (TextView) findViewById(R.id.polychrome_detail_fee_textview);

		dateArrivedTextView = (TextView) findViewById(R.id.polychrome_detail_date_arrived_textview);
		opposeTextView = (TextView) findViewById(R.id.polychrome_detail_oppose_textview);
		buyLayout = (LinearLayout) findViewById(R.id.polychrome_detail_buy_imageview);
		previewLayout = (LinearLayout) findViewById(R.id.polychrome_detail_preview_imageview);
		favoritesButton = (Button) findViewById(R.id.polychrome_detail_favorites_imageview);
		favorLayout = (LinearLayout) findViewById(R.id.polychrome_detail_favor_layout);
		shareLayout = (LinearLayout) findViewById(R.id.polychrome_detail_share_imageview);
		previewContainer = (RelativeLayout) findViewById(R.id.polychrome_preview_layout);
		nameTextView = (TextView) findViewById(R.id.polychrome_detail_name_textview);

		supportTextView.setOnClickListener(clickListener);
		opposeTextView.setOnClickListener(clickListener);
		gifView.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		infoButton.setOnClickListener(clickListener);
		buyLayout.setOnClickListener(clickListener);
		previewLayout.setOnClickListener(clickListener);
		favorLayout.setOnClickListener(clickListener);
		shareLayout.setOnClickListener(clickListener);
		previewContainer.setOnClickListener(clickListener);
		marketBiz = new CaiXiangMarketBiz();

		settingLayout = (FrameLayout) findViewById(R.id.polychrome_setting_layout);
		settingBackButton = (Button) findViewById(R.id.polychrome_setting_back_btn);
		settingTitleTextView = (TextView) findViewById(R.id.polychrome_setting_title);

		settingSureButton = (Button) findViewById(R.id.polychrome_setting_sure_btn);
		settingTopLayout = (LinearLayout) findViewById(R.id.polychrome_setting_top_layout);
		showObjectTextView = (TextView) findViewById(R.id.polychrome_setting_show_object_textview);

		settingBackButton.setOnClickListener(clickListener);
		settingSureButton.setOnClickListener(clickListener);
		settingTopLayout.setOnClickListener(clickListener);

		progressLayout = (LinearLayout) findViewById(R.id.setting_polychrome_progress);
		loadingTextView = (TextView) findViewById(R.id.set_loading_textview);
		loadingImageView = (ImageView) findViewById(R.id.set_loading_imageview);
		loadingAnimation = (AnimationDrawable) loadingImageView
				.getBackground();

		pictureProgressLayout = (LinearLayout) findViewById(R.id.picture_progress_bar_layout);
		pictureLoadingImageView = (ImageView) findViewById(R.id.picture_loading_imageview);
		pictureLoadingAnimation = (AnimationDrawable) pictureLoadingImageView
				.getBackground();

		greetingEditText = (EditText) findViewById(R.id.greeting_edittext);

		// The picture spinner is visible before any load starts; every image callback ends in
		// hideLoading, which schedules hideLoadingRunnable.
		pictureProgressLayout.setVisibility(View.VISIBLE);

		AppConfig.logState();
		if (handler != null) {
			// Posted before the Intent extras are read; the 100 ms delay lets the rest of onCreate
			// finish before InitLoadTask runs.
			handler.postDelayed(initRunnable, 100);
		}
		// The profile travels under a key equal to this class's simple name, separately from the
		// "id" extra read next.
		profile = (CRSProfile) getIntent().getSerializableExtra(
				"PolyChromeDetailActivity");
		imageId = getIntent().getExtras().getString("id");
		isDiy = getIntent().getExtras().getBoolean("isdiy", false);
		isDetail = getIntent().getExtras().getBoolean("isDetail", true);
		isSet = getIntent().getExtras().getBoolean("isSet", false);
		if (profile != null) {
			if (profile.getCrsName() != null && profile.getPrice() != null) {
				String priceString = "";
				// A price of "0.0" or "0" is shown as free; any other text is shown as is, so a
				// price "2" for a name "X" gives the title "X(2)".
				if (!profile.getPrice().equals("0.0")
						&& !profile.getPrice().equals("0")) {
					priceString = profile.getPrice();
				} else {
					priceString = "免费";
				}
				settingTitleTextView.setText(profile.getCrsName() +"("+priceString+ ")");
			}
		}

		if (isDetail) {
			detailLayout.setVisibility(View.VISIBLE);
			settingLayout.setVisibility(View.GONE);

		} else {
			/* 设置多彩相框的页面 */
			settingLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
		}

		String message = "彩像ID===" + imageId + "  isDIY==" + isDiy + "  isDetail==" + isDetail;
		AppConfig.logState();
		// Without login nothing is fetched here; 277 opens the login screen for request 279, and a
		// RESULT_OK from it calls both loaders again in onActivityResult.
		if (AppConfig.isLoggedIn()) {  // 登陆成功加载彩像信息
			loadDetailInfo();
			loadPreviewInfo();
		} else {
			if (handler != null) {
				handler.sendEmptyMessage(277);
			}
		}
	}

	@Override
	protected void onResume() {
		// Clears the loading and preview flags on every return to the foreground, so a value left
		// from before the pause doesn't carry over.
		super.onResume();
		if (gifView != null) {
			gifView.startGifAnimation();
		}
		isLoading = false;
		isPreviewing = false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the start in onResume, so the animation runs only while the screen is in
		// front.
		if (gifView != null) {
			gifView.stopGifAnimation();
		}
	}

	/**
	 * Field initialisers run at construction, before onCreate, so these runnables already exist
	 * when onCreate and hideLoading post them.
	 */
	Runnable initRunnable = new InitLoadTask(this);
	Runnable hideLoadingRunnable = new HideLoadingTask(this);
	Runnable showProgressRunnable = new ShowProgressTask(this);

    /**
     * 加载彩像信息
     */
    private void loadDetailInfo() {
        // Each call starts a fresh thread; the login result path calls it again after onCreate.
        new Thread(new DetailLoadTask(this)).start();
    }

    /**
     * 加载预览彩像信息
     */
    private void loadPreviewInfo() {
        new Thread(new PreviewLoadTask(this)).start();
    }

	static void loadContactsInBackground(PolyChromeDetailActivity activity) {
		new Thread(new ContactsLoadTask(activity)).start();
	}

	/** 将所有联系人的ID加入已选列表 */
	static void addAllContactIds(PolyChromeDetailActivity activity, ArrayList<String> ids) {
		// Calling it twice with the same list appends duplicates.
		ContactsBiz biz = new ContactsBiz(activity);
		new ArrayList<ContactInfo>();
		// Only a non-null, non-empty list adds anything; the caller's list must not be null,
		// because ids is written to directly.
		ArrayList<ContactInfo> contactListInfo = biz.getContactListInfo("0", null, null);
		if (contactListInfo != null && contactListInfo.size() > 0) {
			for (int i = 0; i < contactListInfo.size(); i++) {
				ids.add(String.valueOf(contactListInfo.get(i).contactid));
			}
			return;
		}
	}

	static void addFavorite(PolyChromeDetailActivity activity) {
		if (AppConfig.isNetworkAvailable()) {
			if (!activity.isFavoriting) {
				activity.isFavoriting = true;
				// Already favoured means a non-empty flag and getFavor() true; then only a toast
				// is shown and the guard flag is reset at once.
				if (activity.profile != null && activity.profile.getFlag() != null
						&& !activity.profile.getFlag().equals("")
						&& activity.profile.getFavor()) {
					AppConfig.showToast(activity.getString(R.string.polychrome_detail_collect));
					activity.isFavoriting = false;
				} else {
					new Thread(new FavoriteTask(activity)).start();
				}
			}
		} else {
			activity.errorMessage = activity.getString(R.string.no_make_network_tip);
			activity.handler.sendEmptyMessage(263);
		}
	}

	final void hideSettingMoBan() {
		if (settingMoBanLayout != null) {
			settingMoBanLayout.setVisibility(View.GONE);
		}
	}

	static void submitSupport(PolyChromeDetailActivity activity) {
		// Unlike addFavorite, no in-progress flag is checked, so every call made while the network
		// is up starts a new SupportTask thread.
		if (AppConfig.isNetworkAvailable()) {
			new Thread(new SupportTask(activity)).start();
		} else {
			activity.errorMessage = activity.getString(R.string.no_make_network_tip);
			activity.handler.sendEmptyMessage(263);
		}
	}

	static void submitOppose(PolyChromeDetailActivity activity) {
		// Same pattern as submitSupport: a new OpposeTask thread per call, or message 263 with the
		// no-network text.
		if (AppConfig.isNetworkAvailable()) {
			new Thread(new OpposeTask(activity)).start();
		} else {
			activity.errorMessage = activity.getString(R.string.no_make_network_tip);
			activity.handler.sendEmptyMessage(263);
		}
	}

	static void buyPolychrome(PolyChromeDetailActivity activity) {
		if (AppConfig.isNetworkAvailable()) {
			// Three cases in order: already bought (non-empty flag and getBuy() true) sends 280 to
			// open the setting panel; a non-empty price other than "0.0" or "0" asks for
			// confirmation; anything else, including an empty price, orders for free.
			if (activity.profile != null && activity.profile.getFlag() != null
					&& !activity.profile.getFlag().equals("")
					&& activity.profile.getBuy()) {
				if (activity.handler != null) {
					activity.handler.sendEmptyMessage(280);
				}
			} else if (activity.profile != null && activity.profile.getPrice() != null
					&& !activity.profile.getPrice().equals("")
					&& !activity.profile.getPrice().equals("0.0")
					&& !activity.profile.getPrice().equals("0")) {
				BuyConfirmListener confirmListener = new BuyConfirmListener(activity);
				BuyCancelListener cancelListener = new BuyCancelListener(activity);
				// For a price "3" this gives "收费3元", placed between the two tip strings of the
				// dialog text.
				String feeText = "收费" + activity.profile.getPrice() + "元";
				String tipText = activity.getString(R.string.detail_bug_tip)
						+ feeText + activity.getString(R.string.detail_bug_tip_end);
				activity.dialog = new CommonDialog(activity, "", DialogTypeEnum.TIP, tipText,
						activity.getString(R.string.detail_bug), confirmListener,
						activity.getString(R.string.detail_cancel), cancelListener);
				activity.dialog.showDialog();
			} else {
				// Set before the order starts so the free-order path has its own wait text.
				activity.waitMessage = "请稍候，正在为你免费订购彩像中...";
				activity.orderFreePicture();
			}
		} else {
			activity.errorMessage = activity.getString(R.string.no_make_network_tip);
			activity.handler.sendEmptyMessage(263);
		}
	}

	final void orderFreePicture() {
		if (!isOrdering) {
			isOrdering = true;
			new Thread(new OrderFreeTask(this)).start();
		}
	}

	/** 选择联系人返回 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request RESULT_CODE comes back from the contact picker with "phone_list" ids and
		// "phone_name_list" names; request 279 comes back from the login screen opened by message
		// 280's sibling, 277.
		if (requestCode == RESULT_CODE) {
			if (resultCode == 1) {
				ArrayList<String> pickedIds = null;
				Bundle bundle = null;
				ArrayList<String> nameList = null;
				bundle = data.getExtras();
				if (bundle != null) {
					nameList = bundle.getStringArrayList("phone_name_list");
					pickedIds = bundle.getStringArrayList("phone_list");
				}
				// An empty or missing id list keeps the earlier selection.
				if (pickedIds != null && pickedIds.size() > 0) {
					if (selectedContactIds != null && selectedContactIds.size() > 0) {
						selectedContactIds = null;
						selectedContactIds = new ArrayList<String>();
					}
					// The picked list itself is kept, not a copy of its items.
					selectedContactIds = pickedIds;
					for (int i = 0; i < selectedContactIds.size(); i++) {
						String message = "showcontact_id=====" + selectedContactIds.get(i);
						AppConfig.logState();
					}
				}
				String showContact = "";
				// Up to two names are joined with a comma after the first and cut to 10
				// characters, with the count appended only when cut: names of 6 and 7 characters
				// give a 14-character text, shown as its first 10 characters, "... ", "2" and
				// "位好友".
				if (nameList != null && nameList.size() <= 2) {
					for (int i = 0; i < nameList.size(); i++) {

						showContact = showContact
								+ nameList.get(i).toString();
						if (i <= 0) {
							showContact += ",";
						}
					}
					if (showContact.length() > 10) {
						showContact = showContact.substring(0, 10)
								+ "... "
								+ nameList.size()
								+ "位好友";
					}
					showObjectTextView.setText(showContact);
				} else {
					// With more than two names only the first two are joined; for five names the
					// text becomes at most 10 characters plus "...", then "等5位好友". A null list
					// skips the loop and leaves the label unchanged.
					for (int i = 0; nameList != null && i < 2; i++) {
						showContact = showContact
								+ nameList.get(i).toString();
						if (i <= 0) {
							showContact += ",";
						}
					}

					System.out.println(showContact);

					if (showContact.length() > 10) {
						showContact = showContact.substring(0, 10) + "...";
					}
					if (nameList != null) {
						showObjectTextView.setText(showContact + "等"
								+ nameList.size() + "位好友");
					}
				}

				System.out.println(showContact);
			}
		} else if (requestCode == 279) {
			// Only a successful login reloads; any other result leaves the screen without details.
			if (resultCode == RESULT_OK) {
				loadDetailInfo();
				loadPreviewInfo();
			}
		}
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		try {
			// A missing or recycled bitmap falls back to the full_img drawable instead of showing
			// nothing.
			if (bitmap == null || bitmap.isRecycled()) {
				gifView.setBackgroundResource(R.drawable.full_img);
			} else {
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				gifView.setBackgroundDrawable(drawable);
			}
		} catch (Exception e) {
			try {
				// If setting the background failed, the bitmap is recycled here before the
				// fallback image is set.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				gifView.setBackgroundResource(R.drawable.full_img);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// Reached on every path, so the picture spinner is always scheduled to hide.
		hideLoading();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns without calling the superclass, so the default handling of the menu key doesn't
		// run.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes one layer at a time: preview first, then the setting panel opened from
			// the detail page, then the info panel; only when none is open is the GIF released and
			// the superclass left to handle the key.
			if (previewContainer.getVisibility() == View.VISIBLE) {
				previewContainer.setVisibility(View.GONE);
				detailLayout.setVisibility(View.VISIBLE);
				return false;
			} else if (settingLayout.getVisibility() == View.VISIBLE
					&& isDetail) {
				settingLayout.setVisibility(View.GONE);
				detailLayout.setVisibility(View.VISIBLE);
				return false;
			} else if (infoLayout.getVisibility() == View.VISIBLE) {
				infoLayout.setVisibility(View.GONE);
				infoButton.setBackgroundResource(R.drawable.info_btn_close);
				return false;
			} else {
				releaseGif();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * 加载动画大图回来
     */
    @Override
    public final void onGifStreamLoaded(InputStream inputStream) {
    	String message = "polychrome detail picture is gif==" + inputStream;
		AppConfig.logState();
		Exception error;
    	if (inputStream != null) {
    		try {
				// Registers this activity for GIF callbacks; onGifError and onLoadFinished both
				// call hideLoading, so the success path returns here without hiding the spinner
				// itself.
				gifView.setImageLoadCallback(this);
    			gifView.setGifImage(inputStream);
    			return;
			} catch (Exception e) {
				try {
					gifView.setBackgroundResource(R.drawable.full_img);
					hideLoading();
					return;
				} catch (Exception e1) {
					error = e1;
				}
			}
		} else {
			try {
				gifView.setBackgroundResource(R.drawable.full_img);
				hideLoading();
				return;
			} catch (Exception e) {
				error = e;
			}
		}
		// Reached only when setting the fallback image threw; it is tried once more, and an
		// exception here is not caught.
		error.printStackTrace();
		gifView.setBackgroundResource(R.drawable.full_img);
		hideLoading();
    }

	final void releaseGif() {
		// All exceptions from destory are swallowed, so the Back key always reaches the superclass
		// afterwards.
		try {
			if (gifView != null) {
				try {
					gifView.destory();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The activity is popped from ActivityStack and then clear is called on it.
		ActivityStack.getInstance().pop(this);
		ActivityStack.getInstance().clear();
	}

	final void hideLoading() {
		AppConfig.logState();
		if (handler != null) {
			// Each call posts another delayed runnable; calls in quick succession each run
			// hideLoadingRunnable after one second.
			handler.postDelayed(hideLoadingRunnable, 1000);
		}
	}

	static void showSettingProgress(PolyChromeDetailActivity activity) {
		// The progress layout shows at once, while showProgressRunnable runs only 100 ms later.
		activity.progressLayout.setVisibility(View.VISIBLE);
		if (activity.handler != null) {
			activity.handler.postDelayed(activity.showProgressRunnable, 100);
		}
	}

	static void hideSettingProgress(PolyChromeDetailActivity activity) {
		activity.progressLayout.setVisibility(View.GONE);
		// The loading animation is stopped whenever the progress is hidden, so it does not keep
		// running behind a hidden view.
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.stop();
		}
	}

	static void startSettingTask(PolyChromeDetailActivity activity) {
		new Thread(new SettingTask(activity)).start();
	}

	@Override
	public final void onGifError() {
		try {
			// A failed GIF is destroyed, and any exception from that is ignored, so hideLoading
			// still runs.
			gifView.destory();
		} catch (Exception e) {
		}
		hideLoading();
	}

    @Override
    public final void onLoadFinished() {
        hideLoading();
    }

	/**
	 * The screen's messages: 263 shows errorMessage (or, when the server gave no reason, that the
	 * action failed), 277 (not logged in) opens the login, whose result (279) reloads the item,
	 * and 280 (already bought) opens the setting panel.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 263) {
			AppConfig.showToast(errorMessage == null || errorMessage.equals("") ? getString(R.string.older_failed) : errorMessage);
		} else if (msg.what == 277) {
			startActivityForResult(new Intent(this, LoginAndOpenActivity.class), 279);
		} else if (msg.what == 280) {
			settingLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
		} else {
			return false;
		}
		return true;
	}
}
