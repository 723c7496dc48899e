/*
 * Binds the product catalogue grid. It is a RecyclerView adapter that draws each product from the
 * shared Constants.productsToDisplay list in one of four holder layouts. The layout is chosen by
 * the stored "ImageGridDefaultLayoutt" preference, which getItemViewType and onBindViewHolder both
 * read. Binding reads global state in AppProperty, ClientConfig, the app features and the ordered
 * cart to decide which price, stock, seller, quantity and image views to show, and it writes slab
 * prices back into the shared products. Most taps are forwarded, with the tapped view and the row
 * position, to the RecyclerListner given to the constructor. The add and remove buttons of the
 * quote stock mode change the cart directly. A static reference to the newest adapter lets
 * selectedCount report the multi-select state, which addSelection, removeSelection and removeAll
 * keep in the product flags and in the adapter's own id list.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.nfc.NfcAdapter;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milalor.util.AdditionalDetails;
import com.milalor.util.CircleButton;
import com.milalor.util.CommonUtils;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.PriceSlab;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.StockColorSizeAdapter;
import com.pellaro.digitalcatalogue.base.CartParams;
import com.pellaro.listner.RecyclerListner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

// The nested view holders bind their views with ButterKnife and apply the app font
// to their layouts.
public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row count comes from this list through getItemCount, but every bind reads
     * Constants.productsToDisplay at the same position. The two lists must therefore hold the same
     * products in the same order. If mValues is longer, the adapter asks for positions that
     * productsToDisplay does not have.
     */
    private final List<Product> mValues;
    /**
     * Used only for two things: displayMessage after a quote-mode removal, and setFont on each
     * holder's layout subtree in the holder constructors.
     */
    private final WebServices mWs = new WebServices();
    /**
     * Receives every forwarded tap as OnClickItem(view, position). No call site checks it for
     * null, so the constructor must be given a real listener before any row can be tapped.
     */
    private  RecyclerListner mRecyclerListner;
    /**
     * Shared Universal Image Loader singleton. It must be initialised with a configuration before
     * the first bind, because displayImage and loadImage are called on it for every row that shows
     * an image.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built once in the constructor and reused for every main image and for every extra image that
     * is warmed into the caches.
     */
    private final DisplayImageOptions options;
    /**
     * Points at the most recently constructed adapter, so the static selectedCount reports the
     * selection of that instance only. It stays null, and the count stays 0, until an adapter has
     * been built.
     */
    private  static  MyItemRecyclerViewAdapter mItemAdapter;
    /**
     * 0 lets the cart controls show. Any other value, including the 1 forced for a restricted
     * category, hides the single-size add row and the out-of-stock overlay in layouts 1 and 2. In
     * the horizontal grid it also hides the stock badge, the rebate row and both price blocks.
     */
    private int mStoreOption=0;
    /**
     * Null when the device has no NFC hardware. The NFC row of a layout-1 or layout-4 card is
     * shown only when this is non-null and the user and feature checks also pass.
     */
    private NfcAdapter mNfcAdapter;
    /**
     * Ids of products chosen in multi-select mode, in the order they were added. The list size is
     * the selection count, and getSelectedIds hands out this same list object rather than a copy.
     */
    private ArrayList<Integer> mSelectedProductIds = new ArrayList<Integer>();
    private int lastPosition = -1;
    private int selectedProductId=0;
    private boolean showQuantityControls=false;
    /**
     * An HTML suffix passed through Html.fromHtml after a value taken from the first variant, when
     * the product has more than one variant. It is used for colours, sizes, barcodes, item codes,
     * minimum quantities, rebates, MRP and additional fields.
     */
    private String more = Util.getHtmlMoreTag();

    /**
     * Registers itself as the static instance and reads the store option and the device NFC
     * adapter through the application context. It also builds the image options. The items list is
     * kept only for the row count.
     */
    public MyItemRecyclerViewAdapter(List<Product> items, RecyclerListner recyclerListner) {
        mItemAdapter = this;
        mRecyclerListner = recyclerListner;
        mStoreOption = PreferenceManager.getIntPreference(UILApplication.getAppContext(), "selected_store");
        mNfcAdapter = NfcAdapter.getDefaultAdapter(UILApplication.getAppContext());
        mValues = items;
        // Every load state (loading, empty URI and failure) shows ic_error as the placeholder.
        // Decoded images are cached in memory and on disk, honour EXIF orientation and fade in
        // over 300 ms. They use RGB_565, which takes 2 bytes per pixel instead of the 4 of
        // ARGB_8888 and has no alpha channel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // This value is only a starting point. While a category is selected, onBindViewHolder
        // recomputes mStoreOption for every row it binds, so the constructor's result matters
        // mainly when no category is selected.
        mStoreOption = PreferenceManager.getIntPreference(UILApplication.getAppContext(), "selected_store");

        // categories with a restricted cart always use store option 1
        if(!AppProperty.selCat.equalsIgnoreCase("") && Util.isCartRestricted(AppProperty.selCat)){
            mStoreOption = 1;
        }
    }



    /**
     * Static so that callers without the adapter instance can ask for the selection size. It
     * returns 0 when no adapter has been constructed yet.
     */
    public static int selectedCount() {
        int selCount=0;
        if(mItemAdapter!=null){
           selCount =  mItemAdapter.getSelectedCount();
        }
        return  selCount;

    }

    /**
     * Clears the id list first, then walks the whole display list and unflags every selected
     * product. Only rows whose flag actually changed get notifyItemChanged, so a list with no
     * selected products causes no redraw at all.
     */
    public void removeSelection(){
        mSelectedProductIds.clear();
        for(int i= 0; i<Constants.productsToDisplay.size(); i++ ){
            Product product = Constants.productsToDisplay.get(i);
            if(product.isSelected()) {
                product.setSelected(false);
                Constants.productsToDisplay.set(i, product);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Changes the selection state of the product at position. A product whose id is not yet listed
     * gets its id appended and its flag set. For a listed id, keepSelected decides whether the
     * product stays flagged (true) or is unflagged (false). The changed product is written back to
     * its slot in productsToDisplay before any redraw.
     */
    public void addSelection(int position, boolean keepSelected){
        Product product = Constants.productsToDisplay.get(position);
        if(mSelectedProductIds.contains(product.getProductId())) {
            if(keepSelected) {
                mSelectedProductIds.remove(product.getProductId());
                mSelectedProductIds.add(product.getProductId());
                product.setSelected(true);
            }else{
                mSelectedProductIds.remove(product.getProductId());
                product.setSelected(false);
            }
            Constants.productsToDisplay.set(position, product);

        }else {
            mSelectedProductIds.add(product.getProductId());
            product.setSelected(true);
            Constants.productsToDisplay.set(position, product);
        }

       // Once the count is 0, multi-select mode ends. The remaining flags are cleared, every row
       // redraws, and both fragments get their MULTILISTMODE set to false and their default menus
       // shown again. Without this, the fragments would stay in multi-select mode with nothing
       // selected.
       if(getSelectedCount()==0){
            removeSelection();
            this.notifyDataSetChanged();
           ProductViewPagerFragment.MULTILISTMODE=false;
           ImageSearchGridFragment.MULTILISTMODE=false;
           ProductViewPagerFragment.hideDefaultMenu(false);
           ImageSearchGridFragment.hideDefaultMenu(false);
        }else{
            // While products are still selected, only the changed row is redrawn, which is enough
            // to show or hide its checkbox.
            notifyItemChanged(position);
        }
    }

    /**
     * Unflags every selected product and redraws the whole list. Unlike removeSelection it leaves
     * the id list as it is, so getSelectedCount keeps its value after this call.
     */
    public void removeAll(){
        for(int i= 0; i<Constants.productsToDisplay.size(); i++ ){
            Product product = Constants.productsToDisplay.get(i);
            if(Constants.productsToDisplay.get(i).isSelected()) {
                product.setSelected(false);
                Constants.productsToDisplay.set(i, product);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Counts the ids in mSelectedProductIds, not the flags in productsToDisplay. The two can
     * differ after removeAll.
     */
    public int getSelectedCount(){
        return  mSelectedProductIds.size();
    }

    /**
     * Returns the live list, not a copy. Any change a caller makes to it changes the adapter's
     * selection count and what selectedCount reports.
     */
    public ArrayList<Integer> getSelectedIds(){
        return  mSelectedProductIds;
    }


    /**
     * Fills one row. The product comes from Constants.productsToDisplay, not from mValues. The
     * switch branch matches the holder class that getItemViewType chose from the same preference,
     * and the casts rely on that match. Every listener set here captures position, so a tap
     * reports the position of the bind that set that listener.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Declared final because the listeners below capture it. Listeners that each bind sets
        // again follow the holder's latest product. Those set only under a condition, such as the
        // header and slab buttons, keep the product of the bind that last set them.
        final Product product = Constants.productsToDisplay.get(position);

        // mStoreOption is an adapter-wide field. It is recomputed for each row only while a
        // category is selected: a restricted selected category forces 1, and otherwise the stored
        // preference is read again. With no category selected, the value from the constructor or
        // the last bind stays in force.
        if (!AppProperty.selCat.equalsIgnoreCase("")) {
            if (Util.isCartRestricted(AppProperty.selCat)) {
                mStoreOption = 1;
            } else {
                mStoreOption = PreferenceManager.getIntPreference(UILApplication.getAppContext(), "selected_store");
            }
        }
        // A null slot in productsToDisplay skips all binding, so the recycled holder keeps showing
        // whatever it showed before.
        if (product != null) {

            // Layout chosen by the stored grid preference: 1 and 4 use ViewHolder1, 2 ViewHolder2, 3 ViewHolder3, 5 ViewHolder5
            switch (PreferenceManager.getIntPreference(UILApplication.getAppContext(), "ImageGridDefaultLayoutt")) {
                // Layouts 1 and 4 share ViewHolder1 and this whole branch. The few places where
                // they differ test the preference again, such as the single-size row just below
                // and the caption hiding near the end.
                case 1:
                case 4: {
                    // The one-tap add row shows only when the store option is 0, cart options are
                    // on and the product's own category is not restricted. Otherwise layout 1
                    // keeps the row's space with INVISIBLE, except for one merchant path that
                    // collapses it with GONE. Layout 4 collapses it too.
                    if (mStoreOption == 0 && UILApplication.getAppFeatures().isShow_cart_options() && !Util.isCartRestricted(product.getCategory())) {
                        ((ViewHolder1) holder).singleSizeLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (PreferenceManager.getIntPreference(UILApplication.getAppContext(), "ImageGridDefaultLayoutt") == 1) {
                            if(ClientConfig.merchantPath.equalsIgnoreCase("friends")){
                                ((ViewHolder1) holder).singleSizeLayout.setVisibility(View.GONE);
                            }else {
                                ((ViewHolder1) holder).singleSizeLayout.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            ((ViewHolder1) holder).singleSizeLayout.setVisibility(View.GONE);
                        }
                    }
                    // The checkbox mirrors the product's selected flag, which addSelection,
                    // removeSelection and removeAll maintain.
                    if (!product.isSelected()) {
                        ((ViewHolder1) holder).checkbox.setVisibility(View.GONE);
                    } else {
                        ((ViewHolder1) holder).checkbox.setVisibility(View.VISIBLE);
                    }
                    // Trial and subscription controls apply only to one merchant path while the
                    // selected department is "Purchase". In every other case the trial button and
                    // the expiry date are hidden.
                    if (ClientConfig.merchantPath.equalsIgnoreCase("friends") && AppProperty.selDepartment.equalsIgnoreCase("Purchase")) {
                        // getShowTryNow picks the trial button state. 0 offers a trial, 1 shows a
                        // disabled "Active" and 2 shows a disabled "Expired". Any other value
                        // hides the button.
                        if (product.getShowTryNow() == 0) {

                            // The trial length comes from the "Free Trial Days" additional detail.
                            // "7" gives "Try Now for 7 Days" and shows the button. An empty value,
                            // or a number of 0 or less, hides it.
                            String freeTrialDays = Util.hasAdditionalDetails(product.getAdditionalDetails(), "Free Trial Days");
                            if (!TextUtils.isEmpty(freeTrialDays) && Integer.parseInt(freeTrialDays) > 0) {
                                ((ViewHolder1) holder).mFreeTrial.setText(String.format("Try Now for %s Days", freeTrialDays));
                                ((ViewHolder1) holder).mFreeTrial.setVisibility(View.VISIBLE);
                            } else {
                                ((ViewHolder1) holder).mFreeTrial.setText("Try Now");
                                ((ViewHolder1) holder).mFreeTrial.setVisibility(View.GONE);
                            }
                            ((ViewHolder1) holder).mFreeTrial.setEnabled(true);
                        } else if (product.getShowTryNow() == 1) {
                            ((ViewHolder1) holder).mFreeTrial.setText("Active");
                            ((ViewHolder1) holder).mFreeTrial.setEnabled(false);
                            ((ViewHolder1) holder).mFreeTrial.setVisibility(View.VISIBLE);
                        } else if (product.getShowTryNow() == 2) {
                            ((ViewHolder1) holder).mFreeTrial.setText("Expired");
                            ((ViewHolder1) holder).mFreeTrial.setEnabled(false);
                            ((ViewHolder1) holder).mFreeTrial.setVisibility(View.VISIBLE);

                        } else {
                            ((ViewHolder1) holder).mFreeTrial.setVisibility(View.GONE);
                        }
                        // A purchase type of 1 whose trial is offered or active hides both the
                        // trial button and the add row. Any other combination relabels the add
                        // button from the "Subscription Days" detail without forced capitals, so
                        // "30" reads "Subscribe for 30 Days".
                        if (product.getTypeofpurchase() == 1 && (product.getShowTryNow() == 0 || product.getShowTryNow() == 1)) {
                            ((ViewHolder1) holder).mFreeTrial.setVisibility(View.GONE);
                            ((ViewHolder1) holder).singleSizeLayout.setVisibility(View.GONE);
                        } else {
                            String subscriptionDays = Util.hasAdditionalDetails(product.getAdditionalDetails(), "Subscription Days");
                            ((ViewHolder1) holder).mAddButtonDirectSingle.setText(String.format("Subscribe for %s Days", subscriptionDays));
                            ((ViewHolder1) holder).mAddButtonDirectSingle.setAllCaps(false);
                        }

                        // A non-empty expiry date is shown after the expire_on label, formatted
                        // through Util.getDateFromDateTime. An empty one hides the line.
                        if (!product.getExpireDate().isEmpty()) {
                            ((ViewHolder1) holder).mExpireDate.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).mExpireDate.setText(String.format("%s %s", UILApplication.getAppContext().getString(R.string.expire_on), Util.getDateFromDateTime(product.getExpireDate())));
                        } else {
                            ((ViewHolder1) holder).mExpireDate.setVisibility(View.GONE);
                        }
                    } else {
                        ((ViewHolder1) holder).mExpireDate.setVisibility(View.GONE);
                        ((ViewHolder1) holder).mFreeTrial.setVisibility(View.GONE);
                    }

                    // The weight spinner appears only when the product has a "Weights" field and
                    // Util returns at least one weight. For every buyer role except "Customer" the
                    // returned list is reversed in place. Index 0, the default selection, is then
                    // the last weight in Util's order.
                    List<String> weightList = Util.getProductWeightData(product);
                    if (Util.hasProductAdditionalField(product, "Weights") && weightList.size() > 0) {
                        if (!AppProperty.buyerRole.equalsIgnoreCase("Customer")) {
                            Collections.reverse(weightList);
                        }
                        ((ViewHolder1) holder).mWeightSpinnerLayout.setVisibility(View.VISIBLE);
                        // A new ArrayAdapter is built on every bind so that the spinner lists this
                        // product's weights and not those of the product the holder showed before.
                        ArrayAdapter<String> weightAdapter = new ArrayAdapter<String>(UILApplication.getAppContext(),
                                R.layout.spinner_item_white, weightList);
                        ((ViewHolder1) holder).mWeightSpinner.setAdapter(weightAdapter);
                        // The spinner selects the weight already in the cart: the first cart
                        // line's weight is compared, ignoring case, with each entry, and a later
                        // equal entry wins over an earlier one. A product that is not in the cart,
                        // and any exception such as an empty line list, falls back to index 0.
                        // This must run before the price text is built, because
                        // showSizeUnitWithPriceWeight reads the spinner's selected item.
                        try {
                            if (AppProperty.orderedCart.get(product.getProductId()) != null) {
                                String weight = AppProperty.orderedCart.get(product.getProductId()).getCarts().get(0).getWeight();
                                for (int i = 0; i < weightList.size(); i++) {
                                    String listItem = weightList.get(i);
                                    if (listItem.equalsIgnoreCase(weight)) {
                                        ((ViewHolder1) holder).mWeightSpinner.setSelection(i);
                                    }
                                }
                            } else {
                                ((ViewHolder1) holder).mWeightSpinner.setSelection(0);
                            }
                        } catch (Exception e) {
                            ((ViewHolder1) holder).mWeightSpinner.setSelection(0);
                        }


                    } else {
                        weightList.clear();
                        ((ViewHolder1) holder).mWeightSpinnerLayout.setVisibility(View.GONE);
                    }
                    // Stock colouring, the per-variant stock strip and the out-of-stock overlay
                    // all need the stock module login. Without it, only the overlay is touched,
                    // and it is hidden.
                    if (ClientConfig.enablestockModuleLogin) {
                        // Starts at 0. A stock of 0 or less counts as out of stock in the overlay
                        // test below, so a product whose stock cannot be read there looks sold
                        // out.
                        double stock = 0;
                        try {
                            // Calling get(0) on an empty variant list throws into the catch below.
                            // That skips the colouring and the stock strip for this row, and stock
                            // stays 0.
                            if (product.getProductDataList() != null && product.getProductDataList().get(0) != null) {
                                stock = product.getTotalAvailableStock();
                            }
                            // The buyer's stock visibility is stored as a string and must equal
                            // "true", ignoring case, for any of the stock styling below to apply.
                            if (AppProperty.buyerStockVisibility.equalsIgnoreCase("true")) {
                                if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
                                    // Thumbnail mode shows the stock level through the colours of
                                    // the cart buttons instead of a number. setStockColor picks
                                    // those colours from the stock value and the merchant path.
                                    setStockColor(stock,
                                            ((ViewHolder1) holder).moreInfo,
                                            ((ViewHolder1) holder).mAddButtonDirectSingle,
                                            ((ViewHolder1) holder).multi,
                                            ((ViewHolder1) holder).add,
                                            ((ViewHolder1) holder).sub,
                                            ((ViewHolder1) holder).mChangeQuantityLyt);

                                }


                                // The stock strip lists each variant's stock in a horizontal
                                // RecyclerView. It needs the summary feature and a non-empty
                                // summary field setting. Otherwise the strip is hidden.
                                if (UILApplication.getAppFeatures().isShow_stock_summary_on_grid() && !UILApplication.getAppFeatures().getStock_summary_field().isEmpty()) {

                                    ((ViewHolder1) holder).mStockColorSizeLayout.setVisibility(View.VISIBLE);

                                    // Scroll arrows appear only for more than 5 variants. With 6
                                    // variants both arrows show, and with 5 neither does.
                                    if (product.getProductDataList().size() > 5) {
                                        ((ViewHolder1) holder).mStockLeftScrollIv.setVisibility(View.VISIBLE);
                                        ((ViewHolder1) holder).mStockRightScrollIv.setVisibility(View.VISIBLE);
                                    } else {
                                        ((ViewHolder1) holder).mStockLeftScrollIv.setVisibility(View.GONE);
                                        ((ViewHolder1) holder).mStockRightScrollIv.setVisibility(View.GONE);
                                    }

                                    ((ViewHolder1) holder).mStockLeftScrollIv.setOnClickListener(new View.OnClickListener() {
                                        // The left arrow smoothly scrolls the strip back to its
                                        // first entry.
                                        @Override
                                        public void onClick(View view) {
                                            ((ViewHolder1) holder).mStockColorSizeRv.smoothScrollToPosition(0);
                                        }
                                    });

                                    ((ViewHolder1) holder).mStockRightScrollIv.setOnClickListener(new View.OnClickListener() {
                                        // The right arrow scrolls towards the end by asking for
                                        // the position equal to the variant count.
                                        @Override
                                        public void onClick(View view) {
                                            ((ViewHolder1) holder).mStockColorSizeRv.smoothScrollToPosition(product.getProductDataList().size());
                                        }
                                    });

                                    ((ViewHolder1) holder).mUpdateProductIb.setOnClickListener(new View.OnClickListener() {
                                        // The update-product button forwards its tap to the
                                        // listener like the other controls. It gets its listener
                                        // only in this stock-strip branch.
                                        @Override
                                        public void onClick(View view) {
                                            mRecyclerListner.OnClickItem(view, position);
                                        }
                                    });


                                    // A fresh horizontal layout manager and a fresh
                                    // StockColorSizeAdapter are created on every bind. A recycled
                                    // holder's nested RecyclerView therefore always lists the
                                    // variants of the product being bound.
                                    LinearLayoutManager horizontalLayoutManager
                                            = new LinearLayoutManager(UILApplication.getAppContext());
                                    horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    ((ViewHolder1) holder).mStockColorSizeRv.setLayoutManager(horizontalLayoutManager);
                                    ((ViewHolder1) holder).mStockColorSizeRv.setHasFixedSize(true);


                                    StockColorSizeAdapter stockColorSizeAdapter = new StockColorSizeAdapter(UILApplication.getAppContext(), product.getProductDataList());
                                    ((ViewHolder1) holder).mStockColorSizeRv.setAdapter(stockColorSizeAdapter);
                                } else {
                                    ((ViewHolder1) holder).mStockColorSizeLayout.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            // Failures in the stock block are only printed, so a product with odd
                            // stock data still gets the rest of its card bound.
                            e.printStackTrace();
                        }
                        // The overlay marks a product as out of stock only when it has exactly one
                        // variant and its stock is at or below 0. It also needs the overlap
                        // feature and store option 0. A product with several variants does not get
                        // the overlay here, whatever its total.
                        if (stock <= 0 && product.getProductDataList().size() == 1) {
                            if (UILApplication.getAppFeatures().isShow_outofstock_overlap_text()) {
                                ((ViewHolder1) holder).mOutOffStockTv.setText(UILApplication.getAppContext().getString(R.string.out_of_stock));
                                if (mStoreOption != 0) {
                                    ((ViewHolder1) holder).mOutOffStockTv.setVisibility(View.GONE);
                                } else {
                                    ((ViewHolder1) holder).mOutOffStockTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ((ViewHolder1) holder).mOutOffStockTv.setVisibility(View.GONE);
                            }

                        } else {
                            ((ViewHolder1) holder).mOutOffStockTv.setVisibility(View.GONE);
                        }
                    } else {
                        ((ViewHolder1) holder).mOutOffStockTv.setVisibility(View.GONE);
                    }

                    //Price Slab
                    if (UILApplication.getAppFeatures().isShow_price_slab() && product.getProductDataList() != null && product.getProductDataList().get(0).getPriceSlabList() != null && product.getProductDataList().get(0).getPriceSlabList().size() > 0 && product.getProductDataList().get(0) != null) {
                        ((ViewHolder1) holder).mPriceSlabLyt.setVisibility(View.VISIBLE);

                        ((ViewHolder1) holder).mPriceSlabIb.setOnClickListener(new View.OnClickListener() {
                            // The slab button forwards its tap to the listener. It gets a listener
                            // only when the first variant has at least one price slab.
                            @Override
                            public void onClick(View view) {
                                mRecyclerListner.OnClickItem(view, position);
                            }
                        });
                    }


                    // The description icon appears only for single-variant products with the
                    // description-on-grid feature.
                    if (UILApplication.getAppFeatures().isDescription_on_grid() && product.getProductDataList().size() == 1) {
                        ((ViewHolder1) holder).mDescriptionInfo.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder1) holder).mDescriptionInfo.setVisibility(View.GONE);
                    }

                    // The NFC row needs an admin user, NFC hardware (mNfcAdapter non-null) and the
                    // NFC-scan feature, all at once.
                    if (Util.isAdmin() && mNfcAdapter != null && UILApplication.getAppFeatures().isShow_nfc_scan())
                        ((ViewHolder1) holder).nfc_lyt.setVisibility(View.VISIBLE);
                    else ((ViewHolder1) holder).nfc_lyt.setVisibility(View.GONE);

                    // A numeric stock badge needs three things: the buyer may see stock, the
                    // stock-on-grid feature is on, and stock is shown as "qty". It also needs the
                    // stock module login. Any other combination hides the badge.
                    if (AppProperty.buyerStockVisibility.equalsIgnoreCase("true") && UILApplication.getAppFeatures().isShow_stock_on_grid() && AppProperty.showStockIn.equalsIgnoreCase("qty")) {
                        if (ClientConfig.enablestockModuleLogin) {
                            double stock = product.getTotalAvailableStock();
                            // In thumbnail mode the stock is already shown by the button colours,
                            // so the badge is hidden. Its text is still set below.
                            if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {

                                ((ViewHolder1) holder).mStockLyt.setVisibility(View.GONE);
                            } else {
                                // A green border for positive stock and a red one otherwise. This
                                // applies only with the positive-stock-colour feature on the
                                // horizontal grid. Otherwise the badge keeps the background it
                                // already had.
                                if (UILApplication.getAppFeatures().isShow_positive_stock_in_color() && UILApplication.getAppFeatures().isShow_horizontal_grid_item()) {
                                    if (stock > 0) {
                                        ((ViewHolder1) holder).mStockLyt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                                    } else {
                                        ((ViewHolder1) holder).mStockLyt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
                                    }
                                }
                                ((ViewHolder1) holder).mStockLyt.setVisibility(View.VISIBLE);
                            }

                            try {
                                // Below-warning mode shows the stock text only when the stock is
                                // at or under the first variant's warning limit. With a limit of
                                // 10, a stock of 7 shows it and a stock of 15 hides the badge.
                                if (product.isShowStockOnlyBelowWarning()) {
                                    if (stock <= product.getProductDataList().get(0).getStockLimitWarning()) {
                                        if (UILApplication.getAppFeatures().isShow_positive_stock_in_color() && UILApplication.getAppFeatures().isShow_horizontal_grid_item()) {
                                            if (stock > 0) {
                                                ((ViewHolder1) holder).mStockLyt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                                            } else {
                                                ((ViewHolder1) holder).mStockLyt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
                                            }

                                        }
                                        ((ViewHolder1) holder).mStockTv.setVisibility(View.VISIBLE);
                                    } else {
                                        ((ViewHolder1) holder).mStockLyt.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (UILApplication.getAppFeatures().isShow_positive_stock_in_color() && UILApplication.getAppFeatures().isShow_horizontal_grid_item()) {
                                        if (stock > 0) {
                                            ((ViewHolder1) holder).mStockLyt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                                        } else {
                                            ((ViewHolder1) holder).mStockLyt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
                                        }
                                    }
                                    ((ViewHolder1) holder).mStockLyt.setVisibility(View.VISIBLE);
                                }
                                ((ViewHolder1) holder).mStockTv.setText(Util.mergeStockWithUnit(product));
                            } catch (Exception e) {
                                ((ViewHolder1) holder).mStockLyt.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                        } else ((ViewHolder1) holder).mStockLyt.setVisibility(View.GONE);


                    } else ((ViewHolder1) holder).mStockLyt.setVisibility(View.GONE);

                    // The minimum quantity comes from the first variant's "MinQty" detail when
                    // size-level minimums are on and that detail is set, with the more tag when
                    // there are several variants. Otherwise the product-level minimum quantity is
                    // shown.
                    if (UILApplication.getAppFeatures().isShow_minimum_quantity_on_grid()) {
                        if (UILApplication.getAppFeatures().isMinQuantityFromSizeLevel()
                                && !Util.hasAdditionalDetails(product.getProductDataList().get(0).getAdditionalDetails(), "MinQty").isEmpty()) {
                            if (product.getProductDataList().size() > 1) {
                                ((ViewHolder1) holder).mMinimumQtyTv.setText(Html.fromHtml(String.format("%s %s", Util.hasAdditionalDetails(product.getProductDataList().get(0).getAdditionalDetails(), "MinQty"),
                                        more)));
                            } else
                                ((ViewHolder1) holder).mMinimumQtyTv.setText(Util.hasAdditionalDetails(product.getProductDataList().get(0).getAdditionalDetails(), "MinQty"));
                        } else {
                            ((ViewHolder1) holder).mMinimumQtyTv.setText(String.valueOf(product.getMinQuantity()));

                        }
                        ((ViewHolder1) holder).mMinimumQtyLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder1) holder).mMinimumQtyLayout.setVisibility(View.GONE);
                    }

                    // The barcode row shows the first variant's barcode, with the more tag when
                    // the product has several variants. An empty first-variant barcode, or the
                    // feature being off, hides the row.
                    if (UILApplication.getAppFeatures().isShow_barcode_on_grid() && !product.getProductDataList().get(0).getBarcode().isEmpty()) {
                        ((ViewHolder1) holder).mSizeLevelBarcodeLayout.setVisibility(View.VISIBLE);
                        if (product.getProductDataList().size() == 1)
                            ((ViewHolder1) holder).mSizeLevelBarcodeTv.setText(product.getProductDataList().get(0).getBarcode());
                        else
                            ((ViewHolder1) holder).mSizeLevelBarcodeTv.setText(Html.fromHtml(String.format("%s %s", product.getProductDataList().get(0).getBarcode(),
                                    more)));
                    } else ((ViewHolder1) holder).mSizeLevelBarcodeLayout.setVisibility(View.GONE);


                    // The same rule as the barcode row, applied to the first variant's item code.
                    if (UILApplication.getAppFeatures().isShow_size_level_item_code_on_grid() && !product.getProductDataList().get(0).getItemCode().isEmpty()) {
                        ((ViewHolder1) holder).mSizeLevelItemCodeLayout.setVisibility(View.VISIBLE);
                        if (product.getProductDataList().size() == 1)
                            ((ViewHolder1) holder).mSizeLevelItemCodeTv.setText(product.getProductDataList().get(0).getItemCode());
                        else
                            ((ViewHolder1) holder).mSizeLevelItemCodeTv.setText(Html.fromHtml(String.format("%s %s", product.getProductDataList().get(0).getItemCode(),
                                    more)));
                    } else ((ViewHolder1) holder).mSizeLevelItemCodeLayout.setVisibility(View.GONE);

                    // The ordered-unit row can double as an MRP row. With ordering-unit-as-MRP on,
                    // its caption becomes the mrp string and the value gets the currency prefix.
                    // Otherwise the plain unit is shown.
                    if (UILApplication.getAppFeatures().isShow_ordered_unit_on_grid() && !product.getOrderedUnit().isEmpty()) {
                        ((ViewHolder1) holder).mOrderingUnitLayout.setVisibility(View.VISIBLE);
                        ((ViewHolder1) holder).mOrderingUnitTv.setText(String.valueOf(product.getOrderedUnit()));
                        if (UILApplication.getAppFeatures().isShow_ordering_unit_as_mrp()) {
                            ((ViewHolder1) holder).mOrderingUnitTitleTv.setText(UILApplication.getAppContext().getString(R.string.mrp));
                            ((ViewHolder1) holder).mOrderingUnitTv.setText(String.format("%s%s", UILApplication.getAppContext().getString(R.string.Rs), product.getOrderedUnit()));

                        } else {
                            ((ViewHolder1) holder).mOrderingUnitTv.setText(String.valueOf(product.getOrderedUnit()));

                        }
                    } else ((ViewHolder1) holder).mOrderingUnitLayout.setVisibility(View.GONE);

                    // The configured additional fields are filled twice: once from the first
                    // variant's details and once from the product-level details, into separate
                    // parents. Both are emptied first, as a product without details fills neither.
                    ((ViewHolder1) holder).mProductDataAdditionalFieldParent.removeAllViews();
                    ((ViewHolder1) holder).mProductLevelAdditionalFieldParent.removeAllViews();
                    // Needs a non-empty grid field setting and present first-variant details. An
                    // exception while parsing or inflating is only printed, which can leave the
                    // parent holding the rows added before the failure.
                    if (!UILApplication.getAppFeatures().getProduct_data_additional_field_to_show_in_grid().isEmpty()) {
                        if (product.getProductDataList() != null && product.getProductDataList().get(0) != null) {
                            String additionalDetails = product.getProductDataList().get(0).getAdditionalDetails();
                            if (additionalDetails != null && !additionalDetails.isEmpty()) {
                                try {
                                    additionalDetails(additionalDetails,
                                            ((ViewHolder1) holder).mProductDataAdditionalFieldParent,
                                            product);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                    // The same field list is applied to the product-level details. A key present
                    // in both sources therefore appears in both parents.
                    if (!UILApplication.getAppFeatures().getProduct_data_additional_field_to_show_in_grid().isEmpty()) {
                        if (product.getAdditionalDetails() != null) {

                            String additionalDetails = product.getAdditionalDetails();
                            if (additionalDetails != null && !additionalDetails.isEmpty()) {
                                try {
                                    additionalDetails(additionalDetails,
                                            ((ViewHolder1) holder).mProductLevelAdditionalFieldParent,
                                            product);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    // The all-price table is shown only to admins, with prices shown and non-empty
                    // product details. Each variant's prices object is read in list order and
                    // writes to the same seven rows. A later variant with a prices object
                    // therefore overwrites the figures of an earlier one.
                    if (UILApplication.getAppFeatures().isShow_all_price() && Util.isAdmin() && AppProperty.showPrice && product.getAdditionalDetails() != null && !product.getAdditionalDetails().isEmpty()) {
                        if (product.getProductDataList() != null) {
                            ((ViewHolder1) holder).mPriceMultiLayout.setVisibility(View.VISIBLE);
                            for (int i = 0; i < product.getProductDataList().size(); i++) {
                                ProductData productData = product.getProductDataList().get(i);

                                // Only a prices element that is a JSON object is read. A JSON
                                // null, or any other kind of element, leaves the rows as they
                                // were.
                                if (!productData.getPrices().isJsonNull()) {
                                    if (productData.getPrices().isJsonObject()) {
                                        JsonObject jsonObject = productData.getPrices();
                                        // Each price is used only when its key is present and its
                                        // value is above 0; otherwise it counts as 0. For example,
                                        // {"price1": 120, "price2": -5} gives 120 and 0. The
                                        // captions below are MRP, RCP, DBP and NET for prices 1 to
                                        // 4, and generic names for 5 to 7.
                                        double price1 = jsonObject.has("price1") && jsonObject.get("price1").getAsDouble() > 0 ? jsonObject.get("price1").getAsDouble() : 0;
                                        double price2 = jsonObject.has("price2") && jsonObject.get("price2").getAsDouble() > 0 ? jsonObject.get("price2").getAsDouble() : 0;
                                        double price3 = jsonObject.has("price3") && jsonObject.get("price3").getAsDouble() > 0 ? jsonObject.get("price3").getAsDouble() : 0;
                                        double price4 = jsonObject.has("price4") && jsonObject.get("price4").getAsDouble() > 0 ? jsonObject.get("price4").getAsDouble() : 0;
                                        double price5 = jsonObject.has("price5") && jsonObject.get("price5").getAsDouble() > 0 ? jsonObject.get("price5").getAsDouble() : 0;
                                        double price6 = jsonObject.has("price6") && jsonObject.get("price6").getAsDouble() > 0 ? jsonObject.get("price6").getAsDouble() : 0;
                                        double price7 = jsonObject.has("price7") && jsonObject.get("price7").getAsDouble() > 0 ? jsonObject.get("price7").getAsDouble() : 0;

                                        // A row is made visible when its price is above 0. A zero
                                        // price still gets its text set below.
                                        if (price1 > 0)
                                            ((ViewHolder1) holder).price_multi_lyt1.setVisibility(View.VISIBLE);
                                        if (price2 > 0)
                                            ((ViewHolder1) holder).price_multi_lyt2.setVisibility(View.VISIBLE);
                                        if (price3 > 0)
                                            ((ViewHolder1) holder).price_multi_lyt3.setVisibility(View.VISIBLE);
                                        if (price4 > 0)
                                            ((ViewHolder1) holder).price_multi_lyt4.setVisibility(View.VISIBLE);
                                        if (price5 > 0)
                                            ((ViewHolder1) holder).price_multi_lyt5.setVisibility(View.VISIBLE);
                                        if (price6 > 0)
                                            ((ViewHolder1) holder).price_multi_lyt6.setVisibility(View.VISIBLE);
                                        if (price7 > 0)
                                            ((ViewHolder1) holder).price_multi_lyt7.setVisibility(View.VISIBLE);

                                        ((ViewHolder1) holder).price_multi_tv_1.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(price1)));
                                        ((ViewHolder1) holder).price_title1.setText("MRP");

                                        ((ViewHolder1) holder).price_multi_tv_2.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(price2)));
                                        ((ViewHolder1) holder).price_title2.setText("RCP");

                                        ((ViewHolder1) holder).price_multi_tv_3.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(price3)));
                                        ((ViewHolder1) holder).price_title3.setText("DBP");

                                        ((ViewHolder1) holder).price_multi_tv_4.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(price4)));
                                        ((ViewHolder1) holder).price_title4.setText("NET");

                                        ((ViewHolder1) holder).price_multi_tv_5.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(price5)));
                                        ((ViewHolder1) holder).price_title5.setText("Price5");

                                        ((ViewHolder1) holder).price_multi_tv_6.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(price6)));
                                        ((ViewHolder1) holder).price_title6.setText("Price6");

                                        ((ViewHolder1) holder).price_multi_tv_7.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(price7)));
                                        ((ViewHolder1) holder).price_title7.setText("Price7");
                                    }
                                }
                            }
                        } else {
                            ((ViewHolder1) holder).mPriceMultiLayout.setVisibility(View.GONE);
                        }

                    } else {
                        ((ViewHolder1) holder).mPriceMultiLayout.setVisibility(View.GONE);
                    }

                    // The additional price block parses the product's details JSON again with
                    // Gson. All six rows are blanked and hidden first, so a recycled card shows
                    // only the prices present for this product.
                    if (UILApplication.getAppFeatures().isShow_all_price() && AppProperty.showPrice && Constants.productsToDisplay.get(position).getAdditionalDetails() != null && !Constants.productsToDisplay.get(position).getAdditionalDetails().isEmpty()) {
                        ((ViewHolder1) holder).mPriceMultiLayoutAddtional.setVisibility(View.VISIBLE);

                        JsonObject jsonObject = new Gson().fromJson(Constants.productsToDisplay.get(position).getAdditionalDetails(), JsonObject.class);

                        ((ViewHolder1) holder).price_multi_tv_1_additional.setText("");
                        ((ViewHolder1) holder).price_title1_additional.setText("");
                        ((ViewHolder1) holder).price_multi_lyt1_additional.setVisibility(View.GONE);

                        ((ViewHolder1) holder).price_multi_tv_2_additional.setText("");
                        ((ViewHolder1) holder).price_title2_additional.setText("");
                        ((ViewHolder1) holder).price_multi_lyt2_additional.setVisibility(View.GONE);

                        ((ViewHolder1) holder).price_multi_tv_3_additional.setText("");
                        ((ViewHolder1) holder).price_title3_additional.setText("");
                        ((ViewHolder1) holder).price_multi_lyt3_additional.setVisibility(View.GONE);

                        ((ViewHolder1) holder).price_multi_tv_4_additional.setText("");
                        ((ViewHolder1) holder).price_title4_additional.setText("");
                        ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.GONE);

                        ((ViewHolder1) holder).price_multi_tv_5_additional.setText("");
                        ((ViewHolder1) holder).price_title5_additional.setText("");
                        ((ViewHolder1) holder).price_multi_lyt5_additional.setVisibility(View.GONE);

                        ((ViewHolder1) holder).price_multi_tv_6_additional.setText("");
                        ((ViewHolder1) holder).price_title6_additional.setText("");
                        ((ViewHolder1) holder).price_multi_lyt6_additional.setVisibility(View.GONE);


                        // Each key fills a fixed row, matched ignoring case: SBP fills row 1, DBP
                        // row 2, PWT or "PRICE WITH TAX" row 3, RCP row 4, MRP row 5 and NET row
                        // 6.
                        if (!jsonObject.isJsonNull()) {
                            if (jsonObject.isJsonObject()) {
                                Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
                                for (Map.Entry<String, JsonElement> entry : entries) {
                                    String key = entry.getKey();
                                    // getAsString needs every detail value to be a JSON primitive.
                                    String value = entry.getValue().getAsString();
                                    // contains() checks the key against one joined string, so any
                                    // key that is a substring of it counts as known, not only the
                                    // whole names. An empty value of a known key hides its row, or
                                    // every additional price row for a key that names none.
                                    if (value.isEmpty() && "SBPDBPPRICE WITH TAXRCPMRPNETPWT".contains(key)) {
                                        // A known key with an empty value hides its own row. The
                                        // two tax-price names hide rows 3 and 4 together.
                                        if (key.equalsIgnoreCase("SBP")) {
                                            ((ViewHolder1) holder).price_multi_lyt1_additional.setVisibility(View.GONE);
                                        } else if (key.equalsIgnoreCase("DBP")) {
                                            ((ViewHolder1) holder).price_multi_lyt2_additional.setVisibility(View.GONE);
                                        } else if (key.equalsIgnoreCase("PRICE WITH TAX") || key.equalsIgnoreCase("PWT")) {
                                            ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.GONE);
                                            ((ViewHolder1) holder).price_multi_lyt3_additional.setVisibility(View.GONE);
                                        } else if (key.equalsIgnoreCase("RCP")) {
                                            ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.GONE);
                                        } else if (key.equalsIgnoreCase("MRP")) {
                                            ((ViewHolder1) holder).price_multi_lyt5_additional.setVisibility(View.GONE);
                                        } else if (key.equalsIgnoreCase("NET")) {
                                            ((ViewHolder1) holder).price_multi_lyt6_additional.setVisibility(View.GONE);
                                        } else {
                                            ((ViewHolder1) holder).price_multi_lyt1_additional.setVisibility(View.GONE);
                                            ((ViewHolder1) holder).price_multi_lyt2_additional.setVisibility(View.GONE);
                                            ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.GONE);
                                            ((ViewHolder1) holder).price_multi_lyt3_additional.setVisibility(View.GONE);
                                            ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.GONE);
                                            ((ViewHolder1) holder).price_multi_lyt5_additional.setVisibility(View.GONE);
                                            ((ViewHolder1) holder).price_multi_lyt6_additional.setVisibility(View.GONE);
                                        }

                                    } else {
                                        // Thousands separators are stripped before parsing, so
                                        // "1,250.50" becomes 1250.5. Keys that match none of the
                                        // six names change nothing.
                                        value = value.replaceAll(",", "");
                                        if (key.equalsIgnoreCase("SBP")) {
                                            // The text and caption are always set here, but the
                                            // row becomes visible only for a price above 0.
                                            double price = Double.parseDouble(value);
                                            ((ViewHolder1) holder).price_multi_tv_1_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(price)));
                                            ((ViewHolder1) holder).price_title1_additional.setText("SBP");
                                            if (price > 0)
                                                ((ViewHolder1) holder).price_multi_lyt1_additional.setVisibility(View.VISIBLE);
                                        } else if (key.equalsIgnoreCase("DBP")) {
                                            double price = Double.parseDouble(value);
                                            ((ViewHolder1) holder).price_multi_tv_2_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(price)));
                                            ((ViewHolder1) holder).price_title2_additional.setText("DBP");
                                            if (price > 0)
                                                ((ViewHolder1) holder).price_multi_lyt2_additional.setVisibility(View.VISIBLE);
                                        } else if (!AppProperty.PriceToShow.equalsIgnoreCase("NET")
                                                && (key.equalsIgnoreCase("PRICE WITH TAX") || key.equalsIgnoreCase("PWT"))) {
                                            // The tax-inclusive price fills row 3 unless NET is
                                            // the chosen price type. When PWT is the chosen type,
                                            // the row is hidden again, because row 8 then shows
                                            // that price under the PWT caption.
                                            double price = Double.parseDouble(value);
                                            ((ViewHolder1) holder).price_multi_tv_3_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(price)));
                                            ((ViewHolder1) holder).price_title3_additional.setText("PWT");

                                            if (price > 0)
                                                ((ViewHolder1) holder).price_multi_lyt3_additional.setVisibility(View.VISIBLE);
                                            if (AppProperty.PriceToShow.equalsIgnoreCase("PWT")) {
                                                ((ViewHolder1) holder).price_multi_lyt3_additional.setVisibility(View.GONE);
                                            }

                                        } else if (key.equalsIgnoreCase("RCP")) {
                                            // RCP fills row 4 and is hidden again when RCP is the
                                            // chosen price type, whose figure goes to row 8
                                            // instead.
                                            double price = Double.parseDouble(value);
                                            ((ViewHolder1) holder).price_multi_tv_4_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(price)));
                                            ((ViewHolder1) holder).price_title4_additional.setText("RCP");

                                            if (price > 0)
                                                ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.VISIBLE);
                                            if (AppProperty.PriceToShow.equalsIgnoreCase("RCP")) {
                                                ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.GONE);
                                            }
                                        } else if (key.equalsIgnoreCase("MRP")) {
                                            double price = Double.parseDouble(value);
                                            ((ViewHolder1) holder).price_multi_tv_5_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(price)));
                                            ((ViewHolder1) holder).price_title5_additional.setText("MRP");
                                            if (price > 0)
                                                ((ViewHolder1) holder).price_multi_lyt5_additional.setVisibility(View.VISIBLE);
                                        } else if (key.equalsIgnoreCase("NET")) {
                                            double price = Double.parseDouble(value);
                                            ((ViewHolder1) holder).price_multi_tv_6_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(price)));
                                            ((ViewHolder1) holder).price_title6_additional.setText("NET");
                                            if (price > 0)
                                                ((ViewHolder1) holder).price_multi_lyt6_additional.setVisibility(View.VISIBLE);
                                        }

                                    }

                                }
                            }
                        }

                        // The highlighted figure is the product's priceToShow, or "0.00" when that
                        // is empty. It is shown as it is, after the currency symbol, without being
                        // reformatted.
                        String price = Constants.productsToDisplay.get(position).getPriceToShow().isEmpty() ? "0.00" : product.getPriceToShow();
                        // AppProperty.PriceToShow picks the caption of row 8 and of the rebate
                        // title: PWT, DBP and NET by name, and RCP for anything else. PWT also
                        // hides row 3 and the plain price views and bolds the rebate views. The
                        // RCP fallback hides row 4, since row 8 carries that figure.
                        if (AppProperty.PriceToShow.equalsIgnoreCase("PWT")) {
                            ((ViewHolder1) holder).price_multi_lyt3_additional.setVisibility(View.GONE);
                            ((ViewHolder1) holder).txtPrice.setVisibility(View.GONE);
                            ((ViewHolder1) holder).tvPrice.setVisibility(View.GONE);

                            ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_title8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setText(Util.addCurrencySymbol() + price);

                            ((ViewHolder1) holder).mPriceRebateTv.setText(Util.addCurrencySymbol() + price);
                            ((ViewHolder1) holder).price_title8_additional.setText("PWT");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("PWT");
                            // The typeface is loaded from assets again on each bind of this
                            // branch, and it is the same AppProperty.fontStyle face that the
                            // holder applied to its layout.
                            Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),
                                    AppProperty.fontStyle);

                            ((ViewHolder1) holder).price_multi_tv_8_additional.setTypeface(tf, Typeface.BOLD);
                            ((ViewHolder1) holder).price_title8_additional.setTypeface(tf, Typeface.BOLD);

                            ((ViewHolder1) holder).price_title8_additional.setText("PWT");

                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("PWT");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setTypeface(tf, Typeface.BOLD);
                            ((ViewHolder1) holder).mPriceRebateTv.setTypeface(tf, Typeface.BOLD);


                        } else if (AppProperty.PriceToShow.equalsIgnoreCase("DBP")) {
                            ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.GONE);

                            ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_title8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), price));
                            ((ViewHolder1) holder).mPriceRebateTv.setText(Util.addCurrencySymbol() + price);
                            ((ViewHolder1) holder).price_title8_additional.setText("DBP");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("DBP");
                            Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),
                                    AppProperty.fontStyle);

                            ((ViewHolder1) holder).price_multi_tv_8_additional.setTypeface(tf, Typeface.BOLD);
                            ((ViewHolder1) holder).price_title8_additional.setTypeface(tf, Typeface.BOLD);

                            ((ViewHolder1) holder).price_title8_additional.setText("DBP");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("DBP");


                        } else if (AppProperty.PriceToShow.equalsIgnoreCase("NET")) {
                            ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.GONE);

                            ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_title8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), price));
                            ((ViewHolder1) holder).mPriceRebateTv.setText(Util.addCurrencySymbol() + price);
                            ((ViewHolder1) holder).price_title8_additional.setText("NET");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("NET");
                            Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),
                                    AppProperty.fontStyle);

                            ((ViewHolder1) holder).price_multi_tv_8_additional.setTypeface(tf, Typeface.BOLD);
                            ((ViewHolder1) holder).price_title8_additional.setTypeface(tf, Typeface.BOLD);

                            ((ViewHolder1) holder).price_title8_additional.setText("NET");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("NET");

                        } else {
                            ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.GONE);

                            ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_title8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), price));
                            ((ViewHolder1) holder).mPriceRebateTv.setText(Util.addCurrencySymbol() + price);
                            ((ViewHolder1) holder).price_title8_additional.setText("RCP");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("RCP");
                            Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),
                                    AppProperty.fontStyle);

                            ((ViewHolder1) holder).price_multi_tv_8_additional.setTypeface(tf, Typeface.BOLD);
                            ((ViewHolder1) holder).price_title8_additional.setTypeface(tf, Typeface.BOLD);

                            ((ViewHolder1) holder).price_title8_additional.setText("RCP");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("RCP");

                        }


                    } else if (UILApplication.getAppFeatures().isShow_all_price() && AppProperty.showPrice) {
                        // Without product details the same row-8 rules apply, using priceToShow or
                        // "0.00", and the additional block is made visible at the end of this
                        // branch.
                        String price = Constants.productsToDisplay.get(position).getPriceToShow().isEmpty() ? "0.00" : product.getPriceToShow();
                        if (AppProperty.PriceToShow.equalsIgnoreCase("PWT")) {
                            ((ViewHolder1) holder).price_multi_lyt3_additional.setVisibility(View.GONE);

                            ((ViewHolder1) holder).txtPrice.setVisibility(View.GONE);
                            ((ViewHolder1) holder).tvPrice.setVisibility(View.GONE);

                            ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_title8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setText(Util.addCurrencySymbol() + price);
                            ((ViewHolder1) holder).mPriceRebateTv.setText(Util.addCurrencySymbol() + price);
                            ((ViewHolder1) holder).price_title8_additional.setText("PWT");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("PWT");

                            Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),
                                    AppProperty.fontStyle);

                            ((ViewHolder1) holder).price_multi_tv_8_additional.setTypeface(tf, Typeface.BOLD);
                            ((ViewHolder1) holder).price_title8_additional.setTypeface(tf, Typeface.BOLD);

                            ((ViewHolder1) holder).price_title8_additional.setText("PWT");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("PWT");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setTypeface(tf, Typeface.BOLD);
                            ((ViewHolder1) holder).mPriceRebateTv.setTypeface(tf, Typeface.BOLD);

                        } else if (AppProperty.PriceToShow.equalsIgnoreCase("DBP")) {
                            ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.GONE);

                            ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_title8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), price));
                            ((ViewHolder1) holder).mPriceRebateTv.setText(Util.addCurrencySymbol() + price);
                            ((ViewHolder1) holder).price_title8_additional.setText("DBP");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("DBP");
                            Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),
                                    AppProperty.fontStyle);

                            ((ViewHolder1) holder).price_multi_tv_8_additional.setTypeface(tf, Typeface.BOLD);
                            ((ViewHolder1) holder).price_title8_additional.setTypeface(tf, Typeface.BOLD);

                            ((ViewHolder1) holder).price_title8_additional.setText("DBP");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("DBP");

                        } else if (AppProperty.PriceToShow.equalsIgnoreCase("NET")) {
                            ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.GONE);

                            ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_title8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), price));
                            ((ViewHolder1) holder).mPriceRebateTv.setText(Util.addCurrencySymbol() + price);
                            ((ViewHolder1) holder).price_title8_additional.setText("NET");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("NET");
                            Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),
                                    AppProperty.fontStyle);

                            ((ViewHolder1) holder).price_multi_tv_8_additional.setTypeface(tf, Typeface.BOLD);
                            ((ViewHolder1) holder).price_title8_additional.setTypeface(tf, Typeface.BOLD);

                            ((ViewHolder1) holder).price_title8_additional.setText("NET");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("NET");

                        } else {
                            ((ViewHolder1) holder).price_multi_lyt4_additional.setVisibility(View.GONE);

                            ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_title8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).price_multi_tv_8_additional.setText(String.format("%s%s", Util.addCurrencySymbol(), price));
                            ((ViewHolder1) holder).mPriceRebateTv.setText(Util.addCurrencySymbol() + price);
                            ((ViewHolder1) holder).price_title8_additional.setText("RCP");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("RCP");
                            Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),
                                    AppProperty.fontStyle);

                            ((ViewHolder1) holder).price_multi_tv_8_additional.setTypeface(tf, Typeface.BOLD);
                            ((ViewHolder1) holder).price_title8_additional.setTypeface(tf, Typeface.BOLD);

                            ((ViewHolder1) holder).price_title8_additional.setText("RCP");
                            ((ViewHolder1) holder).mPriceRebateTitleTv.setText("RCP");

                        }

                        ((ViewHolder1) holder).mPriceMultiLayoutAddtional.setVisibility(View.VISIBLE);

                    } else {
                        ((ViewHolder1) holder).mPriceMultiLayoutAddtional.setVisibility(View.INVISIBLE);
                    }

                    // When enabled, the watermark is shown over the card. For one merchant path it
                    // names the buyer, using the first non-empty of buyer name, company name and
                    // phone, and keeps the old text if all three are empty. Other paths use the
                    // configured watermark text or, when that is empty, the merchant path.
                    if (UILApplication.getAppFeatures().isShow_watermark()) {
                        if (ClientConfig.merchantPath.equalsIgnoreCase("ARHAM")) {
                            ((ViewHolder1) holder).watermark.setVisibility(View.VISIBLE);
                            try {
                                if (AppProperty.buyerName != null && !AppProperty.buyerName.equalsIgnoreCase("")) {
                                    ((ViewHolder1) holder).watermark.setText(AppProperty.buyerName);
                                } else if (AppProperty.buyercompanyName != null && !AppProperty.buyercompanyName.equalsIgnoreCase("")) {
                                    ((ViewHolder1) holder).watermark.setText(AppProperty.buyercompanyName);
                                } else if (AppProperty.buyerphone != null && !AppProperty.buyerphone.equalsIgnoreCase("")) {
                                    ((ViewHolder1) holder).watermark.setText(AppProperty.buyerphone);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            ((ViewHolder1) holder).watermark.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).watermark.bringToFront();
                            try {
                                if (!UILApplication.getAppFeatures().getWatermark_text().isEmpty())
                                    ((ViewHolder1) holder).watermark.setText(UILApplication.getAppFeatures().getWatermark_text());
                                else
                                    ((ViewHolder1) holder).watermark.setText(ClientConfig.merchantPath);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    }

                    // Colours arrive as a pipe-separated string. Pipes become commas before
                    // display, so "Red|Blue" becomes "Red,Blue" before Util's comma cleanup. A
                    // null string, or the feature being off, hides the colour row. A string that
                    // is blank after trimming also hides it.
                    String colors = product.getAvlColors();
                    if (colors != null && UILApplication.getAppFeatures().isShow_color_on_grid()) {
                        ((ViewHolder1) holder).colorLyt.setVisibility(View.VISIBLE);
                        colors = colors.trim().replaceAll("\\|", ",");
                        if (colors.trim().isEmpty()) {
                            ((ViewHolder1) holder).colorLyt.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder1) holder).colorTv.setVisibility(View.VISIBLE);

                            // With the available-colours feature the whole list is shown.
                            // Otherwise a multi-variant product shows only the first variant's
                            // colour with the more tag, and a single-variant product shows the
                            // cleaned list.
                            if (UILApplication.getAppFeatures().isShow_available_colors_on_grid()
                                    && !TextUtils.isEmpty(product.getAvlColors())) {
                                ((ViewHolder1) holder).colorTv.setText(Util.removeCommas(Util.removeFirstCommas(colors)));

                            } else if (product.getProductDataList() != null && product.getProductDataList().size() > 1) {
                                ((ViewHolder1) holder).colorTv.setText(Html.fromHtml(String.format("%s %s", product.getProductDataList().get(0).getColor(),
                                        more)));
                            } else
                                ((ViewHolder1) holder).colorTv.setText(Util.removeCommas(Util.removeFirstCommas(colors)));

                        }
                    } else {
                        ((ViewHolder1) holder).colorLyt.setVisibility(View.GONE);
                    }

                    if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_customization))) {
                        Gson gson = new Gson();
                        AdditionalDetails adddetails = gson.fromJson(product.getAdditionalDetails(), AdditionalDetails.class);
                        if (adddetails != null && adddetails.getPe_customizable().equalsIgnoreCase("true")) {
                            ((ViewHolder1) holder).isCustomizeIv.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder1) holder).isCustomizeIv.setVisibility(View.GONE);
                        }

                    }

                    // selectedProductId and showQuantityControls are shared by all rows and reset
                    // on each bind. Their values only describe the row currently being bound.
                    selectedProductId = product.getProductId();
                    // Quantity controls are for a product with no entry in Constants.productData
                    // or with at most one variant there. With 3 variants the flag is false and the
                    // multi button shows instead.
                    if (Constants.productData.get(selectedProductId) == null ||
                            Constants.productData.get(selectedProductId).size() <= 1) {
                        showQuantityControls = true;
                    } else {
                        showQuantityControls = false;
                    }


                    // Seller information appears only for products listed in sellersForProduct
                    // under their name. The change-seller button needs more than one seller for
                    // that name. Any failure, such as a null seller name, hides all three seller
                    // views.
                    if (AppProperty.sellersForProduct.get(product.getName()) != null) {
                        if (ClientConfig.hideSellerInfo) {
                            ((ViewHolder1) holder).tvSeller.setVisibility(View.GONE);
                            ((ViewHolder1) holder).txtSeller.setVisibility(View.GONE);
                            ((ViewHolder1) holder).btnChangeSeller.setVisibility(View.GONE);
                        } else {
                            try {
                                ((ViewHolder1) holder).tvSeller.setText(product.getSellerName().trim());
                                ((ViewHolder1) holder).tvSeller.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).txtSeller.setVisibility(View.VISIBLE);

                                if (AppProperty.sellersForProduct.get(product.getName()).size() > 1) {
                                    ((ViewHolder1) holder).btnChangeSeller.setVisibility(View.VISIBLE);
                                } else
                                    ((ViewHolder1) holder).btnChangeSeller.setVisibility(View.GONE);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ((ViewHolder1) holder).tvSeller.setVisibility(View.GONE);
                                ((ViewHolder1) holder).txtSeller.setVisibility(View.GONE);
                                ((ViewHolder1) holder).btnChangeSeller.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ((ViewHolder1) holder).tvSeller.setVisibility(View.GONE);
                        ((ViewHolder1) holder).txtSeller.setVisibility(View.GONE);
                        ((ViewHolder1) holder).btnChangeSeller.setVisibility(View.GONE);
                    }

                    // With the seller-name feature on, the company name replaces the seller text
                    // set above. It also makes the views visible, even when hideSellerInfo hid
                    // them.
                    if (UILApplication.getAppFeatures().isShow_seller_name() && product.getSellerCompanyName() != null && !product.getSellerCompanyName().isEmpty()) {
                        ((ViewHolder1) holder).tvSeller.setText(product.getSellerCompanyName().trim());
                        ((ViewHolder1) holder).tvSeller.setVisibility(View.VISIBLE);
                        ((ViewHolder1) holder).txtSeller.setVisibility(View.VISIBLE);

                    }
                    try {
                        // The style shares the vehicle-name views with the "Finish" detail read
                        // below. When both exist, Finish is written later and its value is the one
                        // shown.
                        if (UILApplication.getAppFeatures().isShow_style_on_grid() && product.getStyle() != null && !product.getStyle().isEmpty()) {
                            ((ViewHolder1) holder).txtVehicleName.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).tvVehicleName.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).tvVehicleName.setText(product.getStyle());
                        } else {
                            ((ViewHolder1) holder).txtVehicleName.setVisibility(View.GONE);
                            ((ViewHolder1) holder).tvVehicleName.setVisibility(View.GONE);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sizes are shown only with the size-on-grid feature. Pipes become commas
                    // before display, and an empty result hides both size views.
                    if (UILApplication.getAppFeatures().isShow_size_on_grid()) {
                        String sizes = product.getAvlSizes().trim();
                        sizes = sizes.replaceAll("\\|", ",");
                        try {
                            if (sizes.equalsIgnoreCase("") || sizes.equalsIgnoreCase("\\|")) {
                                ((ViewHolder1) holder).txtSizes.setVisibility(View.GONE);
                                ((ViewHolder1) holder).tvSizes.setVisibility(View.GONE);
                            } else {
                                ((ViewHolder1) holder).txtSizes.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).tvSizes.setVisibility(View.VISIBLE);

                                // The full size list is shown with the available-sizes feature.
                                // Otherwise a multi-variant product shows the first variant's size
                                // value with the more tag.
                                if (UILApplication.getAppFeatures().isShow_available_sizes_on_grid()
                                        && !TextUtils.isEmpty(product.getAvlSizes())) {
                                    ((ViewHolder1) holder).tvSizes.setText(Util.removeFirstCommas(Util.removeCommas(sizes)));
                                } else if (product.getProductDataList() != null && product.getProductDataList().size() > 1) {
                                    ((ViewHolder1) holder).tvSizes.setText(Html.fromHtml(String.format("%s %s", product.getProductDataList().get(0).getSizeUnitValue(),
                                            more)));
                                } else
                                    ((ViewHolder1) holder).tvSizes.setText(Util.removeFirstCommas(Util.removeCommas(sizes)));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    // Details equal to "", "null" or "anyType{}" are skipped as empty. Keys are
                    // matched ignoring case: Packing, MRP and Finish each fill their own caption
                    // and value, and an empty value hides them.
                    try {
                        if (product.getAdditionalDetails() != null && !product.getAdditionalDetails().equalsIgnoreCase("") && !product.getAdditionalDetails().equalsIgnoreCase("null") && !product.getAdditionalDetails().equalsIgnoreCase("anyType{}")) {
                            JsonObject jsonObject = new Gson().fromJson(product.getAdditionalDetails(), JsonObject.class);
                            Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
                            for (Map.Entry<String, JsonElement> entry : entries) {
                                String key = entry.getKey();
                                String value = entry.getValue().getAsString();
                                if (key.equalsIgnoreCase("Packing")) {
                                    if (!value.isEmpty()) {
                                        ((ViewHolder1) holder).txtPacking.setVisibility(View.VISIBLE);
                                        ((ViewHolder1) holder).tvPacking.setVisibility(View.VISIBLE);
                                        ((ViewHolder1) holder).tvPacking.setText(value);

                                    } else {
                                        ((ViewHolder1) holder).txtPacking.setVisibility(View.GONE);
                                        ((ViewHolder1) holder).tvPacking.setVisibility(View.GONE);
                                    }
                                }
                                if (key.equalsIgnoreCase("MRP")) {
                                    if (!value.isEmpty()) {
                                        ((ViewHolder1) holder).txtMrp.setVisibility(View.VISIBLE);
                                        ((ViewHolder1) holder).tvMrp.setVisibility(View.VISIBLE);
                                        ((ViewHolder1) holder).tvMrp.setText(String.format("%s%s", Util.addCurrencySymbol(), value));
                                        ((ViewHolder1) holder).txtMrp.setText(key);
                                    } else {
                                        ((ViewHolder1) holder).txtMrp.setVisibility(View.GONE);
                                        ((ViewHolder1) holder).tvMrp.setVisibility(View.GONE);
                                    }
                                    // The MRP row is hidden whenever the currency symbol is "$",
                                    // whatever the value.
                                    if (Util.addCurrencySymbol().equalsIgnoreCase("$")) {
                                        ((ViewHolder1) holder).txtMrp.setVisibility(View.GONE);
                                        ((ViewHolder1) holder).tvMrp.setVisibility(View.GONE);
                                    }
                                }
                                if (key.equalsIgnoreCase("Finish")) {

                                    if (!value.isEmpty()) {
                                        ((ViewHolder1) holder).txtVehicleName.setVisibility(View.VISIBLE);
                                        ((ViewHolder1) holder).tvVehicleName.setVisibility(View.VISIBLE);
                                        ((ViewHolder1) holder).tvVehicleName.setText(value);
                                    } else {
                                        ((ViewHolder1) holder).txtVehicleName.setVisibility(View.GONE);
                                        ((ViewHolder1) holder).tvVehicleName.setVisibility(View.GONE);
                                    }
                                }

                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // This runs after the details loop, so with the feature on the product's own
                    // packing field replaces any Packing detail shown above.
                    if (UILApplication.getAppFeatures().isShow_packing_in_grid()) {
                        if (!product.getPacking().isEmpty()) {
                            ((ViewHolder1) holder).txtPacking.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).tvPacking.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).tvPacking.setText(product.getPacking());
                        } else {
                            ((ViewHolder1) holder).txtPacking.setVisibility(View.GONE);
                            ((ViewHolder1) holder).tvPacking.setVisibility(View.GONE);
                        }
                    }
                    // The godown column setting shows the stock manager icon, whose taps go to the
                    // listener.
                    if (AppProperty.showGodownColumn) {
                        ((ViewHolder1) holder).mStockManagerIv.setVisibility(View.VISIBLE);
                    }
                    // The available-colours icon is hidden after a colour pick has been made, or
                    // when no tag search is configured. Otherwise it is shown.
                    if (AppProperty.availableColorClicked) {
                        ((ViewHolder1) holder).mAvailableColorsIv.setVisibility(View.GONE);
                    } else if(UILApplication.getAppFeatures().getSearch_product_by_tag().isEmpty()){
                        ((ViewHolder1) holder).mAvailableColorsIv.setVisibility(View.GONE);
                    }else {
                        ((ViewHolder1) holder).mAvailableColorsIv.setVisibility(View.VISIBLE);
                    }

                    ((ViewHolder1) holder).mAvailableColorsIv.setOnClickListener(new View.OnClickListener() {
                        // Every tap wired below goes to the same listener, carrying the tapped
                        // view and this bind's position. Only the view tells the controls apart.
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder1) holder).btnChangeSeller.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder1) holder).mylayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });

                    ((ViewHolder1) holder).parent_price.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                          mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder1) holder).tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);

                        }
                    });
                    ((ViewHolder1) holder).mPriceMultiLayoutAddtional.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                          mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder1) holder).mRebate_Parent_Lyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);

                        }
                    });
                    ((ViewHolder1) holder).mStockManagerIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder1) holder).mStockLyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The stock badge reacts to taps only while the godown column is on.
                            // With it off, the tap does nothing.
                            if (AppProperty.showGodownColumn)

                            {

                                mRecyclerListner.OnClickItem(view, position);
                            }
                        }
                    });

                    ((ViewHolder1) holder).nfc_imageview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder1) holder).mDescriptionInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });


                    // Quote stock request mode replaces all quantity controls with a single add or
                    // remove button, chosen by whether the cart holds this product.
                    // selectedProductId equals this product's id here, because it was set earlier
                    // in this same bind.
                    if (ClientConfig.createQuoteStockRequest) {
                        ((ViewHolder1) holder).multi.setVisibility(View.GONE);
                        ((ViewHolder1) holder).add.setVisibility(View.GONE);
                        ((ViewHolder1) holder).edtQty.setVisibility(View.GONE);
                        ((ViewHolder1) holder).sub.setVisibility(View.GONE);

                        if (AppProperty.orderedCart.get(selectedProductId) != null) {
                            ((ViewHolder1) holder).addStock.setVisibility(View.GONE);
                            ((ViewHolder1) holder).removeStock.setVisibility(View.VISIBLE);
                        } else {
                            ((ViewHolder1) holder).addStock.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).removeStock.setVisibility(View.GONE);
                        }

                    } else {
                        ((ViewHolder1) holder).addStock.setVisibility(View.GONE);
                        ((ViewHolder1) holder).removeStock.setVisibility(View.GONE);
                        // Single-variant products get plus, minus and a quantity field. A fixed
                        // price shows the add button until the product is in the cart, and the
                        // change-quantity row after that. A "Multiple" price hides both.
                        if (showQuantityControls) {
                            ((ViewHolder1) holder).multi.setVisibility(View.GONE);
                            ((ViewHolder1) holder).add.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).edtQty.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).sub.setVisibility(View.VISIBLE);
                            if (!product.getPriceToShow().equalsIgnoreCase("Multiple")) {
                                // The cart counts as holding the product when its cart entry and
                                // that entry's line list are both non-null.
                                if (AppProperty.orderedCart.get((product.getProductId())) != null &&
                                        AppProperty.orderedCart.get(product.getProductId()).getCarts() != null) {
                                    ((ViewHolder1) holder).mAddButtonDirectSingle.setVisibility(View.GONE);
                                    ((ViewHolder1) holder).mChangeQuantityLyt.setVisibility(View.VISIBLE);
                                } else {
                                    ((ViewHolder1) holder).mAddButtonDirectSingle.setVisibility(View.VISIBLE);
                                    ((ViewHolder1) holder).mChangeQuantityLyt.setVisibility(View.GONE);
                                }

                            } else{
                                ((ViewHolder1) holder).mChangeQuantityLyt.setVisibility(View.GONE);
                                ((ViewHolder1) holder).mAddButtonDirectSingle.setVisibility(View.GONE);
                            }
                        }else {
                            ((ViewHolder1) holder).multi.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).mAddButtonDirectSingle.setVisibility(View.GONE);
                            ((ViewHolder1) holder).mChangeQuantityLyt.setVisibility(View.GONE);
                            ((ViewHolder1) holder).add.setVisibility(View.GONE);
                            ((ViewHolder1) holder).edtQty.setVisibility(View.GONE);
                            ((ViewHolder1) holder).sub.setVisibility(View.GONE);
                        }
                    }
                    // The exclusive badge marks products whose scope is "Private", ignoring case,
                    // when the client shows exclusive images.
                    if (ClientConfig.showExclusiveImage && product.getScope().equalsIgnoreCase("Private")) {
                        ((ViewHolder1) holder).newBadge.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder1) holder).newBadge.setVisibility(View.GONE);
                    }
                    // The quantity shown is the first cart line's total quantity, converted by
                    // Util. Products not in the cart, and failures such as an empty line list,
                    // show "0". The slab price lookup further down reads this text.
                    try {
                        if (AppProperty.orderedCart.get((product.getProductId())) != null) {
                            ((ViewHolder1) holder).edtQty.setText(Util.convertQuantity(AppProperty.orderedCart.get(product.getProductId()).getCarts().get(0).getCartTotQty()));
                            ((ViewHolder1) holder).mQuantitySwitcher.setText(Util.convertQuantity(AppProperty.orderedCart.get(product.getProductId()).getCarts().get(0).getCartTotQty()));

                        } else {
                            ((ViewHolder1) holder).edtQty.setText("0");
                            ((ViewHolder1) holder).mQuantitySwitcher.setText("0");
                        }

                    } catch (Exception ex) {
                        ((ViewHolder1) holder).edtQty.setText("0");
                        ((ViewHolder1) holder).mQuantitySwitcher.setText("0");
                    }

                    ((ViewHolder1) holder).infoLyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Taps on the info area, the content, the overlay and the image open
                            // the product only when grid clicks are enabled.
                            if (UILApplication.getAppFeatures().isEnable_grid_prodcut_click()) {
                                mRecyclerListner.OnClickItem(view, position);
                            }
                        }
                    });

                    ((ViewHolder1) holder).content_lyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (UILApplication.getAppFeatures().isEnable_grid_prodcut_click()) {
                                    mRecyclerListner.OnClickItem(view, position);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                    ((ViewHolder1) holder).mOutOffStockTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                if (UILApplication.getAppFeatures().isEnable_grid_prodcut_click()) {
                                    mRecyclerListner.OnClickItem(view, position);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                    // The header row gets a listener only for the horizontal grid layout.
                    if (UILApplication.getAppFeatures().isShow_horizontal_grid_item()) {
                        ((ViewHolder1) holder).header_item_parent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                if (UILApplication.getAppFeatures().isEnable_grid_prodcut_click()) {
                                    mRecyclerListner.OnClickItem(view, position);
                                }
                            }
                        });

                    }

                    ((ViewHolder1) holder).addStock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This sets the shared fields, shows a quantity of 1 and puts it in the
                            // cart, then rebinds all rows.
                            selectedProductId = product.getProductId();
                            showQuantityControls = true;


                            ((ViewHolder1) holder).edtQty.setText("1");
                            ((ViewHolder1) holder).mQuantitySwitcher.setText("1");

                            // The quantity is read back from the text just set, so it is 1.0.
                            // addDirect adds it for this product under the selected department and
                            // the product's seller.
                            final double quantity = Double.parseDouble(((ViewHolder1) holder).edtQty.getText().toString());
                            CommonUtils.addDirect(quantity, product.getProductId(), null, MainActivity.activity, null, null, null,
                                    false, position, false, 0, AppProperty.selDepartment, null, product.getSeller(), "0", new CartParams(product.getFoodType()));
                            // Rebinds every row because selectedProductId and showQuantityControls
                            // are adapter-wide fields that every bind reads and overwrites.
                            notifyDataSetChanged();
                        }
                    });

                    ((ViewHolder1) holder).removeStock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes the first cart line whose item id matches: the ordered cart
                            // entry, that line, and in POS mode the entry at the same index of
                            // nextaurantCartData. The two lists must therefore stay index-aligned.
                            // The loop breaks right after the removal, so it never steps on
                            // through the shifted list.
                            selectedProductId = product.getProductId();
                            for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                                if (QueryCartFragment.itemData.get(i).getItemId() == selectedProductId) {
                                    AppProperty.orderedCart.remove(selectedProductId);
                                    QueryCartFragment.itemData.remove(i);
                                    if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.is_pos)))
                                        AppProperty.nextaurantCartData.remove(i);
                                    // The menu refresh is skipped when MainActivity.mainActivity
                                    // is null.
                                    if (MainActivity.mainActivity != null)
                                        MainActivity.mainActivity.refreshMenu();
                                    mWs.displayMessage(null, "Item Removed", 2);
                                    break;
                                }
                            }
                        }
                    });

                    ((ViewHolder1) holder).multi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                          mRecyclerListner.OnClickItem(view, position);
                        }
                    });

                    ((ViewHolder1) holder).sub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                         mRecyclerListner.OnClickItem(view, position);
                        }
                    });

                    ((ViewHolder1) holder).add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                         mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder1) holder).mAddButtonDirectSingle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                          mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder1) holder).mFreeTrial.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });

                    ((ViewHolder1) holder).moreInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                     mRecyclerListner.OnClickItem(view, position);
                        }
                    });

                    ((ViewHolder1) holder).edtQty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                              mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder1) holder).mQuantitySwitcher.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                              mRecyclerListner.OnClickItem(view, position);
                        }
                    });


                    // A null name, item code or brand throws inside this try. The catch then skips
                    // the rest of the name and price block and only prints the failure.
                    String name = product.getName();
                    String itemCode = product.getItemCode();
                    String brand = product.getBrand();
                    String sizes = null, price = null, sizeUnit = null;
                    try {
                        if (!name.trim().isEmpty()) {
                            ((ViewHolder1) holder).tvName.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).txtName.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).tvName.setText(name);

                        } else {
                            ((ViewHolder1) holder).tvName.setVisibility(View.GONE);
                            ((ViewHolder1) holder).txtName.setVisibility(View.GONE);
                        }
                        // The item code is hidden when the client turns item codes off or the code
                        // is blank. For one merchant path, the item code views are not changed
                        // here.
                        if (!ClientConfig.showItemcode) {
                            ((ViewHolder1) holder).tvItemCode.setVisibility(View.GONE);
                            ((ViewHolder1) holder).txtItemCode.setVisibility(View.GONE);
                        } else if (itemCode.trim().isEmpty()) {
                            ((ViewHolder1) holder).tvItemCode.setVisibility(View.GONE);
                            ((ViewHolder1) holder).txtItemCode.setVisibility(View.GONE);
                        } else {
                            if (!ClientConfig.merchantPath.equalsIgnoreCase("SALVADOR")) {
                                ((ViewHolder1) holder).tvItemCode.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).txtItemCode.setVisibility(View.VISIBLE);
                                ((ViewHolder1) holder).tvItemCode.setText(itemCode);
                            }
                        }
                        // The brand follows the same pattern under the client's showBrand switch.
                        if (!ClientConfig.showBrand) {
                            ((ViewHolder1) holder).tvBrand.setVisibility(View.GONE);
                            ((ViewHolder1) holder).txtBrand.setVisibility(View.GONE);
                        } else if (brand.trim().isEmpty()) {
                            ((ViewHolder1) holder).tvBrand.setVisibility(View.GONE);
                            ((ViewHolder1) holder).txtBrand.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder1) holder).tvBrand.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).txtBrand.setVisibility(View.VISIBLE);
                            ((ViewHolder1) holder).tvBrand.setText(brand);
                        }

                        //price
                        ((ViewHolder1) holder).tvPrice.setText("");
                        // For a "Multiple" price, the first variant's size value and unit are
                        // used, and the price comes from that variant's price1.
                        if (product.getPriceToShow().equalsIgnoreCase("Multiple")) {
                            sizes = product.getProductDataList().get(0).getSizeUnitValue().trim();
                            sizeUnit = product.getProductDataList().get(0).getSizeUnit();

                            // For one merchant path, a non-empty ordered unit replaces the
                            // variant's size unit.
                            if (ClientConfig.merchantPath.equalsIgnoreCase("whiteorganics")) {
                                if (product.getOrderedUnit() != null && !product.getOrderedUnit().isEmpty()) {
                                    sizeUnit = product.getOrderedUnit();
                                }
                            }

                            // With the ordering-unit feature, a non-blank unit is prefixed for
                            // display, so "kg" becomes " / kg".
                            if (UILApplication.getAppFeatures().isShow_ordering_unit_in_grid()) {
                                if (!sizeUnit.trim().isEmpty()) {
                                    sizeUnit = String.format(" / %s", sizeUnit);
                                }
                            }

                            if (AppProperty.showPrice) {
                                // price1 counts as missing when its string is empty, "0.0" or "0",
                                // which is how a price of zero prints. Both paths still build the
                                // size and weight text, and the price layout shows only when that
                                // text is non-empty.
                                if (!String.valueOf(product.getProductDataList().get(0).getPrice1()).trim().equals("") && !String.valueOf(product.getProductDataList().get(0).getPrice1()).trim().equals("0.0") && !String.valueOf(product.getProductDataList().get(0).getPrice1()).trim().equals("0")) {
                                    ((ViewHolder1) holder).txtPrice.setText(UILApplication.getAppContext().getString(R.string.price));

                                    // The horizontal grid uses the chosen price type's name as the
                                    // caption instead of the price string.
                                    if (UILApplication.getAppFeatures().isShow_horizontal_grid_item()){
                                        ((ViewHolder1) holder).txtPrice.setText(AppProperty.PriceToShow);
                                    }
                                    Spanned finalText = Util.showSizeUnitWithPriceWeight(product, String.valueOf(product.getProductDataList().get(0).getPrice1()).trim(), sizes, sizeUnit, ((ViewHolder1) holder).mWeightSpinner.getSelectedItem(), true);
                                    if (!finalText.toString().trim().isEmpty()) {
                                        ((ViewHolder1) holder).priceLyt.setVisibility(View.VISIBLE);
                                    } else
                                        ((ViewHolder1) holder).priceLyt.setVisibility(View.GONE);
                                    ((ViewHolder1) holder).tvPrice.setText(finalText);
                                    ((ViewHolder1) holder).tvPrice.setVisibility(View.VISIBLE);
                                    ((ViewHolder1) holder).txtPrice.setVisibility(View.VISIBLE);
                                }
                                else{
                                    ((ViewHolder1) holder).txtPrice.setText(UILApplication.getAppContext().getString(R.string.price));
                                    if (UILApplication.getAppFeatures().isShow_horizontal_grid_item()){
                                        ((ViewHolder1) holder).txtPrice.setText(AppProperty.PriceToShow);
                                    }
                                    Spanned finalText = Util.showSizeUnitWithPriceWeight(product, "", sizes, sizeUnit, ((ViewHolder1) holder).mWeightSpinner.getSelectedItem(), true);
                                    if (!finalText.toString().trim().isEmpty()) {
                                        ((ViewHolder1) holder).priceLyt.setVisibility(View.VISIBLE);
                                    } else
                                        ((ViewHolder1) holder).priceLyt.setVisibility(View.GONE);
                                    ((ViewHolder1) holder).tvPrice.setText(finalText);
                                    ((ViewHolder1) holder).tvPrice.setVisibility(View.VISIBLE);
                                    ((ViewHolder1) holder).txtPrice.setVisibility(View.VISIBLE);
                                    ((ViewHolder1) holder).tvDiscount.setVisibility(View.GONE);
                                }

                            } else {
                                ((ViewHolder1) holder).txtPrice.setText(UILApplication.getAppContext().getString(R.string.price));
                                if (UILApplication.getAppFeatures().isShow_horizontal_grid_item()){
                                    ((ViewHolder1) holder).txtPrice.setText(AppProperty.PriceToShow);
                                }
                                ((ViewHolder1) holder).tvPrice.setText(Util.showSizeUnitWithPriceWeight(product, "", sizes, sizeUnit, ((ViewHolder1) holder).mWeightSpinner.getSelectedItem(), true));
                                ((ViewHolder1) holder).tvPrice.setVisibility(View.GONE);
                                ((ViewHolder1) holder).txtPrice.setVisibility(View.GONE);
                                ((ViewHolder1) holder).tvDiscount.setVisibility(View.GONE);
                                ((ViewHolder1) holder).priceLyt.setVisibility(View.GONE);

                            }
                        } else {
                            sizes = product.getAvlSizes();
                            sizeUnit = null;
                            try {
                                if (product.getProductDataList() != null && product.getProductDataList().size() > 0) {
                                    sizeUnit = product.getProductDataList().get(0).getSizeUnit();
                                    if (ClientConfig.merchantPath.equalsIgnoreCase("whiteorganics")) {
                                        if (product.getOrderedUnit() != null && !product.getOrderedUnit().isEmpty()) {
                                            sizeUnit = product.getOrderedUnit();
                                        }
                                    }
                                }
                                if (UILApplication.getAppFeatures().isShow_ordering_unit_in_grid()) {
                                    if (!sizeUnit.trim().isEmpty()) {
                                        sizeUnit = String.format(" / %s", sizeUnit);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                            // With prices hidden for this user, every price view is cleared and
                            // hidden.
                            if (!AppProperty.showPrice) {
                                ((ViewHolder1) holder).txtPrice.setText("");
                                ((ViewHolder1) holder).tvPrice.setText("");
                                ((ViewHolder1) holder).tvPrice.setVisibility(View.GONE);
                                ((ViewHolder1) holder).txtPrice.setVisibility(View.GONE);
                                ((ViewHolder1) holder).priceLyt.setVisibility(View.GONE);
                                ((ViewHolder1) holder).tvDiscount.setVisibility(View.GONE);
                            } else {
                                price = product.getPriceToShow().trim();
                                // A blank price, or zero written as "0", "0.0" or "0.00", hides
                                // the price. Anything else is passed to
                                // showSizeUnitWithPriceWeight together with the selected weight.
                                if ((!price.equals("")) && (!price.equals("0")) && (!price.equals("0.0")) && (!price.equals("0.00"))) {


                                    ((ViewHolder1) holder).txtPrice.setText(UILApplication.getAppContext().getString(R.string.price));
                                    if (UILApplication.getAppFeatures().isShow_horizontal_grid_item()){
                                        ((ViewHolder1) holder).txtPrice.setText(AppProperty.PriceToShow);
                                    }

                                    Spanned finalText =  Util.showSizeUnitWithPriceWeight(product, product.getPriceToShow(), sizes, sizeUnit, ((ViewHolder1) holder).mWeightSpinner.getSelectedItem(), false);
                                    ((ViewHolder1) holder).tvPrice.setText(finalText);
                                    ((ViewHolder1) holder).tvPrice.setVisibility(View.VISIBLE);
                                    ((ViewHolder1) holder).txtPrice.setVisibility(View.VISIBLE);
                                    if (!finalText.toString().trim().isEmpty()) {
                                        ((ViewHolder1) holder).priceLyt.setVisibility(View.VISIBLE);
                                    } else
                                        ((ViewHolder1) holder).priceLyt.setVisibility(View.GONE);
                                } else {

                                    ((ViewHolder1) holder).txtPrice.setText("");
                                    ((ViewHolder1) holder).tvPrice.setText("");
                                    ((ViewHolder1) holder).tvPrice.setVisibility(View.GONE);
                                    ((ViewHolder1) holder).txtPrice.setVisibility(View.GONE);
                                    ((ViewHolder1) holder).priceLyt.setVisibility(View.GONE);
                                    ((ViewHolder1) holder).tvDiscount.setVisibility(View.GONE);

                                }

                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    ((ViewHolder1) holder).imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UILApplication.getAppFeatures().isEnable_grid_prodcut_click()) {
                                mRecyclerListner.OnClickItem(view, position);
                            }
                        }
                    });

                    // With grid images on, the main image loads through the shared ImageLoader.
                    // Its listener shows the progress bar from the start of the load until it
                    // succeeds or fails.
                    if (ClientConfig.showGridImage) {
                        ((ViewHolder1) holder).imageView.setVisibility(View.VISIBLE);
                        ((ViewHolder1) holder).imageParent.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(product.getImageURL(), ((ViewHolder1) holder).imageView,
                                options, new SimpleImageLoadingListener() {
                                    // The bar is reset to 0 and shown at the start of a load, so a
                                    // recycled card does not keep the previous image's progress.
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                        ((ViewHolder1) holder).progressBar.setProgress(0);
                                        ((ViewHolder1) holder).progressBar.setVisibility(View.VISIBLE);
                                    }

                                    // A failed load hides the bar. The image view then shows
                                    // ic_error from the display options.
                                    @Override
                                    public void onLoadingFailed(String imageUri, View view,
                                                                FailReason failReason) {
                                        ((ViewHolder1) holder).progressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view,
                                                                  Bitmap loadedImage) {

                                        ((ViewHolder1) holder).progressBar.setVisibility(View.GONE);
                                    }
                                }, new ImageLoadingProgressListener() {
                                    // Progress is a percentage: 512 of 2048 bytes gives
                                    // round(25.0), which is 25.
                                    @Override
                                    public void onProgressUpdate(String imageUri, View view, int current,
                                                                 int total) {
                                        ((ViewHolder1) holder).progressBar
                                                .setProgress(Math.round(100.0f * current / total));
                                    }
                                });

                        // Extra images are only warmed into the loader's caches. Each
                        // comma-separated name is prefixed with IMAGEPATH and loaded with empty
                        // callbacks. "a.jpg,b.jpg" starts two loads, an empty name between commas
                        // is skipped, and a blank or null string starts none.
                        try {
                            String multi_image = product.getMultiImageUrl();
                            if (multi_image != null && multi_image.trim().isEmpty()) {

                            } else {
                                if (multi_image != null) {
                                    String[] imageNames = multi_image.split(",");
                                    String imgPath = AppProperty.IMAGEPATH;

                                    for (String s : imageNames) {
                                        if (s != null && !s.isEmpty()) {
                                            imageLoader.loadImage((imgPath + s), options,
                                                    new ImageLoadingListener() {

                                                        @Override
                                                        public void onLoadingStarted(String imageUri,
                                                                                     View view) {
                                                        }

                                                        @Override
                                                        public void onLoadingFailed(String imageUri, View view,
                                                                                    FailReason failReason) {
                                                        }

                                                        @Override
                                                        public void onLoadingComplete(String imageUri, View view,
                                                                                      Bitmap loadedImage) {
                                                        }

                                                        @Override
                                                        public void onLoadingCancelled(String imageUri, View view) {
                                                        }
                                                    });
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {

                        ((ViewHolder1) holder).imageView.setVisibility(View.GONE);
                        ((ViewHolder1) holder).imageParent.setVisibility(View.GONE);
                    }
                    // discount

                    if (AppProperty.PriceToShow.equalsIgnoreCase("RCP")
                            || AppProperty.PriceToShow.equalsIgnoreCase("PWT")
                            || AppProperty.PriceToShow.equalsIgnoreCase("DBP")
                            || AppProperty.PriceToShow.equalsIgnoreCase("NET")) {


                        ((ViewHolder1) holder).tvPrice.setVisibility(View.GONE);
                        ((ViewHolder1) holder).txtPrice.setVisibility(View.GONE);
                        ((ViewHolder1) holder).priceLyt.setVisibility(View.GONE);

                    }

                    // The discount base is the price text itself when, after the currency symbol
                    // is removed, it is all digits. "250" qualifies, but "250.50" or text with
                    // units does not, and in that case the product's priceToShow is used.
                    price = Util.removeCurrencySymbol(((ViewHolder1) holder).tvPrice.getText().toString().trim()).matches("[0-9]+")
                            ? Util.removeCurrencySymbol(((ViewHolder1) holder).tvPrice.getText().toString().trim()) : product.getPriceToShow();

                    // An empty price becomes "0" so that parsing it below does not fail.
                    price = price.isEmpty() ? "0" : price;


                    // The quantity text was set from the cart earlier in this bind, so the slab
                    // lookup sees the cart quantity or "0".
                    final String orderQtyDiscount = ((ViewHolder1) holder).edtQty.getText().toString().trim();

                    // calculatePriceSlab returns the matching slab price, or the price unchanged
                    // when slabs are off or none matches. On a match it also writes the slab price
                    // and discount back into the product.
                    price = calculatePriceSlab(product, orderQtyDiscount, position, price);
                    double finalPrice = 0;
                    try {

                        // When tax is applied and the deduct-GST-on-order setting is on, GST is
                        // deducted from a numeric price. A non-numeric price leaves finalPrice at
                        // 0.
                        if (!price.equalsIgnoreCase("Multiple")) {
                            if (ClientConfig.applyTax && AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER)
                                finalPrice = CommonUtils.deductGSTOnPriceDiscount(Double.parseDouble(price), product.getGST());
                            else
                                finalPrice = Double.parseDouble(price);

                        } else {
                            // price1 of the first variant replaces "Multiple", so the rebate and
                            // discount helpers receive a number.
                            price = String.valueOf(product.getProductDataList().get(0).getPrice1());
                            finalPrice = Double.parseDouble(price);
                        }
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                    // Util works out the rebate and discount percentages. An empty string means
                    // none applies, and the matching row is hidden.
                    String rebatePercentage = Util.calculateRebate(product, price, finalPrice);
                    String discountPercentage = Util.calculateDiscount(product, price, finalPrice);

                    // A rebate shows its percentage and the reduced price, with the more tag when
                    // there are several variants, and takes the place of row 8.
                    if (!rebatePercentage.isEmpty()) {
                        ((ViewHolder1) holder).mRebateTv.setText(rebatePercentage);
                        if (product.getProductDataList() != null && product.getProductDataList().size() > 1)
                            ((ViewHolder1) holder).mRebateTv.setText(Html.fromHtml(String.format("%s %s", rebatePercentage,
                                    more)));
                        ((ViewHolder1) holder).mRebateLyt.setVisibility(View.VISIBLE);
                        ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.GONE);
                        ((ViewHolder1) holder).discountPriceLyt.setVisibility(View.VISIBLE);
                        ((ViewHolder1) holder).discountPriceTv.setText(Util.calculateRebatePrice(product, finalPrice, rebatePercentage));
                        if (product.getProductDataList() != null && product.getProductDataList().size() > 1)
                            ((ViewHolder1) holder).discountPriceTv.setText(Html.fromHtml(String.format("%s %s", Util.calculateRebatePrice(product, finalPrice, rebatePercentage),
                                    more)));

                    } else {
                        ((ViewHolder1) holder).mRebateLyt.setVisibility(View.GONE);
                    }

                    // The discount is applied on top of the rebated price. The rebate price string
                    // has its currency symbol removed, is parsed, and is passed to
                    // calculateDiscountPrice.
                    if (!discountPercentage.isEmpty()) {
                        ((ViewHolder1) holder).discountTv.setText(discountPercentage);
                        if (product.getProductDataList() != null && product.getProductDataList().size() > 1)
                            ((ViewHolder1) holder).discountTv.setText(Html.fromHtml(String.format("%s %s", discountPercentage,
                                    more)));
                        ((ViewHolder1) holder).discountLyt.setVisibility(View.VISIBLE);
                        ((ViewHolder1) holder).price_multi_lyt8_additional.setVisibility(View.GONE);
                        ((ViewHolder1) holder).discountPriceLyt.setVisibility(View.VISIBLE);
                        // Parsing assumes that Util.calculateRebatePrice, once its currency symbol
                        // is removed, returns a plain number.
                        double rebatedPrice = Double.parseDouble(Util.removeCurrencySymbol(Util.calculateRebatePrice(product, finalPrice, rebatePercentage)));
                        ((ViewHolder1) holder).discountPriceTv.setText(Util.calculateDiscountPrice(product, rebatedPrice, discountPercentage));
                        if (product.getProductDataList() != null && product.getProductDataList().size() > 1)
                            ((ViewHolder1) holder).discountPriceTv.setText(Html.fromHtml(String.format("%s %s", Util.calculateDiscountPrice(product, rebatedPrice, discountPercentage),
                                    more)));

                    } else {
                        ((ViewHolder1) holder).discountLyt.setVisibility(View.GONE);
                         ((ViewHolder1) holder).discountPriceLyt.setVisibility(View.GONE);
                    }

                    // With discount-on-grid on, both discount rows are shown even when there is no
                    // discount. The scratch-MRP feature also strikes the MRP through in red.
                    if (UILApplication.getAppFeatures().isShow_discount_on_grid()) {
                        ((ViewHolder1) holder).discountLyt.setVisibility(View.VISIBLE);
                        ((ViewHolder1) holder).discountPriceLyt.setVisibility(View.VISIBLE);
                        if(UILApplication.getAppFeatures().isScratch_mrp()){
                            ((ViewHolder1) holder).tvMrp.setPaintFlags(((ViewHolder1) holder).tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            ((ViewHolder1) holder).tvMrp.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(),R.color.stock_red));
                        }
                        // The plain price is struck through and turned red only when the
                        // scratch-price feature is on, the discounted price row is visible and a
                        // discount exists.
                        if(UILApplication.getAppFeatures().isScratch_price()
                                &&
                        ((ViewHolder1) holder).discountPriceLyt.getVisibility()== View.VISIBLE
                                && !discountPercentage.isEmpty()){

                            ((ViewHolder1) holder).tvPrice.setPaintFlags(((ViewHolder1) holder).tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            ((ViewHolder1) holder).tvPrice.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(),R.color.stock_red));
                        } else {
                            // A recycled row may carry the strike and red of a discounted product;
                            // the price takes back the colour of its "Price" caption.
                            ((ViewHolder1) holder).tvPrice.setPaintFlags(((ViewHolder1) holder).tvPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                            ((ViewHolder1) holder).tvPrice.setTextColor(((ViewHolder1) holder).txtPrice.getTextColors());
                        }
                    }


                    // With slabs present, the price text becomes the currency symbol followed by
                    // the price string used above, which is the slab price when one matched.
                    if (UILApplication.getAppFeatures().isShow_price_slab()
                            && product.getProductDataList() != null
                            && product.getProductDataList().get(0).getPriceSlabList() != null && product.getProductDataList().get(0).getPriceSlabList().size() > 0) {
                        ((ViewHolder1) holder).tvPrice.setText(String.format("%s%s", Util.addCurrencySymbol(), price));
                    }
                    // The rebate parent shows when either a rebate or a discount applies, and
                    // hides when neither does.
                    if (!rebatePercentage.isEmpty() || !discountPercentage.isEmpty()) {
                        ((ViewHolder1) holder).mRebate_Parent_Lyt.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder1) holder).mRebate_Parent_Lyt.setVisibility(View.GONE);
                    }
                    // Captions hide for layout 4 without grid titles, or for one merchant path in
                    // any layout. && binds tighter than ||, so the merchant test alone is enough.
                    if (!UILApplication.getAppFeatures().isShow_grid_title()
                            && PreferenceManager.getIntPreference(UILApplication.getAppContext(), "ImageGridDefaultLayoutt") == 4
                            || ClientConfig.merchantPath.equalsIgnoreCase("friends")) {
                        ((ViewHolder1) holder).txtColor.setVisibility(View.GONE);
                        ((ViewHolder1) holder).txtDesc.setVisibility(View.GONE);
                        ((ViewHolder1) holder).txtName.setVisibility(View.GONE);
                        ((ViewHolder1) holder).txtPrice.setVisibility(View.GONE);
                        ((ViewHolder1) holder).txtSizes.setVisibility(View.GONE);
                    }


                    // When the cart is not offered for this row, the horizontal grid also hides
                    // the stock badge, the rebate row and both price blocks, whatever was decided
                    // above.
                    if ((mStoreOption != 0 || !UILApplication.getAppFeatures().isShow_cart_options() || Util.isCartRestricted(product.getCategory()))
                            && UILApplication.getAppFeatures().isShow_horizontal_grid_item()) {
                        ((ViewHolder1) holder).mStockLyt.setVisibility(View.GONE);
                        ((ViewHolder1) holder).mRebateLyt.setVisibility(View.GONE);

                         ((ViewHolder1) holder).mPriceMultiLayout.setVisibility(View.GONE);
                         ((ViewHolder1) holder).mPriceMultiLayoutAddtional.setVisibility(View.GONE);

                    }

                    break;
                }
                // Layout 2 uses ViewHolder2, a simpler card with name, item code, colour and price
                // with MRP. It has its own rebate and discount arithmetic further down.
                case 2: {
                    // The quick cart row first follows a feature flag, then is hidden again when
                    // the store option is not 0 or cart options are off.
                    if (Util.hasFeature(UILApplication.getAppContext().getString(R.string.show_product_quick_cart))) {
                        ((ViewHolder2) holder).singleSizeLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder2) holder).singleSizeLayout.setVisibility(View.GONE);
                    }

                    if (mStoreOption != 0 || !UILApplication.getAppFeatures().isShow_cart_options()) {
                        ((ViewHolder2) holder).singleSizeLayout.setVisibility(View.GONE);
                    }

                    if (!product.isSelected()) {
                        ((ViewHolder2) holder).checkbox.setVisibility(View.GONE);
                    } else {
                        ((ViewHolder2) holder).checkbox.setVisibility(View.VISIBLE);
                    }

                    ((ViewHolder2) holder).itemcodeTv.setText(product.getItemCode());

                    // The item code row shows only for a non-empty code. Its text is set either
                    // way.
                    if (!product.getItemCode().isEmpty()) {
                        ((ViewHolder2) holder).itemcodeLyt.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder2) holder).itemcodeLyt.setVisibility(View.GONE);
                    }

                    // For one merchant path the watermark names the buyer, in the same order as in
                    // layout 1, and the card shows the item code row in place of the name row.
                    if (UILApplication.getAppFeatures().isShow_watermark()) {
                        if (ClientConfig.merchantPath.equalsIgnoreCase("ARHAM")) {
                            ((ViewHolder2) holder).watermark.setVisibility(View.VISIBLE);
                            ((ViewHolder2) holder).itemcodeLyt.setVisibility(View.VISIBLE);
                            ((ViewHolder2) holder).nameLyt.setVisibility(View.GONE);
                            try {
                                if (AppProperty.buyerName != null && !AppProperty.buyerName.equalsIgnoreCase("")) {
                                    ((ViewHolder2) holder).watermark.setText(AppProperty.buyerName);
                                } else if (AppProperty.buyercompanyName != null && !AppProperty.buyercompanyName.equalsIgnoreCase("")) {
                                    ((ViewHolder2) holder).watermark.setText(AppProperty.buyercompanyName);
                                } else if (AppProperty.buyerphone != null && !AppProperty.buyerphone.equalsIgnoreCase("")) {
                                    ((ViewHolder2) holder).watermark.setText(AppProperty.buyerphone);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {

                            // The merchant path is set first. It is then replaced by the
                            // configured watermark text when that text is non-empty.
                            try {
                                ((ViewHolder2) holder).watermark.setText(ClientConfig.merchantPath);
                                if (UILApplication.getAppFeatures().isShow_watermark()) {
                                    ((ViewHolder2) holder).watermark.setVisibility(View.VISIBLE);
                                    ((ViewHolder2) holder).watermark.bringToFront();
                                    if (!UILApplication.getAppFeatures().getWatermark_text().isEmpty())
                                        ((ViewHolder2) holder).watermark.setText(UILApplication.getAppFeatures().getWatermark_text());
                                    else
                                        ((ViewHolder2) holder).watermark.setText(ClientConfig.merchantPath);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }


                    if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_customization))) {
                        Gson gson = new Gson();
                        AdditionalDetails adddetails = gson.fromJson(product.getAdditionalDetails(), AdditionalDetails.class);
                        if (adddetails != null && adddetails.getPe_customizable().equalsIgnoreCase("true")) {
                            ((ViewHolder2) holder).isCustomizeIv.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder2) holder).isCustomizeIv.setVisibility(View.GONE);
                        }
                    }

                    if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_grid_title))) {
                        ((ViewHolder2) holder).colorTitle.setVisibility(View.VISIBLE);
                        ((ViewHolder2) holder).itemcodeTitle.setVisibility(View.VISIBLE);
                        ((ViewHolder2) holder).mNameTitle.setVisibility(View.VISIBLE);
                        ((ViewHolder2) holder).mPriceTitle.setVisibility(View.VISIBLE);
                    }

                    selectedProductId = product.getProductId();
                    // The same rule as in layout 1: no variant list, or at most one variant,
                    // enables the plus, minus and quantity controls.
                    boolean atMostOneVariant = Constants.productData.get(selectedProductId) == null
                            || Constants.productData.get(selectedProductId).size() <= 1;
                    if (atMostOneVariant) {
                        showQuantityControls = true;
                    } else {
                        showQuantityControls = false;
                    }

                    // Any failure in the name, colour or price block is only printed. The views
                    // not yet reached keep whatever the holder showed before.
                    try {
                        ((ViewHolder2) holder).mNameTv.setText(product.getName());
                        String colors = product.getAvlColors();
                        if (colors != null && UILApplication.getAppFeatures().isShow_color_on_grid()) {
                            ((ViewHolder2) holder).colorLyt.setVisibility(View.VISIBLE);
                            // Pipes are removed rather than replaced here, so a string such as
                            // "|||" counts as empty and hides the colour row.
                            colors = colors.trim().replaceAll("\\|", "");
                            if (colors.trim().isEmpty()) {
                                ((ViewHolder2) holder).colorLyt.setVisibility(View.GONE);
                            } else {
                                ((ViewHolder2) holder).colorLyt.setVisibility(View.VISIBLE);
                                if (product.getProductDataList() != null && product.getProductDataList().size() > 1)
                                    ((ViewHolder2) holder).colorTv.setText(Html.fromHtml(String.format("%s %s",
                                            product.getProductDataList().get(0).getColor(), more)));
                                else
                                    ((ViewHolder2) holder).colorTv.setText(colors.trim());

                            }
                        } else {
                            ((ViewHolder2) holder).colorLyt.setVisibility(View.GONE);
                        }

                        String sizes;
                        String sizeUnit = null;
                        String price = null;
                        // A "Multiple" price takes its size, unit and price1 from the first
                        // variant. setMrpPrice is called with true, so the MRP carries the more
                        // tag.
                        if (product.getPriceToShow().equalsIgnoreCase("Multiple")) {
                            sizes = product.getProductDataList().get(0).getSizeUnitValue().trim();
                            sizeUnit = product.getProductDataList().get(0).getSizeUnit();
                            if (UILApplication.getAppFeatures().isShow_ordering_unit_in_grid()) {
                                if (!sizeUnit.trim().isEmpty()) {
                                    sizeUnit = String.format(" / %s", sizeUnit);
                                }
                            }
                            // With prices hidden, the size text is still built, but the price and
                            // MRP rows are both hidden.
                            if (!AppProperty.showPrice) {
                                ((ViewHolder2) holder).mPriceTv.setText(Util.showSizeUnitWithPriceWeight(product, "", sizes, sizeUnit, null, true));
                                ((ViewHolder2) holder).mPriceMrp.setText("");
                                ((ViewHolder2) holder).mPriceLayout.setVisibility(View.GONE);
                                ((ViewHolder2) holder).mMrpLayout.setVisibility(View.GONE);
                            } else {
                                if (!String.valueOf(product.getProductDataList().get(0).getPrice1()).trim().equals("") && !String.valueOf(product.getProductDataList().get(0).getPrice1()).trim().equals("0.0") && !String.valueOf(product.getProductDataList().get(0).getPrice1()).trim().equals("0")) {
                                    Spanned finalText =  Util.showSizeUnitWithPriceWeight(product, String.valueOf(product.getProductDataList().get(0).getPrice1()).trim(), sizes, sizeUnit, null, true);
                                    if (!finalText.toString().trim().isEmpty()) {
                                        ((ViewHolder2) holder).mPriceLayout.setVisibility(View.VISIBLE);
                                    } else
                                        ((ViewHolder2) holder).mPriceLayout.setVisibility(View.GONE);
                                    ((ViewHolder2) holder).mPriceTv.setText(finalText);

                                    setMrpPrice(product, ((ViewHolder2) holder).mMrpLayout, ((ViewHolder2) holder).mPriceMrp, true);
                                }else{
                                    Spanned finalText =  Util.showSizeUnitWithPriceWeight(product, "", sizes, sizeUnit, null, true);
                                    if (!finalText.toString().trim().isEmpty()) {
                                        ((ViewHolder2) holder).mPriceLayout.setVisibility(View.VISIBLE);
                                    } else
                                        ((ViewHolder2) holder).mPriceLayout.setVisibility(View.GONE);
                                    ((ViewHolder2) holder).mPriceTv.setText(finalText);

                                    setMrpPrice(product, ((ViewHolder2) holder).mMrpLayout, ((ViewHolder2) holder).mPriceMrp, true);

                                }

                            }

                        } else if (!AppProperty.showPrice) {
                            ((ViewHolder2) holder).mPriceTv.setText("");
                            ((ViewHolder2) holder).mPriceMrp.setText("");
                            ((ViewHolder2) holder).mPriceLayout.setVisibility(View.GONE);
                        } else {
                            // A single price uses the product's sizes and the first variant's
                            // unit. An empty variant list throws into the catch above and leaves
                            // the price views as they were.
                            sizes = product.getAvlSizes();

                            price = product.getPriceToShow().trim();
                            sizeUnit = product.getProductDataList().get(0).getSizeUnit();
                            if (UILApplication.getAppFeatures().isShow_ordering_unit_in_grid()) {
                                if (!sizeUnit.trim().isEmpty()) {
                                    sizeUnit = String.format(" / %s", sizeUnit);
                                }
                            }
                            // A blank price, or zero written as "0", "0.0" or "0.00", clears the
                            // price text and hides the price row.
                            if (price.equals("") || price.equals("0") || price.equals("0.0") || price.equals("0.00")) {
                                ((ViewHolder2) holder).mPriceTv.setText("");
                                ((ViewHolder2) holder).mPriceLayout.setVisibility(View.GONE);
                            } else {
                                Spanned finalText = Util.showSizeUnitWithPriceWeight(product, product.getPriceToShow(), sizes, sizeUnit, null, false);
                                if (!finalText.toString().trim().isEmpty()) {
                                    ((ViewHolder2) holder).mPriceLayout.setVisibility(View.VISIBLE);
                                } else
                                    ((ViewHolder2) holder).mPriceLayout.setVisibility(View.GONE);

                                ((ViewHolder2) holder).mPriceTv.setText(finalText);
                                setMrpPrice(product, ((ViewHolder2) holder).mMrpLayout, ((ViewHolder2) holder).mPriceMrp, false);

                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (ClientConfig.enablestockModuleLogin) {
                        // Thumbnail colouring here needs both the feature and buyer stock
                        // visibility "true". The overlay rules are the same as in layout 1.
                        double stock = product.getTotalAvailableStock();
                        if (UILApplication.getAppFeatures().isShow_stock_thumbnail() && AppProperty.buyerStockVisibility.equalsIgnoreCase("true")) {
                            setStockColor(stock,
                                    ((ViewHolder2) holder).moreInfo,
                                    ((ViewHolder2) holder).mAddButtonDirectSingle,
                                    ((ViewHolder2) holder).multi,
                                    ((ViewHolder2) holder).add,
                                    ((ViewHolder2) holder).sub,
                                    ((ViewHolder2) holder).mChangeQuantityLyt);
                        }
                        if (stock <= 0 && product.getProductDataList().size() == 1) {
                            if (UILApplication.getAppFeatures().isShow_outofstock_overlap_text()) {
                                ((ViewHolder2) holder).mOutOffStockTv.setText(UILApplication.getAppContext().getString(R.string.out_of_stock));
                                if (mStoreOption != 0) {
                                    ((ViewHolder2) holder).mOutOffStockTv.setVisibility(View.GONE);
                                } else {
                                    ((ViewHolder2) holder).mOutOffStockTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ((ViewHolder2) holder).mOutOffStockTv.setVisibility(View.GONE);
                            }

                        } else {
                            ((ViewHolder2) holder).mOutOffStockTv.setVisibility(View.GONE);
                        }
                    } else {
                        ((ViewHolder2) holder).mOutOffStockTv.setVisibility(View.GONE);
                    }

                    ((ViewHolder2) holder).edtQty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder2) holder).mQuantitySwitcher.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder2) holder).nameLyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder2) holder).itemcodeLyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder2) holder).colorLyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder2) holder).mPriceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder2) holder).mAddButtonDirectSingle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });

                    // Quote stock mode and the quantity controls follow the same rules as in
                    // layout 1, keyed on the shared fields just set for this product.
                    if (ClientConfig.createQuoteStockRequest) {
                        ((ViewHolder2) holder).multi.setVisibility(View.GONE);
                        ((ViewHolder2) holder).add.setVisibility(View.GONE);
                        ((ViewHolder2) holder).edtQty.setVisibility(View.GONE);
                        ((ViewHolder2) holder).sub.setVisibility(View.GONE);

                        if (AppProperty.orderedCart.get(selectedProductId) != null) {
                            ((ViewHolder2) holder).addStock.setVisibility(View.GONE);
                            ((ViewHolder2) holder).removeStock.setVisibility(View.VISIBLE);
                        } else {
                            ((ViewHolder2) holder).addStock.setVisibility(View.VISIBLE);
                            ((ViewHolder2) holder).removeStock.setVisibility(View.GONE);
                        }
                    } else {
                        ((ViewHolder2) holder).addStock.setVisibility(View.GONE);
                        ((ViewHolder2) holder).removeStock.setVisibility(View.GONE);
                        if (showQuantityControls) {
                            ((ViewHolder2) holder).multi.setVisibility(View.GONE);
                            ((ViewHolder2) holder).add.setVisibility(View.VISIBLE);
                            ((ViewHolder2) holder).edtQty.setVisibility(View.VISIBLE);
                            ((ViewHolder2) holder).sub.setVisibility(View.VISIBLE);
                            if (!product.getPriceToShow().equalsIgnoreCase("Multiple")) {
                                if (AppProperty.orderedCart.get((product.getProductId())) != null &&
                                        AppProperty.orderedCart.get(product.getProductId()).getCarts() != null) {
                                    ((ViewHolder2) holder).mAddButtonDirectSingle.setVisibility(View.GONE);
                                    ((ViewHolder2) holder).mChangeQuantityLyt.setVisibility(View.VISIBLE);
                                } else {
                                    ((ViewHolder2) holder).mAddButtonDirectSingle.setVisibility(View.VISIBLE);
                                    ((ViewHolder2) holder).mChangeQuantityLyt.setVisibility(View.GONE);
                                }
                            } else {
                                ((ViewHolder2) holder).mChangeQuantityLyt.setVisibility(View.GONE);
                            }

                        } else {
                            ((ViewHolder2) holder).multi.setVisibility(View.VISIBLE);
                            ((ViewHolder2) holder).add.setVisibility(View.GONE);
                            ((ViewHolder2) holder).edtQty.setVisibility(View.GONE);
                            ((ViewHolder2) holder).sub.setVisibility(View.GONE);
                            ((ViewHolder2) holder).mChangeQuantityLyt.setVisibility(View.GONE);
                        }
                    }

                    // The quantity text is set from the cart before the discount block below reads
                    // it for the slab lookup.
                    try {
                        if (AppProperty.orderedCart.get((product.getProductId())) != null) {
                            ((ViewHolder2) holder).edtQty.setText(Util.convertQuantity(AppProperty.orderedCart.get(product.getProductId()).getCarts().get(0).getCartTotQty()));
                            ((ViewHolder2) holder).mQuantitySwitcher.setText(Util.convertQuantity(AppProperty.orderedCart.get(product.getProductId()).getCarts().get(0).getCartTotQty()));

                        } else {
                            ((ViewHolder2) holder).edtQty.setText("0");
                            ((ViewHolder2) holder).mQuantitySwitcher.setText("0");
                        }

                        if (AppProperty.orderedCart.get((product.getProductId())) != null) {
                            ((ViewHolder2) holder).edtQty.setText(Util.convertQuantity(AppProperty.orderedCart.get(product.getProductId()).getCarts().get(0).getCartTotQty()));
                            ((ViewHolder2) holder).mQuantitySwitcher.setText(Util.convertQuantity(AppProperty.orderedCart.get(product.getProductId()).getCarts().get(0).getCartTotQty()));

                        } else {

                            ((ViewHolder2) holder).mQuantitySwitcher.setText("0");
                            ((ViewHolder2) holder).edtQty.setText("0");
                        }
                    } catch (Exception ex) {
                        ((ViewHolder2) holder).edtQty.setText("0");
                        ((ViewHolder2) holder).mQuantitySwitcher.setText("0");
                    }


                    ((ViewHolder2) holder).addStock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedProductId = product.getProductId();
                            // Adds a quantity of 1 straight to the cart, then rebinds every row,
                            // because the shared selectedProductId and showQuantityControls fields
                            // are rewritten by each bind.
                            CommonUtils.addDirect(1, product.getProductId(), null, MainActivity.activity, null, null, null,
                                    false, position, false, 0, AppProperty.selDepartment, null, product.getSeller(), "0", new CartParams(product.getFoodType()));
                            notifyDataSetChanged();
                        }
                    });

                    ((ViewHolder2) holder).removeStock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedProductId = product.getProductId();
                            // The same removal as in layout 1: only the first matching cart line,
                            // with the POS list kept index-aligned.
                            for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                                if (QueryCartFragment.itemData.get(i).getItemId() == selectedProductId) {
                                    AppProperty.orderedCart.remove(selectedProductId);
                                    QueryCartFragment.itemData.remove(i);
                                    if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.is_pos)))
                                        AppProperty.nextaurantCartData.remove(i);
                                    if (MainActivity.mainActivity != null)
                                        MainActivity.mainActivity.refreshMenu();
                                    mWs.displayMessage(null, "Item Removed", 2);
                                    break;
                                }
                            }
                        }
                    });

                    ((ViewHolder2) holder).multi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });

                    ((ViewHolder2) holder).sub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });

                    ((ViewHolder2) holder).add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);

                        }
                    });

                    ((ViewHolder2) holder).moreInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder2) holder).mOutOffStockTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    ((ViewHolder2) holder).imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UILApplication.getAppFeatures().isEnable_grid_prodcut_click())
                                mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    if (ClientConfig.showGridImage) {
                        ((ViewHolder2) holder).imageView.setVisibility(View.VISIBLE);
                        ((ViewHolder2) holder).imageParent.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(product.getImageURL(), ((ViewHolder2) holder).imageView,
                                options, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                        ((ViewHolder2) holder).progressBar.setProgress(0);
                                        ((ViewHolder2) holder).progressBar.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view,
                                                                FailReason failReason) {
                                        ((ViewHolder2) holder).progressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view,
                                                                  Bitmap loadedImage) {

                                        ((ViewHolder2) holder).progressBar.setVisibility(View.GONE);
                                    }
                                }, new ImageLoadingProgressListener() {
                                    @Override
                                    public void onProgressUpdate(String imageUri, View view, int current,
                                                                 int total) {
                                        ((ViewHolder2) holder).progressBar
                                                .setProgress(Math.round(100.0f * current / total));
                                    }
                                });

                        try {
                            String multi_image = product.getMultiImageUrl();
                            if (multi_image != null && multi_image.trim().isEmpty()) {

                            } else {
                                if (multi_image != null) {
                                    String[] imageNames = multi_image.split(",");
                                    String imgPath = AppProperty.IMAGEPATH;

                                    for (String s : imageNames) {
                                        if (s != null && !s.isEmpty()) {
                                            imageLoader.loadImage((imgPath + s), options,
                                                    new ImageLoadingListener() {

                                                        @Override
                                                        public void onLoadingStarted(String imageUri,
                                                                                     View view) {
                                                        }

                                                        @Override
                                                        public void onLoadingFailed(String imageUri, View view,
                                                                                    FailReason failReason) {
                                                        }

                                                        @Override
                                                        public void onLoadingComplete(String imageUri, View view,
                                                                                      Bitmap loadedImage) {
                                                        }

                                                        @Override
                                                        public void onLoadingCancelled(String imageUri, View view) {
                                                        }
                                                    });
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else {
                        ((ViewHolder2) holder).imageView.setVisibility(View.GONE);
                        ((ViewHolder2) holder).imageParent.setVisibility(View.GONE);
                    }
                    // discount

                    String price = Util.removeCurrencySymbol(((ViewHolder2) holder).mPriceTv.getText().toString().trim()).matches("[0-9]+")
                            ? Util.removeCurrencySymbol(((ViewHolder2) holder).mPriceTv.getText().toString().trim()) : product.getPriceToShow();

                    // An empty price becomes "0" so that the parse below succeeds.
                    price = price.isEmpty() ? "0" : price;


                    final String orderQtyDiscount = ((ViewHolder2) holder).edtQty.getText().toString().trim();

                    // The slab lookup may replace the price and rewrite the first variant's price1
                    // and discount. The rebate and discount blocks below then read those rewritten
                    // values.
                    price = calculatePriceSlab(product, orderQtyDiscount, position, price);
                    double finalPrice = 0;
                    try {

                        // A "Multiple" or non-numeric price leaves finalPrice at 0 here. Layout 1
                        // falls back to price1 instead.
                        if (!price.equalsIgnoreCase("Multiple")) {
                            if (ClientConfig.applyTax && AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER)
                                finalPrice = CommonUtils.deductGSTOnPriceDiscount(Double.parseDouble(price), product.getGST());
                            else
                                finalPrice = Double.parseDouble(price);

                        }
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }

                    double rebateAmount = 0;
                    String rebateValue;
                    // A rebate needs a first variant whose rebate, without "%", parses above 0,
                    // and a price that does not contain "More". "10%" takes 10 percent of
                    // finalPrice, so 200 gives 20 off and shows 180. A plain "25" is a flat
                    // amount.
                    if (product.getProductDataList() != null
                            && !product.getProductDataList().get(0).getRebate().isEmpty()
                            && !(rebateValue = product.getProductDataList().get(0).getRebate().replace("%", "")).trim().isEmpty()
                            && Double.parseDouble(rebateValue) > 0
                            && !price.isEmpty() && !price.contains("More")) {
                        if (product.getProductDataList().get(0).getRebate().contains("%")) {
                            rebateAmount = Double.parseDouble(product.getProductDataList().get(0).getRebate().replace("%", "")) * finalPrice / 100;
                        } else {
                            // A flat rebate goes through Util.format and back to a double before
                            // it is used.
                            rebateAmount = Double.parseDouble(Util.format(Double.parseDouble(product.getProductDataList().get(0).getRebate())));
                        }
                        double rebatePrice = finalPrice - rebateAmount;
                        // The shown price is clamped at 0, so a flat rebate of 300 on a price of
                        // 200 shows 0.
                        if (rebatePrice < 0) {
                            rebatePrice = 0;
                        }
                        ((ViewHolder2) holder).mPriceTvDiscount.setVisibility(View.VISIBLE);
                        ((ViewHolder2) holder).mPriceTvDiscount.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(rebatePrice)));
                    }

                    double discountAmount = 0;
                    // Parsed as (variant list present and first discount non-empty) or (slabs on
                    // and present), because && binds tighter than ||. The second part lets a
                    // discount written by a slab reach this block.
                    if (product.getProductDataList() != null && !product.getProductDataList().get(0).getDiscount().isEmpty()
                            || UILApplication.getAppFeatures().isShow_price_slab() && product.getProductDataList() != null
                            && product.getProductDataList().get(0).getPriceSlabList() != null
                            && product.getProductDataList().get(0).getPriceSlabList().size() > 0) {
                        String discountValue = product.getProductDataList().get(0).getDiscount().replace("%", "");
                        // The discount string without "%" must parse above 0. "" or "0%" hides the
                        // discounted price instead.
                        if (!discountValue.trim().isEmpty() && Double.parseDouble(discountValue) > 0) {
                            if (product.getProductDataList() != null && !price.isEmpty() && !price.contains("More")) {
                                if (product.getProductDataList().get(0).getDiscount().contains("%")) {
                                    // A percentage discount applies after the rebate. 5% of (200 −
                                    // 20) is 9, which gives 171.
                                    discountAmount = Double.parseDouble(product.getProductDataList().get(0).getDiscount().replace("%", "")) * (finalPrice - rebateAmount) / 100;
                                } else {
                                    discountAmount = Double.parseDouble(Util.format(Double.parseDouble(product.getProductDataList().get(0).getDiscount())));
                                }
                                double discountPrice = finalPrice - rebateAmount - discountAmount;
                                // When tax is applied and GST is deducted on order, GST is added
                                // back onto the discounted price. 171 with "18%" becomes 171 +
                                // 30.78, which is 201.78.
                                if (ClientConfig.applyTax && AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER
                                        && !product.getGST().replace("%", "").isEmpty()) {
                                    discountPrice += Double.parseDouble(product.getGST().replace("%", "")) * discountPrice / 100;
                                }
                                // The discounted price is clamped at 0.
                                if (discountPrice < 0) {
                                    discountPrice = 0;
                                }
                                ((ViewHolder2) holder).mPriceTvDiscount.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(discountPrice)));
                            }
                        } else {
                            ((ViewHolder2) holder).mPriceTvDiscount.setVisibility(View.GONE);
                        }
                    }

                    // Strike through the regular price when a rebate or discount applies
                    if (discountAmount == 0 && rebateAmount == 0) {
                        ((ViewHolder2) holder).mPriceTvDiscount.setVisibility(View.GONE);
                        ((ViewHolder2) holder).mPriceTv.setTextColor(Color.BLACK);
                        // The strike flag is cleared only when it is set, which restores a
                        // recycled row that showed a discount before.
                        if ((((ViewHolder2) holder).mPriceTv.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
                            ((ViewHolder2) holder).mPriceTv.setPaintFlags(((ViewHolder2) holder).mPriceTv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    } else {
                        ((ViewHolder2) holder).mPriceTvDiscount.setVisibility(View.VISIBLE);
                        ((ViewHolder2) holder).mPriceTv.setTextColor(Color.RED);
                        ((ViewHolder2) holder).mPriceTv.setPaintFlags(((ViewHolder2) holder).mPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    break;
                }
                // Layout 3 uses ViewHolder3, an image card with name, design number, price and
                // pick or add buttons. It has no price slabs.
                case 3: {
                    if (!product.isSelected()) {
                        ((ViewHolder3) holder).checkbox.setVisibility(View.GONE);
                    } else {
                        ((ViewHolder3) holder).checkbox.setVisibility(View.VISIBLE);
                    }
                    if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_customization))) {
                        Gson gson = new Gson();
                        AdditionalDetails adddetails = gson.fromJson(product.getAdditionalDetails(), AdditionalDetails.class);
                        if (adddetails != null && adddetails.getPe_customizable().equalsIgnoreCase("true")) {
                            ((ViewHolder3) holder).isCustomizeIv.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder3) holder).isCustomizeIv.setVisibility(View.GONE);
                        }
                    }


                    // Unlike layouts 1 and 2, the out-of-stock overlay here does not depend on the
                    // store option.
                    if (ClientConfig.enablestockModuleLogin) {
                        double stock = 0;
                        try {
                            if (product.getProductDataList() != null && product.getProductDataList().get(0) != null) {
                                stock = product.getTotalAvailableStock();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (stock <= 0 && product.getProductDataList().size() == 1) {
                            if (UILApplication.getAppFeatures().isShow_outofstock_overlap_text()) {
                                ((ViewHolder3) holder).mOutOffStockTv.setText(UILApplication.getAppContext().getString(R.string.out_of_stock));
                                ((ViewHolder3) holder).mOutOffStockTv.setVisibility(View.VISIBLE);
                            } else {
                                ((ViewHolder3) holder).mOutOffStockTv.setVisibility(View.GONE);
                            }

                        } else {
                            ((ViewHolder3) holder).mOutOffStockTv.setVisibility(View.GONE);
                        }
                    } else {
                        ((ViewHolder3) holder).mOutOffStockTv.setVisibility(View.GONE);
                    }

                    // The grid-title feature turns on the four caption views.
                    if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_grid_title))) {
                        ((ViewHolder3) holder).color_title.setVisibility(View.VISIBLE);
                        ((ViewHolder3) holder).dnoText.setVisibility(View.VISIBLE);
                        ((ViewHolder3) holder).name_title.setVisibility(View.VISIBLE);
                        ((ViewHolder3) holder).priceTitle.setVisibility(View.VISIBLE);
                    }

                    ((ViewHolder3) holder).imageWishlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

                    ((ViewHolder3) holder).infoLyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (UILApplication.getAppFeatures().isEnable_grid_prodcut_click()) {
                                mRecyclerListner.OnClickItem(view, position);
                            }
                        }
                    });
                    ((ViewHolder3) holder).mOutOffStockTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (UILApplication.getAppFeatures().isEnable_grid_prodcut_click()) {
                                mRecyclerListner.OnClickItem(view, position);
                            }
                        }
                    });

                    ((ViewHolder3) holder).imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UILApplication.getAppFeatures().isEnable_grid_prodcut_click()) {
                                mRecyclerListner.OnClickItem(view, position);
                            }
                        }
                    });


                    // The pick and add buttons hide when quick pick is off.
                    if (!AppProperty.showQuickPick) {
                        ((ViewHolder3) holder).buttonLay.setVisibility(View.GONE);
                    }

                    if (UILApplication.getAppFeatures().isShow_watermark()) {
                        // For one merchant path the watermark names the buyer, in the same order
                        // as the other layouts, and the product name is hidden.
                        if (ClientConfig.merchantPath.equalsIgnoreCase("ARHAM")) {
                            ((ViewHolder3) holder).watermark.setVisibility(View.VISIBLE);
                            ((ViewHolder3) holder).name.setVisibility(View.GONE);
                            try {
                                if (AppProperty.buyerName != null && !AppProperty.buyerName.equalsIgnoreCase("")) {
                                    ((ViewHolder3) holder).watermark.setText(AppProperty.buyerName);
                                } else if (AppProperty.buyercompanyName != null && !AppProperty.buyercompanyName.equalsIgnoreCase("")) {
                                    ((ViewHolder3) holder).watermark.setText(AppProperty.buyercompanyName);
                                } else if (AppProperty.buyerphone != null && !AppProperty.buyerphone.equalsIgnoreCase("")) {
                                    ((ViewHolder3) holder).watermark.setText(AppProperty.buyerphone);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            try {
                                ((ViewHolder3) holder).watermark.setVisibility(View.VISIBLE);
                                ((ViewHolder3) holder).watermark.bringToFront();
                                if (!UILApplication.getAppFeatures().getWatermark_text().isEmpty())
                                    ((ViewHolder3) holder).watermark.setText(UILApplication.getAppFeatures().getWatermark_text());
                                else
                                    ((ViewHolder3) holder).watermark.setText(ClientConfig.merchantPath);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    }

                    String colors = product.getAvlColors();
                    // The colour row shows only for one merchant path, which also hides both
                    // design number views. Pipes are stripped as in layout 2.
                    if (colors != null && ClientConfig.merchantPath.equalsIgnoreCase("SALVADOR")) {
                        ((ViewHolder3) holder).dno.setVisibility(View.GONE);
                        ((ViewHolder3) holder).dnoText.setVisibility(View.GONE);
                        ((ViewHolder3) holder).color_layout.setVisibility(View.VISIBLE);
                        colors = colors.trim().replaceAll("\\|", "");
                        if (colors.trim().isEmpty()) {
                            ((ViewHolder3) holder).color_layout.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder3) holder).colorTv.setText(colors.trim());
                            ((ViewHolder3) holder).color_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((ViewHolder3) holder).color_layout.setVisibility(View.GONE);
                    }
                    if (ClientConfig.showExclusiveImage && product.getScope().equalsIgnoreCase("Private")) {
                        ((ViewHolder3) holder).newBadge.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder3) holder).newBadge.setVisibility(View.GONE);
                    }

                    ((ViewHolder3) holder).add.setOnTouchListener(new View.OnTouchListener() {
                        // Gives the button a pressed look: on down it swaps its background and
                        // text colours, and on up it swaps them back.
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                ((ViewHolder3) holder).add.setBackgroundColor(UILApplication.getAppContext().getResources().getColor(R.color.button_background));
                                ((ViewHolder3) holder).add.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));

                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                ((ViewHolder3) holder).add.setBackgroundColor(UILApplication.getAppContext().getResources().getColor(R.color.button_text));
                                ((ViewHolder3) holder).add.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));
                            }

                            // Returning false leaves the touch unconsumed, so the click listener
                            // set below still fires.
                            return false;
                        }
                    });

                    ((ViewHolder3) holder).pick.setOnTouchListener(new View.OnTouchListener() {
                        // The same pressed look for the pick button.
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                ((ViewHolder3) holder).pick.setBackgroundColor(UILApplication.getAppContext().
                                        getResources().
                                        getColor(R.color.button_background));
                                ((ViewHolder3) holder).pick.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_text));

                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                ((ViewHolder3) holder).pick.setBackgroundColor(UILApplication.getAppContext().
                                        getResources().getColor(R.color.button_text));
                                ((ViewHolder3) holder).pick.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.button_background));

                            }

                            return false;
                        }
                    });

                    ((ViewHolder3) holder).pick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });

                    ((ViewHolder3) holder).add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRecyclerListner.OnClickItem(view, position);
                        }
                    });
                    // The name is set before the price, so a failure while building the price
                    // still leaves the name shown.
                    try {
                        ((ViewHolder3) holder).name.setText(product.getName());
                        String sizes;
                        String sizeUnit = null;
                        String price = null;
                        // The same price rules as layout 2, except that the caption and price are
                        // cleared rather than a layout being hidden.
                        if (product.getPriceToShow().equalsIgnoreCase("Multiple")) {
                            sizes = product.getProductDataList().get(0).getSizeUnitValue().trim();
                            sizeUnit = product.getProductDataList().get(0).getSizeUnit();
                            if (UILApplication.getAppFeatures().isShow_ordering_unit_in_grid()) {
                                if (!sizeUnit.trim().isEmpty()) {
                                    sizeUnit = String.format(" / %s", sizeUnit);
                                }
                            }

                            if (!AppProperty.showPrice) {
                                ((ViewHolder3) holder).priceTitle.setText("");
                                ((ViewHolder3) holder).price.setText("");
                                ((ViewHolder3) holder).discount_price.setText("");
                            } else {
                                if (!String.valueOf(product.getProductDataList().get(0).getPrice1()).trim().equals("") && !String.valueOf(product.getProductDataList().get(0).getPrice1()).trim().equals("0.0") && !String.valueOf(product.getProductDataList().get(0).getPrice1()).trim().equals("0")) {
                                    Spanned finalText =  Util.showSizeUnitWithPriceWeight(product, String.valueOf(product.getProductDataList().get(0).getPrice1()).trim(), sizes, sizeUnit, null, true);

                                    ((ViewHolder3) holder).priceTitle.setText(UILApplication.getAppContext().getString(R.string.price));

                                    ((ViewHolder3) holder).price.setText(finalText);

                                    if (finalText.toString().trim().isEmpty()) {
                                        ((ViewHolder3) holder).priceTitle.setText("");
                                        ((ViewHolder3) holder).price.setText("");
                                    }
                                } else {
                                    ((ViewHolder3) holder).priceTitle.setText("");
                                    ((ViewHolder3) holder).price.setText(Util.showSizeUnitWithPriceWeight(product, "", sizes, sizeUnit, null, true));
                                }
                            }
                        } else {
                            sizes = product.getAvlSizes();
                            sizeUnit = product.getProductDataList().get(0).getSizeUnit();
                            if (UILApplication.getAppFeatures().isShow_ordering_unit_in_grid()) {
                                if (!sizeUnit.trim().isEmpty()) {
                                    sizeUnit = String.format(" / %s", sizeUnit);
                                }
                            }
                            if (AppProperty.showPrice) {

                                price = product.getPriceToShow().trim();
                                if ((price.equals("")) || (price.equals("0")) || (price.equals("0.0")) || (price.equals("0.00"))) {
                                    ((ViewHolder3) holder).priceTitle.setText("");
                                    ((ViewHolder3) holder).price.setText("");
                                } else {
                                    Spanned finalText = Util.showSizeUnitWithPriceWeight(product, product.getPriceToShow(), sizes, sizeUnit, null, false);
                                    if (finalText.toString().trim().isEmpty()) {
                                        ((ViewHolder3) holder).priceTitle.setText("");
                                        ((ViewHolder3) holder).price.setText("");
                                    } else {
                                        ((ViewHolder3) holder).priceTitle.setText(UILApplication.getAppContext().getString(R.string.price));
                                        ((ViewHolder3) holder).price.setText(finalText);
                                    }
                                }

                            } else {
                                ((ViewHolder3) holder).priceTitle.setText("");
                                ((ViewHolder3) holder).price.setText("");
                                ((ViewHolder3) holder).discount_price.setText("");
                            }
                        }
                        // A blank item code hides both design number views. Otherwise the code
                        // fills dno.
                        if (product.getItemCode().isEmpty()) {
                            ((ViewHolder3) holder).dnoText.setVisibility(View.GONE);
                            ((ViewHolder3) holder).dno.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder3) holder).dno.setText(product.getItemCode());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    ((ViewHolder3) holder).imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UILApplication.getAppFeatures().isEnable_grid_prodcut_click()) {
                                mRecyclerListner.OnClickItem(view, position);
                            }
                        }
                    });
                    if (ClientConfig.showGridImage) {
                        ((ViewHolder3) holder).imageView.setVisibility(View.VISIBLE);
                        ((ViewHolder3) holder).imageParent.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(product.getImageURL(), ((ViewHolder3) holder).imageView,
                                options, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                        ((ViewHolder3) holder).progressBar.setProgress(0);
                                        ((ViewHolder3) holder).progressBar.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view,
                                                                FailReason failReason) {
                                        ((ViewHolder3) holder).progressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view,
                                                                  Bitmap loadedImage) {

                                        ((ViewHolder3) holder).progressBar.setVisibility(View.GONE);
                                    }
                                }, new ImageLoadingProgressListener() {
                                    @Override
                                    public void onProgressUpdate(String imageUri, View view, int current,
                                                                 int total) {
                                        ((ViewHolder3) holder).progressBar
                                                .setProgress(Math.round(100.0f * current / total));
                                    }
                                });

                        try {
                            String multi_image = product.getMultiImageUrl();
                            if (multi_image != null && multi_image.trim().isEmpty()) {

                            } else {
                                if (multi_image != null) {
                                    String[] imageNames = multi_image.split(",");
                                    String imgPath = AppProperty.IMAGEPATH;

                                    for (String s : imageNames) {
                                        if (s != null && !s.isEmpty()) {
                                            imageLoader.loadImage((imgPath + s), options,
                                                    new ImageLoadingListener() {

                                                        @Override
                                                        public void onLoadingStarted(String imageUri,
                                                                                     View view) {
                                                        }

                                                        @Override
                                                        public void onLoadingFailed(String imageUri, View view,
                                                                                    FailReason failReason) {
                                                        }

                                                        @Override
                                                        public void onLoadingComplete(String imageUri, View view,
                                                                                      Bitmap loadedImage) {
                                                        }

                                                        @Override
                                                        public void onLoadingCancelled(String imageUri, View view) {
                                                        }
                                                    });
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else {

                        ((ViewHolder3) holder).imageView.setVisibility(View.GONE);
                        ((ViewHolder3) holder).imageParent.setVisibility(View.GONE);
                    }
                    // discount

                    String price = Util.removeCurrencySymbol(((ViewHolder3) holder).price.getText().toString().trim()).matches("[0-9]+")
                            ? Util.removeCurrencySymbol(((ViewHolder3) holder).price.getText().toString().trim()) : product.getPriceToShow();

                    // An empty price becomes "0". There is no slab lookup in this layout.
                    price = price.isEmpty() ? "0" : price;

                    double finalPrice = 0;
                    try {

                        // A "Multiple" or non-numeric price leaves finalPrice at 0, as in layout
                        // 2.
                        if (!price.equalsIgnoreCase("Multiple")) {
                            if (ClientConfig.applyTax && AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER)
                                finalPrice = CommonUtils.deductGSTOnPriceDiscount(Double.parseDouble(price), product.getGST());
                            else
                                finalPrice = Double.parseDouble(price);

                        }
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }

                    double rebateAmount = 0;
                    String rebateValue;
                    // The rebate arithmetic is the same as in layout 2: "10%" on 200 shows 180,
                    // and the result is clamped at 0.
                    if (product.getProductDataList() != null
                            && !product.getProductDataList().get(0).getRebate().isEmpty()
                            && !(rebateValue = product.getProductDataList().get(0).getRebate().replace("%", "")).trim().isEmpty()
                            && Double.parseDouble(rebateValue) > 0
                            && !price.isEmpty() && !price.contains("More")) {
                        if (product.getProductDataList().get(0).getRebate().contains("%")) {
                            rebateAmount = Double.parseDouble(product.getProductDataList().get(0).getRebate().replace("%", "")) * finalPrice / 100;
                        } else {
                            rebateAmount = Double.parseDouble(Util.format(Double.parseDouble(product.getProductDataList().get(0).getRebate())));
                        }
                        double rebatePrice = finalPrice - rebateAmount;
                        if (rebatePrice < 0) {
                            rebatePrice = 0;
                        }
                        ((ViewHolder3) holder).mPriceTvDiscount.setVisibility(View.VISIBLE);
                        ((ViewHolder3) holder).mPriceTvDiscount.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(rebatePrice)));
                    }

                    double discountAmount = 0;
                    // The discount arithmetic, including the GST add-back, is the same as in
                    // layout 2. && binds tighter than || in this condition too.
                    if (product.getProductDataList() != null && !product.getProductDataList().get(0).getDiscount().isEmpty()
                            || UILApplication.getAppFeatures().isShow_price_slab() && product.getProductDataList() != null
                            && product.getProductDataList().get(0).getPriceSlabList() != null
                            && product.getProductDataList().get(0).getPriceSlabList().size() > 0) {
                        String discountValue = product.getProductDataList().get(0).getDiscount().replace("%", "");
                        if (!discountValue.trim().isEmpty() && Double.parseDouble(discountValue) > 0) {
                            if (product.getProductDataList() != null && !price.isEmpty() && !price.contains("More")) {
                                if (product.getProductDataList().get(0).getDiscount().contains("%")) {
                                    discountAmount = Double.parseDouble(product.getProductDataList().get(0).getDiscount().replace("%", "")) * (finalPrice - rebateAmount) / 100;
                                } else {
                                    discountAmount = Double.parseDouble(Util.format(Double.parseDouble(product.getProductDataList().get(0).getDiscount())));
                                }
                                double discountPrice = finalPrice - rebateAmount - discountAmount;
                                if (ClientConfig.applyTax && AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER
                                        && !product.getGST().replace("%", "").isEmpty()) {
                                    discountPrice += Double.parseDouble(product.getGST().replace("%", "")) * discountPrice / 100;
                                }
                                if (discountPrice < 0) {
                                    discountPrice = 0;
                                }
                                ((ViewHolder3) holder).mPriceTvDiscount.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(discountPrice)));
                            }
                        } else {
                            ((ViewHolder3) holder).mPriceTvDiscount.setVisibility(View.GONE);
                        }
                    }

                    // Strike through the regular price when a rebate or discount applies
                    if (discountAmount == 0 && rebateAmount == 0) {
                        ((ViewHolder3) holder).mPriceTvDiscount.setVisibility(View.GONE);
                        ((ViewHolder3) holder).price.setTextColor(Color.BLACK);
                        // The strike is cleared only when it is set, so a recycled card loses the
                        // discount styling of the product it showed before.
                        if ((((ViewHolder3) holder).price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
                            ((ViewHolder3) holder).price.setPaintFlags(((ViewHolder3) holder).price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    } else {
                        ((ViewHolder3) holder).mPriceTvDiscount.setVisibility(View.VISIBLE);
                        ((ViewHolder3) holder).price.setTextColor(Color.RED);
                        ((ViewHolder3) holder).price.setPaintFlags(((ViewHolder3) holder).price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    break;
                }
                // Layout 5 shows only the name, on backgrounds that Util picks from the position
                // for the card and for the name.
                case 5: {
                    ViewHolder5 viewHolder5 = (ViewHolder5) holder;
                    viewHolder5.mNameTv.setText(product.getName());
                    viewHolder5.mParent.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(),Util.generateRandomStaggeredView(position)));
                    viewHolder5.mNameTv.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(),Util.generateRandomGradients(position)));
                    // Both the name and the card forward taps to the listener without checking the
                    // grid-click feature.
                    viewHolder5.mNameTv.setOnClickListener(v -> {
                        mRecyclerListner.OnClickItem(v, position);
                    });
                    viewHolder5.mParent.setOnClickListener(v -> {
                        mRecyclerListner.OnClickItem(v, position);
                    });

                    // The item code shows only for one merchant path, and only when it is
                    // non-empty.
                    if (ClientConfig.merchantPath.equalsIgnoreCase("FRIENDS")) {
                        if(!product.getItemCode().isEmpty()) {
                            viewHolder5.mItemCodeTv.setText(product.getItemCode());
                            viewHolder5.mItemCodeLyt.setVisibility(View.VISIBLE);
                        }else {

                            viewHolder5.mItemCodeLyt.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder5.mItemCodeLyt.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Walks the first variant's slabs in list order and returns the first slab price whose
     * inclusive [min, max] range holds the quantity. A quantity of 0 also matches a slab that
     * starts at 1. With slabs 1–9 at 100 and 10–49 at 90, "0" gives 100, "12" gives 90, and "60"
     * or an empty quantity returns the given price. min and max must be integer strings, and the
     * variant list must be non-empty.
     */
    private String calculatePriceSlab(Product mProduct, String productQty, int position, String price) {
        if (UILApplication.getAppFeatures().isShow_price_slab() && mProduct.getProductDataList().get(0).getPriceSlabList() != null && mProduct.getProductDataList().get(0).getPriceSlabList().size() > 0) {
            for (PriceSlab priceSlab : mProduct.getProductDataList().get(0).getPriceSlabList()) {
                int min = Integer.parseInt(priceSlab.getMin());
                int max = Integer.parseInt(priceSlab.getMax());
                if (!productQty.isEmpty()) {
                    double dQty = Double.parseDouble(productQty);
                    if ((dQty >= min && dQty <= max) || (min == 1 && dQty == 0.0d)) {
                        priceSlab.getDiscount().replace("%", "");
                        double selectedPrice = Double.parseDouble(priceSlab.getPrice());
                        // The matched price is written into two places: the shared display list at
                        // position, and the first product-data entry with its discount. Both
                        // later reads of this product see the slab price, not only this return
                        // value.
                        Constants.productsToDisplay.get(position).setPriceToShow(String.valueOf(selectedPrice));
                        mProduct.getProductDataList().get(0).setPrice1(selectedPrice);
                        mProduct.getProductDataList().get(0).setDiscount(priceSlab.getDiscount());
                        return priceSlab.getPrice();
                    }
                }
            }
        }
        return price;
    }

    @Override
    public int getItemCount() {
        return this.mValues.size();
    }

    /**
     * Shows the MRP from the "MRP" key of the product details, struck through. isHizziMrp true
     * appends the more tag through Html.fromHtml, and false shows the currency and value only.
     * Details that are null, "", "null", "anyType{}" or "{}" leave the row hidden. Parse failures
     * are printed.
     */
    private void setMrpPrice(Product mProduct, LinearLayout mrpLyt, TextView mrpTv, boolean isHizziMrp) {
        // Hidden first, so a recycled row shows no MRP of the product it showed before.
        mrpLyt.setVisibility(View.GONE);
        try {
            if (!(mProduct.getAdditionalDetails() == null || mProduct.getAdditionalDetails().equalsIgnoreCase("") || mProduct.getAdditionalDetails().equalsIgnoreCase("null") || mProduct.getAdditionalDetails().equalsIgnoreCase("anyType{}") || mProduct.getAdditionalDetails().equalsIgnoreCase("{}"))) {
                JSONObject additionalDetailsJson = new JSONObject(mProduct.getAdditionalDetails());
                String mrp = "0";
                if (additionalDetailsJson.has("MRP")) {
                    mrp = additionalDetailsJson.getString("MRP");
                }
                // MRP of "0" or blank keeps the MRP row hidden.
                if (!mrp.equalsIgnoreCase("0") && !mrp.equalsIgnoreCase("")) {
                    mrpLyt.setVisibility(View.VISIBLE);
                    if (isHizziMrp) {
                        mrpTv.setText(Html.fromHtml(Util.addCurrencySymbol() + Util.format(Double.parseDouble(mrp.trim())) + this.more));
                    } else {
                        mrpTv.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(Double.parseDouble(mrp.trim()))));
                    }
                    // strike-through
                    mrpTv.setPaintFlags(mrpTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // A "$" currency hides the MRP row even after a value was shown.
                if (Util.addCurrencySymbol().equalsIgnoreCase("$")) {
                    mrpLyt.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the holder for the type from getItemViewType. Type 1 picks the horizontal, plain or
     * card layout from the features. Type 4 reuses ViewHolder1 with the image layout, so
     * ViewHolder1's bound ids must exist in all four of its layouts. getItemViewType only produces
     * types 1 to 5, so the null return is not reached.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            if (UILApplication.getAppFeatures().isShow_horizontal_grid_item()) {
                return new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_horozontal, parent, false));
            } else if (!UILApplication.getAppFeatures().isShow_product_card_layout()) {
                return new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.products_layout_item, parent, false));
            } else {
                return new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.products_layout_item1, parent, false));
            }
        } else if (viewType == 2) {
            return new ViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.type_product_1, parent, false));
        } else if (viewType == 3) {
            return new ViewHolder3(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image1, parent, false));
        } else if (viewType == 4) {
            return new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.products_image_layout_item, parent, false));
        } else if (viewType != 5) {
            return null;
        } else {
            return new ViewHolder5(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_gradient, parent, false));
        }
    }

    /**
     * Every row gets the same type, read from the layout preference on each call. Values other
     * than 2 to 5 create a ViewHolder1, but the bind switch fills it only for 1 and 4. The
     * preference must not change between creating and binding a holder, since the bind casts to
     * the class for the current value.
     */
    @Override
    public int getItemViewType(int position) {
        int returnValue;
        int pref = PreferenceManager.getIntPreference(UILApplication.getAppContext(), "ImageGridDefaultLayoutt");
        if (pref == 2) {
            returnValue = 2;
        } else if (pref == 3) {
            returnValue = 3;
        } else if (pref == 4) {
            returnValue = 4;
        } else if (pref != 5) {
            returnValue = 1;
        } else {
            returnValue = 5;
        }
        return returnValue;
    }

    /**
     * Tints the given icon white when stock thumbnails are on. productQty has no effect on the
     * result.
     */
    private void setStockTextColor(double productQty, ImageView gradientIv) {
        if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
            gradientIv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white)));
        }
    }

    /**
     * In thumbnail mode the button text turns white and its border shows the stock level: 5 or
     * more is green, above 0 up to 4 is yellow, and 0 or less is red. A stock of 3 gives yellow.
     */
    private void setAddTextColor(double productQty, Button cartBt) {
        if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
            cartBt.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            if (productQty >= 5.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
            } else if (productQty > 0.0d && productQty <= 4.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_yellow));
            } else {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
            }
        }
    }

    /**
     * Colours the cart controls by stock level for thumbnail mode. Every branch tints the icon,
     * the texts and plus/minus white, then picks one border for the add button, the quantity
     * button and the change-quantity row. The thresholds depend on the merchant path, with a
     * default rule for all other paths.
     */
    private void setStockColor(double productQty, ImageView gradientIv, Button cartBt, Button quantity, ImageView plus, ImageView minus, LinearLayout mBg) {
        // First named merchant path: 5 or more is green, above 0 up to 4 is yellow, and the rest
        // is red. So 2 gives yellow and 0 gives red.
        if (ClientConfig.merchantPath.equalsIgnoreCase("SPARKVISION")) {
            gradientIv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white)));
            cartBt.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            quantity.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            plus.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            minus.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            if (productQty >= 5.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
            } else if (productQty > 0.0d && productQty <= 4.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_yellow));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_yellow));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_yellow));
            } else {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
            }
        } else if (ClientConfig.merchantPath.equalsIgnoreCase("SALVADOR")) {
            gradientIv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white)));
            cartBt.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            quantity.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            plus.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            minus.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            // Second named merchant path: 25 or more is green, above 11 up to 24 is orange, and
            // the rest is red. So 20 gives orange and 10 gives red.
            if (productQty >= 25.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
            } else if (productQty > 11.0d && productQty <= 24.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_orange));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_orange));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_orange));
            } else {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
            }
        } else if (ClientConfig.merchantPath.equalsIgnoreCase("RYDERAUTO")) {
            gradientIv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white)));
            cartBt.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            quantity.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            plus.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            minus.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            // Third named merchant path, checked from the top down: 0 or less is red, 12 and up is
            // green, 9 and up is blue, 6 and up is purple, 3 and up is yellow, and anything else
            // is grey. So 7 gives purple and 2 gives grey.
            if (productQty <= 0.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
            } else if (productQty >= 12.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
            } else if (productQty >= 9.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_blue));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_blue));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_blue));
            } else if (productQty >= 6.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_purple));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_purple));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_purple));
            } else if (productQty >= 3.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_yellow));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_yellow));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_yellow));
            } else {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_gray));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_gray));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_gray));
            }
        } else {
            gradientIv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white)));
            cartBt.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            quantity.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            plus.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            minus.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            // Default rule: more than 1 is green, so 1 and below is red. The early return skips
            // the red lines after the green ones.
            if (productQty > 1.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                return;
            }
            cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
            quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
            mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
        }
    }

    /**
     * Shows the configured grid fields of a details JSON string as title/value rows in mLyt. The
     * setting is split on commas without trimming, so "Color,Size" gives both keys, while "Color,
     * Size" gives " Size", which matches no key. A setting with no comma is trimmed. Keys match
     * case-sensitively, and empty values are skipped.
     */
    private void additionalDetails(String adddetails, LinearLayout mLyt, Product product) {
        // An empty details string leaves mLyt untouched; the bind has emptied it already.
        if (!adddetails.equalsIgnoreCase("")) {
            List<String> dataFieldsToShow = new ArrayList<>();
            String fieldsSetting = UILApplication.getAppFeatures().getProduct_data_additional_field_to_show_in_grid();
            if (fieldsSetting.contains(",")) {
                dataFieldsToShow.addAll(Arrays.asList(fieldsSetting.split(",")));
            } else {
                dataFieldsToShow.add(fieldsSetting.trim());
            }
            // getAsString below needs every detail value to be a JSON primitive. An object value
            // throws to the caller's catch.
            JsonObject details = new Gson().fromJson(adddetails, JsonObject.class);
            // Cleared again here so that repeated calls for the same parent do not stack rows.
            mLyt.removeAllViews();
            for (Map.Entry<String, JsonElement> entry : details.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue().getAsString();
                if (!val.isEmpty() && dataFieldsToShow.contains(key)) {
                    addAdditionalField(key, val, mLyt, product);
                }
            }
        }
    }

    /**
     * Inflates one field row. A multi-variant product gets the more tag after the value. An MRP
     * title replaces that text with the currency symbol and the plain value. Nothing is added to
     * mLyt for an empty value.
     */
    public void addAdditionalField(String title, String value, LinearLayout mLyt, Product product) {
        // Inflated without a parent, so the row is created detached and is attached only by the
        // addView call at the end.
        LinearLayout layout = (LinearLayout) ((LayoutInflater) UILApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.additional_data_item, null);
        TextView titleTv = layout.findViewById(R.id.data_field_title_textview1);
        TextView valueTv = layout.findViewById(R.id.data_field_textview1);
        // The font asset is loaded again for every field row.
        Typeface typeface = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
        if (product.getProductDataList().size() > 1) {
            valueTv.setText(Html.fromHtml(String.format("%s %s", value, this.more)));
        } else {
            valueTv.setText(value);
        }
        // The MRP title is matched, ignoring case, against the mrp string resource.
        if (title.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.mrp))) {
            valueTv.setText(String.format("%s%s", Util.addCurrencySymbol(), value));
        }
        valueTv.setTypeface(typeface);
        if (!value.isEmpty()) {
            // The long "Vehicle Application" title is shortened to "V.Application". Other titles
            // show as given, in the app font.
            if (title.equalsIgnoreCase("Vehicle Application")) {
                titleTv.setText("V.Application");
            } else {
                titleTv.setText(title);
            }
            titleTv.setTypeface(typeface);
            mLyt.addView(layout);
        }
    }

    public class ViewHolder1 extends RecyclerView.ViewHolder {
        /**
         * Tapping the price area forwards the tap to the listener.
         */
        @BindView(R.id.parent_price)
        public LinearLayout parent_price;
        /**
         * Rows 4 to 7 of the admin all-price table; rows 1 to 3 are declared further down. Each
         * row has a layout, a caption and a value filled from a variant's prices object.
         */
        @BindView(R.id.price_title4)
        public TextView price_title4;
        @BindView(R.id.price_multi_lyt4)
        public LinearLayout price_multi_lyt4;
        @BindView(R.id.price_multi_tv_4)
        public TextView price_multi_tv_4;
        @BindView(R.id.price_title5)
        public TextView price_title5;
        @BindView(R.id.price_multi_lyt5)
        public LinearLayout price_multi_lyt5;
        @BindView(R.id.price_multi_tv_5)
        public TextView price_multi_tv_5;
        @BindView(R.id.price_title6)
        public TextView price_title6;
        @BindView(R.id.price_multi_lyt6)
        public LinearLayout price_multi_lyt6;
        @BindView(R.id.price_multi_tv_6)
        public TextView price_multi_tv_6;
        @BindView(R.id.price_title7)
        public TextView price_title7;
        @BindView(R.id.price_multi_lyt7)
        public LinearLayout price_multi_lyt7;
        @BindView(R.id.price_multi_tv_7)
        public TextView price_multi_tv_7;
        @BindView(R.id.add)
        public ImageView add;
        /**
         * The row holding the one-tap add button and the quantity controls. The store option and
         * cart rules show or hide it.
         */
        @BindView(R.id.addSingleLyt)
        public LinearLayout singleSizeLayout;
        @BindView(R.id.sub)
        public ImageView sub;
        /**
         * Holds the quantity shown from the cart. The slab lookup reads its text, and its input
         * type is set in the constructor.
         */
        @BindView(R.id.edtQty)
        public EditText edtQty;
        @BindView(R.id.color_lyt)
        public LinearLayout colorLyt;
        @BindView(R.id.color_tv)
        public TextView colorTv;
        @BindView(R.id.name)
        public TextView tvName;
        @BindView(R.id.itembrand)
        public TextView tvBrand;
        @BindView(R.id.packing)
        public TextView tvPacking;
        @BindView(R.id.desc)
        public TextView tvDesc;
        @BindView(R.id.price)
        public TextView tvPrice;
        @BindView(R.id.mrp)
        public TextView tvMrp;
        @BindView(R.id.price_discount)
        public TextView tvDiscount;
        @BindView(R.id.sizes)
        public TextView tvSizes;
        @BindView(R.id.seller)
        public TextView tvSeller;
        @BindView(R.id.itemcode)
        public TextView tvItemCode;
        @BindView(R.id.vehicleName)
        public TextView tvVehicleName;
        @BindView(R.id.progress)
        public ProgressBar progressBar;
        @BindView(R.id.watermark_tv)
        public TextView watermark;
        @BindView(R.id.imageNew)
        public ImageView newBadge;
        @BindView(R.id.image)
        public ImageView imageView;
        @BindView(R.id.image_parent)
        public FrameLayout imageParent;
        @BindView(R.id.more_info)
        public ImageView moreInfo;
        /**
         * Shown only for products that are selected in multi-select mode.
         */
        @BindView(R.id.checkbox)
        public CircleButton checkbox;
        @BindView(R.id.customize_iv)
        public ImageView isCustomizeIv;
        /**
         * The out-of-stock overlay text. Its tap opens the product when grid clicks are enabled.
         */
        @BindView(R.id.outofstock_iv)
        public TextView mOutOffStockTv;
        @BindView(R.id.content_lyt)
        public LinearLayout content_lyt;
        /**
         * Shown instead of the quantity controls for products with several variants.
         */
        @BindView(R.id.addMulti)
        public Button multi;
        @BindView(R.id.price_lyt)
        public LinearLayout priceLyt;
        @BindView(R.id.infoLyt)
        public LinearLayout infoLyt;
        @BindView(R.id.name_lyt)
        public LinearLayout nameLyt;
        @BindView(R.id.txtName)
        public TextView txtName;
        @BindView(R.id.txtItemCode)
        public TextView txtItemCode;
        @BindView(R.id.txtPrice)
        public TextView txtPrice;
        @BindView(R.id.txtMrp)
        public TextView txtMrp;
        @BindView(R.id.txtSizes)
        public TextView txtSizes;
        @BindView(R.id.txtPacking)
        public TextView txtPacking;
        @BindView(R.id.txtBrand)
        public TextView txtBrand;
        @BindView(R.id.txtDesc)
        public TextView txtDesc;
        @BindView(R.id.txtVehicleName)
        public TextView txtVehicleName;
        @BindView(R.id.txtSeller)
        public TextView txtSeller;
        /**
         * Quote stock mode buttons: add while the product is not in the cart, remove while it is.
         */
        @BindView(R.id.addStock)
        public FloatingActionButton addStock;
        @BindView(R.id.removeStock)
        public FloatingActionButton removeStock;
        @BindView(R.id.btnChangeSeller)
        public Button btnChangeSeller;
        @BindView(R.id.header_item_parent)
        public LinearLayout header_item_parent;
        /**
         * Package-private. It is used for the card's tap listener and as the root that receives
         * the app font.
         */
        @BindView(R.id.mylayout)
        FrameLayout mylayout;
        @BindView(R.id.discount_lyt)
        public LinearLayout discountLyt;
        @BindView(R.id.discount_price_lyt)
        public LinearLayout discountPriceLyt;
        @BindView(R.id.sale_price_tv)
        public TextView discountPriceTv;
        @BindView(R.id.price_slab)
        ImageButton mPriceSlabIb;
        @BindView(R.id.price_slab_lyt)
        LinearLayout mPriceSlabLyt;
        @BindView(R.id.rebate_tv)
        TextView mRebateTv;
        @BindView(R.id.discount_tv)
        public TextView discountTv;
        @BindView(R.id.color_title_tv)
        public TextView txtColor;
        @BindView(R.id.rebate_lyt)
        LinearLayout mRebateLyt;
        @BindView(R.id.rebate_parent_lyt)
        LinearLayout mRebate_Parent_Lyt;
        @BindView(R.id.price_rebate_lyt)
        LinearLayout mPriceRebateLyt;
        /**
         * The stock manager icon, shown when the godown column is on.
         */
        @BindView(R.id.stock_image)
        ImageButton mStockManagerIv;
        /**
         * Not bound by ButterKnife. The constructor looks it up with findViewById, so every
         * ViewHolder1 layout must contain the id, or the visibility call there fails on a null
         * view.
         */
        ImageButton mUpdateProductIb;
        @BindView(R.id.available_colors_tv)
        ImageView mAvailableColorsIv;
        @BindView(R.id.stock_lyt)
        LinearLayout mStockLyt;
        @BindView(R.id.stock_tv)
        TextView mStockTv;
        @BindView(R.id.size_level_item_code_layout)
        LinearLayout mSizeLevelItemCodeLayout;
        @BindView(R.id.size_level_item_code)
        TextView mSizeLevelItemCodeTv;
        @BindView(R.id.size_level_bar_code_layout)
        LinearLayout mSizeLevelBarcodeLayout;
        @BindView(R.id.size_level_bar_code_textview)
        TextView mSizeLevelBarcodeTv;
        /**
         * Horizontal list of per-variant stock. It gets a new adapter and layout manager on each
         * bind that shows it.
         */
        @BindView(R.id.stock_size_color_rv)
        RecyclerView mStockColorSizeRv;
        @BindView(R.id.stock_size_color_layout)
        LinearLayout mStockColorSizeLayout;
        @BindView(R.id.stock_title)
        TextView mStockTitle;
        @BindView(R.id.right_icon_scroll)
        ImageView mStockRightScrollIv;
        @BindView(R.id.left_icon_scroll)
        ImageView mStockLeftScrollIv;
        @BindView(R.id.ordering_unit_tv)
        TextView mOrderingUnitTv;
        @BindView(R.id.ordering_unit_lyt)
        LinearLayout mOrderingUnitLayout;
        @BindView(R.id.ordering_unit_title_tv)
        TextView mOrderingUnitTitleTv;
        /**
         * Holds field rows from the first variant's details. The next field holds the rows from
         * the product-level details.
         */
        @BindView(R.id.additional_data_layout)
        LinearLayout mProductDataAdditionalFieldParent;
        @BindView(R.id.additional_product_level_data_layout)
        LinearLayout mProductLevelAdditionalFieldParent;
        @BindView(R.id.chnage_quantity_lyt)
        LinearLayout mChangeQuantityLyt;
        @BindView(R.id.minimum_qty_textview)
        TextView mMinimumQtyTv;
        @BindView(R.id.minimum_qty_layout)
        LinearLayout mMinimumQtyLayout;
        /**
         * The admin all-price table, filled from the variant prices objects.
         */
        @BindView(R.id.multi_price_lyt)
        public LinearLayout mPriceMultiLayout;
        /**
         * The additional price block from the product details, together with row 8, which shows
         * the chosen price type.
         */
        @BindView(R.id.multi_price_lyt_additional)
        public LinearLayout mPriceMultiLayoutAddtional;
        @BindView(R.id.price_rebate_title_tv)
        TextView mPriceRebateTitleTv;
        @BindView(R.id.price_rebate_tv)
        TextView mPriceRebateTv;
        @BindView(R.id.expire_date_tv)
        TextView mExpireDate;
        @BindView(R.id.price_multi_tv_1)
        public TextView price_multi_tv_1;
        @BindView(R.id.price_multi_tv_2)
        public TextView price_multi_tv_2;
        @BindView(R.id.price_multi_tv_3)
        public TextView price_multi_tv_3;
        @BindView(R.id.price_multi_lyt1)
        public LinearLayout price_multi_lyt1;
        @BindView(R.id.price_multi_lyt2)
        public LinearLayout price_multi_lyt2;
        @BindView(R.id.price_multi_lyt3)
        public LinearLayout price_multi_lyt3;
        @BindView(R.id.price_title1)
        public TextView price_title1;
        @BindView(R.id.price_title2)
        public TextView price_title2;
        @BindView(R.id.price_title3)
        public TextView price_title3;
        /**
         * Rows 1 to 3 and row 8 of the additional price block. Rows 1 to 6 are reset on every bind
         * that shows the block.
         */
        @BindView(R.id.price_multi_lyt1_additional)
        public LinearLayout price_multi_lyt1_additional;
        @BindView(R.id.price_multi_lyt2_additional)
        public LinearLayout price_multi_lyt2_additional;
        @BindView(R.id.price_multi_lyt3_additional)
        public LinearLayout price_multi_lyt3_additional;
        /**
         * Row 8 shows the product's priceToShow under the chosen price type's caption. A rebate or
         * discount hides it.
         */
        @BindView(R.id.price_multi_lyt8_additional)
        public LinearLayout price_multi_lyt8_additional;
        @BindView(R.id.price_multi_tv_1_additional)
        public TextView price_multi_tv_1_additional;
        @BindView(R.id.price_multi_tv_2_additional)
        public TextView price_multi_tv_2_additional;
        @BindView(R.id.price_multi_tv_3_additional)
        public TextView price_multi_tv_3_additional;
        @BindView(R.id.price_multi_tv_8_additional)
        public TextView price_multi_tv_8_additional;
        @BindView(R.id.price_title1_additional)
        public TextView price_title1_additional;
        @BindView(R.id.price_title2_additional)
        public TextView price_title2_additional;
        @BindView(R.id.price_title3_additional)
        public TextView price_title3_additional;
        @BindView(R.id.price_title8_additional)
        public TextView price_title8_additional;
        @BindView(R.id.price_multi_lyt4_additional)
        public LinearLayout price_multi_lyt4_additional;
        @BindView(R.id.price_multi_lyt5_additional)
        public LinearLayout price_multi_lyt5_additional;
        @BindView(R.id.price_multi_lyt6_additional)
        public LinearLayout price_multi_lyt6_additional;
        @BindView(R.id.price_multi_tv_4_additional)
        public TextView price_multi_tv_4_additional;
        @BindView(R.id.price_multi_tv_5_additional)
        public TextView price_multi_tv_5_additional;
        @BindView(R.id.price_multi_tv_6_additional)
        public TextView price_multi_tv_6_additional;
        @BindView(R.id.price_title4_additional)
        public TextView price_title4_additional;
        @BindView(R.id.price_title5_additional)
        public TextView price_title5_additional;
        @BindView(R.id.price_title6_additional)
        public TextView price_title6_additional;
        /**
         * The trial button. Its label and enabled state come from getShowTryNow.
         */
        @BindView(R.id.free_trial_btn)
        Button mFreeTrial;
        @BindView(R.id.description_info)
        ImageView mDescriptionInfo;

        @BindView(R.id.add_product_btn)
        Button mAddButtonDirectSingle;

        @BindView(R.id.weight_spinner_layout)
        RelativeLayout mWeightSpinnerLayout;

        /**
         * Its selected item feeds the price text, so it is set from the cart before the prices are
         * formatted.
         */
        @BindView(R.id.weight_spinner)
        Spinner mWeightSpinner;
        @BindView(R.id.nfc_lyt)
        LinearLayout nfc_lyt;
        @BindView(R.id.nfc_imageview)
        ImageView nfc_imageview;
        /**
         * Its two text children come from the factory set in the constructor. setText needs that
         * factory to have run first.
         */
        @BindView(R.id.quantityTextSwitcher)
        TextSwitcher mQuantitySwitcher;

        /**
         * Binds the views, then applies settings that hold for the holder's whole life: update
         * button by role, image scale, font, quantity input type, size marquee and the quantity
         * switcher factory.
         */
        public ViewHolder1(View v) {
            super(v);
            ButterKnife.bind(this, v);
            mUpdateProductIb = v.findViewById(R.id.update_product_webview_iv);

            // Admins see the update button. Other users need an update-product role and the
            // permission string "17" in their permission list.
            if (Util.isAdmin() || (Util.isUpdateProductRoles() && AppProperty.user_permissions_list.contains("17"))) {
                mUpdateProductIb.setVisibility(View.VISIBLE);
            } else {
                mUpdateProductIb.setVisibility(View.GONE);
            }

            imageView.setScaleType(UILApplication.getAppFeatures().getProductScaleTYpe());
            Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            // The font is applied to the mylayout subtree, not to itemView. Views outside that
            // container keep the default typeface, and the lookup requires mylayout to be a
            // ViewGroup.
            ViewGroup mlayout = v.findViewById(R.id.mylayout);
            mWs.setFont(mlayout, mFont);
            moreInfo.setVisibility(View.GONE);
            // Gross or double quantities accept decimals. Otherwise the field takes signed whole
            // numbers.
            if (Util.hasFeatureShow("has_gross_quantity") || UILApplication.getAppFeatures().isShow_quantity_in_double()) {
                edtQty.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                edtQty.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
            // One merchant path gets a read-only quantity field and a disabled plus button.
            if (ClientConfig.merchantPath.equalsIgnoreCase("FRIENDS")) {
                edtQty.setEnabled(false);
                add.setEnabled(false);
            }

            // The size line scrolls as a marquee: single line, selected, and repeating without
            // limit (-1). Focus is requested so that the marquee can run.
            tvSizes.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvSizes.setFocusable(true);
            tvSizes.setFocusableInTouchMode(true);
            tvSizes.requestFocus();
            tvSizes.setSingleLine(true);
            tvSizes.setSelected(true);
            tvSizes.setMarqueeRepeatLimit(-1);
            // Builds both TextViews of the switcher: centred, in the app font and at 16 sp. The
            // text is white when stock thumbnails colour the buttons, and the app text colour
            // otherwise.
            mQuantitySwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                public View makeView() {
                    TextView myText = new TextView(UILApplication.getAppContext());
                    myText.setText("0");
                    myText.setGravity(Gravity.CENTER);
                    myText.setTypeface(mFont);
                    if (UILApplication.getAppFeatures().isShow_stock_thumbnail() && ClientConfig.enablestockModuleLogin && AppProperty.buyerStockVisibility.equalsIgnoreCase("true")) {
                        myText.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
                    } else {
                        myText.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.app_text));
                    }
                    myText.setTextSize(16);
                    return myText;
                }
            });

        }
    }

    /**
     * Holder for layout 2. It follows the same required-binding rule as ViewHolder1 for its single
     * layout.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.name_lyt)
        public LinearLayout nameLyt;
        @BindView(R.id.quantityTextSwitcher)
        TextSwitcher mQuantitySwitcher;
        @BindView(R.id.product_name_iv)
        public TextView mNameTv;
        @BindView(R.id.product_name_title)
        public TextView mNameTitle;
        @BindView(R.id.product_price_iv)
        public TextView mPriceTv;
        /**
         * Shows the price after rebate and discount. It is hidden when neither applies.
         */
        @BindView(R.id.product_price_iv_discount)
        public TextView mPriceTvDiscount;
        @BindView(R.id.product_iv)
        public ImageView imageView;
        @BindView(R.id.image_parent)
        public RelativeLayout imageParent;
        @BindView(R.id.wishlist_iv)
        public ImageView imageWishlist;
        @BindView(R.id.product_price_mrp_tv)
        public TextView mPriceMrp;
        @BindView(R.id.price_title)
        public TextView mPriceTitle;
        @BindView(R.id.price_layout)
        public LinearLayout mPriceLayout;
        @BindView(R.id.more_info)
        public ImageView moreInfo;
        @BindView(R.id.sub)
        public ImageView sub;
        @BindView(R.id.mrp_layout)
        public LinearLayout mMrpLayout;
        @BindView(R.id.add)
        public ImageView add;
        @BindView(R.id.addMulti)
        public Button multi;
        @BindView(R.id.addSingleLyt)
        public LinearLayout singleSizeLayout;
        @BindView(R.id.edtQty)
        public EditText edtQty;
        @BindView(R.id.color_title)
        public TextView colorTitle;
        @BindView(R.id.color_tv)
        public TextView colorTv;
        @BindView(R.id.color_lyt)
        public LinearLayout colorLyt;
        @BindView(R.id.itemcode_tv)
        public TextView itemcodeTv;
        @BindView(R.id.itemcode_title)
        public TextView itemcodeTitle;
        @BindView(R.id.itemcode_lyt)
        public LinearLayout itemcodeLyt;
        @BindView(R.id.progress)
        public ProgressBar progressBar;
        @BindView(R.id.watermark_tv)
        public TextView watermark;
        /**
         * Shown only for products that are selected in multi-select mode.
         */
        @BindView(R.id.checkbox)
        CircleButton checkbox;
        @BindView(R.id.addStock)
        public FloatingActionButton addStock;
        @BindView(R.id.removeStock)
        public FloatingActionButton removeStock;
        @BindView(R.id.outofstock_iv)
        public TextView mOutOffStockTv;
        @BindView(R.id.customize_iv)
        ImageView isCustomizeIv;
        @BindView(R.id.chnage_quantity_lyt)
        LinearLayout mChangeQuantityLyt;
        @BindView(R.id.add_product_btn)
        Button mAddButtonDirectSingle;

        /**
         * The same setup as ViewHolder1, without the role check, the size marquee or the
         * merchant-specific disabling.
         */
        public ViewHolder2(View view) {
            super(view);
            ButterKnife.bind(this, view);

            Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            ViewGroup mlayout = view.findViewById(R.id.mylayout);
            imageView.setScaleType(UILApplication.getAppFeatures().getProductScaleTYpe());
            moreInfo.setVisibility(View.GONE);
            mWs.setFont(mlayout, mFont);
            if (Util.hasFeatureShow("has_gross_quantity") || UILApplication.getAppFeatures().isShow_quantity_in_double()) {
                edtQty.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                edtQty.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
            // The same switcher factory as ViewHolder1: centred, app font, 16 sp, white text when
            // stock thumbnails colour the buttons.
            mQuantitySwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                public View makeView() {
                    TextView myText = new TextView(UILApplication.getAppContext());
                    myText.setText("0");
                    myText.setGravity(Gravity.CENTER);
                    myText.setTypeface(mFont);
                    if (UILApplication.getAppFeatures().isShow_stock_thumbnail() && ClientConfig.enablestockModuleLogin && AppProperty.buyerStockVisibility.equalsIgnoreCase("true")) {
                        myText.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
                    } else {
                        myText.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.app_text));
                    }
                    myText.setTextSize(16);
                    return myText;
                }
            });

        }
    }

    public class ViewHolder3 extends RecyclerView.ViewHolder {
        @BindView(R.id.name_title)
        public TextView name_title;
        @BindView(R.id.desc)
        public TextView dno;
        @BindView(R.id.color_tv)
        public TextView colorTv;
        @BindView(R.id.color_title)
        public TextView color_title;
        @BindView(R.id.dno)
        public TextView dnoText;
        @BindView(R.id.price)
        public TextView price;
        @BindView(R.id.progress)
        public ProgressBar progressBar;
        @BindView(R.id.watermark_tv)
        public TextView watermark;
        @BindView(R.id.imageNew)
        public ImageView newBadge;
        @BindView(R.id.pick)
        public Button pick;
        @BindView(R.id.add)
        public Button add;
        @BindView(R.id.image)
        public ImageView imageView;
        @BindView(R.id.image_parent)
        public FrameLayout imageParent;
        @BindView(R.id.checkbox)
        public CircleButton checkbox;
        @BindView(R.id.priceTitle)
        public TextView priceTitle;
        @BindView(R.id.discount_price)
        public TextView discount_price;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.infoLyt)
        public LinearLayout infoLyt;
        @BindView(R.id.price_layout)
        public LinearLayout priceLayout;
        @BindView(R.id.buttonLay)
        public LinearLayout buttonLay;
        @BindView(R.id.color_layout)
        public LinearLayout color_layout;
        @BindView(R.id.wishlist_iv)
        public ImageView imageWishlist;
        @BindView(R.id.customize_iv)
        public ImageView isCustomizeIv;
        @BindView(R.id.outofstock_iv)
        public TextView mOutOffStockTv;
        @BindView(R.id.product_price_iv_discount)
        public TextView mPriceTvDiscount;

        /**
         * Binds the views, applies the app font to the mylayout subtree and sets the image scale
         * from the features.
         */
        public ViewHolder3(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            ViewGroup mLayout = view.findViewById(R.id.mylayout);
            mWs.setFont(mLayout, mFont);
            imageView.setScaleType(UILApplication.getAppFeatures().getProductScaleTYpe());

            // This second load uses the same AppProperty.fontStyle asset, so face is the same
            // face as mFont. Any exception is only printed, and the holder is still created with
            // whatever typefaces were already applied.
            try {
                Typeface face = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                name.setTypeface(face);
                dno.setTypeface(face);
                dnoText.setTypeface(face);
                priceTitle.setTypeface(face);
                price.setTypeface(face);
                discount_price.setTypeface(face);
                watermark.setTypeface(face);
                colorTv.setTypeface(face);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Holder for layout 5: name, item code and the coloured parent.
     */
    public class ViewHolder5 extends RecyclerView.ViewHolder {
        @BindView(R.id.product_name_iv)
        public TextView mNameTv;
        @BindView(R.id.itemcode_tv)
        public TextView mItemCodeTv;
        @BindView(R.id.itemcode_lyt)
        public LinearLayout mItemCodeLyt;
        /**
         * Root of the card. Its background is picked from the position at bind time.
         */
        @BindView(R.id.mylayout)
        public LinearLayout mParent;

        /**
         * Binds the views and applies the app font to the mylayout subtree, which is the same view
         * as mParent.
         */
        public ViewHolder5(View view) {
            super(view);
            ButterKnife.bind(this, view);
            Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            ViewGroup mlayout = view.findViewById(R.id.mylayout);
            mWs.setFont(mlayout, mFont);

        }

    }
}
