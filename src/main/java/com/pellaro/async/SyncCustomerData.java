package com.pellaro.async;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Customer;
import com.pellaro.dclist.UserResponse;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;

import java.util.ArrayList;

/**
 * Downloads the user's customers (parties) from the server into UILApplication's customer list
 * and map, then hands the server's reply, as JSON text, to the listener (the callers keep it in
 * customerlist.txt). The listener gets "" when there are no customers and null when the call
 * failed; the loaded customers are then left as they were.
 */
public class SyncCustomerData extends AsyncTask<Void, Void, UserResponse> {

    // Enough to fetch every customer in one page
    private static final int FETCH_SIZE = 1000;

    public interface SyncListener {
        void onResult(String customerListJson);
    }

    private final SyncListener mListener;

    public SyncCustomerData(SyncListener listener) {
        mListener = listener;
    }

    @Override
    protected UserResponse doInBackground(Void... voids) {
        try {
            APIInterface api = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
            return api.searchUserForCheckout("", 0, FETCH_SIZE).execute().body();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(UserResponse response) {
        if (response == null) {
            mListener.onResult(null);
        } else if (response.getData() == null || response.getData().isEmpty()) {
            mListener.onResult("");
        } else {
            UILApplication.setCustomers(new ArrayList<>(response.getData()));
            UILApplication.clearCustomerMap();
            for (Customer customer : response.getData()) {
                UILApplication.addCustomersToMap(customer);
            }
            mListener.onResult(new Gson().toJson(response));
        }
    }
}
