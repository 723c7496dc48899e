/*
 * Follows products picked in the category list through the buy-now screen into the cart. A long
 * press starts a selection, a second tap adds to it, and the buy button passes the picked ids.
 * Adds on the buy-now screen are checked: a stock refusal, missing size data and a raised minimum
 * quantity are each tried. Then a multi-size dialog and the order-details dialog with a picked
 * picture. Closing the screen hands a result back to the hub, whose cart then counts every unit
 * added. Test-wide state (stock flag, size data, minimum quantity) is changed and put back inside
 * the test.
 */
package com.pellaro.digitalcatalogue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellaro.customization.multiselect.models.Image;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.AppTestBase;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.base.ProductManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/** K3: products picked in the list go to the buy-now list, into the cart, and on to the cart screen. */
public class BuyNowSelectedProductsActivityTest extends AppTestBase {

    @Test
    public void pickedProductsGoIntoTheCartAndOnToTheCartScreen() throws Exception {
        MainActivity hub = login("asha", "asha123");
        openCategories(hub, "Shirts", "Casual Shirts");
        RecyclerView list = productList(hub);
        // The long press starts the multi-selection, and the tap on the denim shirt's name adds it
        // to it.
        longPress(list, "Linen Shirt");
        tapInRow(list, "Denim Shirt", R.id.name);
        hub.findViewById(R.id.buy_selected_btn).performClick();
        Intent buyNow = nextStarted(BuyNowSelectedProductsActivity.class);
        // The picked ids are joined by commas in the order picked: linen shirt 3, then denim shirt
        // 4.
        assertEquals("3,4", buyNow.getStringExtra("product_id"));

        BuyNowSelectedProductsActivity screen = launch(BuyNowSelectedProductsActivity.class, buyNow);
        // The adapter is set once the screen has its data, so the rows are read only after that.
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.product_rv)).getAdapter() != null);
        RecyclerView rows = layout(screen.findViewById(R.id.product_rv));
        assertEquals(2, rows.getAdapter().getItemCount());
        // the sold-out shirt is refused while the stock module counts stock
        ClientConfig.enablestockModuleLogin = true;
        tapInRow(rows, "Denim Shirt", R.id.add_product_btn);
        assertEquals("Ordered Quantity is out of Available Stock", ShadowToast.getTextOfLatestToast());
        // The refused add leaves no cart entry for product 4.
        assertFalse(AppProperty.orderedCart.containsKey(4));
        // as it is when its sizes are not known
        ArrayList<ProductData> denimSizes = Constants.productData.remove(4);
        tapInRow(rows, "Denim Shirt", R.id.add_product_btn);
        assertFalse(AppProperty.orderedCart.containsKey(4));
        // Restores the size data and turns the stock module off, so the adds below go through.
        Constants.productData.put(4, denimSizes);
        ClientConfig.enablestockModuleLogin = false;
        // one size: add, plus, minus down to 0 takes it out again
        tapInRow(rows, "Denim Shirt", R.id.add_product_btn);
        tapInRow(rows, "Denim Shirt", R.id.add);
        // Add gives 1 and plus raises it to 2.
        assertEquals(2, AppProperty.orderedCart.get(4).getCarts().get(0).getCartTotQty(), 0);
        tapInRow(rows, "Denim Shirt", R.id.sub);
        tapInRow(rows, "Denim Shirt", R.id.sub);
        // Two minus steps take 2 down to 0, which removes the product rather than leaving a zero
        // line.
        assertFalse(AppProperty.orderedCart.containsKey(4));
        assertEquals("Item Removed", ShadowToast.getTextOfLatestToast());
        // at a minimum of 3 the add button raises a tap to 3, and a step below 3 takes the shirt out
        Field minimum = Product.class.getDeclaredField("minQuantity");
        minimum.setAccessible(true);
        // The minimum is a private field set by reflection; it is set back to 1 once this case is
        // done.
        minimum.setInt(ProductManager.getInstance().getProductById(4), 3);
        tapInRow(rows, "Denim Shirt", R.id.add_product_btn);
        // With a minimum of 3, one add tap puts 3 in the cart.
        assertEquals(3, AppProperty.orderedCart.get(4).getCarts().get(0).getCartTotQty(), 0);
        tapInRow(rows, "Denim Shirt", R.id.sub);
        // One minus from 3 would go below the minimum, so the product is taken out.
        assertFalse(AppProperty.orderedCart.containsKey(4));
        minimum.setInt(ProductManager.getInstance().getProductById(4), 1);
        // two sizes: the size dialog
        tapInRow(rows, "Linen Shirt", R.id.addMulti);
        AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
        boxes(sizes).get(0).setText("1");
        boxes(sizes).get(1).setText("2");
        sizes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Quantities 1 and 2 in the two size boxes make two cart lines for the linen shirt.
        assertEquals(2, AppProperty.orderedCart.get(3).getCarts().size());
        // The badge counts one product, while the total quantity below is 1 + 2 = 3 units.
        assertEquals("1", text(screen, R.id.badge_cart));
        assertEquals("3", text(screen, R.id.total_quantity_Tv));
        assertEquals("Rs.4200.00", text(screen, R.id.total_amount_tv));
        // the order-details dialog of the one-size shirt, with a picture
        tapInRow(rows, "Denim Shirt", R.id.edtQty);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.order_quantity_edt)).setText("2");
        ((EditText) form.findViewById(R.id.order_remarks_edt)).setText("Slim fit");
        row(form.findViewById(R.id.order_images_rv), 0).performClick();
        // The picture tile starts the picker for a result; that intent is used to send the picked
        // paths back.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image("/sdcard/fit.png"));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        form.findViewById(R.id.order_add_btn).performClick();
        idle();
        Cart denim = AppProperty.orderedCart.get(4).getCarts().get(0);
        // The typed quantity is kept as the text 2.0.
        assertEquals("2.0", denim.getCartQty());
        assertEquals("Slim fit", denim.getRemarks());
        assertEquals("[/sdcard/fit.png]", String.valueOf(denim.getImages()));

        screen.findViewById(R.id.toolBarCartImg).performClick();
        assertTrue(screen.isFinishing());
        // Passes the screen's result code back to the hub, which then shows its cart.
        shadowOf(hub).receiveResult(buyNow, shadowOf(screen).getResultCode(), null);
        idle();
        waitFor(() -> hub.findViewById(R.id.cart_rv) != null);
        // 2 denim shirts plus 3 linen shirts make 5 items over 2 products.
        assertEquals("Items: 5 (2 products)", text(hub, R.id.cart_total_count_tv));
    }

    /** Presses the named product's row for a long time (the start of a multi-selection). */
    private static void longPress(RecyclerView list, String productName) {
        View row = row(list, productName);
        // Touches 10 pixels inside the row's top-left corner, so the touch lands on that row.
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Lets one second of main-looper time pass while the finger is down, which is what turns
        // the touch into a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The up event keeps the down time of the press, so the two events form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
