package com.pellaro.receiver;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.milalor.util.NewOrderBroadcastReceiver;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.pellaro.async.RegisterFCMKey;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.QuoteRequest;

import java.util.Map;

/**
 * Receives the app's push messages and hands them to the notification receivers. A data
 * message of type "neworder" carries the order as JSON ("order"): it becomes
 * AppProperty.selectedQuoteDetails and NewOrderBroadcastReceiver shows it, in place of any order
 * shown before. Any other message goes to NotificationBroadcastReceiver with its type, link, pid, cid, title and message.
 * A new token is kept as "gcmkey" and registered with the server.
 */
public class AppFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Intent intent;
        if ("neworder".equalsIgnoreCase(data.get("type"))) {
            // A newer order takes the place of the one shown, whose notification starts over
            new NewOrderBroadcastReceiver(true);
            AppProperty.selectedQuoteDetails = new Gson().fromJson(data.get("order"), QuoteRequest.class);
            intent = new Intent("NewOrderReceiverClient");
        } else {
            intent = new Intent("NotificationBroadcastReceiverAction");
            intent.putExtra("type", value(data, "type", ""));
            intent.putExtra("link", value(data, "link", ""));
            intent.putExtra("pid", Integer.parseInt(value(data, "pid", "0")));
            intent.putExtra("cid", Integer.parseInt(value(data, "cid", "0")));
            intent.putExtra("title", value(data, "title", ""));
            intent.putExtra("message", value(data, "message", ""));
        }
        // Limited to this app, whose manifest declares both receivers.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private static String value(Map<String, String> data, String key, String absent) {
        return data.containsKey(key) ? data.get(key) : absent;
    }

    @Override
    public void onNewToken(@NonNull String token) {
        AppProperty.gcmkey = token;
        PreferenceManager.setUserPreference(this, "gcmkey", token);
        new RegisterFCMKey(registered -> {
        }).execute(Util.isAdmin() && PreferenceManager.getBooleanPreference(this, "admin_access"));
    }
}
