/*
 * Backs an auto-complete drop-down. mProducts holds every candidate, while mShown holds what the
 * list currently displays, and getCount, getItem, getItemId and getView read only mShown. The
 * Filter builds its matches from a copy of mProducts on the filter's worker thread, and
 * publishResults installs them as the new mShown on the UI thread. setData refills mProducts and
 * resets mShown to all of it.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down of a product auto-complete: one row (the given layout, with TextView name) per
 * product, "name (item code)". A chosen row puts the product's name in the field. With
 * searchedOnServer the products are already the search's result and all of them show; otherwise
 * the typed text picks those whose name or item code contains it.
 */
public class ProductSearchAdapter extends BaseAdapter implements Filterable {

    private final Context mContext;
    private final int mLayout;
    private final boolean mSearchedOnServer;
    /**
     * The list passed in, not a copy: setData clears and refills this same list, so the caller's
     * list changes too.
     */
    private final ArrayList<Product> mProducts;
    private List<Product> mShown;

    public ProductSearchAdapter(Context context, int layout, ArrayList<Product> products, boolean searchedOnServer) {
        mContext = context;
        mLayout = layout;
        mProducts = products;
        // A separate list, so each filter result can replace mShown without touching the full set.
        mShown = new ArrayList<>(products);
        mSearchedOnServer = searchedOnServer;
    }

    /** The products to offer (copied; the caller notifies the change). */
    public void setData(List<Product> products) {
        mProducts.clear();
        mProducts.addAll(products);
        // Until the next filter runs, every product is shown again.
        mShown = new ArrayList<>(mProducts);
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public Product getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The product id serves as the row id.
        return mShown.get(position).getProductId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as given; its name text is always rewritten below.
        View row = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        Product product = mShown.get(position);
        ((TextView) row.findViewById(R.id.name)).setText(product.getItemCode().isEmpty() ? product.getName()
                : String.format("%s (%s)", product.getName(), product.getItemCode()));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Product> matches = new ArrayList<>();
                // The text is trimmed and lower-cased; a null constraint becomes "", which every
                // name contains, so all products match. For example, "  SHIRT " is matched as
                // "shirt".
                String text = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                // Loops over a copy because this runs off the UI thread, while setData may clear
                // and refill mProducts at the same time.
                for (Product product : new ArrayList<>(mProducts)) {
                    // With mSearchedOnServer, every product is kept whatever was typed.
                    if (mSearchedOnServer || product.getName().toLowerCase().contains(text)
                            || product.getItemCode().toLowerCase().contains(text)) {
                        matches.add(product);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The whole list is replaced, not merged, so a new filter result discards the
                // previous one.
                mShown = (List<Product>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Only the name, not the "name (item code)" row text, goes into the field when a
                // row is chosen.
                return ((Product) resultValue).getName();
            }
        };
    }
}
