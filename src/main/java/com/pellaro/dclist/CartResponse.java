package com.pellaro.dclist;

import java.util.List;

/**
 * Reply holding the cart items saved on the server for a user.
 */
public class CartResponse {

    private String status;

    private String message;

    private List<Cart> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Cart> getData() {
        return data;
    }
}
