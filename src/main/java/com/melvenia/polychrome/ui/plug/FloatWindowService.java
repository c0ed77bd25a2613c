/*
 * Background service that polls every 500 ms to notice when the user leaves this app for the home
 * screen and when they come back. The homePressed flag carries state between polls, so each of
 * those two changes is handled once. Leaving records an exit statistic and, if the floating-window
 * setting is on, shows the small window. Returning records a launch event and removes both
 * windows. Window changes are posted to the main thread, because the polling runs on the Timer's
 * thread.
 */
package com.melvenia.polychrome.ui.plug;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;

import com.melvenia.control.huawei.BaseStaticstics;
import com.melvenia.control.util.PrintLog;
import com.melvenia.polychrome.ui.BaiduStatWrapper;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.PresetSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowService extends Service {
    
    static String TAG = "FloatWindowService";
    
    private Timer timer;
    
    /**
     * Created together with the service on the main thread, so posted runnables run there.
     */
    private Handler handler = new Handler();
    
    /**
     * Set when a return to the home screen from this app is detected and cleared on the way back.
     * It is read and written only by the timer task.
     */
    boolean homePressed = false;
    
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands reuse the existing timer instead of adding another.
        if (timer == null) {
            timer = new Timer();
            // Runs once straight away, then every 500 ms on the Timer's own thread.
            timer.scheduleAtFixedRate(new HomeWatchTask(), 0, 500);
            
        }
        
        // Asks the system to recreate the service if it is killed.
        return START_STICKY;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }
    
    /**
     * 判断当前界面是否是桌面
     */
    private boolean isTopActivityLauncher() {
        // Compares the package of the top task's activity with every package that handles the home
        // intent.
        ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = mActivityManager
                .getRunningTasks(1);
        if (runningTasks == null || runningTasks.isEmpty()) {
            return false;
        }
        String topPackage = runningTasks.get(0).topActivity
                .getPackageName();
        List<String> launcherPackages = getLauncherPackages();
        if (launcherPackages != null && launcherPackages.contains(topPackage)) {
            return true;
        } else {
            return false;
        }
    }
    
    private List<String> getLauncherPackages() {
        // Built fresh on each poll; if several launchers are installed, all of them count.
        List<String> names = new ArrayList<>();
        PackageManager packageManager = this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }
    
    /**
     * 判断上一个任务是不是我们自己这个应用
     */
    private boolean isPreviousTaskOwnApp() {
        // Looks at the second most recent task, so fewer than two tasks gives false.
        ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = mActivityManager
                .getRunningTasks(2);
        if (tasks != null && tasks.size() >= 2) {
            String taskPackage = tasks.get(1).topActivity
                    .getPackageName();
            String packageName = AppSettings.uiPackageName;
            return packageName.equals(taskPackage);
        }
        return false;
    }
    
    /**
     * 判断当前任务是不是我们自己这个应用
     */
    private boolean isTopTaskOwnApp() {
        ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = mActivityManager
                .getRunningTasks(1);
        if (tasks != null && tasks.size() >= 1) {
            String taskPackage = tasks.get(0).topActivity
                    .getPackageName();
            String packageName = AppSettings.uiPackageName;
            return packageName.equals(taskPackage);
        }
        return false;
    }
    
    
    /**
     * Example: the user presses Home from the app while homePressed is false. The launcher is on
     * top and the previous task is the app, so the flag is set, an exit is tracked, and the small
     * window may be shown. Later ticks skip this because the flag is set. Reopening the app clears
     * the flag and hides the windows.
     */
    class HomeWatchTask extends TimerTask {
        @Override
        public void run() {
            
            boolean isLauncher = isTopActivityLauncher();
            boolean isFloatrWindowShow = FloatWindowManager.isFloatWindowShowing();
            boolean isInApp = PresetSettings.isHasStartApp(FloatWindowService.this);
            
            if (isLauncher) {
                // 当前是Laucher页面
                if (!isFloatrWindowShow) {
                    boolean isShowFloatWindow = PresetSettings.isSuspension(FloatWindowService.this);
                    if (isPreviousTaskOwnApp() && isInApp && !homePressed) {
                        PrintLog.i(TAG, "从当前APP按HOME键");
                        homePressed = true;
                        BaiduStatWrapper.trackExit(FloatWindowService.this);
                        // 开启悬浮窗设置时，在桌面显示小悬浮窗（窗口操作交给主线程）
                        if (isShowFloatWindow) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    FloatWindowManager.showSmallWindow(getApplicationContext());
                                }
                            });
                        }
                    }
                }
                
            }
            else {
                if (!isLauncher && isTopTaskOwnApp() && isInApp && homePressed) {
                    PrintLog.i(TAG, "从HOME返回APP");
                    homePressed = false;
                    BaseStaticstics.getInstance().launchEvent(FloatWindowService.this);
                    // 回到应用时移除悬浮窗
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            FloatWindowManager.hideSmallWindow(getApplicationContext());
                            FloatWindowManager.hideBigWindow(getApplicationContext());
                        }
                    });
                }
                
            }
            
            
        }
    }
    
}
