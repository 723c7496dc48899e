package com.pellaro.listner;

/**
 * Requests from the update product dialog to its host.
 */
public interface UpdateProductListener {
    void requestUpdateProduct(String tag);

    /** title tells which picker the host opens ("multiImage", "image", ...). */
    void requestEditView(String title);
}
