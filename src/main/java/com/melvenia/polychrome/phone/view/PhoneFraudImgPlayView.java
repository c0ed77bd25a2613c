/*
 * Shows a number marked as harassment or fraud during a call: a greeting, number, area and avatar
 * over a background in fraudFrame. showHarass stores the presenter and picks text and images from
 * the HarassMobile. Types containing "custom" get bundled drawables. Other types start background
 * and thumbnail downloads, each falling back to a bundled drawable when its URL is blank or no
 * bitmap comes back. Taps on the close button or the frame ask the presenter to close, and reset
 * only calls the parent's reset.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.download.Interface.IGetImageComplete;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.phone.callview.CallViewPresenter;
import com.melvenia.polychrome.phone.utils.PhoneViewPrefs;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AvatarLoader;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.CircularImage;

public class PhoneFraudImgPlayView extends CallCaiRelativelayout {
	
	FrameLayout fraudFrame;
	private TextView greetText;
	private TextView areaText;
	private TextView numberText;
	private ImageView closeButton;
	private CircularImage avatar;
	private CallViewPresenter callViewListener;
	/**
	 * Finger Y inside this view at ACTION_DOWN, subtracted from raw screen Y while dragging.
	 */
	int touchStartY = 0;
	// 拖动来电窗口
	View.OnTouchListener dragTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Example: down at y=25, then raw Y 500 gives updatePosition(0, 475); the value at
			// release is stored through PhoneViewPrefs.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchStartY = (int) event.getY();
					break;
				case MotionEvent.ACTION_UP:
					PhoneViewPrefs.saveViewY(context, (int) (event.getRawY() - touchStartY));
					break;
				case MotionEvent.ACTION_MOVE:
					callViewListener.updatePosition(0, (int) (event.getRawY() - touchStartY));
					break;
				default:
					break;
			}
			return true;
		}
	};
	/**
	 * Used for string resources, image loading, avatar loading and saving the drag position.
	 */
	private Context context;
	
	/**
	 * 系统骚扰电话拦截的时候的图片显示部分
	 */
	public PhoneFraudImgPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflate(context, R.layout.windom_fraud, this);
		initViews(context);
	}

	public PhoneFraudImgPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.windom_fraud, this);
		initViews(context);
	}

	public PhoneFraudImgPlayView(Context context) {
		super(context);
		this.context = context;
		inflate(context, R.layout.windom_fraud, this);
		initViews(context);
	}

public void initViews(Context context){
		
		// 15/16 of Setting.loadWidth(); 1080 gives 1012.
		int height = Setting.loadWidth() * 15 / 16;
		
		fraudFrame = (FrameLayout) findViewById(R.id.windom_fraud_fl);
		avatar = (CircularImage) findViewById(R.id.activity_userinfo_icon);
		
		greetText = (TextView) findViewById(R.id.greet_text_id);
		
		fraudFrame.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
		
		areaText = (TextView) findViewById(R.id.haomaguishudi);
		numberText = (TextView) findViewById(R.id.number_id);
		
		closeButton = (ImageView) findViewById(R.id.close_telphone_view);
		// The presenter is only set by showHarass, so these taps depend on it having run.
		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callViewListener.onCloseRequested();
			}
		});
		
		fraudFrame.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callViewListener.onCloseRequested();
			}
		});
		
	}

	/**
	 * 显示骚扰电话的内容
	 */
	@Override
	public void showHarass(HarassMobile mobile, CallViewPresenter listener) {
		// mobile must be non-null.
		callViewListener = listener;

		// A non-blank description wins; otherwise the marked-number text resource is followed
		// directly by typeName, with no separator added.
		if(!StringUtil2.isBlank(mobile.mobileDes)) {
			greetText.setText(mobile.mobileDes);
		} else {
			String temp = context.getString(R.string.phone_fraud_imgplay_view_this_number_already_mark) + mobile.typeName;
			greetText.setText(temp);
		}

		// Matches "custom" anywhere in typeId, e.g. "user_custom_1"; typeId must be non-null.
		if (mobile.typeId.contains("custom")) {
			fraudFrame.setBackgroundResource(R.drawable.fraud_bg);
			avatar.setImageResource(R.drawable.custom_cate_icon);
		}
		else {
			
			// Both tasks are created with tag 0 before the URLs are checked, but each runs only
			// when its URL is not blank.
			AsyncLoadImageTask backgroundTask = new AsyncLoadImageTask(context, 0, new IGetImageComplete() {				
				@Override
				public void onGetImageComplete(int downImageTag, Bitmap bitmap) {					
					// A null bitmap falls back to the bundled fraud background.
					if (bitmap != null) {	
						PhoneFraudImgPlayView.this.fraudFrame.setBackgroundDrawable(new BitmapDrawable(bitmap));									
					} else {
						PhoneFraudImgPlayView.this.fraudFrame.setBackgroundResource(R.drawable.fraud_bg);						
					}					
				}
			},null);		

			AsyncLoadImageTask thumbnailTask = new AsyncLoadImageTask(context, 0, new IGetImageComplete() {				
				@Override
				public void onGetImageComplete(int downImageTag, Bitmap bitmap) {					
					if (bitmap != null) {	
						PhoneFraudImgPlayView.this.avatar.setImageBitmap(bitmap);										
					} else {
						PhoneFraudImgPlayView.this.avatar.setImageResource(R.drawable.mark_delf_bg);						
					}					
				}
			},null);
			
			// A blank URL sets the fallback at once without starting a download.
			if (!StringUtil2.isBlank(mobile.typeBackgroundUrl)) {
				backgroundTask.execute(mobile.typeBackgroundUrl);
			}
			else {				
				PhoneFraudImgPlayView.this.fraudFrame.setBackgroundResource(R.drawable.fraud_bg);
			}

			if (!StringUtil2.isBlank(mobile.typeThumbnailUrl)) {
				thumbnailTask.execute(mobile.typeThumbnailUrl);
			}
			else {		
				PhoneFraudImgPlayView.this.avatar.setImageResource(R.drawable.mark_delf_bg);
			}
		}
	}
	
	@Override
	public void showContact(ContactInfo contact) {
		// Only the number is shown; the contact's name is not used here.
		numberText.setText(contact.contactnum);
		
	}
	
	@Override
	public void showNumberArea(String area) {
		// Shown in parentheses; a null area becomes "(null)".
		areaText.setText("(" + area + ")");
	}
	
	@Override
	public void showContactAvatar(String photoType, String photoUri) {
		AvatarLoader.loadAvatar(photoType, photoUri, avatar, context);
	}
	
	@Override
	public void reset() {
		super.reset();
	}	
}
