/*
 * Shows a MarkPhoneDialogView as a system-level window at the bottom centre of the screen. The
 * window is removed when the view reports it is finished, or 15 seconds after construction. The
 * timeout fires on the Timer's thread, so it only posts a message; the Handler, bound to the
 * constructing thread's looper, calls dismiss there.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

/**
* @ClassName: PhoneOverlayWindow
* @Description:窗体
 */
public class PhoneOverlayWindow{
    Context context;
    MarkPhoneDialogView markView;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    private final Timer timer = new Timer();
    private TimerTask timeoutTask;
    private String phoneNumber;
    Handler handler = new Handler(){
    	@Override
		public void handleMessage(Message msg) {
    		dismiss();
		}
    };

    public PhoneOverlayWindow(Context context,String phoneNumber) {
        this.context = context;
        this.phoneNumber = phoneNumber;
        initWindow();
    }

    private void initWindow() {
        /* Create status window manager. */
        windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ERROR draws above other apps and needs the system alert window permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        markView = new MarkPhoneDialogView(context,phoneNumber,new MarkPhoneDialogView.DismissListener() {
			
			@Override
			public void onFinished() {
				dismiss();
			}
		});
        // dismiss automatically after 15 seconds
        timeoutTask = new TimerTask() {
            @Override 
            public void run() {
            	Message message = new Message();
            	message.what = 1;
            	handler.sendMessage(message);
            }
        };
        // The 15000 ms timeout counts from construction, not from show.
        timer.schedule(timeoutTask,1000*15);
    }

    public void show() {

                    if (markView != null) {
                        windowManager.addView(markView, layoutParams);
                    }
    }

    /**
     * Can run twice, once from the listener and once from the timeout; the second call finds
     * markView null, and Timer.cancel has no effect on a timer that is already cancelled.
     * removeView runs only while the view is shown.
     */
    public void dismiss() {
    
                if (markView != null) {
                    if (markView.isShown()) {
                        windowManager.removeView(markView);
                    }
                    markView = null;
                }
                if(timer != null){
                	timer.cancel();
                	timeoutTask = null;
                }
    }



}
