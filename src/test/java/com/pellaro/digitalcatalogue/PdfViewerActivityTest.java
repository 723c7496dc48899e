/*
 * Tests the document flow: the file list downloads a shared PDF and stores it encrypted with an
 * "en" prefix, the viewer writes a decrypted "de" copy while it is open and deletes that copy on
 * stop, and the description menu, with its search, is offered only for the FRIENDS merchant path
 * when a description is given.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.milalor.util.Util;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.fragment.FileListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

/** M3: a shared document is downloaded encrypted, decrypted for the viewer, and its description shown for FRIENDS. */
public class PdfViewerActivityTest extends AppTestBase {

    @Test
    public void fileListOpensTheDecryptedDocument() throws Exception {
        MainActivity hub = login("asha", "asha123");
        tapDrawer(hub, R.id.filelist);
        waitFor(() -> shown(hub) instanceof FileListFragment);
        ListView files = shown(hub).getView().findViewById(R.id.list_view);
        // The fragment's list fills once the server's file list arrives, holding one document.
        waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1);
        files.performItemClick(null, 0, 0);
        Intent open = nextStarted();
        assertEquals("price-list-2024.pdf", open.getStringExtra("path"));
        assertEquals("All products with their list prices", open.getStringExtra("description"));
        // Read as ISO-8859-1 so that each byte maps to one char; the encrypted copy must not
        // contain the PDF signature.
        String stored = new String(Files.readAllBytes(new File(Util.FILE_PATH_ENCRYPT, "enprice-list-2024.pdf").toPath()), ISO_8859_1);
        assertFalse(stored.contains("%PDF"));

        // setup takes the viewer through create, start and resume, by which point the decrypted
        // copy read below exists.
        ActivityController<PdfViewerActivity> viewer = Robolectric.buildActivity(PdfViewerActivity.class, open).setup();
        File decrypted = new File(Util.FILE_PATH_ENCRYPT, "deprice-list-2024.pdf");
        String pdf = new String(Files.readAllBytes(decrypted.toPath()), ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("(Price list 2024)") && pdf.contains("(SH-100-M  Oxford Shirt"));
        assertEquals("Price list 2024", viewer.get().getSupportActionBar().getTitle());
        // Without the FRIENDS path the description item stays hidden even though a description was
        // passed.
        assertFalse(shadowOf(viewer.get()).getOptionsMenu().findItem(R.id.item_description).isVisible());
        viewer.pause().stop();
        // Pausing and stopping the viewer removes the decrypted copy.
        assertFalse(decrypted.exists());
    }

    @Test
    public void descriptionIsOfferedOnlyForFriendsWithADescription() {
        ClientConfig.merchantPath = "FRIENDS";
        Intent open = new Intent().putExtra("path", "price-list-2024.pdf").putExtra("title", "Price list")
                .putExtra("description", "<b>Prices</b> in rupees; prices include GST");
        PdfViewerActivity viewer = launch(PdfViewerActivity.class, open);
        assertTrue(shadowOf(viewer).getOptionsMenu().findItem(R.id.item_description).isVisible());
        shadowOf(viewer).clickMenuItem(R.id.item_description);
        Dialog description = ShadowDialog.getLatestDialog();
        TextView text = description.findViewById(R.id.description_tv);
        // HTML tags in the description are dropped for display, leaving plain text.
        assertEquals("Prices in rupees; prices include GST", text.getText().toString());
        EditText search = description.findViewById(R.id.description_search_edt);
        search.setText("prices");
        // The search runs on the IME search action; "prices" counts 2 matches, "Prices" and
        // "prices", so the match ignores case.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("2 matches", text(description, R.id.description_search_msg_tv));

        open.putExtra("description", "");
        viewer = launch(PdfViewerActivity.class, open);
        // An empty description hides the item even for FRIENDS.
        assertFalse(shadowOf(viewer).getOptionsMenu().findItem(R.id.item_description).isVisible());
    }
}
