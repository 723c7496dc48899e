/*
 * On its one run, stops its timer, empties the activity's back stack, then shows the given
 * fragment in the frame container.
 */
package com.pellaro.digitalcatalogue;

import androidx.fragment.app.Fragment;

import java.util.Timer;
import java.util.TimerTask;

class ReplaceFragmentTask extends TimerTask {
    final Fragment fragment;
    final Timer timer;
    final MainActivity activity;

    ReplaceFragmentTask(MainActivity activity, Timer timer, Fragment fragment) {
        this.activity = activity;
        this.timer = timer;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Cancelling first keeps a repeating schedule from firing this task again.
        this.timer.cancel();
        this.activity.clearBackStack();
        // Allowing state loss lets the commit go through even after the activity has saved its
        // state.
        this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame, this.fragment).commitAllowingStateLoss();
    }
}
