package com.melvenia.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melvenia.polychrome.ui.TestActivity;
import com.melvenia.pushSdk.INotificationShow;
import com.melvenia.pushSdk.PushService;
import com.melvenia.request.model.PushInfoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** 推送消息：解析后发出通知，点开进网页或客户端启动页；启动类不在时不发 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotifierTest {

    private Context context;
    private PushNotifier notifier;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PushService.setContext(context);
        PushPrefs.setClientPackageName("com.melvenia.polychrome.ui");
        notifier = PushNotifier.getInstance(context);
    }

    private List<Notification> posted() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void clientMessageIsShownAndOpensTheStartScreenWithItsContent() throws Exception {
        PushPrefs.setClientStartClass("TestActivity");
        final PushInfoItem[] shown = new PushInfoItem[1];
        final CountDownLatch done = new CountDownLatch(1);

        notifier.handleMessage("{\"info_id\":\"77\",\"title\":\"新彩印上架\",\"info\":\"快来看看\","
                + "\"handle_type\":0,\"unique_map\":{\"template_url\":\"http://x/t\"}}", new INotificationShow() {
            @Override
            public void notificationShowSuccess(PushInfoItem infoItem) {
                shown[0] = infoItem;
                done.countDown();
            }
        });

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("新彩印上架", shown[0].title);
        assertEquals("{\"template_url\":\"http://x/t\"}", shown[0].uniqueMsg);
        Intent open = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals(TestActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("77", open.getStringExtra("infoId"));
        assertEquals("快来看看", open.getStringExtra("info"));
    }

    @Test
    public void webMessageOpensItsPage() {
        PushInfoItem item = notifier.parsePushInfo("{\"title\":\"活动\",\"handle_type\":1,\"wap_url\":\"http://example.com/a\"}");

        assertTrue(notifier.showNotification(item));
        Intent open = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://example.com/a", open.getDataString());
    }

    @Test
    public void missingStartScreenPostsNothing() {
        PushPrefs.setClientStartClass("NoSuchActivity");
        PushInfoItem item = notifier.parsePushInfo("{\"title\":\"x\",\"handle_type\":0}");

        assertFalse(notifier.showNotification(item));
        assertTrue(posted().isEmpty());
    }
}
