package com.melvenia.prize.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.loginlib.LoginService;
import com.melvenia.loginlib.R;
import com.melvenia.loginlib.ui.LoginActivity;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.RegisterBean;
import com.melvenia.loginsdk.iface.ILoginCallBack;
import com.melvenia.standin.AuthServer;
import com.melvenia.standin.ContentServer;
import com.melvenia.standin.PrizeServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the prize screen tests share: the stand-in server, logging the demo user in on the login screen, waiting. */
final class PrizeScreens {

    /** Starts the stand-in and logs the demo user in from a plain host activity, which it returns. */
    static Activity logIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        AuthServer.reset();
        PrizeServer.reset();
        LoginService.init(RuntimeEnvironment.getApplication(), "700001959", "appkey", "channel", "1.0");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final LoginBean[] answer = new LoginBean[1];
        LoginService.login(host, new ILoginCallBack() {
            public void response(LoginBean loginBean) { answer[0] = loginBean; }
            public void onRegisterResponse(RegisterBean registerBean) { }
        }, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((TextView) login.findViewById(R.id.dm_edt_Phone)).setText(AuthServer.DEMO_PHONE);
        ((TextView) login.findViewById(R.id.dm_edt_Pwd)).setText(AuthServer.DEMO_PASSWORD);
        login.findViewById(R.id.dm_btn_login).performClick();
        waitFor(() -> answer[0] != null);
        return host;
    }

    /** Runs the main looper until the condition holds (the requests run on their own threads). */
    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 200 && !condition.done(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    interface Condition {
        boolean done() throws Exception;
    }
}
