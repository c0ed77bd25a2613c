/*
 * Base activity that hosts an ActivityView. onCreate runs preInit, hides the window title,
 * registers two broadcast receivers, then builds the subclass's view through createView and
 * attaches it to the window's content area. Pause, resume, new intent, destroy and back are
 * forwarded to that view, and pause and resume are also reported to a statistics wrapper. One
 * receiver watches storage broadcasts and, on eject, shows a dialog that ends the process. The
 * other turns login broadcasts into onLoginStatusChanged calls and runs a background check whose
 * toast text returns through the main-thread handler.
 */
package com.norretia.common.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.melvenia.control.bean.IsNewUserSet;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.huawei.BaseStaticstics;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.config.ActivityStack;
import com.melvenia.polychrome.ui.BaiduStatWrapper;
import com.melvenia.polychrome.ui.MainActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.widget.DialogType;
import com.melvenia.polychrome.widget.MessageDialog;
import com.melvenia.polychrome.widget.dialog.NoticeDialog;

public abstract class BaseActivity extends Activity implements ResultCallback {

    /**
     * Actions matched by ActionReceiver; senders must use these exact strings.
     */
    public static String LOGIN_SEND_ACTION = "LOGIN_SEND_ACTIOIN";

    public static String CANCEL_LOGIN_SEND_ACTION = "CANCEL_LOGIN_SEND_ACTIOIN";

    public static String SETTING_SUC_TIP_ACTION = "SETTING_SUC_TIP_ACTION";

    public static String APP_START_ACTION = "APP_START_ACTION";

    protected ActivityView view;
    SdCardReceiver sdCardReceiver;
    IntentFilter mediaFilter;
    IntentFilter actionFilter;

    ActionReceiver actionReceiver;

    MessageDialog tipDialog = null;

    /**
     * Stops a second background check from starting while one is running. It is set on the
     * receiver's thread and cleared on the worker thread.
     */
    boolean isCheckingNewUser = false;

    /**
     * Bound to the looper of the thread that creates the activity, so worker threads post UI work
     * through it.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4160:
                    // 提示对话框只显示一次
                    try {
                        // The flag is saved before the dialog is shown, so the notice appears at
                        // most once even if showing it fails; any exception is swallowed.
                        if (!PresetSettings.isNoticeShown(BaseActivity.this)) {
                            PresetSettings.setNoticeShown(BaseActivity.this, true);
                            String msgText = (String) msg.obj;
                            new NoticeDialog(BaseActivity.this, msgText).show();
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 1049140:
                    // Shows the toast text posted by ActionReceiver's worker thread.
                    ToastUtil.showToast(BaseActivity.this, (String) msg.obj);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preInit();

        // Must come before setContentView, which initView calls further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //注册广播
        registerReceivers();

        initBundle(savedInstanceState);
        // createView must return a non-null view before initView runs. The subclass's initEvents
        // then runs after the view is attached.
        view = createView();
        initView();
        initEvents();
        ActivityStack.getInstance().push(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        BaiduStatWrapper.trackPause(this);
        if (view != null)
            view.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaiduStatWrapper.trackResume(this);
        if (view != null)
            view.onResume();
    }

    public final void registerReceivers() {
        mediaFilter = new IntentFilter();
        mediaFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        mediaFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        mediaFilter.addAction("android.intent.action.MEDIA_REMOVED");
        mediaFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        mediaFilter.addAction("android.intent.action.MEDIA_EJECT");
        // Media broadcasts carry a file URI, so the filter needs the "file" scheme to match them.
        mediaFilter.addDataScheme("file");
        sdCardReceiver = new SdCardReceiver();
        registerReceiver(sdCardReceiver, mediaFilter);

        actionFilter = new IntentFilter();
        actionFilter.addAction(LOGIN_SEND_ACTION);
        actionFilter.addAction(CANCEL_LOGIN_SEND_ACTION);
        actionFilter.addAction(SETTING_SUC_TIP_ACTION);
        actionReceiver = new ActionReceiver();
        // From API 33 onward, a receiver registered at runtime must declare whether it is
        // exported; NOT_EXPORTED limits it to the app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, actionFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, actionFilter);
        }
    }


    public void preInit() {

    }

    public void initBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (view != null)
            view.onNewIntent(intent);
    }

    /**
     * 初始化界面
     */
    public final void initView() {
        if (view == null)
            throw new NullPointerException("请初始化界面view，调用initBaseView");
        // The base layout goes into the window first. The view's root is then the
        // android.R.id.content container that holds it, and only after that does attach look up
        // views inside it.
        super.setContentView(view.getBaseLayoutId());
        view.setRootView(getContentView());
        view.attach(this);
    }

    /**
     * 获取内容区布局View
     */
    public final View getContentView() {
        return getWindow().findViewById(android.R.id.content);
    }

    public void initEvents() {

    }

    public void onLoginStatusChanged(Boolean isLogin) {

    }

    @Override
    protected void onDestroy() {

        // The view gets its destroy call first, then each receiver registered once in onCreate is
        // unregistered, before the platform's own teardown.
        if (view != null) {
            view.onDestroy();
        }
        unregisterReceiver(sdCardReceiver);

        unregisterReceiver(actionReceiver);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The view gets the first chance; default back handling runs only when it returns false.
        // Separately, on the first back press ever recorded, statistics are initialized, a launch
        // event is sent and MainActivity is started.
        if (!view.onBackPressed()) {
            super.onBackPressed();

        }

        //首次按下返回键时启动主界面
        if (!PresetSettings.isHasStartApp(this)) {
            PresetSettings.setHasStartApp(this, true);

            //初始化统计
            BaiduStatWrapper.initStat(this);
            //华为统计启动事件
            BaseStaticstics.getInstance().launchEvent(this);
            //启动MainActivity
            startMainActivity();


        }
    }

    private void startMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // Starting with NEW_TASK lets MainActivity open even if this activity is finishing.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    abstract public ActivityView createView();

    class SdCardReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                LogUtil.d("BaseActivity", "接收到广播了");
                // Only eject leads to any action; the other branches are empty. A null action
                // throws, and the catch below prints that error.
                if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
                    //SD卡已挂载
                } else if (intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED)) {
                    //SDCard已拔出
                } else if (intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                    //SDcard成功卸载
                } else if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
                    View.OnClickListener listener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Dismisses whichever dialog tipDialog refers to when clicked,
                            // finishes this activity and ends the process.
                            tipDialog.dismiss();
                            finish();
                            System.exit(0);
                        }
                    };
                    tipDialog = null;
                    // A fresh dialog is created on every eject broadcast, replacing the reference
                    // to the previous one.
                    tipDialog = new MessageDialog(BaseActivity.this, "系统提醒", DialogType.TIP, BaseActivity.this.getString(R.string.dialog_no_sdcard_tip), BaseActivity.this.getString(R.string.dialog_sure), listener, null, null);
                    tipDialog.show();
                    //已准备拔出

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread, so UI hooks such as onLoginStatusChanged can be
            // called directly.
            if (intent.getAction().equals(LOGIN_SEND_ACTION)) {
                onLoginStatusChanged(true);

            } else if (intent.getAction().equals(CANCEL_LOGIN_SEND_ACTION)) {
                LogUtil.d("BaseActivity", "广播注销成功");
                onLoginStatusChanged(false);
            } else if (intent.getAction().equals(SETTING_SUC_TIP_ACTION)) {
                // The flag is checked and set on the main thread before the worker starts, so a
                // repeated broadcast while a check is running is ignored.
                if (!isCheckingNewUser) {
                    isCheckingNewUser = true;
                    Thread thr = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The check runs on a separate thread, away from the main thread.
                            CaiYinFZBiz caiYinFZBiz = new CaiYinFZBiz(BaseActivity.this);
                            ResultUtil<IsNewUserSet> resultUtil = caiYinFZBiz.isNewUserSet();
                            // Cleared before the result is examined, so a new broadcast can start
                            // another check right away.
                            isCheckingNewUser = false;

                            if (resultUtil != null && resultUtil.isSuccessed()) {
                                IsNewUserSet isNewUserSet = resultUtil.getAttachObj();
                                // A toast is shown only when isToast is exactly "0"; for example
                                // "1", null or "" show nothing.
                                if (isNewUserSet != null && isNewUserSet.isToast != null && !isNewUserSet.isToast.equals("") && isNewUserSet.isToast.equals("0")) {
                                    Message msg = new Message();
                                    msg.what = 1049140;
                                    msg.obj = isNewUserSet.toastMsg;
                                    // Toasts must be shown on the main thread, so the text is sent
                                    // to the handler under the same code it handles.
                                    handler.sendMessage(msg);
                                }

                            }

                        }
                    });
                    thr.start();
                }


            }
        }
    }
}
