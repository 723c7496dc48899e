package com.pellaro.dclist;

/**
 * Reply of the coupon redeem call: a status and the message shown to the user.
 */
public class MessageResponse {

    private String status;

    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
