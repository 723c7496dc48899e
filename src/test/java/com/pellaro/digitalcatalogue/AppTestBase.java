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
        CatalogServer server = CatalogServer.start();
        PreferenceManager.setPreference(app, "host", server.baseUrl());
        PreferenceManager.setPreference(app, "merchant_path", server.merchantPath());
        UILApplication.useSavedServer(app);
        Robolectric.setupContentProvider(InitializationProvider.class);
        return server;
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
