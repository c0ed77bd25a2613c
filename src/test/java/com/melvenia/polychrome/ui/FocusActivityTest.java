package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.UserTask;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;
import com.melvenia.standin.ExchangeHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 关注收益：显示可兑换的返利和正在进行的任务；结束任务后它列入历史。 */
@RunWith(HessianSandboxRunner.class)
public class FocusActivityTest {

    @Before
    public void logIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        Setting.initSetting(RuntimeEnvironment.getApplication());
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000608", "pwd", "1", "client", "key");
    }

    @After
    public void logOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void showsTheRebateAndTheRunningTask() throws Exception {
        ExchangeHandlers.setRebate("13900000608", 30);
        assertTrue(new CaiYinFZBiz(RuntimeEnvironment.getApplication()).postSetTask("10005").isSuccessed());
        Activity screen = Robolectric.buildActivity(FocusActivity.class).setup().get();
        TextView total = (TextView) screen.findViewById(R.id.activity_focus_rebate_total_money_tv);
        TextView task = (TextView) screen.findViewById(R.id.focus_list_item_content_tv);
        waitFor(() -> total.getText().toString().contains("30") && task.getText().length() > 0);
        assertTrue(total.getText().toString(), total.getText().toString().contains("30"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shouyi_view).getVisibility());
        assertTrue(task.getText().length() > 0);
    }

    @Test
    public void endingTheTaskMovesItToTheHistory() throws Exception {
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000620", "pwd", "1", "client", "key");
        assertTrue(new CaiYinFZBiz(RuntimeEnvironment.getApplication()).postSetTask("10005").isSuccessed());
        Activity screen = Robolectric.buildActivity(FocusActivity.class).setup().get();
        View task = screen.findViewById(R.id.focus_list_item_fl);
        TextView text = (TextView) screen.findViewById(R.id.focus_list_item_content_tv);
        waitFor(() -> text.getText().length() > 0); // the frame shows from the start; the task is in once its text is
        screen.findViewById(R.id.focus_list_item_ll).performClick();

        Intent open = shadowOf(screen).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(CurFocusDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.end_task_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor(detail::isFinishing);
        assertEquals("任务已结束", ShadowToast.getTextOfLatestToast());

        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, null);
        ListView history = (ListView) screen.findViewById(R.id.activity_focus_history_lv);
        waitFor(() -> history.getAdapter().getCount() == 3); // the header, the ended task and the load-more footer
        assertEquals(3, history.getAdapter().getCount());
        assertEquals(View.GONE, task.getVisibility());
    }

    @Test
    public void anEndedTaskOpensFromTheHistory() throws Exception {
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000621", "pwd", "1", "client", "key");
        CaiYinFZBiz biz = new CaiYinFZBiz(RuntimeEnvironment.getApplication());
        assertTrue(biz.postSetTask("10005").isSuccessed());
        UserTask task = biz.getUserTaskList("0", "1", "1").getAttachObj().userTaskList.userUserTask.get(0);
        assertTrue(biz.postEndTask(task.taskId, task.fzTopicTxt.txtId).isSuccessed());
        Activity screen = Robolectric.buildActivity(FocusActivity.class).setup().get();
        ListView history = (ListView) screen.findViewById(R.id.activity_focus_history_lv);
        waitFor(() -> history.getAdapter().getCount() == 3); // the header, the ended task and the load-more footer
        history.performItemClick(null, 1, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(task.taskId, ((UserTask) open.getSerializableExtra("curtask")).taskId);
    }
}
