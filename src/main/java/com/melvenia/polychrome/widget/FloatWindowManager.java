/*
 * Holds one shared instance, created when the class loads, that adds and removes views through a
 * window manager and layout parameters kept in package-private fields. Each call does nothing when
 * a field it needs is null.
 */
package com.melvenia.polychrome.widget;

import android.view.View;
import android.view.WindowManager;

import com.melvenia.control.util.PrintLog;

public class FloatWindowManager {

	private static FloatWindowManager instance;
	static{
		instance = new FloatWindowManager();
	}
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams = null;
	
	public void addView(View view){
		// Any exception from adding the view is logged and swallowed, so the caller cannot tell
		// whether the view was attached.
		try{
            if(windowManager!=null &&layoutParams!=null){
                windowManager.addView(view, layoutParams);
            }
		}
		catch (Exception e) {
			PrintLog.i("devtag","WindowManager令牌出错");
			
		}
	}
	
	public void removeView(View view){
        if(windowManager==null){
            return;
        }
        if(view==null){
            return;
        }

        // A view that is not currently shown is left alone, so removing a detached view does
        // nothing.
        if (view.isShown()){
            windowManager.removeView(view);
        }

	}
	
}
