/*
 * Drives the admin side of the app through its own screens against the test server: the access
 * dialog shown after an admin login, the admin drawer items and the add-product form. Each test
 * logs in through the base class and then checks toasts, dialogs and drawer state, using
 * server.failWith to make one endpoint answer 500. The "admin_access" preference carries a grant
 * from one hub start to the next, so tests that only need the form set it first, and a test that
 * needs the dialog clears it.
 */
package com.pellaro.digitalcatalogue;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.milalor.util.PreferenceManager;
import com.pellaro.customization.multiselect.models.Image;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.activity.AdminWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** A1: admin access, the admin screens and adding a product. */
public class AdminProductTest extends AppTestBase {

    /**
     * Types the login id and password into the access dialog and taps its submit button; callers
     * read the outcome from the latest toast and whether the dialog still shows.
     */
    private static void askAccess(Dialog access, String loginId, String password) {
        ((EditText) access.findViewById(R.id.username_edittext)).setText(loginId);
        ((EditText) access.findViewById(R.id.password_edittext)).setText(password);
        access.findViewById(R.id.submit_button).performClick();
    }

    @Test
    public void adminAccessIsGrantedToAnAdminLoginOnlyAndOpensTheAdminScreens() throws Exception {
        MainActivity hub = login("admin", "admin123");
        Dialog access = shownDialogWith(R.id.username_edittext);
        // An empty id is refused without waiting on the looper, so the "Invalid username" toast is
        // already there when the next line reads it.
        askAccess(access, "", "admin123");
        assertEquals("Invalid username", ShadowToast.getTextOfLatestToast());
        askAccess(access, "admin", "wrong");
        // A wrong password is answered by the server, so its toast comes only after the looper
        // runs; the dialog stays open for another try.
        waitFor(() -> "Invalid ID / Password!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(access.isShowing());
        // A valid login without admin rights closes the dialog and leaves both admin items hidden,
        // and the next start asks again.
        askAccess(access, "sales", "sales123");
        waitFor(() -> "Admin Access denied".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(access.isShowing());
        assertFalse(drawerItem(hub, R.id.nav_admin_settings).isVisible() || drawerItem(hub, R.id.nav_admin_orders).isVisible());

        // Asked again at the next start, until granted.
        MainActivity again = login("admin", "admin123");
        askAccess(shownDialogWith(R.id.username_edittext), "admin", "admin123");
        waitFor(() -> "Admin Access granted".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PreferenceManager.getBooleanPreference(app, "admin_access"));
        assertTrue(drawerItem(again, R.id.nav_admin_settings).isVisible() && drawerItem(again, R.id.nav_admin_orders).isVisible());
        tapDrawer(again, R.id.nav_admin_add_category);
        // Each admin drawer item starts the same AdminWebActivity, told apart only by its "type"
        // extra.
        assertEquals("add_category", nextStarted(AdminWebActivity.class).getStringExtra("type"));
        tapDrawer(again, R.id.nav_admin_settings);
        assertEquals("settings", nextStarted(AdminWebActivity.class).getStringExtra("type"));
        // Forgets the dialogs recorded so far, so the null below can only mean the new start
        // showed no access dialog and the saved grant was enough.
        ShadowDialog.reset();
        hub = login("admin", "admin123");
        assertNull(shownDialogWith(R.id.username_edittext));
        assertTrue(drawerItem(hub, R.id.nav_promo).isVisible());
    }

    @Test
    public void serverErrorsOnAddingAProductAndOnAccessAreShown() throws Exception {
        PreferenceManager.setBooleanPreference(app, "admin_access", true);
        MainActivity hub = login("admin", "admin123");
        server.failWith("apirequest/product/AddNewProduct", 500);
        DialogFragment form = openProductForm(hub, "Canvas Tote");
        // Only the name is filled; the failing AddNewProduct call shows "Error" and the form is
        // dismissed anyway.
        form.requireView().findViewById(R.id.product_submit_btn).performClick();
        waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isAdded());

        server.failWith("UploadFile", 500);
        DialogFragment again = openProductForm(hub, "Canvas Tote");
        // With a picked image (request code 2) the submit goes through the failing UploadFile
        // call, which keeps the form open and closes its progress dialog.
        again.onActivityResult(2, Activity.RESULT_OK, picked(file("tote.png", "png")));
        again.requireView().findViewById(R.id.product_submit_btn).performClick();
        waitFor(() -> "Error uploading images".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isAdded());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));

        PreferenceManager.setBooleanPreference(app, "admin_access", false);
        login("admin", "admin123");
        Dialog access = shownDialogWith(R.id.username_edittext);
        server.failWith("apirequest/login/validateAndroidLogin", 500);
        askAccess(access, "admin", "admin123");
        waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(access.isShowing());
    }

    /** Opens the add product form from the drawer (storage granted) and types the product's name. */
    private static DialogFragment openProductForm(MainActivity hub, String name) throws Exception {
        // Granting storage beforehand lets the drawer tap open the form without a permission
        // request; the last test grants after the request instead.
        shadowOf(hub.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        tapDrawer(hub, R.id.nav_add_product_native);
        // The form is added as a fragment tagged "dialog" only once the looper runs, so it is
        // awaited before being looked up.
        waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment form = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) form.requireView().findViewById(R.id.product_name_edt)).setText(name);
        return form;
    }

    /**
     * Writes the text into a file of that name in the app's cache directory; the tests need the
     * file to exist, not to hold real image or PDF data.
     */
    static File file(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    /**
     * Builds the result of the multi-image picker: each file's path as an Image in the "images"
     * parcelable list extra, in the given order.
     */
    static Intent picked(File... files) {
        ArrayList<Image> images = new ArrayList<>();
        for (File f : files) {
            images.add(new Image(f.getPath()));
        }
        return new Intent().putParcelableArrayListExtra("images", images);
    }

    @Test
    public void addedProductTakesItsUploadedPictureAndAttachmentIntoItsCategory() throws Exception {
        PreferenceManager.setBooleanPreference(app, "admin_access", true);
        MainActivity hub = login("admin", "admin123");
        // the form offers the categories the hub has loaded
        waitFor(() -> !AppProperty.mCategoryList.isEmpty());
        tapDrawer(hub, R.id.nav_add_product_native);
        // The drawer tap asks for storage first; granting it under request code 1545 is what lets
        // the form open.
        grant(hub, 1545, WRITE_EXTERNAL_STORAGE);
        waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment form = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("dialog");
        form.requireView().findViewById(R.id.product_submit_btn).performClick();
        assertNotNull(((EditText) form.requireView().findViewById(R.id.product_name_edt)).getError());

        ((EditText) form.requireView().findViewById(R.id.product_name_edt)).setText("Canvas Tote");
        ((EditText) form.requireView().findViewById(R.id.product_code_edt)).setText("TOTE-1");
        ((EditText) form.requireView().findViewById(R.id.product_price_edt)).setText("450");
        Spinner category = form.requireView().findViewById(R.id.product_category_spn);
        // There is no break, so the last entry equal to "Accessories" is selected; if none
        // matches, the spinner keeps its default.
        for (int i = 0; i < category.getCount(); i++) {
            if (category.getItemAtPosition(i).equals("Accessories")) {
                category.setSelection(i);
            }
        }
        // Request code 1 hands the form the product picture and code 3 a PDF attachment as a file
        // Uri; the checks below show both are sent with the submit.
        form.onActivityResult(1, Activity.RESULT_OK, picked(file("tote.png", "png")));
        form.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("tote.pdf", "%PDF"))));
        form.requireView().findViewById(R.id.product_submit_btn).performClick();
        waitFor(() -> "Product added".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isAdded());

        // The new product is listed in its category, with the uploaded picture and attachment.
        openCategories(hub, "Accessories");
        waitFor(() -> Constants.productsToDisplay.stream().anyMatch(p -> p.getName().equals("Canvas Tote")));
        Product tote = Constants.productsToDisplay.stream().filter(p -> p.getName().equals("Canvas Tote")).findFirst().get();
        assertTrue(tote.getImageURL(), tote.getImageURL().contains("files/DCProducts/"));
        // The attachment is stored under the product's name, not the picked file's: "tote.pdf"
        // comes back as "Canvas Tote.pdf".
        assertEquals("Canvas Tote.pdf", tote.getAttachment().getFilename());
    }
}
