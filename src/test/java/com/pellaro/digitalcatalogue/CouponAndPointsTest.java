/*
 * Robolectric tests of the coupon dialog opened from the drawer, for a customer and a sales
 * executive, and of the points summary, app sharing and refer and earn. Each coupon test grants
 * the camera permission and opens the dialog, fills product, coupon code, mobile and (for a sales
 * executive) party, then checks the toast each missing field gives and the message the server's
 * answer shows. Scanned values come from running the scanner activity with typed input and handing
 * its result back to the hub, and drop-down choices go through the field's own item click
 * listener. Server answers and failures come from the fake server in the base class.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Customer;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.activity.CouponCodeScannerActivity;
import com.pellaro.digitalcatalogue.fragment.PointsSummaryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** P1: redeeming a coupon from the drawer's dialog; P2: the points summary, sharing the app, refer and earn. */
public class CouponAndPointsTest extends AppTestBase {

    @Test
    public void customerRedeemsAScannedCouponForAScannedProductAndSeesThePoints() throws Exception {
        MainActivity hub = login("asha", "asha123");
        Dialog coupon = openCouponDialog(hub);
        // For a customer the party name row is hidden, so product is the first field checked.
        assertEquals(View.GONE, coupon.findViewById(R.id.party_name_layout).getVisibility());
        coupon.findViewById(R.id.redeem_button).performClick();
        assertEquals("Invalid Product", ShadowToast.getTextOfLatestToast());

        coupon.findViewById(R.id.scan_product_button).performClick();
        // The scanned barcode is looked up and the product field then shows the matching product's
        // name, hence the wait.
        scan(hub, ScannerActivity.class, "8901000007013");
        waitFor(() -> "Photo Mug".contentEquals(((TextView) coupon.findViewById(R.id.product_auto_textview)).getText()));
        // The coupon scanner fills the coupon code field with its result.
        coupon.findViewById(R.id.scancode_button).performClick();
        scan(hub, CouponCodeScannerActivity.class, "MUG50");
        assertEquals("MUG50", text(coupon, R.id.coupon_code_edittext));
        coupon.findViewById(R.id.redeem_button).performClick();
        // With product and coupon set, the mobile number is the next field validated.
        assertEquals("Invalid mobile number", ShadowToast.getTextOfLatestToast());
        ((EditText) coupon.findViewById(R.id.mobile_edittext)).setText("9000000103");
        coupon.findViewById(R.id.redeem_button).performClick();
        TextView message = coupon.findViewById(R.id.message_textview);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        // On success the server's message is shown, the input fields are hidden and only the OK
        // button remains.
        assertEquals("success: 50 points credited for coupon MUG50", message.getText().toString());
        assertEquals(View.GONE, coupon.findViewById(R.id.fields_layout).getVisibility());
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.ok_button).getVisibility());

        tapDrawer(hub, R.id.points_summary_nav);
        waitFor(() -> shown(hub) instanceof PointsSummaryFragment);
        View points = shown(hub).getView();
        ListView history = points.findViewById(R.id.list_view);
        // The history list is filled asynchronously; the test expects two entries before reading
        // the balance.
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
        // The balance is shown with two decimal places.
        assertEquals("Balance: 170.00 points", text(points, R.id.points_balance_tv));
    }

    @Test
    public void salesExecutiveMustPickAPartyAndSeesTheServersRefusal() throws Exception {
        MainActivity hub = login("sales", "sales123");
        Dialog coupon = openCouponDialog(hub);
        AutoCompleteTextView party = coupon.findViewById(R.id.partyname_auto_text);
        // A sales executive sees the party name row, and with nothing filled the party is the
        // first field reported.
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.party_name_layout).getVisibility());
        coupon.findViewById(R.id.redeem_button).performClick();
        assertEquals("Invalid Party Name", ShadowToast.getTextOfLatestToast());

        pick(party, "Vikram Shah");
        // Choosing a customer fills the field with the customer name and firm name joined by a
        // hyphen.
        assertEquals("Vikram Shah-Shah Textiles", party.getText().toString());
        AutoCompleteTextView product = coupon.findViewById(R.id.product_auto_textview);
        product.setText("s");
        // The product text is entered in two steps, ending as "silk", before the Silk Tie
        // suggestion is picked.
        product.append("ilk");
        pick(product, "Silk Tie");
        assertEquals("Silk Tie", product.getText().toString());
        ((EditText) coupon.findViewById(R.id.coupon_code_edittext)).setText("OLD75");
        ((EditText) coupon.findViewById(R.id.mobile_edittext)).setText("9000000201");
        coupon.findViewById(R.id.redeem_button).performClick();
        TextView message = coupon.findViewById(R.id.message_textview);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        // A refusal from the server is shown verbatim in the message view.
        assertEquals("Coupon code expired on 2020-01-01", message.getText().toString());
    }

    @Test
    public void serverErrorOnRedeemIsShownAsFailed() throws Exception {
        MainActivity hub = login("asha", "asha123");
        Dialog coupon = openCouponDialog(hub);
        AutoCompleteTextView product = coupon.findViewById(R.id.product_auto_textview);
        product.setText("s");
        product.append("ilk");
        pick(product, "Silk Tie");
        ((EditText) coupon.findViewById(R.id.coupon_code_edittext)).setText("MUG50");
        ((EditText) coupon.findViewById(R.id.mobile_edittext)).setText("9000000103");
        // Any HTTP 500 from the apply coupon endpoint is shown as the plain text failed.
        server.failWith("apirequest/promo/applyCoupon", 500);
        coupon.findViewById(R.id.redeem_button).performClick();
        TextView message = coupon.findViewById(R.id.message_textview);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("failed", message.getText().toString());
        // The OK button is visible after a failure too, so the dialog can still be closed.
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.ok_button).getVisibility());
    }

    @Test
    public void shareAppAndReferAndEarnSendTheShareText() throws Exception {
        MainActivity hub = login("asha", "asha123");
        tapDrawer(hub, R.id.share_nav);
        // Sharing goes through a chooser, so the real send intent is read from its EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Check out the new order placement App"));

        // With refer and earn on, the share entry first shows a dialog with the refer text instead
        // of sharing at once.
        ClientConfig.referAndEarn = true;
        tapDrawer(hub, R.id.share_nav);
        Dialog refer = ShadowDialog.getLatestDialog();
        assertEquals(ClientConfig.referText, text(refer.getWindow().getDecorView(), R.id.textDialog));
        refer.findViewById(R.id.share).performClick();
        Intent referral = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The referral text ends with the configured share text followed by the logged-in user's
        // name.
        assertTrue(referral.getStringExtra(Intent.EXTRA_TEXT).endsWith(ClientConfig.referShareText + "asha"));
    }

    /** Taps the suggestion of that name in the field's drop-down, once the suggestions are there. */
    private static void pick(AutoCompleteTextView field, String name) throws Exception {
        // Suggestions arrive asynchronously, so the adapter must exist and be non-empty before
        // searching.
        waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        // The ListView only serves as the AdapterView argument of the click; it is never shown.
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        int i = 0;
        // Party fields hold Customer items compared by customer name and product fields hold
        // Product items compared by name; the loop stops at the first match.
        while (!name.equals(field.getAdapter().getItem(i) instanceof Customer ? ((Customer) field.getAdapter().getItem(i)).getCustName()
                : ((Product) field.getAdapter().getItem(i)).getName())) {
            i++;
        }
        // The position is also passed as the row id.
        field.getOnItemClickListener().onItemClick(dropDown, null, i, i);
    }

    private static Dialog openCouponDialog(MainActivity hub) {
        // The camera permission is granted before the dialog opens; these tests never answer a
        // permission request for the scanners.
        shadowOf(hub.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tapDrawer(hub, R.id.show_coupon_code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Runs the scanner the dialog started, types the code and hands its result back to the hub. */
    private static void scan(MainActivity hub, Class<? extends AppCompatActivity> scanner, String code) throws Exception {
        Intent started = nextStarted(scanner);
        // The scanner is built from the intent the dialog started, and the code is typed into its
        // input field instead of being read from the camera.
        AppCompatActivity screen = Robolectric.buildActivity(scanner, started).setup().get();
        ((EditText) screen.findViewById(R.id.input_edt)).setText(code);
        screen.findViewById(R.id.action_btn).performClick();
        waitFor(screen::isFinishing);
        // The scanner's own result intent is passed back to the hub against the request that
        // started it, as the system would deliver it.
        shadowOf(hub).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }
}
