/*
 * Shows an incoming-call overlay with a still picture, caller details and close controls.
 * showCaiXiang stores the presenter that the close button, the picture-area tap, dismissCall and
 * the drag listener call, so it must run before any of them fire. The local copy of the show
 * object's address is decoded into a bitmap. If no bitmap results, the system default picture is
 * tried, and when that is missing or unreadable the presenter is asked to close the overlay. reset
 * clears the picture background.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.polychrome.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.util.BitmapUtils;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.phone.callview.CallViewPresenter;
import com.melvenia.polychrome.phone.utils.MarqueeText;
import com.melvenia.polychrome.phone.utils.PhoneViewPrefs;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AvatarLoader;
import com.melvenia.polychrome.widget.CircularImage;

import java.io.File;
import java.io.FileInputStream;

/**
 * 展示来电彩像
 */
public class PhoneCallSystemImgPlayView extends CallCaiRelativelayout {

	CallViewPresenter callback;
	private ImageView playImage = null;
	FrameLayout playLayout;
	private TextView greetText;

	private CircularImage avatar;
	private MarqueeText callerName;
	private MarqueeText areaText;
	private MarqueeText numberText;
	private ImageView closeButton;

	public PhoneCallSystemImgPlayView(Context context) {
		super(context);
		this.context = context;
		inflate(context, R.layout.phone_call_system_play_img_layout, this);
		initViews(context);
	}

	public PhoneCallSystemImgPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.phone_call_system_play_img_layout, this);
		initViews(context);
	}

	public PhoneCallSystemImgPlayView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflate(context, R.layout.phone_call_system_play_img_layout, this);
		initViews(context);
	}

	public void initViews(Context context) {
		// 15/16 of the stored width with integer division, so 720 gives 675.
		int width = Setting.loadWidth() * 15 / 16;
		playImage = (ImageView) findViewById(R.id.phone_call_play_img);
		playLayout = (FrameLayout) findViewById(R.id.phone_call_play);
		avatar = (CircularImage) findViewById(R.id.activity_userinfo_icon);
		greetText = (TextView) findViewById(R.id.greet_text_id);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width);
		playLayout.setLayoutParams(lp);
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, width);
		playImage.setLayoutParams(lp2);
		callerName = (MarqueeText) findViewById(R.id.caller_name);
		areaText = (MarqueeText) findViewById(R.id.haomaguishudi);
		numberText = (MarqueeText) findViewById(R.id.number_id);
		closeButton = (ImageView) findViewById(R.id.close_telphone_view);
		// Both close paths use callback, which is assigned only in showCaiXiang.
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
	 * 展示联系人
	 */
	@Override
	public void showContact(ContactInfo info) {

		numberText.setText(info.contactnum);
		callerName.setText(info.contactname);

	}

	@Override
	public void showNumberArea(String area) {
		areaText.setText("(" + area + ")");
	}

	@Override
	public void showContactAvatar(String photoType, String photoUri) {
		AvatarLoader.loadAvatar(photoType, photoUri, avatar, context);
	}

	/**
	 * 设置彩像
	 */
	@Override
	public void showCaiXiang(CaiXiangShowingObject info, CallViewPresenter back) {
		this.callback = back;
		Bitmap bitmap = null;
		// TextUtils.isEmpty treats null and "" alike, so either one skips loading and leads to the
		// default content.
		if (info != null && !TextUtils.isEmpty(info.getUrl())) {
			String greetingStr = info.getGreeting();
			greetText.setText(greetingStr);
			String localPath = Setting.getLocalHighPath(info.getUrl());
			if (!TextUtils.isEmpty(localPath)) {
				File file = new File(localPath);
				try {
					if (file.exists()) {
						// The bitmap is fully decoded before the stream is closed. An exception
						// while opening or decoding leaves bitmap null, which selects the default
						// content below.
						FileInputStream fis = new FileInputStream(file);
						if (fis != null) {
							bitmap = BitmapUtils.decodeBitmapFour(fis);
							fis.close();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (bitmap != null) {
			// 设置图片
			this.playImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			// 设置默认图片。
			showDefaultContent();
		}
	}

	/**
	 * 设置默认文件
	 */
	public void showDefaultContent() {
		try {
			playImage.setVisibility(View.VISIBLE);
			// With no default picture configured, the overlay is closed instead of showing an
			// empty frame.
			if (!TextUtils.isEmpty(Setting.loadSystemDefaultUrl())) {
				showDefaultPicture(Setting.loadSystemDefaultUrl());
			} else {
				dismissCall();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exceptions from the presenter, including one from a callback that is still null, are dropped
	 * so the fallbacks never throw.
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
				// Unlike showCaiXiang, this path decodes with Drawable.createFromStream, and a
				// null drawable closes the overlay.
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

	// ===========================================================
	// Override
	// ===========================================================
	/**
	 * 重置
	 */
	@Override
	public void reset() {
		super.reset();
		if (playImage != null) {
			playImage.setBackgroundDrawable(null);
		}
	}

	/**
	 * The grab offset in view coordinates, recorded at ACTION_DOWN.
	 */
	int touchStartY = 0;

	/**
	 * Drags the overlay vertically: grabbing at y=40 and moving to rawY=300 passes (0, 260) to
	 * updatePosition. The offset at release goes to PhoneViewPrefs.saveViewY, and every event is
	 * consumed.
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

	private Context context;
}
