package com.pellaro.customization.multiselect.models;

import java.util.Arrays;
import java.util.List;

/**
 * Helpers of the photo customisation screens.
 */
public class PhotoUtil {

    // The product layouts that a customisation screen handles (see ImagePagerFragment.moveToCustomizationActivity)
    private static final List<String> CUSTOMIZABLE_LAYOUTS = Arrays.asList("keychain", "lamination & frames",
            "special gifts", "mobile laminate", "frames", "pillow", "greeting", "tshirtdual", "tshirt",
            "white mug", "black mug", "corp mug");

    /**
     * True when the product's layout is one that a customisation screen handles.
     */
    public static boolean isCategoryCustomizable(String layouts) {
        return layouts != null && CUSTOMIZABLE_LAYOUTS.contains(layouts.trim().toLowerCase());
    }
}
