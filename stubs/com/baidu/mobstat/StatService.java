package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu statistics SDK (the SDK and its server can't be had here). It keeps the
 * events, page visits and settings that the app hands it in memory instead of sending them.
 */
public class StatService {

    /** Each recorded event as "eventId|label|count", page visits as "resume|Page" and "pause|Page". */
    public static final List<String> events = new ArrayList<String>();
    public static String appChannel;
    public static int logSenderDelay;
    public static SendStrategyEnum sendStrategy;

    public static synchronized void onEvent(Context context, String eventId, String label, int count) {
        events.add(eventId + "|" + label + "|" + count);
    }

    public static synchronized void onResume(Context context) {
        events.add("resume|" + context.getClass().getSimpleName());
    }

    public static synchronized void onPause(Context context) {
        events.add("pause|" + context.getClass().getSimpleName());
    }

    public static void setAppChannel(Context context, String channel, boolean withChannel) {
        appChannel = withChannel ? channel : null;
    }

    public static void setLogSenderDelayed(int seconds) {
        logSenderDelay = seconds;
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean onlyWifi) {
        sendStrategy = strategy;
    }
}
