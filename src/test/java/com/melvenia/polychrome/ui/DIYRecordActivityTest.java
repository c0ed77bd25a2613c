package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A DIY video from the DIY menu: recorded, stopped, confirmed, and uploaded from the screen the recorder opens. */
@RunWith(HessianSandboxRunner.class)
public class DIYRecordActivityTest {

    @Before
    public void signIn() throws Exception {
        ContentScreens.pointAtStandIn();
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000016", "pwd", "1", "client", "key");
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        FileManager.checkSdcard();
    }

    @Test
    public void recordedVideoIsUploaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the recorder writes to the card
        FileManager.checkSdcard();
        ShadowStatFs.registerStats(FileManager.getSDCardPath(), 100000, 100000, 100000);
        DiyDialog menu = Robolectric.buildActivity(DiyDialog.class).setup().get();
        menu.findViewById(R.id.diy_video_btn).performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(DIYRecordActivity.class.getName(), open.getComponent().getClassName());

        final DIYRecordActivity recorder = Robolectric.buildActivity(DIYRecordActivity.class, open).setup().get();
        final TextView state = (TextView) recorder.findViewById(R.id.recording_text);
        recorder.findViewById(R.id.activity_diyrecord_record_iv).performClick();
        waitFor(() -> state.getText().toString().equals(recorder.getString(R.string.start_recording)));
        assertEquals(recorder.getString(R.string.start_recording), state.getText().toString());
        // Robolectric's MediaRecorder writes no file: the clip the camera would give, where the recorder writes it
        try (FileOutputStream out = new FileOutputStream(new File(FileManager.getDiyRecordPath(), "DIY_RECORD.mp4"))) {
            out.write(new byte[2048]);
        }
        Thread.sleep(2100); // a tap within 2 s of the last one counts as a double tap
        recorder.findViewById(R.id.activity_diyrecord_record_iv).performClick();
        recorder.findViewById(R.id.activity_diyrecord_sure_iv).performClick();
        Intent next = shadowOf(recorder).getNextStartedActivity();
        assertEquals(DIYRecordUploadActivity.class.getName(), next.getComponent().getClassName());

        final DIYRecordUploadActivity upload = Robolectric.buildActivity(DIYRecordUploadActivity.class, next).setup().get();
        upload.findViewById(R.id.activity_play_diyrecord_sub_btn).performClick();
        waitFor(upload::isFinishing);
        assertEquals(upload.getString(R.string.java_upload_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recorderThatCannotStartSaysSoAndClosesTheScreen() throws Exception {
        // no card to record to: the recorder cannot be set up
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        final DIYRecordActivity recorder = Robolectric.buildActivity(DIYRecordActivity.class).setup().get();
        Thread.sleep(2100); // not a double tap of an earlier test's last tap
        recorder.findViewById(R.id.activity_diyrecord_record_iv).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(recorder.getString(R.string.diy_record_upload_view_toast_five), ShadowToast.getTextOfLatestToast());
        assertTrue(recorder.isFinishing());
    }
}
