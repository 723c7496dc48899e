/*
 * Feeds a pager with full-screen image pages built from a list of MultiImage items: each page
 * inflates a layout, loads its URL through the shared ImageLoader with error placeholders and
 * caching, and may show a watermark chosen from ClientConfig.merchantPath and AppProperty buyer
 * fields. A static map keyed by position is filled in instantiateItem, emptied in destroyItem and
 * cleared by each new adapter, so getCurrentItemView reaches live pages from outside. Lifting a
 * finger on an image reports the view and position to OnImageClick.
 */
package com.pellaro.dclist;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bizmate.picasso.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    ArrayList<MultiImage> mArrymultiImages = new ArrayList<MultiImage>();
    /**
     * The image view of each page that exists now, by page position; a new adapter starts it
     * empty and a destroyed page leaves it.
     */
    public static SparseArray<ImageView> mIvList = new SparseArray<ImageView>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private OnImageClick mListner;


    public CustomPagerAdapter(Context context,ArrayList<MultiImage> mArrymultiImages, OnImageClick mListner) {
        mContext = context;
        this.mArrymultiImages = mArrymultiImages;
        this.mListner=mListner;
        // The map is static, so this drops entries left by any earlier adapter; two adapters alive
        // at once would share and overwrite the same positions.
        mIvList.clear();
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The error drawable stands in while loading, for an empty URI and on failure; RGB_565
        // stores 2 bytes per pixel instead of 4, halving bitmap memory at the cost of alpha.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of an exception.
        if (mArrymultiImages != null)
            return mArrymultiImages.size();
        return 0;
    }

    /**
     * Null when the page at pos does not exist now.
     */
    public static ImageView getCurrentItemView(int pos){
        return mIvList.get(pos);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page root itself as the key, so identity comparison
        // suffices; the cast throws ClassCastException unless that root is a LinearLayout.
        return view == ((LinearLayout) o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching so the container's layout params apply; the explicit addView
        // below is what puts the page on screen.
        View itemView = mLayoutInflater.inflate(R.layout.item_image_fullview, container, false);

        ImageView imageView = itemView.findViewById(R.id.imageView);
        TextView watermarktext = itemView.findViewById(R.id.watermark_tv);
        setWaterMark(watermarktext);
        imageLoader.displayImage(mArrymultiImages.get(position).getUrl(), imageView, options);

        mIvList.put(position, imageView);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fires once, when the finger is lifted; returning false lets the event pass on to
                // other handlers, and a swipe that the pager takes over ends in a cancel instead.
                if (event.getAction() == MotionEvent.ACTION_UP)
                    mListner.onImageClick(v,position);
                return false;
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);
        // Without this removal getCurrentItemView would keep returning the image view of a
        // destroyed page.
        mIvList.remove(position);
    }

    // Shows a merchant-specific watermark over the image
    private void setWaterMark(TextView watermarktext) {
        if (ClientConfig.merchantPath.equalsIgnoreCase("ARHAM")) {
            watermarktext.setVisibility(View.VISIBLE);
            watermarktext.bringToFront();
            try {
                // Picks the first non-empty of buyer name, company name and phone; for example an
                // empty name and company X shows X, and if all three are empty the text is left
                // unchanged.
                if (AppProperty.buyerName != null && !AppProperty.buyerName.equalsIgnoreCase("")) {
                    watermarktext.setText(AppProperty.buyerName);
                } else if (AppProperty.buyercompanyName != null && !AppProperty.buyercompanyName.equalsIgnoreCase("")) {
                    watermarktext.setText(AppProperty.buyercompanyName);
                } else if (AppProperty.buyerphone != null && !AppProperty.buyerphone.equalsIgnoreCase("")) {
                    watermarktext.setText(AppProperty.buyerphone);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Independent of the branch above; merchantPath holds one value, so at most one branch
        // runs, and with picasso neither does.
        if (ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
            watermarktext.setVisibility(View.VISIBLE);
            watermarktext.bringToFront();
            try {
                watermarktext.setText(R.string.watermark_text);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
