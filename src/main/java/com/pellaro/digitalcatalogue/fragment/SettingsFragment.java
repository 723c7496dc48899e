package com.pellaro.digitalcatalogue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import com.milalor.util.PreferenceManager;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;

/**
 * The user's settings (drawer item settings_nav), kept in the preferences the screens read:
 * customer selection at start ("party_selection_settings", offered when the business has it),
 * the product list layout ("ImageGridDefaultLayoutt", 1-5) and the columns of the category and
 * department grids ("catGridcoloumn", "depGridcoloumn", -1 for the default).
 */
public class SettingsFragment extends BaseFragment {

    private static final String[] COLUMN_LABELS = {"Default", "1", "2", "3"};
    private static final int[] COLUMN_VALUES = {-1, 1, 2, 3};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        MainActivity.setTitle("Settings");
        CompoundButton partySelection = view.findViewById(R.id.party_selection_switch);
        partySelection.setVisibility(UILApplication.getAppFeatures().isShow_user_selection_in_home() ? View.VISIBLE : View.GONE);
        partySelection.setChecked(PreferenceManager.getPreference(getActivity(), "party_selection_settings").equalsIgnoreCase("true"));
        partySelection.setOnCheckedChangeListener((button, checked) ->
                PreferenceManager.setPreference(getActivity(), "party_selection_settings", String.valueOf(checked)));
        bindSpinner(view.findViewById(R.id.product_layout_spinner), "ImageGridDefaultLayoutt",
                new String[]{"Layout 1", "Layout 2", "Layout 3", "Layout 4", "Layout 5"}, new int[]{1, 2, 3, 4, 5});
        bindSpinner(view.findViewById(R.id.category_columns_spinner), "catGridcoloumn", COLUMN_LABELS, COLUMN_VALUES);
        bindSpinner(view.findViewById(R.id.department_columns_spinner), "depGridcoloumn", COLUMN_LABELS, COLUMN_VALUES);
        return view;
    }

    /** Shows the stored value of key (the first choice when it is none of values) and stores each new choice. */
    private void bindSpinner(Spinner spinner, String key, String[] labels, int[] values) {
        spinner.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_dropdown_item, labels));
        int stored = PreferenceManager.getIntPreference(getActivity(), key);
        for (int i = 0; i < values.length; i++) {
            if (values[i] == stored) {
                spinner.setSelection(i);
            }
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                PreferenceManager.setIntPreference(getActivity(), key, values[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
