package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A DIY picture from the DIY menu: picked from the gallery, cropped and handed to the upload screen (within the
 * same second), it is uploaded to wait for review.
 */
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
    public void croppedPictureIsUploadedForReview() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(48, 45, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x3b, 0x6f, 0xd6));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "diy.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        DiyDialog menu = Robolectric.buildActivity(DiyDialog.class).setup().get();
        menu.findViewById(R.id.diy_photo_btn).performClick();
        ShadowActivity shadow = shadowOf(menu);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the phone's crop screen writes the cropped picture where it is asked to
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DIYUploadActivity.class.getName(), upload.getComponent().getClassName());
        final DIYUploadActivity screen = Robolectric.buildActivity(DIYUploadActivity.class, upload).setup().get();
        screen.findViewById(R.id.diy_upload_button).performClick();
        waitFor(screen::isFinishing);
        // the server's answer (waiting for review) is shown
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("上传成功"));
    }
}
