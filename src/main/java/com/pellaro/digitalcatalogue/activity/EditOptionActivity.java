package com.pellaro.digitalcatalogue.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pellaro.digitalcatalogue.R;

/**
 * Edits one field of a product or its category, opened from a product page's update dialog
 * (extras AppProperty.KEY_FROM_WHERE, KEY_CATEGORY or "product", KEY_OLD_DATA, KEY_OLD_DATA_POS). Shows its title.
 */
public class EditOptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());
    }
}
