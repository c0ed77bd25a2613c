package com.melvenia.loginlib.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.loginlib.LoginService;
import com.melvenia.standin.AuthServer;
import com.melvenia.standin.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the login screen tests share: the stand-in server, the SDK's start, and waiting for its tasks. */
final class LoginScreens {

    static void start() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        AuthServer.reset();
        LoginService.init(RuntimeEnvironment.getApplication(), "700001959", "appkey", "channel", "1.0");
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (the SDK's requests run on AsyncTask threads). */
    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 200 && !condition.done(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The picture code has come and is shown (its progress bar gone). */
    static boolean pictureShown(Activity a) {
        android.view.View progress = a.findViewById(com.melvenia.loginlib.R.id.dm_verification_progressBar);
        return AuthServer.lastPictureCode() != null && progress != null && progress.getVisibility() == android.view.View.GONE;
    }

    interface Condition {
        boolean done() throws Exception;
    }
}
