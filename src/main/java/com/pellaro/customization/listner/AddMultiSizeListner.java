package com.pellaro.customization.listner;

import com.pellaro.dclist.Product;

/**
 * Result of the quantity selector: the product was added to the cart, or the selector was cancelled.
 */
public interface AddMultiSizeListner {
    void addtoCart(Product product);

    void cancelCart();
}
