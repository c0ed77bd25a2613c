package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;
import com.melvenia.standin.UpgradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 检查更新：服务器上的新版本连同更新说明显示出来，确认后下载安装包；服务器的应答告知有新版本时，主界面提示更新
 */
@RunWith(HessianSandboxRunner.class)
public class UpgradeTest {

    @Before
    public void server() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static TextView shown(Context context, int id) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            View found = v.findViewById(id);
            if (found instanceof TextView && found.isShown()) return (TextView) found;
        }
        return null;
    }

    @Test
    public void newVersionIsShownWithItsNotesAndDownloaded() throws Exception {
        final byte[] apk = new byte[300000];
        UpgradeServer.publish(99, "9.9.0", "修复来电显示问题", true, "caiyin_990.apk", apk);
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.mange_update_id).performClick();

        waitFor(() -> shown(settings, R.id.update_version_name) != null);
        assertEquals("彩印 9.9.0", shown(settings, R.id.update_version_name).getText().toString());
        assertEquals("修复来电显示问题", shown(settings, R.id.update_description).getText().toString());

        shown(settings, R.id.update_btn_sure).performClick();
        final File file = new File(FileManager.getSDCardPath() + File.separator + "CXDM", "caiyin_990.apk");
        waitFor(() -> file.length() == apk.length);
        assertEquals(apk.length, file.length());
        // an optional update downloads in the background; when complete, a notification offers the install
        final NotificationManager nm = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getNotification(201) != null);
        Intent install = shadowOf(shadowOf(nm).getNotification(201).contentIntent).getSavedIntent();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/CXDM/caiyin_990.apk"));
    }

    /** Any answer of the content server tells of a newer release (X-Notify), and the main screen shows it. */
    @Test
    public void theMainScreenShowsANewerReleaseTheServerTellsOf() throws Exception {
        UpgradeServer.publish(99, "9.9.0", "修复来电显示问题", true, "caiyin_990.apk", new byte[1000]);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the search screen's hot words are such an answer
        Robolectric.buildActivity(SearchActivity.class).setup();
        waitFor(() -> shown(main, R.id.update_version_name) != null);
        assertEquals("彩印 9.9.0", shown(main, R.id.update_version_name).getText().toString());
        // later: the notice closes
        shown(main, R.id.update_btn_cancel).performClick();
        assertEquals(null, shown(main, R.id.update_version_name));
    }

    /** The server cannot serve the new release's package yet: the check tells of the failure and offers no download. */
    @Test
    public void aPackageWhoseSizeCannotBeHadIsNotOffered() throws Exception {
        UpgradeServer.publish(99, "9.9.0", "修复来电显示问题", true, "caiyin_990.apk", new byte[0]);
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.mange_update_id).performClick();
        final String failure = settings.getString(R.string.my_window_manage_network_failure_please_check);
        waitFor(() -> failure.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(failure, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shown(settings, R.id.update_version_name));
    }

    @After
    public void unpublish() {
        UpgradeServer.publish(0, "", "", true, "", new byte[0]);
    }

    @Test
    public void nothingNewerSaysTheAppIsLatest() throws Exception {
        UpgradeServer.publish(0, "", "", true, "", new byte[0]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.mange_update_id).performClick();
        waitFor(() -> "当前已是最新版本".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("当前已是最新版本", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
