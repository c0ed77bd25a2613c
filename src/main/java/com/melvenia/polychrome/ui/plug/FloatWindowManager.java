/*
 * Keeps at most one small and one big floating window on screen, using static fields shared by
 * FloatWindowService and FloatWindowView. Each show method does nothing while its view reference
 * is non-null, and each hide method removes the view and clears the reference. Layout params are
 * created once and reused, so later shows keep the same settings. The small window's params object
 * is also handed to FloatWindowView, which moves the window by editing it.
 */
package com.melvenia.polychrome.ui.plug;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class FloatWindowManager {
    /**
     * 小悬浮窗View的实例
     */
    private static FloatWindowView smallWindow;
    
    /**
     * 大悬浮窗的实例
     */
    private static FloatBigWindow bigWindow;
    
    /**
     * 小悬浮窗View的参数
     */
    private static LayoutParams smallWindowParams;
    
    /**
     * 大悬浮窗View的参数
     */
    private static LayoutParams bigWindowParams;
    
    /**
     * 用于控制在屏幕上添加或移除悬浮窗
     */
    private static WindowManager windowManager;
    
    /**
     * 创建一个小悬浮窗。初始位置为屏幕的右部中间位置。
     * 
     * @param context
     *            必须为应用程序的Context.
     */
    @SuppressWarnings("deprecation")
    public static void showSmallWindow(Context context) {
        // Example on a 1080x1920 screen: the first show places the window at x=1080, y=960,
        // measured from the top-left because of the gravity. A later show reuses the params, so a
        // position set by dragging is kept.
        WindowManager wm = getWindowManager(context);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        if (smallWindow == null) {
            smallWindow = new FloatWindowView(context);
            if (smallWindowParams == null) {
                smallWindowParams = new LayoutParams();
                // A system overlay window type; adding it needs the overlay permission.
                smallWindowParams.type = LayoutParams.TYPE_PHONE;
                smallWindowParams.format = PixelFormat.RGBA_8888;
                // Touches outside the window pass through to the windows behind it, and it never
                // takes key focus.
                smallWindowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
                smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                // These static sizes are only set once the FloatWindowView constructor above has
                // run.
                smallWindowParams.width = FloatWindowView.width;
                smallWindowParams.height = FloatWindowView.height;
                smallWindowParams.x = screenWidth;
                smallWindowParams.y = screenHeight / 2;
            }
            // The view keeps this same params object, so dragging updates the shared position.
            smallWindow.setParams(smallWindowParams);
            wm.addView(smallWindow, smallWindowParams);
        }
    }
    
    /**
     * 将小悬浮窗从屏幕上移除。
     * 
     * @param context
     *            必须为应用程序的Context.
     */
    public static void hideSmallWindow(Context context) {
        // Only the view reference is dropped; smallWindowParams stays, for the next show.
        if (smallWindow != null) {
            WindowManager wm = getWindowManager(context);
            wm.removeView(smallWindow);
            smallWindow = null;
        }
    }
    
    /**
     * 创建一个大悬浮窗。位置为屏幕正中间。
     * 
     * @param context
     *            必须为应用程序的Context.
     */
    @SuppressWarnings("deprecation")
    public static void showBigWindow(Context context) {
        WindowManager wm = getWindowManager(context);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        if (bigWindow == null) {
            // FloatBigWindow.layoutWidth and layoutHeight are read only after this construction. Centring
            // example: a 1080 px screen with a 600 px window gives x = 240.
            bigWindow = new FloatBigWindow(context);
            if (bigWindowParams == null) {
                bigWindowParams = new LayoutParams();
                bigWindowParams.x = screenWidth / 2 - FloatBigWindow.layoutWidth / 2;
                bigWindowParams.y = screenHeight / 2 - FloatBigWindow.layoutHeight / 2;
                // No flags are set here, unlike the small window, so this window uses the default
                // focus and touch behaviour.
                bigWindowParams.type = LayoutParams.TYPE_PHONE;
                bigWindowParams.format = PixelFormat.RGBA_8888;
                bigWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                bigWindowParams.width = FloatBigWindow.layoutWidth;
                bigWindowParams.height = FloatBigWindow.layoutHeight;
            }
            wm.addView(bigWindow, bigWindowParams);
        }
    }
    
    /**
     * 将大悬浮窗从屏幕上移除。
     * 
     * @param context
     *            必须为应用程序的Context.
     */
    public static void hideBigWindow(Context context) {
        if (bigWindow != null) {
            WindowManager wm = getWindowManager(context);
            wm.removeView(bigWindow);
            bigWindow = null;
        }
    }
    
    /**
     * 判断大悬浮窗或者小悬浮窗是否显示。
     * 
     * @return 有一个显示的话就返回true，都没显示的话返回false。
     */
    public static boolean isFloatWindowShowing() {
        // Reports whether the static references are set, not whether the window system still holds
        // the views.
        return smallWindow != null || bigWindow != null;
    }
    
    /**
     * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
     * 
     * @param context
     *            必须为应用程序的Context.
     * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
     */
    private static WindowManager getWindowManager(Context context) {
        // The WindowManager of the first context passed in is cached and used for every later
        // call.
        if (windowManager == null) {
            windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }
    
}
