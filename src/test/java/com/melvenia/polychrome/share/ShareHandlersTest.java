package com.melvenia.polychrome.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melvenia.polychrome.share.model.ConsumerInfo;
import com.melvenia.polychrome.share.model.OperationResult2;
import com.melvenia.polychrome.share.model.ShareData;
import com.melvenia.polychrome.share.model.WeiXinInfo;
import com.melvenia.polychrome.share.tencent.ShareProvider;
import com.melvenia.polychrome.share.webview.WeiboView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;

/**
 * 分享方式的出错分支：腾讯微博拒绝不存在的图片，未装微信时不发送
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareHandlersTest {

    Application app;

    static class Recorder implements ShareCallback {
        final CountDownLatch done = new CountDownLatch(1);
        Object success;
        OperationResult2 failure;

        public void onStart() {
        }

        public void onSuccess(Object object) {
            success = object;
            done.countDown();
        }

        public void onFailure(OperationResult2 result) {
            failure = result;
            done.countDown();
        }

        public void onFinish() {
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShareProvider.posts.clear();
        WXAPIFactory.sentRequests.clear();
    }

    private ShareData loginData(String key) {
        ShareData data = new ShareData();
        ConsumerInfo consumer = new ConsumerInfo();
        consumer.key = key;
        consumer.secret = key + "-secret";
        data.setConsumerInfo(consumer);
        data.setWeiboView(new WeiboView(app));
        return data;
    }

    @Test
    public void tencentRefusesMissingPictureAndNeedsLogin() {
        QQHandler qq = new QQHandler();
        Recorder login = new Recorder();
        qq.authorize(app, loginData("qq-key"), login);
        assertNotNull(login.success);
        assertTrue(qq.isSessionValid(app));

        ShareData picture = new ShareData();
        picture.setText("看看这个");
        picture.setFilePath("/no/such/picture.png");
        Recorder share = new Recorder();
        qq.shareFile(app, picture, share);
        assertNull(share.success);
        assertEquals(20012, share.failure.getCode());
        assertTrue(ShareProvider.posts.isEmpty());
    }

    @Test
    public void weChatNotInstalledSendsNothing() {
        ShareData data = new ShareData();
        data.setText("邀请你一起用彩印");
        data.setType(1);
        data.setWeiXinInfo(new WeiXinInfo("wx-app"));
        new WeChatHandler().shareText(app, data, new Recorder());
        assertTrue(WXAPIFactory.sentRequests.isEmpty());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
