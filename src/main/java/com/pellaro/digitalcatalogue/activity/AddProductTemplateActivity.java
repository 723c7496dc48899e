package com.pellaro.digitalcatalogue.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pellaro.digitalcatalogue.R;

/**
 * Painting template screen, opened from the drawer's painting item (extra "CREATE", request 2010).
 * Done returns RESULT_OK, on which MainActivity opens the cart when it holds items.
 */
public class AddProductTemplateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());

        Button doneBtn = findViewById(R.id.action_btn);
        doneBtn.setVisibility(Button.VISIBLE);
        doneBtn.setText("Done");
        doneBtn.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
