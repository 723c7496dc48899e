package com.pellaro.digitalcatalogue;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.milalor.util.PreferenceManager;
import com.pellaro.dclist.AppProperty;

/**
 * Asks for the delivery pincode (at start when ClientConfig.withPincode and none is saved, and from
 * the drawer). The pincode is kept in the user preference "userselectedpincode", which MainActivity
 * reads at start, and the screen returns RESULT_OK; MainActivity (request 123) then reloads home.
 */
public class PincodeActivity extends AppCompatActivity {

    private static final int PINCODE_LENGTH = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());

        final EditText pincodeEdt = findViewById(R.id.input_edt);
        pincodeEdt.setVisibility(EditText.VISIBLE);
        pincodeEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        pincodeEdt.setHint("Pincode");
        pincodeEdt.setText(AppProperty.userPincode);

        Button okBtn = findViewById(R.id.action_btn);
        okBtn.setVisibility(Button.VISIBLE);
        okBtn.setText("OK");
        okBtn.setOnClickListener(v -> {
            String pincode = pincodeEdt.getText().toString().trim();
            if (pincode.length() != PINCODE_LENGTH) {
                pincodeEdt.setError("Please enter a valid pincode");
                return;
            }
            AppProperty.userPincode = pincode;
            PreferenceManager.setUserPreference(this, "userselectedpincode", pincode);
            setResult(RESULT_OK);
            finish();
        });
    }
}
