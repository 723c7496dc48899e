/*
 * Walks the album feature through the hub as user "asha" against the test server, which starts
 * with one album, "Office wear", holding products 1, 2 and 5. The first test opens that album from
 * the drawer and one of its products; the second adds a product to it from the pager and creates a
 * new album with a searched product and a cover picture. Album contents are checked on the server
 * through album().
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pellaro.dclist.Album;
import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.fragment.AlbumFragment;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** M1: the album list, an album's products, adding a product to an album, and creating one. */
public class AlbumTest extends AppTestBase {

    @Test
    public void drawerAlbumListsTheAlbumsAndOpensTheirProducts() throws Exception {
        MainActivity hub = login("asha", "asha123");
        tapDrawer(hub, R.id.album_nav);
        waitFor(() -> shown(hub) instanceof AlbumFragment);
        Fragment albums = shown(hub);
        RecyclerView albumRv = albums.getView().findViewById(R.id.album_rv);
        waitFor(() -> albumRv.getChildCount() == 1);
        albumRv.getChildAt(0).performClick();
        // The album row only records the start of ViewAlbumProductsActivity; the test launches
        // that screen itself with the recorded intent.
        Intent open = nextStarted();
        assertEquals("1,2,5", open.getStringExtra("PRODUCTIDS"));

        ViewAlbumProductsActivity products = launch(ViewAlbumProductsActivity.class, open);
        RecyclerView productRv = products.findViewById(R.id.product_recycler);
        // Rows are touched by position, so the wait lasts until loading ends, all three rows exist
        // and no layout is pending.
        waitFor(() -> !products.isProgressShowing() && productRv.getChildCount() == 3 && !productRv.isLayoutRequested());
        assertEquals("Striped Office Shirt", Constants.productsToDisplay.get(1).getName());
        touch(productRv, productRv.getChildAt(1));
        waitFor(() -> shown(hub) instanceof ImagePagerFragment);
        // Opening a product hands over to the pager in the hub and finishes the album's product
        // screen.
        assertTrue(products.isFinishing());
    }

    @Test
    public void pagerAddsTheProductToAnAlbumAndCreatesAnAlbumOfPickedProducts() throws Exception {
        MainActivity hub = login("asha", "asha123");
        ImagePagerFragment pager = openProduct(hub, "3", 0);

        ((RecyclerView) pickAlbum(pager).findViewById(R.id.albumlist_rv)).getChildAt(0).performClick();
        waitFor(() -> "Item Added".equals(ShadowToast.getTextOfLatestToast()));
        // The new id is appended at the end of the album's list on the server.
        assertEquals("1,2,5,3", album("Office wear").getProductIds());
        ((RecyclerView) pickAlbum(pager).findViewById(R.id.albumlist_rv)).getChildAt(0).performClick();
        // The repeat is refused at once: its toast is read without waiting on the looper.
        assertEquals("Product Already Exists", ShadowToast.getTextOfLatestToast());

        pickAlbum(pager).findViewById(R.id.create_album_btn).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        // Creating with no name is refused with "Invalid Name" before any name is typed.
        create.findViewById(R.id.create_album_btn).performClick();
        assertEquals("Invalid Name", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.album_name_edt)).setText("Gifts");

        create.findViewById(R.id.album_products_edt).performClick();
        Intent select = nextStarted();
        SelectProductsForAlbumActivity selector = launch(SelectProductsForAlbumActivity.class, select);
        ((EditText) selector.findViewById(R.id.search_product_edt)).setText("tie");
        selector.findViewById(R.id.search_product_btn).performClick();
        RecyclerView found = selector.findViewById(R.id.product_rv);
        waitFor(() -> found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.album_product_cb).performClick();
        selector.findViewById(R.id.done_btn).performClick();
        // Robolectric records the selector's result but does not return it, so it is delivered to
        // the hub with the original intent; the products box then shows the picked id.
        shadowOf(hub).receiveResult(select, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        assertEquals("5", text(create, R.id.album_products_edt));

        create.findViewById(R.id.album_iv).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The cover file begins with the four bytes of the PNG signature.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Delivers the picked file Uri to the hub as the result of the ACTION_PICK start.
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        create.findViewById(R.id.create_album_btn).performClick();
        waitFor(() -> "Created Successfully".equals(ShadowToast.getTextOfLatestToast()));
        Album gifts = album("Gifts");
        assertEquals("5", gifts.getProductIds());
        // The cover is uploaded and its URL ends with the picked file's name; the URL is the
        // failure message.
        assertTrue(gifts.getImageUrl(), gifts.getImageUrl().contains("files/") && gifts.getImageUrl().endsWith(photo.getName()));
    }

    /** Taps the page's album button and waits for the album picker. */
    private static Dialog pickAlbum(ImagePagerFragment pager) throws Exception {
        // Keeping the dialog from before the tap lets the wait tell the new picker from an earlier
        // one; the wait also lasts until the picker's album list has a row.
        Dialog before = ShadowDialog.getLatestDialog();
        currentPage(pager).findViewById(R.id.favourite_iv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.albumlist_rv) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.albumlist_rv)).getChildCount() > 0);
        return ShadowDialog.getLatestDialog();
    }

    private static Album album(String name) {
        // Reads the albums through the app's own WebServices call rather than the screens, and
        // throws NoSuchElementException if none has that name.
        return new WebServices().getAllAlbums(0, 10).stream().filter(a -> a.getAlbumName().equals(name)).findFirst().orElseThrow();
    }
}
