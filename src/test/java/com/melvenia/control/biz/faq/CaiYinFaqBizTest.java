package com.melvenia.control.biz.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.faq.QueryMiguCloudFaqInfoResult;
import com.melvenia.control.bean.faq.QueryMiguCloudFaqListResult;
import com.melvenia.control.presenter.RequestView;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 帮助页：问题列表经 CaiYinFaqBiz 回到界面的 RequestView（主线程）；查不到的问题给出应用的出错提示 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class CaiYinFaqBizTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
    }

    /** Records what the screen would get, and on which thread. */
    static class Screen<T> implements RequestView<T> {
        T data;
        String failure;
        Thread thread;
        boolean done;

        public void onStart() {
        }

        public void onSuccess(T data) {
            this.data = data;
            thread = Thread.currentThread();
        }

        public void onFailure(String errorMsg) {
            failure = errorMsg;
            thread = Thread.currentThread();
            done = true;
        }

        public void onComplete() {
            done = true;
        }

        void await() throws InterruptedException {
            for (int i = 0; i < 100 && !done; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void questionListReachesTheScreenOnTheMainThread() throws Exception {
        Screen<QueryMiguCloudFaqListResult> screen = new Screen<QueryMiguCloudFaqListResult>();
        new CaiYinFaqBiz(context).queryMiguCloudFaqList(screen);
        screen.await();

        assertEquals("如何设置来电彩印？", screen.data.faqColumnList.faqColumnInfos.get(0).faqColumnName);
        assertSame(Looper.getMainLooper().getThread(), screen.thread);
    }

    @Test
    public void unknownQuestionGivesTheAppsFaultText() throws Exception {
        Screen<QueryMiguCloudFaqInfoResult> screen = new Screen<QueryMiguCloudFaqInfoResult>();
        new CaiYinFaqBiz(context).queryMiguCloudFaqInfo(screen, "499");
        screen.await();

        assertNull(screen.data);
        assertEquals("关键时刻掉链子了,程序猿正在努力修补中!", screen.failure);
    }
}
