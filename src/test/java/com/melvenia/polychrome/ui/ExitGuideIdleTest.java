package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

/**
 * 待机提示框、权限引导、拔出存储卡的提示与退出框
 */
@RunWith(HessianSandboxRunner.class)
public class ExitGuideIdleTest {

    @Test
    public void idleDialogOffersShortNumberBindingAndCanBeTurnedOff() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicIdleDialogActivity.class).putExtra("what", 1);
        PublicIdleDialogActivity dialog = Robolectric.buildActivity(PublicIdleDialogActivity.class, intent).setup().get();
        assertEquals("绑定短号后，好友用短号来电也能看到彩印",
                ((TextView) dialog.findViewById(R.id.public_idle_window_prompt_tv)).getText().toString());
        assertEquals("去绑定", ((Button) dialog.findViewById(R.id.public_idle_window_btn)).getText().toString());

        AppSettings.setShortBind(true);
        ((CheckBox) dialog.findViewById(R.id.public_idle_window_check)).setChecked(true);
        assertFalse(AppSettings.isShortBind());
        dialog.findViewById(R.id.public_idle_window_close).performClick();
        assertTrue(dialog.isFinishing());
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void storagePulledOutWarnsOnAnOpenScreen() {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        screen.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///sdcard")));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertTrue(hasText(warning.getWindow().getDecorView(), screen.getString(R.string.dialog_no_sdcard_tip)));
    }

    @Test
    public void exitDialogCancelStaysInTheApp() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btn_cancel).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void closingTheExitDialogStopsItsGalleryTimer() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<ExitActivity> exit = Robolectric.buildActivity(ExitActivity.class).setup();
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> "exit".equals(t.getName()) && !before.contains(t)).findFirst().get();
        exit.destroy();
        timer.join(5000);
        assertFalse(timer.isAlive());
    }

    @Test
    public void permissionGuideForMeizuShowsItsRoute() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionGuideActivity.class).putExtra("guide_type", 7);
        PermissionGuideActivity guide = Robolectric.buildActivity(PermissionGuideActivity.class, intent).setup().get();
        String route = ((TextView) guide.findViewById(R.id.permission_set_route_detail_id)).getText().toString();
        assertEquals("设置路径：安全中心 > 权限管理 > 悬浮窗", route);
    }
}
