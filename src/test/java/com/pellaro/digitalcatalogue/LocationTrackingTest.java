package com.pellaro.digitalcatalogue;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.milalor.util.PreferenceKey;
import com.milalor.util.PreferenceManager;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.realtimelocation.LocationService;
import com.pellaro.location.LocationUpdatesBroadcastReceiver;
import com.pellaro.receiver.RealTimeLocationReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** L1: real-time tracking of a sales executive and the location updates behind the store list. */
public class LocationTrackingTest extends AppTestBase {

    static Location at(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(1_700_000_000_000L);
        return location;
    }

    @Test
    public void trackedExecutiveStartsTheServiceThatPostsEachLocationAndRestartsWhileDue() throws Exception {
        MainActivity hub = HubSession.login("sales", "sales123");
        assertTrue(AppProperty.realTimeLocation);
        // The location-settings prompt (2018) answers: then the permission prompt (2017).
        hub.onActivityResult(2018, Activity.RESULT_OK, null);
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(hub).getLastRequestedPermission().requestedPermissions[0]);
        HubSession.answerPermission(hub, 2017, ACCESS_FINE_LOCATION, true);
        assertEquals("Location service started", ShadowToast.getTextOfLatestToast());
        Intent start = HubSession.nextStarted(LocationService.class, true);
        assertEquals("startLocationService", start.getAction());

        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        Field callback = LocationService.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(service.get())).onLocationResult(LocationResult.create(List.of(at(12.9352, 77.6245))));
        waitFor(() -> !server.received("apirequest/user/tracking").isEmpty());
        Map<String, String> posted = server.received("apirequest/user/tracking").get(0);
        assertEquals("102", posted.get("requestId"));
        assertEquals("12.9352", posted.get("latitude"));
        assertEquals("77.6245", posted.get("longitude"));

        // Ended by the system during working hours: its broadcast to the receiver starts it again.
        service.destroy();
        assertNotNull(restartOnBroadcast());
        // Not a tracking day: it stays stopped.
        PreferenceManager.setUserPreference(app, PreferenceKey.EXECUTIVE_TRACKING_DAYS, "None");
        Robolectric.buildService(LocationService.class, start).create().startCommand(0, 2).destroy();
        assertNull(restartOnBroadcast());
    }

    /** Delivers the service's last broadcast to the receiver it names; the service that starts. */
    private Intent restartOnBroadcast() {
        List<Intent> sent = shadowOf((android.app.Application) app).getBroadcastIntents();
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals(RealTimeLocationReceiver.class.getName(), broadcast.getComponent().getClassName());
        new RealTimeLocationReceiver().onReceive(app, broadcast);
        return HubSession.nextStarted(LocationService.class, true);
    }
}
