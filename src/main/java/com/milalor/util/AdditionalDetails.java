package com.milalor.util;

/**
 * The customisation keys of a product's additional details (Gson reads them from the product's
 * JSON; other keys are ignored): whether the product can be customised ("true"), and the front
 * and back images to customise on. Empty when the key is missing, as callers compare directly.
 */
public class AdditionalDetails {

    private String pe_customizable = "";
    private String pe_customizationfrontimage = "";
    private String pe_customizationbackimage = "";

    public String getPe_customizable() {
        return pe_customizable;
    }

    public String getPe_customizationfrontimage() {
        return pe_customizationfrontimage;
    }

    public String getPe_customizationbackimage() {
        return pe_customizationbackimage;
    }
}
