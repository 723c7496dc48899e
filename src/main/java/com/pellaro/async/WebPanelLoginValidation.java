package com.pellaro.async;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalor.util.HttpConnector;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.listner.ActionListner;

import java.net.URLEncoder;

/**
 * Logs into the merchant's web panel with the stored login id and password, so that the web
 * screens opened next (receipts) find the panel session: the session cookie lands in the
 * process-wide cookie handler that UILApplication sets. A successful reply goes whole to
 * onSuccess. Otherwise the caller's progress dialog is removed, the server's message is shown
 * and onResult is called.
 */
public class WebPanelLoginValidation extends AsyncTask<Void, Void, JsonObject> {

    private final ActionListner listener;

    public WebPanelLoginValidation(ActionListner listener) {
        this.listener = listener;
    }

    @Override
    protected JsonObject doInBackground(Void... voids) {
        try {
            String body = "loginId=" + URLEncoder.encode(PreferenceManager.getUserPreference(UILApplication.getAppContext(), "loginid", ""), "UTF-8")
                    + "&password=" + URLEncoder.encode(PreferenceManager.getUserPreference(UILApplication.getAppContext(), "password", ""), "UTF-8")
                    + "&source=app";
            String response = new HttpConnector().sendPost(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/WebPanelLogin", body);
            return JsonParser.parseString(response).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JsonObject result) {
        if (result != null && result.has("status") && result.get("status").getAsString().equalsIgnoreCase("success")) {
            listener.onSuccess(result);
        } else {
            Util.removeProgressDialog();
            Util.showToast(result != null && result.has("message") ? result.get("message").getAsString() : MessageList.msgErrorinConn);
            listener.onResult();
        }
    }
}
