/*
 * Screen that turns the periodic LocationWorker job on and off and shows whether it is scheduled.
 * A LiveData observer on the unique work named MainActivity.PERIODIC_WORK_TAG updates the status
 * text whenever WorkManager's state changes. The start button needs fine location permission. If
 * checkPermission grants it at once, tracking starts directly. Otherwise it starts later in
 * grandPermission. The stop button cancels the unique work, and the observer then shows it as off.
 */
package com.pellaro.digitalcatalogue.tracking;

import android.Manifest;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pellaro.digitalcatalogue.BaseActivity;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;

import java.util.concurrent.TimeUnit;

/**
 * Tracking (drawer item nav_tracking): starts and stops the periodic "location_task" work
 * (LocationWorker, every 15 minutes while online) and shows whether it is scheduled.
 */
public class WorkManagerActivity extends BaseActivity {

    /**
     * Passed to checkPermission and matched in grandPermission, so only this request can start
     * tracking.
     */
    private static final int REQUEST_LOCATION = 2030;

    private WorkManager workManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_manager);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        workManager = WorkManager.getInstance(this);
        TextView status = findViewById(R.id.tracking_status_tv);
        workManager.getWorkInfosForUniqueWorkLiveData(MainActivity.PERIODIC_WORK_TAG).observe(this, infos -> {
            boolean scheduled = false;
            // Tracking counts as on while any work for the name is enqueued, running or blocked;
            // an empty list or only finished and cancelled work means off.
            for (WorkInfo info : infos) {
                scheduled |= !info.getState().isFinished();
            }
            status.setText(scheduled ? "Tracking is on" : "Tracking is off");
        });
        findViewById(R.id.start_tracking_btn).setOnClickListener(v -> {
            // When this returns false, the permission dialog is shown and grandPermission starts
            // tracking once the user allows it.
            if (checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_LOCATION)) {
                startTracking();
            }
        });
        findViewById(R.id.stop_tracking_btn).setOnClickListener(v -> workManager.cancelUniqueWork(MainActivity.PERIODIC_WORK_TAG));
    }

    private void startTracking() {
        // 15 minutes is the shortest period WorkManager accepts. The network constraint holds each
        // run until the device is online, because the worker posts to the server.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(LocationWorker.class, 15, TimeUnit.MINUTES)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag(MainActivity.PERIODIC_WORK_TAG)
                .build();
        // KEEP leaves an existing schedule untouched, so pressing start again neither duplicates
        // the job nor restarts its period.
        workManager.enqueueUniquePeriodicWork(MainActivity.PERIODIC_WORK_TAG, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    @Override
    protected void grandPermission(int requestCode, boolean granted) {
        if (requestCode == REQUEST_LOCATION && granted) {
            startTracking();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
