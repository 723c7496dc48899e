/*
 * Checks that a data message handed to the messaging service raises a notification, tag
 * NEW_RECEIVER and id 1, in a channel the app created, and that its buttons act by the message's
 * type. A product message shows View product, which starts the splash with the product and
 * category ids and removes the notification. A link message shows Open, which starts a view intent
 * on the link. push applies the notification's remote views into a frame so the tests click real
 * buttons, and the @Before step routes the buttons' broadcasts to the receiver.
 */
package com.milalor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.pellaro.digitalcatalogue.AppTestBase;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.SplashScreen;
import com.pellaro.receiver.AppFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** N1: a pushed message becomes a notification whose buttons open the link or the product. */
public class NotificationBroadcastReceiverTest extends AppTestBase {

    /** Robolectric delivers broadcasts only to registered receivers: deliver as the manifest does, to a new instance each time. */
    @Before
    public void registerTheManifestReceiver() {
        // The package is set so the query resolves the receiver this app's manifest declares for
        // the action.
        Intent intent = new Intent("NotificationBroadcastReceiverAction").setPackage(app.getPackageName());
        // Fails early if the manifest maps the action to another receiver class.
        assertEquals(NotificationBroadcastReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
        // A wrapper is registered so each broadcast reaches a new NotificationBroadcastReceiver,
        // and no state carries over between deliveries.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent broadcast) {
                new NotificationBroadcastReceiver().onReceive(context, broadcast);
            }
        }, new IntentFilter("NotificationBroadcastReceiverAction"));
    }

    @Test
    public void productMessageNotifiesAndViewProductOpensTheSplashWithTheProduct() throws Exception {
        // pid and cid travel as strings in the message data; they must come back as the int extras
        // 7 and 21.
        View shown = push(new RemoteMessage.Builder("to").addData("type", "product").addData("pid", "7").addData("cid", "21")
                .addData("title", "New mug").addData("message", "Print your photo").build());
        assertEquals("New mug", text(shown, R.id.title));
        // Only one of the two buttons is visible, chosen by the message type.
        assertEquals(View.GONE, shown.findViewById(R.id.open).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.view_product).getVisibility());

        shown.findViewById(R.id.view_product).performClick();
        // Idling lets the click's broadcast reach the receiver before the started activity is
        // read.
        idle();
        Intent splash = nextStarted(SplashScreen.class);
        assertEquals("product", splash.getStringExtra("type"));
        assertEquals(7, splash.getIntExtra("pid", 0));
        assertEquals(21, splash.getIntExtra("cid", 0));
        // Opening the product also cancels the notification.
        assertEquals(null, notification());
    }

    @Test
    public void linkMessageNotifiesAndOpenShowsTheLink() throws Exception {
        View shown = push(new RemoteMessage.Builder("to").addData("type", "link").addData("link", "https://shop.test/sale")
                .addData("title", "Sale").addData("message", "Half price").build());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.open).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.view_product).getVisibility());

        shown.findViewById(R.id.open).performClick();
        idle();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shop.test/sale", view.getDataString());
    }

    /** Delivers the message as FCM would and returns the notification's view as shown. */
    private View push(RemoteMessage message) {
        // create() runs the service's onCreate before the message arrives, as the system does.
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onMessageReceived(message);
        // Idling runs any work the service posted, so the notification is in place before it is
        // looked up.
        idle();
        Notification notification = notification();
        assertNotNull(notification);
        // shown from Android 8 only in a channel the app made
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(String.valueOf(notification.getChannelId())));
        // Applying the remote views into a throwaway parent inflates them as the status bar does,
        // so a click on a button fires its pending intent.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag and id must match what the app posts; null when the notification was cancelled
        // or never posted.
        return shadowOf(manager).getNotification("NEW_RECEIVER", 1);
    }
}
