package com.pellaro.digitalcatalogue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pellaro.digitalcatalogue.R;

/**
 * The digital catalogue screen; MainActivity creates it with the other fragments but shows the
 * catalogue through its web screen instead. It shows its title.
 */
public class DigitalCatelogFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_plain, container, false);
        ((TextView) view.findViewById(R.id.title_tv)).setText(R.string.app_name);
        return view;
    }
}
