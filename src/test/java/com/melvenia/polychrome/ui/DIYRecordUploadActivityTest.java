package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A recorded DIY video, as the recorder hands it on: named and uploaded. */
@RunWith(HessianSandboxRunner.class)
public class DIYRecordUploadActivityTest {

    @Before
    public void signIn() throws Exception {
        ContentScreens.pointAtStandIn();
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000015", "pwd", "1", "client", "key");
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void recordedVideoIsUploaded() throws Exception {
        FileManager.checkSdcard();
        File recording = new File(FileManager.getDiyRecordPath() + "DIY_RECORD.mp4");
        recording.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[2048]);
        }
        final DIYRecordUploadActivity screen = Robolectric.buildActivity(DIYRecordUploadActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.activity_play_diyrecord_name_et)).setText("我的来电秀");
        screen.findViewById(R.id.activity_play_diyrecord_sub_btn).performClick();
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.java_upload_success), ShadowToast.getTextOfLatestToast());
    }
}
