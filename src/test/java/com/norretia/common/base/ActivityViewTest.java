package com.norretia.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;

import org.junit.Test;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面外壳：base_view里放标题和内容，先建布局再initData、initEvents；
 * 加载框和刷新框盖在标题下面；异步结果经postResult回到界面线程的onResult
 */
@RunWith(HessianSandboxRunner.class)
@Config(application = android.app.Application.class)
public class ActivityViewTest {

    static final List<String> calls = new ArrayList<String>();

    static class SampleView extends ActivityView {
        SampleView(Context context) {
            super(context, null);
        }

        @Override
        protected View createTitleView() {
            return createBackPressTitle("彩印库");
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.notice_dialog_layout;
        }

        @Override
        protected void initData() {
            calls.add("initData:" + (findViewById2(R.id.notice_dialog_text) != null));
        }

        @Override
        protected void initEvents() {
            calls.add("initEvents");
        }

        @Override
        protected void onResult(int key, ResultUtil<?> resultUtil) {
            calls.add("onResult:" + key + ":" + resultUtil.getResMsg());
        }
    }

    /** Sets the view up the way norretia BaseActivity.initView does. */
    public static class HostActivity extends Activity {
        SampleView view;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            view = new SampleView(this);
            setContentView(view.getBaseLayoutId());
            view.setRootView(getWindow().findViewById(android.R.id.content));
            view.attach(this);
        }
    }

    @Test
    public void viewIsLaidOutThenFilledAndResultsComeBackOnTheUiThread() throws Exception {
        calls.clear();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        assertEquals("initData:true", calls.get(0));
        assertEquals("initEvents", calls.get(1));
        TextView title = (TextView) activity.findViewById(R.id.title_tv);
        assertEquals("彩印库", title.getText().toString());
        // the content stub is gone once inflated
        assertNull(activity.findViewById(R.id.content_stub));
        assertNotNull(activity.findViewById(R.id.notice_dialog_ok));

        View loading = activity.findViewById(R.id.common_loading_view);
        assertEquals(View.GONE, loading.getVisibility());
        activity.view.showGreyLoading("正在加载…");
        assertEquals(View.VISIBLE, loading.getVisibility());
        activity.view.hideLoading();
        assertEquals(View.GONE, loading.getVisibility());

        View refresh = activity.findViewById(R.id.common_refresh_view);
        activity.view.showRefreshView();
        assertEquals(View.VISIBLE, refresh.getVisibility());

        Thread worker = new Thread(new Runnable() {
            public void run() {
                activity.view.postResult(4097, new ResultUtil<String>(0, "ok", null));
            }
        });
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();
        assertEquals("onResult:4097:ok", calls.get(2));

        // the back button of the title goes back
        activity.findViewById(R.id.back_layout).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
