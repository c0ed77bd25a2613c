package com.melvenia.loginlib;

import android.content.ContentResolver;
import android.provider.Settings;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Method;

/**
 * Robolectric runner for tests that reach the sign-in service over Hessian (the login SDK's
 * ApiClient, the phone check's BaseDao, and the stand-in server's side). Hessian reads its
 * serializer list through every class loader up to the system one and rejects the classes it finds
 * there when its own copy was loaded by the sandbox; leaving com.caucho to the system class loader
 * keeps one copy. The host gives the app a mounted card with room on it (4 GB, half free) and an
 * Android id, as a phone does, before MyApp starts.
 */
public class HessianSandboxRunner extends RobolectricTestRunner {

    public HessianSandboxRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.caucho.")
                // Robolectric reuses a sandbox whose configuration equals this one, and its equality
                // ignores the packages left out; a class left out too keeps this sandbox apart from
                // the plain runner's (which holds its own Hessian copy).
                .doNotAcquireClass("com.caucho.hessian.io.Serializer")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(ShadowEnvironment.class).getMethod("setExternalStorageState", String.class)
                .invoke(null, "mounted");
        sandbox.bootstrappedClass(ShadowStatFs.class).getMethod("registerStats", String.class, int.class, int.class, int.class)
                .invoke(null, "/", 1 << 20, 1 << 19, 1 << 19);
        sandbox.bootstrappedClass(Settings.Secure.class).getMethod("putString",
                        sandbox.bootstrappedClass(ContentResolver.class), String.class, String.class)
                .invoke(null, null, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
