/*
 * Shows a caller image panel whose image area is sized from the stored width when the view is
 * built. Both constructors inflate the image layout before initViews looks up its children.
 * showDefaultPicture loads the local copy of a picture address into the image and the surrounding
 * layout, and uses a bundled drawable when the file is missing or unreadable. reset clears the
 * image background.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.util.BitmapUtils;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.ui.R;

import java.io.File;
import java.io.FileInputStream;

/**
 * 展示来电彩像
 */
public class PhoneCallImgPlayView extends CallCaiRelativelayout {

	private ImageView playImage = null;
	LinearLayout defaultBgLayout;
	private TextView greetText;

	public PhoneCallImgPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.phone_call_play_img_layout, this);
		initViews(context);
	}

	public PhoneCallImgPlayView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, R.layout.phone_call_play_img_layout, this);
		initViews(context);
	}

	public void initViews(Context context) {
		// Integer division: a stored width of 720 gives 720*15/16 = 675 pixels of height.
		int width = Setting.loadWidth() * 15 / 16;
		playImage = (ImageView) findViewById(R.id.phone_call_play_img);
		greetText = (TextView)findViewById(R.id.greet_text_id);
		defaultBgLayout = (LinearLayout)findViewById(R.id.phone_default_bg);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
		playImage.setLayoutParams(lp2);
	}

	private void showFallbackBackground() {
		try {
			playImage.setBackgroundResource(R.drawable.default_show_small);
		} catch (Exception ex) {
		}
	}

	private void showDefaultPicture(String url) {
		String localPath = Setting.getLocalHighPath(url);
		File file = new File(localPath);

		try {
			// A missing file, or any exception while opening or decoding it, shows the bundled
			// drawable instead.
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				if (fis == null)
					return;

				Drawable d = Drawable.createFromStream(fis, "src");
				if (d != null) {
					playImage.setBackgroundDrawable(d);
				} else {
					showFallbackBackground();
				}
				// The stream is reopened because createFromStream has consumed the first one. A
				// failure in this second decode only prints the stack trace and leaves the layout
				// background unchanged.
				try{
					fis.close();
					fis = new FileInputStream(file);
					defaultBgLayout.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.decodeBitmapFive(fis)));
				}catch(Exception e){
					e.printStackTrace();
				}
				
			} else {
				showFallbackBackground();
			}
		} catch (Exception e) {
			showFallbackBackground();
		}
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
	}
}
