package com.pellaro.listner;

import android.view.View;

import com.pellaro.dclist.Product;

/**
 * Tap on a product row (e.g. a suggested product).
 */
public interface OnClickProduct {
    void OnClickItem(View view, Product product, int position);
}
