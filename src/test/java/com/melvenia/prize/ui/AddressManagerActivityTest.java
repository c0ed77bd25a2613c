package com.melvenia.prize.ui;

import static com.melvenia.prize.ui.PrizeScreens.row;
import static com.melvenia.prize.ui.PrizeScreens.text;
import static com.melvenia.prize.ui.PrizeScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.net.MySpaceBiz;
import com.melvenia.standin.AuthServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The delivery addresses, as the prize page's 地址管理 opens them: adding one (each field checked), and deleting. */
@RunWith(HessianSandboxRunner.class)
@Config(application = android.app.Application.class)
public class AddressManagerActivityTest {

    private AddressManagerActivity manager;
    private ListView list;

    @Before
    public void open() throws Exception {
        Activity host = PrizeScreens.logIn();
        manager = Robolectric.buildActivity(AddressManagerActivity.class,
                new Intent(host, AddressManagerActivity.class).putExtra("from_jump", 201)).setup().get();
        list = (ListView) manager.findViewById(R.id.activity_address_manager_listView);
        View empty = manager.findViewById(R.id.address_manager_empty_layout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void addsAnAddressOnceEveryFieldIsRight() throws Exception {
        manager.findViewById(R.id.address_manager_add_address).performClick();
        ShadowActivity.IntentForResult add = shadowOf(manager).getNextStartedActivityForResult();
        MyAddrActivity form = Robolectric.buildActivity(MyAddrActivity.class, add.intent).setup().get();

        form.findViewById(R.id.addr_save).performClick();
        for (int hint : new int[] {R.id.hint_addr_name, R.id.hint_addr_phone, R.id.hint_addr_site, R.id.hint_addr_postcode}) {
            assertEquals(View.VISIBLE, form.findViewById(hint).getVisibility());
        }
        type(form, R.id.addr_name, "张三");
        type(form, R.id.addr_phone, "13900139000");
        type(form, R.id.addr_site, "北京市海淀区中关村大街1号");
        type(form, R.id.addr_postcode, "10008");
        form.findViewById(R.id.addr_save).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.hint_addr_postcode).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.hint_addr_site).getVisibility());
        assertFalse(form.isFinishing());

        type(form, R.id.addr_postcode, "100080");
        form.findViewById(R.id.addr_save).performClick();
        waitFor(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        shadowOf(manager).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("张三", text(row(list, 0), R.id.address_name));
        assertEquals("北京市海淀区中关村大街1号", text(row(list, 0), R.id.address_addr));
    }

    @Test
    public void deletesTheCheckedAddresses() throws Exception {
        assertTrue(new MySpaceBiz(manager).submitMyAddr(AuthServer.DEMO_PHONE, "",
                "上海市浦东新区世纪大道100号", "李四", "200120", "13500135000", "1").isSuccess());
        manager.onActivityResult(111119, 103, new Intent()); // as after the add form
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        withText(manager.getWindow().getDecorView(), "编辑").performClick();
        TextView delete = (TextView) manager.findViewById(R.id.address_manager_add_address);
        delete.performClick();
        assertEquals("请先选择要删除的地址", ShadowToast.getTextOfLatestToast());
        View shown = list.getAdapter().getView(0, null, list);
        shown.findViewById(R.id.address_state_check).performClick();
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        waitFor(() -> "地址已删除".equals(ShadowToast.getTextOfLatestToast())
                && manager.findViewById(R.id.address_manager_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, manager.findViewById(R.id.address_manager_empty_layout).getVisibility());
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
