package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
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
import org.robolectric.shadows.ShadowToast;

/** Rebate exchanged into phone credit, then shown in the exchange history; without rebate it is refused. */
@RunWith(HessianSandboxRunner.class)
public class ExchangeBillActivityTest {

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

    @Test
    public void exchangeIsListedInTheHistory() throws Exception {
        logIn("13900000071");
        ExchangeHandlers.setRebate("13900000071", 30);
        ExchangeBillActivity bill = Robolectric.buildActivity(ExchangeBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExchangeBillActivity.class).putExtra("money", "30")).setup().get();
        bill.findViewById(R.id.exchange_sure_btn).performClick();
        waitFor(bill::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bill.isFinishing());

        ExchangeHistoryActivity history = Robolectric.buildActivity(ExchangeHistoryActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.activity_focus_history_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals("30", ((TextView) history.findViewById(R.id.activity_focus_rebate_money_tv)).getText().toString());
        int row = list.getHeaderViewsCount();
        TextView content = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.focus_list_item_content_tv);
        assertEquals("花费30分众币（处理中）", content.getText().toString());
    }

    @Test
    public void exchangeBeyondTheRebateIsRefused() throws Exception {
        logIn("13900000072");
        ExchangeBillActivity bill = Robolectric.buildActivity(ExchangeBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExchangeBillActivity.class).putExtra("money", "5")).setup().get();
        bill.findViewById(R.id.exchange_sure_btn).performClick();
        waitFor(() -> "返利余额不足，无法兑换".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("返利余额不足，无法兑换", ShadowToast.getTextOfLatestToast());
        assertFalse(bill.isFinishing());
    }

    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 200 && !condition.done(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Condition {
        boolean done() throws Exception;
    }
}
