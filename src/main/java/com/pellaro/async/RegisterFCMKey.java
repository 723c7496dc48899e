package com.pellaro.async;

import android.os.AsyncTask;

import com.milalor.util.HttpConnector;
import com.milalor.util.Util;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Registers this device's push token (AppProperty.gcmkey, the user preference "gcmkey") for the
 * logged-in user with the server. The Boolean parameter tells the server whether this device also
 * gets the admin notifications (new orders); admins pass the state of their admin access.
 */
public class RegisterFCMKey extends AsyncTask<Boolean, Void, Boolean> {

    public interface FinishListener {
        void finish(boolean response);
    }

    private final FinishListener listener;

    public RegisterFCMKey(FinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Boolean... params) {
        try {
            String body = "userId=" + AppProperty.buyerUserID
                    + "&loginId=" + URLEncoder.encode(AppProperty.buyerLoginID, "UTF-8")
                    + "&gcmKey=" + URLEncoder.encode(AppProperty.gcmkey, "UTF-8")
                    + "&platformType=Android"
                    + "&adminAccess=" + params[0]
                    + "&imei=" + Util.getImei();
            String response = new HttpConnector().sendPost(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/RegisterGCMKey", body);
            return "success".equalsIgnoreCase(new JSONObject(response).optString("status"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean registered) {
        listener.finish(registered);
    }
}
