package com.pellaro.async;

import android.os.AsyncTask;

import com.milalor.util.Util;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.WebServices;

/**
 * Finds one product by its name (execute(name)): the product of that name among those the search
 * finds, else the first one found, else null for the listener. The products found replace those of
 * Constants.productsToDisplay and productsnew, so the cart can look the product up.
 */
public class LoadProductsBySearch extends AsyncTask<String, Void, Product> {

    public interface Listener {
        void onResult(Product product);
    }

    private final boolean mShowProgress;
    private final Listener mListener;

    /** showProgress: show the progress dialog while searching (false when the caller shows its own). */
    public LoadProductsBySearch(boolean showProgress, Listener listener) {
        mShowProgress = showProgress;
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (mShowProgress) {
            Util.showProgressDialog(MainActivity.mainActivity);
        }
        Constants.productsToDisplay.clear();
        Constants.productsnew.clear();
    }

    @Override
    protected Product doInBackground(String... params) {
        new WebServices().getAllProductsBySearch("cw", params[0], "Name");
        for (Product product : Constants.productsToDisplay) {
            if (product.getName().trim().equalsIgnoreCase(params[0].trim())) {
                return product;
            }
        }
        return Constants.productsToDisplay.isEmpty() ? null : Constants.productsToDisplay.get(0);
    }

    @Override
    protected void onPostExecute(Product product) {
        if (mShowProgress) {
            Util.removeProgressDialog();
        }
        mListener.onResult(product);
    }
}
