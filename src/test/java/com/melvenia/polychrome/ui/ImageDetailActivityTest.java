package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.share.util.IntentLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** A picture's detail, as the lists open it: its popularity from the server, and a flower raises it. */
@RunWith(HessianSandboxRunner.class)
public class ImageDetailActivityTest {

    @Before
    public void signIn() throws Exception {
        ContentScreens.pointAtStandIn();
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000011", "pwd", "1", "client", "key");
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void flowerRaisesThePopularity() throws Exception {
        CRSProfile picture = new CRSProfile();
        picture.contentId = "10003";
        picture.crsName = "山水之间";
        ArrayList<CRSProfile> list = new ArrayList<CRSProfile>();
        list.add(picture);
        IntentLauncher.openImageDetail(RuntimeEnvironment.getApplication(), list, 0, false);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImageDetailActivity screen = Robolectric.buildActivity(ImageDetailActivity.class, open).setup().get();
        final TextView support = (TextView) screen.findViewById(R.id.pic_like_num_id);
        // The server's detail has arrived when the offers link (none for this picture) is hidden.
        waitFor(() -> screen.findViewById(R.id.gallery_special_offers_id).getVisibility() == View.GONE);
        String before = support.getText().toString();

        screen.findViewById(R.id.gallery_flower_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("人气+1", ShadowToast.getTextOfLatestToast());
        assertTrue(support.getText().toString(), !support.getText().toString().equals(before));
    }
}
