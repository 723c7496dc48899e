package com.pellaro.dclist;

import java.io.Serializable;

/**
 * An offer the user can apply at checkout (Gson). Serializable: the chosen one goes back to the
 * caller as the "PROMO" result extra.
 */
public class Promo implements Serializable {

    private String promoCode;
    private String description = "";

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getDescription() {
        return description;
    }
}
