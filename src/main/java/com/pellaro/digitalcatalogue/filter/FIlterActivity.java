package com.pellaro.digitalcatalogue.filter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellaro.dao.FilterObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.BaseActivity;
import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;

/**
 * The filters of the search results. Each filter of the extra FILTER_ARRAY (the server's filter
 * options) shows its name and a check box per value; below them the price range, with the
 * overall lowest and highest price as hints. Apply stores the ticked values in
 * AppProperty.mFilterList, each as JSON {"type", "requestKey", "value"} (an additional-details
 * value as "key:value"), and the range in AppProperty.selected_minPrice / selected_maxPrice.
 * Clear empties them. Both end with RESULT_OK (Clear with the extra "clear" true) to the grid.
 */
public class FIlterActivity extends BaseActivity {

    private final ArrayList<CheckBox> mChoices = new ArrayList<>();
    private EditText mMinPriceEdt, mMaxPriceEdt;

    /** Forgets the filters picked before. */
    public static void clearFilter() {
        AppProperty.mFilterList.clear();
        AppProperty.selected_minPrice = 0;
        AppProperty.selected_maxPrice = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        LinearLayout options = findViewById(R.id.filter_options_layout);
        ArrayList<FilterObject> filters = getIntent().getParcelableArrayListExtra("FILTER_ARRAY");
        if (filters != null) {
            for (FilterObject filter : filters) {
                TextView title = new TextView(this);
                title.setText(filter.getName());
                title.setTypeface(null, Typeface.BOLD);
                title.setPadding(0, 24, 0, 0);
                options.addView(title);
                for (String value : filter.getValue()) {
                    CheckBox choice = new CheckBox(this);
                    choice.setText(value);
                    choice.setTag(choiceJson(filter, value));
                    choice.setChecked(AppProperty.mFilterList.contains(choice.getTag().toString()));
                    options.addView(choice);
                    mChoices.add(choice);
                }
            }
        }
        mMinPriceEdt = findViewById(R.id.min_price_edt);
        mMaxPriceEdt = findViewById(R.id.max_price_edt);
        mMinPriceEdt.setHint(String.format("Min %d", AppProperty.allProductOverAllMinPrice));
        mMaxPriceEdt.setHint(String.format("Max %d", AppProperty.allProductOverAllMaxPrice));
        if (AppProperty.selected_maxPrice > 0) {
            mMinPriceEdt.setText(String.valueOf(AppProperty.selected_minPrice));
            mMaxPriceEdt.setText(String.valueOf(AppProperty.selected_maxPrice));
        }
        findViewById(R.id.apply_filter_btn).setOnClickListener(v -> apply());
        findViewById(R.id.clear_filter_btn).setOnClickListener(v -> {
            clearFilter();
            setResult(RESULT_OK, new Intent().putExtra("clear", true));
            finish();
        });
    }

    private static String choiceJson(FilterObject filter, String value) {
        JsonObject json = new JsonObject();
        json.addProperty("type", filter.getType());
        json.addProperty("requestKey", filter.getRequestKey());
        json.addProperty("value", "additionalData".equalsIgnoreCase(filter.getType()) ? filter.getRequestKey() + ":" + value : value);
        return json.toString();
    }

    private void apply() {
        int min = priceOf(mMinPriceEdt);
        int max = priceOf(mMaxPriceEdt);
        if (max > 0 && min > max) {
            mMaxPriceEdt.setError("Less than the minimum price");
            return;
        }
        // only a minimum: up to the highest price there is
        if (max == 0 && min > 0) {
            max = Math.max(min, AppProperty.allProductOverAllMaxPrice);
        }
        clearFilter();
        for (CheckBox choice : mChoices) {
            if (choice.isChecked()) {
                AppProperty.mFilterList.add(choice.getTag().toString());
            }
        }
        AppProperty.selected_minPrice = min;
        AppProperty.selected_maxPrice = max;
        setResult(RESULT_OK, new Intent().putExtra("clear", false));
        finish();
    }

    /** The whole price typed, 0 when none. */
    private static int priceOf(EditText field) {
        try {
            return Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
