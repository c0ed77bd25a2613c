package com.melvenia.pushSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.polychrome.ui.AppStartActivity;
import com.melvenia.request.model.CarryInfo;
import com.melvenia.standin.ContentServer;
import com.melvenia.standin.PushServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.Callable;

/** 推送：PushService经stand-in推送服务器取得连接参数，连上MQTT broker订阅，收到消息显示通知，打开通知计数 */
@RunWith(HessianSandboxRunner.class)
public class PushServiceTest {

    private ServiceController<PushService> controller;

    @Before
    public void setUp() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.withIntent(new Intent(PushService.PUSH_STOP_ACTION)).startCommand(0, 2);
        }
        ContentServer.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    @Test
    public void pushedMessageIsNotifiedAndOpeningItCountsIt() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        CarryInfo info = new CarryInfo();
        info.setPhoneNum("13800138000");
        info.setPackageName(app.getPackageName());
        info.setAppId("caiyin");
        info.setAppKey("standin");
        info.setStartClass("AppStartActivity");
        info.setNotifyIcon(android.R.drawable.stat_notify_chat);
        PushManager.pushStart(app, info);

        Intent start = shadowOf(app).getNextStartedService();
        controller = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return PushServer.subscribers(PushServer.ALL_TOPIC) == 1;
            }
        });

        PushServer.push(PushServer.ALL_TOPIC, "{\"info_id\":\"7001\",\"title\":\"新彩印上架\",\"info\":\"快来看看本周的热门彩印\","
                + "\"msg_type\":\"1\",\"handle_type\":0}");
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(manager).getAllNotifications().size() == 1;
            }
        });
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        int titleId = app.getResources().getIdentifier("notification_push_title", "id", app.getPackageName());
        assertEquals("新彩印上架", ((TextView) shown.findViewById(titleId)).getText().toString());

        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(AppStartActivity.class, opened).create();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return PushServer.countOf(7001L) == 1;
            }
        });
    }
}
