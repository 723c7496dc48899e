/*
 * Shows a remote page in an AdvancedWebView, with a progress bar while it loads. onCreate runs
 * init, which calls loadWebView: it finds the views, configures the web view, installs a client
 * that hides the progress bar when a page finishes, and loads the saved host. The lifecycle and
 * activity-result callbacks are forwarded to mWebView, which loadWebView assigns in onCreate. The
 * back key walks the web history before it closes the activity. A menu item and a click handler
 * both run the same coarse-location permission check.
 */
package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.milalor.util.PreferenceManager;
import com.pellaro.digitalcatalogue.base.BaseContextActivity;
import com.pellaro.views.AdvancedWebView;

public class MainActivity3E extends BaseContextActivity implements AdvancedWebView.Listener {
	private String gcmKey;
	private String mUrl = "https://web.catalogue.example/ChromeNotification/index.jsp" +
			"?loginId=";
    private ProgressBar progressBar;
	private Context mContext;
	private String password;
	private String username;
	private AdvancedWebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home2);
		this.mContext = this;
		init();
	}

	private void init() {
		loadWebView();
	}

	@Override
	public void onPageStarted(String url, Bitmap favicon) {
	}

	@Override
	public void onPageFinished(String url) {
	}

	@Override
	public void onPageError(int errorCode, String description, String failingUrl) {
		Toast.makeText(this.mContext, "Error", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
		// No download is started; the request only shows a toast.
		Toast.makeText(this.mContext, "Error", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onExternalPageRequest(String url) {
		Toast.makeText(this.mContext, "onExternalPageRequest(url = " + url + ")", Toast.LENGTH_SHORT).show();
	}

	private void loadWebView() {
		Toast.makeText(this.mContext, "Loading...", Toast.LENGTH_LONG).show();
		this.mWebView = findViewById(R.id.webview);
		this.progressBar = findViewById(R.id.progress_indicator);
		// Registers this activity for the Listener callbacks above.
		this.mWebView.setListener( this, this );

		this.mWebView.setGeolocationEnabled(false);
		this.mWebView.setMixedContentAllowed(false);
		// Clearing history before the load means the back key cannot return to pages from before
		// this load.
		this.mWebView.clearHistory();
		this.mWebView.clearSslPreferences();

		this.mWebView.setCookiesEnabled(true);
		this.mWebView.setThirdPartyCookiesEnabled(true);
		// The bar is shown only if it is not already visible; it stays up until the client below
		// sees a page finish.
		if (!isProgressShowing())showProgressDialog();
		mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                dissmissProgressDialog();
            }
        });
		mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
		// The server setting (host), when saved, points the page at that server instead
		String host = PreferenceManager.getPreference(this, "host");
		mWebView.loadUrl(host.isEmpty() ? "https://203.0.113.10/" : host.endsWith("/") ? host : host + "/");
    }

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	@Override
	protected void onPause() {
		// The web view is paused before the activity's own pause, and destroyed before
		// super.onDestroy.
		mWebView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mWebView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Forwards the results of activities started for the page, so the web view can receive
		// them.
		mWebView.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void showProgressDialog() {
        // The indeterminate drawable is set again each time the bar is shown.
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.progress_expo));
        progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void dissmissProgressDialog() {
		// The null check covers calls made before loadWebView assigned the bar.
		if (progressBar != null) progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean isProgressShowing() {
		return (progressBar!=null && progressBar.getVisibility()==View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN of back is handled. It steps back in web history, and closes the
		// activity only when there is no history left.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (mWebView.canGoBack()) {
						mWebView.goBack();
					} else {
						finish();
					}
					// Returning true keeps the default back handling from also finishing the
					// activity.
					return true;
			}

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// The shared menu_main layout is reused; here search is hidden and the beacon item is
		// shown.
		menu.findItem(R.id.item_search).setVisible(false);
		menu.findItem(R.id.item_beacon).setVisible(true);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.item_beacon){
			// Uses the same permission and request code 1001 as onClickBeacon, so the menu item
			// and the click handler lead to the same result path.
			checkPermissionView(MainActivity3E.this, Manifest.permission.ACCESS_COARSE_LOCATION, 1001);
		}
		return super.onOptionsItemSelected(item);
	}

	public void onClickBeacon(View view){
        checkPermissionView(MainActivity3E.this, Manifest.permission.ACCESS_COARSE_LOCATION, 1001);
    }
}
