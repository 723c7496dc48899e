package com.pellaro.digitalcatalogue.fragment;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pellaro.customization.multiselect.activities.AlbumSelectActivity;
import com.pellaro.customization.multiselect.models.PhotoUtil;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.ImageFullSize;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.activity.AdminWebActivity;
import com.pellaro.digitalcatalogue.activity.EditOptionActivity;
import com.pellaro.digitalcatalogue.activity.ProductPreViewWebActivity;
import com.pellaro.digitalcatalogue.adapter.MultiSizeAdapter;
import com.pellaro.digitalcatalogue.adapter.MultipleProductImageAdapter;
import com.pellaro.digitalcatalogue.adapter.OrderformImagesAdapter;
import com.pellaro.digitalcatalogue.adapter.ProductFilterAdapter;
import com.pellaro.digitalcatalogue.base.CartManager;
import com.pellaro.digitalcatalogue.base.CartParams;
import com.pellaro.digitalcatalogue.base.OrderDetailsDialog;
import com.pellaro.digitalcatalogue.base.ProductManager;
import com.pellaro.digitalcatalogue.dialog.UpdateProductDialog;
import com.pellaro.listner.MultiSizeListner;
import com.pellaro.listner.OnClickProduct;
import com.pellaro.listner.OrderDetailsLister;
import com.pellaro.listner.UpdateProductListener;
import com.milalor.util.AdditionalDetails;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;
import java.util.ArrayList;

/**
 * Product detail screen with one ViewPager page per product, including cart controls, suggestions
 * and admin edit actions. Several fields are static so that dialogs and callbacks outside the
 * instance can reach them.
 */
public class ImagePagerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the position of the most recently instantiated page and is set at the end of
     * instantiateItem. Neighbouring pages are built ahead of time, so this can differ from
     * pager.getCurrentItem().
     */
    public static int currpos;
    /**
     * This field is static so the order-details callback and the cart flow share one quantity
     * field. The addToCart callback below writes the dialog's quantity into it before it simulates
     * the add click.
     */
    static EditText etQtyText;
    /**
     * MyAlertDialogFragment is a static nested class and has no fragment reference of its own, so
     * it reaches the fragment through this static handle. The handle must be set before that
     * dialog's buttons are pressed.
     */
    public static ImagePagerFragment imagePagerFragment;
    private static TextView mTVDeliveryCharge;
    static Activity mainActivity;
    static DisplayImageOptions options;
    public static ViewPager pager;
    /**
     * Only the replace button of MyAlertDialogFragment sets this to true. Every quantity flow
     * started from the size strip or the price row resets it to false.
     */
    static boolean replaceQty;
    static int selectedProductId;
    public static ImageView video_link;
    /**
     * Shared singletons for every instance of this fragment.
     */
    static ImageLoader imageLoader = ImageLoader.getInstance();
    static WebServices wsObj = new WebServices();
    TextView GSTTv;
    TextView HSNTv;
    BadgeView badgeCart;
    /**
     * This field is reassigned on every instantiateItem call. So are all the view fields filled
     * from it, such as prodName, priceLyt and mAttachImage. ViewPager builds neighbouring pages
     * ahead of the visible one, so these fields point into the most recently built page, which
     * need not be the page on screen.
     */
    View imageLayout;
    private AppBarLayout mAppBarLayout;
    ImageButton mAttachImage;
    private MaterialRippleLayout mAttachmentLyt;
    TextView mAvailabilityCheckTv;
    private ImageView mAvlColorsIv;
    private TextView mBarcodeTv;
    private Context mContext;
    private MaterialRippleLayout mDownloadLyt;
    private MaterialRippleLayout mDownload_attachment_lyt;
    private MaterialRippleLayout mFavouriteLyt;
    private ArrayList<String> mImagesList;
    ImageButton mMaterialAddSingle;
    Button mMaterialAddToCart;
    private TextView mMinQtyTv;
    private TextView mMultiPlexerTv;
    LinearLayout mMultiProductLayout;
    RecyclerView mMultiProductRv;
    private NestedScrollView mNestedScrollViewLayout;
    private OrderformImagesAdapter mOrderformImagesAdapter;
    private TextView mPerroundTv;
    private MaterialRippleLayout mPreviewLyt;
    private Product mProduct;
    ProductFilterAdapter mProductFilterAdapter;
    ArrayList<Product> mProductList;
    ArrayList<Product> mProductSuggetionsList;
    private LinearLayout mShareDownloadLyt;
    private MaterialRippleLayout mShareLyt;
    private TextView mSizeLevelItemcodeTv;
    ImageButton mStockImage;
    LinearLayout mSuggestedProductLayout;
    RecyclerView mSuggestedProductRv;
    ShimmerFrameLayout mSuggestedShimmer;
    private TableRow mTableBarcode, mTableMinQty, mTableMultiPlexer, mTablePerRound, mTableSizeLevelItemCode, mTableUnit, mTableVideoUrl;
    private TextView mUnitTv;
    UpdateProductDialog mUpdateProductDialog;
    private TextView mVideoUrlTv;
    private MaterialRippleLayout mView_attachment_lyt;
    public TextView mWatermarkTv;
    MultiSizeAdapter multiSizeAdapter;
    TextView multiSizeTitleTv;
    private NestedScrollView nestedScrollView;
    private TableRow orderedQtyLyt;
    TextView outofStockTv;
    private TableRow priceLyt;
    TextView prodBrand;
    private TextView prodCategoryName;
    TextView prodColor, prodDescription, prodFabric, prodItemCode, prodName, prodPacking, prodPrice, prodQty, prodSaleType, prodSetOf, prodSize, prodStock, prodStyle;
    TextView productStockThumnail;
    private LinearLayout sizeCheckLyt;
    private TableRow sizeLyt;
    private TableRow sizeScrollLyt;
    TableLayout tableAdditionalDetails;
    TableLayout tableAdditionalDetailsData;
    TableLayout tableDesc;
    private TableRow tableGST, tableHsn, tableRowBrand, tableRowCategory, tableRowDescription, tableRowFabricLyt, tableRowItemCode, tableRowPacking, tableRowSaleType, tableRowSeller, tableRowSetOf, tableRowStock, tableRowStyle;
    ArrayList<ProductData> tempProductInfo;
    FrameLayout video_link_layout;
    View view;
    private TextView viewVideoTv;
    boolean isSet = false;
    /**
     * Number of sizes for the current quantity flow; 1 until a flow sets it.
     */
    int setOf = 1;
    /**
     * Index of the size entry whose details the merchant-specific branch shows; 0 unless changed.
     */
    private int mDataPosition = 0;
    private String mCurrency = "";
    /**
     * Read when each page is built; the price row opens the quantity flow only when this and
     * mEnquiryOption are both 0.
     */
    private int mStoreOption = 0;
    private int mEnquiryOption = 0;
    private int mSelectedPdId = 0;
    /**
     * Set from the order-form price when that feature is on; reset to "0" when an item is removed
     * through the minus button.
     */
    private String mSalePrice = "0";
    private Product mSelectedProduct = null;
    private boolean isWishListLoaded = false;
    /**
     * HTML "more" tag appended after the first size's barcode or item code on multi-size products.
     */
    String mores = Util.getHtmlMoreTag();

    /**
     * Builds a complete product detail page for each position from mProductList, and also
     * reassigns the fragment's view fields.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public ImagePagerAdapter() {
            // getActivity() must be non-null, so the adapter can only be created while the
            // fragment is attached.
            inflater = getActivity().getLayoutInflater();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);

            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), AppProperty.fontStyle);
            ViewGroup layout = imageLayout.findViewById(R.id.mylayout);
            wsObj.setFont(layout, font);

            final ImageView imageView = imageLayout.findViewById(R.id.image);
            imageView.setScaleType(UILApplication.getAppFeatures().getScale_type_for_product_details());

            mNestedScrollViewLayout = imageLayout.findViewById(R.id.nested_scroll);
            LayoutInflater li = LayoutInflater.from(getActivity());
            View prodDescLayout = li.inflate(R.layout.full_prod_description, null);
            // The feature flag chooses which description layout fills the scroll area. When the
            // flag is off, the first inflation is discarded.
            if (!UILApplication.getAppFeatures().isShow_product_details_default()) {
                prodDescLayout = li.inflate(R.layout.full_prod_description2, null);
            }
            // Each page inflates its own layout, so this add happens once for each page view.
            mNestedScrollViewLayout.addView(prodDescLayout);
            wsObj.setFont(mNestedScrollViewLayout);

            mWatermarkTv = imageLayout.findViewById(R.id.watermark_tv);

            video_link = imageLayout.findViewById(R.id.video_link);
            video_link_layout = imageLayout.findViewById(R.id.video_link_layout);

            tableDesc = imageLayout.findViewById(R.id.tableDescription);
            tableAdditionalDetails = imageLayout.findViewById(R.id.tableAdditionalDetails);
            tableAdditionalDetailsData = imageLayout.findViewById(R.id.tableAdditionalDetailsData);
            sizeCheckLyt = imageLayout.findViewById(R.id.size_check_layout);
            sizeScrollLyt = imageLayout.findViewById(R.id.size_scroll_lyt);
            mAppBarLayout = imageLayout.findViewById(R.id.appbar);
            tableRowSaleType = imageLayout.findViewById(R.id.saleTypeLyt);
            tableRowBrand = imageLayout.findViewById(R.id.brandLyt);
            tableRowItemCode = imageLayout.findViewById(R.id.itemCodeLyt);
            tableRowStock = imageLayout.findViewById(R.id.stock_Lyt);
            tableRowStyle = imageLayout.findViewById(R.id.styleLyt);
            tableRowFabricLyt = imageLayout.findViewById(R.id.fabricLyt);
            tableRowSetOf = imageLayout.findViewById(R.id.setOfLyt);
            tableRowPacking = imageLayout.findViewById(R.id.packingLyt);
            tableRowSeller = imageLayout.findViewById(R.id.sellerLyt);
            tableRowDescription = imageLayout.findViewById(R.id.descriptionLyt);
            tableRowCategory = imageLayout.findViewById(R.id.tablerow_category);
            tableGST = imageLayout.findViewById(R.id.gstLyt);
            tableHsn = imageLayout.findViewById(R.id.hsnLyt);
            sizeLyt = imageLayout.findViewById(R.id.sizeLyt);
            mTableMinQty = imageLayout.findViewById(R.id.table_min_qty);
            mTableBarcode = imageLayout.findViewById(R.id.barcodeLyt);
            mTableSizeLevelItemCode = imageLayout.findViewById(R.id.size_level_item_code_layout);
            mTablePerRound = imageLayout.findViewById(R.id.table_perround);
            mTableMultiPlexer = imageLayout.findViewById(R.id.table_multiplexer);
            mTableVideoUrl = imageLayout.findViewById(R.id.table_video_url);
            mTableUnit = imageLayout.findViewById(R.id.table_unit);
            mMinQtyTv = imageLayout.findViewById(R.id.tv_min_qty);
            mBarcodeTv = imageLayout.findViewById(R.id.tv_barcode);
            mSizeLevelItemcodeTv = imageLayout.findViewById(R.id.tv_size_level_item_code);
            mPerroundTv = imageLayout.findViewById(R.id.tv_perround);
            mMultiPlexerTv = imageLayout.findViewById(R.id.tv_multiplexer);
            mVideoUrlTv = imageLayout.findViewById(R.id.tv_video_url);
            mUnitTv = imageLayout.findViewById(R.id.tv_unit);
            orderedQtyLyt = imageLayout.findViewById(R.id.table_ordered_qty);
            prodCategoryName = imageLayout.findViewById(R.id.tv_text_category);
            viewVideoTv = imageLayout.findViewById(R.id.tv_title_youtube);
            mShareDownloadLyt = imageLayout.findViewById(R.id.share_download_lyt);
            ImageView shareIv = imageLayout.findViewById(R.id.share_iv);
            ImageView previewIv = imageLayout.findViewById(R.id.preview_iv);
            ImageView downloadIv = imageLayout.findViewById(R.id.download_iv);
            ImageView favouriteIv = imageLayout.findViewById(R.id.favourite_iv);
            ImageView attachmentIv = imageLayout.findViewById(R.id.attachment_iv);
            ImageView updateProductIv = imageLayout.findViewById(R.id.update_product_iv);
            ImageView updateProductWebIv = imageLayout.findViewById(R.id.update_product_web_iv);
            ImageView updateProductStatusIv = imageLayout.findViewById(R.id.update_product_status_iv);

            // Admins always get the three product-edit buttons. Other users need the
            // update-product role and "17" in their permission list.
            if (!Util.isAdmin()) {
                if (Util.isUpdateProductRoles() && AppProperty.user_permissions_list.contains("17")) {
                    updateProductIv.setVisibility(View.VISIBLE);
                    updateProductStatusIv.setVisibility(View.VISIBLE);
                    updateProductWebIv.setVisibility(View.VISIBLE);
                }
            } else {
                updateProductIv.setVisibility(View.VISIBLE);
                updateProductStatusIv.setVisibility(View.VISIBLE);
                updateProductWebIv.setVisibility(View.VISIBLE);
            }

            mShareLyt = imageLayout.findViewById(R.id.share_lyt);
            mPreviewLyt = imageLayout.findViewById(R.id.preview_lyt);
            mDownloadLyt = imageLayout.findViewById(R.id.download_lyt);
            mFavouriteLyt = imageLayout.findViewById(R.id.favourite_lyt);
            mAttachmentLyt = imageLayout.findViewById(R.id.attachment_lyt);

            prodName = imageLayout.findViewById(R.id.tv_text1);
            mAttachImage = imageLayout.findViewById(R.id.attach_image);
            mStockImage = imageLayout.findViewById(R.id.stock_image);
            prodItemCode = imageLayout.findViewById(R.id.tv_text2);
            prodStock = imageLayout.findViewById(R.id.tv_stock);
            productStockThumnail = imageLayout.findViewById(R.id.tv_stock_color);
            prodColor = imageLayout.findViewById(R.id.tv_text3);
            prodQty = imageLayout.findViewById(R.id.tv_text4);
            prodSize = imageLayout.findViewById(R.id.tv_text5);
            prodPrice = imageLayout.findViewById(R.id.tv_text6);
            prodBrand = imageLayout.findViewById(R.id.tv_brand);
            prodSaleType = imageLayout.findViewById(R.id.tv_saleType);
            prodStyle = imageLayout.findViewById(R.id.tv_style);
            prodFabric = imageLayout.findViewById(R.id.tv_fabric);
            prodSetOf = imageLayout.findViewById(R.id.tv_setOf);
            prodPacking = imageLayout.findViewById(R.id.tv_packing);
            prodDescription = imageLayout.findViewById(R.id.tv_description);
            multiSizeTitleTv = imageLayout.findViewById(R.id.multi_size_title_tv);
            GSTTv = imageLayout.findViewById(R.id.gst_value_tv);
            HSNTv = imageLayout.findViewById(R.id.hsn_value_tv);
            mAvailabilityCheckTv = imageLayout.findViewById(R.id.tv_check_availability);
            outofStockTv = imageLayout.findViewById(R.id.outof_stock_tv);
            TextView suggestedProductTv = imageLayout.findViewById(R.id.suggested_title);
            mMultiProductLayout = imageLayout.findViewById(R.id.multiple_size_layout);
            mSuggestedProductLayout = imageLayout.findViewById(R.id.suggested_products_layout);
            mSuggestedShimmer = imageLayout.findViewById(R.id.shimmer_view_container);

            suggestedProductTv.setTypeface(font);

            if (container != null) {
                wsObj.setFont(container);
            }
            mMultiProductRv = imageLayout.findViewById(R.id.multiple_product_rv);
            mSuggestedProductRv = imageLayout.findViewById(R.id.suggested_product_rv);
            mMultiProductRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            mMultiProductRv.setHasFixedSize(false);

            mSuggestedProductRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            mSuggestedProductRv.setHasFixedSize(false);

            mAvlColorsIv = imageLayout.findViewById(R.id.available_colors_tv);
            // The search-by-tag button is shown only when a search-by-tag setting is configured.
            if (!UILApplication.getAppFeatures().getSearch_product_by_tag().isEmpty()) {
                mAvlColorsIv.setVisibility(View.VISIBLE);
            } else {
                mAvlColorsIv.setVisibility(View.GONE);
            }
            mAvlColorsIv.setOnClickListener(view -> {
                // Setting values other than "name", "itemcode" and "dataItemcode", compared
                // without case, make this click do nothing. "dataItemcode" uses the first size
                // entry's item code, so that product needs at least one size entry.
                if (UILApplication.getAppFeatures().getSearch_product_by_tag().equalsIgnoreCase("name")) {
                    homeFilterImageSearchActivity(mProductList.get(pager.getCurrentItem()).getName(), pager.getCurrentItem());
                } else if (UILApplication.getAppFeatures().getSearch_product_by_tag().equalsIgnoreCase("itemcode")) {
                    homeFilterImageSearchActivity(mProductList.get(pager.getCurrentItem()).getItemCode(), pager.getCurrentItem());
                } else if (UILApplication.getAppFeatures().getSearch_product_by_tag().equalsIgnoreCase("dataItemcode")) {
                    homeFilterImageSearchActivity(mProductList.get(pager.getCurrentItem()).getProductDataList().get(0).getItemCode(), pager.getCurrentItem());
                }
            });

            if (UILApplication.getAppFeatures().isProduct_availability_check()) {
                mAvailabilityCheckTv.setVisibility(View.VISIBLE);
            }

            mFavouriteLyt.setVisibility(View.VISIBLE);

            mAvailabilityCheckTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    productAvailabilityDialog(position);
                }
            });

            // The attach button's visibility is decided while the page is built, but from the
            // product at pager.getCurrentItem() rather than from position. It is hidden when
            // remarks are off and a store option is set, when an enquiry option is set, or when
            // cart options are off and the product does not have exactly one size.
            if ((!UILApplication.getAppFeatures().isShow_remarks_in_quantity_dialog() && mStoreOption != 0) || mEnquiryOption != 0
                    || (!UILApplication.getAppFeatures().isShow_cart_options() && mProductList.get(pager.getCurrentItem()).getProductDataList().size() != 1)) {
                mAttachImage.setVisibility(View.GONE);
            } else {
                mAttachImage.setVisibility(View.VISIBLE);
            }

            if (AppProperty.showGodownColumn) {
                mStockImage.setVisibility(View.VISIBLE);
            }
            mStockImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (wsObj.isOnline()) {
                        // The godown lookup uses the first size entry's id and stock. The stock is
                        // cast to int, so 7.9 becomes 7.
                        getGodownList(String.valueOf(mProductList.get(pager.getCurrentItem()).getProductDataList().get(0).getId()), String.valueOf(mProductList.get(pager.getCurrentItem()).getProductId()), (int) mProductList.get(pager.getCurrentItem()).getProductDataList().get(0).getAvailableStock());
                    } else {
                        wsObj.displayMessage(mStockImage, MessageList.msgNoInternetConn, 0);
                    }
                }
            });

            mAttachImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mProduct = mProductList.get(pager.getCurrentItem());
                    mImagesList = new ArrayList<>();
                    // Only a product with exactly one size gets the order-details dialog,
                    // pre-filled with the images already attached to that size in the cart. Any
                    // other product falls back to a click on the add-to-cart button.
                    if (mProduct.getProductDataList() != null && mProduct.getProductDataList().size() == 1) {

                        if (CartManager.getInstance().getCartImagesList(mProduct.getProductDataList().get(0).getId()) != null) {
                            mImagesList.addAll(CartManager.getInstance().getCartImagesList(mProduct.getProductDataList().get(0).getId()));
                        }

                        new OrderDetailsDialog().makeDialog(getActivity(), mProductList.get(pager.getCurrentItem()), String.valueOf(AppProperty.buyerUserID), AppProperty.buyerPriceType, true, true, new OrderDetailsLister() {
                            @Override
                            public void addToCart(CartParams cartParams) {
                                // The dialog's values are copied onto the product and written back
                                // into mProductList before performClick. This way the add-single
                                // handler runs only after the quantity, remarks, food type and
                                // size are in place.
                                etQtyText.setText(Util.convertQuantity(String.valueOf(cartParams.getQuantity())));
                                mProduct.setFoodType(cartParams.getFoodType());
                                mProduct.setRemarks(cartParams.getRemarks());
                                mProduct.setHeightWidth(cartParams.getHeightWidth());
                                mProductList.set(pager.getCurrentItem(), mProduct);
                                // The order-form price replaces mSalePrice only when the
                                // order-form price feature is on. Otherwise the previous value
                                // stays.
                                if (UILApplication.getAppFeatures().isShow_order_form_price()) {
                                    mSalePrice = cartParams.getmPrice();
                                }
                                // The price slab is recomputed for the chosen quantity before the
                                // simulated add click.
                                getPriceSlab(pager.getCurrentItem(), String.valueOf(cartParams.getQuantity()));
                                mMaterialAddSingle.performClick();
                            }

                            @Override
                            public void selectImage(OrderformImagesAdapter orderformImagesAdapter1, int pdId) {
                                mSelectedPdId = pdId;
                                mOrderformImagesAdapter = orderformImagesAdapter1;
                                Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
                                // The picker allows up to 15 images. Request code 2000 is also
                                // used by the product-image pickers in the update dialog;
                                // mSelectedPdId and mOrderformImagesAdapter are set only on this
                                // path.
                                intent.putExtra("limit", 15);
                                startActivityForResult(intent, 2000);
                            }

                            @Override
                            public void cancel() {

                            }
                        });

                    } else {
                        mMaterialAddToCart.performClick();
                    }
                }
            });

            tempProductInfo = new ArrayList<>();
            mProductSuggetionsList = new ArrayList<>();

            // The adapter starts with the empty tempProductInfo list. A multi-size product later
            // hands it a copy of its size list through setData.
            multiSizeAdapter = new MultiSizeAdapter(getActivity(), tempProductInfo, pager.getCurrentItem(), new MultiSizeListner() {
                @Override
                public void onClickMultiSize(View selectedView, int position, ProductData mProductData) {
                    ProductData productData = mProductData;
                    selectedProductId = mProductList.get(pager.getCurrentItem()).getProductId();
                    // Tapping a size image opens a full-size gallery of every size's image for the
                    // product, taken from Constants.productData by product id. One merchant path
                    // instead swaps the page's data in place through setData.
                    if (selectedView.getId() == R.id.multi_size_iv) {
                        if (!ClientConfig.merchantPath.equalsIgnoreCase("PhilaArt")) {
                            Intent intent = new Intent(getActivity(), ImageFullSize.class);
                            intent.putExtra("POS", position);
                            intent.putExtra("SELECTEDPOS", position);
                            ArrayList<String> imageList = new ArrayList<>();
                            for (ProductData productData1 : Constants.productData.get(productData.getProductId())) {
                                imageList.add(productData1.getImageUrl());
                            }
                            intent.putStringArrayListExtra("IMAGELIST", imageList);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        } else {
                            setData(position, productData);
                        }
                    }
                }

                @Override
                public void onClickMultiSize(View selectedView) {
                    // setOf and replaceQty are reset at the start of each flow. setOf then becomes
                    // the number of sizes; for example, three size entries give setOf 3. The sale
                    // type must be non-null here.
                    setOf = 1;
                    replaceQty = false;
                    Product mProduct = mProductList.get(pager.getCurrentItem());
                    selectedProductId = mProduct.getProductId();
                    String saleType = mProduct.getSaleType();
                    isSet = saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1");
                    if (mProduct.getProductDataList() != null) {
                        setOf = mProduct.getProductDataList().size();
                    }
                    // For a product already in the cart, quote or stock-request mode only shows a
                    // message. Otherwise the replace-quantity dialog opens.
                    if (AppProperty.orderedCart.get(selectedProductId) != null) {
                        if (ClientConfig.createQuoteStockRequest) {
                            wsObj.displayMessage(pager, "Item Already Added", 1);
                        } else {
                            showDialog();
                        }
                    } else {
                        showQuantitySelectorDialog();
                    }
                }
            });

            mMultiProductRv.setAdapter(multiSizeAdapter);

            nestedScrollView = imageLayout.findViewById(R.id.nested_scroll);
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                }
            });

            mProductFilterAdapter = new ProductFilterAdapter(getActivity(), mProductSuggetionsList, R.layout.item_suggested_products, new OnClickProduct() {
                @Override
                public void OnClickItem(View view, Product product, int holderPosition) {

                    // The handler works on the ProductManager copy of the suggestion, looked up by
                    // id, and not on the adapter's product. An id missing from ProductManager
                    // gives null here.
                    Product mSuggestedProduct = ProductManager.getInstance().getProductById(product.getProductId());

                    // A product counts as single size when its size list is null or has at most
                    // one entry.
                    boolean isSingleSize = false;
                    if (mSuggestedProduct.getProductDataList() != null && mSuggestedProduct.getProductDataList().size() > 1) {
                        isSingleSize = false;
                    } else {
                        isSingleSize = true;
                    }

                    Animation slide_in_top = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top);
                    Animation slide_out_top = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
                    switch (view.getId()) {
                        case R.id.add_product_btn: {
                            // findViewHolderForAdapterPosition returns null for a row that is not
                            // laid out. This code relies on the clicked row still being bound when
                            // the click arrives.
                            View mSelectedrecyclerviewChildLayout = mSuggestedProductRv.findViewHolderForAdapterPosition(holderPosition).itemView;
                            EditText qtyEditText = mSelectedrecyclerviewChildLayout.findViewById(R.id.edtQty);
                            TextSwitcher textSwitcher = mSelectedrecyclerviewChildLayout.findViewById(R.id.quantityTextSwitcher);
                            textSwitcher.setInAnimation(slide_in_top);
                            textSwitcher.setOutAnimation(slide_out_top);
                            addToCartSingleSize(mSuggestedProduct, qtyEditText, textSwitcher);
                            mProductFilterAdapter.notifyItemChanged(holderPosition);
                        }
                        break;

                        case R.id.add:
                            // Only an ImageView carrying the add id starts this path. Any other
                            // view with the same id falls through to the break and does nothing.
                            if (view instanceof ImageView) {
                                View mSelectedrecyclerviewChildLayout = mSuggestedProductRv.findViewHolderForAdapterPosition(holderPosition).itemView;
                                EditText qtyEditText = mSelectedrecyclerviewChildLayout.findViewById(R.id.edtQty);
                                TextSwitcher textSwitcher = mSelectedrecyclerviewChildLayout.findViewById(R.id.quantityTextSwitcher);
                                textSwitcher.setInAnimation(slide_in_top);
                                textSwitcher.setOutAnimation(slide_out_top);

                                Gson gson = new Gson();
                                // Gson returns null for null JSON, which skips customization. The
                                // customization route also needs the feature flag, pe_customizable
                                // equal to "true" and a customizable category layout.
                                AdditionalDetails additionalDetails = gson.fromJson(mSuggestedProduct.getAdditionalDetails(), AdditionalDetails.class);

                                if (UILApplication.getAppFeatures().isShow_customization() && additionalDetails != null && additionalDetails.getPe_customizable().equalsIgnoreCase("true") && PhotoUtil.isCategoryCustomizable(mSuggestedProduct.getLayouts())) {
                                    moveToCustomizationActivity(holderPosition, additionalDetails);
                                } else {
                                    Double totQty = 0.0;

                                    // An empty field is written back as "0" in both the edit field
                                    // and the switcher before the quantity is parsed below.
                                    if (qtyEditText != null) {
                                        if (qtyEditText.getText().toString().equals("")) {
                                            qtyEditText.setText("0");
                                            textSwitcher.setText("0");
                                        }
                                    }
                                    if (ClientConfig.enablestockModuleLogin) {
                                        if (isSingleSize) {
                                            // A single-size product with zero stock is refused
                                            // before the quantity is read, so nothing in the cart
                                            // changes.
                                            if (!mSuggestedProduct.isOutOfStockTakeOrder()) {
                                                if (mSuggestedProduct.getProductDataList().get(0).getAvailableStock() == 0) {
                                                    Toast.makeText(getActivity(), "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                            }
                                        }
                                        // The starting quantity comes from the row's edit field
                                        // when there is one. Otherwise it is the first cart line's
                                        // total in orderedCart, or 0 when the product is not in
                                        // the cart.
                                        if (qtyEditText != null) {
                                            totQty = Double.parseDouble(qtyEditText.getText().toString());
                                        } else {
                                            if (AppProperty.orderedCart.get(mSuggestedProduct.getProductId()) != null) {
                                                totQty = Double.parseDouble(String.valueOf(AppProperty.orderedCart.get(mSuggestedProduct.getProductId()).getCarts().get(0).getCartTotQty()));
                                            } else {
                                                totQty = 0.0;
                                            }
                                        }

                                        // Each tap moves the quantity by the product's
                                        // multiplexer, and both 0 and 1 mean a step of one.
                                        // Example: quantity 12 with multiplexer 6 becomes 18; with
                                        // multiplexer 0 it becomes 13.
                                        if (mSuggestedProduct.getMultiplexer() == 1 || mSuggestedProduct.getMultiplexer() == 0) {
                                            totQty = totQty + 1;
                                        } else {
                                            totQty = totQty + mSuggestedProduct.getMultiplexer();
                                        }
                                        // The check runs after the increment, so the new total is
                                        // what gets compared. Example: stock 10, quantity 9 and
                                        // multiplexer 2 give 11, which is refused with a toast.
                                        // Products that take orders when out of stock skip the
                                        // check.
                                        if (!mSuggestedProduct.isOutOfStockTakeOrder()) {
                                            if (isSingleSize && totQty > mSuggestedProduct.getProductDataList().get(0).getAvailableStock()) {
                                                Toast.makeText(getActivity(), "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                        }
                                    } else {
                                        if (qtyEditText != null) {
                                            totQty = Double.parseDouble(qtyEditText.getText().toString());
                                        } else {
                                            if (AppProperty.orderedCart.get(mSuggestedProduct.getProductId()) != null)
                                                totQty = Double.parseDouble(String.valueOf(AppProperty.orderedCart.get(mSuggestedProduct.getProductId()).getCarts().get(0).getCartTotQty()));
                                            else
                                                totQty = 0.0;
                                        }


                                        if (mSuggestedProduct.getMultiplexer() == 1 || mSuggestedProduct.getMultiplexer() == 0) {
                                            totQty = totQty + 1;
                                        } else {
                                            totQty = totQty + mSuggestedProduct.getMultiplexer();
                                        }

                                    }

                                    // After an increment this branch is reached only when the
                                    // starting quantity was negative, as in -1 + 1.
                                    if (totQty == 0) {

                                        if (qtyEditText != null) {
                                            qtyEditText.setText(String.format("%d", totQty));
                                            textSwitcher.setText(String.format("%s", totQty));
                                        }
                                        if (AppProperty.orderedCart.get(mSuggestedProduct.getProductId()) != null) {
                                            // Removal keeps several stores in step: orderedCart,
                                            // QueryCartFragment.itemData, the CartManager view and
                                            // list, the product's quantity and the database. The
                                            // same index i is used on itemData and, in POS mode,
                                            // on nextaurantCartData, so those two lists must stay
                                            // index-aligned.
                                            for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                                                if (QueryCartFragment.itemData.get(i).getItemId() == (mSuggestedProduct.getProductId())) {
                                                    AppProperty.orderedCart.remove(mSuggestedProduct.getProductId());
                                                    QueryCartFragment.itemData.remove(i);
                                                    CartManager.getInstance().removeOrderedItemViewById(mSuggestedProduct.getProductId());
                                                    CartManager.getInstance().removeOrderedCartListById(mSuggestedProduct.getProductId());

                                                    if (Util.hasFeatureShow(getString(R.string.is_pos))) {
                                                        AppProperty.nextaurantCartData.remove(i);
                                                    }
                                                    ProductManager.getInstance().getProductById(mSuggestedProduct.getProductId()).setProductQty("0");
                                                    removeFromDB(mSuggestedProduct.getProductId());
                                                    badgeCart.setText(String.format("%s", AppProperty.orderedCart.size()));
                                                    updateCartCount(AppProperty.orderedCart.size());

                                                    badgeAnimate();

                                                    if (MainActivity.mainActivity != null) {
                                                        MainActivity.mainActivity.refreshMenu();
                                                    }

                                                    countData();
                                                    mProductFilterAdapter.notifyItemChanged(holderPosition);
                                                    wsObj.displayMessage(null, "Item Removed", 2);
                                                    // This stops the scan right after the removal,
                                                    // because index i no longer holds the entry that was
                                                    // matched.
                                                    break;

                                                }
                                            }
                                        }

                                    } else if (totQty > 0) {

                                        // A total under the product minimum first calls
                                        // removeItem. The cart is then written again with the new
                                        // total a few lines below.
                                        if (totQty < mSuggestedProduct.getMinQuantity()) {
                                            removeItem(mSuggestedProduct);
                                        }
                                        if (qtyEditText != null && textSwitcher != null) {
                                            qtyEditText.setText(String.format("%s", totQty));
                                            textSwitcher.setText(String.format("%s", totQty));
                                        }

                                        // An existing orderedCart entry makes this an update of
                                        // that cart line rather than a new line.
                                        boolean isUpdate = AppProperty.orderedCart.get(mSuggestedProduct.getProductId()) != null;
                                        // Sale types "1", "All" and "Set", compared without case,
                                        // are treated as sold as a set.
                                        boolean mSet = mSuggestedProduct.getSaleType().equalsIgnoreCase("1") || mSuggestedProduct.getSaleType().equalsIgnoreCase("All") || mSuggestedProduct.getSaleType().equalsIgnoreCase("Set");

                                        // A product without a size list counts as one size.
                                        int size = mSuggestedProduct.getProductDataList() != null ? mSuggestedProduct.getProductDataList().size() : 1;
                                        CartParams params = new CartParams(totQty, mSuggestedProduct.getProductId(), isUpdate, mSet, size, AppProperty.selDepartment, mSuggestedProduct.getSeller());
                                        CartManager.getInstance().addItemsToCart(params);
                                        mProductFilterAdapter.notifyItemChanged(holderPosition);
                                        badgeAnimate();
                                    }
                                }
                            }
                            break;
                        case R.id.sub:
                            View mSelectedrecyclerviewChildLayout = mSuggestedProductRv.findViewHolderForAdapterPosition(holderPosition).itemView;
                            EditText qtyEditText = mSelectedrecyclerviewChildLayout.findViewById(R.id.edtQty);
                            TextSwitcher textSwitcher = mSelectedrecyclerviewChildLayout.findViewById(R.id.quantityTextSwitcher);
                            Animation slide_in_bottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
                            Animation slide_out_bottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top);
                            textSwitcher.setInAnimation(slide_in_bottom);
                            textSwitcher.setOutAnimation(slide_out_bottom);

                            // An empty field is treated as 0 so that parseDouble gets a number. A
                            // non-numeric entry still makes parseDouble throw
                            // NumberFormatException.
                            if (qtyEditText.getText().toString().equals("")) {
                                qtyEditText.setText("0");
                                textSwitcher.setText("0");
                            }
                            double totQty;

                            totQty = Double.parseDouble(qtyEditText.getText().toString());
                            if (mSuggestedProduct.getMultiplexer() == 1 || mSuggestedProduct.getMultiplexer() == 0) {
                                totQty = totQty - 1;
                            } else {
                                totQty = totQty - mSuggestedProduct.getMultiplexer();
                            }

                            if (ClientConfig.enablestockModuleLogin) {
                                // Even a decrement is refused while the result is still above the
                                // available stock of a single-size product, unless the product
                                // takes orders when out of stock. Example: stock 5, quantity 8 and
                                // step 1 give 7, which is refused.
                                if (isSingleSize && totQty > mSuggestedProduct.getProductDataList().get(0).getAvailableStock()) {
                                    if (!mSuggestedProduct.isOutOfStockTakeOrder()) {
                                        Toast.makeText(UILApplication.getAppContext(), "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }

                            // A result below zero, as in 0 - 1, matches neither branch, so nothing
                            // in the cart or the fields changes.
                            if (totQty == 0) {

                                qtyEditText.setText(String.format("%s", totQty));
                                textSwitcher.setText(String.format("%s", totQty));

                                if (AppProperty.orderedCart.get(mSuggestedProduct.getProductId()) != null) {
                                    for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                                        if (QueryCartFragment.itemData.get(i).getItemId() == (mSuggestedProduct.getProductId())) {

                                            AppProperty.orderedCart.remove(mSuggestedProduct.getProductId());
                                            QueryCartFragment.itemData.remove(i);
                                            CartManager.getInstance().removeOrderedItemViewById(mSuggestedProduct.getProductId());
                                            CartManager.getInstance().removeOrderedCartListById(mSuggestedProduct.getProductId());

                                            if (Util.hasFeatureShow(getString(R.string.is_pos))) {
                                                AppProperty.nextaurantCartData.remove(i);
                                            }
                                            ProductManager.getInstance().getProductById(mSuggestedProduct.getProductId()).setProductQty("0");
                                            removeFromDB(mSuggestedProduct.getProductId());

                                            badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
                                            badgeAnimate();
                                            countData();

                                            if (MainActivity.mainActivity != null) {
                                                MainActivity.mainActivity.refreshMenu();
                                            }

                                            mProductFilterAdapter.notifyItemChanged(holderPosition);
                                            // Clears any price that was taken from the order form
                                            // for the removed item.
                                            mSalePrice = "0";
                                            wsObj.displayMessage(null, "Item Removed", 2);
                                            break;
                                        }
                                    }
                                }
                            } else if (totQty > 0) {

                                if (totQty < mSuggestedProduct.getMinQuantity()) {
                                    removeItem(mSuggestedProduct);
                                }

                                qtyEditText.setText(String.format("%s", totQty));
                                textSwitcher.setText(String.format("%s", totQty));
                                boolean isUpdate = AppProperty.orderedCart.get(mSuggestedProduct.getProductId()) != null;
                                boolean mSet = mSuggestedProduct.getSaleType().equalsIgnoreCase("1") || mSuggestedProduct.getSaleType().equalsIgnoreCase("All") || mSuggestedProduct.getSaleType().equalsIgnoreCase("Set");
                                int size = mSuggestedProduct.getProductDataList() != null ? mSuggestedProduct.getProductDataList().size() : 1;

                                CartParams params = new CartParams(totQty, mSuggestedProduct.getProductId(), isUpdate, mSet, size, AppProperty.selDepartment, mSuggestedProduct.getSeller());
                                CartManager.getInstance().addItemsToCart(params);

                                mProductFilterAdapter.notifyItemChanged(holderPosition);

                            }
                            break;
                        case R.id.image:
                            startImagePagerActivity(product, holderPosition);
                            break;
                    }
                }
            });

            mSuggestedProductRv.setAdapter(mProductFilterAdapter);

            final CollapsingToolbarLayout collapsingToolbarLayout = imageLayout.findViewById(R.id.collapsing_toolbar);
            final TextView tvCategoryTitle = imageLayout.findViewById(R.id.tv_title_category);
            final TextView tvNameTitle = imageLayout.findViewById(R.id.tv_title1);
            final TextView tvItemCodeTitle = imageLayout.findViewById(R.id.tv_title2);
            final TextView tvStockTitle = imageLayout.findViewById(R.id.tv_stock_title);
            final TextView tvColorTitle = imageLayout.findViewById(R.id.tv_title3);
            final TextView tvQtyTitle = imageLayout.findViewById(R.id.tv_title4);
            final TextView tvSizeTitle = imageLayout.findViewById(R.id.tv_title5);
            final TextView tvPriceTitle = imageLayout.findViewById(R.id.tv_title6);
            final TextView tvTitle7 = imageLayout.findViewById(R.id.tv_title7);
            final TextView tvTitle8 = imageLayout.findViewById(R.id.tv_title8);
            final TextView tvTitle9 = imageLayout.findViewById(R.id.tv_title9);
            final TextView tvFabricTitle = imageLayout.findViewById(R.id.tv_titlefabric);
            final TextView tvTitle10 = imageLayout.findViewById(R.id.tv_title10);
            final TextView tvTitle11 = imageLayout.findViewById(R.id.tv_title11);
            final TextView tvTitle12 = imageLayout.findViewById(R.id.tv_title12);
            Button btnChangeSeller = imageLayout.findViewById(R.id.btnChangeSeller);
            final TextView tvSellerTitle = imageLayout.findViewById(R.id.tv_titleseller);
            TextView tvSeller = imageLayout.findViewById(R.id.tv_seller);

            ArrayList<String> pictureData = new ArrayList<>();

            // Tapping a thumbnail in this strip shows that picture in the page's main image.
            // pictureData is filled further down, once the multi-image list is parsed, and the
            // adapter is notified there.
            MultipleProductImageAdapter multipleImageAdapter = new MultipleProductImageAdapter(getActivity(), pictureData, (view1, position1) -> {
                imageLoader.displayImage(pictureData.get(position1), imageView, options);
            });
            RecyclerView rvMultipleProductImage = imageLayout.findViewById(R.id.product_multi_image_rv);
            LinearLayoutManager linearLayoutMultiManager = new LinearLayoutManager(getActivity());
            linearLayoutMultiManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvMultipleProductImage.setLayoutManager(linearLayoutMultiManager);
            rvMultipleProductImage.setHasFixedSize(false);
            rvMultipleProductImage.setAdapter(multipleImageAdapter);

            TableRow colorLyt = imageLayout.findViewById(R.id.colorLyt);
            priceLyt = imageLayout.findViewById(R.id.priceLyt);

            final ImageView img_multi1, img_multi2, img_multi3, img_multi4, img_multi5, img_multi6, img_multiv1, img_multiv2, img_multiv3;
            final LinearLayout layout_multi1, layout_multi2, layout_multi3, layout_multi4, layout_multi5, layout_multi6, layout_multiv1, layout_multiv2, layout_multiv3, layParent, layparent_vertical_layout, layvertical_right;
            img_multi1 = imageLayout.findViewById(R.id.image_multi1);
            img_multi2 = imageLayout.findViewById(R.id.image_multi2);
            img_multi3 = imageLayout.findViewById(R.id.image_multi3);
            img_multiv1 = imageLayout.findViewById(R.id.image_multiv1);
            img_multiv2 = imageLayout.findViewById(R.id.image_multiv2);
            img_multiv3 = imageLayout.findViewById(R.id.image_multiv3);
            img_multi4 = imageLayout.findViewById(R.id.image_multi4);
            img_multi5 = imageLayout.findViewById(R.id.image_multi5);
            img_multi6 = imageLayout.findViewById(R.id.image_multi6);

            layout_multi1 = imageLayout.findViewById(R.id.layout_multi1);
            layout_multi2 = imageLayout.findViewById(R.id.layout_multi2);
            layout_multi3 = imageLayout.findViewById(R.id.layout_multi3);
            layout_multi4 = imageLayout.findViewById(R.id.layout_multi4);
            layout_multi5 = imageLayout.findViewById(R.id.layout_multi5);
            layout_multi6 = imageLayout.findViewById(R.id.layout_multi6);

            layout_multiv1 = imageLayout.findViewById(R.id.layout_multiv1);
            layout_multiv2 = imageLayout.findViewById(R.id.layout_multiv2);
            layout_multiv3 = imageLayout.findViewById(R.id.layout_multiv3);

            layParent = imageLayout.findViewById(R.id.layout_parent);
            layparent_vertical_layout = imageLayout.findViewById(R.id.layout_parent_vertical);
            layvertical_right = imageLayout.findViewById(R.id.layout_parent_vertical_right);


            // Each thumbnail's tag holds its full image URL, which is set while the multi-image
            // list is parsed below. The horizontal strip (multi1 to multi6) marks the selected
            // slot with a drawable background; the vertical strip (multiv1 to multiv3) uses the
            // theme colour. Only this first listener wraps its work in try.
            img_multi1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        layout_multi1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background_selected));
                        layout_multi2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                        layout_multi3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                        layout_multi4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                        layout_multi5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                        layout_multi6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                        imageLoader.displayImage(img_multi1.getTag().toString(), imageView, options);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            img_multi2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_multi2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background_selected));
                    layout_multi1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));

                    imageLoader.displayImage(img_multi2.getTag().toString(), imageView, options);

                }
            });

            img_multi3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_multi3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background_selected));
                    layout_multi2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));

                    imageLoader.displayImage(img_multi3.getTag().toString(), imageView, options);

                }
            });

            img_multi4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_multi4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background_selected));
                    layout_multi2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));

                    imageLoader.displayImage(img_multi4.getTag().toString(), imageView, options);

                }
            });

            img_multi5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_multi5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background_selected));
                    layout_multi6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));

                    imageLoader.displayImage(img_multi5.getTag().toString(), imageView, options);

                }
            });
            img_multi6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_multi6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background_selected));
                    layout_multi5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                    layout_multi1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));

                    imageLoader.displayImage(img_multi6.getTag().toString(), imageView, options);

                }
            });

            img_multiv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    layout_multiv1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_theme));
                    layout_multiv2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.page_layout_background));
                    layout_multiv3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.page_layout_background));
                    imageLoader.displayImage(img_multiv1.getTag().toString(), imageView, options);
                }
            });

            img_multiv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    layout_multiv2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_theme));
                    layout_multiv1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.page_layout_background));
                    layout_multiv3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.page_layout_background));
                    imageLoader.displayImage(img_multiv2.getTag().toString(), imageView, options);

                }
            });

            img_multiv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    layout_multiv3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_theme));
                    layout_multiv2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.page_layout_background));
                    layout_multiv1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.page_layout_background));
                    imageLoader.displayImage(img_multiv3.getTag().toString(), imageView, options);
                }
            });

            // With no extra images, a tap goes to loadProductImage. Otherwise the full-size
            // activity opens on this page's product position with the first image selected.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mProductList.get(position).getMultiImageUrl().equalsIgnoreCase("")) {
                        loadProductImage();
                    } else {
                        Intent intent = new Intent(getActivity(), ImageFullSize.class);
                        intent.putExtra("PRODUCTPOS", position);
                        intent.putExtra("SELECTEDPOS", 0);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                }
            });

            nestedScrollView.setSmoothScrollingEnabled(true);
            nestedScrollView.setNestedScrollingEnabled(true);

            // createFromAsset throws when the font asset is missing. The catch then also skips the
            // marquee setup at the end of this block.
            try {
                Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                prodItemCode.setTypeface(mFont);
                prodStock.setTypeface(mFont);
                prodQty.setTypeface(mFont);
                prodName.setTypeface(mFont);
                prodColor.setTypeface(mFont);
                mWatermarkTv.setTypeface(mFont);
                prodSize.setTypeface(mFont);
                prodPrice.setTypeface(mFont);
                prodBrand.setTypeface(mFont);
                prodSaleType.setTypeface(mFont);
                prodStyle.setTypeface(mFont);
                prodFabric.setTypeface(mFont);
                outofStockTv.setTypeface(mFont);
                prodSetOf.setTypeface(mFont);
                prodPacking.setTypeface(mFont);
                prodDescription.setTypeface(mFont);
                prodCategoryName.setTypeface(mFont);
                viewVideoTv.setTypeface(mFont);
                GSTTv.setTypeface(mFont);
                HSNTv.setTypeface(mFont);
                tvCategoryTitle.setTypeface(mFont);
                tvColorTitle.setTypeface(mFont);
                tvNameTitle.setTypeface(mFont);
                tvPriceTitle.setTypeface(mFont);
                tvItemCodeTitle.setTypeface(mFont);
                tvSizeTitle.setTypeface(mFont);
                tvQtyTitle.setTypeface(mFont);
                tvTitle7.setTypeface(mFont);
                tvTitle8.setTypeface(mFont);
                tvFabricTitle.setTypeface(mFont);
                tvTitle9.setTypeface(mFont);
                tvTitle10.setTypeface(mFont);
                tvTitle11.setTypeface(mFont);
                tvTitle12.setTypeface(mFont);
                tvSellerTitle.setTypeface(mFont);
                tvSeller.setTypeface(mFont);
                tvStockTitle.setTypeface(mFont);
                // Marquee scrolling needs a single line plus focus and the selected state. A
                // repeat limit of -1 repeats without end.
                prodName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                prodName.setFocusable(true);
                prodName.setFocusableInTouchMode(true);
                prodName.requestFocus();
                prodName.setSingleLine(true);
                prodName.setSelected(true);
                prodName.setMarqueeRepeatLimit(-1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            final ProgressBar loadingBar = imageLayout.findViewById(R.id.loading);
            // This is the product for the page being built. Listeners below that use this captured
            // product act on this page. Listeners that call pager.getCurrentItem() act on
            // whichever page is visible when they run.
            final Product product = mProductList.get(position);

            mShareDownloadLyt.setVisibility(View.VISIBLE);
            // The 3D preview button is shown only when a 3D URL is configured.
            if (!UILApplication.getAppFeatures().getThreeD_url().isEmpty()) {
                mPreviewLyt.setVisibility(View.VISIBLE);
            } else {
                mPreviewLyt.setVisibility(View.GONE);
            }
            if (AppProperty.pinterest_share) {
                mShareLyt.setVisibility(View.VISIBLE);
            }
            if (AppProperty.pinterest_download) {
                mDownloadLyt.setVisibility(View.VISIBLE);
            }

            // The attachment row appears only for an id that is not null, not the text "null" and
            // not blank.
            if (product.getAttachment() != null && product.getAttachment().getId() != null && !product.getAttachment().getId().equalsIgnoreCase("null") && !product.getAttachment().getId().trim().isEmpty()) {
                mAttachmentLyt.setVisibility(View.VISIBLE);
                mView_attachment_lyt.setVisibility(View.VISIBLE);

            } else {
                mAttachmentLyt.setVisibility(View.GONE);
            }

            if (AppProperty.pinterest_download) {
                mDownload_attachment_lyt.setVisibility(View.VISIBLE);
            } else {
                mDownload_attachment_lyt.setVisibility(View.GONE);
            }
            previewIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String type = "";
                    // "&type=" is added only when the additional details hold a non-empty "3D
                    // Type" value.
                    if(!Util.hasAdditionalDetails("3D Type", mProductList.get(pager.getCurrentItem()).getAdditionalDetails()).isEmpty()){
                        type = "&type="+Util.hasAdditionalDetails("3D Type", mProductList.get(pager.getCurrentItem()).getAdditionalDetails());
                    }

                    Intent intent = new Intent(getActivity(), ProductPreViewWebActivity.class);
                    intent.putExtra("url", String.format("=%s%s", product.getImageURL(), type));
                    startActivity(intent);
                }
            });

            if (mStoreOption == 0 && mEnquiryOption == 0) {
                priceLyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is the same flow as the size-strip button, but for the product
                        // captured for this page, and it has no quote-request message branch. The
                        // listener is attached only when both the store and enquiry options were 0
                        // when the page was built.
                        setOf = 1;
                        replaceQty = false;
                        Product mProduct = product;
                        selectedProductId = mProduct.getProductId();
                        String saleType = mProduct.getSaleType();
                        isSet = saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set") || saleType.equalsIgnoreCase("1");
                        if (mProduct.getProductDataList() != null) {
                            setOf = mProduct.getProductDataList().size();
                        }
                        if (AppProperty.orderedCart.get(selectedProductId) != null) {
                            showDialog();
                        } else {
                            showQuantitySelectorDialog();
                        }
                    }
                });
            }

            shareIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Product product = mProductList.get(pager.getCurrentItem());
                    // shareDataDialog gets true when the stored "share_fileds" preference contains
                    // the don't-ask-again label.
                    String isDontAskedAgain = PreferenceManager.getPreference(getActivity(), "share_fileds");
                    // Each storage action goes ahead only when checkPermission returns true. Each
                    // button uses its own request code: 2002 share, 2000 download, 2001
                    // attachment, and 26 and 27 for update.
                    if (checkPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 2002)) {
                        if (isDontAskedAgain.contains(getString(R.string.don_t_ask_again))) {
                            shareDataDialog(product, true);
                        } else {
                            shareDataDialog(product, false);
                        }
                    }
                }
            });

            downloadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> images = new ArrayList<>();
                    if (checkPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 2000)) {
                        if (wsObj.isOnline()) {
                            // This reads from Constants.productsToDisplay at the pager's current
                            // index, not from mProductList, so that list has to line up with the
                            // pager's pages.
                            Product product = Constants.productsToDisplay.get(pager.getCurrentItem());
                            images.add(product.getImageURL());
                            String multiImages = product.getMultiImageUrl();

                            // The multi-image value is a comma-separated list of names relative to
                            // AppProperty.IMAGEPATH, and empty entries are skipped. Example:
                            // "a.jpg,,b.jpg" gives the main image plus IMAGEPATH + "a.jpg" and
                            // IMAGEPATH + "b.jpg".
                            if (multiImages != null && !multiImages.trim().isEmpty()) {
                                String[] array = multiImages.split(",");
                                String IMAGE_PATH = AppProperty.IMAGEPATH;
                                for (String anArray : array) {
                                    if (anArray != null && !anArray.isEmpty()) {
                                        images.add(IMAGE_PATH + anArray);
                                    }
                                }
                            }
                            // When only the main image is listed, a single download task runs;
                            // otherwise one batch task takes the whole list.
                            if (images.size() == 1) {
                                new DownloadImageFromURL().execute(product.getImageURL(), "image");
                            } else {
                                new DownloadImagesFromURL(getActivity(), images).execute();
                            }
                        } else {
                            wsObj.displayMessage(mTVDeliveryCharge, MessageList.msgNoInternetConn, 0);
                        }
                    }
                }
            });

            attachmentIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 2001)) {
                        if (wsObj.isOnline()) {
                            String advId = product.getAttachment().getId();
                            // The URL is built from the REST host, the merchant path and the
                            // attachment id. The attachment's file name is passed along with it.
                            new DownloadFileFromURL().execute(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/DownloadAttachment?attachmentId=" + advId, product.getAttachment().getFilename(), "attachment");
                        } else {
                            wsObj.displayMessage(mTVDeliveryCharge, MessageList.msgNoInternetConn, 0);
                        }
                    }
                }
            });

            updateProductIv.setOnClickListener(view->{
                if (wsObj.isOnline()) {
                    // Read permission is checked before write permission, and both must return
                    // true before the edit dialog opens.
                    if (checkPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE", 26)) {
                        if (checkPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 27)) {
                            mUpdateProductDialog = UpdateProductDialog.newInstance(new UpdateProductListener() {
                                @Override
                                public void requestUpdateProduct(String tag) {
                                }

                                @Override
                                public void requestEditView(String title) {
                                    String categoryOld;
                                    int position;
                                    Intent intent;
                                    // "multiImage" allows up to four picks and "image" allows one.
                                    // Both use request code 2000 and the "DCProducts" folder.
                                    if (title.equalsIgnoreCase("multiImage")) {
                                        intent = new Intent(getActivity(), AlbumSelectActivity.class);
                                        intent.putExtra("limit", 4);
                                        intent.putExtra("updateProduct", true);
                                        intent.putExtra("folderName", "DCProducts");
                                        startActivityForResult(intent, 2000);
                                    } else if (title.equalsIgnoreCase("image")) {
                                        intent = new Intent(getActivity(), AlbumSelectActivity.class);
                                        intent.putExtra("limit", 1);
                                        intent.putExtra("updateProduct", true);
                                        intent.putExtra("folderName", "DCProducts");
                                        startActivityForResult(intent, 2000);
                                    } else if (title.equalsIgnoreCase("category")) {
                                        intent = new Intent(getActivity(), EditOptionActivity.class);
                                        intent.putExtra(AppProperty.KEY_FROM_WHERE, AppProperty.KEY_CATEGORY);
                                        intent.putExtra(AppProperty.KEY_CATEGORY, product.getCategoryId());
                                        startActivityForResult(intent, Constants.REQUEST_CODE_FOR_CATEGORY);
                                    } else {
                                        // Each field maps to an index sent as KEY_OLD_DATA_POS
                                        // together with an "edit" label. An unknown title sends an
                                        // empty label with index 0, the same index that "stock"
                                        // uses.
                                        switch (title) {
                                            case "barcode":
                                                categoryOld = getString(R.string.edit)+" "+getString(R.string.barcode);
                                                position = 8;
                                                break;
                                            case "brand":
                                                categoryOld = getString(R.string.edit)+" "+getString(R.string.brand);
                                                position = 1;
                                                break;
                                            case "color":
                                                categoryOld = getString(R.string.edit)+" "+getString(R.string.color);
                                                position = 3;
                                                break;
                                            case "description":
                                                categoryOld = getString(R.string.edit)+" "+getString(R.string.description);
                                                position = 6;
                                                break;
                                            case "hsn":
                                                categoryOld = getString(R.string.edit)+" "+getString(R.string.hsn);
                                                position = 11;
                                                break;
                                            case "itemName":
                                                categoryOld = getString(R.string.edit)+" "+getString(R.string.product_name);
                                                position = 4;
                                                break;
                                            case "gst":
                                                categoryOld = getString(R.string.edit)+" "+getString(R.string.tax);
                                                position = 10;
                                                break;
                                            case "price":
                                                categoryOld = getString(R.string.edit)+" "+getString(R.string.price);
                                                position = 2;
                                                break;
                                            case "size":
                                                categoryOld = getString(R.string.edit)+" "+getString(R.string.size);
                                                position = 5;
                                                break;
                                            case "stock":
                                                categoryOld = getString(R.string.edit)+" "+getString(R.string.quantity);
                                                position = 0;
                                                break;
                                            default:
                                                categoryOld = "";
                                                position = 0;
                                                break;
                                        }
                                        intent = new Intent(getActivity(), EditOptionActivity.class);
                                        intent.putExtra(AppProperty.KEY_FROM_WHERE, AppProperty.KEY_EDIT_PRODUCT);
                                        intent.putExtra("product", product);
                                        intent.putExtra(AppProperty.KEY_OLD_DATA, categoryOld);
                                        intent.putExtra(AppProperty.KEY_OLD_DATA_POS, position);
                                        startActivityForResult(intent, Constants.REQUEST_CODE_FOR_EDIT_PRODUCT);
                                    }
                                }
                            }, product);
                            mUpdateProductDialog.show(getActivity().getSupportFragmentManager(),"dialog");
                        }
                    }
                } else {
                    wsObj.displayMessage(mTVDeliveryCharge, MessageList.msgNoInternetConn, 0);
                }
            });

            updateProductWebIv.setOnClickListener(view->{
                Intent intent = new Intent(mContext, AdminWebActivity.class);
                intent.putExtra("type", "add_product");
                intent.putExtra("product_id", product.getProductId());
                startActivity(intent);
            });

            // The status icon is set only for update-product roles. "Available" shows the active
            // icon and any other status shows the inactive one; the display status must be
            // non-null.
            if(Util.isUpdateProductRoles()) {
                updateProductStatusIv.setImageResource(product.getDisplayStatus().equalsIgnoreCase("Available") ? R.drawable.ic_active : R.drawable.ic_inactive);
            }
            updateProductStatusIv.setOnClickListener(view->{
                if (wsObj.isOnline()) {
                    updateProductStatusAlert(product.getDisplayStatus());
                } else {
                    wsObj.displayMessage(mTVDeliveryCharge, MessageList.msgNoInternetConn, 0);
                }
            });

            favouriteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isWishListLoaded = false;
                    if (wsObj.isOnline()) {
                        // The product is stored before the album task starts, so it is in place by
                        // the time the task runs.
                        mSelectedProduct = product;
                        new LoadAllAlbums().execute("0", "10");
                    }
                }
            });
            // The watermark uses the configured text and falls back to the merchant path when that
            // text is empty.
            if (UILApplication.getAppFeatures().isShow_watermark()) {
                mWatermarkTv.setVisibility(View.VISIBLE);
                mWatermarkTv.bringToFront();
                if (!UILApplication.getAppFeatures().getWatermark_text().isEmpty()) {
                    mWatermarkTv.setText(UILApplication.getAppFeatures().getWatermark_text());
                } else {
                    mWatermarkTv.setText(ClientConfig.merchantPath);
                }
            }
            // For one merchant path the watermark is the buyer's name, else the company name, else
            // the phone, whichever is non-empty first. If all are empty, the text set above stays.
            if (ClientConfig.merchantPath.equalsIgnoreCase("ARHAM")) {
                mWatermarkTv.setVisibility(View.VISIBLE);
                mWatermarkTv.bringToFront();
                try {
                    if (AppProperty.buyerName != null && !AppProperty.buyerName.equalsIgnoreCase("")) {
                        mWatermarkTv.setText(AppProperty.buyerName);
                    } else if (AppProperty.buyercompanyName != null && !AppProperty.buyercompanyName.equalsIgnoreCase("")) {
                        mWatermarkTv.setText(AppProperty.buyercompanyName);
                    } else if (AppProperty.buyerphone != null && !AppProperty.buyerphone.equalsIgnoreCase("")) {
                        mWatermarkTv.setText(AppProperty.buyerphone);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // Sellers are looked up by product name, not by id. With no entry the whole seller
                // row is hidden; the change-seller button appears only when there is more than one
                // seller.
                if (AppProperty.sellersForProduct.get(product.getName()) == null) {
                    tvSeller.setVisibility(View.GONE);
                    tvSellerTitle.setVisibility(View.GONE);
                    btnChangeSeller.setVisibility(View.GONE);
                    tableRowSeller.setVisibility(View.GONE);
                } else {
                    if (ClientConfig.hideSellerInfo) {
                        tvSeller.setVisibility(View.GONE);
                        tvSellerTitle.setVisibility(View.GONE);
                        btnChangeSeller.setVisibility(View.GONE);
                    } else {
                        try {
                            tableRowSeller.setVisibility(View.VISIBLE);
                            tvSeller.setText(product.getSellerName().trim());
                            tvSeller.setVisibility(View.VISIBLE);
                            tvSellerTitle.setVisibility(View.VISIBLE);
                            if (AppProperty.sellersForProduct.get(product.getName()).size() > 1) {
                                btnChangeSeller.setVisibility(View.VISIBLE);
                            } else {
                                btnChangeSeller.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            tvSeller.setVisibility(View.GONE);
                            tvSellerTitle.setVisibility(View.GONE);
                            btnChangeSeller.setVisibility(View.GONE);
                        }
                    }
                }
                // This runs even when hideSellerInfo hid the seller views above. It shows them
                // again with the company name whenever one is set.
                if (UILApplication.getAppFeatures().isShow_seller_name()) {
                    if (product.getSellerCompanyName() != null && !product.getSellerCompanyName().isEmpty()) {
                        tvSeller.setText(product.getSellerCompanyName().trim());
                        tvSeller.setVisibility(View.VISIBLE);
                        tvSellerTitle.setVisibility(View.VISIBLE);
                        tableRowSeller.setVisibility(View.VISIBLE);
                    }
                }
                btnChangeSeller.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSellerSelection(position);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // A failure anywhere in the details below skips the remaining detail rows.
            try {
                String videoUrl = product.getVideoUrl();
                if (null == videoUrl || product.getVideoUrl().equalsIgnoreCase("")) {
                    video_link_layout.setVisibility(View.GONE);
                    viewVideoTv.setVisibility(View.GONE);
                } else {
                    // One merchant path gets a text link instead of the video thumbnail.
                    if (!ClientConfig.merchantPath.equalsIgnoreCase("PHOTOGIFTSEXPRESS")) {
                        imageLoader.displayImage(Util.getYoutubeThumnail(product.getVideoUrl()), video_link, options);
                        video_link_layout.setVisibility(View.VISIBLE);
                    } else {
                        viewVideoTv.setVisibility(View.VISIBLE);
                    }
                }
                if (ClientConfig.applyTax) {
                    String itemGst = Util.getExactGst(product);
                    if (itemGst != null && !itemGst.isEmpty()) {
                        // The "inclusive" suffix is added only when GST is deducted at order time
                        // and the inclusive-message feature is on.
                        if (AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER && Util.hasFeatureShow(getString(R.string.show_inclusive_message))) {
                            GSTTv.setText(String.format("%s %s", itemGst, getString(R.string.inclusive)));
                        } else {
                            GSTTv.setText(itemGst);
                        }
                        tableGST.setVisibility(View.VISIBLE);
                    } else {
                        tableGST.setVisibility(View.GONE);
                    }
                } else {
                    tableGST.setVisibility(View.GONE);
                }
                if (product.getHSNCode() != null && !product.getHSNCode().equalsIgnoreCase("")) {
                    HSNTv.setText(product.getHSNCode());
                    tableHsn.setVisibility(View.VISIBLE);
                } else {
                    tableHsn.setVisibility(View.GONE);
                }
                video_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Util.performForLink(product.getVideoUrl(), getActivity());
                    }
                });
                viewVideoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.performForLink(product.getVideoUrl(), getActivity());
                    }
                });
                if (product.getItemCode().equals("")) {
                    tableRowItemCode.setVisibility(View.GONE);
                } else {
                    tableRowItemCode.setVisibility(View.VISIBLE);
                    prodItemCode.setText(product.getItemCode());
                }
                prodQty.setText(product.getProductQty());
                prodName.setText(product.getName());
                // For one merchant path the ordered-quantity row is shown only for products with
                // more than one size.
                if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOGIFTSEXPRESS")) {
                    if (product.getProductDataList() != null && product.getProductDataList().size() > 1) {
                        orderedQtyLyt.setVisibility(View.VISIBLE);
                    } else {
                        orderedQtyLyt.setVisibility(View.GONE);
                    }

                }

                if (product.getBrand().equals("")) {
                    tableRowBrand.setVisibility(View.GONE);
                } else {
                    tableRowBrand.setVisibility(View.VISIBLE);
                    prodBrand.setText(product.getBrand());
                }

                // These rows are merchant-specific. The unit row is updated only for a single
                // size; for multi-size products it keeps its layout state. A minimum quantity of 0
                // or a multiplexer of 0 hides its row.
                if (ClientConfig.merchantPath.equalsIgnoreCase("OMMOULDING")) {
                    sizeLyt.setVisibility(View.GONE);

                    mPerroundTv.setText(String.valueOf(product.getPerRound()));
                    ArrayList<ProductData> productData = product.getProductDataList();
                    if (productData != null) {
                        if (product.getProductDataList().size() == 1) {
                            String mUnit = product.getProductDataList().get(0).getSizeUnit();
                            String mUnitValue = product.getProductDataList().get(0).getSizeUnitValue();

                            if ((mUnit == null || mUnit.equals("")) && (mUnitValue == null || mUnitValue.equals(""))) {
                                mTableUnit.setVisibility(View.GONE);
                            } else {
                                mTableUnit.setVisibility(View.VISIBLE);
                                mUnitTv.setText(String.format("%s%s", mUnitValue, mUnit));
                            }
                        }

                    } else {
                        mTableUnit.setVisibility(View.GONE);
                    }

                    if (product.getMinQuantity() == 0) {
                        mTableMinQty.setVisibility(View.GONE);
                    } else {
                        mTableMinQty.setVisibility(View.VISIBLE);
                        mMinQtyTv.setText(String.valueOf(product.getMinQuantity()));
                    }

                    if (product.getMultiplexer() == 0) {
                        mTableMultiPlexer.setVisibility(View.GONE);
                    } else {
                        mTableMultiPlexer.setVisibility(View.VISIBLE);
                        mMultiPlexerTv.setText(String.valueOf(product.getMultiplexer()));
                    }

                    if (product.getVideoUrl().isEmpty()) {
                        mTableVideoUrl.setVisibility(View.GONE);
                    } else {
                        mTableVideoUrl.setVisibility(View.VISIBLE);
                        mVideoUrlTv.setText(String.valueOf(product.getVideoUrl()));
                    }
                }

                // This reads the first size entry before checking the size count, so the product
                // needs at least one size entry. For multi-size products the HTML "more" tag is
                // appended after the first barcode.
                if (UILApplication.getAppFeatures().isShow_barcode_on_grid() && product.getProductDataList().get(0).getBarcode() != null && !product.getProductDataList().get(0).getBarcode().isEmpty()) {
                    if (product.getProductDataList().size() == 1) {
                        mBarcodeTv.setText(String.valueOf(product.getProductDataList().get(0).getBarcode()));
                    } else {
                        mBarcodeTv.setText(Html.fromHtml(String.format("%s %s", product.getProductDataList().get(0).getBarcode(), mores)));
                    }
                    mTableBarcode.setVisibility(View.VISIBLE);
                } else {
                    mTableBarcode.setVisibility(View.GONE);
                }

                boolean isShowSizeLevelItemCode = UILApplication.getAppFeatures().isShow_size_level_item_code_on_grid();
                // This follows the same rule as the barcode row, using the first size entry's item
                // code.
                if (isShowSizeLevelItemCode && !product.getProductDataList().get(0).getItemCode().isEmpty()) {
                    mTableSizeLevelItemCode.setVisibility(View.VISIBLE);
                    if (product.getProductDataList().size() == 1) {
                        mSizeLevelItemcodeTv.setText(String.valueOf(product.getProductDataList().get(0).getItemCode()));
                    } else {
                        mSizeLevelItemcodeTv.setText(Html.fromHtml(String.format("%s %s", product.getProductDataList().get(0).getItemCode(), mores)));
                    }
                } else {
                    mTableSizeLevelItemCode.setVisibility(View.GONE);
                }

                if (ClientConfig.showsaleType && !product.getSaleType().equals("")) {
                    tableRowSaleType.setVisibility(View.VISIBLE);
                    prodSaleType.setText(product.getSaleType());
                } else {
                    tableRowSaleType.setVisibility(View.GONE);
                }

                if (product.getStyle().equals("")) {
                    tableRowStyle.setVisibility(View.GONE);
                } else {
                    tableRowStyle.setVisibility(View.VISIBLE);
                    prodStyle.setText(product.getStyle());
                }

                if (product.getFabric().equals("")) {
                    tableRowFabricLyt.setVisibility(View.GONE);
                } else {
                    tableRowFabricLyt.setVisibility(View.VISIBLE);
                    prodFabric.setText(product.getFabric());
                }

                try {
                    final String multiImages = mProductList.get(position).getMultiImageUrl();
                    String[] array;
                    // An empty multi-image string hides all thumbnail strips, and pictureData
                    // keeps whatever it already held, which is nothing on a fresh page.
                    if (multiImages.equalsIgnoreCase("")) {
                        multipleImageAdapter.notifyDataSetChanged();
                        layparent_vertical_layout.setVisibility(View.GONE);
                        layvertical_right.setVisibility(View.GONE);
                        layParent.setVisibility(View.GONE);
                    } else {
                        array = multiImages.split(",");

                        String IMAGE_PATH = AppProperty.IMAGEPATH;
                        try {
                            // A non-empty value made only of commas, such as ",", splits into an
                            // empty array and hides the strip.
                            if (array.length <= 0) {
                                layParent.setVisibility(View.GONE);
                                layparent_vertical_layout.setVisibility(View.GONE);
                                layvertical_right.setVisibility(View.GONE);
                            } else {
                                layParent.setVisibility(View.VISIBLE);
                                // The vertical strip is filled below, but its parents stay GONE on
                                // this path.
                                layparent_vertical_layout.setVisibility(View.GONE);
                                layvertical_right.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        pictureData.clear();

                        // pictureData holds the main image first, then each extra image. Example:
                        // "x.jpg,y.jpg" gives main, IMAGEPATH + "x.jpg", IMAGEPATH + "y.jpg".
                        String imagePath = product.getImageURL();
                        pictureData.add(imagePath);

                        // Slot 1 of each strip shows the main image, and extra image j goes to
                        // slot j + 2. That fills up to horizontal slot 6, so five extras, and
                        // vertical slot 3, so two extras. Further extras appear only in the
                        // pictureData strip.
                        for (int j = 0; j < array.length; j++) {
                            pictureData.add(IMAGE_PATH + array[j]);
                            if (j == 0) {
                                layout_multi1.setVisibility(View.VISIBLE);
                                layout_multiv1.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(product.getImageURL(), img_multi1, options);
                                imageLoader.displayImage(product.getImageURL(), img_multiv1, options);
                                img_multi1.setTag(product.getImageURL());
                                img_multiv1.setTag(product.getImageURL());
                                layout_multi2.setVisibility(View.VISIBLE);
                                layout_multiv2.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(IMAGE_PATH + array[j], img_multi2, options);
                                imageLoader.displayImage(IMAGE_PATH + array[j], img_multiv2, options);
                                img_multi2.setTag(IMAGE_PATH + array[j]);
                                img_multiv2.setTag(IMAGE_PATH + array[j]);
                                // When the strip is first built, the first slot is marked as
                                // selected.
                                layout_multi1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background_selected));
                                layout_multi2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                                layout_multi3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                                layout_multi4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                                layout_multi5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                                layout_multi6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.multi_image_background));
                            } else if (j == 1) {
                                layout_multi3.setVisibility(View.VISIBLE);
                                layout_multiv3.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(IMAGE_PATH + array[j], img_multi3, options);
                                imageLoader.displayImage(IMAGE_PATH + array[j], img_multiv3, options);
                                img_multi3.setTag(IMAGE_PATH + array[j]);
                                img_multiv3.setTag(IMAGE_PATH + array[j]);
                            } else if (j == 2) {
                                layout_multi4.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(IMAGE_PATH + array[j], img_multi4, options);
                                img_multi4.setTag(IMAGE_PATH + array[j]);
                            } else if (j == 3) {
                                layout_multi5.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(IMAGE_PATH + array[j], img_multi5, options);
                                img_multi5.setTag(IMAGE_PATH + array[j]);
                            } else if (j == 4) {
                                layout_multi6.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(IMAGE_PATH + array[j], img_multi6, options);
                                img_multi6.setTag(IMAGE_PATH + array[j]);
                            }
                        }
                        multipleImageAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The set-of row is shown only for sale type "1" with more than one size, and
                    // it shows the size count, for example 4.
                    if (product.getSaleType().equals("1")) {
                        if (product.getProductDataList() != null && product.getProductDataList().size() > 1) {
                            prodSetOf.setText(String.format("%d", product.getProductDataList().size()));
                            tableRowSetOf.setVisibility(View.VISIBLE);
                        } else {
                            tableRowSetOf.setVisibility(View.GONE);
                        }
                    } else {
                        tableRowSetOf.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    tableRowSetOf.setVisibility(View.GONE);
                }

                // A packing value of "" or "0" hides the packing row.
                if (product.getPacking().equals("") || product.getPacking().equals("0")) {
                    tableRowPacking.setVisibility(View.GONE);
                } else {
                    tableRowPacking.setVisibility(View.VISIBLE);
                    prodPacking.setText(product.getPacking());
                }

                if (product.getDescription().equals("")) {
                    tableRowDescription.setVisibility(View.GONE);
                } else {
                    tableRowDescription.setVisibility(View.VISIBLE);
                    Spanned spanned = Html.fromHtml(product.getDescription());
                    prodDescription.setText(spanned);

                    // When description editing is on and the text contains "%", the description is
                    // replaced by Util.editDescription, using the first size entry.
                    if (UILApplication.getAppFeatures().isEdit_description() && !product.getDescription().isEmpty() && product.getDescription().contains("%")) {
                        ProductData mProductData = new ProductData();
                        if (product.getProductDataList().get(0) != null && product.getProductDataList().get(0) != null) {
                            mProductData = product.getProductDataList().get(0);
                        }
                        prodDescription.setText(Util.editDescription(product, mProductData));
                    }

                }

                prodCategoryName.setText(product.getCategory());

                // A single size shows its value and unit, so "32" and "cm" give "32 cm". A
                // multi-size product already in the cart shows the selected size; otherwise the
                // available sizes are shown.
                sizeLyt.setVisibility(View.GONE);
                if (product.getProductDataList() == null) {
                    sizeLyt.setVisibility(View.GONE);
                    colorLyt.setVisibility(View.GONE);
                    priceLyt.setVisibility(View.INVISIBLE);
                    tableRowStock.setVisibility(View.GONE);
                } else {
                    int size = product.getProductDataList().size();
                    if (size == 1) {
                        String mUnit = product.getProductDataList().get(0).getSizeUnit();
                        String mUnitValue = product.getProductDataList().get(0).getSizeUnitValue();

                        if ((mUnit == null || mUnit.equals("")) && (mUnitValue == null || mUnitValue.equals(""))) {
                            sizeLyt.setVisibility(View.GONE);
                        } else {
                            // When the size/color checkbox feature is on, the checkbox strip built
                            // from avlSizes replaces the plain text row.
                            if (!Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_color_checkbox))) {
                                sizeLyt.setVisibility(View.VISIBLE);
                                sizeScrollLyt.setVisibility(View.GONE);
                            } else {
                                sizeScrollLyt.setVisibility(View.VISIBLE);
                                addMultiSizeField(product.getAvlSizes());
                                sizeLyt.setVisibility(View.GONE);
                            }
                            prodSize.setText(String.format("%s %s", mUnitValue, mUnit));
                        }
                    } else {
                        if (AppProperty.orderedCart.get(product.getProductId()) != null) {
                            if (product.getSelSize() != null && !product.getSelSize().equals("")) {
                                tvSizeTitle.setText("Sel Size");
                                prodSize.setText(product.getSelSize());
                                if (!Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_color_checkbox))) {
                                    sizeLyt.setVisibility(View.VISIBLE);
                                    sizeScrollLyt.setVisibility(View.GONE);
                                } else {
                                    sizeScrollLyt.setVisibility(View.VISIBLE);
                                    addMultiSizeField(product.getAvlSizes());
                                    sizeLyt.setVisibility(View.GONE);
                                }
                            } else {
                                sizeLyt.setVisibility(View.GONE);
                            }
                        } else {
                            String avSizes = product.getAvlSizes();
                            if (avSizes != null) {
                                // Spaces are removed and "|" becomes ",", so " S | M|L" becomes
                                // "S,M,L" before the comma helpers run.
                                avSizes = avSizes.trim().replaceAll(" ", "").trim();
                                avSizes = avSizes.replaceAll("\\|", ",");
                                if (avSizes.trim().isEmpty()) {
                                    sizeLyt.setVisibility(View.GONE);
                                } else {
                                    tvSizeTitle.setText("Avl Size");
                                    prodSize.setText(Util.removeCommas(Util.removeFirstCommas(avSizes)));
                                    if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_color_checkbox))) {
                                        addMultiSizeField(product.getAvlSizes());
                                        sizeScrollLyt.setVisibility(View.VISIBLE);
                                        sizeLyt.setVisibility(View.GONE);
                                    } else {
                                        sizeLyt.setVisibility(View.VISIBLE);
                                        sizeScrollLyt.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                sizeLyt.setVisibility(View.GONE);
                            }
                        }

                    }

                    // The color row follows the same rules as the size row: one size shows its
                    // color, a multi-size product in the cart shows "Sel Color", and otherwise
                    // "Avl Color" is shown.
                    size = product.getProductDataList().size();
                    if (size == 1) {
                        String color = product.getProductDataList().get(0).getColor();
                        if (color != null && !color.equals("")) {
                            colorLyt.setVisibility(View.VISIBLE);
                            prodColor.setText(color);
                        } else {
                            colorLyt.setVisibility(View.GONE);
                        }
                    } else {
                        if (AppProperty.orderedCart.get(product.getProductId()) != null) {
                            if (product.getSelColor() != null && !product.getSelColor().equals("")) {
                                colorLyt.setVisibility(View.VISIBLE);
                                tvColorTitle.setText("Sel Color");
                                prodColor.setText(product.getSelColor());
                            } else {
                                colorLyt.setVisibility(View.GONE);
                            }

                        } else {
                            String avColors = product.getAvlColors();
                            if (avColors != null) {
                                avColors = avColors.trim().replaceAll(" ", "").trim();
                                avColors = avColors.replaceAll("\\|", ",");
                                if (avColors.trim().isEmpty()) {
                                    colorLyt.setVisibility(View.GONE);
                                } else {
                                    colorLyt.setVisibility(View.VISIBLE);
                                    tvColorTitle.setText("Avl Color");
                                    prodColor.setText(Util.removeCommas(Util.removeFirstCommas(avColors)));
                                }
                            } else {
                                colorLyt.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The price row starts INVISIBLE, which keeps its space in the layout, and is
                    // shown only once a non-zero price is found. The zero check compares exact
                    // text: blank, "0", "0.0" and "0.00" count as no price, but "0.000" does not.
                    priceLyt.setVisibility(View.INVISIBLE);
                    size = product.getProductDataList().size();
                    if (size == 1) {
                        String avSizes = product.getAvlSizes();
                        String finalValue = product.getPriceToShow().trim();
                        String psUnit = product.getProductDataList().get(0).getSizeUnit();

                        // With the ordering-unit feature on, a unit such as "kg" becomes " / kg".
                        if (UILApplication.getAppFeatures().isShow_ordering_unit_in_grid() && !psUnit.trim().isEmpty())
                            psUnit = String.format(" / %s", psUnit);

                        if (finalValue.trim().equals("") || finalValue.equals("0") || finalValue.equals("0.0") || finalValue.equals("0.00")) {
                            priceLyt.setVisibility(View.INVISIBLE);
                        } else {
                            priceLyt.setVisibility(View.VISIBLE);
                            if (ClientConfig.merchantPath.equalsIgnoreCase("OMMOULDING")) {
                                String price;
                                if (!psUnit.isEmpty()) {
                                    price = String.format("%s / %s", finalValue, psUnit);
                                } else {
                                    price = "";
                                }
                                finalValue = price;
                            }
                            String tvTextPrice = Util.showSizeUnitWithPriceWeight(product, product.getPriceToShow(), avSizes, psUnit, null,true);
                            prodPrice.setText(tvTextPrice);

                        }
                    } else {
                        String avSizes = product.getProductDataList().get(0).getSizeUnitValue().trim();
                        String psUnit = product.getProductDataList().get(0).getSizeUnit();
                        if (UILApplication.getAppFeatures().isShow_ordering_unit_in_grid() && !psUnit.trim().isEmpty())
                            psUnit = String.format(" / %s", psUnit);

                        // For "Multiple", whether the row shows depends on the first size entry's
                        // price1.
                        if (product.getPriceToShow().equalsIgnoreCase("Multiple")) {
                            priceLyt.setVisibility(View.VISIBLE);
                            String price1 = Util.format(product.getProductDataList().get(0).getPrice1());
                            if (price1.trim().equals("") || price1.equals("0") || price1.equals("0.0") || price1.equals("0.00")) {
                                priceLyt.setVisibility(View.INVISIBLE);
                            } else {
                                String tvTextPrice = Util.showSizeUnitWithPriceWeight(product, "", avSizes, psUnit, null,true);
                                prodPrice.setText(tvTextPrice);
                            }
                        } else if (product.getPriceToShow().equals("")) {
                            priceLyt.setVisibility(View.INVISIBLE);
                        } else {
                            String tvTextPrice = Util.showSizeUnitWithPriceWeight(product, "", avSizes, psUnit, null,true);
                            prodPrice.setText(tvTextPrice);
                            if (ClientConfig.merchantPath.equalsIgnoreCase("OMMOULDING")) {
                                String price;
                                if (!psUnit.isEmpty()) {
                                    price = String.format("%s / %s", product.getPriceToShow(), psUnit);
                                } else {
                                    price = "";
                                }
                                String tvTextWithUnit = "" + mCurrency + price;
                                prodPrice.setText(tvTextWithUnit);
                            }
                            priceLyt.setVisibility(View.VISIBLE);
                        }
                    }

                    // The stock row needs buyer stock visibility set to "true" and the stock
                    // module enabled.
                    if (AppProperty.buyerStockVisibility.equalsIgnoreCase("true") && ClientConfig.enablestockModuleLogin) {
                        if (!ClientConfig.enablestockModuleLogin) {
                            prodStock.setText(Util.mergeStockWithUnit(product));
                            tableRowStock.setVisibility(View.GONE);
                        } else {
                            double totalAvlStock = product.getTotalAvailableStock();
                            if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
                                // A showStockIn value of "qty" shows the number; any other value
                                // shows the thumbnail. setStockTextColor colours both.
                                if (AppProperty.showStockIn.equalsIgnoreCase("qty")) {
                                    prodStock.setVisibility(View.VISIBLE);
                                    productStockThumnail.setVisibility(View.GONE);
                                } else {
                                    productStockThumnail.setVisibility(View.VISIBLE);
                                    prodStock.setVisibility(View.GONE);
                                }
                                setStockTextColor(totalAvlStock, productStockThumnail, prodStock);
                            } else {
                                prodStock.setVisibility(View.VISIBLE);
                                productStockThumnail.setVisibility(View.GONE);
                            }
                            try {
                                // With show-below-warning on, the row appears only at or under the
                                // first size entry's warning level. Example: with a warning level
                                // of 5, stock 3 is shown and stock 8 is hidden.
                                if (mProductList.get(position).isShowStockOnlyBelowWarning()) {
                                    if (totalAvlStock <= product.getProductDataList().get(0).getStockLimitWarning())
                                        tableRowStock.setVisibility(View.VISIBLE);
                                    else tableRowStock.setVisibility(View.GONE);
                                } else {
                                    tableRowStock.setVisibility(View.VISIBLE);
                                }

                                prodStock.setText(Util.mergeStockWithUnit(product));
                            } catch (Exception ex) {
                                tableRowStock.setVisibility(View.GONE);
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        tableRowStock.setVisibility(View.GONE);
                    }

                    if (ClientConfig.enablestockModuleLogin) {
                        // The out-of-stock overlay appears only for a single-size product with
                        // stock at or below 0, and only when its feature is on.
                        if (product.getProductDataList().get(0).getAvailableStock() <= 0 && product.getProductDataList().size() == 1) {
                            if (UILApplication.getAppFeatures().isShow_outofstock_overlap_text()) {
                                outofStockTv.setText(getString(R.string.out_of_stock));
                                outofStockTv.setVisibility(View.VISIBLE);
                            } else {
                                outofStockTv.setVisibility(View.GONE);
                            }
                        }else {
                            outofStockTv.setVisibility(View.GONE);
                        }
                    } else {
                        outofStockTv.setVisibility(View.GONE);
                    }
                    // This runs last and overrides the earlier price visibility. The row is hidden
                    // when showPrice is off, or when the price text is only the currency label or
                    // a zero.
                    if (AppProperty.showPrice) {
                        if (prodPrice.getText().toString().trim().equalsIgnoreCase(getString(R.string.Rs)) || prodPrice.getText().toString().trim().equalsIgnoreCase(getString(R.string.USD)) || (prodPrice.getText().toString().trim().equalsIgnoreCase(""))
                                || (prodPrice.getText().toString().trim().equalsIgnoreCase("0")) || (prodPrice.getText().toString().trim().equalsIgnoreCase("0.0")) || (prodPrice.getText().toString().trim().equalsIgnoreCase("0.00"))) {
                            priceLyt.setVisibility(View.INVISIBLE);
                        } else {
                            priceLyt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        priceLyt.setVisibility(View.INVISIBLE);
                    }
                }

                try {
                    // The decision uses the category of the pager's current item, not this page's
                    // product. It hides the order-related rows.
                    if (Util.isCartRestricted(mProductList.get(pager.getCurrentItem()).getCategory())) {
                        orderedQtyLyt.setVisibility(View.GONE);
                        tableGST.setVisibility(View.GONE);
                        tableHsn.setVisibility(View.GONE);
                        tableRowStock.setVisibility(View.GONE);
                        mAttachImage.setVisibility(View.GONE);
                        outofStockTv.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // The spinner is shown while the main image loads and hidden on both success and
            // failure.
            if (ClientConfig.showGridImage) {
                mAppBarLayout.setVisibility(View.VISIBLE);
                final ProgressBar spinner = loadingBar;
                imageLoader.displayImage(product.getImageURL(), imageView, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if (spinner != null) {
                            spinner.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (spinner != null) {
                            spinner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (spinner != null) {
                            spinner.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                mAppBarLayout.setVisibility(View.GONE);
            }
            currpos = position;

            try {
                // The page view is inserted at index 0. A failure here is only printed, and the
                // page is still returned.
                container.addView(imageLayout, 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                String details = product.getAdditionalDetails();
                // Besides the product details, the merchant-specific branch shows the size-level
                // details of entry mDataPosition.
                if (product.getAdditionalDetails() == null) {
                    tableAdditionalDetails.setVisibility(View.GONE);
                } else if (ClientConfig.merchantPath.equalsIgnoreCase("PhilaArt") || ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES") || ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
                    try {
                        additionalDetailsFila(details);
                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                    }

                    try {
                        if (product.getProductDataList() != null) {
                            if (product.getProductDataList().get(mDataPosition) != null) {
                                String dataDetails = product.getProductDataList().get(mDataPosition).getAdditionalDetails();
                                if (dataDetails != null && !dataDetails.isEmpty()) {
                                    try {
                                        additionalDataDetailsFila(dataDetails);
                                    } catch (Exception ex1) {
                                        ex1.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                    }
                } else {
                    try {
                        additionalDetails(details);
                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                    }
                }
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
            }

            if (product.getProductDataList() != null) {
                // A multi-size product gets a copy of its size list in the size strip. A single
                // size shows its size-level details table instead; for one merchant path that
                // table is made visible but not filled here.
                if (product.getProductDataList().size() > 1) {
                    tempProductInfo = new ArrayList<>(product.getProductDataList());
                    multiSizeAdapter.setData(tempProductInfo);
                    mMultiProductLayout.setVisibility(View.VISIBLE);
                } else {
                    if (product.getProductDataList().size() == 1) {
                        String dataDetails = product.getProductDataList().get(0).getAdditionalDetails();
                        if (product.getProductDataList().size() == 1 && dataDetails != null && !dataDetails.isEmpty()) {
                            tableAdditionalDetailsData.setVisibility(View.VISIBLE);
                            if (!ClientConfig.merchantPath.equalsIgnoreCase("PhilaArt")) {
                                try {
                                    additionalDataDetails(dataDetails);
                                } catch (Exception ex1) {
                                    ex1.printStackTrace();
                                }
                            }
                        } else {
                            tableAdditionalDetailsData.setVisibility(View.GONE);
                        }
                    }
                    // With zero or one size the strip is hidden. An empty size list hides the
                    // strip without touching the details table.
                    mMultiProductLayout.setVisibility(View.GONE);
                }
            } else {
                mMultiProductLayout.setVisibility(View.GONE);
            }

            // Suggested products need the feature flag, non-blank suggestion text, a connection
            // and an already loaded suggestion list. The shimmer is stopped only on the online
            // path.
            if (UILApplication.getAppFeatures().isShow_suggested_products()) {
                if (product.getProductSuggestion() != null && !product.getProductSuggestion().trim().isEmpty()) {
                    if (wsObj.isOnline()) {
                        mSuggestedProductLayout.setVisibility(View.VISIBLE);
                        try {
                            if (product.getProductSuggestionsList() != null && product.getProductSuggestionsList().size() > 0 && UILApplication.getAppFeatures().isShow_suggested_products()) {
                                mSuggestedProductLayout.setVisibility(View.VISIBLE);
                                mProductSuggetionsList = new ArrayList<>(product.getProductSuggestionsList());
                                mProductFilterAdapter.setData(mProductSuggetionsList);
                            } else {
                                mSuggestedProductLayout.setVisibility(View.GONE);
                            }
                            mSuggestedShimmer.stopShimmer();
                            mSuggestedShimmer.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mSuggestedProductLayout.setVisibility(View.GONE);
                    }

                }
            }
            // This final override hides the bottom size strip whenever the flag is off, whatever
            // was decided above.
            if (!UILApplication.getAppFeatures().getShow_size_color_bottom_lyt()) {
                mMultiProductLayout.setVisibility(View.GONE);
            }
            return imageLayout;

        }

        @Override
        public int getCount() {
            // There is one page per product in mProductList, which must be set before the adapter
            // is used.
            return mProductList.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager treat every existing page as gone when
            // notifyDataSetChanged runs. Every page is then rebuilt through instantiateItem, so
            // changed product data is shown instead of the old views being kept.
            return POSITION_NONE;
        }

        /**
         * Nothing is restored, so pages are always rebuilt from mProductList.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * No state is saved for the pages.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * A static nested class so that the framework can recreate it. Its buttons act through the
     * static imagePagerFragment, and it is built on MainActivity.activity.
     */
    public static class MyAlertDialogFragment extends DialogFragment {

        public static MyAlertDialogFragment newInstance(int title) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The title resource id travels in the arguments, so it survives recreation. Instances
            // must come from newInstance, or getArguments() returns null.
            int title = getArguments().getInt("title");

            // API 21 and above use the Material light alert theme; older versions use the default
            // dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return new AlertDialog.Builder(MainActivity.activity, android.R.style.Theme_Material_Light_Dialog_Alert)
                        .setIcon(R.drawable.c_alert).setTitle(title).setMessage("Item Exists in Cart").setPositiveButton(R.string.replaceqty,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // The flag is set before showQuantitySelectorDialog is
                                        // called, so it is already true when that call runs.
                                        replaceQty = true;
                                        imagePagerFragment.showQuantitySelectorDialog();
                                    }
                                }).setNegativeButton(R.string.Cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        imagePagerFragment.doNegativeClick();
                                    }
                                }).create();
            } else {
                return new AlertDialog.Builder(MainActivity.activity).setIcon(R.drawable.c_alert).setTitle(title)
                        .setMessage("Item Exists in Cart").setPositiveButton(R.string.replaceqty,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        replaceQty = true;
                                        imagePagerFragment.showQuantitySelectorDialog();
                                    }
                                }).setNegativeButton(R.string.Cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        imagePagerFragment.doNegativeClick();
                                    }
                                }).create();
            }

        }
    }

}
