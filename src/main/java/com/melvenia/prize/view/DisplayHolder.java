package com.melvenia.prize.view;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Display configurations
 *
 */
public class DisplayHolder {
    /**
     * present activity
     */
    private static Activity currentActivity = null;
    /**
     * These static fields are shared process-wide and keep 0 or null until assigned.
     */
    public static int displayFlag = 0;
    /**
     * display metrics
     */
    public static DisplayMetrics displayMetrics = null;
    /**
     * display width
     */
    public static int screenWidth = 0;
    /**
     * display height
     */
    public static int screenHeight = 0;



}
