package com.pellaro.async;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.base.ProductManager;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;

import java.util.ArrayList;

/**
 * Loads the products suggested for a product of the pager's suggestion strip
 * (execute(suggestion text, product id)) and keeps them on that product, where
 * ProductManager.getSuggestionProductList finds them. The pager then opens them in the
 * suggestions screen.
 */
public class GetProductSuggestionImagePager extends AsyncTask<String, Void, ArrayList<Product>> {

    private final WebServices wsObj = new WebServices();
    private int mProductId;

    @Override
    protected ArrayList<Product> doInBackground(String... params) {
        mProductId = Integer.parseInt(params[1]);
        return wsObj.getAllProductsSuggestion(0, params[0], false, mProductId);
    }

    @Override
    protected void onPostExecute(ArrayList<Product> suggestions) {
        Product product = ProductManager.getInstance().getProductById(mProductId);
        if (product == null || suggestions.isEmpty()) {
            wsObj.displayMessage(null, MessageList.no_data_found, Toast.LENGTH_SHORT);
            return;
        }
        product.setProductSuggestionsList(suggestions);
        ImagePagerFragment pager = ImagePagerFragment.imagePagerFragment;
        if (pager != null && pager.isAdded()) {
            pager.startImagePagerActivity(product, 0);
        }
    }
}
