/*
 * Hosts the three-tab main screen, where checking a radio button switches to the recommend, found
 * or my_person tab activity, and runs the start-up and resume checks. onCreate builds the tabs,
 * may launch the user-tag and permission-guide screens a single time, registers two broadcast
 * receivers and posts a delayed message that starts the pay SDK. Each onResume calls
 * checkEnvironment, which checks storage and network and may start the default login. One Handler
 * serves as the message hub: it drives the luck wheel in quarter turns posted from a Timer, shows
 * or hides the no-network dialog, and is handed to AppSettings.setHandler.
 */
package com.melvenia.polychrome.ui;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.network.NetworkType;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.pay.PaySdk;
import com.melvenia.polychrome.config.ActivityStack;
import com.melvenia.polychrome.download.ApkDownloadManager;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.CollapseAnimation;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.widget.DialogType;
import com.melvenia.polychrome.widget.FloatWindowManager;
import com.melvenia.polychrome.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends TabActivity {
	private ImageView avatarView;
	private CollapseAnimation closeAnimation;
	private Animation spinAnimation;
	private Timer timer;
	/**
	 * Null until the first update check, so back presses before any update notice skip the popup
	 * check in onKeyDown and go straight to the exit screen.
	 */
	private UpgradeManager popupHelper = null;
	/**
	 * Only ever set to true here, so it records that the window has gained focus at least once.
	 */
	boolean hasFocus = false;
	private RadioGroup tabRadioGroup;
	private TabHost tabHost;
	ImageView recommendPreview, foundPreview;

	CloseDiyReceiver closeDiyReceiver;
	private IntentFilter receiverFilter;
	private Broad updateReceiver;
	private RelativeLayout luckLayout;
	// 手气按钮
	private Button luckButton;
	// 遮罩
	private View luckOverlay;
	/**
	 * Adds luckOverlay as a floating view when a spin starts and removes it when the close
	 * animation ends.
	 */
	private FloatWindowManager luckDialogHelper;
	private CheckBox agreeCheckBox;
	/**
	 * wheelImage carries the rotation animations, while turntableImage swaps its background image
	 * at each quarter turn.
	 */
	private ImageView turntableImage, wheelImage;
	/**
	 * MSG_SPIN_START draws an index with Random.nextInt(size), which throws on a bound of zero, so
	 * the list must hold at least one profile before that message is handled.
	 */
	private ArrayList<CRSProfile> profileList;
	/**
	 * Chosen in MSG_SPIN_START and passed to the image detail screen when the close animation
	 * ends, so the avatar shown and the profile opened are the same.
	 */
	private int selectedIndex = 0;
	/**
	 * Throttles update notices from Broad: one notice raises it to 1, and a background thread
	 * resets it to 0 two seconds later.
	 */
	private int updateShowCount = 0;
	private DownLoadImage imageLoader = null;
	private Drawable defaultDrawable = null;
	/**
	 * Cleared by the first checkEnvironment call that finds storage mounted and the network
	 * connected.
	 */
	boolean firstResume = true;
	private RotateAnimation rotateAnimation;
	/**
	 * Wheel rotation in degrees, stepped by 90 per quarter turn and wrapped to 0 at 360; the boxed
	 * Float unboxes in the == tests, so they compare numbers.
	 */
	private Float wheelAngle = 0f;
	/**
	 * What codes for the two spin phases: start shows the overlay with a random profile, rotate
	 * runs one quarter turn.
	 */
	final int MSG_SPIN_START = 0x1001;
	final int MSG_SPIN_ROTATE = 0x1002;
	private MessageDialog noNetworkDialog = null;
	/**
	 * Set when the user cancels the no-network dialog; while true, 4146 messages are ignored until
	 * 4147 clears it.
	 */
	private boolean noNetworkHandled = false;
	/**
	 * Once-per-instance guards read and set by checkEnvironment.
	 */
	boolean toastShown = false;
	boolean loginChecked = false;
	/**
	 * Replaced by a new dialog on each check that finds storage unmounted.
	 */
	private MessageDialog sdCardDialog = null;
	/**
	 * When true, the close animation ends without opening the image detail; nothing in this class
	 * sets it back to false.
	 */
	boolean closedByUser = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// Gives AppSettings this activity's handler; the storage dialog in checkEnvironment later
		// sets it to null before restarting the app.
		AppSettings.setHandler(handler);
		initTabs();

		// The flag is cleared before the user-tag screen is launched, so any later onCreate skips
		// it.
		if (PresetSettings.isUserTag(this)) {
			PresetSettings.setUserTag(this, false);
			Intent tagIntent = new Intent(this, UserTagActivity.class);
			startActivity(tagIntent);
		}

		// Same one-shot pattern: the security app scan runs only on the first entry.
		if (AppSettings.loadFirstTimeEnter()) {
			AppSettings.saveFirstTimeEnter(false);
			detectSecurityApps();
		}

		LogUtil.log("Main onCreate");
		registerCloseReceiver();

		// Broad handles update notices and switches to the recommend tab; it and closeDiyReceiver
		// are both unregistered in onDestroy.
		updateReceiver = new Broad();
		receiverFilter = new IntentFilter("com.ycx.recbroad");
		registerReceiver(updateReceiver, receiverFilter);

		if (AppSettings.isSaveLogin()) {
			Setting.setPackageName(MyApp.getInstance().getPackageName());
		}

		// The pay SDK init is deferred by 500 ms through MSG_SHOW_DIALOG instead of running inline
		// here.
		handler.sendEmptyMessageDelayed(MSG_SHOW_DIALOG, 500L);

	}

	/**
	 * A final field with a constant initializer is a compile-time constant, which lets the
	 * handler's switch use it as a case label though it is declared after onCreate.
	 */
	private final int MSG_SHOW_DIALOG = 0x1003;

	private void initPlugin() {
		// Any exception from the SDK init is swallowed, so a failed init leaves the activity
		// running without the plugin.
		try {
			PaySdk.getInstance().init(MainActivity.this);
		} catch (Exception e) {
		}
	}

	/**
	 * The tab tags given here must match the strings used by checkedChangeListener and
	 * setCurrentTabByTag, or a tab switch finds no tab.
	 */
	private void initTabs() {

		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("recommend")
				.setIndicator("recommend")
				.setContent(new Intent(this, RecommendActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("found")
				.setIndicator("found")
				.setContent(new Intent(this, FoundActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("my_person")
				.setIndicator("my_person")
				.setContent(new Intent(this, MyPersonActivity.class)));

		tabRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		tabRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
		tabHost.setCurrentTabByTag("recommend");
		recommendPreview = (ImageView) findViewById(R.id.recommend_preview);
		// The recommend hint shows only while its stored flag is set; tapping it clears the flag,
		// so it does not come back in later sessions.
		if (SharedPreferencesSDKUtil.getRecommondTip(this)) {
			recommendPreview.setVisibility(View.VISIBLE);
		} else {
			recommendPreview.setVisibility(View.GONE);
		}
		recommendPreview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SharedPreferencesSDKUtil.setRecommondTip(MainActivity.this,
						false);
				recommendPreview.setVisibility(View.GONE);
			}
		});

		// This hint keeps its layout visibility until the found tab is chosen, when
		// checkedChangeListener sets it from the stored flag.
		foundPreview = (ImageView) findViewById(R.id.found_preview);
		foundPreview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SharedPreferencesSDKUtil.setFoundTip(MainActivity.this, false);
				foundPreview.setVisibility(View.GONE);
			}
		});

		// Tapping the found entry hides the new-content marker and checks the found radio button,
		// which reaches checkedChangeListener and switches the tab there.
		findViewById(R.id.main_found_id).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						findViewById(R.id.main_new_found_id).setVisibility(
								View.GONE);
						tabRadioGroup.check(R.id.radio_found);
					}
				});
	}

	/**
	 * Maps each radio button id to its tab tag; an id not listed falls through the switch and
	 * leaves the current tab unchanged.
	 */
	private OnCheckedChangeListener checkedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			switch (checkedId) {
			case R.id.radio_recommend:
				tabHost.setCurrentTabByTag("recommend");

				break;
			case R.id.radio_found:
				// The found hint's visibility is refreshed from its stored flag each time this tab
				// is chosen.
				if (SharedPreferencesSDKUtil.getFoundTip(MainActivity.this)) {
					foundPreview.setVisibility(View.VISIBLE);
				} else {
					foundPreview.setVisibility(View.GONE);
				}
				tabHost.setCurrentTabByTag("found");

				break;
			case R.id.radio_myperson:
				tabHost.setCurrentTabByTag("my_person");

				break;

			}
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			this.hasFocus = true;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	@Override
	protected void onResume() {
		// checkEnvironment runs on every resume, so storage and network are rechecked each time
		// the activity comes back to the front.
		BaiduStatWrapper.trackResume(this);

		checkEnvironment();
		PrintLog.i("onResume", "onResume");
		// The new-content marker shows only when one of two preset flags is set and a login is
		// saved.
		if ((PresetSettings.isHasFzb(this) || PresetSettings
				.isFriendDynamic(this)) && AppSettings.isSaveLogin()) {
			findViewById(R.id.main_new_found_id).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.main_new_found_id).setVisibility(View.GONE);
		}
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		BaiduStatWrapper.trackPause(this);
	}

	@Override
	protected void onDestroy() {

		// Unregisters the two receivers that onCreate registered.
		if (closeDiyReceiver != null) {
			unregisterReceiver(closeDiyReceiver);
		}

		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
		super.onDestroy();
	}

	private void registerCloseReceiver() {
		closeDiyReceiver = new CloseDiyReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.melvenia.polychrome.app.CLOSE_DIY_RECEIVE");
		registerReceiver(closeDiyReceiver, intentFilter);
	}

	private void prepareUpdateNotice() {
		// Checks for an update only while connected.
		if (AppSettings.isNetworkConnected()) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			checkForUpdate(dm);
		}
	}

	/**
	 * Returns early while the update popup is already showing or an APK download is running, so a
	 * second notice cannot stack on the first.
	 */
	private void checkForUpdate(DisplayMetrics dm) {
		popupHelper = UpgradeManager.getInstance(this);

		if (popupHelper.isShowing() || ApkDownloadManager.getInstance().isDownloading()) {
			return;
		}
		popupHelper.checkUpdate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes first to the update popup if it consumes it; otherwise the exit screen is
		// started, and false is returned for every key the popup did not consume.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupHelper != null && popupHelper.onBackPressed()) {
				return true;
			}
			Intent intent = new Intent();
			intent.setClass(this, ExitActivity.class);
			startActivity(intent);
		}
		return false;
	}

	/**
	 * Registered in registerCloseReceiver for the close-DIY action and unregistered in onDestroy.
	 */
	private class CloseDiyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != intent) {
				if (intent.getAction().equals("com.melvenia.polychrome.app.CLOSE_DIY_RECEIVE")) {

				}

			}

		}
	}

	/**
	 * Plays a collapse animation on the luck layout; SpinAnimationListener recognises its end by
	 * reference equality with closeAnimation and tears the dialog down.
	 */
	private void hideLuckDialog() {
		closeAnimation = new CollapseAnimation();
		closeAnimation.setAnimationListener(new SpinAnimationListener());
		luckLayout.startAnimation(closeAnimation);
	}

	/**
	 * One listener class serves two animations, told apart by comparing with the closeAnimation
	 * and spinAnimation fields; each start replaces its field, so only the latest animation of
	 * each kind matches.
	 */
	class SpinAnimationListener implements AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			// Close end: stop the wheel and timer, remove the overlay, then open the drawn
			// profile's image detail unless the user closed the dialog by hand.
			if (animation == closeAnimation) {
				if (wheelImage != null) {
					wheelImage.clearAnimation();
				}
				if (timer != null) {
					timer.cancel();
				}
				luckDialogHelper.removeView(luckOverlay);
				if (!closedByUser) {
					IntentLauncher.openImageDetail(MainActivity.this,
							profileList, selectedIndex, false);
				}
			} else if (animation == spinAnimation) {
				// After the spin ends, the Timer posts MSG_SPIN_ROTATE at once and then every 800
				// ms; each quarter turn lasts 500 ms, so one turn finishes before the next starts.
				timer = new Timer();
				timer.schedule(new SpinTask(), 0, 800L);
			}

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}

	/**
	 * The dialog is built once and reused, and show is called only while it is not showing, so
	 * repeated 4146 messages do not stack dialogs.
	 */
	private void showNoNetworkDialog() {
		OnClickListener leftListener = new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opening wireless settings leaves noNetworkHandled false, so the dialog can come
				// back on the next offline check.
				noNetworkDialog.dismiss();
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);
			}
		};
		OnClickListener rightListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel suppresses the dialog until 4147 resets the flag and shows an error
				// message instead.
				noNetworkDialog.dismiss();
				noNetworkHandled = true;
				AppSettings.showError(getString(R.string.main_no_network_tip));
			}
		};
		if (noNetworkDialog == null
				|| (noNetworkDialog != null && !noNetworkDialog.isShowing())) {
			if (noNetworkDialog == null) {
				noNetworkDialog = new MessageDialog(this, "", DialogType.TIP,
						getString(R.string.main_no_network_tip_content),
						getString(R.string.main_no_network_setting),
						leftListener,
						getString(R.string.main_no_network_cancel),
						rightListener);
			}
			noNetworkDialog.show();
		}

	}

	/**
	 * Created while the activity is constructed, so it binds to the main thread's looper; the
	 * Timer thread posts to it and the UI work runs on the main thread.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SPIN_START:
				// Dims the overlay with a translucent black background, draws a random profile,
				// loads its avatar over a default placeholder, then adds the overlay as a floating
				// view.
				luckOverlay.setBackgroundColor(Color.parseColor("#4C000000"));
				Random seed = new Random();
				selectedIndex = seed.nextInt(profileList.size());
				defaultDrawable = getApplicationContext().getResources()
						.getDrawable(R.drawable.default_avatar2);
				imageLoader = new DownLoadImage(getApplicationContext(),
						defaultDrawable);
				imageLoader.setImgBackgroundDrawable(avatarView, profileList
						.get(selectedIndex).getHiFiUrl(), selectedIndex);
				luckDialogHelper.addView(luckOverlay);
				break;
			case MSG_SPIN_ROTATE:
				// One 90-degree step about the wheel's own centre; fill-after holds the end angle
				// except on the step that starts at 270, which ends at 360 and may snap back to
				// the starting pose.
				rotateAnimation = new RotateAnimation(wheelAngle, wheelAngle
						+ 90f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation.setDuration(500L);
				if (wheelAngle == 270f) {
					rotateAnimation.setFillAfter(false);
				} else {
					rotateAnimation.setFillAfter(true);
				}
				rotateAnimation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Trace of four steps: wheelAngle goes 90, 180, 270, 360; the first three
						// set turntable images b, c and d, and the fourth resets to 0, stops the
						// timer, shows image e, hides the wheel and starts the close animation.
						wheelAngle += 90f;
						if (wheelAngle == 360f) {
							wheelAngle = 0f;
							// The timer is cancelled and set to null here, so the close listener's
							// later null check skips its own cancel.
							timer.cancel();
							timer = null;
							turntableImage
									.setBackgroundResource(R.drawable.try_luck_turntable_e);
							wheelImage.setVisibility(View.GONE);
							hideLuckDialog();
						} else if (wheelAngle == 270f) {
							turntableImage
									.setBackgroundResource(R.drawable.try_luck_turntable_d);
						} else if (wheelAngle == 180f) {
							turntableImage
									.setBackgroundResource(R.drawable.try_luck_turntable_c);
						} else if (wheelAngle == 90f) {
							turntableImage
									.setBackgroundResource(R.drawable.try_luck_turntable_b);
						}
					}
				});
				wheelImage.startAnimation(rotateAnimation);
				break;
			case 4146: // show the no-network dialog
				if (!noNetworkHandled) {
					showNoNetworkDialog();
				}
				break;
			case 4147: // dismiss the no-network dialog
				// Clearing the flag lets the next offline check show the dialog again.
				noNetworkHandled = false;
				if (noNetworkDialog != null) {
					noNetworkDialog.dismissSafely();
				}
				break;
			case MSG_SHOW_DIALOG:
				initPlugin();
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * One listener for three luck-dialog views, chosen by view id.
	 */
	View.OnClickListener luckClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tryluck_button_id:
				StatisticsManager.getInstance().recordEvent(MainActivity.this,
						10, "0", "0");
				// Disables the button so another tap cannot start a second spin; a 500 ms full
				// turn then plays with a repeat count of 3, and its end starts the quarter-turn
				// timer.
				luckButton.setEnabled(false);
				spinAnimation = new RotateAnimation(0f, 360f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				spinAnimation.setDuration(500L);
				spinAnimation.setRepeatMode(-1);
				spinAnimation.setRepeatCount(3);
				spinAnimation.setAnimationListener(new SpinAnimationListener());
				wheelImage.startAnimation(spinAnimation);
				break;
			case R.id.chekbox_layout_id:
				// Toggles the box by hand and stores the opposite of its new state: a checked box
				// becomes unchecked and saves true, an unchecked box becomes checked and saves
				// false.
				if (agreeCheckBox.isChecked()) {
					agreeCheckBox.setChecked(false);
					AppSettings.setTryLuck(true);
					break;
				}
				agreeCheckBox.setChecked(true);
				AppSettings.setTryLuck(false);
				break;
			case R.id.try_luck_close_id:
				// Marks the close as manual before hiding, so the close animation's end skips
				// opening the image detail.
				closedByUser = true;
				hideLuckDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs on the Timer thread and only posts to handler, so the rotation itself starts on the
	 * main thread.
	 */
	private class SpinTask extends TimerTask {

		@Override
		public void run() {
			handler.sendEmptyMessage(MSG_SPIN_ROTATE);
		}
	}

	/**
	 * With no mounted storage, the dialog's only button logs out, clears the handler and restarts
	 * the app. While offline, 4146 is posted and the toast and login checks wait for a later
	 * resume. The carrier toast and the login run at most once per instance. loginChecked is also
	 * set when not logged in, so a later login in this instance won't trigger it.
	 */
	public void checkEnvironment() {
		String sdState = Environment.getExternalStorageState();
		if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
			OnClickListener leftListener = new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					sdCardDialog.dismiss();
					AppSettings.setSaveLogin(false);
					AppSettings.setHandler(null);
					ActivityStack.getInstance().restartApp(MyApp.getInstance(),
							false);
				}
			};
			sdCardDialog = null;
			sdCardDialog = new MessageDialog(this,
					getString(R.string.main_system_to_remind_title),
					DialogType.TIP, getString(R.string.main_empty_sd_card),
					getString(R.string.main_sure), leftListener, null, null);

			sdCardDialog.show();
		} else {
			if (!AppSettings.isNetworkConnected()) {
				handler.sendEmptyMessage(4146);
				return;
			}
			NetworkType type = NetworkUtils2.getNetworkType(this);
			if (!toastShown
					&& AppSettings.isNetworkConnected()
					&& (type == NetworkType.CMNET || type == NetworkType.CMWAP)) {
				ToastUtil.showToast(this, R.string.app_network_tip);
				toastShown = true;
			}
			boolean loginSaved = AppSettings.isSaveLogin();
			if (loginSaved && !loginChecked) {
				loginChecked = true;
				loginByDefault();
			} else if (!loginSaved) {
				loginChecked = true;
			}
			if (firstResume) {
				firstResume = false;
			}
		}
	}

	/**
	 * Reached only through checkEnvironment's loginChecked guard, so it runs at most once per
	 * instance.
	 */
	void loginByDefault() {
		LoginHelper.loginDefault(this, true);
	}

	/**
	 * Acts on the gototab extra: "update" asks for an update notice when the X-Notify extra
	 * contains Software-Update and update notices are enabled, and "recommend" checks the
	 * recommend radio button.
	 */
	public class Broad extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String tab = intent.getStringExtra("gototab");
			if (tab.equals("update")) {
				String xNotify = intent.getStringExtra("X-Notify");
				if (!xNotify.contains("Software-Update")) {
					return;
				}
				LogUtil.log("onReceive Setting.loadShowUpdate()="
						+ AppSettings.isShowUpdate() + "===" + updateShowCount);
				if (AppSettings.isShowUpdate()) {
					// Allows one notice per two-second window: two broadcasts 1 s apart give one
					// notice, and one more 3 s later gives another.
					if (updateShowCount < 1) {
						updateShowCount++;
						prepareUpdateNotice();
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(2000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								updateShowCount = 0;
							}
						}).start();
					}
				}
			} else if (tab.equals("recommend")) {
				// Checking the radio button goes through checkedChangeListener, so the button
				// state and the shown tab stay in step.
				RadioButton rb = (RadioButton) findViewById(R.id.radio_recommend);
				rb.setChecked(true);
			}
		}
	}

	boolean initialized = true;

	/**
	 * Tests every installed package against five fixed label checks, two of them also checking the
	 * package name, and each check can match only once. A hit stores the package name under its
	 * short key and puts that key in its slot of filterApps. The first check sets permissions to 1
	 * outright; each other check sets its code (2 to 5) only while none is set. For example, a
	 * fourth-check hit on package 2 and a second-check hit on package 5 give 4.
	 */
	public void detectSecurityApps() {
		PackageManager pkManager = getPackageManager();
		List<PackageInfo> packages = pkManager.getInstalledPackages(0);
		Boolean found360 = false, foundLbe = false, foundTencent = false, foundBaidu = false, foundLiebao = false;
		String Spurl360 = "360", Spurllbe = "lbe", Spurltengxun = "tengxun", Spurlbaidu = "baidu", Spurlliebao = "liebao";
		String[] filterApps = { "", "", "", "", "" };
		int permissions = -1;
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			String AppLabel = packageInfo.applicationInfo.loadLabel(
					getPackageManager()).toString();
			String Pkgname = packageInfo.packageName;
			// indexOf > 0 requires the text to start after the first character of the label,
			// unlike the exact equals tests below.
			if (!found360 && AppLabel.indexOf("360卫士") > 0
					&& Pkgname.indexOf("qihoo360") >= 0) {
				found360 = true;
				filterApps[0] = "360";
				SharedPreferencesSDKUtil.setPermissionPkgUrl(this, Spurl360,
						Pkgname);
				permissions = 1;
			}
			if (!foundLbe && AppLabel.equals("LBE安全大师")) {
				foundLbe = true;
				filterApps[1] = "lbe";
				permissions = permissions == -1 ? 2 : permissions;
				SharedPreferencesSDKUtil.setPermissionPkgUrl(this, Spurllbe,
						Pkgname);
			}
			if (!foundTencent && AppLabel.equals("手机管家")
					&& Pkgname.indexOf("tencent") >= 0) {
				foundTencent = true;
				filterApps[2] = "tengxun";
				permissions = permissions == -1 ? 3 : permissions;
				SharedPreferencesSDKUtil.setPermissionPkgUrl(this, Spurltengxun,
						Pkgname);
			}
			if (!foundBaidu && AppLabel.equals("百度手机卫士")) {
				foundBaidu = true;
				filterApps[3] = "baidu";
				permissions = permissions == -1 ? 4 : permissions;
				SharedPreferencesSDKUtil.setPermissionPkgUrl(this, Spurlbaidu,
						Pkgname);

			}
			if (!foundLiebao && AppLabel.equals("猎豹清理大师")) {
				foundLiebao = true;
				filterApps[4] = "liebao";
				permissions = permissions == -1 ? 5 : permissions;
				SharedPreferencesSDKUtil.setPermissionPkgUrl(this, Spurlliebao,
						Pkgname);
			}

		}
		// Keys are joined with no separator; when no check matched, isEmpty holds and no guide
		// screen starts.
		String filterapp = filterApps[0] + filterApps[1] + filterApps[2]
				+ filterApps[3] + filterApps[4];
		if (!filterapp.isEmpty()) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("security_packtype", filterapp);
			// Any match has set permissions, so the value passed here is always between 1 and 5.
			bundle.putInt("permission_type", permissions);
			bundle.putBoolean("From_flag", true);
			intent.putExtras(bundle);
			intent.setClass(this, PermissionGuideActivity.class);
			startActivity(intent);
		}
	}

}
