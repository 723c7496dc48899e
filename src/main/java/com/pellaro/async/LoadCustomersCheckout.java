package com.pellaro.async;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.milalor.util.Util;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Customer;
import com.pellaro.dclist.UserResponse;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;

import java.util.ArrayList;

/**
 * Loads the customers (parties) a sales executive or agent orders for: from the server when
 * online (search/user with an empty search), else from the copy SyncCustomerData saved in
 * customerlist.txt. They go to UILApplication's list and map, and the reply's JSON to the
 * listener ("" when there was none).
 */
public class LoadCustomersCheckout extends AsyncTask<Void, Void, String> {

    /** Enough for every customer of a merchant in one page. */
    private static final int LIMIT = 1000;

    public interface LoadData {
        void onResult(String jsonString);
    }

    private final LoadData listener;

    public LoadCustomersCheckout(LoadData listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Gson gson = new Gson();
        String json = "";
        try {
            if (new WebServices().isOnline()) {
                APIInterface api = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath))
                        .create(APIInterface.class);
                json = gson.toJson(api.searchUserForCheckout("", 0, LIMIT).execute().body());
            } else {
                json = Util.readFromFile("customerlist.txt");
            }
            UserResponse response = gson.fromJson(json, UserResponse.class);
            if (response != null && response.getData() != null) {
                UILApplication.setCustomers(new ArrayList<>(response.getData()));
                for (Customer customer : response.getData()) {
                    UILApplication.addCustomersToMap(customer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onPostExecute(String json) {
        listener.onResult(json);
    }
}
