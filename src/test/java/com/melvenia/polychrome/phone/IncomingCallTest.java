package com.melvenia.polychrome.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.melvenia.control.bean.BlackWhite;
import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.biz.BlackWhiteBiz;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.biz.FraudBiz;
import com.melvenia.control.biz.InterceptRecordBiz;
import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.database.ShowingRepository;
import com.melvenia.control.database2.CaiXiangShowingDao;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.bean.CaiXiangShowingObject;
import com.melvenia.polychrome.phone.broadcast.PhoneBroadReceiver;
import com.melvenia.polychrome.phone.service.InterceptService;
import com.melvenia.polychrome.phone.service.PhoneStartService;
import com.melvenia.polychrome.phone.service.ScreenOnOrOffService;
import com.melvenia.polychrome.phone.view.ClassicBlackAnswerView;
import com.melvenia.polychrome.phone.view.ClassicBlueAnswerView;
import com.melvenia.polychrome.phone.view.FruitAnswerView;
import com.melvenia.polychrome.phone.view.GlassAnswerView;
import com.melvenia.polychrome.phone.view.MarkPhoneDialogView;
import com.melvenia.polychrome.phone.view.OutCallView;
import com.melvenia.polychrome.phone.view.PhoneCallSystemImgPlayView;
import com.melvenia.polychrome.phone.view.PolyChromeShowView;
import com.melvenia.polychrome.phone.view.QingxinAnswerView;
import com.melvenia.polychrome.phone.view.SnmsungAnswerView;
import com.melvenia.polychrome.phone.view.TasteAnswerView;
import com.melvenia.polychrome.service.HarassService;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.standin.ContentServer;
import com.telephony.internal.aidl.TelephonyInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 来电：为该号码设置的彩印显示在悬浮窗里(选定的接听样式里)，挂断后窗口关闭(彩印还没加载完就挂断的，不再弹出窗口)；陌生号码挂断后弹出标记对话框；去电显示对方的彩印；黑名单来电被挂断并记录，白名单放行；定时拦截时段内陌生来电被拦截，时段外放行；带国家码(+86)的来电号码与本号码得到同样的彩印 */
@RunWith(HessianSandboxRunner.class)
public class IncomingCallTest {

    private static final String USER = "13800000001";
    private static final String CALLER = "13912345678";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        AppSettings.setPhoneNum(USER);
        AppSettings.setMode("7");
        FileManager.checkSdcard();
        FileManager.createAppFolder();
    }

    /** The sign-in is kept in a store that outlives the test; sign out for the next one. */
    @After
    public void signOut() {
        new SettingManager(app).setSavelogin("0");
    }

    @Test
    public void incomingCallShowsTheNumbersContentUntilTheCallEndsThenOffersTheMarkDialog() throws Exception {
        setContent(CALLER, "http://127.0.0.1/caiyin/spring.jpg");

        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        ServiceController<PhoneStartService> screen = Robolectric.buildService(PhoneStartService.class,
                nextStarted(PhoneStartService.class)).create().startCommand(0, 1);
        List<View> windows = windowsAfter(1);
        View content = ((ViewGroup) windows.get(0)).getChildAt(0);
        assertTrue(content instanceof PhoneCallSystemImgPlayView);

        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        screen.withIntent(nextStarted(PhoneStartService.class)).startCommand(0, 2);
        assertEquals(0, windowsAfter(0).size());

        // a number not in the contacts: after the call the mark dialog offers the harass types, which the
        // background harass service syncs from the server
        Robolectric.buildService(HarassService.class).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !SharedPreferencesSDKUtil.getHarassCate(app); i++) Thread.sleep(50);
        Intent mark = nextStarted(InterceptService.class);
        assertEquals(-1, mark.getIntExtra("intercepttype", 0));
        Robolectric.buildService(InterceptService.class, mark).create().startCommand(0, 1);
        View dialog = windowsAfter(1).get(0);
        assertTrue(dialog instanceof MarkPhoneDialogView);
        assertEquals(5 + 1, ((GridView) dialog.findViewById(R.id.dialog_phone_mark_gv)).getAdapter().getCount());
    }

    @Test
    public void callEndedBeforeItsContentIsLoadedLeavesNoWindow() throws Exception {
        setContent(CALLER, "http://127.0.0.1/caiyin/spring.jpg");
        // the call ends (PhoneStartService.stopAll) while the content is still being looked up
        new IncomingCallController(CALLER, "7", false, app, null, false).closeView();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, windowsAfter(0).size());
    }

    @Test
    public void chosenAnswerStyleShowsTheIncomingCall() throws Exception {
        setContent(CALLER, "http://127.0.0.1/caiyin/spring.jpg");
        AppSettings.setMode("1"); // 清新, as the answer-style screen stores it
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        ServiceController<PhoneStartService> screen = Robolectric.buildService(PhoneStartService.class,
                nextStarted(PhoneStartService.class)).create().startCommand(0, 1);
        ViewGroup call = (ViewGroup) windowsAfter(1).get(0);
        assertTrue(call instanceof QingxinAnswerView);
        assertTrue(call.getChildAt(call.getChildCount() - 1) instanceof PhoneCallSystemImgPlayView);
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        screen.withIntent(nextStarted(PhoneStartService.class)).startCommand(0, 2);
        assertEquals(0, windowsAfter(0).size());
    }

    @Test
    public void eachCallStyleShowsTheNameAndNumberItsContactLookupFinds() throws Exception {
        PolyChromeShowView[] views = { new FruitAnswerView(app, null), new QingxinAnswerView(app, null),
                new SnmsungAnswerView(app, null), new TasteAnswerView(app, null), new ClassicBlueAnswerView(app, null),
                new GlassAnswerView(app, null), new ClassicBlackAnswerView(app, null), new OutCallView(app, null) };
        for (PolyChromeShowView view : views) {
            // the number the view looks up (10086 is named after itself)
            Field number;
            try {
                number = view.getClass().getDeclaredField("number");
            } catch (NoSuchFieldException e) {
                number = view.getClass().getDeclaredField("phoneNumber");
            }
            number.setAccessible(true);
            number.set(view, "10086");
            view.getClass().getMethod("getContactsName").invoke(view);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("10086", ((TextView) view.findViewById(R.id.number_id)).getText().toString());
            assertEquals("10086", ((TextView) view.findViewById(R.id.caller_name)).getText().toString());
        }
    }

    @Test
    public void blackListedCallerIsInterceptedAndRecordedWhileAWhiteListedOnePasses() throws Exception {
        Binder phone = (Binder) ServiceManager.getService(Context.TELEPHONY_SERVICE);
        IInterface system = phone.queryLocalInterface(TelephonyInterface.DESCRIPTOR);
        phone.attachInterface(new RingingPhone(), TelephonyInterface.DESCRIPTOR);
        try {
            BlackWhite black = new BlackWhite();
            black.setMobile("13700000002");
            new BlackWhiteBiz(app).insertBlack(black);
            app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, black.getMobile()));
            Robolectric.buildService(InterceptService.class, nextStarted(InterceptService.class)).create().startCommand(0, 1);
            List<HarassMobile> records = null;
            for (int i = 0; i < 100 && (records == null || records.isEmpty()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                records = new InterceptRecordBiz(app).getListByFilter("mobile=?", new String[] {black.getMobile()}, null);
            }
            assertEquals(1, records.size());
            assertTrue(PresetSettings.isIntercept(app));
            // the call is ended: the headset button press that hangs up
            boolean hungUp = false;
            for (Intent sent : shadowOf(app).getBroadcastIntents()) hungUp |= Intent.ACTION_MEDIA_BUTTON.equals(sent.getAction());
            assertTrue(hungUp);

            // only white-listed numbers pass: a white-listed caller gets the call screen broadcast
            PresetSettings.setBlackWhiteIntercept(app, "2,只接听白名单");
            BlackWhite white = new BlackWhite();
            white.setMobile("13600000003");
            new BlackWhiteBiz(app).insertWhite(white);
            app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, white.getMobile()));
            Robolectric.buildService(InterceptService.class, nextStarted(InterceptService.class)).create().startCommand(0, 1);
            boolean passed = false;
            for (int i = 0; i < 100 && !passed; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                    passed |= PhoneBroadReceiver.selfAction.equals(sent.getAction());
                }
            }
            assertTrue(passed);
            assertFalse(PresetSettings.isIntercept(app));
            assertEquals(0, new InterceptRecordBiz(app).getListByFilter("mobile=?", new String[] {white.getMobile()}, null).size());
        } finally {
            phone.attachInterface(system, TelephonyInterface.DESCRIPTOR);
        }
    }

    @Test
    public void timerRuleInterceptsAStrangerInsideItsWindowOnly() throws Exception {
        Binder phone = (Binder) ServiceManager.getService(Context.TELEPHONY_SERVICE);
        IInterface system = phone.queryLocalInterface(TelephonyInterface.DESCRIPTOR);
        phone.attachInterface(new RingingPhone(), TelephonyInterface.DESCRIPTOR);
        try {
            PresetSettings.setBlackWhiteIntercept(app, "3,不拦截");
            PresetSettings.setTimerIntercept(app, true);
            PresetSettings.setInterStartTime(app, "00:00");
            PresetSettings.setInterEndTime(app, "23:59");
            app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13700000005"));
            Intent check = nextStarted(InterceptService.class);
            assertEquals(2, check.getIntExtra("intercepttype", 0));
            Robolectric.buildService(InterceptService.class, check).create().startCommand(0, 1);
            List<HarassMobile> records = null;
            for (int i = 0; i < 100 && (records == null || records.isEmpty()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                records = new InterceptRecordBiz(app).getListByFilter("mobile=?", new String[] {"13700000005"}, null);
            }
            assertEquals(1, records.size());

            // every day from an hour to two hours from now: now is outside the window and the caller passes
            LocalTime now = LocalTime.now();
            PresetSettings.setInterStartTime(app, now.plusHours(1).format(DateTimeFormatter.ofPattern("HH:mm")));
            PresetSettings.setInterEndTime(app, now.plusHours(2).format(DateTimeFormatter.ofPattern("HH:mm")));
            app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13700000006"));
            Robolectric.buildService(InterceptService.class, nextStarted(InterceptService.class)).create().startCommand(0, 1);
            boolean passed = false;
            for (int i = 0; i < 100 && !passed; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                    passed |= PhoneBroadReceiver.selfAction.equals(sent.getAction());
                }
            }
            assertTrue(passed);
            assertEquals(0, new InterceptRecordBiz(app).getListByFilter("mobile=?", new String[] {"13700000006"}, null).size());
        } finally {
            phone.attachInterface(system, TelephonyInterface.DESCRIPTOR);
        }
    }

    /** The system telephony service while a call rings, on a system that no longer answers isOffhook. */
    private static class RingingPhone implements TelephonyInterface {
        public boolean endCall() throws RemoteException {
            throw new RemoteException("refused");
        }

        public boolean isIdle() {
            return false;
        }

        public boolean isOffhook() throws RemoteException {
            throw new RemoteException("refused");
        }

        public boolean isRinging() {
            return true;
        }

        public IBinder asBinder() {
            return null;
        }
    }

    @Test
    public void outgoingCallShowsTheCalledNumbersContent() throws Exception {
        setContent("13500000004", "http://127.0.0.1/caiyin/summer.jpg");
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "13500000004"));
        Robolectric.buildService(PhoneStartService.class, nextStarted(PhoneStartService.class)).create().startCommand(0, 1);
        assertTrue(((ViewGroup) windowsAfter(1).get(0)).getChildAt(0) instanceof PhoneCallSystemImgPlayView);
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, "13500000004"));
        Robolectric.buildService(PhoneStartService.class, nextStarted(PhoneStartService.class)).create().startCommand(0, 2);
        assertEquals(0, windowsAfter(0).size());
    }

    @Test
    public void callFromTheNumberWithTheCountryCodeShowsWhatTheNumberSetInTheNextCall() throws Exception {
        SettingManager login = new SettingManager(app);
        for (String greeting : new String[] { "新年快乐", "晚安" }) {
            login.saveClientLogin(1, "13912340031", "pw", "1", "cid", "ckey");
            assertTrue(new CaiYinSettingBiz(app).setCaiYinShow("10004", "1", "", "0", "", greeting,
                    new ArrayList<String>(Collections.singletonList(USER))).isSuccessed());
            login.saveClientLogin(1, USER, "pw", "1", "cid", "ckey");
            // after the call the app asks the server what the caller shows this user, and keeps it for the number
            app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+8613912340031"));
            app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+8613912340031"));
            CaiXiangShowingObject kept = null;
            for (int i = 0; i < 100 && (kept == null || !greeting.equals(kept.getGreeting())); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                kept = new CaiYinPhoneBiz(app).select("13912340031");
            }
            // the next call from the number with the country code shows it in the call window
            while (shadowOf(app).getNextStartedService() != null) ;
            app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+8613912340031"));
            ServiceController<PhoneStartService> screen = Robolectric.buildService(PhoneStartService.class,
                    nextStarted(PhoneStartService.class)).create().startCommand(0, 1);
            View call = windowsAfter(1).get(0);
            assertEquals(greeting, ((TextView) call.findViewById(R.id.greet_text_id)).getText().toString());
            app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+8613912340031"));
            screen.withIntent(nextStarted(PhoneStartService.class)).startCommand(0, 2);
            assertEquals(0, windowsAfter(0).size());
        }
    }

    /** The call window's screen service: a second show before the hide (two calls) still ends with no wake lock held, and the stopped service leaves no screen receiver. */
    @Test
    public void screenServiceLetsGoOfEveryShowsWakeLockAndItsReceiverWhenStopped() {
        ServiceController<ScreenOnOrOffService> screen = Robolectric.buildService(ScreenOnOrOffService.class,
                new Intent().putExtra("isshow", true)).create().startCommand(0, 1);
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        screen.startCommand(0, 2);
        screen.withIntent(new Intent().putExtra("isshow", false)).startCommand(0, 3);
        assertFalse(first.isHeld() || ShadowPowerManager.getLatestWakeLock().isHeld());
        screen.destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
    }

    @Test
    public void numberTheServerKnowsAsHarassingIsKeptForItsNextCall() throws Exception {
        new SettingManager(app).saveClientLogin(1, USER, "pw", "1", "cid", "ckey");
        assertTrue(new CaiYinAdminBiz(app).postHarassMobile("7", "13912340051").isSuccessed());
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13912340051"));
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, "13912340051"));
        // after the call the app asks the server about the stranger and keeps the answer for the next call's lookup
        HarassMobile fraud = null;
        for (int i = 0; i < 100 && fraud == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            fraud = new FraudBiz(app).isFraudNum("13912340051");
        }
        assertNotNull(fraud);
        assertEquals("7", fraud.typeId);
    }

    /** The content set for a number, as the app keeps it: a caixiang_showing row and the downloaded picture. */
    private void setContent(String number, String url) throws Exception {
        CaiXiangShowingObject set = new CaiXiangShowingObject();
        set.setMissdn(number);
        set.setUrl(url);
        set.setThum_url(url);
        set.setCid("1001");
        set.setShow_method("1");
        set.setUid(USER);
        assertTrue(new ShowingRepository<CaiXiangShowingObject>(new CaiXiangShowingDao(app)).insert(set));
        FileOutputStream out = new FileOutputStream(new File(Setting.getLocalHighPath(url)));
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private Intent phoneState(String state) {
        return phoneState(state, CALLER);
    }

    private Intent phoneState(String state, String number) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    /** The next start of the given service (the receiver's worker threads post it to the main thread). */
    private Intent nextStarted(Class<? extends Service> service) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (service.getName().equals(started.getComponent().getClassName())) return started;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(service.getSimpleName() + " not started");
    }

    private List<View> windowsAfter(int count) throws InterruptedException {
        List<View> views = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
            if (views.size() == count) break;
            Thread.sleep(50);
        }
        assertNotNull(views);
        return views;
    }
}
