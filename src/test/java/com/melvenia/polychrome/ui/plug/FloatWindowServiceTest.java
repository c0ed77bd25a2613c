package com.melvenia.polychrome.ui.plug;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.PresetSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;

/** 悬浮窗服务：从本应用按HOME回到桌面时显示小悬浮窗，回到应用时移除 */
@RunWith(HessianSandboxRunner.class)
public class FloatWindowServiceTest {

    private static final String LAUNCHER = "com.android.launcher3";

    @Test
    public void smallWindowShowsOnTheHomeScreenAndGoesWhenTheAppReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PresetSettings.setHasStartApp(app, true);
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = LAUNCHER;
        home.activityInfo.name = LAUNCHER + ".Launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Arrays.asList(task(LAUNCHER), task(AppSettings.uiPackageName)));

        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
        try {
            assertTrue(waitFor(true));
            assertTrue(windows().get(0) instanceof FloatWindowView);

            shadowOf(am).setTasks(Arrays.asList(task(AppSettings.uiPackageName)));
            assertTrue(waitFor(false));
            assertTrue(windows().isEmpty());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void pollingGoesOnWhileNoTaskIsListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PresetSettings.setHasStartApp(app, true);
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = LAUNCHER;
        home.activityInfo.name = LAUNCHER + ".Launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(new java.util.ArrayList<ActivityManager.RunningTaskInfo>());

        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
        try {
            // a poll or two with an empty task list, then the user goes home from the app
            Thread.sleep(700);
            shadowOf(am).setTasks(Arrays.asList(task(LAUNCHER), task(AppSettings.uiPackageName)));
            assertTrue(waitFor(true));
        } finally {
            service.destroy();
            FloatWindowManager.hideSmallWindow(app);
        }
    }

    private static ActivityManager.RunningTaskInfo task(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        return task;
    }

    private static boolean waitFor(boolean showing) throws InterruptedException {
        for (int i = 0; i < 60 && FloatWindowManager.isFloatWindowShowing() != showing; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return FloatWindowManager.isFloatWindowShowing() == showing;
    }

    private static java.util.List<android.view.View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }
}
