package com.pellaro.customization;

/**
 * Customizes a greeting card or a two-sided T-shirt (layouts "Greeting", "TshirtDual"), with front
 * and back templates. See KeyChainActivity; the preview is GreetingsPreviewActivity.
 */
public class GreetingsActivity extends KeyChainActivity {

    @Override
    protected Class<?> getPreviewClass() {
        return GreetingsPreviewActivity.class;
    }
}
