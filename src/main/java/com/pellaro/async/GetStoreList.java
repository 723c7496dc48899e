package com.pellaro.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.milalor.util.HttpConnector;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.LocateUs;
import com.pellaro.dclist.MessageList;

import java.util.ArrayList;

/**
 * Loads the merchant's stores from the server. With a location ("latitude,longitude", as
 * LocationUtils stores it) the server looks up the stores near it (places); without one it
 * lists all stores. The stores go to the LocationList; when the server can't be reached or
 * refuses, the activity shows a message and the listener is not called.
 */
public class GetStoreList extends AsyncTask<String, Void, ArrayList<LocateUs>> {

    private final Activity activity;
    private final LocationList listener;

    public GetStoreList(Activity activity, LocationList listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected ArrayList<LocateUs> doInBackground(String... params) {
        String location = params.length > 0 ? params[0] : "";
        try {
            String response = new HttpConnector().sendPost(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/GetStoreList",
                    "userId=" + AppProperty.buyerUserID + "&location=" + location);
            JsonObject reply = JsonParser.parseString(response).getAsJsonObject();
            if (reply.get("status").getAsString().equalsIgnoreCase("success")) {
                return new Gson().fromJson(reply.get("data"), new TypeToken<ArrayList<LocateUs>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<LocateUs> stores) {
        if (stores == null) {
            Toast.makeText(activity, MessageList.error_fetching_data, Toast.LENGTH_SHORT).show();
        } else {
            listener.getLocation(stores);
        }
    }
}
