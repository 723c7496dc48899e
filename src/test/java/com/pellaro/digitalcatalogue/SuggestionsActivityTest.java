/*
 * Turns on suggested products and the stock module, searches for linen and taps the first result's
 * image, which opens the suggestions screen instead of the product page. The screen pages through
 * the product and its suggestion. A sold-out suggestion is refused, and asking for the cart while
 * it is empty shows a snackbar and keeps the screen open. After one add, back closes the screen,
 * and resuming the hub shows the cart.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** C4: with suggested products on, a search result opens on the suggestions screen; back from it goes to the cart. */
public class SuggestionsActivityTest extends AppTestBase {

    @Test
    public void searchResultOpensWithItsSuggestionsAndAnAddLeadsBackToTheCart() throws Exception {
        // With the stock module on, adds are checked against the available stock, which is how the
        // sold-out denim shirt gets refused.
        ClientConfig.enablestockModuleLogin = true;
        MainActivity hub = login("asha", "asha123");
        // The feature flag is set after login and before the search opens the suggestions screen.
        features("{\"show_suggested_products\": true}");
        shadowOf(hub).clickMenuItem(R.id.item_search);
        SearchTest.search(hub, "linen");
        row(productList(hub), 0).findViewById(R.id.image).performClick();

        Intent intent = nextStarted(SuggestionsActivity.class);
        SuggestionsActivity screen = launch(SuggestionsActivity.class, intent);
        assertEquals("Linen Shirt", screen.getTitle().toString());
        ViewPager pages = screen.findViewById(R.id.pager);
        // Two pages: the linen shirt that was searched for and the denim shirt suggested with it.
        assertEquals(2, pages.getAdapter().getCount());

        // the suggested denim shirt is sold out
        pages.setCurrentItem(1);
        // Lets the pager settle after the page change before the page views are looked up.
        idle();
        View denim = page(pages, R.id.suggestion_name_tv, "Denim Shirt");
        denim.findViewById(R.id.suggestion_add_btn).performClick();
        assertEquals("Ordered Quantity is out of Available Stock", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.view_cart_btn).performClick();
        idle();
        // The cart is still empty, so the button shows a snackbar and the screen stays open.
        assertEquals("No Items added to Cart", text(screen.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        assertFalse(screen.isFinishing());

        View linen = page(pages, R.id.suggestion_name_tv, "Linen Shirt");
        linen.findViewById(R.id.suggestion_add_btn).performClick();
        assertEquals("In cart: 1", text(linen, R.id.suggestion_qty_tv));
        // The cart button's label counts the items, here 1 after one add.
        assertEquals("View Cart (1)", text(screen.getWindow().getDecorView(), R.id.view_cart_btn));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // Pausing and resuming the hub is what brings up the cart screen after back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(hub);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(hub);
        assertTrue(shown(hub) instanceof QueryCartFragment);
    }
}
