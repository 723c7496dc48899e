package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: analytics, toasts and runtime permissions.
 * A permission asked for through {@link #checkPermission} or {@link #checkAndRequestPermissions}
 * comes back in {@link #grandPermission(int, boolean)} with the same request code.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Request code of {@link #checkAndRequestPermissions(Activity)}; once granted, MainActivity
     * starts the location updates under it (grandPermission case 34).
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 34;

    protected FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Returns true when the permission is already granted; otherwise asks for it and returns
     * false, and the answer arrives in grandPermission(requestCode, granted).
     */
    public boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * Location permissions (used by the store locator). Returns true when both are granted;
     * otherwise asks for the missing ones under {@link #REQUEST_ID_MULTIPLE_PERMISSIONS}.
     */
    public boolean checkAndRequestPermissions(Activity activity) {
        List<String> needed = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, needed.toArray(new String[0]), REQUEST_ID_MULTIPLE_PERMISSIONS);
        return false;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        grandPermission(requestCode, granted);
    }

    /**
     * Called with the request code and whether every asked permission was granted.
     * Screens that ask for permissions override it to go on with the action.
     */
    protected void grandPermission(int requestCode, boolean granted) {
    }
}
