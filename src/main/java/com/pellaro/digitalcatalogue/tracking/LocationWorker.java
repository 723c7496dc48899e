package com.pellaro.digitalcatalogue.tracking;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import com.milalor.util.Util;
import com.pellaro.digitalcatalogue.realtimelocation.LocationService;

import java.util.concurrent.TimeUnit;

/**
 * The periodic "location_task" work (MainActivity.PERIODIC_WORK_TAG) that WorkManagerActivity
 * schedules: during working hours it posts the device's last known location to the server.
 */
public class LocationWorker extends Worker {

    public LocationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (!Util.isWorkingDay() || !Util.isWorkingTime()) {
            return Result.success();
        }
        try {
            Location location = Tasks.await(LocationServices.getFusedLocationProviderClient(getApplicationContext()).getLastLocation(), 30, TimeUnit.SECONDS);
            if (location != null) {
                LocationService.postLocation(location);
            }
            return Result.success();
        } catch (Exception e) {
            // No permission, the provider failed or gave no answer: the next period tries again.
            e.printStackTrace();
            return Result.failure();
        }
    }
}
