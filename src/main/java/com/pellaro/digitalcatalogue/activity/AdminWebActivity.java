package com.pellaro.digitalcatalogue.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pellaro.digitalcatalogue.R;

/**
 * Admin web pages: settings, add product (with "product_id" from a product page), add category,
 * promo and notification manager, chosen by the extra "type". Shows its title.
 */
public class AdminWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());
    }
}
