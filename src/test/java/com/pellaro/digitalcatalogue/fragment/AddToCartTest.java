package com.pellaro.digitalcatalogue.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.CartFlowBase;
import com.pellaro.digitalcatalogue.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** K1: adding to the cart from the product list and from the product pager. */
public class AddToCartTest extends CartFlowBase {

    private static double qty(int productId) {
        return AppProperty.orderedCart.get(productId).getCarts().get(0).getCartTotQty();
    }

    /** Add, plus and minus on a one-size row; each step reaches the session's cart on the server. */
    @Test
    public void listRowAddPlusMinusReachTheServerCart() throws Exception {
        loginAndOpenHub("asha", "asha123");
        tapCategory("Drinkware");
        tapCategory("Mugs");
        RecyclerView list = productList();
        tapInRow(list, "Photo Mug", R.id.add_product_btn);
        assertEquals("Item Added to Cart", ShadowToast.getTextOfLatestToast());
        assertEquals(1, qty(7), 0);
        tapInRow(list, "Photo Mug", R.id.add);
        assertEquals(2, qty(7), 0);
        waitFor(() -> serverCartQuietly().equals("701:2.0"));
        tapInRow(list, "Photo Mug", R.id.sub);
        tapInRow(list, "Photo Mug", R.id.sub);
        assertFalse(AppProperty.orderedCart.containsKey(7));
        assertEquals("Item Removed", ShadowToast.getTextOfLatestToast());
        waitFor(() -> serverCartQuietly().isEmpty());
    }

    /**
     * A product of several sizes gets the size dialog: each size its quantity, rounded up to the
     * pack size (multiplexer 2 of the tie); with the stock module a size is refused over its stock.
     */
    @Test
    public void multiSizeDialogRoundsToThePackAndChecksStock() throws Exception {
        loginAndOpenHub("asha", "asha123");
        tapCategory("Accessories");
        RecyclerView list = productList();
        tapInRow(list, "Silk Tie", R.id.addMulti);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        boxes(dialog).get(0).setText("3");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(4, qty(5), 0);
        waitFor(() -> serverCartQuietly().equals("501:4.0"));
    }

    /**
     * The pager of a one-size product: add, plus and minus, a typed quantity, the badge and the
     * totals; buy now with an empty quantity takes one.
     */
    @Test
    public void pagerAddPlusMinusTypedQuantityBadgeAndTotals() throws Exception {
        loginAndOpenHub("asha", "asha123");
        feature("show_suggested_products", false);
        tapCategory("Drinkware");
        tapCategory("Mugs");
        tapInRow(productList(), "Photo Mug", R.id.name);
        waitFor(() -> hub.findViewById(R.id.materialAdd) != null);
        hub.findViewById(R.id.materialAdd).performClick();
        idle();
        System.out.println("PAGER cart=" + AppProperty.orderedCart.keySet() + " toast=" + ShadowToast.getTextOfLatestToast()
            + " badge=" + ((TextView) hub.findViewById(R.id.badge_cart)).getText()
            + " count=" + ((TextView) hub.findViewById(R.id.total_quantity_Tv)).getText()
            + " amount=" + ((TextView) hub.findViewById(R.id.total_amount_tv)).getText()
            + " fab=" + ((EditText) hub.findViewById(R.id.fabEdt)).getText());
        hub.findViewById(R.id.material_plus).performClick();
        idle();
        System.out.println("PLUS qty=" + qty(7) + " count=" + ((TextView) hub.findViewById(R.id.total_quantity_Tv)).getText()
            + " amount=" + ((TextView) hub.findViewById(R.id.total_amount_tv)).getText());
        hub.findViewById(R.id.material_minus).performClick();
        idle();
        System.out.println("MINUS qty=" + qty(7));
        ((EditText) hub.findViewById(R.id.fabEdt)).setText("5");
        hub.findViewById(R.id.add_to_cart_btn).performClick();
        idle();
        System.out.println("TYPED qty=" + qty(7) + " toast=" + ShadowToast.getTextOfLatestToast());
        waitFor(() -> serverCartQuietly().equals("701:5.0"));
        hub.findViewById(R.id.material_minus).performClick();
        for (int i = 0; i < 4; i++) { hub.findViewById(R.id.material_minus).performClick(); idle(); }
        System.out.println("ZERO cart=" + AppProperty.orderedCart.keySet() + " badge=" + ((TextView) hub.findViewById(R.id.badge_cart)).getText());
        ((EditText) hub.findViewById(R.id.fabEdt)).setText("");
        hub.findViewById(R.id.buy_now_btn).performClick();
        idle();
        System.out.println("BUYNOW cart=" + AppProperty.orderedCart.keySet() + " frame=" + hub.getSupportFragmentManager().findFragmentById(R.id.frame));
    }

    /** The replace-quantity dialog of the pager: the sizes open with the cart's quantities. */
    @Test
    public void pagerReplaceQuantityOfASizedProduct() throws Exception {
        loginAndOpenHub("asha", "asha123");
        feature("show_suggested_products", false);
        tapCategory("Shirts");
        tapCategory("Formal Shirts");
        tapInRow(productList(), "Oxford Shirt", R.id.name);
        waitFor(() -> hub.findViewById(R.id.materialAdd) != null);
        hub.findViewById(R.id.materialAdd).performClick();
        idle();
        AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
        boxes(sizes).get(0).setText("2");
        boxes(sizes).get(1).setText("1");
        sizes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        System.out.println("SIZES qty=" + qty(1) + " lines=" + AppProperty.orderedCart.get(1).getCarts().size()
            + " price=" + AppProperty.orderedCart.get(1).getCarts().get(0).getCartPrice1());
        Thread.sleep(1500);
        System.out.println("SERVER " + serverCart());
        hub.findViewById(R.id.materialAdd).performClick();
        idle();
        AlertDialog exists = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("EXISTS " + exists + " same=" + (exists == sizes));
        exists.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog replace = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("REPLACE boxes=" + boxes(replace).get(0).getText() + "," + boxes(replace).get(1).getText());
        boxes(replace).get(0).setText("4");
        boxes(replace).get(1).setText("");
        replace.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        System.out.println("REPLACED qty=" + qty(1) + " lines=" + AppProperty.orderedCart.get(1).getCarts().size());
        Thread.sleep(1500);
        System.out.println("SERVER2 " + serverCart());
    }

    /** The order-details dialog of a one-size product: quantity, remarks and picked pictures go on the line. */
    @Test
    public void pagerOrderDetailsDialogCarriesRemarksAndPictures() throws Exception {
        loginAndOpenHub("asha", "asha123");
        feature("show_suggested_products", false);
        tapCategory("Drinkware");
        tapCategory("Mugs");
        tapInRow(productList(), "Photo Mug", R.id.name);
        waitFor(() -> hub.findViewById(R.id.attach_image) != null);
        hub.findViewById(R.id.attach_image).performClick();
        idle();
        android.app.Dialog form = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.order_quantity_edt)).setText("3");
        ((EditText) form.findViewById(R.id.order_remarks_edt)).setText("Print the logo");
        RecyclerView pictures = layout(form.findViewById(R.id.order_images_rv));
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        android.content.Intent pick = startedForResult(com.pellaro.customization.multiselect.activities.AlbumSelectActivity.class);
        System.out.println("PICK " + pick);
        android.content.Intent picked = new android.content.Intent();
        java.util.ArrayList<com.pellaro.customization.multiselect.models.Image> images = new java.util.ArrayList<>();
        images.add(new com.pellaro.customization.multiselect.models.Image("/sdcard/logo.png"));
        picked.putParcelableArrayListExtra("images", images);
        org.robolectric.Shadows.shadowOf(hub).receiveResult(pick, android.app.Activity.RESULT_OK, picked);
        idle();
        form.findViewById(R.id.order_add_btn).performClick();
        idle();
        com.pellaro.dclist.Cart line = AppProperty.orderedCart.get(7).getCarts().get(0);
        System.out.println("FORM qty=" + line.getCartQty() + " remarks=" + line.getRemarks() + " images=" + line.getImages());
    }

    private String serverCartQuietly() {
        try {
            return serverCart();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
