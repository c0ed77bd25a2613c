/*
 * Drives user login: it picks a login method from network type, stored credentials and SIM state,
 * runs it on a background LoginTask, and reports the LoginBean to the caller's ILoginCallBack. The
 * public entry points store the context, callback and flags in shared fields, then either choose a
 * method through loginAction or start a task directly, and each new task cancels the previous one.
 * Task results come back through loginActionBack, which closes the progress dialog and splits into
 * loginCallback on success, where credentials are stored and hints shown, or loginFail, which may
 * open LoginActivity. A separate coupon query task shows its result in a dialog or reports failure
 * to its own callback.
 */
package com.melvenia.loginlib;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.melvenia.loginlib.ui.BaseDialog;
import com.melvenia.loginlib.ui.CustomDialog;
import com.melvenia.loginlib.ui.LoginActivity;
import com.melvenia.loginlib.ui.MiguUpgradeDialog;
import com.melvenia.loginlib.ui.ShowTipViewHelp;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melnevo.miguqingongsdk.NetworkTypeEnum;
import com.melvenia.loginsdk.bean.RegisterBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.TipsResponse;
import com.melvenia.loginsdk.bean.UserStatusEnum;
import com.melvenia.loginsdk.iface.ILoginCallBack;
import com.melvenia.loginsdk.iface.IQueryTrafficTicketCallBack;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.ToastUtil;
import com.melvenia.loginsdk.sdk.UserInfoDP;
import com.melvenia.loginsdk.util.UserData;
import com.melvenia.prize.ui.MyAwardsTabActivity;

public class LoginProxy {
    /**
     * Lazily created single instance shared by all callers; every entry point overwrites its
     * context, callback and flags, so a later login replaces an earlier caller's callback.
     */
    private static LoginProxy loginProxy = null;
    public Context mContext;
    private ILoginCallBack mLoginCallBack;

    /**
     * The most recently started login task, kept so starLoginTask or the dialog's cancel button
     * can cancel it.
     */
    private LoginTask task = null;
    /**
     * When true, no progress dialog is shown and a failure ends silently, with no LoginActivity
     * and no callback.
     */
    private boolean mIsBackground;
    /**
     * Refreshed by getTrueNetWork at the start of each loginAction and read only by
     * needLoginByCmwap.
     */
    private NetworkTypeEnum netWorkType = NetworkTypeEnum.NONE;

    /**
     * Login type codes handed to LoginTask and switched on in doLogin.
     */
    private final int LOGIN_BY_CMWAP = 0;
    private final int LOGIN_BY_USER = 1;
    private final int LOGIN_BY_SMS = 2;
    private final int LOGIN_BY_VISITOR = 3;
    private final int LOGIN_BY_SMS_WAP = 4;
    /**
     * 是否从wap发起的登录
     */
    private boolean mIsFromWap;

    /**
     * Progress dialog shown while a login task runs; null whenever no dialog is open.
     */
    private QuickLoadingDialog progressDialog_wait = null;

    /**
     * Building the instance also builds the handler field, which binds to the Looper of the thread
     * making this first call.
     */
    public static LoginProxy getInstance() {
        if (loginProxy == null) {
            loginProxy = new LoginProxy();
        }
        return loginProxy;
    }

    public void setIsLogout(boolean isLogout) {
    }

    /**
     * Clears mIsFromWap so failures take the normal path, then lets loginAction choose the method.
     */
    public void login(Context context, ILoginCallBack loginCallBack,
                      boolean isBackground) {
        mContext = context;
        this.mLoginCallBack = loginCallBack;
        mIsBackground = isBackground;
        mIsFromWap = false;
        loginAction();
    }

    public void loginByVisitor(Context context, ILoginCallBack loginCallBack) {
        mContext = context;
        this.mLoginCallBack = loginCallBack;
        mIsBackground = false;
        mIsFromWap = false;
        // Visitor login always shows the progress dialog because mIsBackground is forced to false.
        starLoginTask(LOGIN_BY_VISITOR);
    }

    /**
     * 功能: 短信登陆，供wap调用
     */

    public void loginBySmsForWap(Context context, ILoginCallBack loginCallBack) {
        mContext = context;
        this.mLoginCallBack = loginCallBack;
        mIsBackground = false;
        // With mIsFromWap set, loginFail hands any non-null failed response to the callback
        // instead of opening LoginActivity.
        mIsFromWap = true;
        starLoginTask(LOGIN_BY_SMS_WAP);
    }

    public void register(Context context, ILoginCallBack registerCallBack) {
    }

    // 根据设备网络情况和用户厅数据设置登录方法
    private void getTrueNetWork() {
        // 网络
        netWorkType = LoginManager.getNetworkType(mContext);
    }

    /**
     * True only on a CMWAP or CMNET network with auto login on, and then either when no number or
     * password is stored, or when both are stored but the SIM changed. Example: CMNET, auto login
     * on, stored credentials and the same SIM gives false, so loginAction uses loginByOtherNet.
     */
    private boolean needLoginByCmwap() {
        boolean autoLogin = LoginManager.getAutoLogin(mContext);
        boolean isQuickreg = LoginManager.getIsQuickRegister(mContext);
        // 账号密码状态
        String phoneNum = LoginManager.getPhoneNumber(mContext);
        String password = LoginManager.getPassword(mContext);
        boolean hasNumPw = true;
        // A null or empty number or password counts as having no stored credentials.
        if (phoneNum == null || phoneNum.equals("") || password == null
                || password.equals("")) {
            hasNumPw = false;
        }
        // sim卡状态
        boolean isSIMChange = LoginManager.isSIMChange(mContext);

        // 判断使用cmwap登录的条件
        if ((netWorkType.equals(NetworkTypeEnum.CMWAP) || netWorkType
                .equals(NetworkTypeEnum.CMNET)) && autoLogin) {
            if (hasNumPw) {
                // 可以以帐号密码登录
                if (isSIMChange) {
                    // 换卡了，走cmwap自动登录
                    return true;
                }
            } else {
                // 没有账号密码，可以使用cmwap抓取手机号
                return true;
            }
        }

        return false;
    }

    private void loginAction() {
        getTrueNetWork();
        // The cmwap route needs both UserData.isCmwapAuto and needLoginByCmwap; every other case
        // goes to loginByOtherNet.
        if (UserData.isCmwapAuto() && needLoginByCmwap()) {
            // 走cmwap抓取手机号服务
            loginByCmWap();
        } else {
            loginByOtherNet();
        }
    }

    private void loginByCmWap() {
        starLoginTask(LOGIN_BY_CMWAP);
    }

    /**
     * Tries an account login only when the SIM is present and unchanged or the user is a
     * quick-register user, auto login is on, and both number and password are non-empty. With no
     * SIM or a changed SIM for a non-quick-register user, the stored plain password is first
     * cleared. Every path that does not start a task reaches loginActionBack(null), which opens
     * LoginActivity unless in background mode.
     */
    private void loginByOtherNet() {
        boolean auto = LoginManager.getAutoLogin(mContext);
        boolean isQuickreg = LoginManager.getIsQuickRegister(mContext);
        boolean hasSIM = LoginManager.haveSIMCard(mContext);
        boolean isSIMChange = LoginManager.isSIMChange(mContext);
        // 有和无SIM卡处理
        if ((hasSIM && !isSIMChange) || isQuickreg) {
            // 当手机卡不变时，或者为快速注册用户时
            if (auto) {
                String number = LoginManager.getPhoneNumber(mContext);
                String password = LoginManager.getPassword(mContext);
                if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(password)) {
                    // false marks the password as plain, so doLogin never sends it through
                    // loginByKey.
                    loginWithUserAndPassword(number, password, false);
                    return;
                }
            }
        } else {
            // 无SIM卡或换卡处理
            LoginManager.setPassword(mContext, "");
        }
        // 尝试登录
        loginActionBack(null);
    }

    /**
     * @param string_acount  账号
     * @param string_ciphers 密码
     * @param isEncryptedPassword 密码是否已加密
     */
    private void loginWithUserAndPassword(String string_acount,
                                          String string_ciphers, boolean isEncryptedPassword) {
        // Packs the three strings doLogin expects: account, password, and "true" or "false" for
        // the encrypted flag.
        starLoginTask(LOGIN_BY_USER, string_acount, string_ciphers,
                isEncryptedPassword ? "true" : "false");
    }

    /**
     * A cancelled AsyncTask does not get onPostExecute, so only the newest task's result reaches
     * loginActionBack.
     */
    private void starLoginTask(int loginType, String... args) {
        if (task != null) {
            // 如果已有任务在执行，停止任务
            task.cancel(true);
        }

        task = new LoginTask(loginType);
        task.execute(args);
    }

    /**
     * Passes the bean straight to the callback without touching the dialog or stored credentials.
     */
    public void onCancelResponse(LoginBean loginBean) {
        if (mLoginCallBack != null) {
            mLoginCallBack.response(loginBean);
        }
    }

    /**
     * Marks the result as coming from a response, so a failure here never opens LoginActivity.
     */
    public void onLoginResponse(ResponseBean<LoginBean> response) {
        loginActionBack(response, true);
    }

    public void loginActionBack(ResponseBean<LoginBean> response) {
        loginActionBack(response, false);
    }

    /**
     * Dismisses the progress dialog first in every case; a null or unsuccessful response goes to
     * loginFail.
     */
    public void loginActionBack(ResponseBean<LoginBean> response,
                                boolean isfromResponse) {
        dismissDialog();
        if (response != null && response.isSuccess()) {
            loginCallback(response);
        } else {
            loginFail(response, isfromResponse);
        }
    }

    /**
     * Stores credentials only for a logged-in result carrying an encrypted password and a phone
     * number that passes checkPhoneNumber, and then clears the plain password. Failed responses
     * routed here from loginFail skip that block but still reach the upgrade dialog check and the
     * callback.
     */
    private void loginCallback(ResponseBean<LoginBean> response) {

        if (response != null) {

            if (response.isSuccess()) {
                if (response.result.userStatusEnum == UserStatusEnum.Login) {
                    if (!TextUtils.isEmpty(response.result.encryPassword)
                            && LoginManager
                            .checkPhoneNumber(response.result.phoneNum)) {
                        // Read before setPhoneNumber overwrites it, so bindnumber holds the
                        // previously stored number.
                        String bindnumber = LoginManager
                                .getPhoneNumber(mContext);
                        LoginManager.setPhoneNumber(mContext,
                                response.result.phoneNum);
                        LoginManager.setEncryptedPassword(mContext,
                                response.result.encryPassword);
                        // 将用户账号所存的旧密码设置为空
                        LoginManager.setPassword(mContext, "");

                        if (TextUtils.isEmpty(bindnumber)
                                || !bindnumber.equals(response.result.phoneNum)) {
                            // 第一次登陆或不是原来登陆的用户, 同时原有密码清空
                            LoginManager.setPassword(mContext, "");
                        }


                    }
                    if (!TextUtils.isEmpty(response.result.showMsg)) {
                        ToastUtil.displayToast(mContext,
                                response.result.showMsg, 5);
                    }
                    // 有奖励提示时交给handler显示
                    String awardHint = response.result.awardHint;
                    if (!TextUtils.isEmpty(awardHint)) {
                        // What 3 is the only code the handler acts on; it shows the hint after a
                        // further 800 ms delay.
                        Message msg = new Message();
                        msg.obj = awardHint;
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }

                } else if (response.result.userStatusEnum == UserStatusEnum.Anonymous) {
                    // An anonymous result only stores its id and leaves stored credentials
                    // unchanged.
                    LoginManager.setAnonymousId(mContext,
                            response.result.AnonymousId);
                }
            }

            // Runs whenever isMiGuDisable is 1, failed responses included; exceptions from the
            // dialog are printed, so the callback below still runs.
            if (UserInfoDP.getUserInfo().isMiGuDisable() == 1) {
                boolean isMiGuAlert = false;
                try {
                    isMiGuAlert = UserData.isMiguAuto();
                    if (isMiGuAlert) {
                        new MiguUpgradeDialog(mContext, null).showDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The callback comes last, after credentials are stored and any hint is queued.
            if (mLoginCallBack != null) {
                mLoginCallBack.response(response.result);
            }
        }
    }

    /**
     * Background logins end here with no callback and no UI. In the foreground, a non-null
     * response from a wap login, or one whose errorCode is Fail or Other, goes to loginCallback
     * and its message is toasted. Anything else opens LoginActivity, unless the failure arrived
     * through onLoginResponse. Example: the null response from loginByOtherNet in the foreground
     * opens LoginActivity.
     */
    private void loginFail(ResponseBean<LoginBean> response,
                           boolean isfromResponse) {
        if (mIsBackground) {

        } else {
            // 登录失败跳转到登录界面
            if (response != null
                    && (mIsFromWap || (response.errorCode == ResponseBean.Fail || response.errorCode == ResponseBean.Other))) {
                loginCallback(response);
                if (response != null && response.message != null) {
                    ToastUtil.displayToast(mContext, response.message);
                }
            } else {
                if (isfromResponse == false) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    public void onRegisterResponse(ResponseBean<? extends RegisterBean> response) {
        if (mLoginCallBack != null) {
            mLoginCallBack.onRegisterResponse(response.result);
        }
    }

    /**
     * Built with the default constructor, so it runs on the Looper of the thread that created this
     * instance; showTrafficCouponTipDialog also posts onto it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 3:
                    final String awardHint = (String) msg.obj;
                    // 延时显示奖励提示
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ShowTipViewHelp.setContext(mContext);
                            ShowTipViewHelp.showView(2000, true, awardHint);
                        }
                    }, 800);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Does nothing in background mode; otherwise replaces any open dialog with one whose cancel
     * button dismisses it and cancels the current task, so that attempt never reaches the
     * callback.
     */
    private synchronized void showDialog(Context context) {
        if (mIsBackground) {

        } else {
            if (progressDialog_wait != null)
                dismissDialog();
            if (context != null) {
                View.OnClickListener onCancelClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        if (task != null)
                            task.cancel(true);
                    }
                };
                progressDialog_wait = new QuickLoadingDialog(context,
                        onCancelClickListener);
                progressDialog_wait.show();
            }
        }
    }

    /**
     * Exceptions from dismiss are printed, and the field is cleared either way so the next
     * showDialog starts fresh.
     */
    private void dismissDialog() {
        if (progressDialog_wait != null) {
            try {
                progressDialog_wait.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog_wait = null;

        }
    }

    private class LoginTask extends AsyncTask<String, Void, ResponseBean<LoginBean>> {

        private int loginType = LOGIN_BY_USER;

        public LoginTask(int type) {
            this.loginType = type;
        }

        /**
         * Runs on the UI thread before doInBackground, so the dialog appears before the login call
         * starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showDialog(mContext);

        }

        @Override
        protected ResponseBean<LoginBean> doInBackground(String... args) {
            return doLogin(args);

        }

        /**
         * Uses the one-argument loginActionBack, so isfromResponse is false and a foreground
         * failure may open LoginActivity.
         */
        @Override
        protected void onPostExecute(ResponseBean<LoginBean> response) {
            loginActionBack(response);

        }

        /**
         * 功能：按登录方式登录
         *
         * @param args 账号、密码、密码是否已加密
         */
        private ResponseBean<LoginBean> doLogin(String... args) {
            // Stays null when LOGIN_BY_USER gets other than three arguments or no case matches,
            // which sends loginActionBack down the failure path.
            ResponseBean<LoginBean> response = null;
            switch (loginType) {
                case LOGIN_BY_USER:// 直接登录

                    if (args != null && args.length == 3) {

                        // A plain password with an account that passes checkCustomAccount uses
                        // loginByCustomAccount; otherwise "true" selects loginByKey and anything
                        // else selects loginByAccount. Example: ("user01", "pw", "false") for a
                        // custom account goes to loginByCustomAccount.
                        if(!args[2].equals("true")&&LoginManager.checkCustomAccount(args[0])){
                            response = LoginManager.loginByCustomAccount(mContext,args[0], args[1]);
                        }else {

                            if (args[2].equals("true")) {
                                response = LoginManager.loginByKey(mContext,
                                        args[0], args[1]);
                            } else {
                                response = LoginManager.loginByAccount(mContext,
                                        args[0], args[1]);
                            }
                        }

                    }

                    break;

                case LOGIN_BY_CMWAP:// cmwap登录
                response = LoginManager.loginByCmwap(mContext);
                break;

                case LOGIN_BY_SMS:// 短信登录
                    response = LoginManager.loginBySms(mContext);
                    break;

                case LOGIN_BY_VISITOR:// 游客登录
                    response = LoginManager.loginByVisitor(mContext);
                    break;

                case LOGIN_BY_SMS_WAP:// 短信，wap登陆，提供给wap
                    response = LoginManager.loginBySmsForWap(mContext);
                    break;
            }

            return response;

        }

    }

    /**
     * 流量券查询类
     *
     */
    private class QueryTrafficTask extends AsyncTask<String, Void, ResponseBean<TipsResponse>> {

        /**
         * This field shadows the outer mContext, so the coupon query keeps its own context apart
         * from the login state.
         */
        private Context mContext;
        private String phoneNum;
        private IQueryTrafficTicketCallBack mIQueryTrafficTicketCallBack;

        public QueryTrafficTask(Context context, String phoneNum, IQueryTrafficTicketCallBack trafficTicketCallBack) {
            this.mContext = context;
            this.phoneNum = phoneNum;
            this.mIQueryTrafficTicketCallBack = trafficTicketCallBack;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResponseBean<TipsResponse> doInBackground(
                String... args) {
            return doQuery(mContext, phoneNum);
        }

        /**
         * Runs on the UI thread and passes the result, context and callback to
         * showTrafficCouponTipDialog.
         */
        @Override
        protected void onPostExecute(ResponseBean<TipsResponse> msgResp) {
            showTrafficCouponTipDialog(msgResp, mContext, mIQueryTrafficTicketCallBack);
        }

        /**
         * 查询流量券
         */
        private ResponseBean<TipsResponse> doQuery(Context context,
                                                   String phoneNum) {
            ResponseBean<TipsResponse> response = null;
            response = LoginManager.queryTrafficCouponTips(context,
                    phoneNum);
            return response;
        }
    }


    /**
     * 查询流量券信息
     */
    public synchronized void queryTrafficCouponTips(final Context context, IQueryTrafficTicketCallBack iQueryTrafficTicketCallBack) {
        // The phone number comes from the shared user info, so a query needs a prior login;
        // without one it only shows a toast and the callback is not called.
        String phoneNum = UserInfoDP.getUserInfo().phoneNum;
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.displayToast(context, "查询流量券信息请先进行用户登录");
        } else {
            new QueryTrafficTask(context, phoneNum, iQueryTrafficTicketCallBack).execute();
        }
    }

    /**
     * 提示对话款
     */
    private void showTrafficCouponTipDialog(final ResponseBean<TipsResponse> tipResp,
                                            final Context context, IQueryTrafficTicketCallBack mIQueryTrafficTicketCallBack) {
        // A dialog appears only for a successful response with non-empty tips and a non-null
        // context. An unsuccessful or tip-less response goes to queryFail with its message, and a
        // successful one with a null context does nothing.
        if (tipResp.isSuccess() && !TextUtils.isEmpty(tipResp.result.tips)) {
            if (context != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final BaseDialog dialog = new BaseDialog(context);
                            dialog.setTitle("领取");
                            dialog.setMessage(tipResp.result.tips);
                            dialog.setPositiveButton("马上领取", new CustomDialog.OnDialogButtonClick() {

                                @Override
                                public void onClick(CustomDialog dialog,
                                                    View anchorView, int buttonTag) {
                                    // The positive button opens MyAwardsTabActivity; the negative
                                    // one only shows a toast.
                                    MyAwardsTabActivity.launch(context);
                                }
                            });
                            dialog.setNegativeButton("暂不领取", new CustomDialog.OnDialogButtonClick() {

                                @Override
                                public void onClick(CustomDialog dialog,
                                                    View anchorView, int buttonTag) {
                                    ToastUtil.displayToast(context, "可到我的奖品页面进行领取");
                                }
                            });
                            dialog.setCancelable(true);
                            // The back key can close the dialog, but a touch outside it cannot.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            if (mIQueryTrafficTicketCallBack != null) {
                mIQueryTrafficTicketCallBack.queryFail(tipResp.message);
            }
        }
    }

}
