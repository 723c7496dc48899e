/*
 * Opens the merchant site's add-customer page in a WebView, signed in with the login id and
 * password saved in user preferences. init turns on JavaScript, turns off DOM storage and app
 * cache, and clears cache, history and SSL preferences. It then POSTs the encoded credentials to
 * the login-validation page, whose redirect parameter points at add-customer.jsp, and sets a
 * client that keeps navigation inside the view. Back steps through web history before leaving the
 * activity, and onStop clears cache, history and cookies.
 */
package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AddUserWeviewActivity extends AppCompatActivity {

    private Context mContext;
    private WebView mOrderDetailsWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details_weview);
        mContext = this;
        init();
    }

    private void init() {
        //initializing webview
        mOrderDetailsWebView = findViewById(R.id.webview_order_details);

        //enabling javascript support
        mOrderDetailsWebView.getSettings().setJavaScriptEnabled(true);

        mOrderDetailsWebView.getSettings().setLoadWithOverviewMode(true);
        mOrderDetailsWebView.getSettings().setSupportZoom(true);

        // Together with the clears below, this starts the page with no stored web state from
        // earlier sessions.
        mOrderDetailsWebView.getSettings().setDomStorageEnabled(false);
        mOrderDetailsWebView.clearCache(true);

        mOrderDetailsWebView.clearHistory();

        mOrderDetailsWebView.getSettings().setAppCacheEnabled(false);

        mOrderDetailsWebView.clearSslPreferences();

        String mWebviewUrl ="";
        String mPostData = "";

        // Both values default to "" when the preference was never saved.
        String mLoginId = PreferenceManager.getUserPreference(this, "loginid","");
        String mPassword = PreferenceManager.getUserPreference(this,"password","");
        try {
            mWebviewUrl = ClientConfig.APP_HOSTNAME + "/"+ ClientConfig.merchantPath +"/loginvalidation.jsp?source=app&redirect=add-customer.jsp";
            // URLEncoder form-encodes each value, e.g. a login id "a b" becomes "username=a+b",
            // and '&' in a password becomes "%26" so it cannot split the fields.
            mPostData = "username=" + URLEncoder.encode(mLoginId, "UTF-8")+"&password="+URLEncoder.encode(mPassword,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Toast.makeText(this, "Loading please wait...", Toast.LENGTH_LONG).show();
        //loading login url in webview
        mOrderDetailsWebView.postUrl(mWebviewUrl, mPostData.getBytes());

        //adding webview client
        mOrderDetailsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;

            }
        });



        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview
        // when screenshots are disabled for the app.
        if (!AppProperty.screenShotAllowed) {
            try {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public void onBackPressed() {
        // Walks back through pages loaded in the WebView before closing the activity.
        if (mOrderDetailsWebView.canGoBack())
            mOrderDetailsWebView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    public void onStop() {
        // clear the webview cache, history and cookies
        try {
            // Cleared on every stop, so back-navigation history and session cookies do not survive
            // leaving the screen.
            mOrderDetailsWebView.clearCache(true);
            mOrderDetailsWebView.clearHistory();
            Util.clearCookies(AddUserWeviewActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
