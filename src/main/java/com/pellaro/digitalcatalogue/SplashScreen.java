package com.pellaro.digitalcatalogue;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.QuoteRequest;
import com.pellaro.digitalcatalogue.base.ProductManager;

/**
 * The launcher. Shows the app icon and name for a moment, then starts MainActivity and finishes.
 * It also routes what its callers hand it in "type":
 * - "product" (NotificationBroadcastReceiver, with "pid"): the product is loaded into
 * Constants.productsToDisplay, the list the product pager reads, and MainActivity gets its id in
 * "product": it opens the product's page (ImagePagerFragment) once home is in place;
 * - "openorder" / "orderpayment" (NewOrderBroadcastReceiver, with "orderid"): the order list opens
 * above MainActivity and its deepLinkHandler searches that order number.
 * Any other start (a launcher tap, MainActivity after a rejected login) only opens MainActivity.
 */
public class SplashScreen extends AppCompatActivity {

    private static final long SPLASH_DELAY = 800;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler(Looper.getMainLooper()).postDelayed(this::moveToNext, SPLASH_DELAY);
    }

    private void moveToNext() {
        if (isFinishing()) {
            return;
        }
        String type = getIntent().getStringExtra("type");
        Intent main = new Intent(this, MainActivity.class);
        if ("product".equalsIgnoreCase(type) && getIntent().getIntExtra("pid", 0) > 0) {
            new LoadProduct(getIntent().getIntExtra("pid", 0)).execute();
            return;
        }
        if ("openorder".equalsIgnoreCase(type) || "orderpayment".equalsIgnoreCase(type)) {
            // OrderList.deepLinkHandler reads these and puts the order number into its search. The
            // number is that of the order the receiver showed; its id stands in when that is gone.
            int orderId = getIntent().getIntExtra("orderid", 0);
            String orderNo = String.valueOf(orderId);
            QuoteRequest order = AppProperty.selectedQuoteDetails;
            if (order != null && order.getQuoteId() == orderId && !order.getOrderNo().isEmpty()) {
                orderNo = order.getOrderNo();
            }
            AppProperty.hasDeepLink = true;
            AppProperty.clickedDeepLink = true;
            AppProperty.deepLinkType = "orderupdate";
            AppProperty.deepLinkData = "orderno=" + orderNo;
            // The same state as the drawer's orders item leaves for the list.
            CustomerListForOrders.selCustKey = 0;
            AppProperty.currentCounter = 0;
            OrderList.isDistributor = false;
            Intent orders = new Intent(this, OrderList.class);
            orders.putExtra("from_network", false);
            orders.putExtra("status", "");
            startActivities(new Intent[]{main, orders});
        } else {
            startActivity(main);
        }
        finish();
    }

    /**
     * Loads the notified product from the server, then has MainActivity open its page. Without the
     * product (offline, unknown id) only MainActivity opens.
     */
    private class LoadProduct extends AsyncTask<Void, Void, Boolean> {

        private final int productId;

        LoadProduct(int productId) {
            this.productId = productId;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            WebServices webServices = new WebServices();
            if (!webServices.isOnline()) {
                return false;
            }
            webServices.getAllProductsByIds(String.valueOf(productId));
            return ProductManager.getInstance().getProductById(productId) != null;
        }

        @Override
        protected void onPostExecute(Boolean found) {
            Intent main = new Intent(SplashScreen.this, MainActivity.class);
            if (found) {
                main.putExtra("product", productId);
            }
            startActivity(main);
            finish();
        }
    }
}
