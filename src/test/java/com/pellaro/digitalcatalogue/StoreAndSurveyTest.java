/*
 * Covers two flows. One merchant's login asks for a store in a dialog that cannot be cancelled,
 * saves the picked index and does not ask again on the next login. The survey form drawer item
 * starts the web form with the device's location. The Device helper stands in for the location
 * client: it hands back a chosen last location, records what is passed to removeLocationUpdates
 * and is written into the hub's private client field.
 */
package com.pellaro.digitalcatalogue;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.MenuItem;
import android.webkit.WebView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Tasks;
import com.milalor.util.PreferenceManager;
import com.pellaro.digitalcatalogue.activity.WebSurveyFormActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import stubserver.CatalogServer;

/** L1: the store choice of the GOGLOW merchant, and the survey form that carries the device's location. */
public class StoreAndSurveyTest extends AppTestBase {

    @Test
    public void goglowAsksForTheStoreOnceAndKeepsTheChoice() throws Exception {
        server.stop();
        server = CatalogServer.start("GOGLOW");
        PreferenceManager.setPreference(app, "host", server.baseUrl());
        PreferenceManager.setPreference(app, "merchant_path", server.merchantPath());
        UILApplication.useSavedServer(app);

        login("asha", "asha123");
        AlertDialog stores = storeDialog();
        assertFalse(shadowOf(stores).isCancelable());
        // The list holds the store names in order; index 0 is the main store, as storeDialog
        // relies on, and index 1 the city store.
        assertEquals("City Store", stores.getListView().getAdapter().getItem(1));
        shadowOf(stores).clickOnItem(1);
        assertFalse(stores.isShowing());
        // The saved value is the list index picked, here 1.
        assertEquals(1, PreferenceManager.getIntPreference(app, "selected_store"));

        // Forgets the dialogs shown so far, so a null from storeDialog below means the second
        // login showed none.
        ShadowDialog.reset();
        login("asha", "asha123");
        assertNull(storeDialog());
    }

    /**
     * Scans the shown dialogs for a list dialog whose first entry is the main store. Dialogs
     * without a list view are skipped before the adapter is read. Returns null when there is none.
     */
    private static AlertDialog storeDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null
                    && ((AlertDialog) dialog).getListView().getAdapter().getItem(0).equals("Main Store")) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The device's location provider, as the survey form asks it (Play services is not on the JVM). */
    static final class Device {
        /**
         * Answer to getLastLocation; null stands for a device with no cached fix.
         */
        Location last;
        /**
         * The argument of the last removeLocationUpdates call, so the test can check which
         * callback was unregistered.
         */
        Object removed;
        /**
         * Because this is a dynamic proxy over the client type, every method on it is answered by
         * this handler. Every call gets a completed task. Only getLastLocation carries a value,
         * and removeLocationUpdates also records its argument.
         */
        final FusedLocationProviderClient client = (FusedLocationProviderClient) Proxy.newProxyInstance(
                Device.class.getClassLoader(), new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getLastLocation")) {
                        return Tasks.forResult(last);
                    }
                    if (method.getName().equals("removeLocationUpdates")) {
                        removed = args[0];
                    }
                    return Tasks.forResult(null);
                });

        /**
         * Writes the proxy into the hub's private fusedLocationClient field by reflection. The
         * test does this after each drawer tap and before answering the prompts.
         */
        void serve(MainActivity hub) throws Exception {
            Field field = MainActivity.class.getDeclaredField("fusedLocationClient");
            field.setAccessible(true);
            field.set(hub, client);
        }
    }

    @Test
    public void surveyFormOpensWithTheLastOrTheFirstLiveLocation() throws Exception {
        // The form link already has a query, so the location is added to it with an ampersand, as
        // the URL assert below shows.
        features("{\"form_link\": \"https://forms.shop.test/visit?shop=4\"}");
        MainActivity hub = login("sales", "sales123");
        MenuItem item = drawerItem(hub, R.id.form_nav);
        assertTrue(item.isVisible());
        assertEquals("Store Visit Survey", item.getTitle().toString());

        Device device = new Device();
        device.last = LocationTrackingTest.at(12.9716, 77.5946);
        tapDrawer(hub, R.id.form_nav);
        device.serve(hub);
        // The location-settings prompt (2022) answers, then the permission prompt (2023).
        hub.onActivityResult(2022, Activity.RESULT_OK, null);
        grant(hub, 2023, ACCESS_FINE_LOCATION);
        idle();
        Intent form = nextStarted(WebSurveyFormActivity.class);
        // The cached fix is passed to the form as latitude and longitude extras.
        assertEquals(12.9716, form.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(77.5946, form.getDoubleExtra("longitude", 0), 1e-9);
        WebView page = launch(WebSurveyFormActivity.class, form).findViewById(R.id.webview);
        // The activity loads the link with latitude and longitude appended as query parameters.
        assertEquals("https://forms.shop.test/visit?shop=4&latitude=12.9716&longitude=77.5946", shadowOf(page).getLastLoadedUrl());

        // No fix cached: the form waits for the first live location, once.
        device.last = null;
        tapDrawer(hub, R.id.form_nav);
        device.serve(hub);
        // Only the settings prompt is answered in this round.
        hub.onActivityResult(2022, Activity.RESULT_OK, null);
        idle();
        assertEquals("Fetching location please wait", ShadowToast.getTextOfLatestToast());
        // Without a cached fix the form is not opened until a live location arrives.
        assertNull(started(WebSurveyFormActivity.class));
        // Delivers one live fix of 13.0, 77.5 through the hub's callback, which opens the form
        // with that latitude.
        hub.callback.onLocationResult(LocationResult.create(List.of(LocationTrackingTest.at(13.0, 77.5))));
        assertEquals(13.0, nextStarted(WebSurveyFormActivity.class).getDoubleExtra("latitude", 0), 1e-9);
        // The same callback object is passed to removeLocationUpdates, so updates stop after the
        // first live fix.
        assertSame(hub.callback, device.removed);
    }
}
