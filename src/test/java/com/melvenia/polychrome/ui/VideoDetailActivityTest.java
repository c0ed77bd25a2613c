package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.share.util.IntentLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A video's detail, as the lists open it: its name and price from the server. */
@RunWith(HessianSandboxRunner.class)
public class VideoDetailActivityTest {

    @Before
    public void signIn() throws Exception {
        ContentScreens.pointAtStandIn();
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000012", "pwd", "1", "client", "key");
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void showsTheVideosNameAndPrice() throws Exception {
        IntentLauncher.openVideoDetail(RuntimeEnvironment.getApplication(), "10001", "0", "", false);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        final TextView name = (TextView) screen.findViewById(R.id.video_name_id);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("开心一刻", name.getText().toString());
        assertEquals(screen.getString(R.string.video_detail_price, "2.0"),
                ((TextView) screen.findViewById(R.id.video_pice_id)).getText().toString());
    }
}
