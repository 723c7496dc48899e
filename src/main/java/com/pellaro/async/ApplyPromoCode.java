package com.pellaro.async;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalor.util.HttpConnector;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Promo;

import java.net.URLEncoder;

/**
 * Checks an offer code against the order amount on the server (ApplyPromoCode). The server's
 * message goes to AppProperty.promoMessage, which the offers screen judges ("success", or a text
 * with fail/invalid/error/expired); the listener gets the discount the offer gives, "0" when it
 * gives none. The coupon redeem call of APIInterface is for scanned coupons and takes no amount,
 * so it does not serve here.
 */
public class ApplyPromoCode extends AsyncTask<Void, Void, String> {

    public interface ActionListner {
        void onResult(String result);
    }

    private final String amount;
    private final String code;
    private final ActionListner listener;

    /** promo is the offer picked from the list, null for a code typed by hand; the code is what is sent. */
    public ApplyPromoCode(String amount, String code, Promo promo, ActionListner listener) {
        this.amount = amount;
        this.code = code;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            String response = new HttpConnector().sendPost(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/ApplyPromoCode",
                    "promoCode=" + URLEncoder.encode(code, "UTF-8") + "&amount=" + amount + "&userId=" + AppProperty.buyerUserID);
            JsonObject reply = JsonParser.parseString(response).getAsJsonObject();
            boolean success = reply.get("status").getAsString().equalsIgnoreCase("success");
            AppProperty.promoMessage = reply.has("message") ? reply.get("message").getAsString() : success ? "success" : "Invalid offer code";
            return success && reply.has("data") ? reply.get("data").getAsString() : "0";
        } catch (Exception e) {
            e.printStackTrace();
            AppProperty.promoMessage = "Failed to apply the offer";
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String discount) {
        listener.onResult(discount);
    }
}
