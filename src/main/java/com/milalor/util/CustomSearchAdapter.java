package com.milalor.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pellaro.dclist.SearchBean;

import java.util.List;

/**
 * Drop-down of the product search: one row per search result, showing the product name.
 */
public class CustomSearchAdapter extends ArrayAdapter<SearchBean> {

    public CustomSearchAdapter(Context context, List<SearchBean> searchData) {
        super(context, android.R.layout.simple_dropdown_item_1line, searchData);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
        row.setText(getItem(position).getName());
        return row;
    }
}
