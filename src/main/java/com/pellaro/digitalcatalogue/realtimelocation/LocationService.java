package com.pellaro.digitalcatalogue.realtimelocation;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.milalor.util.Util;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.CommonResponse;
import com.pellaro.location.LocationUtils;
import com.pellaro.receiver.RealTimeLocationReceiver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Real-time tracking of the logged-in user (sales executives) for the business: a foreground
 * service that asks the fused location provider for updates and posts each location to the
 * server. MainActivity starts it (action "startLocationService") during working hours and
 * stops it (stopService) otherwise.
 */
public class LocationService extends Service {

    private static final String CHANNEL_ID = "location_tracking";
    private static final int NOTIFICATION_ID = 175;

    private FusedLocationProviderClient fusedLocationClient;

    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(@NonNull LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {
                postLocation(location);
            }
        }
    };

    /**
     * Sends one location of this user to the server (the tracking call); also used by the
     * other location receivers.
     */
    public static void postLocation(Location location) {
        APIInterface api = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
        api.addLocation(AppProperty.buyerUserID, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
                String.valueOf(Util.getImei()), "Android", location.getTime(), "").enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // This location is lost; the next one is sent as usual.
                t.printStackTrace();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (fusedLocationClient == null) {
            startForeground(NOTIFICATION_ID, buildNotification());
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, LocationUtils.UPDATE_INTERVAL_IN_MILLISECONDS)
                    .setMinUpdateIntervalMillis(LocationUtils.FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS)
                    .build();
            // MainActivity starts the service only once fine location is granted.
            fusedLocationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
        }
        return START_STICKY;
    }

    private android.app.Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Location tracking", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.c_alert_notify)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Sharing your location during working hours")
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        // Restarts the service if it was ended while tracking is still due.
        sendBroadcast(new Intent(this, RealTimeLocationReceiver.class));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
