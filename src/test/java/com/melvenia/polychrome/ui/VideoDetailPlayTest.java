package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.melvenia.control.util.file.FileManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/**
 * A video's preview tapped (no Wi-Fi): its file is downloaded from the server, whole, to play it.
 */
@RunWith(HessianSandboxRunner.class)
public class VideoDetailPlayTest {

    @Before
    public void pointAtStandIn() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @Test
    public void tappedPreviewDownloadsTheVideo() throws Exception {
        ShadowStatFs.registerStats(FileManager.getSDCardPath(), 100000, 100000, 100000);
        IntentLauncher.openVideoDetail(RuntimeEnvironment.getApplication(), "10001", "0", "", false);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        final TextView name = (TextView) screen.findViewById(R.id.video_name_id);
        waitFor(() -> name.getText().length() > 0);

        screen.findViewById(R.id.video_preview_play_id).performClick();
        final File video = new File(FileManager.visitPicture,
                String.valueOf(("http://127.0.0.1:" + ContentServer.start() + "/media/10001").hashCode()));
        waitFor(() -> video.length() == 1048576);
        assertEquals(1048576, video.length());
    }
}
