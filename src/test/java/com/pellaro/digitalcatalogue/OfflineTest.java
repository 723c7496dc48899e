/*
 * Robolectric tests that walk the main activity's drawer through offline work: syncing the
 * catalogue, browsing it in offline mode, holding an order placed offline in the local daybook
 * table until Sync orders sends it, sending saved point-of-sale orders, and hiding or showing
 * prices. Each test logs in first and keeps the returned activity in hub, which the drawer and tap
 * helpers read, so those helpers work only after login. Sync results arrive asynchronously, so the
 * tests poll for toasts or server counts, and they read the most recently received server order at
 * index 0.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;


import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalor.util.PreferenceManager;
import com.pellaro.caching.DataKey;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.SavedOrder;
import com.pellaro.digitalcatalogue.instapos.SavedOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** K5: offline data and orders, the offline mode, prices shown or hidden. */
public class OfflineTest extends AppTestBase {

    /**
     * Set by login in each test; drawer and tap act on this activity.
     */
    private MainActivity hub;

    private MenuItem drawer(int id) {
        return drawerItem(hub, id);
    }

    private void tap(int id) {
        // Drains the main looper so the toasts, dialogs and title changes caused by the drawer
        // action are in place before the next assertion.
        tapDrawer(hub, id);
        idle();
    }

    /** The sync dialog's "Catalogue" part, for offline use. */
    private void syncCatalogue() throws Exception {
        tap(R.id.sync_data_nav);
        // Taken to be the sync dialog only because it is the latest dialog shown, so nothing else
        // may open a dialog in between.
        Dialog sync = ShadowDialog.getLatestDialog();
        ((CheckBox) sync.findViewById(R.id.data_cb)).setChecked(true);
        // Only the data checkbox is ticked, so only the catalogue part is synced; the finishing
        // toast is polled for because the sync completes asynchronously.
        sync.findViewById(R.id.button_syc).performClick();
        waitFor(() -> "Offline data synced".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The catalogue synced for offline use is what the offline mode browses. */
    @Test
    public void syncedCatalogueIsBrowsedOffline() throws Exception {
        hub = login("asha", "asha123");
        assertTrue(drawer(R.id.sync_data_nav).isVisible());
        syncCatalogue();
        assertFalse(PreferenceManager.getPreference(app, "last_sync_date_time").isEmpty());

        // The same drawer item toggles the mode: this tap goes offline, and the item's title flips
        // to offer the way back.
        tap(R.id.offline_mode_nav);
        assertEquals("Offline Mode Selected", ShadowToast.getTextOfLatestToast());
        assertEquals("Switch to Online Mode", drawer(R.id.offline_mode_nav).getTitle().toString());
        openCategories(hub, "Drinkware", "Mugs");
        assertEquals(1, productList(hub).getAdapter().getItemCount());
        assertEquals("Photo Mug", Constants.productsToDisplay.get(0).getName());
        // A second tap returns to online mode, and the static login status follows.
        tap(R.id.offline_mode_nav);
        assertEquals("online", AppProperty.loginStatus);
        assertEquals("Online Mode Selected", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An order placed in offline mode is kept on the device, and "Sync orders" sends it; the saved
     * (POS) orders reach the server when synced too.
     */
    @Test
    public void offlineAndSavedOrdersAreSent() throws Exception {
        hub = login("asha", "asha123");
        syncCatalogue();
        tap(R.id.offline_mode_nav);
        assertEquals("offline", AppProperty.loginStatus);
        openCategories(hub, "Drinkware", "Mugs");
        openPager(hub, "Photo Mug");
        ((EditText) hub.findViewById(R.id.fabEdt)).setText("2");
        hub.findViewById(R.id.add_to_cart_btn).performClick();
        hub.findViewById(R.id.materialCart).performClick();
        waitFor(() -> hub.findViewById(R.id.checkout_btn) != null);
        hub.findViewById(R.id.checkout_btn).performClick();
        waitFor(() -> hub.findViewById(R.id.place_order_btn) != null);
        // The server count is taken before placing the order, so later checks are relative and do
        // not assume an empty server.
        int before = serverOrders().size();
        hub.findViewById(R.id.place_order_btn).performClick();
        // The cart is emptied, yet the unchanged server count shows the order went only to the
        // local database.
        assertTrue(AppProperty.orderedCart.isEmpty());
        assertEquals("Your order was saved offline; Sync orders sends it.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(before, serverOrders().size());
        String[] columns = {DataKey.ORDER_MODE, DataKey.ORDER_CUSTOMER_NAME, DataKey.ORDER_TOTAL_ITEMS, DataKey.ORDER_DATA};
        // Reads the daybook table through the app's database helper, and try-with-resources closes
        // the cursor; columns come back in array order, so indexes 0 to 3 are mode, customer name,
        // total items and order JSON.
        try (Cursor row = DatabaseHelper.getHelper(app).getReadableDatabase().query(DataKey.DAYBOOK_ORDER_TABLE, columns, null, null, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("offline Asha Rao 2", row.getString(0) + " " + row.getString(1) + " " + row.getString(2));
            // Locally the product id sits under items[0].pdId, while on the server it appears
            // under quoteDetails, so syncing reshapes the payload.
            assertEquals(701, JsonParser.parseString(row.getString(3)).getAsJsonObject().getAsJsonArray("items").get(0)
                    .getAsJsonObject().get("pdId").getAsInt());
        }

        tap(R.id.sync_orders_nav);
        waitFor(() -> "1 of 1 offline orders synced".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, serverOrders().size());
        assertEquals(701, serverOrders().get(0).getAsJsonObject().getAsJsonArray("quoteDetails").get(0)
                .getAsJsonObject().get("pdId").getAsInt());
        // A second sync reports none pending, showing that a synced order is not sent twice.
        tap(R.id.sync_orders_nav);
        waitFor(() -> "No offline orders to sync".equals(ShadowToast.getTextOfLatestToast()));

        // Builds a saved POS order by hand: the order body is a JSON string in the data field next
        // to the table id, and Gson turns it into a SavedOrder.
        JsonObject order = new JsonObject();
        order.addProperty("userId", 103);
        order.add("items", new Gson().toJsonTree(new Object[]{java.util.Map.of("pdId", 801, "cartQty", "2")}));
        JsonObject saved = new JsonObject();
        saved.addProperty("tableId", "4");
        saved.addProperty("data", order.toString());
        // Adding to the static saved-order list makes the order pending for the saved-orders sync
        // without going through the POS screen.
        AppProperty.mSavedOrderList.add(new Gson().fromJson(saved, SavedOrder.class));
        tap(R.id.sync_saved_orders_nav);
        // Expects before + 2, the earlier offline order plus this one; the newest order, at index
        // 0, carries table 4.
        waitFor(() -> serverOrders().size() == before + 2);
        assertEquals("4", serverOrders().get(0).getAsJsonObject().get("tableId").getAsString());
        tap(R.id.saved_order_nav);
        nextStarted(SavedOrderActivity.class);
        tap(R.id.offline_order_nav);
        nextStarted(OfflineOrderActivity.class);
    }

    /** Saved (POS) orders that the server fails to take leave the cart as it was. */
    @Test
    public void savedOrdersThatFailKeepTheCart() throws Exception {
        hub = login("asha", "asha123");
        openCategories(hub, "Drinkware", "Mugs");
        openPager(hub, "Photo Mug");
        ((EditText) hub.findViewById(R.id.fabEdt)).setText("1");
        hub.findViewById(R.id.add_to_cart_btn).performClick();
        waitFor(() -> AppProperty.orderedCart.size() == 1);
        JsonObject saved = new JsonObject();
        saved.addProperty("tableId", "4");
        saved.addProperty("data", "{\"userId\":103,\"items\":[{\"pdId\":801,\"cartQty\":\"2\"}]}");
        AppProperty.mSavedOrderList.add(new Gson().fromJson(saved, SavedOrder.class));
        // The test server answers SaveOrder with HTTP 500, so the saved-order sync fails.
        server.failWith("SaveOrder", 500);
        tap(R.id.sync_saved_orders_nav);
        waitFor(() -> hasText(hub.getWindow().getDecorView(), "Failed"));
        // The cart still holds its one line, so a failed sync leaves the current cart untouched.
        assertEquals(1, AppProperty.orderedCart.size());
    }

    /** Hide Price hides the prices of the list, Show Price brings them back. */
    @Test
    public void hideAndShowPrices() throws Exception {
        // Set before login so the drawer shows the price item.
        ClientConfig.showHidePriceMenu = true;
        hub = login("asha", "asha123");
        assertTrue(drawer(R.id.show_price_nav).isVisible());
        // Prices start shown: this tap hides them and flips the title to Show Price.
        tap(R.id.show_price_nav);
        assertEquals("Show Price", drawer(R.id.show_price_nav).getTitle().toString());
        openCategories(hub, "Drinkware", "Mugs");
        assertEquals(View.GONE, row(productList(hub), 0).findViewById(R.id.price).getVisibility());
        tap(R.id.show_price_nav);
        assertEquals("Hide Price", drawer(R.id.show_price_nav).getTitle().toString());
        // The second tap restores the title and sets the static showPrice flag back to true.
        assertTrue(AppProperty.showPrice);
    }
}
