package com.zaltetro.lib.interfaces;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the customer-service chat SDK's entry (com.zaltetro.lib.interfaces.KFAPIs). It
 * answers through the SDK's broadcasts: a login reports the connection as state 3 (logged in), and
 * an online check reports the workgroup "offline" (the stand-in has no service agents).
 */
public class KFAPIs {

    public static final String ACTION_CONNECTION_CHANGED = "com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED";
    public static final String ACTION_WORKGROUP_ONLINESTATUS = "com.zaltetro.lib.action.XMPP.WORKGROUP_ONLINESTATUS";
    public static final int STATE_LOGGED_IN = 3;

    public static void loginWithUserID(String userId, Context context) {
        connected(context);
    }

    public static void visitorLogin(Context context) {
        connected(context);
    }

    public static void checkKeFuIsOnlineAsync(String workgroupId, Context context) {
        Intent intent = new Intent(ACTION_WORKGROUP_ONLINESTATUS);
        intent.putExtra("from", workgroupId);
        intent.putExtra("onlinestatus", "offline");
        context.sendBroadcast(intent);
    }

    private static void connected(Context context) {
        Intent intent = new Intent(ACTION_CONNECTION_CHANGED);
        intent.putExtra("new_state", STATE_LOGGED_IN);
        context.sendBroadcast(intent);
    }
}
