package com.pellaro.digitalcatalogue.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellaro.async.SearchProductSync;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.adapter.ProductFilterAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The product grid of the search bar. MainActivity's search fills Constants.productsnew (every
 * product found) and calls initAdapter; the grid shows those that pass the filter screen's choices
 * (AppProperty.mFilterList and the price range), in the order the sort dialog picked. Opened with
 * the arguments match_product and data (search by tag), it searches for that text itself.
 */
public class ImageSearchGridFragment extends ProductListFragment {

    private static final int REQUEST_FILTER = 5454;

    /** Set when the filter screen came back cleared: the results show unfiltered. */
    public static boolean clickedClearFliter = false;
    /** Set while the grid shows the products of a search by tag (the available-colours icon). */
    public static boolean mFromAvailableColors = false;
    public static boolean MULTILISTMODE = false;

    /** The ClientConfig.sortBy entry picked, -1 for the order of the search. */
    private int mSortChoice = -1;
    /** This grid shows a search by tag (its arguments match_product and data). */
    private boolean mTagSearch;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createListView(inflater, container);
        Bundle args = getArguments();
        if (!mTagSearch && args != null && args.getBoolean("match_product")) {
            // searched once; back from a product page the results are still in the lists
            mTagSearch = true;
            String tag = UILApplication.getAppFeatures().getSearch_product_by_tag();
            mProgressBar.setVisibility(View.VISIBLE);
            new SearchProductSync(() -> {
                mProgressBar.setVisibility(View.GONE);
                initAdapter(false);
            }).execute(args.getString("data", ""), tag.equalsIgnoreCase("name") ? "Name" : "Item Code");
        } else {
            initAdapter(false);
        }
        // the rows hide their search-by-tag icon among the results of one
        mFromAvailableColors = mTagSearch;
        AppProperty.availableColorClicked = mTagSearch;
        return view;
    }

    /** The search bar belongs to the grid: it shows while the grid is on screen. */
    @Override
    public void onResume() {
        super.onResume();
        // back on this grid (from a grid it opened), the hub's search goes to it again
        MainActivity.imageSearchGridFragment = this;
        if (MainActivity.actionBar != null && MainActivity.actionBar.isShowing()) {
            MainActivity.actionBar.hide();
        }
        MainActivity.toolbar_layout_search.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity.toolbar_layout_search.setVisibility(View.GONE);
        if (MainActivity.actionBar != null) {
            MainActivity.actionBar.show();
        }
    }

    /**
     * Shows the products found (Constants.productsnew) that pass the filter, sorted as chosen.
     * MainActivity may call it on a grid that is not on screen; that one has nothing to show.
     */
    @Override
    public void initAdapter(boolean keepPosition) {
        if (mRecyclerView == null) {
            return;
        }
        if (!Constants.productsnew.isEmpty()) {
            Constants.productsToDisplay.clear();
            Map<String, List<String>> filters = clickedClearFliter ? new HashMap<>() : readFilters();
            for (Product product : Constants.productsnew.values()) {
                if (matches(product, filters)) {
                    Constants.productsToDisplay.add(product);
                }
            }
        }
        sort();
        showList(keepPosition);
    }

    public void resetScrollState() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /** The sort options of ClientConfig.sortBy; a choice re-sorts the results at once. */
    public void dialogSort() {
        new AlertDialog.Builder(getActivity())
                .setTitle("Sort By")
                .setSingleChoiceItems(ClientConfig.sortBy.toArray(new String[0]), mSortChoice, (dialog, which) -> {
                    mSortChoice = which;
                    dialog.dismiss();
                    initAdapter(false);
                })
                .show();
    }

    /**
     * "New Arrivals" puts the newest products (highest id) first, "Ascending" and "Descending"
     * order by price.
     */
    private void sort() {
        if (mSortChoice < 0 || mSortChoice >= ClientConfig.sortBy.size()) {
            return;
        }
        String choice = ClientConfig.sortBy.get(mSortChoice);
        Comparator<Product> byPrice = (a, b) -> Double.compare(ProductFilterAdapter.getPrice(a), ProductFilterAdapter.getPrice(b));
        if (choice.equalsIgnoreCase("New Arrivals")) {
            Collections.sort(Constants.productsToDisplay, (a, b) -> b.getProductId().compareTo(a.getProductId()));
        } else if (choice.equalsIgnoreCase("Ascending")) {
            Collections.sort(Constants.productsToDisplay, byPrice);
        } else if (choice.equalsIgnoreCase("Descending")) {
            Collections.sort(Constants.productsToDisplay, Collections.reverseOrder(byPrice));
        }
    }

    /**
     * The filter screen's choices by request key ("brand", "color", "sizeUnitCombined" or an
     * additional-details key). A product must match one value of each key.
     */
    private static Map<String, List<String>> readFilters() {
        Map<String, List<String>> filters = new HashMap<>();
        for (String filter : AppProperty.mFilterList) {
            JsonObject json = new Gson().fromJson(filter, JsonObject.class);
            String key = json.get("requestKey").getAsString();
            String value = json.get("value").getAsString();
            // an additional-details value is sent as "key:value"
            if (json.get("type").getAsString().equalsIgnoreCase("additionalData") && value.startsWith(key + ":")) {
                value = value.substring(key.length() + 1);
            }
            if (!filters.containsKey(key)) {
                filters.put(key, new ArrayList<>());
            }
            filters.get(key).add(value.trim());
        }
        return filters;
    }

    private static boolean matches(Product product, Map<String, List<String>> filters) {
        for (Map.Entry<String, List<String>> filter : filters.entrySet()) {
            if (!matchesOne(product, filter.getKey(), filter.getValue())) {
                return false;
            }
        }
        if (!clickedClearFliter && AppProperty.selected_maxPrice > 0) {
            double price = ProductFilterAdapter.getPrice(product);
            return price >= AppProperty.selected_minPrice && price <= AppProperty.selected_maxPrice;
        }
        return true;
    }

    private static boolean matchesOne(Product product, String key, List<String> values) {
        List<String> found = new ArrayList<>();
        if (key.equalsIgnoreCase("brand")) {
            found.add(product.getBrand());
        }
        List<ProductData> sizes = product.getProductDataList() != null ? product.getProductDataList() : new ArrayList<>();
        for (ProductData size : sizes) {
            if (key.equalsIgnoreCase("color")) {
                found.add(size.getColor());
            } else if (key.equalsIgnoreCase("sizeUnitCombined")) {
                found.add(size.getSizeUnitValue() + "|" + size.getSizeUnit());
            } else if (key.equalsIgnoreCase("sizeUnit")) {
                found.add(size.getSizeUnit());
            } else if (key.equalsIgnoreCase("sizeUnitValue")) {
                found.add(size.getSizeUnitValue());
            } else {
                found.add(detail(size.getAdditionalDetails(), key));
            }
        }
        found.add(detail(product.getAdditionalDetails(), key));
        for (String value : found) {
            for (String wanted : values) {
                if (value != null && value.trim().equalsIgnoreCase(wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The value of key in an additional-details JSON object, or null. */
    private static String detail(String additionalDetails, String key) {
        try {
            JsonElement value = new Gson().fromJson(additionalDetails, JsonObject.class).get(key);
            return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The filter screen's answer (started by MainActivity from this grid): the results again, filtered. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILTER && resultCode == Activity.RESULT_OK) {
            clickedClearFliter = data != null && data.getBooleanExtra("clear", false);
            String text = MainActivity.searchProductsAutoText.getText().toString().trim();
            if (Constants.productsnew.isEmpty() && text.isEmpty()) {
                // nothing searched yet: the filter applies to all products
                mProgressBar.setVisibility(View.VISIBLE);
                new SearchProductSync(() -> {
                    mProgressBar.setVisibility(View.GONE);
                    initAdapter(false);
                }).execute("", "Name");
            } else {
                initAdapter(false);
            }
        }
    }

    @Override
    boolean isMultiListMode() {
        return MULTILISTMODE;
    }

    @Override
    void setMultiListMode(boolean on) {
        MULTILISTMODE = on;
    }

    /** The selection bar takes the place of the hub's menu while products are selected. */
    public static void hideDefaultMenu(boolean hide) {
        if (MainActivity.imageSearchGridFragment != null) {
            MainActivity.imageSearchGridFragment.showSelectionBar(hide);
        }
    }
}
