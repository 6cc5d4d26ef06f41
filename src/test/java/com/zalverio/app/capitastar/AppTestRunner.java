package com.zalverio.app.capitastar;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

import backend.BackendServer;
import keystore.AndroidKeyStoreProvider;

/**
 * Robolectric runner for the app's tests: starts the backend stand-in once per JVM before the app is
 * created (so the app's settings point at it), loads the stand-in's classes (and Gson, the type of its
 * state) outside the sandboxes, so that every test sees the one server and its state, and gives the
 * emulated device an internet connection (AppTestLifecycle) and its key store (AndroidKeyStoreProvider).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            BackendServer.startOnce();
            AndroidKeyStoreProvider.install();
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return AppTestLifecycle.class;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .doNotAcquirePackage("com.google.gson.")
                .build();
    }
}
