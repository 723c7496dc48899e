package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pellaro.dclist.Customer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Customers (parties) for an auto-complete or a list: each row (a layout whose view "name" is a
 * TextView) shows "name - company". The filter matches the typed text anywhere in the name,
 * company or user id; an empty text shows every customer.
 */
public class CustomCustomerAdapter extends BaseAdapter implements Filterable {

    private final Context mContext;
    private final int mLayout;
    private final ArrayList<Customer> mCustomers;
    private ArrayList<Customer> mShown;

    public CustomCustomerAdapter(Context context, int layout, ArrayList<Customer> customers) {
        mContext = context;
        mLayout = layout;
        mCustomers = customers;
        mShown = customers;
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public Customer getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        Customer customer = getItem(position);
        ((TextView) view.findViewById(R.id.name)).setText(customer.getCustCompanyName().trim().isEmpty()
                ? customer.getCustName() : customer.getCustName() + " - " + customer.getCustCompanyName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private final Filter mFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
            ArrayList<Customer> found = new ArrayList<>();
            for (Customer customer : new ArrayList<>(mCustomers)) {
                String searched = customer.getCustName() + " " + customer.getCustCompanyName() + " " + customer.getCustUserId();
                if (searched.toLowerCase(Locale.ROOT).contains(text)) {
                    found.add(customer);
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mShown = (ArrayList<Customer>) results.values;
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((Customer) resultValue).getCustName();
        }
    };
}
