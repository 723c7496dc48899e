package com.milalor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.OrderList;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.AppTestBase;
import com.pellaro.digitalcatalogue.SplashScreen;
import com.pellaro.receiver.AppFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** O2: a "new order" push becomes a notification that steps through the order's items and opens the order. */
public class NewOrderNotificationTest extends AppTestBase {

    /**
     * Robolectric delivers broadcasts only to registered receivers: register the one the manifest
     * declares. The merchant shows the pay button on orders.
     */
    @Before
    public void registerTheManifestReceiver() {
        Intent intent = new Intent("NewOrderReceiverClient").setPackage(app.getPackageName());
        assertEquals(NewOrderBroadcastReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
        app.registerReceiver(new NewOrderBroadcastReceiver(), new IntentFilter("NewOrderReceiverClient"));
        features("{\"show_pay_button_in_orders\": true}");
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification as it shows: its views applied, as the status bar applies them. */
    private View shown() {
        Notification n = shadowOf(notifications()).getNotification("NEW_ORDER_RECEIVER", 1);
        assertNotNull("no new-order notification", n);
        assertNotNull("the notification has no channel", notifications().getNotificationChannel(n.getChannelId()));
        return n.contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View shown) {
        return ((TextView) shown.findViewById(R.id.title)).getText() + "|" + ((TextView) shown.findViewById(R.id.text)).getText();
    }

    private View tap(View shown, int button) {
        assertEquals(View.VISIBLE, shown.findViewById(button).getVisibility());
        shown.findViewById(button).performClick();
        idle();
        // a button's broadcast is addressed to the app: Android 8+ drops implicit ones to manifest receivers
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(app.getPackageName(), sent.get(sent.size() - 1).getPackage());
        return shadowOf(notifications()).getNotification("NEW_ORDER_RECEIVER", 1) == null ? null : shown();
    }

    @Test
    public void pushedOrderIsShownItemByItemAndOpensInTheOrderList() throws Exception {
        View shown = push("Pending");
        assertEquals("New Order Received|Name: Vikram Shah - Shah Textiles\nTotal Amt: 14980.0\nTotal Qty: 16.0\n", text(shown));
        assertEquals(View.GONE, shown.findViewById(R.id.openOrder).getVisibility());

        // "view" starts from the last item, then next and previous wrap round the two items
        shown = tap(shown, R.id.viewUser);
        assertEquals("Order ID:SO-1001|Product: Silk Tie\nPrice: 580.0\nQty: 6.0\n", text(shown));
        shown = tap(shown, R.id.rejectUser);
        assertEquals("Order ID:SO-1001|Product: Oxford Shirt\nPrice: 1150.0\nQty: 10.0\n", text(shown));
        shown = tap(shown, R.id.approveUser);
        assertTrue(text(shown).contains("Silk Tie"));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.payment).getVisibility());

        assertNull(tap(shown, R.id.openOrder));
        assertEquals("Opening Order", ShadowToast.getTextOfLatestToast());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), open.getComponent().getClassName());

        // the splash opens the hub with the order list above it, searching that order
        Robolectric.buildActivity(SplashScreen.class, open).setup();
        OrderList orders = launch(OrderList.class, nextStarted(OrderList.class));
        waitFor(() -> AppProperty.currentCounter > 0);
        RecyclerView rows = orders.findViewById(R.id.order_rv);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("SO-1001", com.pellaro.digitalcatalogue.TabFragment.mTabFragment.QR_Result.get(0).getOrderNo());
    }

    /** The server's order SO-1001 with the status, pushed as the backend sends a new order. */
    private View push(String status) throws Exception {
        JsonObject order = post("apirequest/search/voucher", "searchString=SO-1001").getAsJsonArray("data").get(0).getAsJsonObject();
        order.addProperty("status", status);
        Robolectric.setupService(AppFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app")
                .addData("type", "neworder").addData("order", order.toString()).build());
        idle();
        return shown();
    }

    @Test
    public void payButtonOnlyForPendingOrders() throws Exception {
        assertEquals(View.GONE, tap(push("Delivered"), R.id.viewUser).findViewById(R.id.payment).getVisibility());

        // the next order pushed starts again from its summary
        View shown = push("Pending");
        assertTrue(text(shown).startsWith("New Order Received|"));
        assertNull(tap(tap(shown, R.id.viewUser), R.id.payment));
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("orderpayment", pay.getStringExtra("type"));
        assertEquals(1, pay.getIntExtra("orderid", 0));
    }
}
