package com.milalor.util;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment helpers.
 */
public class FragmentUtil {

    private static final String TAG = "FragmentUtil";

    /**
     * Logs the fragments the manager holds and its back stack, to follow the screen's navigation.
     */
    public static void printActivityFragmentList(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            Log.d(TAG, "Fragment " + fragment.getClass().getSimpleName() + " tag=" + fragment.getTag());
        }
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            Log.d(TAG, "Back stack " + i + ": " + fragmentManager.getBackStackEntryAt(i).getName());
        }
    }
}
