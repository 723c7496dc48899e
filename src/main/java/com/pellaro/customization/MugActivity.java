package com.pellaro.customization;

/**
 * Customizes a mug (layouts "White Mug", "Black Mug", "Corp Mug"). See KeyChainActivity; the
 * preview, GreetingsPreviewActivity, shows the left and right sides.
 */
public class MugActivity extends KeyChainActivity {

    @Override
    protected Class<?> getPreviewClass() {
        return GreetingsPreviewActivity.class;
    }
}
