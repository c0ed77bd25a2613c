/*
 * Shows short or long toasts, or keeps one on screen for a chosen number of seconds. Every method
 * builds its toast from AppContext.getContext() instead of the Context passed in, and swallows any
 * exception so a failed toast never reaches the caller. The String variants return early on null
 * or empty text.
 */
package com.melvenia.loginsdk.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    public final static String TAG = "ToastExpander";

    /**
     * Overwritten by each String variant with the toast it just built.
     */
    private static Toast toast;

    public static void displayToast(Context cx, int id) {
        try {
            Toast.makeText(AppContext.getContext(), id, Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
        }
    }

    /**
     * strId names a format string resource that Context.getString fills with args; for example, a
     * resource with one %s takes one argument.
     */
    public static void displayToast(Context cx, int strId, Object... args) {
        try {
            Toast.makeText(AppContext.getContext(),
                    AppContext.getContext().getString(strId, args),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public static void displayToast(Context cx, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        try {
            toast = Toast.makeText(AppContext.getContext(), str, Toast.LENGTH_SHORT);
            
            toast.show();
            
        } catch (Exception e) {
        }
    }

    public static void displayToastLong(Context cx, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        try {
            toast = Toast.makeText(AppContext.getContext(), str, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
        }
    }

    public static void displayToast(final Context cx, final String s,
                                    final int duration) {
        if (TextUtils.isEmpty(s)) {
            return;
        }

        try {
            toast = Toast.makeText(AppContext.getContext(), s, Toast.LENGTH_SHORT);
            
            // duration is in seconds, and showFor takes milliseconds, so 3 becomes 3000.
            showFor(toast, duration * 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the same short toast again every 1750 ms from a new thread while the measured time
     * stays at or below duration. With 3000 it shows at about 0 and 1750 ms, then timerCount
     * reaches about 3500 and the loop ends; a duration of 0 still shows it once.
     */
    public static void showFor(final Toast toastView, final long duration) {
        toastView.setDuration(Toast.LENGTH_SHORT);
        // Create thread to keep showing the toast
        new Thread() {
            // How long the toast has been shown so far
            long timerCount = 0;

            @Override
            public void run() {
                try {
                    while (timerCount <= duration) {
                        long upTimeStamp = System.currentTimeMillis();
                        
                        toastView.show();
                        sleep(1750);
                        // The time is measured around both show and sleep, so a sleep that runs
                        // long counts in full. An interrupt leaves the loop silently.
                        timerCount += (System.currentTimeMillis() - upTimeStamp);
                    }
                } catch (InterruptedException e) {
                }
            }
        }.start();
    }
    
}
