/*
 * Host part (stubs/host): Robolectric's runner, with the backend stand-in (and its SQLite driver) loaded once for
 * the whole JVM, outside the per-test Android sandboxes, as a real server would stand outside the phone.
 */
package com.mirorex.sundaram.eclassonline.host;

import com.mirorex.sundaram.eclassonline.backend.BackendServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class HostRunner extends RobolectricTestRunner {
    private static BackendServer backend;

    /** A phone's package carries its signing certificate; the host's package gets a plain one. */
    public static final String SIGNATURE = "30820100";

    /**
     * The one backend stand-in of this JVM, started on first use on a free loopback port, with the app's server
     * setting pointed at it. Retrofit takes its Android platform (callbacks on the main thread) only on "Dalvik".
     */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start();
            System.setProperty("eclass.server", backend.getBaseUrl());
            System.setProperty("java.vm.name", "Dalvik");
        }
        return backend;
    }

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.mirorex.sundaram.eclassonline.backend")
                .doNotAcquireClass(HostRunner.class.getName())
                .doNotAcquirePackage("org.sqlite")
                .build();
    }

    /**
     * As a phone does, the manifest's content providers are created before Application.onCreate (FirebaseApp
     * starts from its FirebaseInitProvider). Robolectric can do this but leaves it off by default.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // Each test gets fresh data folders in one process, where a phone's never move: FileProvider must not
        // keep the folders it read in the test before.
        Field cache = sandbox.getRobolectricClassLoader().loadClass("androidx.core.content.FileProvider")
                .getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
