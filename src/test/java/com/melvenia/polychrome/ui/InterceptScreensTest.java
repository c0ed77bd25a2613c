package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.biz.InterceptRecordBiz;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.util.PresetSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 拦截：按骚扰类型开关、定时拦截的重复日期、黑白名单拦截模式；拦截记录按时间倒序 */
@RunWith(HessianSandboxRunner.class)
public class InterceptScreensTest {

    @Before
    public void setUp() {
        PeopleScreens.freshDatabase();
    }


    @Test
    public void harassTypeSwitchesAreSaved() {
        Activity a = Robolectric.setupActivity(HarassPhoneCateActivity.class);
        boolean before = PresetSettings.isInterceptFraud(a);
        a.findViewById(R.id.intercept_fraud_mobile_on_off).performClick();
        assertEquals(!before, PresetSettings.isInterceptFraud(a));
        assertEquals(!before, a.findViewById(R.id.intercept_fraud_mobile_on_off).isSelected());
    }

    @Test
    public void timerRepeatDaysShowAfterSure() {
        Activity a = Robolectric.setupActivity(TimerInterceptActivity.class);
        TextView repeat = (TextView) a.findViewById(R.id.repeat_date_tv);
        assertEquals("每天", repeat.getText().toString());
        a.findViewById(R.id.repeat_date_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView days = (ListView) dialog.findViewById(R.id.mark_phone_list_lv);
        days.performItemClick(null, 1, 1);
        days.performItemClick(null, 3, 3);
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("星期一,星期三", repeat.getText().toString());
        assertEquals("1,星期一-3,星期三-", PresetSettings.getWeekIntercept(a));
    }

    @Test
    public void recordsTabListsNewestFirstAndSettingsTabSetsTheMode() throws Exception {
        InterceptRecordBiz biz = new InterceptRecordBiz(RuntimeEnvironment.getApplication());
        for (String[] r : new String[][] { { "13800138000", "1000" }, { "13900139000", "2000" } }) {
            HarassMobile m = new HarassMobile();
            m.mobile = r[0];
            m.setDate(r[1]);
            m.typeName = "骚扰电话";
            m.mobileDes = "南京 电信";
            biz.insertDistinAntiHarass(m);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterceptRecordTabActivity.class)
                .putExtra("showrecord", true);
        Activity a = Robolectric.buildActivity(InterceptRecordTabActivity.class, intent).setup().get();
        PeopleScreens.idle();
        ListView records = (ListView) a.findViewById(R.id.intercept_record_lv);
        assertEquals(2, records.getAdapter().getCount());
        assertEquals("13900139000", ((HarassMobile) records.getAdapter().getItem(0)).mobile);

        a.findViewById(R.id.black_white_intercept_type_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.mark_phone_list_lv)).performItemClick(null, 2, 2);
        assertEquals("2,只接收白名单", PresetSettings.getBlackWhiteIntercept(a));
        assertEquals("只接收白名单",
                ((TextView) a.findViewById(R.id.black_white_intercept_type_tv)).getText().toString());
        assertTrue(!dialog.isShowing());
    }
}
