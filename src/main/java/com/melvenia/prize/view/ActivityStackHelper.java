package com.melvenia.prize.view;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The prize screens' list of open activities; a screen that finishes takes itself off it.
 */
public class ActivityStackHelper {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static void removeActivity(Activity activity) {
        remove(activity);
    }
}
