package com.pellaro.digitalcatalogue.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.util.PreferenceManager;
import com.pellaro.customization.multiselect.activities.AlbumSelectActivity;
import com.pellaro.customization.multiselect.models.Image;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.AppTestBase;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** K1: adding to the cart from the product list and from the product pager. */
public class AddToCartTest extends AppTestBase {

    private MainActivity hub;

    private static double qty(int productId) {
        return AppProperty.orderedCart.get(productId).getCarts().get(0).getCartTotQty();
    }

    private void waitForServerCart(String expected) throws Exception {
        waitFor(() -> serverCart().equals(expected));
    }

    /**
     * Add, plus, a typed quantity (replacing the one in the cart) and minus on a one-size row;
     * each step reaches the session's cart on the server.
     */
    @Test
    public void listRowAddPlusMinusReachTheServerCart() throws Exception {
        hub = login("asha", "asha123");
        openCategories(hub, "Drinkware", "Mugs");
        RecyclerView list = productList(hub);
        tapInRow(list, "Photo Mug", R.id.add_product_btn);
        assertEquals("Item Added to Cart", ShadowToast.getTextOfLatestToast());
        assertEquals(1, qty(7), 0);
        tapInRow(list, "Photo Mug", R.id.add);
        assertEquals(2, qty(7), 0);
        waitForServerCart("701:2.0");
        // a typed quantity for a product in the cart asks first, then replaces
        tapInRow(list, "Photo Mug", R.id.edtQty);
        AlertDialog exists = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Item Exists in Cart", shadowOf(exists).getMessage().toString());
        exists.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog typed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2", boxes(typed).get(0).getText().toString());
        boxes(typed).get(0).setText("1");
        typed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(1, qty(7), 0);
        waitForServerCart("701:1.0");
        tapInRow(list, "Photo Mug", R.id.sub);
        assertFalse(AppProperty.orderedCart.containsKey(7));
        assertEquals("Item Removed", ShadowToast.getTextOfLatestToast());
        waitForServerCart("");
    }

    /**
     * In the quote (stock request) mode a row offers add and remove instead of the quantity: add
     * puts one in the cart and the row then offers remove, in layouts 1 and 2.
     */
    @Test
    public void quoteModeRowAddPutsOneInTheCart() throws Exception {
        ClientConfig.createQuoteStockRequest = true;
        hub = login("asha", "asha123");
        openCategories(hub, "Drinkware", "Mugs");
        RecyclerView list = productList(hub);
        tapInRow(list, "Photo Mug", R.id.addStock);
        assertEquals(1, qty(7), 0);
        assertEquals(View.VISIBLE, row(list, "Photo Mug").findViewById(R.id.removeStock).getVisibility());
        waitForServerCart("701:1.0");
        hub.onBackPressed();
        PreferenceManager.setIntPreference(app, "ImageGridDefaultLayoutt", 2);
        openCategories(hub, "Bottles");
        list = productList(hub);
        tapInRow(list, "Steel Bottle", R.id.addStock);
        assertEquals(1, qty(8), 0);
        assertEquals(View.VISIBLE, row(list, "Steel Bottle").findViewById(R.id.removeStock).getVisibility());
    }

    /**
     * A product of several sizes gets the size dialog: each size its quantity, rounded up to the
     * pack size (multiplexer 2 of the tie); with the stock module a size is refused over its stock
     * and the dialog stays open.
     */
    @Test
    public void sizeDialogRoundsToThePackAndChecksStock() throws Exception {
        hub = login("asha", "asha123");
        openCategories(hub, "Accessories");
        RecyclerView list = productList(hub);
        tapInRow(list, "Silk Tie", R.id.addMulti);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        boxes(dialog).get(0).setText("3");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(4, qty(5), 0);
        assertEquals("560.0", AppProperty.orderedCart.get(5).getCarts().get(0).getCartPrice1());
        waitForServerCart("501:4.0");

        ClientConfig.enablestockModuleLogin = true;
        tapInRow(list, "Leather Belt", R.id.addMulti);
        AlertDialog belt = ShadowAlertDialog.getLatestAlertDialog();
        boxes(belt).get(0).setText("8");
        belt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Ordered Quantity is out of Available Stock", ShadowToast.getTextOfLatestToast());
        assertTrue(belt.isShowing());
        assertFalse(AppProperty.orderedCart.containsKey(6));
        boxes(belt).get(0).setText("7");
        belt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(7, qty(6), 0);
    }

    /**
     * The pager of a one-size product: add, plus and minus, a typed quantity, the badge and the
     * totals at the buyer's price (330 for price type 3) with the delivery charge below 500; buy
     * now with no quantity takes one.
     */
    @Test
    public void pagerAddPlusMinusTypedQuantityAndBuyNow() throws Exception {
        hub = login("asha", "asha123");
        openCategories(hub, "Drinkware", "Mugs");
        openPager(hub, "Photo Mug");
        hub.findViewById(R.id.materialAdd).performClick();
        assertEquals("1", text(hub, R.id.badge_cart));
        assertEquals("Rs.330.00", text(hub, R.id.total_amount_tv));
        assertEquals("Rs.50.00", text(hub, R.id.tv_deliveryCharge));
        hub.findViewById(R.id.material_plus).performClick();
        assertEquals("2", text(hub, R.id.total_quantity_Tv));
        assertEquals("Rs.660.00", text(hub, R.id.total_amount_tv));
        hub.findViewById(R.id.material_minus).performClick();
        assertEquals(1, qty(7), 0);
        ((EditText) hub.findViewById(R.id.fabEdt)).setText("5");
        hub.findViewById(R.id.add_to_cart_btn).performClick();
        assertEquals(5, qty(7), 0);
        assertEquals("Rs.0.00", text(hub, R.id.tv_deliveryCharge));
        waitForServerCart("701:5.0");
        for (int i = 0; i < 5; i++) {
            hub.findViewById(R.id.material_minus).performClick();
        }
        assertFalse(AppProperty.orderedCart.containsKey(7));
        assertEquals("0", text(hub, R.id.badge_cart));
        ((EditText) hub.findViewById(R.id.fabEdt)).setText("");
        hub.findViewById(R.id.buy_now_btn).performClick();
        assertEquals(1, qty(7), 0);
        waitForServerCart("701:1.0");
        // a quantity of only a sign or a point: plus starts from the pack as from an empty field,
        // add refuses it
        ((EditText) hub.findViewById(R.id.fabEdt)).setText("-");
        hub.findViewById(R.id.material_plus).performClick();
        assertEquals(2, qty(7), 0);
        ((EditText) hub.findViewById(R.id.fabEdt)).setText(".");
        hub.findViewById(R.id.add_to_cart_btn).performClick();
        idle();
        assertTrue(hasText(hub.getWindow().getDecorView(), "Invalid Quantity"));
        assertEquals(2, qty(7), 0);
    }

    /** The replace-quantity dialog of the pager: the sizes open with the cart's quantities. */
    @Test
    public void pagerReplacesTheQuantitiesOfASizedProduct() throws Exception {
        hub = login("asha", "asha123");
        openCategories(hub, "Shirts", "Formal Shirts");
        openPager(hub, "Oxford Shirt");
        hub.findViewById(R.id.materialAdd).performClick();
        AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
        boxes(sizes).get(0).setText("2");
        boxes(sizes).get(1).setText("1");
        sizes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(3, qty(1), 0);
        waitForServerCart("101:2.0 102:1.0");

        hub.findViewById(R.id.materialAdd).performClick();
        idle();
        AlertDialog exists = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Item Exists in Cart", shadowOf(exists).getMessage().toString());
        exists.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog replace = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2", boxes(replace).get(0).getText().toString());
        assertEquals("1", boxes(replace).get(1).getText().toString());
        boxes(replace).get(0).setText("4");
        boxes(replace).get(1).setText("");
        replace.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(4, qty(1), 0);
        assertEquals(1, AppProperty.orderedCart.get(1).getCarts().size());
        waitForServerCart("101:4.0");
    }

    /** The order-details dialog of a one-size product: quantity, remarks and picked pictures go on the line. */
    @Test
    public void pagerOrderDetailsDialogCarriesRemarksAndPictures() throws Exception {
        hub = login("asha", "asha123");
        openCategories(hub, "Drinkware", "Mugs");
        openPager(hub, "Photo Mug");
        hub.findViewById(R.id.attach_image).performClick();
        idle();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.order_quantity_edt)).setText("3");
        ((EditText) form.findViewById(R.id.order_remarks_edt)).setText("Print the logo");
        row(form.findViewById(R.id.order_images_rv), 0).performClick();
        Intent pick = nextStarted(AlbumSelectActivity.class);
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image("/sdcard/logo.png"));
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        idle();
        form.findViewById(R.id.order_add_btn).performClick();
        idle();
        Cart line = AppProperty.orderedCart.get(7).getCarts().get(0);
        assertEquals("3.0", line.getCartQty());
        assertEquals("Print the logo", line.getRemarks());
        assertEquals("[/sdcard/logo.png]", String.valueOf(line.getImages()));
    }
}
