package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** The luck draw (领奖面板) that SettingBroadcast opens after new praises: a card drawn shows the prize and its picture; the prize joins the coupons. */
@RunWith(HessianSandboxRunner.class)
public class PrizeDialogTest {

    private void login(String phone) {
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, phone, "pw", "1", "cid", "ckey");
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void drawnPrizeIsShownAndJoinsTheCoupons() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        login("13900000761");
        ArrayList<String> to = new ArrayList<String>(Collections.singletonList("13900000762"));
        assertTrue(new CaiYinSettingBiz(RuntimeEnvironment.getApplication()).postSetupContent("10006", to, "新年快乐", "", "1").isSuccessed());
        login("13900000762");
        CaiYinCommonBiz common = new CaiYinCommonBiz(RuntimeEnvironment.getApplication());
        CaiyinSettingResource setting = common.getFriendSettingSelect("0", "12", "", "", true)
                .getAttachObj().getmCaiyinSettingResourceList().getCaiyinSettingResourceList().get(0);
        assertTrue(common.postGoodReview(setting.friendUid, setting.settingId).isSuccessed());
        login("13900000761");

        PrizeDialog dialog = Robolectric.buildActivity(PrizeDialog.class).setup().get();
        dialog.findViewById(R.id.img_03).performClick();
        waitFor(() -> dialog.findViewById(R.id.img_bottom_id).isEnabled());
        assertEquals("恭喜您抽中彩印定制抱枕（包邮），可在我的优惠券中查看", ShadowToast.getTextOfLatestToast());
        View card = dialog.findViewById(R.id.img_03);
        // the card shows the lottery back (a picture too) until the prize's picture has come
        waitFor(() -> card.getBackground() instanceof BitmapDrawable && ((BitmapDrawable) card.getBackground()).getBitmap().getWidth() == 64);
        assertEquals(64, ((BitmapDrawable) card.getBackground()).getBitmap().getWidth()); // the prize's picture

        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ListView list = (ListView) coupons.findViewById(R.id.coupon_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("彩印定制抱枕（包邮）", ((TextView) row.findViewById(R.id.coupon_content)).getText().toString());
        assertEquals("(幸运抽奖)", ((TextView) row.findViewById(R.id.coupon_source)).getText().toString());
    }
}
