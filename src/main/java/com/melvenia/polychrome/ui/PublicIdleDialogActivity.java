/*
 * Shows a dialog whose content and actions depend on the integer extra "what". Value 1 offers
 * short-number binding. Value 2 shows a downloaded image with a name and phone and can share that
 * image. Value 3 offers a button that opens settings or the app's launch intent. The check box
 * writes the matching AppSettings flag as the inverse of its checked state, so checking it
 * switches that prompt off. Every action path ends in finish(), and so do the back key, the home
 * and recent-apps broadcast, onStop and a 15-second timer; onDestroy unregisters the receiver and
 * cancels the timer.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.download.Interface.IGetImageComplete;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.StringUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class PublicIdleDialogActivity extends Activity {

	/**
	 * The Timer runs its task on its own background thread, which is why the timeout goes through
	 * handler rather than calling finish() directly; onDestroy cancels it.
	 */
	private final Timer timer = new Timer();
	private TimerTask timeoutTask;
	HomeKeyReceiver homeKeyReceiver;
	/**
	 * Created as a field, so it is bound to the thread that constructs the activity (the main
	 * thread); it finishes on any message without checking msg.what.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.public_idle_window);

		homeKeyReceiver = new HomeKeyReceiver();
		// Registered here and unregistered in onDestroy; the two calls must stay paired or the
		// receiver leaks.
		registerReceiver(homeKeyReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		// The starting intent must carry extras, since getExtras() is dereferenced at once; a
		// missing "what" reads as 0, which matches no branch below, so the inflated layout is left
		// as is and the button does nothing.
		Bundle bundle = getIntent().getExtras();
		final int what = bundle.getInt("what");

		final String name = bundle.getString("name");

		final String phone = bundle.getString("phone");

		final String url = bundle.getString("url");

		TextView promptTv = (TextView) findViewById(R.id.public_idle_window_prompt_tv);
		LinearLayout contentImgLl = (LinearLayout) findViewById(R.id.public_idle_window_content_img_ll);
		final ImageView caiyingImg = (ImageView) findViewById(R.id.public_idle_window_caiying_img);
		TextView nameTv = (TextView) findViewById(R.id.public_idle_window_name_tv);
		TextView phoneTv = (TextView) findViewById(R.id.public_idle_window_phone_tv);
		LinearLayout bottomLl = (LinearLayout) findViewById(R.id.public_idle_window_bottom_ll);
		TextView bottomCancel = (TextView) findViewById(R.id.public_idle_window_bottom_cancel);
		TextView bottomPush = (TextView) findViewById(R.id.public_idle_window_bottom_push);
		ImageView closeImg = (ImageView) findViewById(R.id.public_idle_window_close);
		Button btn = (Button) findViewById(R.id.public_idle_window_btn);
		CheckBox checkBox = (CheckBox) findViewById(R.id.public_idle_window_check);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checked means the prompt should stop appearing: for what 1, 2 or 3 the flag is
				// stored as false, and unchecking stores true again; any other value writes
				// nothing.
				if (isChecked) {
					if (what == 1) {
						AppSettings.setShortBind(false);
					} else if (what == 2) {
						AppSettings.setCaimanSend(false);
					} else if (what == 3) {
						AppSettings.setWantsFix(false);
					}
				} else {
					if (what == 1) {
						AppSettings.setShortBind(true);
					} else if (what == 2) {
						AppSettings.setCaimanSend(true);
					} else if (what == 3) {
						AppSettings.setWantsFix(true);
					}
				}
			}
		});

		if (what == 1) {
			// 短号绑定
			promptTv.setText(R.string.context1);
			contentImgLl.setVisibility(View.GONE);
			btn.setText(R.string.gobind);
			bottomLl.setVisibility(View.GONE);
		} else if (what == 2) {
			// 彩印发送
			promptTv.setText(R.string.context3);
			btn.setVisibility(View.GONE);
			// In this branch url is an image address, while for what 3 it is a selector such as
			// "1" or "2"; a blank url leaves the image view unset.
			if (!StringUtil2.isBlank(url)) {
				new AsyncLoadImageTask(this, 0, new IGetImageComplete() {

					@Override
					public void onGetImageComplete(int requestID, Bitmap bm) {
						caiyingImg.setImageBitmap(bm);
					}
				}, null).execute(url);
			}

			nameTv.setText(name);
			phoneTv.setText(phone);
		} else if (what == 3) {
			// 我也想修
			promptTv.setText(R.string.context2);
			caiyingImg.setVisibility(View.VISIBLE);

			nameTv.setText(name);
			phoneTv.setText(phone);
			btn.setText(R.string.woyeyaoxiu);
			btn.setVisibility(View.VISIBLE);
			bottomLl.setVisibility(View.GONE);
		}

		bottomCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		bottomPush.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The share needs a local copy of the image downloaded from url; a blank url or a
				// blank cached path both show the same toast and keep the dialog open.
				if (!StringUtil2.isBlank(url)) {

					AsyncLoadImageTask asyncLoadImageTask = new AsyncLoadImageTask(
							PublicIdleDialogActivity.this, 0, null, null);
					String path = asyncLoadImageTask.getImageLocalSavePath(url);
					if (!StringUtil2.isBlank(path)) {
						// The cached file is copied beside itself with ".jpg" added, e.g.
						// "/cache/abc" becomes "/cache/abc.jpg"; an existing copy is reused.
						String desPath = copyImageToJpg(path);
						File file = new File(desPath);
						Uri uri = Uri.fromFile(file);
						String sms_body = StringUtil2
								.getInviteContent(PublicIdleDialogActivity.this);
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						intent.setType("image/png");
						intent.putExtra(
								Intent.EXTRA_TEXT,
								sms_body);
						// "address" and "sms_body" are extras read by messaging apps, while
						// EXTRA_TEXT serves other share targets, so the invite text is sent under
						// both.
						intent.putExtra("address", phone);
						intent.putExtra(
								"sms_body",
								sms_body);
						intent.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(intent);
						finish();
					} else {
						Toast.makeText(
								PublicIdleDialogActivity.this,
								getString(R.string.caiyin_content_is_null),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(
							PublicIdleDialogActivity.this,
							getString(R.string.caiyin_content_is_null),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		closeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For what 2 the button is hidden, so only values 1 and 3 are handled; both log a
				// click with a different location code before leaving.
				if (what == 1) {
					StatisticsManager.getInstance()
					.logResLocationAccessClick(PublicIdleDialogActivity.this, 10, "0", "47");
					Intent intent = new Intent(MyApp.getInstance(),
							ShortNumBindingActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				} else if (what == 3) {
					StatisticsManager.getInstance()
					.logResLocationAccessClick(PublicIdleDialogActivity.this, 10, "0", "46");
					Intent launch = null;
					// url "1" opens SettingActivity, url "2" asks the package manager for this
					// package's launch intent, and any other value leaves launch null and shows
					// the not-found toast; the dialog finishes in every case.
					if ("1".equals(url)) {
						launch = new Intent(MyApp.getInstance(),
								SettingActivity.class);
						launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					} else if ("2".equals(url)) {
						launch = buildLaunchIntent(
								PublicIdleDialogActivity.this,
								"com.melvenia.polychrome.ui");

					}

					if (launch != null) {
						startActivity(launch);
					} else {
						Toast.makeText(
								PublicIdleDialogActivity.this,
								getString(R.string.public_idle_dialog_activity_no_find_application),
								Toast.LENGTH_SHORT).show();
					}
					finish();
				}
			}
		});

		timeoutTask = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};

		// The delay is 15 * 1000 = 15000 ms; after it the task posts message 1 and handler
		// finishes the dialog.
		timer.schedule(timeoutTask, 15 * 1000); // 15秒

	}

	/**
	 * Returns null for a null package name or manager; getLaunchIntentForPackage also returns null
	 * when the package has no launcher activity, which the caller turns into a toast.
	 */
	public Intent buildLaunchIntent(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		if (packageName == null || pm == null) {
			return null;
		}
		return pm.getLaunchIntentForPackage(packageName);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BaiduStatWrapper.trackPause(this);
	}

	/**
	 * Copies in 1024-byte chunks until read() returns no more bytes; any exception makes the
	 * method return an empty string in place of the path.
	 */
	public String copyImageToJpg(String path) {
		String desPathString = "";
		try {
			desPathString = path + ".jpg";
			File desFile = new File(desPathString);
			if (!desFile.exists()) {
				InputStream inStream = new FileInputStream(path);
				OutputStream outStream = new FileOutputStream(desPathString);
				byte[] buffer = new byte[1024];
				int length;
				// 复制文件
				while ((length = inStream.read(buffer)) > 0) {
					outStream.write(buffer, 0, length);
				}
				inStream.close();
				outStream.close();
			}
		} catch (Exception e) {
			desPathString = "";
		}
		return desPathString;
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaiduStatWrapper.trackResume(this);
	}

	@Override
	protected void onStop() {
		// Finishing on stop means the dialog never comes back once it has been covered or sent to
		// the background.
		this.finish();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (homeKeyReceiver != null) {
			unregisterReceiver(homeKeyReceiver);
		}
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the dialog; repeats from a held key and all other
		// keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Finishes the dialog when the system closes dialogs with reason "homekey" or "recentapps"; a
	 * null reason or any other reason is ignored.
	 */
	class HomeKeyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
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
}
