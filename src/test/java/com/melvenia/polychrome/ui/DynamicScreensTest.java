package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.bean.Comment;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/** 动态：全部动态列出自己的设置；好友动态列出好友设给自己的内容并打开详情（含评论）；详情里点赞超过 5 人时“更多”列出全部点赞的人。 */
@RunWith(HessianSandboxRunner.class)
public class DynamicScreensTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        Setting.initSetting(RuntimeEnvironment.getApplication());
    }

    @After
    public void logOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    private static void logIn(String phone) {
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, phone, "pwd", "1", "client", "key");
    }

    /** logs in as from and sets a free text to show to number; answers the new setting's id */
    private static String showText(String from, String number) {
        logIn(from);
        ArrayList<String> to = new ArrayList<String>(Collections.singletonList(number));
        assertTrue(new CaiYinSettingBiz(RuntimeEnvironment.getApplication()).postSetupContent("10005", to, "祝你生日快乐，天天开心！", "", "1").isSuccessed());
        return new CaiYinCommonBiz(RuntimeEnvironment.getApplication()).getSettingMomentSelect("0", "1", "", "")
                .getAttachObj().getmCaiyinSettingResourceList().caiyinSettingResourceList.get(0).settingId;
    }

    @Test
    public void allDynamicsListsTheUsersSettings() throws Exception {
        showText("13900000602", "13900000603");
        Activity screen = Robolectric.buildActivity(AllDynamicActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.dynamic_listview);
        waitFor(() -> rows(list) != null && rows(list).getCount() == 1);
        assertEquals(1, rows(list).getCount());
        // the day it was set
        TextView date = (TextView) rows(list).getView(0, null, list).findViewById(R.id.dynamic_dateTv);
        assertTrue(date.getText().toString().startsWith(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date())));
    }

    @Test
    public void friendsDynamicOpensItsDetail() throws Exception {
        String settingId = showText("13900000604", "13900000605");
        assertTrue(new CaiYinSettingBiz(RuntimeEnvironment.getApplication()).postCommentForSetting("谢谢", settingId).isSuccessed());
        logIn("13900000605");
        Activity screen = Robolectric.buildActivity(FriendDynamicActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.dynamic_listview);
        waitFor(() -> rows(list) != null && rows(list).getCount() > 0);
        int row = 0;
        while (!settingId.equals(((CaiyinSettingResource) rows(list).getItem(row)).settingId)) row++;
        list.getAdapter().getView(row, null, list).performClick();

        Intent open = shadowOf(screen).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get();
        ListView comments = (ListView) detail.findViewById(R.id.comments_listview);
        waitFor(() -> rows(comments) != null && rows(comments).getCount() == 1);
        assertEquals("谢谢", ((Comment) rows(comments).getItem(0)).commentContent);
    }

    @Test
    public void detailsMoreButtonListsAllSupporters() throws Exception {
        String settingId = showText("13900000606", "13900000607");
        for (int i = 0; i < 6; i++) {
            logIn("1390000061" + i);
            assertTrue(new CaiYinCommonBiz(RuntimeEnvironment.getApplication()).postGoodReview("13900000606", settingId).isSuccessed());
        }
        logIn("13900000607");
        Activity screen = Robolectric.buildActivity(FriendDynamicActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.dynamic_listview);
        waitFor(() -> rows(list) != null && rows(list).getCount() > 0);
        int row = 0;
        while (!settingId.equals(((CaiyinSettingResource) rows(list).getItem(row)).settingId)) row++;
        list.getAdapter().getView(row, null, list).performClick();

        Activity detail = Robolectric.buildActivity(DynamicDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, ((ViewGroup) detail.findViewById(R.id.support_head_layout)).getChildCount());
        detail.findViewById(R.id.more_supportor_btn).performClick();
        Activity supporters = Robolectric.buildActivity(AllSupporterActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView praisers = (ListView) supporters.findViewById(R.id.all_supporter);
        waitFor(() -> rows(praisers) != null && rows(praisers).getCount() == 6);
        assertEquals(6, rows(praisers).getCount());
    }

    /** A detail shows 12 comments; the list's next page brings the 13th. */
    @Test
    public void detailsNextPageBringsTheThirteenthComment() throws Exception {
        String settingId = showText("13900000683", "13900000684");
        for (int i = 1; i <= 13; i++) {
            assertTrue(new CaiYinSettingBiz(RuntimeEnvironment.getApplication()).postCommentForSetting("评论" + i, settingId).isSuccessed());
        }
        CaiyinSettingResource mine = new CaiYinCommonBiz(RuntimeEnvironment.getApplication()).getSettingMomentSelect("0", "1", "", "")
                .getAttachObj().getmCaiyinSettingResourceList().caiyinSettingResourceList.get(0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                .putExtra("caiyinSettingResource", mine).putExtra("isFromMyDynamic", true);
        Activity detail = Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get();
        ListView comments = (ListView) detail.findViewById(R.id.comments_listview);
        waitFor(() -> rows(comments) != null && rows(comments).getCount() == 12);
        ((LoadMoreListener) ReflectionHelpers.getField(detail, "view")).onLoadMore(1, 12, R.id.comments_listview);
        waitFor(() -> rows(comments).getCount() == 13);
        assertEquals("评论1", ((Comment) rows(comments).getItem(12)).commentContent);
    }

    /** The found tab shows the newest setting a friend made for the user, under the name the user saved for them. */
    @Test
    public void foundTabNamesTheFriendOfTheNewestSetting() throws Exception {
        PeopleScreens.freshDatabase();
        ContactInfo friend = new ContactInfo();
        friend.contactid = "1";
        friend.contactname = "张三";
        friend.contactnum = "13900000681";
        friend.statu = "1";
        new ContactsBiz(RuntimeEnvironment.getApplication()).insertContactInfo(friend, "0");
        showText("13900000681", "13900000682");
        logIn("13900000682");
        Activity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        TextView newest = (TextView) found.findViewById(R.id.found_friend_dynamic_setting_id);
        waitFor(() -> newest.getText().toString().contains("张三"));
        assertEquals("您的好友张三设置了新彩印哦!", newest.getText().toString());
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
