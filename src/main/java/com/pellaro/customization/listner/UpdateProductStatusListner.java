package com.pellaro.customization.listner;

/**
 * Result of a product status update on the server.
 */
public interface UpdateProductStatusListner {
    void onSuccess(String msg);

    void onFailure(String msg);
}
