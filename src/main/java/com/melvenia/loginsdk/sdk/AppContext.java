package com.melvenia.loginsdk.sdk;

import android.content.Context;

/**
 * SDK使用的全局Context，由LoginService.init设置
 */
public class AppContext {

    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
