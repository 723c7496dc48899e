package com.pellaro.digitalcatalogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pellaro.digitalcatalogue.R;

/**
 * Takes a coupon code for the redeem-coupon dialog (request 11234) and returns it as the extra
 * "coupon_code" with RESULT_OK. The code is entered in the field (no camera decoder is on the class
 * path).
 */
public class CouponCodeScannerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());

        final EditText codeEdt = findViewById(R.id.input_edt);
        codeEdt.setVisibility(EditText.VISIBLE);
        codeEdt.setHint("Coupon code");

        Button okBtn = findViewById(R.id.action_btn);
        okBtn.setVisibility(Button.VISIBLE);
        okBtn.setText("OK");
        okBtn.setOnClickListener(v -> {
            String code = codeEdt.getText().toString().trim();
            if (code.isEmpty()) {
                codeEdt.setError("Please enter the coupon code");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("coupon_code", code));
            finish();
        });
    }
}
