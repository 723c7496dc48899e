package com.pellaro.digitalcatalogue;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.milalor.util.MaterialRippleLayout;

import butterknife.ButterKnife;

/**
 * Order query screen: the old order number with update-status and reprint buttons
 * (InputQueryCart_ViewBinding). Nothing in the app starts it yet.
 */
public class InputQueryCart extends AppCompatActivity {

    TextView mViewOldOrder;
    MaterialRippleLayout mUpdateStatusLyt;
    MaterialRippleLayout mReprintLyt;
    Button mUpdateStatusBtn;
    Button mRePrintButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_query_cart);
        ButterKnife.bind(this);
    }
}
