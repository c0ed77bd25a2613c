package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.ChargeHistoryResult;
import com.melvenia.control.bean.ConsumeHistoryResult;
import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 积分换漫币：100 积分换 1 漫币，余额与兑换、消费记录读回；积分不够时被拒 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class CaiYinJiFenManBiBizTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        new SettingManager(context).saveClientLogin(1, "13900000016", "pw", "1", "cid", "ckey");
    }

    /** The sign-in is kept in a store that outlives the test; sign out for the next one. */
    @After
    public void signOut() {
        new SettingManager(context).setSavelogin("0");
    }

    @Test
    public void pointsBecomeCoinsWithRecords() {
        CaiYinJiFenManBiBiz biz = new CaiYinJiFenManBiBiz(context);
        for (int task = 0; task < 10; task++) {
            assertTrue(biz.gainPoint("task" + task).isSuccessed());
        }
        ResultEntity charge = biz.postChargeGamePoint("0", "100");
        assertTrue(charge.getResMsg(), charge.isSuccessed());

        PointsBalance balance = biz.getPointsBalance().getAttachObj();
        assertEquals("0", balance.gamePointsBalance);
        assertEquals("1", balance.pointsBalance);
        ResultUtil<ChargeHistoryResult> charges = biz.getChargeHistory("1", "12", "", "");
        assertEquals("1", charges.getAttachObj().chargeHistoryList.chargeHistoryList.get(0).chargeCount);
        ResultUtil<ConsumeHistoryResult> spent = biz.getConsumeHistory("1", "12", "", "", "0");
        assertEquals("100", spent.getAttachObj().consumeHistoryList.consumeHistoryList.get(0).consumeCount);

        ResultEntity again = biz.postChargeGamePoint("0", "100");
        assertFalse(again.isSuccessed());
        assertEquals("积分不足", again.getResMsg());
    }
}
