/*
 * Covers three location paths of the app under Robolectric. For a tracked sales executive, the hub
 * asks for location settings and permission and starts LocationService in the foreground. The
 * service posts each reported location to the tracking endpoint and is restarted by a broadcast
 * only on tracking days. The store list screen either shows the server's stores or, with the
 * places lookup on, waits for location updates delivered through a PendingIntent broadcast. The
 * tracking screen schedules and cancels periodic WorkManager work. The test server records the
 * requests it receives, and the tests read them back by path.
 */
package com.pellaro.digitalcatalogue;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.milalor.util.PreferenceKey;
import com.milalor.util.PreferenceManager;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.fragment.LocateUsFragment;
import com.pellaro.digitalcatalogue.realtimelocation.LocationService;
import com.pellaro.digitalcatalogue.tracking.LocationWorker;
import com.pellaro.digitalcatalogue.tracking.WorkManagerActivity;
import com.pellaro.location.LocationUpdatesBroadcastReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** L1: real-time tracking of a sales executive and the location updates behind the store list. */
public class LocationTrackingTest extends AppTestBase {

    /**
     * Builds a fused-provider location with the given coordinates and a fixed timestamp, so the
     * posted values are the same on every run.
     */
    static Location at(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(1_700_000_000_000L);
        return location;
    }

    @Test
    public void trackedExecutiveStartsTheServiceThatPostsEachLocationAndRestartsWhileDue() throws Exception {
        MainActivity hub = login("sales", "sales123");
        // realTimeLocation is true for this account, which is what leads the hub to prompt for
        // location settings.
        assertTrue(AppProperty.realTimeLocation);
        // The location-settings prompt (2018) answers: then the permission prompt (2017).
        hub.onActivityResult(2018, Activity.RESULT_OK, null);
        // Answering the settings result with OK makes the hub ask for fine location. The grant
        // under 2017 then starts the service, and the toast confirms it.
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(hub).getLastRequestedPermission().requestedPermissions[0]);
        grant(hub, 2017, ACCESS_FINE_LOCATION);
        assertEquals("Location service started", ShadowToast.getTextOfLatestToast());
        // The started service intent carries the startLocationService action and is reused below
        // to build the service.
        Intent start = started(LocationService.class);
        assertEquals("startLocationService", start.getAction());

        // The service is built from that intent and given a start command, after which it must
        // have posted a foreground notification.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // The location callback is a private field, so it is read by reflection and fed a location
        // result as the fused provider would.
        Field callback = LocationService.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(service.get())).onLocationResult(LocationResult.create(List.of(at(12.9352, 77.6245))));
        // Posting is asynchronous. The first recorded request carries the executive's id 102 and
        // the coordinates exactly as sent.
        waitFor(() -> !server.received("apirequest/user/tracking").isEmpty());
        Map<String, String> posted = server.received("apirequest/user/tracking").get(0);
        assertEquals("102", posted.get("requestId"));
        assertEquals("12.9352", posted.get("latitude"));
        assertEquals("77.6245", posted.get("longitude"));

        // Ended by the system during working hours: its broadcast to the receiver starts it again.
        service.destroy();
        // A non-null intent here means the receiver started the service again.
        assertNotNull(restartOnBroadcast());
        // Not a tracking day: it stays stopped.
        PreferenceManager.setUserPreference(app, PreferenceKey.EXECUTIVE_TRACKING_DAYS, "None");
        // With the tracking days set to None, the same start and destroy are repeated with start
        // id 2, and this time the broadcast starts nothing.
        Robolectric.buildService(LocationService.class, start).create().startCommand(0, 2).destroy();
        assertNull(restartOnBroadcast());
    }

    /** Delivers the service's last broadcast to its receiver; the service that starts. */
    private Intent restartOnBroadcast() throws Exception {
        // The lookup after delivery returns the LocationService intent that was started, or null
        // when the receiver started none.
        deliverLastBroadcast();
        return started(LocationService.class);
    }

    @Test
    public void storeListFromTheServerOrNearestFirstOnceTheLocationUpdatesArrive() throws Exception {
        MainActivity hub = login("asha", "asha123");
        // The store list is cleared, so the screen has to fill it again from the server.
        AppProperty.storeList.clear();
        // Both location permissions are granted up front, so this first visit opens the list
        // without a request.
        shadowOf((Application) app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        tapDrawer(hub, R.id.locate_us_nav);
        waitFor(() -> shown(hub) instanceof LocateUsFragment);
        Fragment first = shown(hub);
        ListView stores = first.requireView().findViewById(R.id.list_view);
        assertEquals(3, stores.getAdapter().getCount());
        // A click on the first store starts a geo intent carrying its coordinates and its
        // URL-encoded name.
        stores.performItemClick(null, 0, 0);
        assertEquals("geo:0,0?q=12.9756,77.6050(Northwind%20MG%20Road)", nextStarted().getDataString());

        // With the places lookup the stores come from the device's location updates.
        hub.onBackPressed();
        // With the places flag on and the permissions denied, the next drawer tap leads to a
        // request under code 34. After the grant, a second tap shows the fetching toast.
        features("{\"get_locations_from_places_api\":true}");
        AppProperty.storeList.clear();
        shadowOf((Application) app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        tapDrawer(hub, R.id.locate_us_nav);
        grant(hub, 34, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        tapDrawer(hub, R.id.locate_us_nav);
        assertEquals("Fetching location...", ShadowToast.getTextOfLatestToast());

        // FLAG_NO_CREATE returns only a PendingIntent already registered for the receiver's
        // action. Sending it with a LocationResult extra stands in for the fused provider's
        // update.
        PendingIntent updates = PendingIntent.getBroadcast(app, 0, new Intent(app, LocationUpdatesBroadcastReceiver.class)
                .setAction("com.pellaro.location.action.PROCESS_UPDATES"), PendingIntent.FLAG_NO_CREATE);
        updates.send(app, 0, new Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                LocationResult.create(List.of(at(18.9300, 72.8300)))));
        // Once the broadcast is delivered, the store list fills and the location is also posted to
        // the tracking endpoint, recorded as 18.93.
        deliverLastBroadcast();
        waitFor(() -> !AppProperty.storeList.isEmpty());
        assertEquals("Northwind Fort", AppProperty.storeList.get(0).getName());
        assertEquals("18.93", server.received("apirequest/user/tracking").get(0).get("latitude"));
        // A further tap refreshes the screen until the title in the first row's adapter map is
        // Northwind Fort. The view can be rebuilt, so it is looked up again on each check.
        tapDrawer(hub, R.id.locate_us_nav);
        waitFor(() -> first.getView() != null && "Northwind Fort".equals(((Map<?, ?>) ((ListView) first.requireView()
                .findViewById(R.id.list_view)).getAdapter().getItem(0)).get("title")));
    }

    @Test
    public void trackingScreenSchedulesAndCancelsThePeriodicLocationWork() throws Exception {
        MainActivity hub = login("sales", "sales123");
        tapDrawer(hub, R.id.nav_tracking);
        // The drawer starts the tracking screen as a separate activity, which is launched here
        // from that intent.
        WorkManagerActivity screen = launch(WorkManagerActivity.class, nextStarted(WorkManagerActivity.class));
        TextView status = screen.findViewById(R.id.tracking_status_tv);
        waitFor(() -> status.getText().toString().equals("Tracking is off"));
        screen.findViewById(R.id.start_tracking_btn).performClick();
        // The start button asks for fine location under 2030. Only after the grant is the periodic
        // work queued and the status switched to on.
        grant(screen, 2030, ACCESS_FINE_LOCATION);
        waitFor(() -> status.getText().toString().equals("Tracking is on"));
        // The first info of the unique work under PERIODIC_WORK_TAG carries the worker's class
        // name among its tags.
        WorkInfo work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(MainActivity.PERIODIC_WORK_TAG).get().get(0);
        assertTrue(work.getTags().contains(LocationWorker.class.getName()));
        screen.findViewById(R.id.stop_tracking_btn).performClick();
        waitFor(() -> status.getText().toString().equals("Tracking is off"));
    }
}
