/*
 * Builds a call panel from a frame sized to 15/16 of Setting.loadWidth(), an image, a greeting
 * text and a background container. showDefaultPicture puts the picture stored for a URL into
 * playImage. It uses the bundled default drawable when the file is missing, cannot be decoded or
 * cannot be read, then also tries to decode a background for defaultBg. reset releases the video
 * player if one exists and clears the image and the frame.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.util.BitmapUtils;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.ui.R;

import java.io.File;
import java.io.FileInputStream;

public class PhoneCallVideoPlayView extends CallCaiRelativelayout {

	TextView greetText;
	CaiYinVideoPlayView videoPlayView;
	
	private FrameLayout playFrame = null;
	private ImageView playImage = null;
	LinearLayout defaultBg;
	
	public PhoneCallVideoPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, R.layout.phone_call_play_video_layout, this);
		initViews(context);
	}
	
	public PhoneCallVideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.phone_call_play_video_layout, this);
		initViews(context);
	}
	
	public void initViews(Context context){
		
		// Integer division: 720 gives 10800 / 16 = 675.
		int height = Setting.loadWidth() * 15 / 16;
		
		playFrame = (FrameLayout) findViewById(R.id.phone_call_video_play);
		playFrame.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height));
		defaultBg = (LinearLayout) findViewById(R.id.phone_default_bg);
		playImage = (ImageView) findViewById(R.id.phone_call_play_img);
		greetText = (TextView) findViewById(R.id.greet_text_id);
	}
	
	/**
	 * Any failure is ignored, leaving playImage unchanged.
	 */
	private void showDefaultBackground(){
		try {
	        playImage.setBackgroundResource(R.drawable.default_show_small);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Local path resolved through Setting.getLocalHighPath, as for videos.
	 */
	private void showDefaultPicture(String url){
		String localPath = Setting.getLocalHighPath(url);
		File file = new File(localPath);
		FileInputStream fips = null;
		try {
			if (!file.exists()) {
				showDefaultBackground();
				return;
			}
	 
			fips = new FileInputStream(file);
			if (fips == null) return;
	
			Drawable d = Drawable.createFromStream(fips, "src");
			if(d != null) {
				playImage.setBackgroundDrawable(d);
			} else {
				showDefaultBackground();
			}
		} catch (Exception e) {
			// Read errors return before the background step.
			showDefaultBackground();
			return;
		}
		
		try {
			// Reached only when the first block did not return early; a failure here leaves
			// defaultBg as it was.
			defaultBg.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.decodeBitmapFive(fips)));
		} catch (Exception e) {
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		if(videoPlayView != null){
			videoPlayView.releasePlayer();
		}

			if (this.playImage != null){
				this.playImage.setBackgroundDrawable(null);
			}
	
		if(playFrame != null) {
			try {
				// Removes whatever was added to the frame so it can be filled again.
				playFrame.removeAllViews();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
