/*
 * Exercises the admin tools on the product pager against the test server. Before each test the
 * godown column is turned on, suggestions off so that the pager itself opens, admin access is set
 * in preferences, and the admin logs in. openProduct walks the category lists to a product and
 * waits for its page. One test uploads two pictures and a PDF through the edit form, then, with
 * the permission held, opens the field list. Another stops the server before the upload and
 * expects the error toast. The last checks godown stock, the pincode check and a status change.
 * firstEditForm answers the storage permission by hand and returns the dialog tagged "dialog".
 */
package com.pellaro.digitalcatalogue;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.util.PreferenceManager;
import com.pellaro.customization.multiselect.activities.AlbumSelectActivity;
import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.activity.AdminWebActivity;
import com.pellaro.digitalcatalogue.dialog.UpdateProductDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A1: the admin's tools on the product pager: edit, status, web editor, godown stock, pincode check. */
public class AdminPagerTest extends AppTestBase {

    /**
     * Set in openAsAdmin before each test; every helper and check reads the hub from here.
     */
    private MainActivity hub;

    @Before
    public void openAsAdmin() throws Exception {
        // The pager itself, not the suggestions screen; the godown column on.
        features("{\"show_godown_column\": true, \"show_suggested_products\": false}");
        // Set before login so the hub opens with the admin tools.
        PreferenceManager.setBooleanPreference(app, "admin_access", true);
        hub = login("admin", "admin123");
    }

    /** Opens the categories, then the product in the list; its page on the pager. */
    private View openProduct(String product, String... categories) throws Exception {
        openCategories(hub, categories);
        row(productList(hub), product).findViewById(R.id.mylayout).performClick();
        // The page appears on the pager only after the click is handled, so the test waits for it
        // before returning it.
        waitFor(() -> page(hub.findViewById(R.id.pager), product) != null);
        return page(hub.findViewById(R.id.pager), product);
    }

    @Test
    public void editProductUploadsTheNewPicturesAndAttachmentOrOpensTheFieldEditors() throws Exception {
        View page = openProduct("Oxford Shirt", "Shirts", "Formal Shirts");
        page.findViewById(R.id.update_product_web_iv).performClick();
        Intent web = nextStarted(AdminWebActivity.class);
        assertEquals("add_product", web.getStringExtra("type"));
        // The web editor is told to edit by product id, 1 for Oxford Shirt.
        assertEquals(1, web.getIntExtra("product_id", 0));

        // First time: the storage permission, then the edit form.
        UpdateProductDialog form = firstEditForm(page);
        // Request codes 1, 2 and 3 carry the front picture, the back picture and the PDF
        // attachment, delivered straight to the dialog.
        form.onActivityResult(1, Activity.RESULT_OK, AdminProductTest.picked(AdminProductTest.file("front.png", "png")));
        form.onActivityResult(2, Activity.RESULT_OK, AdminProductTest.picked(AdminProductTest.file("back.png", "png")));
        form.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AdminProductTest.file("size.pdf", "%PDF"))));
        form.requireView().findViewById(R.id.product_submit_btn).performClick();
        waitFor(() -> "Product updated".equals(ShadowToast.getTextOfLatestToast()));
        // The updated product is read back from productsToDisplay by its id 1.
        com.pellaro.dclist.Product shirt = Constants.productsToDisplay.stream().filter(p -> p.getProductId() == 1).findFirst().get();
        // The front picture now points into the server's upload folder, the back picture joins the
        // multi-image URL, and the attachment is renamed after the product.
        assertTrue(shirt.getImageURL(), shirt.getImageURL().contains("files/DCProducts/"));
        assertTrue(shirt.getMultiImageUrl(), shirt.getMultiImageUrl().contains("back.png"));
        assertEquals("Oxford Shirt.pdf", shirt.getAttachment().getFilename());

        // Permission held: the list of fields, each opening its editor.
        page = page(hub.findViewById(R.id.pager), "Oxford Shirt");
        // With the permission held, the same button opens a new dialog, the list of fields, so the
        // wait excludes the earlier form.
        page.findViewById(R.id.update_product_iv).performClick();
        waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag("dialog") instanceof UpdateProductDialog
                && hub.getSupportFragmentManager().findFragmentByTag("dialog") != form);
        LinearLayout fields = hub.getSupportFragmentManager().findFragmentByTag("dialog").requireView().findViewById(R.id.update_options_lyt);
        fields.getChildAt(0).performClick();
        // The first field opens the album picker limited to one picture.
        assertEquals(1, nextStarted(AlbumSelectActivity.class).getIntExtra("limit", 0));
    }

    /** The edit form of the page's product, the first time: the storage permission granted, then the form. */
    private UpdateProductDialog firstEditForm(View page) throws Exception {
        page.findViewById(R.id.update_product_iv).performClick();
        // Robolectric shows no permission dialog, so the permission is granted and the result for
        // request code 26 is handed to the shown fragment.
        shadowOf((Application) app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        shown(hub)
                .onRequestPermissionsResult(26, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag("dialog") instanceof UpdateProductDialog);
        UpdateProductDialog form = (UpdateProductDialog) hub.getSupportFragmentManager().findFragmentByTag("dialog");
        return form;
    }

    /** Further pictures that do not upload (the server gone) end the wait with a message. */
    @Test
    public void editProductSaysWhenThePicturesDoNotUpload() throws Exception {
        View page = openProduct("Oxford Shirt", "Shirts", "Formal Shirts");
        UpdateProductDialog form = firstEditForm(page);
        // Only the back picture is picked, and the server stops after the pick, so the upload on
        // submit fails.
        form.onActivityResult(2, Activity.RESULT_OK, AdminProductTest.picked(AdminProductTest.file("back.png", "png")));
        server.stop();
        form.requireView().findViewById(R.id.product_submit_btn).performClick();
        waitFor(() -> "Error uploading images".equals(ShadowToast.getTextOfLatestToast()));
        // The wait dialog is closed once the error is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void statusGodownStockAndPincodeCheckOfTheProductOnThePager() throws Exception {
        View page = openProduct("Oxford Shirt", "Shirts", "Formal Shirts");

        page.findViewById(R.id.stock_image).performClick();
        waitFor(() -> shownDialogWith(R.id.godown_recycler) != null);
        RecyclerView godowns = shownDialogWith(R.id.godown_recycler).findViewById(R.id.godown_recycler);
        // The rows come in after the stock is fetched: the first shows Stock(12), the next two the
        // godown names.
        waitFor(() -> godowns.getChildCount() == 3);
        assertEquals("Stock(12)", text(godowns.getChildAt(0), R.id.godown_stock_tv));
        assertEquals("Main Godown", text(godowns.getChildAt(1), R.id.godown_tv));
        assertEquals("City Store", text(godowns.getChildAt(2), R.id.godown_tv));

        page.findViewById(R.id.tv_check_availability).performClick();
        Dialog check = shownDialogWith(R.id.pincode_edt);
        ((EditText) check.findViewById(R.id.pincode_edt)).setText("5600");
        check.findViewById(R.id.check_availability_btn).performClick();
        // A four-digit pincode is refused inside the dialog, which stays open with the message.
        assertTrue(check.isShowing());
        waitFor(() -> hasText(check.getWindow().getDecorView(), "Enter valid pincode"));
        ((EditText) check.findViewById(R.id.pincode_edt)).setText("110001");
        check.findViewById(R.id.check_availability_btn).performClick();
        // A six-digit pincode goes to the server; its answer for 110001 shows in the hub's window.
        waitFor(() -> hasText(hub.getWindow().getDecorView(), "Sorry, we do not deliver to 110001 yet"));

        page.findViewById(R.id.update_product_status_iv).performClick();
        // Item 1 of the status choices is Unavailable, as the toast confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> "Oxford Shirt is now Unavailable".equals(ShadowToast.getTextOfLatestToast()));
        // The change also reaches the cached product list under key 11, not only the toast.
        assertEquals("Unavailable", Constants.existingProductList.get(11).get(0).getDisplayStatus());
    }
}
