package com.pellaro.digitalcatalogue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The user's customers, opened from the drawer's my customers item. Shows its title.
 */
public class CustomerListForOrders extends AppCompatActivity {

    /** The customer whose orders are listed; MainActivity resets it to 0 before opening the order lists. */
    public static int selCustKey = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());
    }
}
