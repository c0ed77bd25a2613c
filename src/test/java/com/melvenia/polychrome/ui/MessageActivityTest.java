package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.MessageInfo;
import com.melvenia.control.biz.MessageBiz;
import com.melvenia.control.util.client.Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My messages (我的消息), the pushed messages the app keeps: the list, a message's detail, and marking all read. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private static MessageInfo message(String id, String text) {
        MessageInfo m = new MessageInfo();
        m.id = id;
        m.type = "0";
        m.isread = "0";
        m.date = "2026-12-15 10:00";
        m.message = text;
        return m;
    }

    @Before
    public void started() {
        // the client settings the app's first request at its start sets up
        Setting.initSetting(RuntimeEnvironment.getApplication());
    }

    @Test
    public void readsAMessageAndMarksAllRead() throws Exception {
        MessageBiz store = new MessageBiz(RuntimeEnvironment.getApplication());
        assertTrue(store.insertMessage(message("m1", "您的彩印已设置成功")));
        assertTrue(store.insertMessage(message("m2", "签到送积分活动开始啦")));

        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.message_list_id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_tip_id).getVisibility());

        list.performItemClick(row, 0, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        MessageInfoActivity detail = Robolectric.buildActivity(MessageInfoActivity.class, opened).setup().get();
        assertEquals(((MessageInfo) opened.getSerializableExtra("message")).message,
                ((TextView) detail.findViewById(R.id.message_info)).getText().toString());

        screen.findViewById(R.id.titleRightBtn).performClick();
        waitFor(() -> "消息已全部标为已读".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.message_tip_id).getVisibility());
        assertEquals(0, store.getUnReadMessageInfos().size());
    }
}
