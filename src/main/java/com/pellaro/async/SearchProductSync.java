package com.pellaro.async;

import android.os.AsyncTask;

import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.WebServices;

/**
 * Searches the products by text (execute(text, searchBy), searchBy "Name" or "Item Code"). The
 * products found replace those of Constants.productsToDisplay and productsnew (and go into
 * productData); the listener runs when they are there.
 */
public class SearchProductSync extends AsyncTask<String, Void, Void> {

    private final Runnable mListener;

    public SearchProductSync(Runnable listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        Constants.productsToDisplay.clear();
        Constants.productsnew.clear();
    }

    @Override
    protected Void doInBackground(String... params) {
        new WebServices().getAllProductsBySearch("cw", params[0], params[1]);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        mListener.run();
    }
}
