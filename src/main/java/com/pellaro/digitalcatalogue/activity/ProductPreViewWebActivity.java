package com.pellaro.digitalcatalogue.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;

/**
 * 3D preview of a product, opened from its page with the extra "url" ("=" + image URL and
 * the 3D type): the merchant's 3D viewer (feature threeD_url) with that value as its last
 * parameter.
 */
public class ProductPreViewWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());
        WebView webView = findViewById(R.id.webview);
        webView.setVisibility(WebView.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(UILApplication.getAppFeatures().getThreeD_url() + getIntent().getStringExtra("url"));
    }
}
