package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.phone.broadcast.PhoneBroadReceiver;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * 设置：各开关与选项保存后，再打开时按保存的值显示
 */
@RunWith(HessianSandboxRunner.class)
public class SettingsScreensTest {

    @Before
    public void server() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void choosingATimedUpdateSetsTheUpdateAlarm() throws Exception {
        PhoneBroadReceiver.autoReplyMode = 524850; // 休息中, as the status screen sets it
        try {
            AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            assertNull(shadowOf(alarms).getNextScheduledAlarm());
            TimingManageUpdateActivity screen = Robolectric.buildActivity(TimingManageUpdateActivity.class).setup().get();
            ((RadioButton) screen.findViewById(R.id.per_one_day_update_manage)).setChecked(true);
            screen.findViewById(R.id.btn_sure).performClick();
            assertEquals(3, AppSettings.getTimingUpdateType());
            assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        } finally {
            PhoneBroadReceiver.autoReplyMode = 524849;
        }
    }

    @Test
    public void showOnCallsSwitchIsSetOnTheServerAndReadBackFromIt() throws Exception {
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000031", "pw", "1", "cid", "ckey");
        final SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final boolean before = PresetSettings.isImageShowStatus(screen);
        screen.findViewById(R.id.image_caiyin_on_off).performClick();
        waitFor(() -> PresetSettings.isImageShowStatus(screen) != before);
        assertEquals(!before, PresetSettings.isImageShowStatus(screen));
        assertEquals(before ? "图像彩印已关闭" : "图像彩印已开启", ShadowToast.getTextOfLatestToast());

        // a stale local value is replaced by the server's when the screen opens again
        PresetSettings.setImageShowStatus(screen, before);
        Robolectric.buildActivity(SettingActivity.class).setup();
        waitFor(() -> PresetSettings.isImageShowStatus(screen) != before);
        assertEquals(!before, PresetSettings.isImageShowStatus(screen));
    }

    @Test
    public void textShowSwitchTurnedOffStaysOff() throws Exception {
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000032", "pw", "1", "cid", "ckey");
        final SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // the server's switch starts on, and the screen reads it so
        waitFor(() -> SharedPreferencesSDKUtil.getTextSwitch(screen));
        assertTrue(SharedPreferencesSDKUtil.getTextSwitch(screen));
        screen.findViewById(R.id.caiyin_show_type_iv).performClick();
        waitFor(() -> !SharedPreferencesSDKUtil.getTextSwitch(screen));
        assertFalse(SharedPreferencesSDKUtil.getTextSwitch(screen));

        // opened again, the screen reads the switch back off
        SharedPreferencesSDKUtil.setTextSwitch(screen, true);
        Robolectric.buildActivity(SettingActivity.class).setup();
        waitFor(() -> !SharedPreferencesSDKUtil.getTextSwitch(screen));
        assertFalse(SharedPreferencesSDKUtil.getTextSwitch(screen));
    }

    @Test
    public void standbyNotificationSwitchIsSaved() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        boolean before = PresetSettings.isNotifySwitchState(screen);
        screen.findViewById(R.id.notifycation_on_off).performClick();
        assertEquals(!before, PresetSettings.isNotifySwitchState(screen));
        screen.findViewById(R.id.notifycation_on_off).performClick();
        assertEquals(before, PresetSettings.isNotifySwitchState(screen));
    }

    @Test
    public void pushSwitchOfAdvancedSettingsIsSavedWithItsMessage() {
        GaojiSettingActivity screen = Robolectric.buildActivity(GaojiSettingActivity.class).setup().get();
        boolean before = AppSettings.isPushRemindReceive();
        screen.findViewById(R.id.push_on_off).performClick();
        assertEquals(!before, AppSettings.isPushRemindReceive());
        assertEquals(before ? "已关闭推送通知" : "已开启推送通知", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenAnswerStyleIsNamedInAdvancedSettings() {
        AppSettings.setMode("4");
        GaojiSettingActivity screen = Robolectric.buildActivity(GaojiSettingActivity.class).setup().get();
        assertEquals("经典蓝", ((TextView) screen.findViewById(R.id.manage_mode_name)).getText().toString());
        screen.findViewById(R.id.mange_answer__mode_id).performClick();
        assertEquals(AnswerModeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateTimingIsSavedAndShownAgain() {
        ManageUpdate screen = Robolectric.buildActivity(ManageUpdate.class).setup().get();
        ((RadioButton) screen.findViewById(R.id.update_manage_always)).setChecked(true);
        screen.findViewById(R.id.btn_sure).performClick();
        assertEquals("0", AppSettings.getUpdateMode());
        assertTrue(screen.isFinishing());

        ManageUpdate again = Robolectric.buildActivity(ManageUpdate.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.update_manage_always)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.update_manage_wifi)).isChecked());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String text = ((TextView) screen.findViewById(R.id.client_version)).getText().toString();
        assertTrue(text, text.startsWith("版本号："));
    }
}
