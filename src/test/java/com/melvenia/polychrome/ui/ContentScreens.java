package com.melvenia.polychrome.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.standin.ContentServer;

import java.time.Duration;

/** Shared setup of the content-screen tests: the stand-in server, and waiting for a screen's worker threads. */
final class ContentScreens {

    interface Condition {
        boolean done();
    }

    static void pointAtStandIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
    }

    /** Runs the main looper (its clock too) until the condition holds (the screens answer from worker threads), 5 s at most. */
    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 200 && !condition.done(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
