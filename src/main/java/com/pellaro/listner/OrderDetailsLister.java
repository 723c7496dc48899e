package com.pellaro.listner;

import com.pellaro.digitalcatalogue.adapter.OrderformImagesAdapter;
import com.pellaro.digitalcatalogue.base.CartParams;

/**
 * Actions of the order details dialog.
 */
public interface OrderDetailsLister {
    void addToCart(CartParams cartParams);

    /** Asks the host to pick images for the size with id pdId and put them in the adapter. */
    void selectImage(OrderformImagesAdapter adapter, int pdId);

    void cancel();
}
