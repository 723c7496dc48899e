/*
 * Binds SuggestionsActivity's toolbar and image pager fields to views of its layout, and clears
 * them again on unbind.
 */
package com.pellaro.digitalcatalogue;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SuggestionsActivity_ViewBinding implements Unbinder {
    private SuggestionsActivity target;

    public SuggestionsActivity_ViewBinding(SuggestionsActivity target) {
        // The window's decor view is the search root, so the ids are looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public SuggestionsActivity_ViewBinding(SuggestionsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view has the wrong type, so
        // binding fails at once instead of leaving a field null.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mImageViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mImageViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SuggestionsActivity target = this.target;
        // A second unbind throws, since the first one already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mImageViewPager = null;
    }
}
