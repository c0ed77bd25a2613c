package com.melvenia.polychrome.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.melvenia.polychrome.share.model.ConsumerInfo;
import com.melvenia.polychrome.share.model.OperationResult2;
import com.melvenia.polychrome.share.model.ShareData;
import com.melvenia.polychrome.share.model.WeiXinInfo;
import com.melvenia.polychrome.share.tencent.ShareProvider;
import com.melvenia.polychrome.share.webview.WeiboView;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 分享方式：新浪、腾讯微博先授权再发布，微信把消息交给微信后由回调界面收到结果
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
    public void sinaAuthorizesThenPostsText() throws Exception {
        WeiboHandler sina = new WeiboHandler();
        assertFalse(sina.isSessionValid(app));

        Recorder login = new Recorder();
        sina.authorize(app, loginData("sina-key"), login);
        assertTrue(login.done.await(5, TimeUnit.SECONDS));
        assertNull(login.failure);
        assertTrue(sina.isSessionValid(app));

        ShareData text = new ShareData();
        text.setText("我的彩印很好看");
        Recorder share = new Recorder();
        sina.shareText(app, text, share);
        assertEquals("我的彩印很好看", share.success);
        assertEquals("sina|我的彩印很好看|", ShareProvider.posts.get(0));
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
    public void weChatSendsOnlyWhenInstalledAndAnswersToEntryScreen() {
        ShareData data = new ShareData();
        data.setText("邀请你一起用彩印");
        data.setType(1);
        data.setWeiXinInfo(new WeiXinInfo("wx-app"));
        WeChatHandler wechat = new WeChatHandler();

        wechat.shareText(app, data, new Recorder());
        assertTrue(WXAPIFactory.sentRequests.isEmpty());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WXAPIFactory.WECHAT_PACKAGE;
        Shadows.shadowOf(app.getPackageManager()).installPackage(weChat);
        wechat.shareText(app, data, new Recorder());

        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
        assertEquals(SendMessageToWX.SCENE_TIMELINE, req.scene);
        assertEquals("邀请你一起用彩印", req.text);
        Intent answer = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".wxapi.WXEntryActivity", answer.getComponent().getClassName());
    }
}
