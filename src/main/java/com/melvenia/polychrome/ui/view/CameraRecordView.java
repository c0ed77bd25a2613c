/*
 * Shows a live camera preview on a SurfaceView and records a video clip of at most ten seconds,
 * with record, confirm and delete buttons. The surface callbacks open the camera and start the
 * preview. Pressing record either runs RecordTask, which rebuilds the camera and MediaRecorder off
 * the UI thread and posts message 1 to handler, or stops the running recording directly. Message 1
 * arms a Timer that posts message 2 after maxDuration, and message 2 stops and releases everything
 * much as a manual stop does. The recording flag and the recorder, camera, timer and timerTask
 * fields are shared by the background task, the timer thread and the handler, and confirm dialogs
 * gate re-recording, deletion and exit.
 */
package com.melvenia.polychrome.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.diyrecord.DiyRecordHelper;
import com.melvenia.polychrome.diyrecord.ProgressView;
import com.melvenia.polychrome.ui.DIYRecordUploadActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppUtils;
import com.melvenia.polychrome.widget.DialogType;
import com.melvenia.polychrome.widget.MessageDialog;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机视频录像
 *
 */
public class CameraRecordView extends ActivityView implements
		SurfaceHolder.Callback, View.OnClickListener {
	/**
	 * Holds the dialog most recently built by showConfirmDialog; its button listeners dismiss it
	 * through this field, so each new dialog replaces the reference.
	 */
	MessageDialog dialog;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private MediaRecorder recorder;
	/**
	 * Becomes true only after recorder.start succeeds in RecordTask, and false after a manual
	 * stop, message 2 or a delete; toggleRecording and onPause choose their branch from it.
	 */
	private boolean recording = false;

	private ImageView recordButton;
	private ImageView sureButton, deleteButton;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Recording cap in milliseconds: 1000 * 10 = 10 000 ms, or 10 s. It serves both as the
	 * progress bar's total and as the Timer delay that posts the auto-stop message.
	 */
	private int maxDuration = 1000 * 10;
	private TextView recordingText;
	private ProgressView progressView;
	/**
	 * prepareRecorder fills these from the camera's picture size before it overrides that size
	 * with 640x480.
	 */
	int pictureWidth, pictureHeight;

	public CameraRecordView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_diyrecord;
	}

	@Override
	protected void onResult(int requestId, ResultUtil<?> result) {

	}

	@Override
	protected View createTitleView() {
		return createBackTitle(R.string.diy_record_title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	@Override
	protected void initData() {
		surfaceView = (SurfaceView) findViewById2(R.id.surface_view);
		recordButton = (ImageView) findViewById2(R.id.activity_diyrecord_record_iv);
		sureButton = (ImageView) findViewById2(R.id.activity_diyrecord_sure_iv);
		deleteButton = (ImageView) findViewById2(R.id.activity_diyrecord_dele_iv);
		recordingText = (TextView) findViewById2(R.id.recording_text);
		progressView = (ProgressView) findViewById2(R.id.activity_diyrecord_progress);
		// The bar's total matches the Timer delay, so a full bar lines up with the auto-stop.
		progressView.setTotalTime(maxDuration);
		surfaceHolder = surfaceView.getHolder();// SurfaceHolder是SurfaceView的控制接口
		surfaceHolder.addCallback(this);// 因为这个类实现了SurfaceHolder.Callback接口，所以回调参数直接this
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// Surface类型

		recordButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		// Confirm and delete start hidden and only appear after a recording stops.
		deleteButton.setVisibility(View.GONE);
		sureButton.setVisibility(View.GONE);
		recordingText.setText(R.string.start_record);
	}

	@Override
	protected void initEvents() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_diyrecord_record_iv:// 录制或暂停按钮
			// The record tap is ignored on a double click. While the progress view's list is
			// empty, recording toggles at once; otherwise a dialog with isRecordTipDialog set asks
			// first, and its confirm button calls toggleRecording.
			if (!AppUtils.isDoubleClick()) {
				if(progressView.getLinkedList().isEmpty()){
					toggleRecording();
				}else{
					String tip = activity.getString(R.string.diy_record_upload_view_toast_six);
					this.showConfirmDialog(tip, false, true);
				}
			}
			break;

		case R.id.activity_diyrecord_sure_iv:// 确定按钮
			// With an empty progress list only a toast is shown; otherwise the upload screen opens
			// and this screen finishes.
			if(progressView.getLinkedList().isEmpty()){
				ToastUtil.makeToast(activity, activity.getString(R.string.diy_record_upload_view_toast_seven)).show();
			}else{
				Intent intent = new Intent(activity, DIYRecordUploadActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
			break;

		case R.id.activity_diyrecord_dele_iv:// 删除按钮
			String tip = activity.getString(R.string.diy_record_upload_view_toast_eight);
			// isDeleted true makes the dialog's confirm button stop and release the recorder and
			// camera and delete the clip file.
			this.showConfirmDialog(tip, true, false);
			break;
		}
	}

	/**
	 * Starts recording off the UI thread because prepareRecorder reopens the camera and prepares
	 * the recorder; onPostExecute runs on the UI thread and handles the failure case.
	 */
	class RecordTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			return recordInBackground(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			closeIfNotStarted(result);
		}

		protected Boolean recordInBackground(Void... params) {
			// Drops any queued start message, so a stale one cannot arm a second timer.
			handler.removeMessages(1);
			boolean prepared = prepareRecorder();

			if (prepared) {
				try {
					recorder.start();
					// The flag is set only once start has succeeded; message 1 then updates the
					// views and arms the auto-stop timer through the handler.
					recording = true;
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					releaseRecorder();
					activity.runOnUiThread(new Runnable() {
						public void run() {
							ToastUtil.makeToast(activity, activity.getString(R.string.diy_record_upload_view_toast_five)).show();
						}
					});
					activity.finish();
					return false;
				}
			}else{
				releaseRecorder();
			}
			// A false result sends closeIfNotStarted into its toast-and-finish branch.
			return prepared;
		}

		protected void closeIfNotStarted(Boolean result) {
			if (!result) {
				ToastUtil.makeToast(activity, activity.getString(R.string.diy_record_upload_view_toast_five)).show();
				activity.finish();
			}
		}
	}

	/**
	 * The record button stays disabled until the new state settles. The stop branch re-enables it
	 * at its end, and the start branch waits for message 1. Removing messages 1 and 2 first stops
	 * a queued auto-stop or start from acting on the new state.
	 */
	public void toggleRecording() {
		recordButton.setEnabled(false);
		handler.removeMessages(1);
		handler.removeMessages(2);
		if (recording) {
			try {
				if (recorder != null) {
					// stop must come before release. camera.lock takes the camera back from
					// MediaRecorder, which got it through unlock in prepareRecorder, before the
					// camera is released.
					recorder.stop();
				}
				releaseRecorder();
				if (camera != null) {
					camera.lock();
				}

				recordButton.setSelected(false);
				progressView.setCurrentState(ProgressView.ProgressState.PAUSE);
				recording = false;

				releaseCamera();
				deleteButton.setVisibility(View.VISIBLE);
				sureButton.setVisibility(View.VISIBLE);
				recordingText.setText(R.string.start_record);
				recordButton.setEnabled(true);
			} catch (Exception e) {
				
			}

		} else {
			deleteButton.setVisibility(View.GONE);
			sureButton.setVisibility(View.GONE);
			// The start branch only hides the buttons; the recording flag stays false until
			// RecordTask's start succeeds.
			new RecordTask().execute(null, null, null);
		}

	}
	/**
	 * Message codes: 1 means recording started, 2 means stop (posted by the timer thread or
	 * onPause), and 3 means the camera failed to open (posted from prepareRecorder's background
	 * thread).
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				recordButton.setEnabled(true);
				recordButton.setSelected(true);
				deleteButton.setVisibility(View.GONE);
				sureButton.setVisibility(View.GONE);
				recordingText.setVisibility(View.VISIBLE);
				recordingText.setText(R.string.start_recording);
				// A TimerTask can be scheduled only once. releaseRecorder nulls timerTask and
				// timer, which runs inside prepareRecorder before each start, so every recording
				// gets a fresh task and Timer.
				if (timerTask == null) {
					// 到达最长录制时间后自动停止录制
					timerTask = new TimerTask() {
						@Override
						public void run() {
							// The timer thread posts message 2 instead of stopping directly, so
							// the stop and the view changes run on the handler.
							handler.removeMessages(2);
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						}
					};
					
				}
				
				if (timer == null)
					timer = new Timer();
				// With maxDuration 10 000, message 2 arrives about 10 s after message 1, unless
				// releaseRecorder cancels the timer first.
				timer.schedule(timerTask, maxDuration);

				progressView.refresh();
				progressView.setCurrentState(ProgressView.ProgressState.START);
			}else if(msg.what == 2){
				// Stop errors are swallowed here, so the recorder and camera are still released
				// and the buttons restored.
				try {
					if (recorder != null) {
						recorder.stop();
					}
				} catch (Exception e) {
					

				}
				releaseRecorder();

				try {
					if (camera != null) {
						camera.lock();
					}
					
				} catch (Exception e) {
					
				}

				releaseCamera();
				recordButton.setEnabled(true);
				recordButton.setSelected(false);
				deleteButton.setVisibility(View.VISIBLE);
				sureButton.setVisibility(View.VISIBLE);
				recordingText.setText(R.string.start_record);
				progressView.setCurrentState(ProgressView.ProgressState.PAUSE);
				recording = false;
			}
			// This is a separate if, not else-if; code 3 carries no state change, only a toast.
			if(msg.what == 3){
				ToastUtil.makeToast(activity, activity.getString(R.string.java_open_camera_failure)).show();
			}
			return true;
		}
	});
	/**
	 * Cancels the auto-stop timer along with the recorder, because a cancelled Timer cannot
	 * schedule again. recorder is nulled only if release does not throw; if it throws, the
	 * activity finishes.
	 */
	private void releaseRecorder() {// 释放录制器
		if (timer != null)
			timer.cancel();
		timerTask = null;
		timer = null;
		if (recorder != null) {
			try {
				recorder.release();
				recorder = null;
			} catch (Exception e) {
				activity.finish();
			}
		}
	}

	/**
	 * camera is nulled after release, so the next prepareRecorder or surfaceCreated opens a new
	 * one.
	 */
	private void releaseCamera() {// 释放摄像头
		if (camera != null) {
			try {
				camera.release();
				camera = null;
			} catch (Exception e) {
				activity.finish();
			}
		}
	}

	/**
	 * Tears down any recorder and camera, reopens the camera with a fixed 640x480 preview, then
	 * configures MediaRecorder. Configuration follows the order MediaRecorder requires: camera,
	 * sources, output format, encoders, sizes, output file, prepare. On failure it shows a toast
	 * (on the UI thread, as it runs in RecordTask's background), finishes the activity and returns false.
	 */
	@SuppressLint("NewApi")
	private boolean prepareRecorder() {
		boolean retValue = false;
		try {
			releaseRecorder();
			if (camera != null) {
				camera.lock();
			}
			releaseCamera();
		} catch (Exception e) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					ToastUtil.makeToast(activity, activity.getString(R.string.diy_record_upload_view_toast_five)).show();
				}
			});
			activity.finish();
			return retValue;
		}
		// If releaseCamera succeeded, camera is null here, so the camera is reopened and
		// reconfigured for every recording start.
		if (camera == null) {
			camera = DiyRecordHelper.openCamera();
			if (camera == null) {
				// This runs on RecordTask's background thread, so the failure toast goes through
				// handler message 3.
				handler.sendEmptyMessage(3);
				activity.finish();
				return retValue;
			}
			try {
				// Display rotation needs API 8; it turns the preview 90 degrees.
				if (getSdkVersion() >= 8) {
					camera.setDisplayOrientation(90);
				}
				Camera.Parameters parameters = camera.getParameters();
				Camera.Size size = parameters.getPictureSize();
				pictureWidth = size.width;
				pictureHeight = size.height;
				// Picture and preview are fixed at 640x480, the same size passed to setVideoSize
				// below.
				parameters.setPictureSize(640, 480); // 640 480
				parameters.setPreviewSize(640, 480);
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				parameters.setJpegQuality(80);
				camera.setParameters(parameters); // 在照相/录影之前被调用。
				camera.setPreviewDisplay(surfaceHolder); // 通过srufaceview显示取景画面
			} catch (Exception ex) {
				releaseRecorder();
				activity.runOnUiThread(new Runnable() {
					public void run() {
						ToastUtil.makeToast(activity, activity.getString(R.string.diy_record_upload_view_toast_five)).show();
					}
				});
				activity.finish();
				return retValue;
			}
		}
		try {
			
			recorder = new MediaRecorder(); // 创建mediarecorder对象
			// Step 1: Unlock and set camera to MediaRecorder
			camera.unlock();
			recorder.setCamera(camera);
			// Step 2: Set sources
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			// setOrientationHint needs API 9. The 90-degree hint matches the preview rotation, so
			// the saved clip plays upright.
			if (getSdkVersion() > 8) {
				recorder.setOrientationHint(90);
			}
			// Recorder-side caps: 10 000 ms and 5 * 1024 * 1024 = 5 242 880 bytes.
			recorder.setMaxDuration(10000);
			recorder.setMaxFileSize(5 * 1024 * 1024);
			if (getSdkVersion() >= 8) {
				// 5 242 880 bits per second; at that rate the video alone fills the 5 242 880-byte
				// cap after about 8 s (5 242 880 × 8 ÷ 5 242 880).
				recorder.setVideoEncodingBitRate(5 * 1024 * 1024); // 影片编码比特率 5M
			}
			recorder.setVideoSize(640, 480);
			recorder.setVideoFrameRate(30);// 影片编码每秒帧数
			// Step 4: Set output file
			recorder.setOutputFile(DiyRecordHelper
					.getRecordFile(2).toString());// 输出路径
			// Step 5: Set the preview output
			if (surfaceView != null) {
				// surfaceView is null after surfaceDestroyed or onPause, and then no preview
				// surface is set.
				recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
			}
			// Step 6: Prepare configured MediaRecorder
			recorder.prepare();
			retValue = true;
		} catch (Exception e) {
			releaseRecorder();
			activity.runOnUiThread(new Runnable() {
				public void run() {
					ToastUtil.makeToast(activity, activity.getString(R.string.diy_record_upload_view_toast_five)).show();
				}
			});
			activity.finish();
			return retValue;
		}
		return retValue;
	}

	private int getSdkVersion() {
		// Build.VERSION.SDK is a string. If it doesn't parse, the fallback of 3 skips every
		// version-gated call.
		int version = 3;
		try {
			String sdk = Build.VERSION.SDK;
			version = Integer.parseInt(sdk);
		} catch (Exception e) {
		}
		return version;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Only the holder is stored; prepareRecorder later uses it as the camera's preview
		// display.
		this.surfaceHolder = holder;
	}

	/**
	 * Opens the camera and starts the preview as soon as the surface exists, so the viewfinder
	 * shows before recording. Any earlier recorder and camera are released first, since the camera
	 * is opened again right after.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			releaseRecorder();
			if (camera != null) {
				camera.lock();
			}
			releaseCamera();
			this.surfaceHolder = holder;
			camera = DiyRecordHelper.openCamera();
		} catch (Exception e) {
			ToastUtil.makeLongToast(activity, activity.getString(R.string.java_open_camera_failure)).show();
			activity.finish();
			return;
		}
		if (camera == null) {
			ToastUtil.makeLongToast(activity, activity.getString(R.string.java_open_camera_failure)).show();
			activity.finish();
			return;
		}
		try {
			if (getSdkVersion() >= 8) {
				camera.setDisplayOrientation(90);
			}
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPictureSize(640, 480); // 640 480
			parameters.setPreviewSize(640, 480);
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			parameters.setJpegQuality(80);
			camera.setParameters(parameters); // 在照相/录影之前被调用。
			camera.setPreviewDisplay(holder); // 通过srufaceview显示取景画面
			camera.startPreview();
		} catch (Exception ex) {
			ToastUtil.makeLongToast(activity, activity.getString(R.string.java_open_camera_failure)).show();
			activity.finish();
			return;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			releaseRecorder();
			if (camera != null) {
				camera.lock();
			}
			releaseCamera();
		} catch (Exception e) {
			activity.finish();
		}
		surfaceView = null;
		if (surfaceHolder != null) {
			surfaceHolder = null;
		}
		if (recorder != null) {
			recorder = null;
		}

	}
	@Override
	public void onPause(){
		// While recording, message 2 runs the normal stop path, which resets the buttons and
		// progress; otherwise everything is released and the view references are dropped.
		if(recording){
			handler.removeMessages(2);
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
		else{
			try {
				releaseRecorder();
				if (camera != null) {
					camera.lock();
				}
				releaseCamera();
			} catch (Exception e) {
			}
			surfaceView = null;
			if (surfaceHolder != null) {
				surfaceHolder = null;
			}
			if (recorder != null) {
				recorder = null;
			}
		}
	}
	/**
	 * Same as onPause's idle branch; release errors are ignored, and the references are dropped
	 * anyway.
	 */
	public void releaseRecorderAndCamera(){
		try {
			releaseRecorder();
			if (camera != null) {
				camera.lock();
			}
			releaseCamera();
		} catch (Exception e) {
		}
		surfaceView = null;
		if (surfaceHolder != null) {
			surfaceHolder = null;
		}
		if (recorder != null) {
			recorder = null;
		}
	}
	public void showExitConfirm() {
		String tip = activity.getString(R.string.diy_record_upload_view_toast_nine);
		showConfirmDialog(tip, false, false);
	}
	
	/**
	 * Confirm behaviour: isRecordTipDialog true calls toggleRecording and keeps the screen open;
	 * otherwise isDeleted true stops and releases, deletes the clip and finishes; both false just
	 * finish, as used by showExitConfirm. Cancel only dismisses.
	 */
	private void showConfirmDialog(String content, final boolean isDeleted, final boolean isRecordTipDialog){
    	View.OnClickListener doing = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isRecordTipDialog){
					if(isDeleted){
						try {
							if (recorder != null) {
								recorder.stop();
							}
							releaseRecorder();
							if (camera != null) {
								camera.lock();
							}

							recordButton.setSelected(false);
							progressView.setCurrentState(ProgressView.ProgressState.PAUSE);
							progressView.refresh();
							recording = false;

							releaseCamera();
							// The file is deleted only if it exists, and the result of delete is
							// ignored.
							File file = new File(FileManager.getDiyRecordPath()  + "DIY_RECORD.mp4");
							if (file.exists()) {
								file.delete();
							}
							dialog.dismiss();
							activity.finish();
						} catch (Exception e) {
							activity.finish();
						}
					}else{
						dialog.dismiss();
						activity.finish();
					}
				}else{
					// toggleRecording runs before dismiss, so the new recording state is already
					// set when the dialog closes.
					toggleRecording();
					dialog.dismiss();
				}
			}
		};
		View.OnClickListener cancel = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		dialog = new MessageDialog(activity, "",
				DialogType.TIP, content, context
						.getResources()
						.getString(
								R.string.you_log_out_sure),doing,
						context.getResources()
						.getString(R.string.you_log_out_cancel),cancel);

		dialog.show();
    }
	
}
