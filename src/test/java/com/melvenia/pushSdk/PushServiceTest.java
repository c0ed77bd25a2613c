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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.biz.MessageBiz;
import com.melvenia.control.database.CaixiangDbHelper;
import com.melvenia.control.service.SettingManager;
import com.melvenia.polychrome.ui.AppStartActivity;
import com.melvenia.polychrome.ui.MessageActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.LoginHelper;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

/** 推送：PushService经stand-in推送服务器取得连接参数，连上MQTT broker订阅，收到消息显示通知，打开通知计数；登录用户的系统消息进“我的消息” */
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
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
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

    private void startService(Intent start) throws Exception {
        controller = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return PushServer.subscribers(PushServer.ALL_TOPIC) == 1;
            }
        });
    }

    /** A signed-in user's DIY videos pass review: the server's system messages are listed in 我的消息 with their dates, newest first. */
    @Test
    public void reviewMessagesAreListedNewestFirst() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(CaixiangDbHelper.class, "instance", null);
        new SettingManager(app).saveClientLogin(1, "13900000091", "pwd", "1", "client", "key");
        LoginHelper.onLoginSucceeded(app, "13900000091");
        Intent start = shadowOf(app).getNextStartedService();
        while (!PushService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        startService(start);
        final String userTopic = "caiyin/user/" + Long.toHexString(13900000091L) + "/1";
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return PushServer.subscribers(userTopic) == 1;
            }
        });

        // a file the review can't read waits for a reviewer: no message
        upload("task-0", "没过审", new byte[] {1, 2, 3, 4}, 0);
        byte[] clip = "\0\0\0\u0018ftypmp42".getBytes("ISO-8859-1");
        upload("task-1", "海边", clip, 1);
        upload("task-2", "生日快乐", clip, 2);

        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.message_list_id);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(2, list.getAdapter().getCount());
        String[] names = {"生日快乐", "海边"};
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals("您的DIY作品《" + names[i] + "》已通过审核，可以设置为彩印了",
                    ((TextView) row.findViewById(R.id.message_info)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.message_date)).getText().toString()
                    .matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        }
    }

    /** The user's DIY video; then the main looper runs until the app keeps that many messages. */
    private void upload(String task, String name, byte[] file, final int messages) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        File f = new File(app.getCacheDir(), task + ".mp4");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(file);
        }
        CaiYinMarketBiz biz = new CaiYinMarketBiz(app);
        assertTrue(biz.diyData("1", task, name, "1").isSuccessed());
        assertTrue(biz.diyContent("1", task, f.getPath()).isSuccessed());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new MessageBiz(app).getMessageInfos().size() == messages;
            }
        });
    }

    @Test
    public void pushedMessageIsNotifiedAndOpeningItCountsIt() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        CarryInfo info = new CarryInfo();
        info.setPhoneNum("13800138000");
        info.setPackageName(app.getPackageName());
        info.setAppId("caiyin");
        info.setAppKey("standin");
        info.setStartClass("AppStartActivity");
        info.setNotifyIcon(android.R.drawable.stat_notify_chat);
        PushManager.pushStart(app, info);

        Intent start = shadowOf(app).getNextStartedService();
        startService(start);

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
