/*
 * Robolectric tests of the custom order dialog opened from the drawer and of the back navigation
 * when the hub opens on its cart after a re-order or an instant order. The custom order test fills
 * the dialog's item list, returns a picture from the album picker and checks the cart line,
 * uploaded image URL and order status that result. The second test drives the invoice screen by
 * item code or product id, follows its order button into a new hub started from the resulting
 * intent, and checks that back returns to the invoice screen and clears
 * AppProperty.fromInstantOrder. AppProperty flags are set before each login.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pellaro.customization.multiselect.activities.AlbumSelectActivity;
import com.pellaro.customization.multiselect.models.Image;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.digitalcatalogue.invoice.AddInvoice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** K4: the custom order from the drawer, and the hub reached from an instant order. */
public class CustomOrderTest extends AppTestBase {

    /** Items and a picture: the picture is uploaded, the "Custom Order" product carries them into the cart. */
    @Test
    public void customOrderUploadsItsPictureAndFillsTheCart() throws Exception {
        // Write storage permission is granted up front, so no permission request interrupts the
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity hub = login("asha", "asha123");
        tapDrawer(hub, R.id.custom_order_nav);
        // The dialog fragment is added asynchronously and found by its "dialog" tag.
        idle();
        waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("dialog");
        android.view.View form = dialog.getDialog().getWindow().getDecorView();
        // The recycler view is laid out first so the first row's view holder exists.
        RecyclerView items = layout(form.findViewById(R.id.custom_items_rv));
        ((EditText) items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.custom_name_edt)).setText("Logo mug");
        ((EditText) items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.custom_quantity_edt)).setText("12");
        form.findViewById(R.id.custom_main_image_iv).performClick();
        Intent pick = nextStarted(AlbumSelectActivity.class);
        File picture = new File(app.getFilesDir(), "logo.png");
        // The picture only needs to exist with some content for the upload.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(picture.getPath()));
        // The picker returns its chosen files as an "images" list of Image objects.
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        form.findViewById(R.id.custom_submit_btn).performClick();
        waitFor(() -> shown(hub) instanceof QueryCartFragment);
        // The whole custom order goes into the cart as a single entry under product id 10.
        assertEquals("[10]", AppProperty.orderedCart.keySet().toString());
        Cart line = AppProperty.orderedCart.get(10).getCarts().get(0);
        assertEquals("Name:Logo mug - Quantity:12", line.getRemarks());
        // The uploaded file is served under the fake server's base URL, its name prefixed with 1-.
        assertEquals("[" + server.baseUrl() + "shop/files/CustomizedImages/1-logo.png]", String.valueOf(line.getImages()));
        assertEquals("Custom Order", AppProperty.selected_order_status);
    }

    /**
     * A re-order opens the hub on the cart above home: back lands on home. An instant order: the
     * drawer's invoice screen puts products into the cart by item code and by product id (whose
     * digits other products' codes hold too) and hands them to the hub, which shows the cart; back from it goes back to the invoice screen.
     */
    @Test
    public void backFromTheCartOfAReOrderOrAnInstantOrder() throws Exception {
        // With the re-order flag set before login, the hub opens on the cart with home underneath,
        // so back lands on home.
        AppProperty.fromReOrder = true;
        MainActivity reOrder = login("asha", "asha123");
        waitFor(() -> shown(reOrder) instanceof QueryCartFragment);
        reOrder.onBackPressed();
        waitFor(() -> shown(reOrder) instanceof HomeFragment);

        AppProperty.fromReOrder = false;
        ClientConfig.showInstaCart = true;
        MainActivity hub = login("asha", "asha123");
        tapDrawer(hub, R.id.instant_order_nav);
        AddInvoice invoice = launch(AddInvoice.class, nextStarted(AddInvoice.class));
        EditText code = invoice.findViewById(R.id.invoice_code_edt);
        invoice.findViewById(R.id.invoice_add_btn).performClick();
        // An empty code sets an error on the code field instead of searching.
        assertEquals("Please enter the item code", code.getError().toString());
        code.setText("XX-1");
        invoice.findViewById(R.id.invoice_add_btn).performClick();
        waitFor(() -> "No Items Found".equals(ShadowToast.getTextOfLatestToast()));
        code.setText("MG-400");
        ((EditText) invoice.findViewById(R.id.invoice_qty_edt)).setText("3");
        invoice.findViewById(R.id.invoice_add_btn).performClick();
        // MG-400 matches the product with id 7, and its quantity of 3 goes into the cart.
        waitFor(() -> AppProperty.orderedCart.containsKey(7));
        code.setText("5");
        ((EditText) invoice.findViewById(R.id.invoice_qty_edt)).setText("2");
        invoice.findViewById(R.id.invoice_add_btn).performClick();
        // The code 5 must add exactly one more product, the one with id 5, even though other
        // products' codes contain that digit.
        waitFor(() -> AppProperty.orderedCart.size() == 2);
        assertTrue(AppProperty.orderedCart.containsKey(5));
        invoice.findViewById(R.id.invoice_order_btn).performClick();
        assertTrue(AppProperty.fromInstantOrder);

        MainActivity instantOrder = startHub(nextStarted());
        waitFor(() -> shown(instantOrder) instanceof QueryCartFragment);
        // The count totals the quantities, 3 plus 2, across the two cart products.
        assertEquals("Items: 5 (2 products)", text(instantOrder, R.id.cart_total_count_tv));
        instantOrder.onBackPressed();
        // Back from the cart starts the invoice screen again, and leaving that screen clears the
        // instant order flag.
        launch(AddInvoice.class, nextStarted(AddInvoice.class)).onBackPressed();
        assertFalse(AppProperty.fromInstantOrder);
    }
}
