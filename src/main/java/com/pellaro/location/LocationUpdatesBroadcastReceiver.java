package com.pellaro.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.pellaro.digitalcatalogue.realtimelocation.LocationService;

import java.util.List;

/**
 * Receives the location updates that MainActivity.requestLocationUpdates asks the fused
 * location provider to deliver to a PendingIntent (action {@link #ACTION_PROCESS_UPDATES}).
 * The newest location is stored through LocationUtils, which makes the hub screen look up the
 * stores near it, and every location is posted to the server.
 */
public class LocationUpdatesBroadcastReceiver extends BroadcastReceiver {

    static final String ACTION_PROCESS_UPDATES = "com.pellaro.location.action.PROCESS_UPDATES";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PROCESS_UPDATES.equals(intent.getAction()) && LocationResult.hasResult(intent)) {
            List<Location> locations = LocationResult.extractResult(intent).getLocations();
            LocationUtils.setLocationUpdatesResult(context, locations);
            for (Location location : locations) {
                LocationService.postLocation(location);
            }
        }
    }
}
