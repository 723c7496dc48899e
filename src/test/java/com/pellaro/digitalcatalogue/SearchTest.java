/*
 * Drives the main activity's search bar against the test server: typed text, a scanned barcode and
 * a row's tag icon all fill the results grid, which the filter screen and the sort dialog then
 * narrow or reorder, and a user who sees stock can open a category info dialog. The static helpers
 * search, searchText and results read the grid through the activity's views and are
 * package-visible for reuse. search polls until the progress indicator is hidden and there is at
 * least one result, so it cannot serve a search that is expected to find nothing.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.FilterResponse;
import com.pellaro.digitalcatalogue.dialog.CategoryInfoDialog;
import com.pellaro.digitalcatalogue.filter.FIlterActivity;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.pellaro.digitalcatalogue.fragment.ImageSearchGridFragment;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

/** C3: the search bar and its results grid (ImageSearchGridFragment). */
public class SearchTest extends AppTestBase {

    @Test
    public void typedTextFindsProductsByNameOrItemCodeAndOpensOne() throws Exception {
        // With this flag the spinner picks the field matched: index 0 matches by name and index 1
        // by item code, as the TI-3 search shows.
        ClientConfig.searchbyNameandModelno = true;
        MainActivity hub = login("asha", "asha123");
        features("{\"show_suggested_products\": false}");
        shadowOf(hub).clickMenuItem(R.id.item_search);
        assertTrue(shown(hub) instanceof ImageSearchGridFragment);

        search(hub, "oxford");
        assertEquals(List.of("Oxford Shirt"), results(hub));
        ((Spinner) hub.findViewById(R.id.spinner_nav)).setSelection(1);
        search(hub, "TI-3");
        assertEquals(List.of("Silk Tie"), results(hub));

        ((Spinner) hub.findViewById(R.id.spinner_nav)).setSelection(0);
        search(hub, "gift");
        // the tie and the belt are tagged gift; the gift box is hidden from buyers
        assertEquals(List.of("Silk Tie", "Leather Belt", "Photo Mug"), results(hub));
        // Tapping the second result opens the pager at index 1, on that product's page with its
        // item code.
        row(productList(hub), 1).findViewById(R.id.image).performClick();
        assertTrue(shown(hub) instanceof ImagePagerFragment);
        ViewPager pager = hub.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("BE-310", text(page(pager, "Leather Belt"), R.id.tv_text2));

        // Back returns to the grid with its three results kept.
        hub.onBackPressed();
        assertTrue(shown(hub) instanceof ImageSearchGridFragment);
        assertEquals(3, productList(hub).getAdapter().getItemCount());
        // Clear empties both the text and the grid.
        hub.findViewById(R.id.search_clear).performClick();
        idle();
        assertEquals("", searchText(hub).getText().toString());
        assertEquals(0, ((RecyclerView) hub.findViewById(R.id.product_rv)).getAdapter().getItemCount());
        // the search bar's back arrow closes the search
        hub.onClickSearchBack(null);
        assertTrue(shown(hub) instanceof HomeFragment);
        assertEquals(View.GONE, hub.findViewById(R.id.toolbar_layout_search).getVisibility());
    }

    /** A scanned barcode searches the product it belongs to; a row's tag icon searches its tag. */
    @Test
    public void barcodeScanAndSearchByTag() throws Exception {
        MainActivity hub = login("asha", "asha123");
        // Camera permission is granted so the barcode icon starts the scanner.
        shadowOf(hub.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(hub).clickMenuItem(R.id.item_search);
        hub.findViewById(R.id.barcode_iv).performClick();
        Intent scan = nextStarted(ScannerActivity.class);
        ScannerActivity scanner = launch(ScannerActivity.class, scan);
        ((EditText) scanner.findViewById(R.id.input_edt)).setText("8901000009999");
        scanner.findViewById(R.id.action_btn).performClick();
        waitFor(() -> "No Items Found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scanner.isFinishing());
        ((EditText) scanner.findViewById(R.id.input_edt)).setText("8901000006023");
        scanner.findViewById(R.id.action_btn).performClick();
        waitFor(scanner::isFinishing);
        // Robolectric does not deliver activity results by itself, so the scanner's result is
        // passed to the main activity, which searches and puts the product name in the search
        // field.
        shadowOf(hub).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitFor(() -> results(hub).equals(List.of("Leather Belt")));
        assertEquals("Leather Belt", searchText(hub).getText().toString());

        // from a category's list: the tag of the striped shirt (its name, as the merchant set)
        hub.findViewById(R.id.search_clear).performClick();
        hub.onBackPressed();
        openCategories(hub, "Shirts", "Formal Shirts");
        row(productList(hub), 1).findViewById(R.id.available_colors_tv).performClick();
        waitFor(() -> shown(hub) instanceof ImageSearchGridFragment && results(hub).equals(List.of("Striped Office Shirt")));
        // among the results of a tag the rows offer no further tag search
        assertEquals(View.GONE, row(productList(hub), 0).findViewById(R.id.available_colors_tv).getVisibility());
    }

    /**
     * The filter screen offers the server's filter options; the brand ticked and the price range
     * keep the matching results at the buyer's prices. Sorting orders them by price.
     */
    @Test
    public void filterAndSortTheResults() throws Exception {
        MainActivity hub = login("asha", "asha123");
        shadowOf(hub).clickMenuItem(R.id.item_search);
        search(hub, "shirt");
        // Four shirts match before any filter.
        assertEquals(List.of("Oxford Shirt", "Striped Office Shirt", "Linen Shirt", "Denim Shirt"), results(hub));

        hub.findViewById(R.id.filter_iv).performClick();
        Intent filter = nextStarted(FIlterActivity.class);
        FIlterActivity filters = launch(FIlterActivity.class, filter);
        // Ticks one brand and caps the price at 1600; the result is handed back by hand, as with
        // the scanner.
        choice(filters, "Coastline").setChecked(true);
        ((EditText) filters.findViewById(R.id.max_price_edt)).setText("1600");
        filters.findViewById(R.id.apply_filter_btn).performClick();
        shadowOf(hub).receiveResult(filter, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        // the linen shirt costs asha 1400, the denim one 1700
        assertEquals(List.of("Linen Shirt"), results(hub));
        // the filter options call sends the password in its body, not in the address
        Call<FilterResponse> options = APIClient.getClient(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/")
                .create(APIInterface.class).getFilterTabData("asha", "asha123", "0");
        // query() returns null when the URL has no query string.
        assertEquals(null, options.request().url().query());

        hub.findViewById(R.id.filter_iv).performClick();
        filter = nextStarted(FIlterActivity.class);
        filters = launch(FIlterActivity.class, filter);
        // Clearing the filter brings back all four shirts before sorting.
        filters.findViewById(R.id.clear_filter_btn).performClick();
        shadowOf(hub).receiveResult(filter, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        hub.findViewById(R.id.sort_iv).performClick();
        // The option is picked by the index of its label in ClientConfig.sortBy; ascending by
        // price puts the striped shirt first.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(ClientConfig.sortBy.indexOf("Ascending"));
        assertEquals(List.of("Striped Office Shirt", "Oxford Shirt", "Linen Shirt", "Denim Shirt"), results(hub));
    }

    /** A user who sees stock gets the category info of what is searched, in a dialog. */
    @Test
    public void categoryInfoDialog() throws Exception {
        MainActivity hub = login("sales", "sales123");
        shadowOf(hub).clickMenuItem(R.id.item_search);
        search(hub, "linen");
        // The icon shows a CategoryInfoDialog under the tag "dialog"; idle lets its view be
        // created before it is read.
        hub.findViewById(R.id.categoryInfo_iv).performClick();
        waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag("dialog") instanceof CategoryInfoDialog);
        idle();
        View info = ((CategoryInfoDialog) hub.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        String rows = tableRows(info.findViewById(R.id.category_info_table));
        // The table text is the assertion message, so a failure shows the rows that were found.
        assertTrue(rows, rows.startsWith("Product Linen Shirt, Item code SH-200, Category Casual Shirts"));
        info.findViewById(R.id.category_info_close_btn).performClick();
        idle();
        // Close dismisses the fragment, so the tag no longer finds it.
        assertEquals(null, hub.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /**
     * Scans the options layout's direct children for the checkbox whose label equals the value,
     * and fails the test with an AssertionError instead of returning null.
     */
    private static CheckBox choice(FIlterActivity filters, String value) {
        ViewGroup options = filters.findViewById(R.id.filter_options_layout);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (options.getChildAt(i) instanceof CheckBox && ((CheckBox) options.getChildAt(i)).getText().toString().equals(value)) {
                return (CheckBox) options.getChildAt(i);
            }
        }
        throw new AssertionError("no filter choice " + value);
    }

    /** Types the text as the user does; the grid fills from the search it starts. */
    static void search(MainActivity hub, String text) throws Exception {
        searchText(hub).setText(text);
        waitFor(() -> hub.findViewById(R.id.searchindicator).getVisibility() != android.view.View.VISIBLE
                && !results(hub).isEmpty());
    }

    static EditText searchText(MainActivity hub) {
        return hub.findViewById(R.id.searchAutoText);
    }

    /** The names in the results grid. */
    static List<String> results(MainActivity hub) {
        // Returns an empty list when the grid or its adapter is absent, as before any search, so
        // callers can poll it without a null check.
        List<String> names = new ArrayList<>();
        RecyclerView list = hub.findViewById(R.id.product_rv);
        if (list != null && list.getAdapter() != null) {
            // Lays out the list so its rows have bound views to read names from.
            layout(list);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                names.add(text(row(list, i), R.id.name));
            }
        }
        return names;
    }
}
