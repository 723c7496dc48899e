package com.pellaro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pellaro.dclist.AppProperty;

/**
 * Told (by an explicit broadcast) that the background cache refresh has stored a new response
 * in the local database: the home screen then reloads from the cache the next time it shows.
 */
public class ResponseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppProperty.REFRESH_HOME = true;
    }
}
