package com.pellaro.customization;

/**
 * Customizes a T-shirt (layout "TShirt"): the photo goes on the front template, previewed like a
 * key chain. See KeyChainActivity.
 */
public class TShirtActivity extends KeyChainActivity {
}
