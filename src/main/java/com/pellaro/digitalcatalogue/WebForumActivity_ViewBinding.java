/*
 * Binds WebForumActivity's web view field to the view with id webview, and nulls it again on
 * unbind.
 */
package com.pellaro.digitalcatalogue;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebForumActivity_ViewBinding implements Unbinder {
    private WebForumActivity target;

    public WebForumActivity_ViewBinding(WebForumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebForumActivity_ViewBinding(WebForumActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not a WebView, so
        // binding fails early instead of leaving the field null.
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    }

    @Override
    public void unbind() {
        WebForumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebview = null;
    }
}
