package com.pellaro.digitalcatalogue.invoice;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pellaro.digitalcatalogue.R;

/**
 * Instant order (invoice) screen of the jewellery apps (string application_type), opened
 * where AddInvoice is for the other apps. Shows its title.
 */
public class AddInvoiceJewellery extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());
    }
}
