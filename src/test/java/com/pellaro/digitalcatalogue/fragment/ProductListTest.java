package com.pellaro.digitalcatalogue.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.CatalogueSession;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;

import org.junit.Test;

/** C1: departments and categories lead to a category's products, shown by MyItemRecyclerViewAdapter. */
public class ProductListTest extends CatalogueSession {

    @Test
    public void departmentThenCategoryThenItsProductsAtTheBuyersPrice() throws Exception {
        ClientConfig.hasDepartments = true;
        MainActivity hub = login("asha", "asha123");
        waitFor(() -> frame(hub) instanceof DepartmentFragment && grid(hub).getCount() > 0);
        assertEquals("Apparel,Home", cells(hub));

        tap(hub, "Apparel");
        waitFor(() -> frame(hub) instanceof HomeFragment && grid(hub).getCount() > 0);
        assertEquals("Shirts,Accessories", cells(hub));
        tap(hub, "Shirts");
        assertEquals("Formal Shirts,Casual Shirts", cells(hub));
        tap(hub, "Formal Shirts");

        RecyclerView list = productList(hub);
        assertTrue(frame(hub) instanceof ProductViewPagerFragment);
        assertEquals(2, list.getAdapter().getItemCount());
        View striped = row(list, 1);
        assertEquals("Striped Office Shirt", text(striped, R.id.name));
        assertEquals("SH-110", text(striped, R.id.itemcode));
        assertEquals("M,XL", text(striped, R.id.sizes));
        // Asha buys at price type 3: 920 where the list price (type 1) is 990
        assertEquals("Rs.920.00", text(striped, R.id.price));
    }
}
