package com.melvenia.loginlib;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for tests that reach the sign-in service over Hessian (the login SDK's
 * ApiClient, the phone check's BaseDao, and the stand-in server's side). Hessian reads its
 * serializer list through every class loader up to the system one and rejects the classes it finds
 * there when its own copy was loaded by the sandbox; leaving com.caucho to the system class loader
 * keeps one copy.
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
}
