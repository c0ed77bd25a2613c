/*
 * Stand-in for the MiGu sign-in SDK's entry (com.cmcc.migusso.sdk.auth.AuthnHelper). Its login
 * page (SsoLoginActivity) signs in with phone number and password against the stand-in server
 * and hands the token to the app's TokenProcess; the signed-in number and its token are kept as
 * the SSO state, which getAccessToken answers from and cleanSSO drops.
 */
package com.cmcc.migusso.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cmcc.migusso.sdk.activity.SsoLoginActivity;
import com.cmcc.migusso.sdk.common.BoolCallBack;
import com.cmcc.migusso.sdk.common.ICallBack;

import org.json.JSONObject;

import java.util.ArrayList;

public class AuthnHelper {

    public static final int RESULT_OK = 102000;
    public static final int RESULT_NOT_LOGGED_IN = 103000;

    static String ssoPhone;
    static String ssoToken;
    static ICallBack loginPageCancelBack;
    static BoolCallBack upgradeCallBack;
    private static final ArrayList<Activity> miguActivities = new ArrayList<Activity>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public AuthnHelper(Context context) {
        this.context = context;
    }

    /** Opens the SDK's login page. */
    public void getAccessTokenByCondition(String appId, String appSecret, int condition, String a, String b, String c) {
        Intent intent = new Intent(context, SsoLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Answers the token of the signed-in number, if that is userId. */
    public void getAccessToken(String appId, String appSecret, final String userId, String loginType,
                               final TokenListener listener) {
        final JSONObject json = new JSONObject();
        try {
            if (ssoToken != null && (userId == null || userId.length() == 0 || userId.equals(ssoPhone))) {
                json.put("resultCode", RESULT_OK);
                json.put("token", ssoToken);
            } else {
                json.put("resultCode", RESULT_NOT_LOGGED_IN);
                json.put("resultString", "未登录");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MAIN.post(new Runnable() {
            public void run() {
                listener.onGetTokenComplete(json);
            }
        });
    }

    public void changePassword(String appId, String appSecret, final String phone, final String oldPassword,
                               final String newPassword, final TokenListener listener) {
        new Thread() {
            public void run() {
                final JSONObject json = SsoClient.post("changePassword", "msisdn", phone,
                        "oldPassword", oldPassword, "newPassword", newPassword);
                MAIN.post(new Runnable() {
                    public void run() {
                        listener.onGetTokenComplete(json);
                    }
                });
            }
        }.start();
    }

    public void cleanSSO(final TokenListener listener) {
        ssoPhone = null;
        ssoToken = null;
        final JSONObject json = new JSONObject();
        try {
            json.put("resultCode", RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MAIN.post(new Runnable() {
            public void run() {
                listener.onGetTokenComplete(json);
            }
        });
    }

    public void setLoginPageCancelBack(ICallBack callBack) {
        loginPageCancelBack = callBack;
    }

    public void setUpgradeCallBack(BoolCallBack callBack) {
        upgradeCallBack = callBack;
    }

    public void finishAllMiguActivitys() {
        for (Activity activity : new ArrayList<Activity>(miguActivities)) {
            activity.finish();
        }
    }

    public static void onMiguActivityCreated(Activity activity) {
        miguActivities.add(activity);
    }

    public static void onMiguActivityDestroyed(Activity activity) {
        miguActivities.remove(activity);
    }

    /** Signs in on the server; on success keeps the SSO state. Runs off the main thread. */
    public static JSONObject login(String phone, String password) {
        JSONObject json = SsoClient.post("login", "msisdn", phone, "password", password);
        if (json.optInt("resultCode", -1) == RESULT_OK) {
            ssoPhone = phone;
            ssoToken = json.optString("token", null);
        }
        return json;
    }

    public static void onLoginPageCancelled() {
        if (loginPageCancelBack != null) {
            loginPageCancelBack.callback();
        }
    }
}
