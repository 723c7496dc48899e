/*
 * Tests the order list opened from the drawer: the status spinner and text search narrow the rows,
 * the update dialog validates its notes and records a new state in the history, the PDF button
 * saves and shares a file, the receipt button opens the customer's receipts, and a branch login
 * sees distributor orders. The row helpers lay out the RecyclerView before they read view holders,
 * and the tests wait wherever rows reload from the server.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.milalor.util.Util;
import com.pellaro.dclist.ClientConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** O1: the order list from the drawer: status filter, search, history, PDF, update, receipts. */
public class OrderListTest extends AppTestBase {

    /**
     * Logs in, taps Orders, builds the OrderList from the intent it fired, then waits for a
     * non-empty adapter because the orders load asynchronously.
     */
    private OrderList openOrders(String loginId, String password) throws Exception {
        tapDrawer(login(loginId, password), R.id.orders_nav);
        OrderList orders = launch(OrderList.class, nextStarted(OrderList.class));
        waitFor(() -> rows(orders).getAdapter() != null && rows(orders).getAdapter().getItemCount() > 0);
        return orders;
    }

    private static RecyclerView rows(OrderList orders) {
        return orders.findViewById(R.id.order_rv);
    }

    /**
     * RecyclerView binds view holders only after measure and layout, so without these calls
     * findViewHolderForAdapterPosition would return null.
     */
    private static String row(OrderList orders, int position, int id) {
        RecyclerView rv = rows(orders);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersFilterByStatusAndSearch() throws Exception {
        OrderList orders = openOrders("admin", "admin123");
        // The admin login sees two orders, with SO-1002 in the first row.
        assertEquals(2, rows(orders).getAdapter().getItemCount());
        assertEquals("Order No: SO-1002", row(orders, 0, R.id.order_no_tv));

        Spinner status = orders.findViewById(R.id.spnrfilter);
        // Selects by the position of the status label in ClientConfig.filterOrderLogin, which the
        // spinner's choices follow.
        status.setSelection(statusIndex("Delivered"));
        waitFor(() -> rows(orders).getAdapter() != null && rows(orders).getAdapter().getItemCount() == 1);
        assertEquals("Delivered", row(orders, 0, R.id.order_status_tv));

        status.setSelection(statusIndex("Cancelled"));
        // With no cancelled orders the adapter is empty and the no-orders text is shown instead.
        waitFor(() -> orders.findViewById(R.id.no_orders_tv).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(orders).getAdapter().getItemCount());

        status.setSelection(0);
        waitFor(() -> rows(orders).getAdapter().getItemCount() == 2);
        shadowOf(orders).clickMenuItem(R.id.item_search);
        EditText search = orders.findViewById(R.id.search);
        // Filtering works on the rows already loaded, so the count is checked at once with no
        // wait.
        search.setText("asha");
        assertEquals(1, rows(orders).getAdapter().getItemCount());
        assertEquals("Order No: SO-1002", row(orders, 0, R.id.order_no_tv));
        // After the delete menu item both orders are listed again.
        shadowOf(orders).clickMenuItem(R.id.item_delete);
        assertEquals(2, rows(orders).getAdapter().getItemCount());
    }

    private static int statusIndex(String status) {
        return ClientConfig.filterOrderLogin.indexOf(status);
    }

    private static void tap(OrderList orders, int position, int button) {
        // Called only for its layout side effect, so the view holder exists before its button is
        // clicked.
        row(orders, position, R.id.order_no_tv);
        rows(orders).findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
    }

    @Test
    public void updateAnOrderThenItsHistoryShowsTheUpdate() throws Exception {
        OrderList orders = openOrders("admin", "admin123");
        tap(orders, 0, R.id.order_update_btn);
        Dialog update = ShadowDialog.getLatestDialog();
        EditText notes = update.findViewById(R.id.order_notes_edt);
        // Submitting with empty notes puts an error on the notes field instead of updating.
        update.findViewById(R.id.order_update_btn).performClick();
        assertEquals("Add notes or pictures", notes.getError().toString());

        notes.setText("Packed in two boxes");
        update.findViewById(R.id.order_update_btn).performClick();
        // A valid update closes the dialog, shows a toast with the order number and reloads the
        // list.
        waitFor(() -> !update.isShowing());
        assertEquals("Order No:SO-1002Updated succesfully", ShadowToast.getTextOfLatestToast());
        waitFor(() -> rows(orders).getAdapter().getItemCount() == 2);

        tap(orders, 0, R.id.order_history_btn);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The history dialog lists one entry per state, and its second entry is the new Shipped
        // state of SO-1002.
        ListView states = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, states.getAdapter().getCount());
        assertTrue(states.getAdapter().getItem(1).toString().startsWith("Shipped  SO-1002"));
    }

    @Test
    public void orderPdfIsDownloadedAndShared() throws Exception {
        OrderList orders = openOrders("admin", "admin123");
        // Row 1 is SO-1001, whose PDF is saved under Util.FILE_PATH and shared through a chooser
        // with type application/pdf and a stream URI.
        tap(orders, 1, R.id.order_pdf_btn);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("application/pdf", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        File pdf = new File(Util.FILE_PATH, "Order_SO-1001.pdf");
        // The first four bytes of the saved file must be the PDF signature.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4, StandardCharsets.US_ASCII));

        // the server out of reach: nothing to share
        ClientConfig.REST_HOSTNAME = "http://127.0.0.1:9/";
        tap(orders, 0, R.id.order_pdf_btn);
        waitFor(() -> "File not found.".equals(ShadowToast.getTextOfLatestToast()));
        // With the host unreachable, a toast reports the missing file and no chooser is started.
        assertNull(shadowOf(orders).getNextStartedActivity());
    }

    @Test
    public void receiptsOfTheOrdersCustomer() throws Exception {
        OrderList orders = openOrders("admin", "admin123");
        tap(orders, 1, R.id.order_receipt_btn);
        Intent intent = nextStarted(ReceiptActivity.class);
        // Row 1's customer id, 201, and the voucher type travel to ReceiptActivity as extras.
        assertEquals(201, intent.getIntExtra("customer_id", 0));
        assertEquals("Sales Order", intent.getStringExtra("voucher_type"));
        ReceiptActivity receipts = launch(ReceiptActivity.class, intent);
        ListView list = receipts.findViewById(R.id.receipt_lv);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Receipt No: R-501"));
    }

    @Test
    public void distributorOrdersForABranch() throws Exception {
        // The feature flag is set before a branch login, and that user does not see the
        // my-customers item.
        features("{\"show_distributor_orders\": true}");
        MainActivity hub = login("branch", "branch123");
        assertFalse(drawerItem(hub, R.id.my_customers_nav).isVisible());
        tapDrawer(hub, R.id.distributor_orders);
        Intent intent = nextStarted(OrderList.class);
        assertTrue(intent.getBooleanExtra("distributor", false));
        OrderList orders = launch(OrderList.class, intent);
        // The distributor extra sets OrderList's static isDistributor once the activity is built.
        assertTrue(OrderList.isDistributor);
        waitFor(() -> rows(orders).getAdapter() != null && rows(orders).getAdapter().getItemCount() == 2);
    }
}
