/*
 * Shows the current product list as a swipeable full-screen pager. The pager works on a copy of
 * Constants.productsToDisplay made when the view is created, so later changes to that list do not
 * change the pages. Each page loads the product image through Universal Image Loader and shows the
 * name. A tap first tells the host activity, if it implements OnFragmentInteractionListener, and
 * then asks MainActivity to open the image pager at that position. A "current / total" counter
 * follows the selected page.
 */
package com.pellaro.digitalcatalogue.slider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;

/**
 * The products of the current list as a full-screen slider, the product page's other view
 * ("change view"): one image per page with the product's name, starting at the
 * IMAGE_POSITION argument. Tapping a page opens that product's page again.
 */
public class SliderFragment extends Fragment {

    /**
     * Key of the start-page argument read in onCreateView; a missing value means page 0.
     */
    private static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";

    /** Told the image (its address) the user tapped. */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Holds the host activity only between onAttach and onDetach; it is null when the host does
     * not implement the interface.
     */
    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            // A host that does not implement the interface still gets the pager; taps then only
            // open the image pager.
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider, container, false);
        // The adapter's count and every page index refer to this snapshot, so the pages stay
        // consistent even if the shared list is replaced while the slider is shown.
        final ArrayList<Product> products = new ArrayList<>(Constants.productsToDisplay);
        final TextView counterTv = view.findViewById(R.id.slider_counter_tv);
        ViewPager pager = view.findViewById(R.id.pager);
        // The title is the selected category name, not the product name.
        MainActivity.setTitle(AppProperty.selCat);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return products.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View page, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key object, so the key and
                // the view are the same object.
                return page == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                // attachToRoot is false because the adapter adds the page itself below; ViewPager
                // expects instantiateItem to do that.
                View page = inflater.inflate(R.layout.item_slider, container, false);
                final Product product = products.get(position);
                ImageLoader.getInstance().displayImage(product.getImageURL(), (ImageView) page.findViewById(R.id.image));
                ((TextView) page.findViewById(R.id.name)).setText(product.getName());
                page.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onFragmentInteraction(Uri.parse(product.getImageURL()));
                    }
                    // The position indexes Constants.productsToDisplay, which this slider copied
                    MainActivity.mainActivity.startImagePagerActivity(position);
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the third of 5 products shows "3 / 5".
                counterTv.setText((position + 1) + " / " + products.size());
            }
        });
        // Without arguments, or without this key, the slider starts at the first product.
        int start = getArguments() == null ? 0 : getArguments().getInt(IMAGE_POSITION, 0);
        pager.setCurrentItem(start);
        // ViewPager reports onPageSelected only when the page changes, and page 0 is already
        // current, so the counter is set here as well; for start 2 of 5 it reads "3 / 5", and an
        // empty list shows nothing.
        counterTv.setText(products.isEmpty() ? "" : (start + 1) + " / " + products.size());
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps taps after detaching from calling the old host.
        mListener = null;
    }
}
