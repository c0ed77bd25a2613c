package com.melvenia.polychrome.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.standin.ContentServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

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

    /** The "my content" list (bought, collected, DIY) under a view that has rows, or null. */
    static ListView listWithRows(View view) {
        if (view instanceof ListView && view.getId() == R.id.person_buy_listview && rows((ListView) view) > 0) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listWithRows(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The threads started since {@code before} that run code of {@code owner} (a screen's timers). */
    static List<Thread> threadsRunning(Class<?> owner, Set<Thread> before) {
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> !before.contains(e.getKey()) && Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(owner.getName())))
                .map(Map.Entry::getKey).collect(Collectors.toList());
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
