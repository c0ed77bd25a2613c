package com.mobileagent.android;

import android.content.Context;

/**
 * Stand-in for the operator's mobile statistics agent (its SDK and server can't be had here).
 * Asking it to send at once only counts the request.
 */
public class MobileAgent {

    public static int timelySends;

    public static synchronized void sendTimely(Context context, boolean timely) {
        if (timely) {
            timelySends++;
        }
    }
}
