package com.pellaro.digitalcatalogue.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pellaro.dclist.ClientConfig;

/**
 * Base of the app's fragments: analytics, theme colour and runtime permissions.
 * A permission asked for through {@link #checkPermission} comes back to this fragment in
 * {@link #grandPermission(int, boolean)} with the same request code.
 */
public class BaseFragment extends Fragment {

    protected FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
    }

    /**
     * Returns true when the permission is already granted; otherwise asks for it (the answer
     * comes to this fragment) and returns false.
     */
    public boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions(new String[]{permission}, requestCode);
        return false;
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
     * Called with the request code and whether the permission was granted; fragments that ask
     * for permissions override it.
     */
    protected void grandPermission(int requestCode, boolean granted) {
    }

    /** Paints the view in the merchant's theme colour. */
    public void setThemeBackground(View view) {
        view.setBackgroundColor(Color.parseColor(ClientConfig.appThemeColor));
    }

    /**
     * Back key while this fragment is on top; a fragment that handles back itself overrides it.
     */
    public void onBackPressed() {
    }
}
