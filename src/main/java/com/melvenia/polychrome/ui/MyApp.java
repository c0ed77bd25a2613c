/*
 * Prepares the process on start: stores itself as the singleton, sets up crash reporting, jobs,
 * settings, screen metrics, version info and network type, then boots the app and schedules a
 * one-shot update alarm. cancelUpdateAlarm removes that alarm, using the PendingIntent that
 * startUpdateAlarm stored.
 */
package com.melvenia.polychrome.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.network.NetworkStatus;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.util.client.AppConfigDP;
import com.melvenia.exception.CrashHandler;
import com.melvenia.exception.ExceptionCrashService;
import com.melvenia.pay.PaySdk;
import com.melvenia.polychrome.broadcast.AlarmReceiver;
import com.melvenia.polychrome.job.AppJobCreator;
import com.melvenia.polychrome.phone.broadcast.PhoneBroadReceiver;
import com.melvenia.polychrome.ui.channel.AppBootstrap;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.AppUtils;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.ScreenUtil;
import com.evernote.android.job.JobManager;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApp extends MultiDexApplication {

    /**
     * Guards the bootstrap block in onCreate: it starts at 1, so the block runs on the first call
     * and the increment to 2 stops it on any later call for this instance.
     */
    private int initCount = 1;

    private AlarmManager alarmManager;
    PendingIntent alarmIntent;

    /**
     * Assigned in onCreate, so getInstance returns null until then; volatile makes the assignment
     * visible to other threads.
     */
    private static volatile MyApp instance;

    // loads the native library when a message is handled
    Handler libraryLoadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Any Exception from loading the library is swallowed, and returning false lets the
            // Handler go on to its own handleMessage.
            try {
                System.loadLibrary("mg20pbase");
            } catch (Exception e) {
            }
            return false;
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup so code called during the rest of onCreate can already reach
        // MyApp.getInstance.
        instance = this;
        ServerSetting.apply();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        JobManager.create(this).addJobCreator(new AppJobCreator());
        CrashHandler.getInstance().init(this);
        ExceptionCrashService.debugEnabled = true;
        ExceptionCrashService.saveClient("cy", this);
        PaySdk.getInstance().setLogEnabled(false);
        AppSettings.init(this);
        ScreenUtil.init(this);
        initAppConfig(this);
        initControlConfig(MyApp.this);
        if (initCount <= 1) {
            initCount++;
            AppBootstrap.initApp(this);
            startUpdateAlarm();
        }
    }

    private void initAppConfig(Context context) {
        AppConfigDP.V = AppUtils.getVersionName(context);
        AppConfigDP.versionCode = AppUtils.getVersionCode(context);
    }

    /**
     * 初始化网络信息
     */
    public void initControlConfig(final Context context) {
        NetworkStatus.setNetworkType(NetworkUtils2.getNetworkType(context));
    }

    public static MyApp getInstance() {
        return instance;
    }

    public void startUpdateAlarm() {
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        //两个小时启动一次更新
        LogUtil.debug("启动每两小时更新");
        // When autoReplyMode equals 524849 the manager and PendingIntent are still stored, but no
        // alarm is set.
        if (PhoneBroadReceiver.autoReplyMode != 524849) {
            // RTC fires at wall-clock time without waking the device; 2 * 60 * 60 * 1000 =
            // 7,200,000 ms, so the alarm goes off once, two hours from now, and is not repeated
            // here.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 2 * 60 * 60 * 1000, alarmIntent);

        }
    }

    public void cancelUpdateAlarm() {
        // alarmManager is only set by startUpdateAlarm, so before that call this does nothing.
        if (alarmManager != null)
            alarmManager.cancel(alarmIntent);
    }
}
