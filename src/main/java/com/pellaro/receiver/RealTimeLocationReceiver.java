package com.pellaro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.milalor.util.Util;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.realtimelocation.LocationService;

/**
 * Restarts the real-time location service when the system has ended it (LocationService sends
 * this receiver an explicit broadcast from onDestroy) while tracking is still due: tracking on
 * for this business, a working day and working hours, as MainActivity checks at start. When
 * MainActivity stopped the service itself, those checks are false and nothing restarts.
 */
public class RealTimeLocationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppProperty.realTimeLocation && Util.isWorkingDay() && Util.isWorkingTime()) {
            Intent service = new Intent(context, LocationService.class);
            service.setAction("startLocationService");
            ContextCompat.startForegroundService(context, service);
        }
    }
}
