package com.pellaro.listner;

import android.view.View;

import com.pellaro.dclist.ProductData;

/**
 * Taps in the multi size list of a product.
 */
public interface MultiSizeListner {
    void onClickMultiSize(View selectedView, int position, ProductData productData);

    void onClickMultiSize(View selectedView);
}
