/*
 * Replays the recorded clip from external storage and uploads it under a name the user types,
 * limited to 10 characters. The upload is two calls on one worker thread that share a transaction
 * ID: diyData sends the name, and diyContent then sends the file. Their outcome reaches handler as
 * message 1 (failure, with text) or 2 (success, which finishes the screen). Button taps and player
 * callbacks post codes 77, 96 and 98, which show or hide the play button and hint image.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.CaiYinVideoPlayView;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.DialogControl;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

/**
 * Plays back the recorded clip and uploads it under a user-entered name. Worker threads never
 * touch views directly; they post message codes to handler.
 */
public class DiyRecordView extends ActivityView implements View.OnClickListener {
	
	private CaiYinVideoPlayView	videoPlayView;
	private EditText nameEditText;
	private Button submitButton;
	private Button playButton;
	private ImageView hintImageView;
	private CommonLoadingView loadingView;
	/**
	 * Container shown together with loadingView while an upload runs.
	 */
	RelativeLayout feedbackLoadingLayout;
	
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_play_diyrecord;
	}

	public DiyRecordView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		this.nameEditText = (EditText) this.findViewById2(R.id.activity_play_diyrecord_name_et);
		this.submitButton = (Button) this.findViewById2(R.id.activity_play_diyrecord_sub_btn);
		videoPlayView = (CaiYinVideoPlayView) findViewById2(R.id.activity_play_record_playview);
		hintImageView = (ImageView) this.findViewById2(R.id.activity_play_record_hint_iv);
		playButton = (Button) this.findViewById2(R.id.activity_play_record_play_btn);
		// Default name: at 14:05:09 it becomes "diy-140509", exactly the 10-character limit
		// enforced below.
		this.nameEditText.setText("diy-" + DateUtil.getCurrentTime("HHmmss"));
		this.nameEditText.setSelection(this.nameEditText.getText().length());
		feedbackLoadingLayout = (RelativeLayout) this.findViewById2(R.id.feedback_loading_id);
		loadingView = (CommonLoadingView) this.findViewById2(R.id.common_loading_view);
		videoPlayView.setVideoPlayListener(new PlayListener());
		this.nameEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					// Over 10 characters, the text is cut to its first 10 and the keyboard is
					// hidden. setText fires this callback again with 10 characters, which passes
					// the check, so it does not loop. Example: pasting "diy-1405091" (11
					// characters) leaves "diy-140509". Any exception is swallowed.
					if(DiyRecordView.this.nameEditText.getText().toString().length()>10){
						AppSettings.showError(activity.getString(R.string.diy_record_upload_view_toast_one));
						DiyRecordView.this.nameEditText.setText(s.subSequence(0,10));
						DiyRecordView.this.nameEditText.setSelection(DiyRecordView.this.nameEditText.getText().toString().length());
						InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(DiyRecordView.this.nameEditText.getWindowToken(), 0);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
			
		});
	}
	
	@Override
	protected void initEvents() {
		this.videoPlayView.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		this.playButton.setOnClickListener(this);
	}

	@Override
	protected void onResult(int requestId, ResultUtil<?> result) {
	}

	@Override
	protected View createTitleView() {
	    return createBackTitle(R.string.diy_record_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through onBackPressed, so the activity's own back handling runs.
                activity.onBackPressed();
            }
        });
	}
	/**
	 * Plays only when external storage is mounted. reset, setDataSource, prepare and start run on
	 * a new thread so prepare does not block the UI thread. Each play restarts from the beginning
	 * because of reset. The path is the same one the upload sends.
	 */
	private void playRecordedVideo(boolean check){
		if(isSdCardMounted()){
			AppSettings.logInfo("SD卡存在");
			new Thread(new Runnable() {
				@Override
				public void run() {
					videoPlayView.reset();
					videoPlayView.setDataSource(FileManager.getDiyRecordPath() + "DIY_RECORD.mp4");
					videoPlayView.prepare();
					videoPlayView.start();
				}
			}).start();
		}else{
			AppSettings.logDebug("SD卡不存在，所以无法下载");
			Toast.makeText(activity, activity.getString(R.string.diy_record_upload_view_toast_two), Toast.LENGTH_LONG).show();
		}
		
	}
	/**
	 * 检查SD卡是否可用
	 */
	private boolean isSdCardMounted(){
		// Only MEDIA_MOUNTED passes; a read-only mount counts as unavailable.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				// 77 (playback finished or surface destroyed) shows both; 96 (paused) shows only
				// the play button; 98 (about to play) hides both.
				case 77:
					playButton.setVisibility(View.VISIBLE);
					hintImageView.setVisibility(View.VISIBLE);
					break;
				case 96:
					playButton.setVisibility(View.VISIBLE);
					break;
				case 98:
					playButton.setVisibility(View.GONE);
					hintImageView.setVisibility(View.GONE);
					break;
				//提交失败
				case 1:
					hideLoadingView();
					String errorMsg = (String)msg.obj;
					// The worker thread already fills in a fallback text, so this generic toast
					// covers only a blank message.
					if(StringUtil2.isBlank(errorMsg)){
						Toast.makeText(activity, activity.getString(R.string.toast_submit_feedback_fail),
				                Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(activity, errorMsg,
				                Toast.LENGTH_SHORT).show();
					}
					break;
				//提交成功
				case 2:
					hideLoadingView();
					Toast.makeText(activity, activity.getString(R.string.java_upload_success),
		                    Toast.LENGTH_SHORT).show();
					activity.finish();
					break;
				default:
					break;
			}
			return true;
		}
	});
	private void showLoading(){
		loadingView.show();
		feedbackLoadingLayout.setVisibility(View.VISIBLE);
	}
	private void hideLoadingView(){
		loadingView.hide();
		feedbackLoadingLayout.setVisibility(View.GONE);
	}
	private void uploadDiyRecord(){
		final String name = nameEditText.getText().toString();
		// A blank name stops the upload before the loading view appears.
		if(StringUtil2.isBlank(name)){
			ToastUtil.makeLongToast(activity, activity.getString(R.string.diy_record_upload_view_toast_four)).show();
			return;
		}
		// ARGB colour: alpha 0x88 = 136 of 255 over black, a semi-transparent dim.
		loadingView.setBackgroundColor(Color.parseColor("#88000000"));
		loadingView.setGreyLoadingText(R.string.commiting_loading);
        showLoading();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				CaiYinMarketBiz bz = new CaiYinMarketBiz(activity);
				// One ID, formed from the date-time plus the phone number, is passed to both calls
				// so the name and the file are tied together.
				String transcationID = UTCCode.getDateTime() + AppSettings.getPhoneNum();
				// The name is XML-escaped before sending. A null or unsuccessful result posts
				// message 1 with the server's text, or diy_upload_fail if that text is empty, and
				// the file is not sent.
				ResultEntity entity = bz.diyData("1", transcationID, AppSettings.escapeXml(name), "1");
				if(entity == null || entity.isSuccessed() == false){
					String errorMsg = "";
					if(entity == null || entity.getResMsg() == null || entity.getResMsg().equals("")){
						errorMsg = context.getResources().getString(R.string.diy_upload_fail);
					}else{
						errorMsg = entity.getResMsg();
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = errorMsg;
					handler.sendMessage(msg);
					return ;
				}
				// Sends the file under the same ID. Success posts 2; failure posts 1 with the
				// server's text, or diy_data_tip as the fallback.
				ResultEntity resultEntity = bz.diyContent("1", transcationID, FileManager.getDiyRecordPath() + "DIY_RECORD.mp4");
				if(resultEntity != null && resultEntity.isSuccessed()){
					handler.sendEmptyMessage(2);
				}else{
					String errorMsg = "";
					if(resultEntity == null || resultEntity.getResMsg() == null || resultEntity.getResMsg().equals("")){
						errorMsg = context.getResources().getString(R.string.diy_data_tip);
					}else{
						errorMsg = resultEntity.getResMsg();
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = errorMsg;
					handler.sendMessage(msg);
					return ;
				}
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_play_diyrecord_sub_btn:
				this.uploadDiyRecord();
				break;
			case R.id.activity_play_record_playview:
				// A tap on the video only pauses it, and only while playing; resuming goes through
				// the play button, which starts over.
				if (videoPlayView != null && videoPlayView.isPlaying()) {
					videoPlayView.pause();
					handler.sendEmptyMessage(96);
				}
				break;
			case R.id.activity_play_record_play_btn:
				// Hides the play button and hint before playback starts.
				handler.sendEmptyMessage(98);
				playRecordedVideo(false);
				break;
			default:
				break;
		}
	}
	@Override
	public void onPause() {
		// Pauses and shows the play button again; the player is released only through
		// releasePlayer.
		if (videoPlayView.isPlaying()) {
			videoPlayView.pause();
			handler.sendEmptyMessage(96);
		}
	}
	public void releasePlayer() {
		if (videoPlayView != null) {
			videoPlayView.release();
		}
	}
	/**
	 * Adapts the player's callbacks. onPlaybackCompleted and onSurfaceDestroyed both restore the
	 * play button and the hint. onPlaybackError shows a toast and closes the screen.
	 */
	class PlayListener implements DialogControl{
		@Override
		public void onPlaybackCompleted() {
			handler.sendEmptyMessage(77);
		}
		@Override
		public void onSurfaceDestroyed() {
			handler.sendEmptyMessage(77);
		}
		@Override
		public void onPlaybackError() {
			ToastUtil.makeLongToast(activity, activity.getString(R.string.diy_record_upload_view_toast_three)).show();
			activity.finish();
		}
	}
	
}
