package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.melvenia.control.bean.Star;
import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The star popup (opened with a star, as the call receiver's message 4100 opens it): a vote for the star. */
@RunWith(HessianSandboxRunner.class)
public class DongManStarDialogTest {

    @Before
    public void signIn() throws Exception {
        ContentScreens.pointAtStandIn();
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000042", "pwd", "1", "client", "key");
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void voteForTheStar() throws Exception {
        Star star = new Star();
        star.starId = "501";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DongManStarDialog.class).putExtra("star", star);
        DongManStarDialog popup = Robolectric.buildActivity(DongManStarDialog.class, open).setup().get();
        popup.findViewById(R.id.star_vote).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(popup.getString(R.string.vote_suc_tip), ShadowToast.getTextOfLatestToast());
    }
}
