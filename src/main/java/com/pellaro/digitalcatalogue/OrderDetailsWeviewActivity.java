package com.pellaro.digitalcatalogue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Orders as a web page, opened from the drawer's orders item when the show_order_webview feature
 * is on. Shows its title.
 */
public class OrderDetailsWeviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());
    }
}
