package com.pellaro.location;

import android.content.Context;
import android.location.Location;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.Locale;

/**
 * Settings of the background location updates, kept in the default shared preferences.
 * The hub screen listens to those preferences: a new result under
 * {@link #KEY_LOCATION_UPDATES_RESULT} makes it look up the stores near that place.
 */
public class LocationUtils {

    public static final String TAG = "LocationUpdates";

    /** Wished interval between location updates. */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 60 * 1000;

    /** Updates never come faster than this. */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    public static final String KEY_LOCATION_UPDATES_REQUESTED = "location-updates-requested";
    public static final String KEY_LOCATION_UPDATES_RESULT = "location-update-result";

    /** Stores whether location updates are being requested. */
    public static void setRequestingLocationUpdates(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(KEY_LOCATION_UPDATES_REQUESTED, value)
                .apply();
    }

    /**
     * Stores the newest of the delivered locations as "latitude,longitude"
     * (called by the receiver of the location updates).
     */
    public static void setLocationUpdatesResult(Context context, List<Location> locations) {
        if (locations.isEmpty()) {
            return;
        }
        Location last = locations.get(locations.size() - 1);
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(KEY_LOCATION_UPDATES_RESULT, String.format(Locale.US, "%f,%f", last.getLatitude(), last.getLongitude()))
                .apply();
    }

    /** The last stored location, "latitude,longitude", or "" before the first update. */
    public static String getLocationResult(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_LOCATION_UPDATES_RESULT, "");
    }
}
