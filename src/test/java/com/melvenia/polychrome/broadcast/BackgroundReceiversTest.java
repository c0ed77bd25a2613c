package com.melvenia.polychrome.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.evernote.android.job.JobManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.contact.model.Contact2;
import com.melvenia.polychrome.contact.model.PhoneNumber;
import com.melvenia.polychrome.phone.broadcast.PhoneBroadReceiver;
import com.melvenia.polychrome.ui.ContactsActivity;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 后台广播：开机排定轮询job并启动AppService；网络变化通知设置页并启动骚扰号码同步；定时闹钟发出自动回复按钮广播；本应用覆盖安装后删除下载的APK；新建联系人的广播把联系人加进通讯录列表 */
@RunWith(HessianSandboxRunner.class)
public class BackgroundReceiversTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void bootSchedulesThePollingJobAndStartsAppService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("CaiYinTestJobTag").size());
        List<String> started = new ArrayList<String>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.add(i.getComponent().getClassName());
        assertEquals(true, started.contains("com.melvenia.polychrome.service.AppService"));
    }

    @Test
    public void networkChangeTellsTheSettingsScreen() {
        final List<Integer> what = new ArrayList<Integer>();
        AppSettings.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                what.add(msg.what);
                return true;
            }
        });
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(4147), what.get(0));
        assertEquals("com.melvenia.polychrome.service.HarassService", shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theUpdateAlarmSendsTheAutoReplyButtonClick() throws Exception {
        PhoneBroadReceiver.autoReplyMode = 524851;
        try {
            MyApp.getInstance().startUpdateAlarm();
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                    .getNextScheduledAlarm();
            alarm.operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent click = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
            assertEquals("com.melvenia.polychrome.ui.ButtonClick", click.getAction());
            assertEquals(5, click.getIntExtra("ButtonId", 0));
        } finally {
            PhoneBroadReceiver.autoReplyMode = 524849;
        }
    }

    @Test
    public void replacingThisAppDeletesTheDownloadedApk() throws Exception {
        File apk = new File(app.getCacheDir(), "caiyin.apk");
        apk.createNewFile();
        AppSettings.setApkPath(apk.getPath());
        deliver(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.melvenia.polychrome.ui")));
        assertFalse(apk.exists());
        assertEquals("", AppSettings.getApkPath());
    }

    @Test
    public void addedContactBroadcastPutsTheContactIntoTheContactsList() throws Exception {
        ContactsActivity screen = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.polychrome_friends_listview);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int before = list.getAdapter().getCount();
        Contact2 contact = new Contact2();
        contact.setId("7");
        contact.setDisplayName("赵六");
        contact.addPhone(new PhoneNumber("13600136000", PhoneNumber.TYPE_MOBILE));
        app.sendBroadcast(new Intent("com.melvenia.polychrome.contact.action").putExtra("type", 2).putExtra("contact", contact));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, list.getAdapter().getCount());
    }

    /** As the system delivers a package broadcast to the receivers the manifest declares for it (Robolectric's own
     *  registration of manifest receivers drops their data scheme, so the package manager resolves them here). */
    private void deliver(Intent intent) throws Exception {
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, intent);
        }
    }
}
