/*
 * Before each test this runner turns on the test environment's switch for installing content
 * providers, then hands over to Robolectric's usual setup for that test.
 */
package me.seldaza.android;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric's runner, starting the app as a device does: the manifest's content providers (Firebase's
 * init provider) are installed before Application.onCreate. Robolectric keeps that switch off by default.
 */
public class DeviceRunner extends RobolectricTestRunner {
    public DeviceRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // The environment is held only as Object, so the setter is looked up by name on its
        // runtime class; if no such method exists, NoSuchMethodException fails the test before it
        // runs.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // The flag must be set before the base class prepares the application for this test, or
        // the providers are not created ahead of Application.onCreate.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
