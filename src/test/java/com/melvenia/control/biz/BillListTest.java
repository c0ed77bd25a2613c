package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.BillListResult;
import com.melvenia.control.bean.NewBillList;
import com.melvenia.control.service.PurchaseClient;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** 账单（ManageDitailActivity 调的 getNewBillList）：订到的免费内容记入当月，未支付的订单不记 */
@RunWith(HessianSandboxRunner.class)
public class BillListTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        new SettingManager(context).saveClientLogin(1, "13900000075", "pw", "1", "cid", "ckey");
    }

    @After
    public void signOut() {
        new SettingManager(context).setSavelogin("0");
    }

    @Test
    public void billHoldsTheBoughtOrdersOfTheMonth() {
        new PurchaseClient(context).checkOrder("10004");
        new PurchaseClient(context).checkOrder("10003");
        ResultUtil<BillListResult> bills = new CaiYinAdminBiz(context).getNewBillList("", "");
        assertEquals(bills.getResMsg(), 1, bills.getResCode());
        assertEquals(1, bills.getAttachObj().billTimeList.billList.size());
        NewBillList month = bills.getAttachObj().billTimeList.billList.get(0);
        assertEquals(1, month.yearMonthBill.billList.size());
        assertEquals("海边日落", month.yearMonthBill.billList.get(0).item);
        assertEquals("0.0", month.yearMonthBill.billList.get(0).getCost());
    }
}
