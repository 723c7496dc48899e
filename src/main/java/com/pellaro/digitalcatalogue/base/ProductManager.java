package com.pellaro.digitalcatalogue.base;

import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks products up in the lists the app has already loaded: the product map, the list on screen
 * and the suggestions those products carry.
 */
public class ProductManager {

    private static ProductManager instance;

    public static synchronized ProductManager getInstance() {
        if (instance == null) {
            instance = new ProductManager();
        }
        return instance;
    }

    /**
     * Returns the loaded product with this id, or null when none of the lists holds it.
     */
    public Product getProductById(int productId) {
        // The products on screen come first: they carry what the user has just picked.
        List<Product> loaded = new ArrayList<>(Constants.productsToDisplay);
        loaded.addAll(Constants.productsnew.values());
        for (Product product : loaded) {
            if (product.getProductId() == productId) {
                return product;
            }
        }
        // A suggested product is often known only through the product that suggests it.
        for (Product product : loaded) {
            if (product.getProductSuggestionsList() != null) {
                for (Product suggested : product.getProductSuggestionsList()) {
                    if (suggested.getProductId() == productId) {
                        return suggested;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The products suggested for this product; empty when it has none or is not loaded.
     */
    public List<Product> getSuggestionProductList(int productId) {
        Product product = getProductById(productId);
        if (product == null || product.getProductSuggestionsList() == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(product.getProductSuggestionsList());
    }
}
