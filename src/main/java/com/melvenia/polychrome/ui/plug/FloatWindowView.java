/*
 * Small floating window that can be dragged with a finger. Its constructor inflates the layout and
 * publishes the window's size through static fields that FloatWindowManager reads. Dragging moves
 * the window by editing the shared LayoutParams passed in through setParams. A touch that ends
 * exactly where it started opens the big window in place of this one.
 */
package com.melvenia.polychrome.ui.plug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.melvenia.polychrome.ui.R;

import java.lang.reflect.Field;

/**
 * 自定义FloatWindowView
 */
public class FloatWindowView extends LinearLayout {
    
    /**
     * 记录当前悬浮窗的宽度
     */
    public static int width;
    
    /**
     * 记录当前悬浮窗的高度
     */
    public static int height;
    
    /**
     * 用于更新小悬浮窗的位置
     */
    private WindowManager windowManager;
    
    /**
     * 小悬浮窗的参数
     */
    private WindowManager.LayoutParams params;
    
    /**
     * 记录系统状态栏的高度
     */
    private static int statusBarHeight;
    
    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    private float rawX;
    
    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    private float rawY;
    
    /**
     * 记录手指按下时在小悬浮窗的View上的横坐标的值
     */
    private float touchOffsetX;
    
    /**
     * 记录手指按下时在小悬浮窗的View上的纵坐标的值
     */
    private float touchOffsetY;
    /**
     * The finger's position at ACTION_DOWN, used to tell a tap from a drag.
     */
    private float downRawX;
    private float downRawY;
    
    public FloatWindowView(Context context) {
        super(context);
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
        View view = findViewById(R.id.small_window_layout);
        // Read from the layout's declared size, so these are pixel values only when the layout
        // gives fixed dimensions rather than MATCH_PARENT or WRAP_CONTENT.
        width = view.getLayoutParams().width;
        height = view.getLayoutParams().height;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录必要数据，纵坐标的值都需要减去状态栏高度
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY() - getStatusBarHeight();
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移动时，更新小悬浮窗的位置
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，downRawX和rawX相等，且downRawY和rawY相等，则视为触发了单击事件。
                if (downRawX == rawX && downRawY == rawY) {
                    onSmallWindowClick();
                }
                break;
            default:
                break;
        }
        // Every touch event is consumed, whatever its action.
        return true;
    }
    
    /**
     * 将小悬浮窗的参数传入，用于更新小悬浮窗的位置。
     * 
     * @param params
     *            小悬浮窗的参数
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }
    
    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updatePosition() {
        // Example: finger at raw (600,900) with a 60 px status bar gives rawY 840; with a touch
        // offset of (20,30), the window moves to (580,810).
        params.x = (int)(rawX - touchOffsetX);
        params.y = (int)(rawY - touchOffsetY);
        // Errors from the window manager, such as the view not being attached, are ignored.
        try {
            windowManager.updateViewLayout(this, params);
        }
        catch (Exception e) {
        }
        
    }
    
    /**
     * 点击小悬浮窗执行显示大的悬浮窗
     */
    private void onSmallWindowClick() {
        // The big window is added before this one is removed, using this view's context.
        FloatWindowManager.showBigWindow(getContext());
        FloatWindowManager.hideSmallWindow(getContext());
    }
    
    /**
     * 用于获取状态栏的高度。
     * 
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // The height is cached in a static field, and 0 means not loaded yet. If the lookup fails,
        // it stays 0, so the lookup runs again on each call and touch coordinates get no offset.
        if (statusBarHeight == 0) {
            try {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimen = dimenClass.newInstance();
                Field field = dimenClass.getField("status_bar_height");
                int resourceId = (Integer) field.get(dimen);
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
    
}
