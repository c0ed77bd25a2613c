package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.util.AppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The older screens' login: logs in, opens the service for the number and returns OK. */
@RunWith(HessianSandboxRunner.class)
public class LoginAndOpenActivityTest {

    private HttpServer server;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange ex) -> {
            String path = ex.getRequestURI().getPath();
            String body = path.endsWith("/13900000041/login")
                    ? "<LoginResult><code>0</code><text>ok</text></LoginResult>"
                    : path.endsWith("/login") ? "<LoginResult><code>1</code><text>密码错误</text></LoginResult>"
                    : path.endsWith("/services") ? "<SubscriptionResult><code>0</code><text>已开通</text></SubscriptionResult>"
                    : "";
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(body.isEmpty() ? 404 : 200, out.length == 0 ? -1 : out.length);
            if (out.length > 0) ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
        ServerSetting.apply();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static LoginAndOpenActivity loginWith(String phone, String password) throws Exception {
        LoginAndOpenActivity screen = Robolectric.buildActivity(LoginAndOpenActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_and_open_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.login_and_open_password)).setText(password);
        screen.findViewById(R.id.login_and_open_button).performClick();
        for (int i = 0; i < 200 && !screen.findViewById(R.id.login_and_open_button).isEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    private static String tip(Activity screen) {
        return ((TextView) screen.findViewById(R.id.login_and_open_tip)).getText().toString();
    }

    @Test
    public void loginOpensTheServiceAndReturnsOk() throws Exception {
        LoginAndOpenActivity screen = loginWith("13900000041", "pw41");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(AppConfig.isLoggedIn());
        assertEquals("13900000041", AppConfig.getAccountId());
    }

    @Test
    public void emptyFieldOrRefusedLoginStaysWithItsMessage() throws Exception {
        LoginAndOpenActivity empty = loginWith("13900000042", "");
        assertEquals("请输入手机号码和密码", tip(empty));

        LoginAndOpenActivity refused = loginWith("13900000042", "bad");
        assertFalse(refused.isFinishing());
        assertEquals("密码错误", tip(refused));
    }
}
