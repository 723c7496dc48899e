package com.pellaro.async;

import android.os.AsyncTask;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.DepartmentResponse;

/**
 * Loads the merchant's departments for the logged-in user into AppProperty.departments, then
 * tells the listener. The listener gets the server's reply, or null when it could not be had;
 * the departments are then left as they were.
 */
public class LoadDepartments extends AsyncTask<Void, Void, DepartmentResponse> {

    public interface Listener {
        void onLoaded(DepartmentResponse response);
    }

    private final Listener mListener;

    public LoadDepartments(Listener listener) {
        mListener = listener;
    }

    @Override
    protected DepartmentResponse doInBackground(Void... voids) {
        try {
            APIInterface api = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
            return api.getDepartment(String.valueOf(AppProperty.buyerUserID)).execute().body();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(DepartmentResponse response) {
        if (response != null && "success".equalsIgnoreCase(response.getStatus()) && response.getData() != null) {
            AppProperty.departments.clear();
            AppProperty.departments.addAll(response.getData());
        }
        mListener.onLoaded(response);
    }
}
