/*
 * WebView with JavaScript and DOM storage on, which sits between the page and its clients. init
 * installs its own WebViewClient and WebChromeClient through super calls. The overridden setters
 * only store the caller's clients, and the wrappers forward each event first to the Listener and
 * then to the stored client. File uploads need both setListener's activity and a call to
 * onActivityResult from that activity. Non-network links and downloads are passed to the Listener
 * instead of being loaded.
 */
package com.pellaro.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that reports page events, downloads and links it cannot open to a {@link Listener},
 * and lets pages pick files (the pick comes back through {@link #onActivityResult}).
 * A client set with setWebViewClient / setWebChromeClient still gets its calls.
 */
public class AdvancedWebView extends WebView {

    /** Page events of the web view. */
    public interface Listener {
        /**
         * The methods of this interface are called from the WebView's client callbacks.
         */
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    /**
     * The activity's onActivityResult must forward this request code to the web view's
     * onActivityResult, or the page never gets its file.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 51426;

    private Activity mActivity;
    private Listener mListener;
    private WebViewClient mCustomWebViewClient;
    private WebChromeClient mCustomWebChromeClient;
    /**
     * Mirrors the setting, so page geolocation prompts are answered without asking the user.
     */
    private boolean mGeolocationEnabled;
    /**
     * The page's pending file chooser callback; at most one is waiting at a time.
     */
    private ValueCallback<Uri[]> mFileUploadCallback;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Without an activity, onShowFileChooser returns false and the page cannot pick files.
     */
    public void setListener(Activity activity, Listener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // The stored client gets its calls through the wrapper installed in init; it is not passed
        // to WebView.
        mCustomWebViewClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mCustomWebChromeClient = client;
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
        mGeolocationEnabled = enabled;
    }

    public void setMixedContentAllowed(boolean allowed) {
        // Mixed content means http resources inside an https page: either always loaded or never
        // loaded.
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        // This setting applies to this web view only, while the setter above changes the app-wide
        // cookie setting.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    /** Hands a file picked for the page back to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes belong to the host activity and are ignored here.
        if (requestCode != REQUEST_CODE_FILE_PICKER || mFileUploadCallback == null) {
            return;
        }
        // The page gets exactly one answer: the picked file, or null when the pick was cancelled
        // or gave no data. The field is then cleared so it is not answered twice.
        mFileUploadCallback.onReceiveValue(resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null
                ? new Uri[]{intent.getData()} : null);
        mFileUploadCallback = null;
    }

    /** Frees the web view; call it from the activity's onDestroy. */
    public void onDestroy() {
        // The view is detached from its parent before destroy, so it is not destroyed while it is
        // still in the layout.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Pages cannot read local files through file: URLs.
        settings.setAllowFileAccess(false);

        // super is used because this class's override would only store the client, not install it.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mListener != null) mListener.onPageStarted(url, favicon);
                if (mCustomWebViewClient != null) mCustomWebViewClient.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mListener != null) mListener.onPageFinished(url);
                if (mCustomWebViewClient != null) mCustomWebViewClient.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mListener != null) mListener.onPageError(errorCode, description, failingUrl);
                // Only this four-argument form of onReceivedError is forwarded.
                if (mCustomWebViewClient != null) mCustomWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links the web view cannot show (tel:, mailto:, intent: ...) go to the listener.
                if (!URLUtil.isNetworkUrl(url)) {
                    if (mListener != null) mListener.onExternalPageRequest(url);
                    return true;
                }
                // Network URLs stay in the web view unless the caller's client claims them;
                // without a client this returns false.
                return mCustomWebViewClient != null && mCustomWebViewClient.shouldOverrideUrlLoading(view, url);
            }
        });

        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only the title and progress events reach the caller's chrome client.
                if (mCustomWebChromeClient != null) mCustomWebChromeClient.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mCustomWebChromeClient != null) mCustomWebChromeClient.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The origin gets the current setting; retain false means the same origin is asked
                // again next time.
                callback.invoke(origin, mGeolocationEnabled, false);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mActivity == null) {
                    return false;
                }
                // A chooser still waiting is answered with null before it is replaced, so no
                // earlier callback is left unanswered.
                if (mFileUploadCallback != null) {
                    mFileUploadCallback.onReceiveValue(null);
                }
                mFileUploadCallback = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // Any file type can be picked.
                i.setType("*/*");
                mActivity.startActivityForResult(Intent.createChooser(i, "Choose a file"), REQUEST_CODE_FILE_PICKER);
                return true;
            }
        });

        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (mListener != null) {
                // guessFileName builds a file name from the URL, the Content-Disposition header
                // and the MIME type.
                mListener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType, contentLength, contentDisposition, userAgent);
            }
        });
    }
}
