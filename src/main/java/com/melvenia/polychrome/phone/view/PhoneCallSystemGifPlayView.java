/*
 * Shows an incoming-call overlay with an animated picture, the caller's name, number, area and
 * avatar, and close controls. showCaiXiang must run first, because it stores the presenter that
 * the close button, the picture-area tap, dismissCall and the drag listener all call. The local
 * copy of the show object's address is opened and its stream is passed to the GIF view. If that
 * file cannot be opened, the system default picture is tried; if that is absent or unreadable, the
 * presenter is asked to close the overlay.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.polychrome.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.phone.callview.CallActionListener;
import com.melvenia.polychrome.phone.callview.CallViewPresenter;
import com.melvenia.polychrome.phone.utils.MarqueeText;
import com.melvenia.polychrome.phone.utils.PhoneViewPrefs;
import com.melvenia.polychrome.phone.view.gif.GifView;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AvatarLoader;
import com.melvenia.polychrome.widget.CircularImage;

import java.io.File;
import java.io.FileInputStream;

/**
 * 展示来电彩像GIF图片
 */
public class PhoneCallSystemGifPlayView extends CallCaiRelativelayout implements
		CallActionListener {

	CallViewPresenter callback;
	private ImageView playImage;
	private GifView gifView = null;
	FrameLayout playLayout;
	TextView greetText;

	private CircularImage avatar;
	private MarqueeText callerName;
	private MarqueeText areaText;
	private MarqueeText numberText;
	private ImageView closeButton;

	public PhoneCallSystemGifPlayView(Context context) {
		super(context);
		this.context = context;
		inflate(context, R.layout.phone_call_system_play_gif_layout, this);
		initViews(context);
	}

	public PhoneCallSystemGifPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.phone_call_system_play_gif_layout, this);
		initViews(context);
	}

	public PhoneCallSystemGifPlayView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflate(context, R.layout.phone_call_system_play_gif_layout, this);
		initViews(context);
	}

	public void initViews(Context context) {
		// Height is 15/16 of the stored width with integer division, so 1080 gives 1012.
		int width = Setting.loadWidth() * 15 / 16;
		gifView = (GifView) findViewById(R.id.phone_call_play_gif);
		gifView.setGifImageType(GifView.GifType.ANIMATION);
		playLayout = (FrameLayout) findViewById(R.id.phone_call_play);
		avatar = (CircularImage) findViewById(R.id.activity_userinfo_icon);
		greetText = (TextView) findViewById(R.id.greet_text_id);
		playImage = (ImageView) findViewById(R.id.phone_call_play_img);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width);
		playLayout.setLayoutParams(lp);
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, width);
		gifView.setLayoutParams(lp2);
		playImage.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, width));
		callerName = (MarqueeText) findViewById(R.id.caller_name);
		areaText = (MarqueeText) findViewById(R.id.haomaguishudi);
		numberText = (MarqueeText) findViewById(R.id.number_id);
		closeButton = (ImageView) findViewById(R.id.close_telphone_view);
		// Both the close button and a tap on the picture area ask the presenter to close. Both
		// rely on callback having been set by showCaiXiang.
		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onCloseRequested();
			}
		});
		playLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onCloseRequested();
			}
		});
	}

	/**
	 * 设置彩像
	 */
	@Override
	public void showCaiXiang(CaiXiangShowingObject info, CallViewPresenter back) {
		this.callback = back;
		FileInputStream fis = null;
		// The greeting is set only when the object has a non-empty address. Otherwise fis stays
		// null and control goes straight to the default content.
		if (info != null && info.getUrl() != null && !info.getUrl().equals("")) {
			String greetingStr = info.getGreeting();
			greetText.setText(greetingStr);
			String localPath = Setting.getLocalHighPath(info.getUrl());
			File file = new File(localPath);
			try {
				if (file.exists()) {
					fis = new FileInputStream(file);
				}
			} catch (Exception e) {
				PrintLog.e("PhoneCallSystemGifPlayView",
						"PhoneCallSystemGifPlayView", e.toString());
				fis = null;
			}
		}
		if (fis != null) {
			// 设置图片
			try {
				playImage.setVisibility(View.VISIBLE);
				// The default_show drawable is placed in the image view behind the GIF. The GIF
				// view is then given this view as its load callback and reads the stream.
				playImage.setBackgroundResource(R.drawable.default_show);
				gifView.setImageLoadCallback(this);
				gifView.setGifImage(fis);
			} catch (Exception e) {
				e.printStackTrace();
				showDefaultContent();
			}
		} else {
			showDefaultContent();
		}
	}

	@Override
	public void showContact(ContactInfo info) {

		numberText.setText(info.contactnum);
		callerName.setText(info.contactname);
		
	}

	@Override
	public void showContactAvatar(String photoType, String photoUri) {
		AvatarLoader.loadAvatar(photoType, photoUri, avatar, context);
	}

	@Override
	public void showNumberArea(String area) {
		// The area is wrapped in parentheses, so "X" becomes "(X)", and a null area prints
		// "(null)".
		areaText.setText("(" + area + ")");
	}

	/**
	 * 设置默认文件
	 */
	public void showDefaultContent() {
		try {
			playImage.setVisibility(View.VISIBLE);
			if (Setting.loadSystemDefaultUrl() != null
					&& !Setting.loadSystemDefaultUrl().equals("")) {
				showDefaultPicture(Setting.loadSystemDefaultUrl());
			} else {
				// With no default picture configured, the overlay is closed rather than left
				// empty.
				dismissCall();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception from the presenter call is swallowed, including one caused by callback not yet
	 * being set, so the fallback path never throws.
	 */
	private void dismissCall() {
		try {
			callback.onCloseRequested();
		} catch (Exception ex) {
		}
	}

	private void showDefaultPicture(String url) {
		String localPath = Setting.getLocalHighPath(url);
		File file = new File(localPath);
		try {
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				if (fis == null)
					return;
				Drawable d = Drawable.createFromStream(fis, "src");
				if (d != null) {
					playImage.setBackgroundDrawable(d);
				} else {
					dismissCall();
				}
			} else {
				dismissCall();
			}
		} catch (Exception e) {
			dismissCall();
		}

	}

	/**
	 * The finger's vertical offset inside the view at ACTION_DOWN. Later raw screen positions
	 * subtract it so the grab point stays fixed.
	 */
	int touchStartY = 0;

	/**
	 * Vertical drag handler: with a grab at y=40 and the finger at rawY=300, updatePosition
	 * receives (0, 260), and the value at release is passed to PhoneViewPrefs.saveViewY. Returning
	 * true consumes every event.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = (int) event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				callback.updatePosition(0,
						(int) (event.getRawY() - touchStartY));
				break;
			case MotionEvent.ACTION_UP:
				PhoneViewPrefs.saveViewY(context,
						(int) (event.getRawY() - touchStartY));
				break;
			}
			return true;
		}
	};

	// ===========================================================
	// Override
	// ===========================================================

	@Override
	public void onAccept() {
		// Accepting the call switches the picture to the system default content.
		showDefaultContent();
	}

	@Override
	public void onReject() {
		playImage.setVisibility(View.GONE);
	}

	/**
	 * 重置
	 */
	@Override
	public void reset() {
		super.reset();
		if (playImage != null) {
			playImage.setBackgroundDrawable(null);
		}
		if (gifView != null) {
			gifView.release();
		}
	}

	// ===========================================================
	// private Field
	// ===========================================================

	private Context context;
}
