package com.melvenia.polychrome.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvenia.control.database.CaixiangDbHelper;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** What the contacts, call-settings and account screen tests share. */
final class PeopleScreens {

    /** Each test starts on its own database file: the helper keeps its connection in a static. */
    static void freshDatabase() {
        ReflectionHelpers.setStaticField(CaixiangDbHelper.class, "instance", null);
    }

    /** Lets the screens' worker threads post back and the main looper run what they posted. */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the screens answer from worker threads), 5 s at most. */
    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 200 && !condition.done(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Condition {
        boolean done() throws Exception;
    }
}
