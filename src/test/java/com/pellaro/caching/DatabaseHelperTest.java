/*
 * Logs in online so the cache fills, then checks that every expected cache table exists and that
 * the stored login matches only the right password. It then stops the server, forgets the buyer
 * and starts the hub in offline mode, expecting the buyer id and the category grid to come from
 * the cache.
 */
package com.pellaro.caching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.GridView;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.AppTestBase;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/** X4: the local cache tables, and an offline start served from them. */
public class DatabaseHelperTest extends AppTestBase {

    @Test
    public void cachedCatalogueAndLoginServeAnOfflineStart() throws Exception {
        login("asha", "asha123");
        DatabaseHelper db = DatabaseHelper.getHelper(app);
        Set<String> tables = new HashSet<>();
        // sqlite_master lists the schema; type 'table' keeps indexes and views out of the set.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        for (String table : new String[]{DataKey.SELLERS_TABLE, DataKey.PROMO_TABLE, DataKey.CATEGORY_TABLE,
                DataKey.POPULAR_PRODUCTS_TABLE, DataKey.CONFIG_TABLE, DataKey.WISHLIST_TABLE, DataKey.SAVED_ORDERS,
                DataKey.ALL_ORDERS, DataKey.PAYMENT_TABLE, DataKey.RESTORENT_TABLE, DataKey.TABLE_CART}) {
            assertTrue(table, tables.contains(table));
        }
        // Waits until all seven categories are stored, so the offline start has them to read.
        waitFor(() -> db.getCategoryCountOnline() == 7);
        // A wrong password gives an empty string, not null.
        assertEquals("", db.GetLoginCredenetials("asha", "wrong"));
        assertTrue(db.GetLoginCredenetials("asha", "asha123").contains("\"userId\":\"103\""));

        // Offline mode, with the server gone: the login and the categories come from the cache.
        server.stop();
        // With the buyer forgotten, the id 103 can come back only from the cached login.
        forgetBuyer();
        AppProperty.loginStatus = "offline";
        try {
            MainActivity hub = openHub(new Intent(app, MainActivity.class));
            waitFor(() -> AppProperty.buyerUserID == 103);
            waitFor(() -> hub.findViewById(R.id.category_grid) != null
                    && ((GridView) hub.findViewById(R.id.category_grid)).getCount() == 3);
        } finally {
            // loginStatus is a static field, so it is restored in finally to keep offline mode out
            // of later tests.
            AppProperty.loginStatus = "online";
        }
    }
}
