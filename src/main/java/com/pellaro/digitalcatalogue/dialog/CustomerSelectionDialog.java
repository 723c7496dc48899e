/*
 * Shows the customer list through a filterable adapter rebuilt by showCustomers from
 * UILApplication.getCustomers(). The search box re-filters on every change, and a tap returns the
 * tapped customer's id to the caller. syncCustomers fetches in the background, writes a non-empty
 * reply to customerlist.txt and then rebuilds the list. A first sync starts on its own when no
 * customers are loaded.
 */
package com.pellaro.digitalcatalogue.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.milalor.util.Util;
import com.pellaro.async.SyncCustomerData;
import com.pellaro.dclist.Customer;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.BaseActivity;
import com.pellaro.digitalcatalogue.CustomCustomerAdapter;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;

/**
 * Customer (party) selection, started for a result by MainActivity: the loaded customers (synced
 * from the server when none are loaded, or on "Refresh"), filtered by the search text. Picking one
 * returns RESULT_OK with the extra "customer_id" (int); "Skip" and back return RESULT_CANCELED.
 */
public class CustomerSelectionDialog extends BaseActivity {

    /**
     * Used for the online check and the no-connection message.
     */
    private final WebServices wsObj = new WebServices();
    private EditText mSearchEdt;
    private ListView mCustomerList;
    private ProgressBar mProgressBar;
    private TextView mNoCustomersTv;
    private CustomCustomerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customer_selection);
        mSearchEdt = findViewById(R.id.customer_search_edt);
        mCustomerList = findViewById(R.id.customer_lv);
        mProgressBar = findViewById(R.id.customer_progress);
        mNoCustomersTv = findViewById(R.id.no_customers_tv);

        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // mAdapter is already set: showCustomers runs at the end of onCreate, before any
                // typing can happen.
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mCustomerList.setOnItemClickListener((parent, view, position, id) -> {
            // The position refers to the filtered list, and getItem on the same adapter maps it to
            // the right customer.
            Customer customer = mAdapter.getItem(position);
            Intent data = new Intent();
            // The customer's id text must be a decimal integer, or parseInt throws.
            data.putExtra("customer_id", Integer.parseInt(customer.getCustUserId()));
            setResult(RESULT_OK, data);
            finish();
        });
        findViewById(R.id.refresh_customers_btn).setOnClickListener(v -> syncCustomers());
        // No setResult call, so the caller gets the default RESULT_CANCELED.
        findViewById(R.id.skip_customer_btn).setOnClickListener(v -> finish());

        showCustomers();
        // A sync starts on its own only when nothing is loaded; otherwise it waits for Refresh.
        if (UILApplication.getCustomers().isEmpty()) {
            syncCustomers();
        }
    }

    private void showCustomers() {
        // A new adapter each time picks up the current list from UILApplication.
        mAdapter = new CustomCustomerAdapter(this, R.layout.customer_search_row, UILApplication.getCustomers());
        mCustomerList.setAdapter(mAdapter);
        // Reapplies the search text, so a filter typed before a refresh still holds afterwards.
        mAdapter.getFilter().filter(mSearchEdt.getText());
        // Based on the whole list, not on the filtered result.
        mNoCustomersTv.setVisibility(UILApplication.getCustomers().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Downloads the customers again, keeps the reply in customerlist.txt and shows them. */
    private void syncCustomers() {
        // Offline: only a message; the shown list stays as it is.
        if (!wsObj.isOnline()) {
            wsObj.displayMessage(null, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        new SyncCustomerData(customerListJson -> {
            mProgressBar.setVisibility(View.GONE);
            // Null is taken as a failed connection. An empty reply writes nothing, and in every
            // case the list is rebuilt from what is loaded.
            if (customerListJson == null) {
                showToast(MessageList.msgErrorinConn);
            } else if (!customerListJson.isEmpty()) {
                Util.writeToFile("customerlist.txt", customerListJson);
            }
            showCustomers();
        }).execute();
    }
}
