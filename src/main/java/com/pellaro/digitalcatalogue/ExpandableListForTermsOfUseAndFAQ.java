package com.pellaro.digitalcatalogue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Terms of use or FAQ, opened from the drawer (and the login screen's terms). MainActivity.clickedOn
 * is set to "tou" or "faq" just before, which picks the title.
 */
public class ExpandableListForTermsOfUseAndFAQ extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        setTitle("faq".equalsIgnoreCase(MainActivity.clickedOn) ? "FAQ" : "Terms of Use");
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());
    }
}
