/*
 * Sends the product id, the new status and the stored login id as a form POST, and parses the
 * reply as JSON off the main thread. On the main thread it then removes the dialog and picks the
 * listener callback from the parsed reply.
 */
package com.pellaro.async;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalor.util.HttpConnector;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.pellaro.customization.listner.UpdateProductStatusListner;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.UILApplication;

import java.net.URLEncoder;

/**
 * Sets a product's display status on the server: execute(productId, "Available"|"Unavailable").
 * The caller's progress dialog is removed when the reply comes; the server's message goes to
 * onSuccess or onFailure.
 */
public class UpdateProductStatusApi extends AsyncTask<String, Void, JsonObject> {

    private final UpdateProductStatusListner mListener;

    public UpdateProductStatusApi(UpdateProductStatusListner listener) {
        mListener = listener;
    }

    @Override
    protected JsonObject doInBackground(String... params) {
        try {
            // Each value is URL-encoded, so a space or '&' in an id, status or login id cannot
            // split the form fields.
            String body = "productId=" + URLEncoder.encode(params[0], "UTF-8")
                    + "&status=" + URLEncoder.encode(params[1], "UTF-8")
                    + "&loginId=" + URLEncoder.encode(PreferenceManager.getUserPreference(UILApplication.getAppContext(), "loginid", ""), "UTF-8");
            String response = new HttpConnector().sendPost(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath
                    + "/apirequest/product/updateStatus", body);
            // A reply that is not a JSON object throws here and ends as null, the same as a failed
            // connection.
            return JsonParser.parseString(response).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JsonObject result) {
        // Removed before either callback, so it also happens on failure.
        Util.removeProgressDialog();
        // Example: {"status":"SUCCESS"} with no message gives onSuccess("Status updated"), since
        // the status check ignores case; a missing status counts as failure.
        if (result == null) {
            mListener.onFailure(MessageList.msgErrorinConn);
        } else if (result.has("status") && result.get("status").getAsString().equalsIgnoreCase("success")) {
            mListener.onSuccess(result.has("message") ? result.get("message").getAsString() : "Status updated");
        } else {
            mListener.onFailure(result.has("message") ? result.get("message").getAsString() : "Status update failed");
        }
    }
}
