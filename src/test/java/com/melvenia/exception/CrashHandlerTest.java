package com.melvenia.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

/** 崩溃记录：CrashHandler把未捕获的异常交给ExceptionCrashService写进SD卡的exception目录 */
@RunWith(HessianSandboxRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashIsWrittenToTheExceptionFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ExceptionCrashService.saveClient("cy", app);
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler handler = CrashHandler.getInstance();
        try {
            assertSame(handler, previous);
            // uncaughtException ends the process after recording, so the recording step is run alone
            Method record = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
            record.setAccessible(true);
            record.invoke(handler, new IllegalStateException("来电界面崩溃"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }

        Intent started;
        while (!ExceptionCrashService.class.getName().equals((started = shadowOf(app).getNextStartedService()).getComponent().getClassName())) { }
        Robolectric.buildService(ExceptionCrashService.class, started).create().startCommand(0, 1);

        File[] logs = new File(ExceptionCrashService.getErrorDir()).listFiles();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log, log.contains("IllegalStateException: 来电界面崩溃"));
        assertTrue(log, log.contains("\"client\":\"cy\""));
    }
}
