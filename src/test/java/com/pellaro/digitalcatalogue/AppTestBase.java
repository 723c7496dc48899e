package com.pellaro.digitalcatalogue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.milalor.util.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.CatalogServer;

/**
 * Starts the stand-in server for each test and points the app at it through the server setting
 * (the "host" and "merchant_path" preferences that the server-config dialog saves).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Context app;
    protected CatalogServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = startServer(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the server and makes the app use it from now on, as the next start would. */
    static CatalogServer startServer(Context app) throws Exception {
        androidRetrofit();
        CatalogServer server = CatalogServer.start();
        PreferenceManager.setPreference(app, "host", server.baseUrl());
        PreferenceManager.setPreference(app, "merchant_path", server.merchantPath());
        UILApplication.useSavedServer(app);
        Robolectric.setupContentProvider(InitializationProvider.class);
        return server;
    }

    /**
     * Retrofit picks its platform once, by the VM's name: on a device ("Dalvik") it hands the
     * answers of enqueue() to the main thread, as the app's callbacks expect. The Android host
     * here runs on another VM, so Retrofit is made to pick the Android platform while it loads.
     */
    private static void androidRetrofit() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppTestBase.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Runs the main looper until the condition holds: server calls answer on other threads and
     * post their results to it. Fails after ten seconds.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting for the app");
        }
    }
}
