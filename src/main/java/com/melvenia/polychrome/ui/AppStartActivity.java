/*
 * Start screen. On create it starts AgentEngine and hands the launch Intent to PushManager. When
 * events are set up it records start flags and prepares storage and statistics on a background
 * thread, while a SplashView2 is shown. The view gets action 0 when the activity restarts, and
 * when the MiGuQinGongActivity check returns success or already-checked. A cancelled check
 * restarts the app, back presses are ignored, and the view is destroyed with the activity.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.control.huawei.BaseStaticstics;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.config.ActivityStack;
import com.melvenia.polychrome.ui.channel.AppBootstrap;
import com.melvenia.polychrome.ui.view.SplashView2;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.util.StringUtil2;
import com.melnevo.miguqingonglib.activity.MiGuQinGongActivity;
import com.melvenia.pushSdk.IHandlerPush;
import com.melvenia.pushSdk.PushManager;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;
import com.migu.uem.comm.AgentEngine;

/**
 * 启动界面Activity
 */
public class AppStartActivity extends BaseActivity implements IHandlerPush {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgentEngine.getInstance().start(this, AppBootstrap.sdkKey);
        // Opened from a push notification (AppBootstrap's start class): the opening is counted.
        PushManager.handlePushFromNotification(this, this, getIntent());
    }

    @Override
    public void hanldePushCallBack(Intent intent) {
        // The start screen goes on as on any start.
    }

    @Override
    public void onResult(int action, Object obj) {

    }

    @Override
    public void initEvents() {
        super.initEvents();
        PresetSettings.setHasStartApp(this, true);

        // 填添加地址传入息参数默认给TOAST
        PresetSettings.setHasToastAddress(this, true);

        setUpStorageAndStatistics();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        view.postResult(0, null);
    }

    private void setUpStorageAndStatistics() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The storage setup runs only when no SD card path is recorded yet: the card is
                // checked, then the app folder is created if it does not exist.
                if (StringUtil2.isBlank(FileManager.getInitSDCardPath())) {
                    FileManager.checkSdcard();
                    boolean doesExitAppFolder = FileManager.isExsit(FileManager.getAPPFolder());

                    if (!doesExitAppFolder) {
                        FileManager.createAppFolder();
                    }
                }

                BaiduStatWrapper.initStat(AppStartActivity.this);
                BaseStaticstics.getInstance().launchEvent(AppStartActivity.this);

                // A login event with an empty value is sent only when no login is saved.
                if (!AppSettings.isSaveLogin()) {
                    BaseStaticstics.getInstance().loginEvent(AppStartActivity.this, "");
                }
            }
        }).start();
    }

    @Override
    public ActivityView createView() {
        return new SplashView2(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        view.onDestroy();
    }

    /**
     * Left without a body, so back cannot leave the start screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MiGuQinGongActivity.requestCode) {

            if (resultCode == RESULT_OK) {

                // data is read only for RESULT_OK. A result matching neither constant posts
                // nothing, and the splash then waits.
                int result = data.getIntExtra(MiGuQinGongActivity.extraResult, -1);
                String num = data.getStringExtra(MiGuQinGongActivity.extraCheckNum);

                if (result == MiGuQinGongActivity.successResult) {

                    view.postResult(0, null);

                } else if (result == MiGuQinGongActivity.alreadyCheckedResult) {

                    view.postResult(0, null);
                }

            } else if (resultCode == RESULT_CANCELED) {

                // Cancelling the check restarts the app instead of continuing; any result code
                // other than OK or CANCELED does nothing.
                ActivityStack.getInstance().restartApp(MyApp.getInstance(), false);
            }
        }
    }
}
