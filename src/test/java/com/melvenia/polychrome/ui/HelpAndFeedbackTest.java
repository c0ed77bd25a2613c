package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * 帮助：问题分类与解答来自服务器；意见反馈：空内容给出提示，有内容提交后关闭页面
 */
@RunWith(HessianSandboxRunner.class)
public class HelpAndFeedbackTest {

    @Before
    public void server() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void helpListsTheServersQuestionsAndOpensAnAnswer() throws Exception {
        final HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        final ListView columns = (ListView) help.findViewById(R.id.help_faq_list_id);
        waitFor(() -> columns.getAdapter() != null && columns.getAdapter().getCount() > 0);
        assertTrue(columns.getAdapter().getCount() > 0);

        columns.performItemClick(null, 0, 0);
        Intent detail = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpDetailActivity.class.getName(), detail.getComponent().getClassName());
        final HelpDetailActivity answer = Robolectric.buildActivity(HelpDetailActivity.class, detail).setup().get();
        final ListView points = (ListView) answer.findViewById(R.id.help_faq_list_id);
        waitFor(() -> points.getAdapter().getCount() > 0);
        assertEquals(1, points.getAdapter().getCount());
    }

    @Test
    public void emptyFeedbackIsRefusedAndTextIsSent() throws Exception {
        final FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        screen.findViewById(R.id.activity_feedback_sub_btn).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // the settings screen opens feedback only for a signed-in user
        new SettingManager(screen).saveClientLogin(1, "13900000021", "pw", "1", "cid", "ckey");
        ((EditText) screen.findViewById(R.id.activity_feedback_edit)).setText("来电时彩印显示太慢");
        assertEquals("还可以输入491字", ((TextView) screen.findViewById(R.id.activity_feedback_hint)).getText().toString());
        screen.findViewById(R.id.activity_feedback_sub_btn).performClick();
        waitFor(screen::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
