/*
 * Signs users in through the Migu SSO SDK from one lazily created, shared instance. Each login
 * call stores the context and callback, then initSdk sets up the SDK's logo, colour, protocol text
 * and token hook. After that it either opens the SDK's conditional token flow, or shows a progress
 * dialog and requests a token for a given login type and user. Tokens reach the app through
 * TokenLoginCallback.loginByToken in two ways: from the SDK's parseToken hook with isFirst false,
 * or from handleTokenResult on a worker thread with isFirst true. Worker results come back through
 * a main-looper Handler, where failure retries the conditional flow and success shows a toast.
 */
package com.melvenia.polychrome.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cmcc.migusso.sdk.auth.AuthnHelper;
import com.cmcc.migusso.sdk.auth.TokenListener;
import com.cmcc.migusso.sdk.common.BoolCallBack;
import com.cmcc.migusso.sdk.common.ICallBack;
import com.cmcc.migusso.sdk.common.MiguUI;
import com.cmcc.migusso.sdk.common.TokenProcess;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.AppBootstrap;

import org.json.JSONObject;

// 咪咕SSO登录管理
public class LoginManager2 {
    
    private static LoginManager2 instance = null;
    private AuthnHelper authnHelper;
    /**
     * The context from the latest login call. initSdk, the upgrade toasts and the handler's toast
     * all use it, and release sets it to null.
     */
    public Context context;
    private TokenProcess tokenProcess;
    /**
     * Replaced on every login call. The parseToken hook and the worker thread in handleTokenResult
     * both read whichever callback is current when they run.
     */
    private TokenLoginCallback loginCallback;
    /**
     * Only the most recently created dialog is tracked. It is set back to null once it has been
     * dismissed.
     */
    ProgressDialog progressDialog;
    private static String TAG = "LoginManager";
    
    /**
     * Bound to the main looper, so messages posted from the worker thread in handleTokenResult
     * reach the dialog and toasts on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        
        @Override
        public void handleMessage(Message msg) {
            // what is -1 for failure and 1 for success, as sent by sendMessage. The failure text
            // in obj is not shown; failure only starts the conditional flow again.
            switch (msg.what) {
            
                // Error: retry login
                case -1:
                    retryLogin();
                    dismissProgressDialog();
                    break;
                
                // Success
                case 1:
                    
                    // Toasts only when there is non-empty text and release has not cleared the
                    // context.
                    if (null != msg.obj && !TextUtils.isEmpty(msg.obj.toString()) && context != null) {
                        ToastUtil.showToast(context, msg.obj.toString());
                    }
                    
                    dismissProgressDialog();
                    
                    break;
            }
        }
    };
    
    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static LoginManager2 getInstance() {
        if (instance == null) {
            instance = new LoginManager2();
        }
        return instance;
    }
    
    /**
     * Unlike the other overload, this shows no progress dialog and passes no listener, so its
     * outcome depends on the hooks that initSdk registers.
     */
    public void login(Context context, TokenLoginCallback loginCallback) {
        this.context = context;
        this.loginCallback = loginCallback;
        initSdk();
        authnHelper.getAccessTokenByCondition(AppBootstrap.appId, AppBootstrap.appSecret, 2, null, null, null);
    }
    
    public void login(Context context, String loginType, String userId, TokenLoginCallback loginCallback) {
        this.context = context;
        this.loginCallback = loginCallback;
        initSdk();
        
        // The dialog is shown before the request. It is dismissed in onGetTokenComplete, in the
        // exception path of requestAccessToken, or by the handler.
        showProgressDialog(context);
        PrintLog.i(TAG,"..loginType." + loginType);
        requestAccessToken(loginType, userId);
    }
    
    /**
     * Any exception is swallowed. The AuthnHelper is kept, so a later initSdk reuses it.
     */
    public void release() {
        try {
            dismissProgressDialog();
            if(authnHelper != null){
            	authnHelper.finishAllMiguActivitys();
            }
           
            context = null;
        }
        catch (Exception e) {
        }
    }
    
    /**
     * The AuthnHelper is built once, with the first context it sees. The UI settings and the token
     * hook are registered again on every call, replacing the earlier ones. context must be
     * non-null here because its resources are read.
     */
    private void initSdk() {
        
        if (authnHelper == null) {
            authnHelper = new AuthnHelper(context);
        }
        
        //1.1 Set sso logo.
        MiguUI.getInstance().setLogo(R.drawable.logo);
        
        //1.2 Set authorize button color.
        MiguUI.getInstance().setThemeColor(context.getResources().getColor(R.color.colorPrimary));
        
        //1.3 Set user protocol.
        MiguUI.getInstance().setUserProtocol(R.string.protocol);
        
        tokenProcess = new TokenProcess() {
            
            @Override
            public JSONObject parseToken(String token) {
                JSONObject loginJson = new JSONObject();
                try {
                    // An empty token sets result to false, but execution continues, so
                    // loginByToken still runs and its outcome overwrites the key.
                    if (TextUtils.isEmpty(token)) {
                        loginJson.put("result", false);
                        
                    }
                    PrintLog.i(TAG,"..parseToken..");
                    // isFirst is false on this SDK-hook path, whereas handleTokenResult passes
                    // true.
                    boolean isLoginSuccess = loginCallback.loginByToken(token, false);
                    PrintLog.i(TAG,".isLoginSuccess.." + isLoginSuccess);
                    if (isLoginSuccess) {
                        PrintLog.i(TAG,".parseToken.loginByToken.isLoginSuccess.");
                        loginJson.put("result", true);
                    }
                    else {
                        PrintLog.i(TAG,".parseToken.loginByToken.isLoginFail.");
                        loginJson.put("result", false);
                        // A rejected token also clears the SDK's SSO session through cleanSso.
                        cleanSso();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                return loginJson;
            }
            
            @Override
            public void afterLogin(JSONObject loginResult) {
            }
        };
        
        //1.4 Set call back tokenProcess.
        MiguUI.getInstance().setTokenProcess(tokenProcess);
        
        //2. Set LoginActivity(page activity)  on click back button listener.
        authnHelper.setLoginPageCancelBack(new ICallBack() {
            
            @Override
            public void callback() {
                PrintLog.i(TAG,"pressed LoginActivity back button...");
            }
        });
        
        //3.  Set account upgrade call back. 
        authnHelper.setUpgradeCallBack(new BoolCallBack() {
            
            @Override
            public void callback(boolean result) {
                if (result) {
                    ToastUtil.showToast(context, "帐号升级成功");
                }
                else {
                    ToastUtil.showToast(context, "帐号升级失败");
                }
            }
        });
        
    }
    
    /**
     * Takes a Message from the shared pool; handler processes it on the main thread.
     */
    private void sendMessage(int what, Object obj) {
        
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }
    
    /**
     * Public, so it may run before any login call; in that case it initialises the SDK from the
     * stored context.
     */
    public void requestAccessToken(String loginType, String userId) {
        
        if (authnHelper == null) {
            initSdk();
        }
        PrintLog.i(TAG,"..getAccessToken." + loginType);
        try {
            // getAccessToken获取token返回值
            authnHelper.getAccessToken(AppBootstrap.appId, AppBootstrap.appSecret, userId,
                    loginType, new TokenListener() {
                        
                        @Override
                        public void onGetTokenComplete(JSONObject thirdTokenJson) {
                            
                            // The dialog is dismissed before the result is examined, whatever the
                            // outcome.
                            dismissProgressDialog();
                            
                            PrintLog.e(TAG, "getAccessTokenByTest : 1");
                            handleTokenResult(thirdTokenJson);
                        }
                    });
        }
        catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            PrintLog.i(TAG,"..getAccessToken..Exception.");
        }
    }
    
    /**
     * Example: {"resultCode":102000,"token":"t"} starts a worker that calls loginByToken("t",
     * true), and success posts what=1 with "登录成功". A null JSON, another code (a missing key
     * defaults to -1) or an empty token each clear SSO and start the conditional flow again.
     */
    private void handleTokenResult(JSONObject json) {
        
        PrintLog.e(TAG, "json resultCode : " + (json != null ? json.optInt("resultCode", -1) : null));
        
        if (json == null) {
            cleanSso();
            retryLogin();
        }
        else {
            int resultCode = json.optInt("resultCode", -1);
            if (resultCode == 102000) {
                
                //end，get token，login
                final String token = json.optString("token", null);
                if (!TextUtils.isEmpty(token)) {
                    
                    // loginByToken runs off the main thread. A false result or any exception both
                    // post what=-1.
                    new Thread(new Runnable() {
                        
                        @Override
                        public void run() {
                            try {
                                boolean isLoginSuccess = loginCallback.loginByToken(token, true);
                                if (!isLoginSuccess) {
                                    sendMessage(-1, "自动登录失败");
                                }
                                else {
                                    sendMessage(1, "登录成功");
                                }
                            }
                            catch (Exception e) {
                                sendMessage(-1, "自动登录失败");
                            }
                        }
                    })
                            .start();
                }
                else {
                    dismissProgressDialog();
                    cleanSso();
                    retryLogin();
                }
            }
            else {
                dismissProgressDialog();
                cleanSso();
                retryLogin();
            }
        }
    }
    
    /**
     * Does nothing before initSdk has run. The listener ignores the reply, and exceptions are
     * swallowed.
     */
    public void cleanSso() {
        try {
            if(authnHelper != null){
                authnHelper.cleanSSO(new TokenListener() {
                    
                    @Override
                    public void onGetTokenComplete(JSONObject token) {
                    }
                });
            }
        }
        catch (Exception e) {
    
        }
        
    }
    
    /**
     * Retry login
     */
    public void retryLogin() {
        // Repeats the call made by the two-argument login. It does nothing until the SDK has been
        // initialised.
        if(authnHelper != null){
            authnHelper.getAccessTokenByCondition(AppBootstrap.appId, AppBootstrap.appSecret, 2, null, null, null);
        }
    }
    
    private void showProgressDialog(Context context) {
        // A new dialog is built on every call; touching outside it does not close it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("登录中...");
        if (null != progressDialog && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    
    private void dismissProgressDialog() {
        // Only a dialog that is showing is dismissed and forgotten.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    
}
