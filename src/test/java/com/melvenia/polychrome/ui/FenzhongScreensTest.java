package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.widget.time.WheelView;
import com.melvenia.standin.ExchangeHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** 分众彩印: the topic texts and their detail, taking one as a task, the switch, and the profit search by dates. */
@RunWith(HessianSandboxRunner.class)
public class FenzhongScreensTest {

    @Before
    public void setUp() throws Exception {
        ContentScreens.pointAtStandIn();
        Setting.initSetting(RuntimeEnvironment.getApplication());
    }

    @After
    public void logOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    private static void logIn(String phone) {
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, phone, "pwd", "1", "client", "key");
    }

    /** A user of a province with focus ads who has a package open (what login and the package check record). */
    private static void inFocusProvinceWithPackage() {
        SharedPreferencesSDKUtil.saveHasFZSF(RuntimeEnvironment.getApplication(), true);
        SharedPreferencesSDKUtil.saveTryText(RuntimeEnvironment.getApplication(), "1");
        SharedPreferencesSDKUtil.saveTextTrim(RuntimeEnvironment.getApplication(), "1");
    }

    /** The Found tab's 分众彩印 entry opens FenzhongActivity; it waits for the topic texts. */
    private static FenzhongActivity openFromFoundTab() throws Exception {
        Activity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        found.findViewById(R.id.found_fengzhong_id).performClick();
        Intent open = shadowOf(found).getNextStartedActivity();
        new Instrumentation().setInTouchMode(true); // a finger, so no list row stands selected
        FenzhongActivity screen = Robolectric.buildActivity(FenzhongActivity.class, open).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.fenzhong_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return screen;
    }

    @Test
    public void showsTheTopicTextsAndOnesDetail() throws Exception {
        logIn("13900000701");
        FenzhongActivity screen = openFromFoundTab();
        Intent guide = shadowOf(screen).getNextStartedActivity(); // the first visit shows the guide
        assertEquals(FenZhongIndexActivity.class.getName(), guide.getComponent().getClassName());
        Robolectric.buildActivity(FenZhongIndexActivity.class, guide).setup();
        ListView list = (ListView) screen.findViewById(R.id.fenzhong_listview);
        assertEquals(4, list.getAdapter().getCount()); // the header, 10005 and 10006 (the topics' texts), the footer
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("祝你生日快乐，天天开心！", ((TextView) row.findViewById(R.id.list_advertise_textview)).getText().toString());

        list.performItemClick(row, 2, 2);
        Intent open = shadowOf(screen).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(FenzhongTextDetailActivity.class, open).setup().get();
        assertEquals("新年好，万事如意！", ((TextView) detail.findViewById(R.id.fenzhongtext_edit_id)).getText().toString());
        assertEquals("广告主：彩印", ((TextView) detail.findViewById(R.id.advertist_owner)).getText().toString());
    }

    @Test
    public void takingATopicMakesItTheCurrentTask() throws Exception {
        logIn("13900000702");
        inFocusProvinceWithPackage();
        FenzhongActivity screen = openFromFoundTab();
        ListView list = (ListView) screen.findViewById(R.id.fenzhong_listview);
        list.getAdapter().getView(1, null, list).findViewById(R.id.list_setting_to_other).performClick();
        waitFor(() -> "代言成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("代言成功", ShadowToast.getTextOfLatestToast());

        Activity focus = Robolectric.buildActivity(FocusActivity.class).setup().get();
        TextView task = (TextView) focus.findViewById(R.id.focus_list_item_content_tv);
        waitFor(() -> task.getText().length() > 0);
        assertEquals("祝你生日快乐，天天开心！", task.getText().toString());
    }

    @Test
    public void theSwitchOpensAndClosesTheFocusAds() throws Exception {
        logIn("13900000703");
        inFocusProvinceWithPackage();
        FenzhongActivity screen = openFromFoundTab();
        TextView state = (TextView) screen.findViewById(R.id.fenzhong_switch_status_tv);
        waitFor(() -> "开启分众彩印".equals(state.getText().toString()));
        screen.findViewById(R.id.fenzhong_switch_btn).performClick();
        waitFor(() -> "关闭分众彩印".equals(state.getText().toString()));
        assertEquals("已开启分众彩印", ShadowToast.getTextOfLatestToast());

        // the Found tab now shows the earnings block
        Activity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        View earnings = found.findViewById(R.id.found_fengzhong_login_id);
        waitFor(() -> earnings.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, earnings.getVisibility());

        screen.findViewById(R.id.fenzhong_switch_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "开启分众彩印".equals(state.getText().toString()));
        assertEquals("分众彩印已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profitSearchSumsTheChosenDays() throws Exception {
        logIn("13900000704");
        ExchangeHandlers.setRebate("13900000704", 30);
        assertTrue(new CaiYinFZBiz(RuntimeEnvironment.getApplication()).postExchangeFee("10").isSuccessed());
        FenzhongActivity screen = openFromFoundTab();
        waitFor(() -> "20".equals(((TextView) screen.findViewById(R.id.shouyi_tv)).getText().toString()));
        screen.findViewById(R.id.fenzhong_shouyi_query_btn).performClick();
        Activity search = Robolectric.buildActivity(ProfitSearchActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("累计收益：30元", ((TextView) search.findViewById(R.id.activity_profit_search_total_money_tv)).getText().toString());
        TextView result = (TextView) search.findViewById(R.id.activity_profit_search_result_tv);

        search.findViewById(R.id.activity_profit_search_btn).performClick(); // yesterday to yesterday
        waitFor(() -> result.getText().length() > 0);
        assertEquals("累计收益：0元", result.getText().toString());

        search.findViewById(R.id.activity_profit_search_end_date_tv).performClick(); // yesterday to today
        Calendar today = Calendar.getInstance(), yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).getRootView();
        WheelView year = (WheelView) picker.findViewById(R.id.year);
        year.setCurrentItem(year.getCurrentItem() + today.get(Calendar.YEAR) - yesterday.get(Calendar.YEAR));
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(today.get(Calendar.MONTH));
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(today.get(Calendar.DATE) - 1);
        picker.findViewById(R.id.sure_btn).performClick();
        search.findViewById(R.id.activity_profit_search_btn).performClick();
        waitFor(() -> "累计收益：10元".equals(result.getText().toString()));
        assertEquals("累计收益：10元", result.getText().toString());
    }

    @Test
    public void headerAndFooterRowsOpenNoTopic() throws Exception {
        logIn("13900000705");
        FenzhongActivity screen = openFromFoundTab();
        while (shadowOf(screen).getNextStartedActivity() != null); // the guide of the first visit
        ListView list = (ListView) screen.findViewById(R.id.fenzhong_listview);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
