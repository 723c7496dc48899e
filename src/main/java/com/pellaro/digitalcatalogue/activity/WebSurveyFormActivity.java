package com.pellaro.digitalcatalogue.activity;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;

/**
 * Survey form, opened from the drawer's form item with the device's "latitude" and
 * "longitude": the merchant's form page (feature form_link) with the location as the query
 * parameters of the same names.
 */
public class WebSurveyFormActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());
        WebView webView = findViewById(R.id.webview);
        webView.setVisibility(WebView.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Uri.parse(UILApplication.getAppFeatures().getForm_link()).buildUpon()
                .appendQueryParameter("latitude", String.valueOf(getIntent().getDoubleExtra("latitude", 0)))
                .appendQueryParameter("longitude", String.valueOf(getIntent().getDoubleExtra("longitude", 0)))
                .build().toString());
    }
}
