package com.pellaro.digitalcatalogue;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Forum web page screen: one web view (WebForumActivity_ViewBinding) that keeps its links inside
 * the app. Nothing in the app starts it yet.
 */
public class WebForumActivity extends AppCompatActivity {

    WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_forum);
        ButterKnife.bind(this);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setWebViewClient(new WebViewClient());
    }
}
