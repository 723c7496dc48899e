/*
 * Exercises the media actions of a product page in the hub's image pager and the activities they
 * start: sharing, downloading pictures and attachments, full-size viewing, video, the 3D preview,
 * camera try-on and painting. A @Before step sets the merchant features, grants storage and camera
 * permissions and logs in, leaving the hub in a field. Each test opens a product page and taps a
 * control. It then takes the next started intent and, where needed, launches that activity and
 * hands its result back to the hub through the shadow. Several checks read files written under
 * Util.FILE_PATH or static fields of ImageFullSize and CustomPagerAdapter, so those values carry
 * over between steps.
 */
package com.pellaro.digitalcatalogue.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milalor.util.CommonUtils;
import com.milalor.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.CustomPagerAdapter;
import com.pellaro.dclist.MultiImage;
import com.pellaro.digitalcatalogue.CameraPreviewActivity;
import com.pellaro.digitalcatalogue.AppTestBase;
import com.pellaro.digitalcatalogue.ImageFullSize;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.activity.PaintingActivity;
import com.pellaro.digitalcatalogue.activity.ProductPreViewWebActivity;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

/** M2: sharing, downloading and viewing a product's pictures, attachment, video, 3D preview, try-on and painting. */
public class ImagePagerMediaTest extends AppTestBase {

    /**
     * Set once per test by openHub and read by the tests, their wait conditions and the helpers.
     */
    private MainActivity hub;

    /**
     * The features are set before login, so the hub starts with the 3D viewer URL and camera
     * try-on in place.
     */
    @Before
    public void openHub() throws Exception {
        // a merchant build with the 3D viewer and the camera try-on
        features("{\"threeD_url\": \"https://view3d.shop.test/?image\", \"show_camera_preview\": true}");
        // Granting both permissions up front lets downloads, sharing and try-on run without a
        // permission prompt.
        shadowOf((Application) app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        hub = login("asha", "asha123");
    }

    @Test
    public void shareSendsThePictureWithTheChosenDetailsAndDontAskAgainSharesAtOnce() throws Exception {
        View page = currentPage(openProduct(hub, "1", 0));
        page.findViewById(R.id.share_iv).performClick();
        // The share options come up as a dialog fragment tagged dialog that is added
        // asynchronously, hence the wait.
        waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        View dialog = hub.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        // Price is ticked by default; code and don't-ask-again are ticked here.
        assertTrue(((CheckBox) dialog.findViewById(R.id.share_price_cb)).isChecked());
        ((CheckBox) dialog.findViewById(R.id.share_code_cb)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.share_dont_ask_cb)).setChecked(true);
        dialog.findViewById(R.id.share_submit_btn).performClick();
        Intent send = sharedIntent();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // With code chosen, the text gains the item code line; the price reads Multiple after the
        // currency symbol for this product.
        assertEquals("Oxford Shirt\nItem Code: SH-100\nPrice: " + Util.addCurrencySymbol() + " Multiple", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared picture is a non-empty file saved under Util.FILE_PATH.
        assertTrue(new File(Util.FILE_PATH, picture.getLastPathSegment()).length() > 0);

        // After don't-ask-again, a second tap goes straight to the chooser with no dialog.
        page.findViewById(R.id.share_iv).performClick();
        assertEquals(Intent.ACTION_SEND, sharedIntent().getAction());
    }

    @Test
    public void downloadsPicturesAndAttachmentAndShowsFullSizeImages() throws Exception {
        View page = currentPage(openProduct(hub, "1", 0));
        // Counting only digit-named JPEG files before the download lets the wait below see exactly
        // the two new pictures.
        int before = jpegs();
        page.findViewById(R.id.download_iv).performClick();
        waitFor(() -> jpegs() == before + 2);

        page.findViewById(R.id.attachment_iv).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // ISO_8859_1 maps each byte to one char, so the raw PDF bytes can be matched as text.
        String pdf = new String(Files.readAllBytes(new File(Util.FILE_PATH, "oxford-size-chart.pdf").toPath()), ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("(Oxford shirt size chart)"));

        page.findViewById(R.id.image).performClick();
        Intent full = nextStarted();
        ImageFullSize images = launch(ImageFullSize.class, full);
        ViewPager pager = images.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        idle();
        // After idling, both pages have views in the pager.
        assertEquals(2, pager.getChildCount());

        // Cleared so that the check below proves the menu action set the static bitmap again.
        ImageFullSize.bitmap = null;
        // the page's picture is in the image loader's memory once shown
        waitFor(() -> CommonUtils.getCacheBitmapImage(Constants.productsToDisplay.get(0).getImageURL()) != null);
        shadowOf(hub).clickMenuItem(R.id.item_fullsize);
        nextStarted(ImageFullSize.class);
        assertNotNull(ImageFullSize.bitmap);
    }

    /** The full-size pages: each page's picture is found by its position, pages let go are let go, and a tap is one click. */
    @Test
    public void fullSizePagesFindEachPictureByPositionAndATapIsOneClick() throws Exception {
        ImageFullSize images = launch(ImageFullSize.class, new Intent(app, ImageFullSize.class));
        ViewPager pager = images.findViewById(R.id.pager);
        List<Integer> clicks = new ArrayList<>();
        // An adapter of four images, a to d, replaces the real one, with a listener that records
        // the position of each click.
        pager.setAdapter(new CustomPagerAdapter(images, new Gson().fromJson("[{url: a}, {url: b}, {url: c}, {url: d}]",
                new TypeToken<ArrayList<MultiImage>>() {
                }.getType()), (view, position) -> clicks.add(position)));
        idle();
        // Jumps straight to the last page, without smooth scrolling.
        pager.setCurrentItem(3, false);
        idle();
        // getCurrentItemView looks the picture up by position in the adapter's static list.
        ImageView picture = CustomPagerAdapter.getCurrentItemView(3);
        // The picture's page sits three page widths from the left, so the lookup returned page 3's
        // view and not a neighbour's.
        assertEquals(3 * pager.getWidth(), ((View) picture.getParent().getParent()).getLeft());
        // After the jump only two image views stay listed, so views of pages the pager dropped are
        // gone from the static list.
        assertEquals(2, CustomPagerAdapter.mIvList.size());
        long now = SystemClock.uptimeMillis();
        // A down, a move that goes nowhere and an up at the same point and time form one tap,
        // which must give exactly one click.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            picture.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        }
        assertEquals(List.of(3), clicks);
    }

    @Test
    public void videoAndThreeDPreviewOpenAndTryOnAndPaintingLeadToTheCart() throws Exception {
        ImagePagerFragment pager = openProduct(hub, "6", 0);
        View page = currentPage(pager);
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_link_layout).getVisibility());
        page.findViewById(R.id.video_link).performClick();
        Intent video = nextStarted();
        // The video link opens its URL as a view intent.
        assertEquals("https://www.youtube.com/watch?v=belt310", video.getDataString());

        assertEquals(View.VISIBLE, page.findViewById(R.id.preview_lyt).getVisibility());
        page.findViewById(R.id.preview_iv).performClick();
        Intent preview = nextStarted(ProductPreViewWebActivity.class);
        // The url extra begins with an equals sign, so when appended to the configured viewer URL
        // it becomes a query value.
        assertTrue(preview.getStringExtra("url").matches("=http.*/files/belt-brown.png"));
        WebView viewer = launch(ProductPreViewWebActivity.class, preview).findViewById(R.id.webview);
        // The viewer loads the configured 3D URL with the url extra appended unchanged.
        assertEquals("https://view3d.shop.test/?image" + preview.getStringExtra("url"), shadowOf(viewer).getLastLoadedUrl());

        shadowOf(hub).clickMenuItem(R.id.item_try_now);
        Intent tryOn = nextStarted(CameraPreviewActivity.class);
        CameraPreviewActivity camera = launch(CameraPreviewActivity.class, tryOn);
        // The try-on action adds the product to the cart under key 6.
        camera.findViewById(R.id.action_btn).performClick();
        assertTrue(AppProperty.orderedCart.containsKey(6));
        // Handing an OK result back to the hub makes it open the cart.
        shadowOf(hub).receiveResult(tryOn, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        waitFor(() -> shown(hub) instanceof QueryCartFragment);

        // Goes back to the product page, so the painting action starts from the pager.
        hub.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(hub).clickMenuItem(R.id.item_painting);
        Intent painting = nextStarted(PaintingActivity.class);
        PaintingActivity paint = launch(PaintingActivity.class, painting);
        paint.findViewById(R.id.action_btn).performClick();
        // An OK result without data also opens the cart.
        shadowOf(hub).receiveResult(painting, Activity.RESULT_OK, null);
        waitFor(() -> shown(hub) instanceof QueryCartFragment);
    }

    /**
     * On a product without attachment, after one with it: the view button says there is none;
     * full size while its picture is in neither cache opens nothing rather than the picture of the
     * product before.
     */
    @Test
    public void attachmentViewAndFullSizeOfTheNextProductShowNothingOfTheOneBefore() throws Exception {
        features("{\"show_cart_options\": false}");
        openProduct(hub, "1,2", 0);
        hub.findViewById(R.id.view_btn).performClick();
        // The first product's attachment opens as a PDF.
        assertEquals("application/pdf", nextStarted().getType());
        waitFor(() -> CommonUtils.getCacheBitmapImage(Constants.productsToDisplay.get(0).getImageURL()) != null);
        shadowOf(hub).clickMenuItem(R.id.item_fullsize);
        // Full size opens for the first product while its picture is cached.
        nextStarted(ImageFullSize.class);

        ViewPager pager = hub.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        idle();
        hub.findViewById(R.id.view_btn).performClick();
        // The second product has no attachment, so the view button shows a message instead of
        // opening anything.
        waitFor(() -> hasText(hub.getWindow().getDecorView(), "No attachment found"));
        waitFor(() -> CommonUtils.getCacheBitmapImage(Constants.productsToDisplay.get(1).getImageURL()) != null);
        // Both caches are emptied so that the second product's picture is in neither.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        shadowOf(hub).clickMenuItem(R.id.item_fullsize);
        // The first product's bitmap must not remain, and no full-size screen may start.
        assertNull(ImageFullSize.bitmap);
        assertNull(started(ImageFullSize.class));
    }

    /** Without the server, the one picture and the several pictures of a product are not reported saved. */
    @Test
    public void downloadsThatFailAreNotReportedSaved() throws Exception {
        // Starting on the second product and then moving to the first covers both download paths.
        ImagePagerFragment fragment = openProduct(hub, "1,2", 1);
        // With the server stopped, every picture download fails.
        server.stop();
        downloadShows(currentPage(fragment), "No Images found");
        ((ViewPager) hub.findViewById(R.id.pager)).setCurrentItem(0);
        idle();
        downloadShows(currentPage(fragment), "No Images found");
    }

    /** Taps the page's download button and waits for the message, then for it to go. */
    private void downloadShows(View page, String message) throws Exception {
        page.findViewById(R.id.download_iv).performClick();
        // Waiting for the message to go as well keeps the next call from matching the message
        // still on screen from this one.
        waitFor(() -> hasText(hub.getWindow().getDecorView(), message));
        waitFor(() -> !hasText(hub.getWindow().getDecorView(), message));
    }

    /** The intent the share chooser was started with, once the pictures are ready. */
    private Intent sharedIntent() throws Exception {
        // Sharing starts a chooser that wraps the send intent.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static int jpegs() {
        // Only files named all digits with .jpg are counted; listFiles returns null when the
        // directory is missing, which counts as zero.
        File[] files = new File(Util.FILE_PATH).listFiles((dir, name) -> name.matches("\\d+\\.jpg"));
        return files == null ? 0 : files.length;
    }
}
