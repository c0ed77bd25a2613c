package com.melvenia.polychrome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.control.util.mobile.CallNumberHandleUtils;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** AppService启动时：从服务器取归属地数据存为tel.bin，来电号码据此显示归属地；取启动页广告，图片下载后保存 */
@RunWith(HessianSandboxRunner.class)
public class RegionDataTest {

    @Test
    public void theStartFetchesTheAreaDataAndNumbersGetTheirArea() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        // the phone's storage: room for the download
        ShadowStatFs.registerStats(FileManager.getSDCardPath(), 10000, 10000, 10000);
        File telBin = new File(FileManager.getDownLoadImagePath(), "tel.bin");
        telBin.delete();

        Robolectric.buildService(AppService.class).create().startCommand(0, 1);
        for (int i = 0; i < 200 && !telBin.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(telBin.exists());

        // read where the app stored it (the reader's own DATABASE_PATH is fixed once per test JVM)
        String dir = FileManager.getDownLoadImagePath();
        String data = CallNumberHandleUtils.AREADATA;
        assertEquals("北京", CallNumberHandleUtils.getArea(app, "13801001234", dir, data));
        assertEquals("上海", CallNumberHandleUtils.getArea(app, "+8613802111234", dir, data));
        assertEquals("广州", CallNumberHandleUtils.getArea(app, "02087654321", dir, data));
        // 数据里没有的号段：查不到归属地
        assertEquals(null, CallNumberHandleUtils.getArea(app, "13912345678", dir, data));
    }

    /** The splash ad: the start fetches it and keeps it once its picture is downloaded (an ad without one is kept as ""). */
    @Test
    public void theStartKeepsTheSplashAdWithItsPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        ShadowStatFs.registerStats(FileManager.getSDCardPath(), 10000, 10000, 10000);

        Robolectric.buildService(AppService.class).create().startCommand(0, 1);
        for (int i = 0; i < 200 && TextUtils.isEmpty(SharedPreferencesSDKUtil.getAdInfo(app)); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(TextUtils.isEmpty(SharedPreferencesSDKUtil.getAdInfo(app)));
    }

    /** The notification buttons: a restarted AppService (polling job, boot) keeps one button receiver, so a tap acts once; a destroyed one keeps none. */
    @Test
    public void restartsKeepOneButtonReceiverAndTheDestroyedServiceNone() {
        Intent click = new Intent("com.melvenia.polychrome.ui.ButtonClick");
        ServiceController<AppService> service = Robolectric.buildService(AppService.class).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(click).size());
        service.destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(click).size());
    }
}
