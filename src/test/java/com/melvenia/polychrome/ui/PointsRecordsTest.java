package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.biz.CaiYinJiFenManBiBiz;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** 积分与漫币记录：做过的积分任务列在积分获取记录里，兑换来的漫币列在漫币获取记录里。 */
@RunWith(HessianSandboxRunner.class)
public class PointsRecordsTest {

    @Before
    public void logIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        Setting.initSetting(RuntimeEnvironment.getApplication());
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000609", "pwd", "1", "client", "key");
    }

    @After
    public void logOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void earnedPointsAndCoinsAreListed() throws Exception {
        CaiYinJiFenManBiBiz biz = new CaiYinJiFenManBiBiz(RuntimeEnvironment.getApplication());
        for (int task = 1; task <= 10; task++) assertTrue(biz.gainPoint(String.valueOf(task)).isSuccessed());
        assertTrue(biz.postChargeGamePoint("0", "100").isSuccessed());

        Activity points = Robolectric.buildActivity(JiFenActivity.class).setup().get();
        points.findViewById(R.id.jifen_get_and_consume).performClick();
        Activity pointRecords = Robolectric.buildActivity(JifenTabActivity.class, shadowOf(points).getNextStartedActivity()).setup().get();
        ListView list = (ListView) pointRecords.findViewById(R.id.records_listview);
        waitFor(() -> rows(list) != null && rows(list).getCount() == 10);
        assertEquals(10, rows(list).getCount());

        Activity coins = Robolectric.buildActivity(ManbiActivity.class).setup().get();
        coins.findViewById(R.id.chongzhi_and_consume).performClick();
        Activity coinRecords = Robolectric.buildActivity(ManbiTabActivity.class, shadowOf(coins).getNextStartedActivity()).setup().get();
        ListView coinList = (ListView) coinRecords.findViewById(R.id.records_listview);
        waitFor(() -> rows(coinList) != null && rows(coinList).getCount() == 1);
        assertEquals(1, rows(coinList).getCount());
    }

    @Test
    public void pointsEarnedAfterAnEmptyListShowWhenTheTabIsOpenedAgain() throws Exception {
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000697", "pwd", "1", "client", "key");
        Activity pointRecords = Robolectric.buildActivity(JifenTabActivity.class).setup().get();
        ListView list = (ListView) pointRecords.findViewById(R.id.records_listview);
        waitFor(() -> rows(list) != null);
        assertEquals(0, rows(list).getCount());

        CaiYinJiFenManBiBiz biz = new CaiYinJiFenManBiBiz(RuntimeEnvironment.getApplication());
        for (int task = 1; task <= 3; task++) assertTrue(biz.gainPoint(String.valueOf(task)).isSuccessed());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) pointRecords.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        waitFor(() -> rows(list).getCount() == 3);
        assertEquals(3, rows(list).getCount());
        android.view.View content = list;
        while (content.getId() != R.id.content1) content = (android.view.View) content.getParent();
        assertEquals(android.view.View.VISIBLE, content.getVisibility());
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 200 && !condition.done(); i++) {
            Thread.sleep(25);
            // the tab pager tells its first page to load 100 ms after it is resumed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Condition {
        boolean done() throws Exception;
    }
}
