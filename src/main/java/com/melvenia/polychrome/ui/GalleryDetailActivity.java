/*
 * Shows one profile at a time from the list passed in the intent, and a horizontal swipe moves to
 * the next or previous entry. Each move runs loadCurrentItem, which either starts DetailImageTask
 * on a thread or hands the high-fidelity URL to HiFiImageLoader, with this activity passed in as
 * its listeners. A bitmap lands in onBitmapLoaded and a stream goes to the GIF view, and either
 * path ends the loading state through hideLoading. Button actions start their own background
 * tasks, most of them gated by canLoad, and failures and count updates are sent to MessageHandler,
 * which also runs the delayed show and hide runnables.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.polychrome.app.AppHelper;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.polychrome.data.helper.ProfileLoader;
import com.melvenia.polychrome.media.image.HiFiImageLoader;
import com.melvenia.polychrome.media.image.callback.LoadListener;
import com.melvenia.polychrome.media.image.callback.ResultListener;
import com.melvenia.polychrome.service.impl.SettingsService;
import com.melvenia.polychrome.util.AppUtil;
import com.melvenia.polychrome.widget.gif.GifShowMode;
import com.melvenia.polychrome.widget.gif.GifView;
import com.melvenia.polychrome.widget.gif.event.GifLoadListener;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * <p>
 * Gallery detail window.
 * </p>
 * 
 */
public class GalleryDetailActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnTouchListener, LoadListener,
		ResultListener, GifLoadListener {
	/**
	 * Created in onCreate before loadCurrentItem runs; refreshCounts and the GIF and stream
	 * callbacks send to it without a null check, so it must exist by then.
	 */
	MessageHandler handler = null;
	FrameLayout frameLayout;
	GestureDetector gestureDetector;// define gesture detector
	/**
	 * Taken from the "list" extra; loadCurrentItem indexes it with position, so position must stay
	 * between 0 and size minus one, which onFling keeps at both ends.
	 */
	ArrayList<CRSProfile> profiles = null;
	GifView gifView;
	int position = 0;
	Boolean isDiy = false;
	HiFiImageLoader hiFiLoader = null;
	ProfileLoader flowerHelper;
	Button collectButton;
	EditText greetingEdit;
	SettingsService collectHelper;
	/**
	 * Set by startLogin and cleared in onResume, so at most one login screen is launched until
	 * this activity is back in the foreground.
	 */
	Boolean loginStarted = false;

	// UI structures
	private LinearLayout progressLayout, settingProgressLayout,
			radioLayout;
	private ImageView loadingImage, settingLoadingImage;
	ImageView guideImage;
	LinearLayout defaultLayout;
	AnimationDrawable loadingAnimation, settingAnimation;
	private Button backButton, flowerButton, shareButton, sinceShowButton,
			settingOtherButton;
	private TextView titleView;

	private int flingDistance = 20;// minimum horizontal distance of a fling
	/**
	 * With zero, onFling rejects only a fling whose horizontal velocity is exactly zero.
	 */
	private int flingVelocity = 0;// minimum horizontal velocity of a fling
	/**
	 * Gate for sendFlowerAsync, collectCurrentAsync and setForAllCallers: each clears it before
	 * starting its thread, so further taps start nothing while it is false; nothing in this class
	 * sets it back to true.
	 */
	Boolean canLoad = true;
	String greetingText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; requesting a window feature after content is added
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery_detail_layout);
		handler = new MessageHandler(this);

		frameLayout = (FrameLayout) this
				.findViewById(R.id.gallery_detail_frame_layout);
		// The activity itself is the gesture listener, so swipes on the frame reach onFling below.
		gestureDetector = new GestureDetector(this);
		frameLayout.setOnTouchListener(this);
		// onDown returns false, so onTouch reports ACTION_DOWN as unhandled; being long-clickable
		// makes the frame's own touch handling take the down event, so later move and up events
		// still arrive and a fling can be detected.
		frameLayout.setLongClickable(true);
		radioLayout = (LinearLayout) this
				.findViewById(R.id.gallery_detail_radio_layout);
		gifView = (GifView) this.findViewById(R.id.gallery_detail_gif_gifview);
		// loading control
		progressLayout = (LinearLayout) this
				.findViewById(R.id.picture_progress_bar_layout);
		loadingImage = (ImageView) this
				.findViewById(R.id.picture_loading_imageview);
		// The loading image's background in the layout must be an AnimationDrawable, or this cast
		// throws.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		backButton = (Button) this.findViewById(R.id.gallery_detail_back_btn);
		titleView = (TextView) findViewById(R.id.gallery_detail_title_textview);

		flowerButton = (Button) findViewById(R.id.gallery_flower_btn);
		collectButton = (Button) findViewById(R.id.gallery_collect_btn);
		shareButton = (Button) findViewById(R.id.gallery_share_btn);
		greetingEdit = (EditText) findViewById(R.id.gallery_detail_greeting_edittext);
		greetingEdit.addTextChangedListener(new GreetingTextWatcher(this));
		sinceShowButton = (Button) findViewById(R.id.gallery_detail_since_show_btn);
		settingOtherButton = (Button) findViewById(R.id.gallery_detail_setting_to_other_btn);

		// Set control while loading attributes
		settingProgressLayout = (LinearLayout) this
				.findViewById(R.id.setting_progress_layout);
		settingLoadingImage = (ImageView) this
				.findViewById(R.id.set_loading_imageview);
		guideImage = (ImageView) this.findViewById(R.id.gallery_detail_guide_id);
		settingAnimation = (AnimationDrawable) settingLoadingImage
				.getBackground();
		defaultLayout = (LinearLayout) this
				.findViewById(R.id.gallery_default_layout);

		gifView.setShowMode(GifShowMode.ANIMATION);
		// Get an incoming message collection
		profiles = (ArrayList<CRSProfile>) getIntent()
				.getSerializableExtra("list");
		// The intent must carry extras, and current_position must be a valid index into the list,
		// because loadCurrentItem calls profiles.get(position) right away.
		position = getIntent().getExtras().getInt("current_position");// Get
																		// the
																		// currently
																		// selected
																		// message
																		// location
		isDiy = getIntent().getExtras().getBoolean("isdiy");
		if (isDiy)
			radioLayout.setVisibility(View.INVISIBLE);

		// The bitmap and stream callbacks below are overrides of the listener interfaces this
		// activity implements.
		hiFiLoader = new HiFiImageLoader(this, this, this);
		flowerHelper = new ProfileLoader();

		backButton.setOnClickListener(clickListener);
		flowerButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		collectButton.setOnClickListener(clickListener);
		collectHelper = new SettingsService();
		sinceShowButton.setOnClickListener(clickListener);
		settingOtherButton.setOnClickListener(clickListener);

		// The flag is cleared right after the guide is shown, so it appears only on the first
		// visit; tapping it goes to clickListener.
		if (AppUtil.isShowDetailGuide()) { // Determine whether it should be displayed help
			guideImage.setBackgroundResource(R.drawable.gallery_detail_guide);
			guideImage.setVisibility(View.VISIBLE);
			guideImage.setOnClickListener(clickListener);
			AppUtil.setShowDetailGuide(false);
		}

		loadCurrentItem();// Shown when selected message
	}

	/**
	 * Resumes the GIF paused in onPause and allows startLogin to launch the login screen again.
	 */
	protected void onResume() {
		super.onResume();
		loginStarted = false;
		if (gifView != null)
			gifView.resumeGif();
	}

	/**
	 * Drops the background bitmap and releases the GIF before the app-wide cache and memory are
	 * released.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (gifView != null) {
			gifView.setBackgroundDrawable(null);
			gifView.releaseGif();
		}
		AppHelper.releaseCache();
		AppHelper.releaseMemory();
	}

	public final void sendFlowerAsync() {
		if (canLoad) {
			canLoad = false;
			// Async
			Thread th = new Thread(new DetailLoadTask(this));
			th.start();
		}
	}

	public final void collectCurrentAsync() {
		if (canLoad) {
			canLoad = false;
			// Async
			Thread th = new Thread(new DetailCurrentLoadTask(this));
			th.start();
		}
	}

	/**
	 * Unlike the other actions it does not check canLoad, so each call starts a new thread.
	 */
	static void shareCurrent(GalleryDetailActivity activity) {
		new Thread(new DetailBackgroundTask(activity)).start();
	}

	static void setForAllCallers(GalleryDetailActivity activity) {
		if (activity.canLoad) {
			activity.canLoad = false;
			new Thread(new DetailExclusiveTask(activity)).start();
		}
	}

	/**
	 * resultCode is used as the request code, and onActivityResult refreshes counts only when it
	 * equals the flower or collect button id and the result is RESULT_OK.
	 */
	public final void startLogin(int resultCode) {// Jump to the login
													// interface
		if (!loginStarted) {
			loginStarted = true;
			Intent intent = new Intent();
			intent.setClass(GalleryDetailActivity.this,
					LoginAndOpenActivity.class);
			startActivityForResult(intent, resultCode);
		}
	}

	View.OnClickListener clickListener = new DetailClickListener(this);

	/**
	 * Example: a profile whose crsType is "1" is loaded by DetailImageTask on a new thread; any
	 * other type, null included, goes to hiFiLoader.loadImage with its high-fidelity URL.
	 */
	private void loadCurrentItem() {
		// A null entry hides the default layout and reports PICTURE_FAILED without refreshing
		// counts.
		if (profiles.get(position) != null) {
			defaultLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.VISIBLE);
			// The loading runnable is posted 100 ms later through the handler, while the progress
			// layout is shown at once.
			if (handler != null)
				handler.postDelayed(showRunnable, 100);
			titleView.setText(profiles.get(position)
					.getCrsName());
			if (profiles.get(position).getHiFiUrl() != null
					&& !profiles.get(position).equals("")) {
				if (profiles.get(position).getCrsType() != null
						&& profiles.get(position).getCrsType().equals("1")) {
					new Thread(new DetailImageTask(this)).start();
				} else
					try {
						hiFiLoader.loadImage(profiles.get(position)
								.getHiFiUrl());
					} catch (Exception ex) {
						// If loadImage throws, the failure is sent to the handler instead of
						// leaving the spinner up.
						ex.printStackTrace();
						if (handler != null)
							handler.sendEmptyMessage(MessageHandler.PICTURE_FAILED);
					}
			} else {
				if (handler != null)
					handler.sendEmptyMessage(MessageHandler.PICTURE_FAILED);
			}
			// Counts are refreshed for every non-null entry, whichever image path was taken and
			// whether or not it failed.
			refreshCounts();
		} else {
			defaultLayout.setVisibility(View.GONE);
			if (handler != null)
				handler.sendEmptyMessage(MessageHandler.PICTURE_FAILED);
		}
	}

	/**
	 * A logged-in user gets counts fetched by DetailCountsTask on a thread; otherwise the COUNTS
	 * message is sent right away without a fetch.
	 */
	private void refreshCounts() {
		if (AppUtil.isLoggedIn()) {
			new Thread(new DetailCountsTask(this)).start();
		} else {
			handler.sendEmptyMessage(MessageHandler.COUNTS);
		}
	}

	Runnable showRunnable = new DetailLoadingRunnable(this);

	Runnable hideRunnable = new DetailHideLoadingRunnable(this);

	/**
	 * The progress layout is hidden at once, while hideRunnable runs 100 ms later through the
	 * handler.
	 */
	public final void hideLoading() {
		if (handler != null)
			handler.postDelayed(hideRunnable, 100);
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * Mirrors hideSettingProgress: the layout changes at once and the runnable follows after 100
	 * ms.
	 */
	public final void showSettingProgress() {
		settingProgressLayout.setVisibility(View.VISIBLE);
		if (handler != null)
			handler.postDelayed(showSettingRunnable, 100);
	}

	Runnable showSettingRunnable = new DetailSettingRunnable(this);

	Runnable hideSettingRunnable = new DetailHideSettingRunnable(this);

	public final void hideSettingProgress() {
		settingProgressLayout.setVisibility(View.GONE);
		if (handler != null)
			handler.postDelayed(hideSettingRunnable, 100);
	}

	@Override
	public final void onGifLoadFailed() {
		// Release errors are ignored so that PICTURE_FAILED is still sent.
		try {
			gifView.releaseGif();
		} catch (Exception ignore) {
		}
		handler.sendEmptyMessage(MessageHandler.PICTURE_FAILED);
	}

	@Override
	public final void onGifLoadDone() {
		hideLoading();
	}

	@Override
	public final void onStreamLoaded(InputStream in) {
		try {
			if (in != null) {
				// The listener is set before the stream, so the load's outcome can reach
				// onGifLoadDone or onGifLoadFailed.
				gifView.setGifListener(this);
				gifView.setGifStream(in);
			} else
				handler.sendEmptyMessage(MessageHandler.PICTURE_FAILED);
		} catch (Exception e) {
			handler.sendEmptyMessage(MessageHandler.PICTURE_FAILED);
		}
	}

	protected void onPause() {
		super.onPause();
		if (gifView != null)
			gifView.pauseGif();
	}

	/**
	 * A null or recycled bitmap cannot be drawn, so the default full image is used; if setting the
	 * bitmap throws, the default is tried once more, and hideLoading runs in every case.
	 */
	@Override
	public final void onBitmapLoaded(Bitmap bm) {
		try {
			if (bm != null && !bm.isRecycled())
				gifView.setBackgroundDrawable(new BitmapDrawable(bm));
			else
				gifView.setBackgroundResource(R.drawable.default_full_img);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				gifView.setBackgroundResource(R.drawable.default_full_img);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		hideLoading();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key the caches are released before super handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// Return the key
			AppHelper.releaseCache();
			AppHelper.releaseMemory();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request codes equal to the flower or collect button id trigger a count refresh; any
		// other request is ignored.
		if (requestCode == R.id.gallery_flower_btn) {
			if (resultCode == RESULT_OK) {
				refreshCounts();
			}
		} else if (requestCode == R.id.gallery_collect_btn) {
			if (resultCode == RESULT_OK) {
				refreshCounts();
			}
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Example: a swipe from x=300 to x=100 gives 200 > 20, so it moves to the next entry, or only
	 * shows a toast at the last index; from x=100 to x=300 it moves back, or shows a toast at
	 * index 0.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if ((e1.getX() - e2.getX()) > flingDistance
				&& Math.abs(velocityX) > flingVelocity) {

			if (position == (profiles.size() - 1)) {
				AppUtil.showToast("\u5df2\u7ecf\u6ed1\u52a8\u5230\u5e95\u4e86");
			} else {
				// The current picture and GIF are released before position changes, so the old
				// image is gone before the next one loads.
				gifView.setBackgroundDrawable(null);
				gifView.releaseGif();
				try {
					// Sleeps 300 ms on the thread delivering the touch event before the next load
					// starts.
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				position++;
				loadCurrentItem();
			}
		} else if ((e2.getX() - e1.getX()) > flingDistance
				&& Math.abs(velocityX) > flingVelocity) {

			if (position == 0) {
				AppUtil.showToast("\u5df2\u7ecf\u6ed1\u52a8\u5230\u9876\u4e86");
			} else {
				gifView.setBackgroundDrawable(null);
				gifView.releaseGif();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				position--;
				loadCurrentItem();
			}
		}
		// Always returns false, so the fling is never reported as consumed.
		return false;
	}

	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);// Activate the gesture
													// detector to identify the
													// type of gesture

	}

	// Counts ASCII characters as half a character, others as one
	static long countDisplayLength(CharSequence text) {
		// Example: "ab" followed by one non-ASCII character sums to 0.5 + 0.5 + 1.0 = 2.0, giving
		// 2; "abc" sums to 1.5, which Math.round rounds up to 2. Characters 0 and 127 count as
		// full characters, and empty text returns 0.
		double length = 0.0;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch > 0 && ch < 127) {
				length += 0.5;
			} else {
				length += 1.0;
			}
		}
		return Math.round(length);
	}
}
