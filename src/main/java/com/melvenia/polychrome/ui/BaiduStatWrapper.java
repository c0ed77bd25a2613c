/*
 * Forwards activity resume, pause, event and startup calls to two statistics back ends,
 * StatService and StatisticsManager, and pushes MobileAgent data on exit. In the resume, pause and
 * init methods each back end call sits in its own try block, so an exception from one is swallowed
 * and the next call still runs. initStat is the setup call: it sets the channel, the send delay
 * and a once-a-day send strategy before StatisticsManager is initialised.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.melvenia.control.util.PrintLog;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.mobileagent.android.MobileAgent;

public class BaiduStatWrapper {

    public static void trackResume(Context ctx) {
        AppSettings.logDebug("onResume==" + ctx.getClass());
        // StatService is called first, and its failure is ignored so that StatisticsManager still
        // records the same resume.
        try {
            StatService.onResume(ctx);
        } catch (Exception e) {
        }
        try {
            StatisticsManager.getInstance().onResume(ctx);
        } catch (Exception e) {
        }
    }
    
    public static void trackPause(Context ctx) {
        AppSettings.logDebug("onPause==" + ctx.getClass());
        // Mirrors trackResume: each back end is notified separately, and one failing does not stop
        // the other.
        try {
            StatService.onPause(ctx);
        } catch (Exception e) {
        }
        try {
            StatisticsManager.getInstance().onPause(ctx);
        } catch (Exception e) {
        }
    }
    
    public static void trackEvent(Context ctx, String eventId) {
        AppSettings.logDebug("answerWay==" + eventId);
        try {
            // The label is always "pass" and the count always 1, whatever eventId is passed.
            StatService.onEvent(ctx, eventId, "pass", 1);
        } catch (Exception e) {
        }
    }
    
    public static void initStat(Context ctx) {
        try {
            // The channel comes from AppSettings. The three StatService settings share one try
            // block, so an exception stops the remaining settings but not StatisticsManager.init.
            StatService.setAppChannel(ctx, AppSettings.getChannelId(), true);
            StatService.setLogSenderDelayed(10);
            StatService.setSendLogStrategy(ctx, SendStrategyEnum.ONCE_A_DAY , 1, false);
        } catch (Exception e) {
        }
        try {
            StatisticsManager.getInstance().init(ctx);
        } catch (Exception e) {
        }
    }

    public static void trackExit(Context context) {
       PrintLog.i("BaiDuStatWrapper", "退出应用或按home触发事件");
        // This is the only call in the class with no try block, so an exception here reaches the
        // caller.
        MobileAgent.sendTimely(context, true);
    }
}
