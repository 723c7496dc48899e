/*
 * Drives the hub activity's cart and checkout screens from start to finish and checks the order
 * that the test server records. A helper logs a user in, adds mugs from the product pager and
 * opens the cart, leaving the hub in a shared field that each test then drives. The first test
 * changes quantities, applies an offer from the promo activity and places the order. The second
 * test has a sales user pick a customer, fail an online payment on the payment page activity, then
 * place the order cash on delivery. Results of started activities are handed back to the hub by
 * hand through its shadow.
 */
package com.pellaro.digitalcatalogue.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.AddCustomerTest;
import com.pellaro.digitalcatalogue.ApplyPromoActivity;
import com.pellaro.digitalcatalogue.AppTestBase;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.PayUMainActivity;
import com.pellaro.digitalcatalogue.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/** K2: the cart, the checkout with an offer or an online payment, and the order on the server. */
public class CheckoutTest extends AppTestBase {

    /**
     * Set by mugsInTheCart and read by the tests and their wait conditions, so the helper must run
     * before any test step uses it.
     */
    private MainActivity hub;

    /** Mugs into the cart from the pager, then the cart screen. */
    private void mugsInTheCart(String user, String quantity) throws Exception {
        // Each test user's password is the user name followed by 123.
        hub = login(user, user + "123");
        openCategories(hub, "Drinkware", "Mugs");
        openPager(hub, "Photo Mug");
        ((EditText) hub.findViewById(R.id.fabEdt)).setText(quantity);
        hub.findViewById(R.id.add_to_cart_btn).performClick();
        hub.findViewById(R.id.materialCart).performClick();
        // Lets queued main-thread work finish, so the cart fragment is attached before the wait
        // for its list.
        idle();
        waitFor(() -> hub.findViewById(R.id.cart_rv) != null);
    }

    @Test
    public void cartCheckoutWithAnOfferPlacesTheOrder() throws Exception {
        mugsInTheCart("asha", "4");
        RecyclerView lines = layout(hub.findViewById(R.id.cart_rv));
        // 330 per mug times 4 mugs gives the 1320 line total.
        assertEquals("Rs.330.00 x 4 = Rs.1320.00",
                text(lines.findViewHolderForAdapterPosition(0).itemView, R.id.cart_item_price_tv));
        // One more mug makes 5, and 5 x 330 = 1650, the new cart total.
        lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cart_plus_btn).performClick();
        assertEquals("Total: Rs.1650.00", text(hub, R.id.cart_total_amount_tv));
        // The list is laid out again so that the holder at position 0 is bound after the change;
        // the minus click brings the quantity back to 4.
        layout(lines).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cart_minus_btn).performClick();
        assertEquals("Items: 4 (1 products)", text(hub, R.id.cart_total_count_tv));
        hub.findViewById(R.id.checkout_btn).performClick();
        idle();
        // The place-order button exists only once the checkout screen has replaced the cart.
        waitFor(() -> hub.findViewById(R.id.place_order_btn) != null);
        // The name field is filled in from the logged-in user's profile.
        assertEquals("Asha Rao", text(hub, R.id.user_name_et));

        // the offers of this amount; an expired code is refused, WELCOME10 gives 10%
        hub.findViewById(R.id.apply_offer_btn).performClick();
        // The offers screen is not opened by the framework; its intent is taken from the started
        // activities and launched here.
        Intent offers = nextStarted(ApplyPromoActivity.class);
        ApplyPromoActivity promo = launch(ApplyPromoActivity.class, offers);
        ((EditText) promo.findViewById(R.id.promo_edittext)).setText("SUMMER19");
        promo.findViewById(R.id.apply_promo_btn).performClick();
        // The expired code is refused with a toast, and the list below still offers one code.
        waitFor(() -> "Offer code expired on 2019-08-31".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = layout(promo.findViewById(R.id.promo_rv));
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> "Offer applied successfully".equals(ShadowToast.getTextOfLatestToast()));
        promo.findViewById(R.id.select_promo_button).performClick();
        // The promo activity's result reaches the hub only through this shadow call, because
        // Robolectric does not route it back by itself.
        shadowOf(hub).receiveResult(offers, shadowOf(promo).getResultCode(), shadowOf(promo).getResultIntent());
        idle();
        // 10% of the 1320 cart gives the 132 discount shown.
        assertEquals("WELCOME10: -Rs.132.00", text(hub, R.id.offer_tv));

        hub.findViewById(R.id.place_order_btn).performClick();
        // The cart is emptied once the order is placed, so an empty cart signals that the server
        // call has finished.
        waitFor(() -> AppProperty.orderedCart.isEmpty());
        assertEquals("Your order number is SO-1003", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The first entry of the server's orders is taken as the one just placed.
        JsonObject order = serverOrders().get(0).getAsJsonObject();
        assertEquals("SO-1003", order.get("orderNo").getAsString());
        assertEquals("WELCOME10", order.get("promoCode").getAsString());
        assertEquals(132, order.get("discount").getAsDouble(), 0.001);
        assertEquals("Pending", order.get("paymentStatus").getAsString());
        JsonObject item = order.getAsJsonArray("quoteDetails").get(0).getAsJsonObject();
        assertEquals(701, item.get("pdId").getAsInt());
        assertEquals(4, item.get("quantity").getAsDouble(), 0);
        // Placing the order also clears the cart kept on the server.
        assertEquals("", serverCart());
    }

    /**
     * A sales executive orders for a customer picked at checkout. Required fields are checked
     * first; an online payment goes to the signed form of the payment page, and the gateway's
     * failure page leaves the order unplaced and the cart as it was; cash on delivery then places
     * it, for that customer at the executive's price type.
     */
    @Test
    @Config(shadows = AddCustomerTest.PostingWebView.class)
    public void salesOrderForACustomerAfterAFailedOnlinePayment() throws Exception {
        // These static client settings show the payment layout and add the online option, which
        // the spinner then lists at index 1, after cash on delivery at index 0.
        ClientConfig.showPaymentLayout = true;
        ClientConfig.paymentMode.add("Online Payment");
        mugsInTheCart("sales", "2");
        hub.findViewById(R.id.checkout_btn).performClick();
        idle();
        waitFor(() -> hub.findViewById(R.id.place_order_btn) != null);
        Spinner customers = hub.findViewById(R.id.customer_spinner);
        // More than one entry means the customer list has loaded; the wait keeps the loop below
        // from reading a partial list.
        waitFor(() -> customers.getAdapter() != null && customers.getAdapter().getCount() > 1);
        // Every entry that starts with the name is selected in turn, so with several matches the
        // last one wins.
        for (int i = 0; i < customers.getAdapter().getCount(); i++) {
            if (customers.getAdapter().getItem(i).toString().startsWith("Vikram Shah")) {
                customers.setSelection(i);
            }
        }
        idle();
        EditText name = hub.findViewById(R.id.user_name_et);
        // Picking a customer fills the name field with that customer's name.
        assertEquals("Vikram Shah", name.getText().toString());
        name.setText("");
        hub.findViewById(R.id.place_order_btn).performClick();
        // With the name emptied, placing the order is refused and the field is flagged instead.
        assertEquals("Required", name.getError().toString());
        // The ampersand means the name must be encoded, which the form check below relies on.
        name.setText("Vikram Shah & Sons");

        Spinner payment = hub.findViewById(R.id.payment_mode_spinner);
        payment.setSelection(1);
        // With online payment chosen, this click starts the payment page instead of placing the
        // order.
        hub.findViewById(R.id.place_order_btn).performClick();
        Intent gateway = nextStarted(PayUMainActivity.class);
        // The amount sent to the gateway must equal the total shown at checkout.
        assertTrue(text(hub, R.id.order_total_tv).endsWith("Total: Rs." + gateway.getStringExtra("AMOUNT")));
        PayUMainActivity page = launch(PayUMainActivity.class, gateway);
        WebView web = page.findViewById(R.id.webviewPayment);
        // the gateway reads the posted form's values as the page signed them
        Map<String, String> form = new HashMap<>();
        // The shadow keeps the bytes posted to the page; they are split here into url-encoded
        // fields.
        for (String field : new String(((AddCustomerTest.PostingWebView) Shadow.extract(web)).data, UTF_8).split("&")) {
            // Splitting only on the first equals sign keeps any equals signs inside a value, such
            // as Base64 padding.
            String[] pair = field.split("=", 2);
            form.put(pair[0], URLDecoder.decode(pair[1], UTF_8));
        }
        assertEquals("Vikram Shah & Sons", form.get("firstname"));
        // productinfo carries a Base64-encoded JSON object that repeats the requestor's name.
        JsonObject info = JsonParser.parseString(new String(Base64.getDecoder().decode(form.get("productinfo")), UTF_8)).getAsJsonObject();
        assertEquals("Vikram Shah & Sons", info.get("requestorName").getAsString());
        // The order count before the failure, used to show that no order is added.
        int orders = serverOrders().size();
        // A finished load of the failure URL makes the page close itself.
        shadowOf(web).getWebViewClient().onPageFinished(web, ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/PayUFailureResponse");
        assertTrue(page.isFinishing());
        assertEquals("Payment failed. The order was not placed.", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, serverOrders().size());
        // The cart entry under key 7 still holds the 2 mugs.
        assertEquals(2, AppProperty.orderedCart.get(7).getCarts().get(0).getCartTotQty(), 0);

        // Back to cash on delivery, which places the order without the payment page.
        payment.setSelection(0);
        hub.findViewById(R.id.place_order_btn).performClick();
        waitFor(() -> AppProperty.orderedCart.isEmpty());
        JsonObject order = serverOrders().get(0).getAsJsonObject();
        // The order carries the chosen customer's id but the sales user's price type.
        assertEquals(201, order.get("registeredClientId").getAsInt());
        assertEquals(2, order.get("priceType").getAsInt());
        assertEquals("Cash On Delivery", order.get("paymentMode").getAsString());
        // The total for the 2 mugs at that price type.
        assertEquals(680, order.get("totalAmt2").getAsDouble(), 0.001);
    }
}
