package com.pellaro.digitalcatalogue.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.milalor.util.CommonUtils;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.ScannerActivity;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.base.CartParams;

import java.util.ArrayList;

/**
 * Instant order (invoice) screen: the drawer's instant order item, an NFC start (extra "pid", a
 * product id) and back after an instant order open it. A product is found by its item code or id
 * (the product search online, the synced catalogue offline) and put into the cart at the
 * quantity; "Go to cart" hands the order to the hub (AppProperty.fromInstantOrder), which opens
 * its cart. Back ends the instant order.
 */
public class AddInvoice extends AppCompatActivity {

    private final WebServices wsObj = new WebServices();
    private EditText mCodeEdt;
    private EditText mQtyEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice);
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());
        mCodeEdt = findViewById(R.id.invoice_code_edt);
        mQtyEdt = findViewById(R.id.invoice_qty_edt);
        mCodeEdt.setText(getIntent().getStringExtra("pid"));
        findViewById(R.id.invoice_add_btn).setOnClickListener(v -> findProduct());
        findViewById(R.id.invoice_order_btn).setOnClickListener(v -> {
            AppProperty.fromInstantOrder = true;
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
    }

    private void findProduct() {
        String code = mCodeEdt.getText().toString().trim();
        if (code.isEmpty()) {
            mCodeEdt.setError("Please enter the item code");
        } else if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
            for (ArrayList<Product> products : Constants.existingProductList.values()) {
                for (Product product : products) {
                    if (code.equalsIgnoreCase(product.getItemCode()) || code.equals(String.valueOf(product.getProductId()))) {
                        addToCart(product);
                        return;
                    }
                }
            }
            wsObj.displayMessage(null, "No Items Found", Toast.LENGTH_SHORT);
        } else if (!wsObj.isOnline()) {
            wsObj.displayMessage(null, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
        } else {
            ScannerActivity.searchProduct(this, code, this::addToCart);
        }
    }

    /** Puts the product into the cart at the typed quantity (1 when none is typed). */
    private void addToCart(Product product) {
        int productId = product.getProductId();
        Constants.productsnew.put(productId, product);
        String qty = mQtyEdt.getText().toString().trim();
        CommonUtils.addDirect(qty.isEmpty() ? 1 : Double.parseDouble(qty), productId, null, this, null, null, null,
                AppProperty.orderedCart.containsKey(productId), 0, false, 1, AppProperty.selDepartment, null,
                product.getSeller(), "0", new CartParams(product.getFoodType()));
        if (AppProperty.orderedCart.containsKey(productId)) {
            wsObj.displayMessage(null, product.getName() + " added to cart", Toast.LENGTH_SHORT);
            mCodeEdt.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        AppProperty.fromInstantOrder = false;
        super.onBackPressed();
    }
}
