package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.control.bean.SetOverPraiseResult;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.share.tencent.ShareProvider;
import com.melvenia.polychrome.ui.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * 分享到微博：先到开放平台授权，授权回来后发出编辑的文字，成功后关闭分享页；
 * 分享到微信：消息交给微信，微信的应答由回调界面提示
 */
@RunWith(HessianSandboxRunner.class)
public class ShareScreensTest {

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private <T extends Activity> T open(Class<T> screen, String text) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (screen == ShareSinaActivity.class) {
            ShareHelper.shareToSina(host, null, text, 4098);
        } else {
            ShareHelper.shareToTencent(host, null, text, 4098);
        }
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void sinaAuthorizesThenPostsTheEditedText() throws Exception {
        ShareProvider.posts.clear();
        final ShareSinaActivity screen = open(ShareSinaActivity.class, "");
        assertEquals("分享到新浪微博", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        ((EditText) screen.findViewById(R.id.share_content_edittext)).setText("这个来电彩印很有趣");
        assertEquals("还可以输入131字", ((TextView) screen.findViewById(R.id.limit_count_textview)).getText().toString());
        screen.findViewById(R.id.share_confirm_btn).performClick();
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("成功分享到新浪微博", ShadowToast.getTextOfLatestToast());
        assertEquals("成功分享到新浪微博", ShadowToast.getTextOfLatestToast());
        assertEquals("sina|这个来电彩印很有趣|", ShareProvider.posts.get(ShareProvider.posts.size() - 1));
    }

    @Test
    public void tencentPostsATextWithoutAPicture() throws Exception {
        ShareProvider.posts.clear();
        final ShareTencentActivity screen = open(ShareTencentActivity.class, "");
        ((EditText) screen.findViewById(R.id.share_content_edittext)).setText("这个来电彩印很有趣");
        screen.findViewById(R.id.share_confirm_btn).performClick();
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("tencent|这个来电彩印很有趣|", ShareProvider.posts.get(ShareProvider.posts.size() - 1));
    }

    @Test
    public void weChatShareIsHandedToWeChatAndItsAnswerShown() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WXAPIFactory.WECHAT_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        WXAPIFactory.sentRequests.clear();

        SetOverPraiseResult praise = new SetOverPraiseResult();
        praise.redMes = "我在彩印领到了红包";
        praise.redShareTitle = "彩印红包";
        praise.redUrl = "http://127.0.0.1/red";
        praise.redPicUrl = "http://127.0.0.1/red.png";
        praise.redContent = "分享给好友再得红包";
        Bundle extras = new Bundle();
        extras.putSerializable("obj", praise);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingSendFlowDialog.class).putExtras(extras);
        SettingSendFlowDialog dialog = Robolectric.buildActivity(SettingSendFlowDialog.class, intent).setup().get();
        assertEquals("分享给好友再得红包", ((TextView) dialog.findViewById(R.id.hongbao_tip)).getText().toString());

        dialog.findViewById(R.id.weixin_friend).performClick();
        assertTrue(dialog.isFinishing());
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
        assertEquals(SendMessageToWX.SCENE_SESSION, sent.scene);
        assertEquals("http://127.0.0.1/red", sent.webpageUrl);
        assertEquals("彩印红包", sent.title);

        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        waitFor(entry::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankTextIsNotShared() {
        ShareTencentActivity screen = open(ShareTencentActivity.class, "");
        screen.findViewById(R.id.share_confirm_btn).performClick();
        assertEquals("请输入分享内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }
}
