/*
 * Keeps a process-wide stack of open activities so that code outside them can close them. push
 * moves an activity to the top, pop and clear only forget entries, and finishActivity and
 * finishAll also call finish. exitApp and restartApp build on finishAll and then end the process.
 */
package com.melvenia.polychrome.config;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.melvenia.control.util.PrintLog;

import java.util.Stack;

/**
 * Activity管理器
 */
public class ActivityStack {

    /**
     * Created on the first getInstance call.
     */
    private static ActivityStack instance;

    /**
     * The stack is static and starts as null; push creates it, and every other method checks for
     * null first.
     */
    private static Stack<Activity> activityStack;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 把Activity加入栈中
     */
    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // A pushed activity that is already on the stack is moved to the top, never added twice.
        // Example: [A, B, C] push A gives [B, C, A].
        for (Activity at : activityStack) {
            if (at.equals(activity)) {
                activityStack.remove(activity);
                break;
            }
        }
        activityStack.add(activity);
    }

    /**
     * Takes an activity that is going away off the stack, without finishing it.
     */
    public void pop(Activity activity) {
        if (activityStack != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * Forgets every activity on the stack, without finishing any.
     */
    public void clear() {
        if (activityStack != null) {
            activityStack.clear();
        }
    }

    /**
     * 移除一个Activity
     */
    public void finishActivity(Activity activity) {
        // A null activity is ignored. Otherwise the activity is finished even if it was never
        // pushed.
        if (activity != null) {
            if (activityStack != null)
                activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束所有Activity
     */

    public void finishAll() {
        if (activityStack != null) {
            // Activities are finished from the bottom of the stack, oldest push first. The whole
            // stack is cleared afterwards, not one entry at a time.
            int length = activityStack.size();
            for (int i = 0; i < length; i++) {
                if (activityStack.get(i) != null) {
                    PrintLog.i("activity", "activity=" + activityStack.get(i));
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }
    }

    /**
     * 退出应用程序
     */
    public void exitApp(Context context) {
        // Any exception while finishing is swallowed, so the exit still happens.
        try {
            finishAll();
        } catch (Exception e) {
        }

        try {
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * 重启应用程序
     */
    public void restartApp(Context context, Boolean keepProcess) {
        try {
            finishAll();
        } catch (Exception e) {
        }

        // keepProcess must not be null, since unboxing it would throw. When true, only the
        // activities are closed; when false, the process is ended too.
        if (!keepProcess) {
            try {
                ActivityManager localActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // On SDK 3 and above the package is restarted through ActivityManager; below that
                // the process kills itself. In both cases System.exit follows.
                if (Build.VERSION.SDK_INT >= 3)
                    localActivityManager.restartPackage(context.getPackageName());
                else
                    android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception e) {
            }

            try {
                System.exit(0);
            } catch (Exception e) {
            }
        }
    }
}
