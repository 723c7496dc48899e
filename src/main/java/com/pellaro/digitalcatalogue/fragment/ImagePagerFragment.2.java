package com.pellaro.digitalcatalogue.fragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customization.multiselect.models.PhotoUtil;
import com.pellaro.dclist.Album;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.FirebaseKeys;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.ImageFullSize;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.milalor.util.AdditionalDetails;
import com.milalor.util.CommonUtils;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;
import java.io.File;
import java.util.ArrayList;

public class ImagePagerFragment extends BaseFragment implements View.OnClickListener {
    public static DatabaseHelper db;
    static EditText etQtyText;
    public static ImageView imageFullSize;
    public static ImagePagerFragment imagePagerFragment;
    private static TextView mTVDeliveryCharge;
    private static TextView mTVTotalAmount;
    private static TextView mTVTotalCount;
    static Activity mainActivity;
    static DisplayImageOptions options;
    public static ViewPager pager;
    static boolean replaceQty = false;
    static int selectedProductId;
    static WebServices wsObj = new WebServices();
    LinearLayout addSingle;
    BadgeView badgeCart;
    private DatabaseHelper dbHelper;
    LinearLayout deliveryLyt;
    Animation enterFromBottom;
    Animation exitToBottom;
    private boolean isSizeSelected;
    LinearLayoutManager layoutManager;
    LinearLayout lytAmount;
    LinearLayout lytData;
    private MaterialRippleLayout mAdd_cart_btn_lyt;
    private ArrayList<Album> mAlbumArrayList;
    private APIInterface mApiInterface;
    private MaterialRippleLayout mAttachmentLyt;
    private Button mBuyNowBtn;
    Button mCartBtn;
    ImageView mCartIV;
    private Context mContext;
    private ImageView mCustomizationIv;
    private Button mDownloadBtn;
    private RelativeLayout mDownloadLayout;
    private MaterialRippleLayout mDownloadLyt;
    private MaterialRippleLayout mDownload_attachment_lyt;
    private RelativeLayout mFooterLayout;
    ImageButton mMaterialAddSingle;
    Button mMaterialAddToCart;
    private MaterialRippleLayout mMaterialBuyNowLyt;
    private MaterialRippleLayout mMaterialCartLyt;
    ImageButton mMaterialMinus;
    ImageButton mMaterialPlus;
    private MaterialRippleLayout mMaterialSingleLyt;
    private MaterialRippleLayout mMaterial_minus_lyt;
    private MaterialRippleLayout mMaterial_plus_lyt;
    private MaterialRippleLayout mPreviewLyt;
    ArrayList<Product> mProductList;
    private LinearLayout mShareDownloadLyt;
    private MaterialRippleLayout mShareLyt;
    Button mViewCartBtn;
    private Button mViewDownloadBtn;
    private MaterialRippleLayout mView_attachment_lyt;
    ImageButton materialCart;
    private MaterialRippleLayout material_add_lyt;
    ImagePagerAdapter pagerAdapter;
    private ViewGroup root;
    View view;
    boolean isHiding = false;
    boolean isSet = false;
    int setOf = 1;
    private int selectedSellerId = 0;
    public String mScreenName = "Product";
    private int mDataPosition = 0;
    private String mCurrency = "";
    private int mStoreOption = 0;
    private int mEnquiryOption = 0;
    private int pagerPosition = 0;
    private String mSalePrice = "0";

    /**
     * Preconditions: view is already inflated, Constants.productsToDisplay is non-empty, and the
     * position argument is a valid index into it. Otherwise mProductList.get(pagerPosition)
     * throws.
     */
    private void init() {
        mContext = getActivity();
        mApiInterface = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME,
                ClientConfig.merchantPath)).create(APIInterface.class);
        // Block screenshots unless the app allows them
        if (!AppProperty.screenShotAllowed) {
            // FLAG_SECURE is set on MainActivity.activity's window, not on getActivity()'s. A
            // failure is only printed, and setup continues.
            try {
                MainActivity.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mCurrency = Util.addCurrencySymbol();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), FirebaseKeys.PRODUCTS_DETAILS, null);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), AppProperty.fontStyle);
        root = (ViewGroup) view.findViewById(R.id.mylayout);
        wsObj.setFont(root, typeface);
        mFooterLayout = (RelativeLayout) view.findViewById(R.id.footer);
        mDownloadLayout = (RelativeLayout) view.findViewById(R.id.footer_download);
        mDownloadBtn = (Button) view.findViewById(R.id.download_btn);
        mViewDownloadBtn = (Button) view.findViewById(R.id.view_btn);
        mDownload_attachment_lyt = (MaterialRippleLayout) view.findViewById(R.id.download_attachment_lyt);
        mView_attachment_lyt = (MaterialRippleLayout) view.findViewById(R.id.view_attachment_lyt);
        mStoreOption = PreferenceManager.getIntPreference(getActivity(), "selected_store");
        dbHelper = new DatabaseHelper(MainActivity.activity);
        // Loading, empty-URI and failure states all show ic_error. RGB_565 uses 2 bytes per pixel
        // instead of the 4 of ARGB_8888, halving bitmap memory. The fade-in lasts 300 ms.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error).showImageOnFail(R.drawable.ic_error).cacheOnDisk(true)
                .cacheInMemory(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // These static fields expose this instance and its activity to code outside the fragment.
        // They are overwritten on each init.
        imagePagerFragment = this;
        mainActivity = getActivity();
        try {
            if (AppProperty.clickedFromSearch) {
                MainActivity.setTitle(getString(R.string.search_products));
            } else {
                MainActivity.setTitle(AppProperty.selCat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The search flag is consumed after choosing the title, so it affects only this one
        // opening.
        AppProperty.clickedFromSearch = false;
        ((MainActivity) getActivity()).sendScreenName(mScreenName);
        MainActivity.toolbar_linearLayout.setVisibility(View.GONE);
        MainActivity.toolbar_layout_search.setVisibility(View.GONE);
        // The position defaults to 0 when the argument is absent.
        pagerPosition = getArguments().getInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
        mProductList = new ArrayList<>();
        // The product references are copied into a new list. Later changes to
        // Constants.productsToDisplay's membership do not change the pages of this pager.
        mProductList.addAll(Constants.productsToDisplay);
        mAlbumArrayList = new ArrayList<>();
        FrameLayout cartFrame = (FrameLayout) view.findViewById(R.id.frame_cart);
        FrameLayout nextFrame = (FrameLayout) view.findViewById(R.id.frame_next);
        material_add_lyt = (MaterialRippleLayout) view.findViewById(R.id.material_add_lyt);
        mMaterialSingleLyt = (MaterialRippleLayout) view.findViewById(R.id.material_add_single_lyt);
        mAdd_cart_btn_lyt = (MaterialRippleLayout) view.findViewById(R.id.add_cart_btn_lyt);
        mMaterial_plus_lyt = (MaterialRippleLayout) view.findViewById(R.id.material_plus_lyt);
        mMaterial_minus_lyt = (MaterialRippleLayout) view.findViewById(R.id.material_minus_lyt);
        mCartBtn = (Button) view.findViewById(R.id.add_to_cart_btn);
        mViewCartBtn = (Button) view.findViewById(R.id.view_cart_btn);
        mCartIV = (ImageView) view.findViewById(R.id.add_to_cart_iv);
        mMaterialCartLyt = (MaterialRippleLayout) view.findViewById(R.id.bottom_viewcart_lyt);
        mMaterialBuyNowLyt = (MaterialRippleLayout) view.findViewById(R.id.bottom_buynow_lyt);
        mBuyNowBtn = (Button) view.findViewById(R.id.buy_now_btn);
        cartFrame.setVisibility(View.VISIBLE);
        nextFrame.setVisibility(View.GONE);
        material_add_lyt.setVisibility(View.VISIBLE);
        mMaterialSingleLyt.setVisibility(View.INVISIBLE);
        mAdd_cart_btn_lyt.setVisibility(View.GONE);
        addSingle = (LinearLayout) view.findViewById(R.id.addSingle);
        lytData = (LinearLayout) view.findViewById(R.id.lytData);
        materialCart = (ImageButton) view.findViewById(R.id.materialCart);
        mCustomizationIv = (ImageView) view.findViewById(R.id.customize_iv);
        mMaterialAddToCart = (Button) view.findViewById(R.id.materialAdd);
        mMaterialAddSingle = (ImageButton) view.findViewById(R.id.material_add_single);
        mMaterialPlus = (ImageButton) view.findViewById(R.id.material_plus);
        mMaterialMinus = (ImageButton) view.findViewById(R.id.material_minus);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        materialCart.setOnClickListener(this);
        mCartBtn.setOnClickListener(this);
        mCartIV.setOnClickListener(this);
        mViewCartBtn.setOnClickListener(this);
        mBuyNowBtn.setOnClickListener(this);
        mTVTotalCount = (TextView) view.findViewById(R.id.total_quantity_Tv);
        mTVTotalAmount = (TextView) view.findViewById(R.id.total_amount_tv);
        mTVDeliveryCharge = (TextView) view.findViewById(R.id.tv_deliveryCharge);
        deliveryLyt = (LinearLayout) view.findViewById(R.id.deliveryChargeLyt);
        badgeCart = (BadgeView) view.findViewById(R.id.badge_cart);
        badgeCart.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
        badgeCart.setVisibility(View.VISIBLE);
        badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
        mTVTotalCount.setText(AppProperty.total_count);
        mTVTotalAmount.setText(AppProperty.total_amount);
        setThemeBackground(mMaterialCartLyt);
        // Only NumberFormatException from the delivery charge calculation is caught; other
        // exceptions propagate.
        try {
            if (ClientConfig.calculateDeliveryCharge) {
                deliveryLyt.setVisibility(View.VISIBLE);
                mTVDeliveryCharge.setVisibility(View.VISIBLE);
                CommonUtils.calculateDeliveryCharges(mTVDeliveryCharge);
            } else {
                deliveryLyt.setVisibility(View.GONE);
                mTVDeliveryCharge.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        enterFromBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.dock_bottom_enter);
        exitToBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.dock_bottom_exit);
        lytAmount = (LinearLayout) view.findViewById(R.id.amtLyt);
        checkIsStockRequest();
        // When the enter animation ends, the single-item quantity controls replace the full add
        // bar and the data row.
        enterFromBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                addSingle.setVisibility(View.VISIBLE);
                material_add_lyt.setVisibility(View.GONE);
                mAdd_cart_btn_lyt.setVisibility(View.GONE);
                mMaterial_minus_lyt.setVisibility(View.VISIBLE);
                mMaterial_plus_lyt.setVisibility(View.VISIBLE);
                lytData.setVisibility(View.GONE);
                addCustomizationBottomBar(View.VISIBLE, View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
        // isHiding is true only while the exit animation runs. When it ends, the full add bar
        // returns. For customizable products, with customization on, that bar is replaced by the
        // buy-now bar only.
        exitToBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isHiding = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isHiding = false;
                addSingle.setVisibility(View.GONE);
                material_add_lyt.setVisibility(View.VISIBLE);
                mAdd_cart_btn_lyt.setVisibility(View.GONE);
                mMaterial_minus_lyt.setVisibility(View.VISIBLE);
                mMaterial_plus_lyt.setVisibility(View.VISIBLE);
                lytData.setVisibility(View.VISIBLE);
                if (UILApplication.getAppFeatures().isShow_customization()) {
                    mMaterialBuyNowLyt.setVisibility(View.GONE);
                    mMaterialCartLyt.setVisibility(View.VISIBLE);
                } else {
                    mMaterialCartLyt.setVisibility(View.VISIBLE);
                }
                if (UILApplication.getAppFeatures().isShow_customization()) {
                    AdditionalDetails details = new Gson().fromJson(
                            mProductList.get(pager.getCurrentItem()).getAdditionalDetails(), AdditionalDetails.class);
                    if (details != null && details.getPe_customizable().equalsIgnoreCase("true")) {
                        mMaterialBuyNowLyt.setVisibility(View.VISIBLE);
                        material_add_lyt.setVisibility(View.GONE);
                        addSingle.setVisibility(View.GONE);
                        mMaterial_minus_lyt.setVisibility(View.GONE);
                        mMaterial_plus_lyt.setVisibility(View.GONE);
                    }
                    // With customization on, the "photoexpress" client never shows the cart bar
                    // after this animation.
                    if (Util.isClient("photoexpress")) {
                        mMaterialCartLyt.setVisibility(View.GONE);
                    } else {
                        mMaterialCartLyt.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        // The amount row is hidden when prices are off. An inactive buyer without registration
        // sees it only if showPriceWithoutLogin is set. INVISIBLE keeps the row's space in the
        // layout.
        if (!AppProperty.showPrice) {
            lytAmount.setVisibility(View.INVISIBLE);
        } else if (!AppProperty.buyerstatus.equalsIgnoreCase("Active") && ClientConfig.noUserRegistration) {
            if (ClientConfig.showPriceWithoutLogin) {
                lytAmount.setVisibility(View.VISIBLE);
            } else {
                lytAmount.setVisibility(View.INVISIBLE);
            }
        } else {
            lytAmount.setVisibility(View.VISIBLE);
        }
        db = new DatabaseHelper(getActivity());
        AppProperty.pageviewed = "viewpager";
        etQtyText = (EditText) view.findViewById(R.id.fabEdt);
        // Whole-number input is used unless gross quantity or decimal quantities are enabled. Both
        // modes allow a sign.
        if (!Util.hasFeatureShow("has_gross_quantity") && !UILApplication.getAppFeatures().isShow_quantity_in_double()) {
            etQtyText.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
        } else {
            etQtyText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        }
        etQtyText.setText("0");
        // A touch clears the initial "0" so typing replaces it, and swaps the plus/minus controls
        // for the add button. Returning false lets the EditText still take focus and place the
        // cursor.
        etQtyText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                if (etQtyText.getText().toString().trim().equals("0")) {
                    etQtyText.setText("");
                }
                mAdd_cart_btn_lyt.setVisibility(View.VISIBLE);
                mMaterial_minus_lyt.setVisibility(View.GONE);
                mMaterial_plus_lyt.setVisibility(View.GONE);
                return false;
            }
        });
        pager = (ViewPager) view.findViewById(R.id.pager);
        pagerAdapter = new ImagePagerAdapter();
        pager.setAdapter(pagerAdapter);
        // ViewPager keeps the requested item within the adapter's range, so getCurrentItem() below
        // reads a valid page.
        pager.setCurrentItem(pagerPosition);
        // An empty selected category is filled from the product shown, and the title is updated to
        // match.
        if (AppProperty.selCat.equalsIgnoreCase("")) {
            AppProperty.selCat = mProductList.get(pager.getCurrentItem()).getCategory();
            AppProperty.selCatId = mProductList.get(pager.getCurrentItem()).getCategoryId();
            MainActivity.setTitle(AppProperty.selCat);
        }
        if (Util.isCartRestricted(mProductList.get(pager.getCurrentItem()).getCategory())
                && !UILApplication.getAppFeatures().isShow_cart_options_in_hiddenlist()) {
            mStoreOption = 1;
        }
        // Any non-zero store or enquiry option, or disabled cart options, swaps the cart footer
        // for the download footer.
        if (mStoreOption != 0 || mEnquiryOption != 0 || !UILApplication.getAppFeatures().isShow_cart_options()) {
            mFooterLayout.setVisibility(View.GONE);
            mDownloadLayout.setVisibility(View.VISIBLE);
        }
        addCartAnimationImage();
        selectedProductId = mProductList.get(pagerPosition).getProductId();
        selectedSellerId = mProductList.get(pagerPosition).getSeller();
        mProductList.get(pagerPosition).getMultiImageUrl();
        showBottomLayoutSingle();
        if (UILApplication.getAppFeatures().isShow_customization()) {
            AdditionalDetails details = new Gson()
                    .fromJson(mProductList.get(pagerPosition).getAdditionalDetails(), AdditionalDetails.class);
            if (details != null && details.getPe_customizable().equalsIgnoreCase("true")) {
                mCustomizationIv.setVisibility(View.GONE);
                mBuyNowBtn.setText(R.string.customize_buy);
                mMaterialAddToCart.setText(R.string.customize_buy);
            } else {
                mBuyNowBtn.setText(R.string.buy_now);
                mMaterialAddToCart.setText(R.string.buy_now);
                mCustomizationIv.setVisibility(View.GONE);
            }
        }
        // Refresh selection, bottom bar and share/download/attachment controls for the page being shown
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // This runs on every scroll frame, not just once per page. Position is the leftmost
            // page in view, so during a swipe it can still be the page being left. All per-page
            // state is recomputed here: selection, size flag, footer and the share, download and
            // attachment controls.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mDataPosition = 0;
                isSizeSelected = false;
                Product product = mProductList.get(position);
                selectedProductId = product.getProductId();
                selectedSellerId = product.getSeller();
                if (AppProperty.selCat.equalsIgnoreCase("")) {
                    AppProperty.selCat = product.getCategory();
                    AppProperty.selCatId = product.getCategoryId();
                    MainActivity.setTitle(AppProperty.selCat);
                }
                // Once mStoreOption becomes 1 it is never set back to 0 in this fragment. The
                // download footer then stays for every later page as well.
                if (Util.isCartRestricted(mProductList.get(pager.getCurrentItem()).getCategory())
                        && !UILApplication.getAppFeatures().isShow_cart_options_in_hiddenlist()) {
                    mStoreOption = 1;
                }
                if (mStoreOption != 0 || mEnquiryOption != 0
                        || !UILApplication.getAppFeatures().isShow_cart_options()) {
                    mFooterLayout.setVisibility(View.GONE);
                    mDownloadLayout.setVisibility(View.VISIBLE);
                }
                addCartAnimationImage();
                showBottomLayoutSingle();
                if (UILApplication.getAppFeatures().isShow_customization()) {
                    AdditionalDetails details = new Gson()
                            .fromJson(product.getAdditionalDetails(), AdditionalDetails.class);
                    if (details != null && details.getPe_customizable().equalsIgnoreCase("true")) {
                        mCustomizationIv.setVisibility(View.GONE);
                        mBuyNowBtn.setText(R.string.customize_buy);
                        mMaterialAddToCart.setText(R.string.customize_buy);
                    } else {
                        mBuyNowBtn.setText(R.string.buy_now);
                        mMaterialAddToCart.setText(R.string.buy_now);
                        mCustomizationIv.setVisibility(View.GONE);
                    }
                }
                mShareDownloadLyt.setVisibility(View.VISIBLE);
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
                // An attachment counts as present only if its id is non-null, not blank after
                // trimming, and not the literal text "null" in any case.
                if (product.getAttachment() != null
                        && product.getAttachment().getId() != null
                        && !product.getAttachment().getId().trim().equalsIgnoreCase("null")
                        && !product.getAttachment().getId().trim().isEmpty()) {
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
            }

            // The selection and bottom bar are refreshed in onPageScrolled. Here only the cart
            // image and the size flag are reset.
            @Override
            public void onPageSelected(int position) {
                addCartAnimationImage();
                isSizeSelected = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mDataPosition = 0;
            }
        });
        // setOnPageChangeListener sets ViewPager's single legacy listener, which is kept apart
        // from the list filled by addOnPageChangeListener. This no-op therefore does not replace
        // the listener registered above.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {}
        });
        imageFullSize = (ImageView) view.findViewById(R.id.fullsize);
        imageFullSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                try {
                    Product product = mProductList.get(pager.getCurrentItem());
                    if (CommonUtils.getCacheBitmapImage(product.getImageURL()) == null) {
                        ImageFullSize.bitmap = BitmapFactory.decodeFile(CommonUtils.getCacheFileImage(product.getImageURL())
                                .getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // ImageFullSize.bitmap is static and is set above only when the image is missing
                // from the memory cache. The full-size screen opens whenever the field is
                // non-null, even if it still holds an earlier bitmap.
                if (ImageFullSize.bitmap != null) {
                    Intent intent = new Intent(getActivity(), ImageFullSize.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        });
        try {
            badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if (checkPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 2001)) {
                    if (wsObj.isOnline()) {
                        Product product = mProductList.get(pager.getCurrentItem());
                        // This check is looser than the visibility check. An id of "null" text
                        // still triggers a download here.
                        if (product.getAttachment() != null
                                && product.getAttachment().getId() != null
                                && !product.getAttachment().getId().isEmpty()) {
                            // With merchantPath m and attachment id 42, the request path ends in
                            // m/DownloadAttachment?attachmentId=42. The file name and the
                            // "attachment" tag are passed along with it.
                            new DownloadFileFromURL().execute(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath
                                    + "/DownloadAttachment?attachmentId=" + product.getAttachment().getId(),
                                    product.getAttachment().getFilename(), "attachment");
                        } else {
                            wsObj.displayMessage(mTVDeliveryCharge, "No attachment found", 0);
                        }
                    } else {
                        wsObj.displayMessage(mTVDeliveryCharge, MessageList.msgNoInternetConn, 0);
                    }
                }
            }
        });
        // Open the attachment if it was downloaded before, otherwise download it
        mViewDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // An existing file is matched by name, ignoring case, against the current
                // product's attachment file name. If there is no directory or no match, the
                // download button is clicked instead.
                File downloadDir = new File(Util.FILE_PATH);
                if (downloadDir.exists()) {
                    File[] files = downloadDir.listFiles();
                    boolean found = false;
                    for (int i = 0; i < files.length; i++) {
                        if (mProductList.get(pager.getCurrentItem()).getAttachment().getFilename()
                                .equalsIgnoreCase(files[i].getName())) {
                            Util.openFile(files[i].getName());
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        mDownloadBtn.performClick();
                    }
                    // Returning here keeps the download from being triggered a second time below.
                    return;
                }
                mDownloadBtn.performClick();
            }
        });
        mMaterialPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                Product product = mProductList.get(pager.getCurrentItem());
                AdditionalDetails details = new Gson()
                        .fromJson(product.getAdditionalDetails(), AdditionalDetails.class);
                // An empty field is filled with the multiplexer first, because
                // Double.parseDouble("") would throw.
                if (etQtyText.getText().toString().equals("")) {
                    etQtyText.setText(String.valueOf(product.getMultiplexer()));
                }
                double quantity = Double.parseDouble(etQtyText.getText().toString());
                double newQuantity;
                // Steps follow the product's multiplexer, and 0 or 1 means plain steps of 1. With
                // multiplexer 6, quantity 12 becomes 18. Quantity 10 is not a multiple (10 % 6 =
                // 4), so it goes to Util.getNextRoundUp(10, 6) instead of adding 6.
                if (product.getMultiplexer() != 1 && product.getMultiplexer() != 0) {
                    double multiplexer = product.getMultiplexer();
                    if (quantity % multiplexer > 0.0) {
                        newQuantity = Util.getNextRoundUp(Double.parseDouble(etQtyText.getText().toString()),
                                product.getMultiplexer());
                    } else {
                        newQuantity = quantity + multiplexer;
                    }
                } else {
                    newQuantity = quantity + 1.0;
                }
                // This blocks only when the stock module is on, the product does not take
                // out-of-stock orders, and the first ProductData entry has exactly 0 stock. Other
                // entries are not checked.
                if (ClientConfig.enablestockModuleLogin
                        && !product.isOutOfStockTakeOrder()
                        && ((ProductData) product.getProductDataList().get(0)).getAvailableStock() == 0.0) {
                    Toast.makeText(getActivity(), "Ordered Quantity is out of Available Stock",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (newQuantity > 0.0) {
                    etQtyText.setText(Util.convertQuantity(String.format("%s", newQuantity)));
                }
                // The add-single click commits the new quantity through the same path as the add
                // button. It also runs the customization and "Invalid Quantity" checks.
                mMaterialAddSingle.performClick();
            }
        });
        mMaterialMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                Product product = mProductList.get(pager.getCurrentItem());
                AdditionalDetails details = new Gson()
                        .fromJson(product.getAdditionalDetails(), AdditionalDetails.class);
                if (etQtyText.getText().toString().equals("")) {
                    etQtyText.setText(String.valueOf(product.getMultiplexer()));
                }
                double quantity = Double.parseDouble(etQtyText.getText().toString());
                double step;
                if (product.getMultiplexer() != 1 && product.getMultiplexer() != 0) {
                    step = product.getMultiplexer();
                } else {
                    step = 1.0;
                }
                double newQuantity = quantity - step;
                // This compares the lowered quantity with the first ProductData entry's available
                // stock. The step is refused only when the new value still exceeds that stock.
                if (ClientConfig.enablestockModuleLogin
                        && newQuantity > ((ProductData) product.getProductDataList().get(0)).getAvailableStock()
                        && !product.isOutOfStockTakeOrder()) {
                    Toast.makeText(getActivity(), "Ordered Quantity is out of Available Stock",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The removal runs only when the result is exactly 0.0. With multiplexer 6 and
                // quantity 6, the result is 0 and the item leaves the cart. A negative result
                // leaves the text unchanged, but the add-single click below still fires.
                if (newQuantity == 0.0) {
                    etQtyText.setText(Util.convertQuantity(String.format("%s", newQuantity)));
                    // Quantity reached zero: drop the item from the cart
                    if (AppProperty.orderedCart.get(selectedProductId) != null) {
                        for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                            if (QueryCartFragment.itemData.get(i).getItemId() == selectedProductId) {
                                // The entry is dropped from orderedCart, itemData and the
                                // database, and the badge and menu are refreshed. The break right
                                // after itemData.remove(i) ends the index loop, so no element gets
                                // skipped after the shift.
                                AppProperty.orderedCart.remove(selectedProductId);
                                QueryCartFragment.itemData.remove(i);
                                resetProductQty();
                                countData();
                                removeFromDB(selectedProductId);
                                badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
                                mSalePrice = "0";
                                wsObj.displayMessage(null, "Item Removed", 2);
                                if (MainActivity.mainActivity != null) {
                                    MainActivity.mainActivity.refreshMenu();
                                }
                                break;
                            }
                        }
                    }
                } else if (newQuantity > 0.0) {
                    etQtyText.setText(Util.convertQuantity(String.format("%s", newQuantity)));
                }
                mMaterialAddSingle.performClick();
            }
        });
        // setOf and replaceQty are reset on every tap. Customizable products in a customizable
        // category go to customization, or to a warning dialog if they are already in the cart.
        mMaterialAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                setOf = 1;
                replaceQty = false;
                Product product = mProductList.get(pager.getCurrentItem());
                selectedProductId = product.getProductId();
                selectedSellerId = product.getSeller();
                AdditionalDetails details = new Gson().fromJson(
                        mProductList.get(pager.getCurrentItem()).getAdditionalDetails(), AdditionalDetails.class);
                if (UILApplication.getAppFeatures().isShow_customization() && details != null
                        && details.getPe_customizable().equalsIgnoreCase("true")
                        && PhotoUtil.isCategoryCustomizable(mProductList.get(pager.getCurrentItem()).getLayouts())) {
                    if (AppProperty.orderedCart.get(selectedProductId) != null) {
                        customizationAlertDialog();
                    } else {
                        moveToCustomizationActivity(pager.getCurrentItem(), details);
                    }
                    return;
                }
                String saleType = product.getSaleType();
                // Sale types "All", "Set" or "1", ignoring case, mark a set. setOf then becomes
                // the number of ProductData entries.
                isSet = saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set")
                        || saleType.equalsIgnoreCase("1");
                if (product.getProductDataList() != null) {
                    setOf = product.getProductDataList().size();
                }
                // A product already in the cart gets a message in quote/stock-request mode, or
                // else a dialog. A new product opens the quantity selector.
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
        // This uses selectedProductId as last set by page scrolling or the add button, not re-read
        // from the current page. Only an empty field or the exact text "0" is rejected.
        mMaterialAddSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                setOf = 1;
                AdditionalDetails details = new Gson().fromJson(
                        mProductList.get(pager.getCurrentItem()).getAdditionalDetails(), AdditionalDetails.class);
                if (UILApplication.getAppFeatures().isShow_customization() && details != null
                        && details.getPe_customizable().equalsIgnoreCase("true")
                        && PhotoUtil.isCategoryCustomizable(mProductList.get(pager.getCurrentItem()).getLayouts())) {
                    if (AppProperty.orderedCart.get(selectedProductId) != null) {
                        customizationAlertDialog();
                    } else {
                        moveToCustomizationActivity(pager.getCurrentItem(), details);
                    }
                    return;
                }
                if (!etQtyText.getText().toString().equals("")
                        && !etQtyText.getText().toString().equals("0")) {
                    badgeAnimate();
                    addSingletoCart();
                    return;
                }
                wsObj.displayMessage(pager, "Invalid Quantity", 0);
            }
        });
    }
}
