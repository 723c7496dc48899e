package com.pellaro.digitalcatalogue.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.util.PreferenceManager;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.AppTestBase;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;

import org.junit.Test;

/** C1: departments and categories lead to a category's products, shown by MyItemRecyclerViewAdapter. */
public class ProductListTest extends AppTestBase {

    @Test
    public void departmentThenCategoryThenItsProductsAtTheBuyersPrice() throws Exception {
        ClientConfig.hasDepartments = true;
        MainActivity hub = login("asha", "asha123");
        features("{\"show_all_price\": true}");
        waitFor(() -> shown(hub) instanceof DepartmentFragment && grid(hub).getCount() > 0);
        assertEquals("Apparel,Home", cells(hub));

        openCategories(hub, "Apparel");
        waitFor(() -> shown(hub) instanceof HomeFragment && grid(hub).getCount() > 0);
        assertEquals("Shirts,Accessories", cells(hub));
        openCategories(hub, "Shirts");
        assertEquals("Formal Shirts,Casual Shirts", cells(hub));
        openCategories(hub, "Formal Shirts");

        RecyclerView list = productList(hub);
        assertTrue(shown(hub) instanceof ProductViewPagerFragment);
        assertEquals(2, list.getAdapter().getItemCount());
        View striped = row(list, 1);
        assertEquals("Striped Office Shirt", text(striped, R.id.name));
        assertEquals("SH-110", text(striped, R.id.itemcode));
        assertEquals("M,XL", text(striped, R.id.sizes));
        // Asha buys at price type 3: 920 where the list price (type 1) is 990
        assertEquals("Rs.920.00", text(striped, R.id.price));
        // the panel of every price type and the update-product button are for admins only
        assertEquals(View.GONE, striped.findViewById(R.id.multi_price_lyt).getVisibility());
        assertEquals(View.GONE, striped.findViewById(R.id.update_product_webview_iv).getVisibility());
    }

    /**
     * With the stock module, a user who may see stock gets the cart controls coloured by stock
     * (green above 1, else red), the per-size stock strip, and the out-of-stock overlay on a
     * one-size product with none left; a product with price slabs shows its first slab, and an
     * admin sees the prices of every price type and the update-product button.
     */
    @Test
    public void stockColoursOutOfStockOverlaySlabsAndAllPrices() throws Exception {
        ClientConfig.enablestockModuleLogin = true;
        MainActivity hub = login("admin", "admin123");
        features("{\"show_stock_thumbnail\": true, \"show_outofstock_overlap_text\": true, \"show_price_slab\": true,"
                + " \"show_stock_summary_on_grid\": true, \"stock_summary_field\": \"color\", \"show_all_price\": true}");
        openCategories(hub, "Shirts", "Casual Shirts");
        RecyclerView list = productList(hub);
        View linen = row(list, 0), denim = row(list, 1);
        assertEquals("Linen Shirt", text(linen, R.id.name));
        assertEquals(R.drawable.add_remove_layout_boarder_green, background(linen, R.id.addMulti));
        assertEquals(R.drawable.add_remove_layout_boarder_red, background(denim, R.id.add_product_btn));
        assertEquals(View.GONE, linen.findViewById(R.id.outofstock_iv).getVisibility());
        assertEquals(View.VISIBLE, denim.findViewById(R.id.outofstock_iv).getVisibility());
        assertEquals(2, ((RecyclerView) linen.findViewById(R.id.stock_size_color_rv)).getAdapter().getItemCount());

        hub.onBackPressed();
        openCategories(hub, "Formal Shirts");
        list = productList(hub);
        View oxford = row(list, 0);
        assertEquals(View.VISIBLE, oxford.findViewById(R.id.price_slab_lyt).getVisibility());
        assertEquals("Rs.1200", text(oxford, R.id.price));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.price_slab_lyt).getVisibility());
        assertEquals(View.VISIBLE, oxford.findViewById(R.id.multi_price_lyt).getVisibility());
        assertEquals("DBP", text(oxford, R.id.price_title3));
        assertEquals("Rs.1150.00", text(oxford, R.id.price_multi_tv_3));
        assertEquals(View.VISIBLE, oxford.findViewById(R.id.update_product_webview_iv).getVisibility());
    }

    /**
     * Layout 1 with the stock badge of a user who sees stock, then layouts 2, 3 and 5 of the
     * layout setting: their own rows, with name, code and price.
     */
    @Test
    public void stockBadgeAndTheRowsOfEachLayout() throws Exception {
        ClientConfig.enablestockModuleLogin = true;
        MainActivity hub = login("admin", "admin123");
        openCategories(hub, "Shirts", "Formal Shirts");
        View striped = row(productList(hub), 1);
        assertEquals(View.VISIBLE, striped.findViewById(R.id.stock_lyt).getVisibility());
        assertEquals("11", text(striped, R.id.stock_tv));
        hub.onBackPressed();
        for (int layout : new int[]{2, 3, 5}) {
            PreferenceManager.setIntPreference(app, "ImageGridDefaultLayoutt", layout);
            openCategories(hub, "Formal Shirts");
            RecyclerView list = productList(hub);
            View oxford = row(list, 0);
            striped = row(list, 1);
            if (layout == 2) {
                assertTrue(list.findViewHolderForAdapterPosition(0) instanceof MyItemRecyclerViewAdapter.ViewHolder2);
                assertEquals("Oxford Shirt", text(oxford, R.id.product_name_iv));
                assertEquals("SH-100", text(oxford, R.id.itemcode_tv));
                // a product priced per size shows its first size's price
                assertEquals("Rs.1200.0 (M Size)", text(oxford, R.id.product_price_iv));
                assertEquals("Rs.990.00", text(striped, R.id.product_price_iv));
            } else if (layout == 3) {
                assertTrue(list.findViewHolderForAdapterPosition(0) instanceof MyItemRecyclerViewAdapter.ViewHolder3);
                assertEquals("Striped Office Shirt", text(striped, R.id.name));
                assertEquals("SH-110", text(striped, R.id.desc));
                assertEquals("Rs.990.00", text(striped, R.id.price));
            } else {
                assertTrue(list.findViewHolderForAdapterPosition(0) instanceof MyItemRecyclerViewAdapter.ViewHolder5);
                assertEquals("Striped Office Shirt", text(striped, R.id.product_name_iv));
            }
            hub.onBackPressed();
        }
    }

    /**
     * A row bound to another product, as the list does with the rows it recycles, keeps nothing
     * of the product it showed: the struck-out discounted price, the size's details, the MRP of
     * layout 2. A product with an empty SBP shows its other prices without the SBP row.
     */
    @Test
    public void aRecycledRowShowsOnlyItsNewProduct() throws Exception {
        MainActivity hub = login("asha", "asha123");
        features("{\"show_discount_on_grid\": true, \"scratch_price\": true, \"product_data_additional_field_to_show_in_grid\": \"Finish\"}");
        openCategories(hub, "Drinkware", "Bottles");
        RecyclerView list = productList(hub);
        View glass = row(list, "Glass Bottle");
        TextView price = glass.findViewById(R.id.price);
        ViewGroup details = glass.findViewById(R.id.additional_data_layout);
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(1, details.getChildCount());
        list.getAdapter().bindViewHolder(list.getChildViewHolder(glass), 0);
        assertEquals("Steel Bottle", text(glass, R.id.name));
        assertEquals(0, price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(0, details.getChildCount());
        hub.onBackPressed();

        PreferenceManager.setIntPreference(app, "ImageGridDefaultLayoutt", 2);
        openCategories(hub, "Bottles");
        list = productList(hub);
        glass = row(list, "Glass Bottle");
        assertEquals(View.VISIBLE, glass.findViewById(R.id.mrp_layout).getVisibility());
        list.getAdapter().bindViewHolder(list.getChildViewHolder(glass), 0);
        assertEquals(View.GONE, glass.findViewById(R.id.mrp_layout).getVisibility());
        hub.onBackPressed();

        PreferenceManager.setIntPreference(app, "ImageGridDefaultLayoutt", 1);
        features("{\"show_all_price\": true}");
        openCategories(hub, "Bottles");
        glass = row(productList(hub), "Glass Bottle");
        assertEquals(View.GONE, glass.findViewById(R.id.price_multi_lyt1_additional).getVisibility());
        assertEquals("Rs.600.00", text(glass, R.id.price_multi_tv_5_additional));
        assertEquals(View.VISIBLE, glass.findViewById(R.id.price_multi_lyt5_additional).getVisibility());
    }

    private static GridView grid(MainActivity hub) {
        return hub.findViewById(R.id.category_grid);
    }

    /** The names the home or department grid shows. */
    private static String cells(MainActivity hub) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid(hub).getCount(); i++) {
            View cell = grid(hub).getAdapter().getView(i, null, grid(hub));
            names.append(names.length() == 0 ? "" : ",").append(text(cell, R.id.name));
        }
        return names.toString();
    }

    private static int background(View row, int id) {
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
