package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.melvenia.control.service.SettingManager;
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

/** A DIY picture, as the cropper hands it to the upload screen: it is uploaded to wait for review. */
@RunWith(HessianSandboxRunner.class)
public class DIYUploadActivityTest {

    @Before
    public void signIn() throws Exception {
        ContentScreens.pointAtStandIn();
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000014", "pwd", "1", "client", "key");
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void pictureIsUploadedForReview() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "diy.jpg");
        Bitmap bitmap = Bitmap.createBitmap(48, 45, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x3b, 0x6f, 0xd6));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DIYUploadActivity.class)
                .putExtra("isdiy", true).putExtra("diyPolyInfoPath", picture.getPath());
        final DIYUploadActivity screen = Robolectric.buildActivity(DIYUploadActivity.class, open).setup().get();

        screen.findViewById(R.id.diy_upload_button).performClick();
        waitFor(screen::isFinishing);
        // the server's answer (waiting for review) is shown
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("上传成功"));
    }
}
