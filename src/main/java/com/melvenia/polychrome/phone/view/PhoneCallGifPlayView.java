/*
 * Shows a default caller picture in an incoming-call panel and reacts to the call being accepted
 * or rejected. Both constructors inflate the GIF layout before initViews looks up and sizes its
 * children. onAccept goes through showDefaultContent, which shows either the stored system default
 * picture or a bundled drawable. onReject hides the picture, and reset clears the backgrounds and
 * releases the GIF view.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.util.BitmapUtils;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.phone.callview.CallActionListener;
import com.melvenia.polychrome.phone.view.gif.GifView;
import com.melvenia.polychrome.ui.R;

import java.io.File;
import java.io.FileInputStream;

/**
 * 展示来电彩像GIF图片
 * 
 */
public class PhoneCallGifPlayView extends CallCaiRelativelayout implements CallActionListener{
	private ImageView playImage ;
	private GifView gifView = null;
	FrameLayout playLayout;
	LinearLayout defaultBgLayout;
	TextView greetText;
	public PhoneCallGifPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.phone_call_play_gif_layout, this);
		initViews(context);
	}

	public PhoneCallGifPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, R.layout.phone_call_play_gif_layout, this);
		initViews(context);
	}
	
	public void initViews(Context context) {
		// The play area's height is 15/16 of the stored width, using integer division: a width of
		// 1080 gives 16200/16 = 1012.
		int width = Setting.loadWidth()*15/16;
		gifView = (GifView) findViewById(R.id.phone_call_play_gif);
		gifView.setGifImageType(GifView.GifType.ANIMATION);
		playLayout = (FrameLayout) findViewById(R.id.phone_call_play);
		defaultBgLayout = (LinearLayout)findViewById(R.id.phone_default_bg);
		greetText = (TextView)findViewById(R.id.greet_text_id);
		playImage  = (ImageView) findViewById(R.id.phone_call_play_img);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
		// The frame and both of its children get the same height, so the GIF and the still image
		// cover the same area.
		playLayout.setLayoutParams(lp);
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width);
		gifView.setLayoutParams(lp2);
		playImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width));
	}

	/**
	 * 设置默认文件
	 */
	public void showDefaultContent() {
		try {
			playImage.setVisibility(View.VISIBLE);
			// A null or empty default address falls back to the bundled small drawable without
			// reading any file.
			if (Setting.loadSystemDefaultUrl() != null && !Setting.loadSystemDefaultUrl().equals("")) {
				showDefaultPicture(Setting.loadSystemDefaultUrl());
			}else {
				showFallbackBackground();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showFallbackBackground() {
		try {
			playImage.setBackgroundResource(R.drawable.default_show_small);
		} catch (Exception ex) {
		}
	}
	
	private void showDefaultPicture(String url){
		String localPath = Setting.getLocalHighPath(url);
		File file = new File(localPath);
		FileInputStream fis = null;
		// A missing file or an exception while opening or decoding shows the bundled drawable and
		// returns. A drawable that decodes to null also shows the bundled drawable, but still
		// reaches the background step below.
		if (file.exists()) {
			try {
				fis = new FileInputStream(file);
				if (fis == null) return;
				Drawable d = Drawable.createFromStream(fis, "src");
				if (d != null) {
					playImage.setBackgroundDrawable(d);
				} else {
					showFallbackBackground();
				}
			} catch (Exception e) {
				showFallbackBackground();
				return;
			} 
		}else{
			showFallbackBackground();
			return;
		}
		// The file is opened again because Drawable.createFromStream has already read the first
		// stream. The second read is decoded by BitmapUtils for the surrounding layout's
		// background, and any failure leaves that background as it was.
		try{
			fis.close();
			fis = new FileInputStream(file);
			defaultBgLayout.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.decodeBitmapFive(fis)));
		}catch(Exception e){
			
		}
		
	}

	@Override
	public void onAccept() {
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
		if(defaultBgLayout != null) {
			defaultBgLayout.setBackgroundDrawable(null);
		}
	}
}
