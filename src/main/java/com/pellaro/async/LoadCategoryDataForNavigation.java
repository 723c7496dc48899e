package com.pellaro.async;

import android.os.AsyncTask;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.CategoryResponse;
import com.pellaro.listner.ActionResultObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the sub-categories of the drawer's categories. The server sends main and sub-categories
 * together; each sub-category is put under the category it belongs to (its parentId). A category
 * without sub-categories gets no entry. When the server can't be reached, the sub-categories
 * already loaded (AppProperty.mSubCategoryList) are used.
 */
public class LoadCategoryDataForNavigation extends AsyncTask<Void, Void, List<Category>> {

    private final ArrayList<Category> mHeaders;
    private final ActionResultObj mListener;

    public LoadCategoryDataForNavigation(ArrayList<Category> headers, ActionResultObj listener) {
        mHeaders = headers;
        mListener = listener;
    }

    @Override
    protected List<Category> doInBackground(Void... voids) {
        try {
            APIInterface api = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
            CategoryResponse response = api.getAllCategories(true).execute().body();
            if (response != null && "success".equalsIgnoreCase(response.getStatus())) {
                return response.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<Category> categories) {
        List<Category> source = categories != null ? categories : AppProperty.mSubCategoryList;
        HashMap<Category, List<Category>> childList = new HashMap<>();
        for (Category header : mHeaders) {
            List<Category> children = new ArrayList<>();
            for (Category category : source) {
                if (category.getParentId() == header.getCategoryId()) {
                    children.add(category);
                }
            }
            if (!children.isEmpty()) {
                childList.put(header, children);
            }
        }
        mListener.onResult(childList);
    }
}
