package com.pellaro.digitalcatalogue;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.CustomPagerAdapter;
import com.pellaro.dclist.MultiImage;
import com.pellaro.dclist.Product;

import java.util.ArrayList;

/**
 * Full-screen product images, opened from the product pages in three ways:
 * - "IMAGELIST" (the image URLs of a product's sizes) with "SELECTEDPOS";
 * - "PRODUCTPOS" (a position in Constants.productsToDisplay) with "SELECTEDPOS": the product's image
 * and its further images (getMultiImageUrl, relative to AppProperty.IMAGEPATH);
 * - no extras: the static bitmap the page has just decoded.
 * The images are paged with CustomPagerAdapter.
 */
public class ImageFullSize extends AppCompatActivity {

    /** The picture to show when no image extras are given; set by the product page before the start. */
    public static Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_size);

        ArrayList<String> urls = new ArrayList<>();
        if (getIntent().hasExtra("IMAGELIST")) {
            urls.addAll(getIntent().getStringArrayListExtra("IMAGELIST"));
        } else if (getIntent().hasExtra("PRODUCTPOS")) {
            int position = getIntent().getIntExtra("PRODUCTPOS", 0);
            if (position < Constants.productsToDisplay.size()) {
                Product product = Constants.productsToDisplay.get(position);
                urls.add(product.getImageURL());
                String multiImages = product.getMultiImageUrl();
                if (multiImages != null) {
                    for (String image : multiImages.split(",")) {
                        if (!image.trim().isEmpty()) {
                            urls.add(AppProperty.IMAGEPATH + image.trim());
                        }
                    }
                }
            }
        }

        if (urls.isEmpty()) {
            ImageView imageView = findViewById(R.id.image_iv);
            imageView.setVisibility(ImageView.VISIBLE);
            imageView.setImageBitmap(bitmap);
            return;
        }
        ViewPager pager = findViewById(R.id.pager);
        // A touch on a picture has nothing more to open here.
        pager.setAdapter(new CustomPagerAdapter(this, toMultiImages(urls), (view, position) -> {
        }));
        pager.setCurrentItem(Math.min(getIntent().getIntExtra("SELECTEDPOS", 0), urls.size() - 1));
    }

    /** The pager's items, built from the URLs the way they are read from JSON ({"url": ...}). */
    private static ArrayList<MultiImage> toMultiImages(ArrayList<String> urls) {
        JsonArray images = new JsonArray();
        for (String url : urls) {
            JsonObject image = new JsonObject();
            image.addProperty("url", url);
            images.add(image);
        }
        return new Gson().fromJson(images, new TypeToken<ArrayList<MultiImage>>() {
        }.getType());
    }
}
