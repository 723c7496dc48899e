package com.pellaro.digitalcatalogue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pellaro.dclist.AppProperty;

/**
 * The user's profile, opened from the drawer header and the profile item. MainActivity sets
 * AppProperty.clickedOn to "create" (no login yet) or "modify" just before, which picks the title.
 */
public class CustomerDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        setTitle("create".equalsIgnoreCase(AppProperty.clickedOn) ? "Create Profile" : "Modify Profile");
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());
    }
}
