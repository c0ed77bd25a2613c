package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.Star;
import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.ui.dialog.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A cartoon star's page, as the star lists open it: its broadcast, its pictures, and a vote for the star; the star list shared. */
@RunWith(HessianSandboxRunner.class)
public class DongManStarActivityTest {

    @Before
    public void signIn() throws Exception {
        ContentScreens.pointAtStandIn();
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000013", "pwd", "1", "client", "key");
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void voteForTheStar() throws Exception {
        Star star = new Star();
        star.starId = "501";
        star.starName = "熊猫阿宝";
        star.broadcast = "功夫熊猫来给你打电话啦";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DongManStarActivity.class).putExtra("star", star);
        DongManStarActivity screen = Robolectric.buildActivity(DongManStarActivity.class, open).setup().get();
        assertEquals("功夫熊猫来给你打电话啦", ((TextView) screen.findViewById(R.id.dynamic_tip)).getText().toString());
        // the star's pictures come after its details were asked for
        final ListView pictures = (ListView) screen.findViewById(R.id.pic_gridview);
        waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() > pictures.getFooterViewsCount());

        screen.findViewById(R.id.vote_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.vote_suc_tip), ShadowToast.getTextOfLatestToast());
    }

    /** The star list shares what the server gives for the stars: the most voted star's broadcast and its page. */
    @Test
    public void theStarListIsSharedWithAStarsPage() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CaiyinLibraryImageMoreActivity.class)
                .putExtra("mType", 4).putExtra("title", "动漫明星");
        CaiyinLibraryImageMoreActivity screen = Robolectric.buildActivity(CaiyinLibraryImageMoreActivity.class, open).setup().get();
        waitFor(() -> {
            screen.findViewById(R.id.titleRightBtn).performClick();
            return ShadowDialog.getLatestDialog() instanceof ShareDialog;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTencent).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareTencentActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("content").contains("/cy/star/page?starId="));
    }
}
