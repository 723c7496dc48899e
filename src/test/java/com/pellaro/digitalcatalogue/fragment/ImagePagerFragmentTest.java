package com.pellaro.digitalcatalogue.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.digitalcatalogue.AppTestBase;
import com.pellaro.digitalcatalogue.ImageFullSize;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.SuggestionsActivity;

import org.junit.Test;

/** C2: the product pages that a tap on a product of the list opens (MainActivity.startImagePagerActivity). */
public class ImagePagerFragmentTest extends AppTestBase {

    @Test
    public void listTapOpensThePagesWithDetailsSizesImagesAndTheFullSizeView() throws Exception {
        MainActivity hub = login("asha", "asha123");
        features("{\"show_suggested_products\": false, \"show_watermark\": true, \"watermark_text\": \"SAMPLE\"}");
        openCategories(hub, "Shirts", "Formal Shirts");
        row(productList(hub), 1).findViewById(R.id.image).performClick();

        assertTrue(shown(hub) instanceof ImagePagerFragment);
        ViewPager pager = hub.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        View striped = page(pager, "Striped Office Shirt");
        assertEquals("SH-110", text(striped, R.id.tv_text2));
        assertEquals("Blue", text(striped, R.id.tv_text3));
        assertEquals("M,XL", text(striped, R.id.tv_text5));
        // the price of asha's price type, for a product priced alike in every size
        assertEquals("Rs.920.00 (M Size)", text(striped, R.id.tv_text6));
        assertEquals("Blue pinstripe shirt.", text(striped, R.id.tv_description));
        assertEquals("SAMPLE", text(striped, R.id.watermark_tv));
        assertEquals(View.VISIBLE, striped.findViewById(R.id.watermark_tv).getVisibility());
        assertEquals("Fit Regular", tableRows(striped.findViewById(R.id.tableAdditionalDetails)));
        RecyclerView sizes = striped.findViewById(R.id.multiple_product_rv);
        assertEquals(2, sizes.getAdapter().getItemCount());

        // swipe back to the first product: its second picture in the thumbnails and the main image
        pager.setCurrentItem(0);
        idle();
        View oxford = page(pager, "Oxford Shirt");
        assertEquals("Fit Slim, Wash Machine wash", tableRows(oxford.findViewById(R.id.tableAdditionalDetails)));
        RecyclerView thumbs = oxford.findViewById(R.id.product_multi_image_rv);
        layout(thumbs);
        assertEquals(2, thumbs.getAdapter().getItemCount());
        thumbs.findViewHolderForAdapterPosition(1).itemView.performClick();
        ImageView image = oxford.findViewById(R.id.image);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(image).contains("/files/shirt-white-back.png"));

        // the page's image opens its pictures full size (M2)
        image.performClick();
        Intent fullSize = nextStarted(ImageFullSize.class);
        ImageFullSize full = launch(ImageFullSize.class, fullSize);
        ViewPager pictures = full.findViewById(R.id.pager);
        assertEquals(2, pictures.getAdapter().getCount());
    }

    /**
     * With suggested products on, a page lists the products its product suggests; a tap on one
     * opens it with its own suggestions (C4), and coming back from there with something added
     * opens the cart.
     */
    @Test
    public void suggestedProductsOnThePageOpenTheSuggestionsScreenThenTheCart() throws Exception {
        MainActivity hub = login("asha", "asha123");
        features("{\"show_suggested_products\": false}");
        openCategories(hub, "Shirts", "Formal Shirts");
        row(productList(hub), 0).findViewById(R.id.image).performClick();
        features("{\"show_suggested_products\": true}");
        // the hub opens a list's products on the suggestions screen while suggestions are on, so
        // they are turned on with the pager open, which draws its pages again
        ((ImagePagerFragment) shown(hub)).refreshAdapter();
        idle();
        View oxford = page(hub.findViewById(R.id.pager), "Oxford Shirt");
        assertEquals(View.VISIBLE, oxford.findViewById(R.id.suggested_products_layout).getVisibility());
        RecyclerView suggested = oxford.findViewById(R.id.suggested_product_rv);
        layout(suggested);
        assertEquals(2, suggested.getAdapter().getItemCount());

        // the tie's own suggestions are fetched, then it opens on the suggestions screen
        row(suggested, 0).findViewById(R.id.image).performClick();
        Intent intent = nextStarted(SuggestionsActivity.class);
        SuggestionsActivity suggestions = launch(SuggestionsActivity.class, intent);
        shadowOf(suggestions).setCallingActivity(hub.getComponentName());
        ViewPager pages = suggestions.findViewById(R.id.pager);
        assertEquals(2, pages.getAdapter().getCount());
        View tie = page(pages, R.id.suggestion_name_tv, "Silk Tie");
        assertEquals("Rs. 560.00", text(tie, R.id.suggestion_price_tv));
        assertTrue(text(page(pages, R.id.suggestion_name_tv, "Oxford Shirt"), R.id.suggestion_code_tv).equals("SH-100"));
        // the tie is sold from 2, in steps of 2
        tie.findViewById(R.id.suggestion_add_btn).performClick();
        assertEquals("In cart: 2", text(tie, R.id.suggestion_qty_tv));

        suggestions.onBackPressed();
        assertTrue(suggestions.isFinishing());
        shadowOf(hub).receiveResult(intent, Activity.RESULT_OK, shadowOf(suggestions).getResultIntent());
        assertTrue(shown(hub) instanceof QueryCartFragment);
    }
}
