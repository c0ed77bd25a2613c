/*
 * Shows an incoming-call panel with a video for the given CaiXiangShowingObject, plus the caller's
 * name, number, area and avatar in callView. callView is inflated on its own and added to
 * playFrame at the end of showCaiXiang. The code falls back to showDefaultImage in several cases:
 * the object's URL is empty, no local path is found, setVideoPath returns false, or the player
 * reports a failure. showDefaultImage hides callView and shows the picture for
 * Setting.loadSystemDefaultUrl() in playImage. If that picture cannot be shown, it asks the
 * presenter to close. reset releases the player and detaches the views so the panel can be filled
 * again.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.polychrome.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.phone.callview.CallStateListener;
import com.melvenia.polychrome.phone.callview.CallViewPresenter;
import com.melvenia.polychrome.phone.utils.MarqueeText;
import com.melvenia.polychrome.phone.utils.PhoneViewPrefs;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AvatarLoader;
import com.melvenia.polychrome.widget.CircularImage;

import java.io.File;
import java.io.FileInputStream;

/**
 * 来电时显示彩像视频的容器view
 */
public class PhoneCallSystemVideoPlayView extends CallCaiRelativelayout {
	
	/**彩像视频播放view*/
	CaiYinVideoPlayView videoPlayView;
	/**代理的显示view*/
	View callView;
	/**彩像的界面view的代理*/
	CallViewPresenter callViewListener;
	/**
	 * Kept for avatar loading, saving the drag position and creating the video player.
	 */
	private Context context;
	/**container view*/
	private FrameLayout playFrame = null;
	/**彩像为空时显示默认图片*/
	private ImageView playImage = null;
	private CircularImage avatar;
	private LinearLayout videoContainer;
	TextView greetText;
	private MarqueeText callerName, areaText, numberText;
	private ImageView closeButton;
	/**
	 * Finger Y inside this view at ACTION_DOWN; subtracting it from the raw screen Y keeps the
	 * window's top the same distance above the finger instead of jumping to it.
	 */
	int touchStartY = 0;
	// 拖动来电窗口
	View.OnTouchListener dragTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Example: the finger goes down at y=40 inside the view and moves to raw Y 300, so
			// updatePosition(0, 260) is called. On release, the last such value is stored through
			// PhoneViewPrefs.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchStartY = (int) event.getY();
					break;
				case MotionEvent.ACTION_UP:
					PhoneViewPrefs.saveViewY(context, (int) (event.getRawY() - touchStartY));
					break;
				case MotionEvent.ACTION_MOVE:
					// Needs the presenter stored by showCaiXiang.
					callViewListener.updatePosition(0, (int) (event.getRawY() - touchStartY));
					break;
				default:
					break;
			}
			// Returning true for every action keeps MOVE and UP events coming after DOWN.
			return true;
		}
	};
	
	public PhoneCallSystemVideoPlayView(Context context) {
		super(context);
		this.context = context;
		// Attaching the layout to this view lets initViews find its children with findViewById.
		inflate(context, R.layout.phone_call_system_play_video_layout, this);
		initViews(context);
	}

	public PhoneCallSystemVideoPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflate(context, R.layout.phone_call_system_play_video_layout, this);
		initViews(context);
	}

	public PhoneCallSystemVideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.phone_call_system_play_video_layout, this);
		initViews(context);
	}
	
	public void initViews(Context context){
		// The frame and callView share this height, 15/16 of Setting.loadWidth() with integer
		// division; 1080 gives 16200 / 16 = 1012.
		int height = Setting.loadWidth() * 15 / 16;
		
		playFrame = (FrameLayout) findViewById(R.id.phone_call_video_play);
		playFrame.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
		playImage = (ImageView) findViewById(R.id.phone_call_play_img);
		
		// Inflated with no parent, so it appears only once showCaiXiang adds it to playFrame; its
		// children are looked up through callView, not this view.
		callView = View.inflate(context, R.layout.system_call_view_layout, null);
		avatar = (CircularImage) callView.findViewById(R.id.activity_userinfo_icon);
		videoContainer = (LinearLayout) callView.findViewById(R.id.system_call_view_layout_video);
		callView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
		greetText = (TextView) callView.findViewById(R.id.greet_text_id);
		
		callerName = (MarqueeText) callView.findViewById(R.id.caller_name);
		areaText = (MarqueeText) callView.findViewById(R.id.haomaguishudi);
		numberText = (MarqueeText) callView.findViewById(R.id.number_id);
		
		closeButton = (ImageView) callView.findViewById(R.id.close_telphone_view);
		// All three tap targets ask the presenter to close, and the presenter is only set by
		// showCaiXiang.
		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callViewListener.onCloseRequested();
			}
		});
		
		playFrame.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callViewListener.onCloseRequested();
			}
		});
		
		callView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callViewListener.onCloseRequested();
			}
		});
	}
	
	@Override
	public void showContact(ContactInfo contact) {
		// contact must be non-null.
		numberText.setText(contact.contactnum);
		callerName.setText(contact.contactname);
	}
	
	@Override
	public void showContactAvatar(String photoType, String photoUri) {
		AvatarLoader.loadAvatar(photoType, photoUri, avatar, context);
	}
	
	@Override
	public void showNumberArea(String area) {
		// A null area is shown as "(null)" by string concatenation.
		areaText.setText("(" + area + ")");
	}
	
	/**
	 * 判断彩像数据是否有效 有效就播放彩像视频 否则显示默认图片
	 */
	@Override
	public void showCaiXiang(CaiXiangShowingObject caiXiang,
			CallViewPresenter listener) {
		// Stored for the click handlers, dragging and closeCallView.
		callViewListener = listener;

		// Starting empty sends any invalid input to the default-image branch below.
		String path = "";
		// 检查彩像的url是不是有效的 如果无效 显示默认图片
		if(caiXiang != null && caiXiang.getUrl() != null && !caiXiang.getUrl().equals("")) {
			
			String greetTextStr = caiXiang.getGreeting();
			greetText.setText(greetTextStr);
			// The player is created only when this local path is non-empty, so a non-empty path
			// below always has a player.
			path = Setting.getLocalHighPath(caiXiang.getUrl());//获取彩像视频存放的地址
			if (path != null && !path.equals("")) {
				
				videoPlayView = new CaiYinVideoPlayView(context);
				
				// Both the player's onPlaybackError and its onPlayFailed fall back to the default
				// picture.
				videoPlayView.setVideoPlayListener(new FallbackPlayListener());
				videoPlayView.setFormCall(true);
				videoPlayView.setPlayError(new CaiYinVideoPlayView.PlayErrorListener() {

					@Override
					public void onPlayFailed() {
						showDefaultImage();
					}
				});
			}
		}
		// The same test as above, so videoPlayView is non-null in this branch.
		if(path != null && !path.equals("")) {
			callView.setVisibility(View.VISIBLE);
			playImage.setVisibility(View.GONE);
			// callView is made visible before the player goes into its video container.
			videoContainer.addView(videoPlayView);
			// A false result is handled like a playback failure.
			boolean isHaoKan = videoPlayView.setVideoPath(path);
			if(!isHaoKan) {
				showDefaultImage();
			}
		} else {
			showDefaultImage();
		}

		// Added in every case, even when hidden; reset must run before the next showCaiXiang,
		// because addView throws when callView already has a parent.
		playFrame.addView(callView);

	}
	
	/**
	 * May be called from the player's callbacks; an empty default URL closes the panel, and any
	 * exception is printed, not thrown.
	 */
	public void showDefaultImage() {
		try {
			callView.setVisibility(View.GONE);
			playImage.setVisibility(View.VISIBLE);
	
			String url = Setting.loadSystemDefaultUrl();
			if (url == null || url.equals("")) {
				closeCallView();
				return;
			}
	
			showDefaultPicture(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Any exception, including a missing presenter, is swallowed.
	 */
	private void closeCallView() {
		try {
			callViewListener.onCloseRequested();
		} catch (Exception e) {
		}
	}
	
	// 显示空彩像的背景图
	private void showDefaultPicture(String url) {
		// The default picture's local path is derived the same way as the video's.
		String localPath = Setting.getLocalHighPath(url);
		File file = new File(localPath);
		try {
			if (!file.exists()) {
				closeCallView();
				return;
			}

			FileInputStream fips = new FileInputStream(file);
			if (fips == null)
				return;

			// A null Drawable means the file could not be decoded, which closes the panel like a
			// missing file.
			Drawable d = Drawable.createFromStream(fips, "src");
			if (d != null) {
				playImage.setBackgroundDrawable(d);
				return;
			} else {
				closeCallView();
				return;
			}
		} catch (Exception e) {
			// Read errors also close the panel.
			closeCallView();
			return;
		}
	}
	
	@Override
	public void reset() {
		// The player is released before its views are removed.
		super.reset();
		if(videoPlayView != null){
			videoPlayView.releasePlayer();
		}
		if (playImage != null){
			playImage.setBackgroundDrawable(null);
		}
		if(playFrame != null) {
			try {
				playFrame.removeAllViews();
				// videoContainer sits inside callView rather than playFrame, so it needs its own
				// clearing for the next player to be added.
				videoContainer.removeAllViews();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Only the error callback acts; completion and surface destruction are ignored.
	 */
	class FallbackPlayListener implements CallStateListener {

		@Override
		public void onPlaybackCompleted() {

		}

		@Override
		public void onSurfaceDestroyed() {

		}

		@Override
		public void onPlaybackError() {
			showDefaultImage();
		}

	}
}
