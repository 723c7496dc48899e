/*
 * Runs two customization flows end to end. A mug opened from its product page goes through its
 * customization screen, a photo pick and the greetings preview into the cart; the results then
 * passed back by hand make the hub show the cart. A T-shirt screen started by hand refuses to
 * preview without a photo, then goes through the key-chain preview, whose Buy now adds the line
 * and finishes with RESULT_OK. Both flows share choosePhotoAndPreview, which answers the picker
 * with the one fixed URI and checks that the preview receives it, so the cart lines can be checked
 * against that URI.
 */
package com.pellaro.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.digitalcatalogue.AppTestBase;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** M4: a customizable product goes through its customization screen and preview into the cart. */
public class CustomizationTest extends AppTestBase {

    /**
     * The content URI returned as the picker's result; the cart checks compare against its string
     * form.
     */
    private static final Uri PHOTO = Uri.parse("content://media/external/images/media/42");

    @Test
    public void mugIsCustomizedPreviewedAndPutInTheCartThenTheCartOpens() throws Exception {
        // Granted up front, so the flow runs without a permission request to answer.
        shadowOf((Application) app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity hub = login("asha", "asha123");
        ImagePagerFragment pager = openProduct(hub, "7", 0);
        pager.getView().findViewById(R.id.materialAdd).performClick();
        Intent customize = nextStarted(MugActivity.class);
        // The front template reaches the customization screen as a file path ending in
        // /files/mug-white.png.
        assertTrue(customize.getStringExtra(KeyChainActivity.CUSTOMIZATION_FRONT).endsWith("/files/mug-white.png"));

        ActivityController<MugActivity> mug = Robolectric.buildActivity(MugActivity.class, customize).setup();
        Intent preview = choosePhotoAndPreview(mug.get());
        assertEquals(GreetingsPreviewActivity.class.getName(), preview.getComponent().getClassName());
        GreetingsPreviewActivity greetings = launch(GreetingsPreviewActivity.class, preview);
        assertEquals("Photo Mug", greetings.getSupportActionBar().getTitle());
        greetings.findViewById(R.id.material_plus).performClick();
        // One tap on plus shows 2 in the quantity field, and that count becomes the cart line's
        // quantity 2.0.
        assertEquals("2", text(greetings, R.id.fabEdt));
        greetings.findViewById(R.id.materialAdd).performClick();
        // orderedCart is keyed by product id, here 7; its first line holds the quantity as text
        // and the chosen photo URI.
        Cart line = AppProperty.orderedCart.get(7).getCarts().get(0);
        assertEquals("2.0", line.getCartQty());
        assertEquals(PHOTO.toString(), line.getImages().get(0));
        greetings.findViewById(R.id.materialCart).performClick();
        // The cart button closes the preview.
        assertTrue(greetings.isFinishing());

        // Robolectric does not pass results back on its own: the preview's OK finishes the mug
        // screen, and the mug's OK makes the hub switch to the cart.
        shadowOf(mug.get()).receiveResult(preview, Activity.RESULT_OK, null);
        assertTrue(mug.get().isFinishing());
        shadowOf(hub).receiveResult(customize, Activity.RESULT_OK, null);
        waitFor(() -> shown(hub) instanceof QueryCartFragment);
    }

    @Test
    public void tShirtPreviewLaysThePhotoOverTheTemplateAndBuyNowAddsIt() throws Exception {
        openProduct(login("asha", "asha123"), "8", 0);
        // as the product page starts it for a "TShirt" layout
        Intent customize = new Intent(app, TShirtActivity.class).putExtra(KeyChainActivity.CUSTOMIZATION_FRONT, "");
        TShirtActivity tShirt = launch(TShirtActivity.class, customize);
        tShirt.findViewById(R.id.preview_btn).performClick();
        // Preview before a photo is picked only gives this toast.
        assertEquals("Please choose a photo", ShadowToast.getTextOfLatestToast());
        Intent preview = choosePhotoAndPreview(tShirt);
        assertEquals(KeyChainPreviewActivity.class.getName(), preview.getComponent().getClassName());
        KeyChainPreviewActivity keyChain = launch(KeyChainPreviewActivity.class, preview);
        assertEquals("Steel Bottle", keyChain.getSupportActionBar().getTitle());
        // The frame holds one child, the photo laid over the template.
        assertEquals(1, ((FrameLayout) keyChain.findViewById(R.id.customization_parent)).getChildCount());
        keyChain.findViewById(R.id.buy_now_btn).performClick();
        // Buy now puts the photo URI on the first cart line of product 8.
        assertEquals(PHOTO.toString(), AppProperty.orderedCart.get(8).getCarts().get(0).getImages().get(0));
        assertTrue(keyChain.isFinishing());
        // RESULT_OK tells the screen that started the preview that the product was added.
        assertEquals(Activity.RESULT_OK, shadowOf(keyChain).getResultCode());
    }

    /** Picks the photo (the picker's result) and taps Preview; returns the preview started. */
    private static Intent choosePhotoAndPreview(KeyChainActivity screen) throws Exception {
        screen.findViewById(R.id.select_photo_btn).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker's result is delivered to the screen as onActivityResult, with the fixed URI
        // as its data.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PHOTO));
        screen.findViewById(R.id.preview_btn).performClick();
        Intent preview = nextStarted();
        // The URI travels to the preview as a string extra, which the cart lines then carry.
        assertEquals(PHOTO.toString(), preview.getStringExtra(KeyChainActivity.CUSTOMIZATION_IMAGE));
        return preview;
    }
}
