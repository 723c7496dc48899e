package com.pellaro.digitalcatalogue.fragment;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pellaro.async.UploadAttachment;
import com.pellaro.async.UploadImage;
import com.pellaro.async.UploadMultipleImages;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.CameraPreviewActivity;
import com.pellaro.digitalcatalogue.ImageFullSize;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.activity.PaintingActivity;
import com.pellaro.digitalcatalogue.base.CartParams;
import com.pellaro.digitalcatalogue.dialog.UpdateProductDialog;
import com.pellaro.digitalcatalogue.network.model.ProductsServiceRequestNew;
import com.milalor.util.CommonUtils;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;
import java.util.ArrayList;

public class ImagePagerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so shared by every instance of this fragment.
     */
    public static ViewPager pager;
    static boolean replaceQty;
    boolean isHiding = false;

    /**
     * Static quantity field read by addSingletoCart and set by buy now.
     */
    static EditText etQtyText;
    private static TextView mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge;
    private MaterialRippleLayout material_add_lyt;
    private MaterialRippleLayout mAdd_cart_btn_lyt;
    private ImageView mProductIv;
    private MaterialRippleLayout mMaterial_minus_lyt;
    private MaterialRippleLayout mMaterial_plus_lyt;
    static int selectedProductId;
    LinearLayout lytData;
    LinearLayout addSingle;
    ImageButton mMaterialAddSingle;
    ImageButton materialCart;

    private ViewGroup root;
    private Context mContext;

    ImagePagerAdapter pagerAdapter;
    static ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
    static WebServices wsObj = new WebServices();

    Animation exitToBottom;
    BadgeView badgeCart;
    ArrayList<Product> mProductList;
    UpdateProductDialog mUpdateProductDialog;
    private int selectedSellerId = 0;
    boolean isSet = false;
    int setOf = 1;
    private String mSalePrice = "0";

    public void showDialog() {
        MyAlertDialogFragment.newInstance(R.string.alert).show(getFragmentManager(), "dialog");

    }


    /**
     * Builds a hidden 150x150 image view for the fly-to-cart animation and loads the current
     * product's image into it. The margins are set on the same params object already attached to
     * the view, so they still apply.
     */
    private void addCartAnimationImage() {
        mProductIv = new ImageView(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(150, 150);
        mProductIv.setLayoutParams(layoutParams);
        mProductIv.setVisibility(View.INVISIBLE);
        layoutParams.setMargins(100, 300, 100, 100);
        root.addView(mProductIv);

        imageLoader.loadImage(mProductList.get(pager.getCurrentItem()).getImageURL(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                mProductIv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The view stays invisible even after the bitmap arrives. It only serves as the
                // animation source that addSingletoCart brings to front. If loading fails or is
                // cancelled it holds no bitmap.
                mProductIv.setVisibility(View.INVISIBLE);
                mProductIv.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reuses the same click path as mMaterialAddSingle.
            case R.id.add_to_cart_btn:
                mMaterialAddSingle.performClick();
                break;
            case R.id.add_to_cart_iv:
            case R.id.view_cart_btn:
            case R.id.materialCart:
                // The cart opens only when something is in it. The pager position is saved in
                // AppProperty.imagePosinPager before the fragment is replaced.
                if (AppProperty.orderedCart.size() > 0) {
                    AppProperty.imagePosinPager = pager.getCurrentItem();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                            .beginTransaction();
                    transaction.addToBackStack("QUERYCART");
                    // commitAllowingStateLoss does not throw if the activity state is already
                    // saved, but the transaction can then be lost on restore.
                    transaction.replace(R.id.frame, MainActivity.queryCartFragment).commitAllowingStateLoss();
                } else
                    wsObj.displayMessage(pager, "No Items added to Cart", 1);
                break;


            case R.id.buy_now_btn:
                // Buy now treats an empty or "0" quantity as 1. Without this, addSingletoCart
                // would reject empty text.
                if (etQtyText.getText().toString().equals("") || etQtyText.getText().toString().equals("0")) {
                    etQtyText.setText("1");
                }
                mMaterialAddSingle.performClick();
                break;
        }
    }

    public void showQuantitySelectorDialog() {
        addToCart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.pager_item, menu);

        // On the search screen the activity menu's search item is hidden, and the menu is rebuilt.
        if (getActivity().getTitle().toString().equalsIgnoreCase(getString(R.string.search_products))) {
            MainActivity.mMenu.findItem(R.id.item_search).setVisible(false);
            getActivity().invalidateOptionsMenu();
        }
        MenuItem item = menu.findItem(R.id.item_change_view);
        MenuItem item2 = menu.findItem(R.id.item_try_now);
        if (!UILApplication.getAppFeatures().isShow_changeProductView())
            item.setVisible(false);
        else
            item.setVisible(true);
        // The try-now item is only ever made visible here, never hidden.
        if (Util.hasFeatureShow(getString(R.string.show_camera_preview)))
            item2.setVisible(true);

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_change_view:
                startSliderActivity(pager.getCurrentItem());
                break;

            case R.id.item_fullsize:
                loadProductImage();
                break;


            case R.id.item_painting:
                Intent painIntent = new Intent(mContext, PaintingActivity.class);
                painIntent.putExtra("CREATE", "CREATE");
                // Request code 2003 identifies the painting result.
                startActivityForResult(painIntent, 2003);

                break;

            case R.id.item_try_now:
                // The page position is saved before the permission request. Camera start continues
                // in grandPermission under code 325.
                AppProperty.imagePosinPager = pager.getCurrentItem();
                checkPermission(getActivity(), Manifest.permission.CAMERA, 325);
                break;
        }


        // Handled items still fall through to super.
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void grandPermission(int mRequestCode, boolean msetAsSingle) {
        if (msetAsSingle) {
            switch (mRequestCode) {
                // Codes 26 and 27 both need storage permission. checkPermission is called with 27,
                // so a later grant for either code returns here.
                case 26:
                case 27:
                    if (checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 27)) {
                        // The dialog edits the product on the current page.
                        mUpdateProductDialog = UpdateProductDialog.newInstance(new UpdateProductDialog.dialogOnClickListener() {
                            @Override
                            public void update(ProductsServiceRequestNew data, String imagePath, String attachment) {
                                // Name, item code, category and id come from the page shown when
                                // update fires. Display status is always forced to "Available".
                                data.setName(mProductList.get(pager.getCurrentItem()).getName());
                                data.setItemCode(mProductList.get(pager.getCurrentItem()).getItemCode());
                                data.setDisplayStatus("Available");
                                data.setCategoryId(mProductList.get(pager.getCurrentItem()).getCategoryId());
                                data.setProductId(mProductList.get(pager.getCurrentItem()).getProductId());
                                // Upload order is multi images, then the main image, then the
                                // attachment, then updateProductSync. Each stage is skipped when
                                // its input is empty. A skipped stage passes "" instead of a URL.
                                Util.showProgressDialog(getActivity());
                                // imagePath and attachment must be non-null, because isEmpty is
                                // called on both.
                                if (data.getMultiImageUrls() != null && !data.getMultiImageUrls().trim().isEmpty()) {
                                    new UploadMultipleImages(new UploadMultipleImages.DataResult() {
                                        @Override
                                        public void onResult(String result) {
                                            // The uploaded multi-image result replaces the raw
                                            // paths before the later stages run.
                                            data.setMultiImageUrls(result);
                                            if (!imagePath.isEmpty()) {
                                                new UploadImage(new UploadImage.DataResult() {
                                                    @Override
                                                    public void onResult(String newImageUrl) {
                                                        if (!attachment.isEmpty()) {
                                                            new UploadAttachment(new UploadAttachment.DataResult() {
                                                                @Override
                                                                public void onResult(String result) {
                                                                    // The progress dialog shown above is removed right
                                                                    // before updateProductSync or when a stage reports
                                                                    // an error.
                                                                    Util.removeProgressDialog();
                                                                    updateProductSync(data, newImageUrl, result);
                                                                }

                                                                @Override
                                                                public void onError() {
                                                                    Util.removeProgressDialog();
                                                                    // The number in each message tells the stages apart.
                                                                    // 1 is the attachment after an image upload, 2 is
                                                                    // the image upload, and 3 is the attachment with no
                                                                    // image.
                                                                    wsObj.displayMessage(null, "Error uploading attachment 1", 0);
                                                                }
                                                            }).execute(attachment);
                                                        } else {
                                                            Util.removeProgressDialog();
                                                            updateProductSync(data, newImageUrl, "");
                                                        }
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        Util.removeProgressDialog();
                                                        wsObj.displayMessage(null, "Error uploading attachment 2", 0);
                                                    }
                                                }).execute(imagePath);
                                            } else {
                                                if (!attachment.isEmpty())
                                                    new UploadAttachment(new UploadAttachment.DataResult() {
                                                        @Override
                                                        public void onResult(String result) {
                                                            Util.removeProgressDialog();
                                                            updateProductSync(data, "", result);
                                                        }

                                                        @Override
                                                        public void onError() {
                                                            Util.removeProgressDialog();
                                                            wsObj.displayMessage(null, "Error uploading attachment 3", 0);
                                                        }
                                                    }).execute(attachment);
                                                else {
                                                    Util.removeProgressDialog();
                                                    updateProductSync(data, "", "");
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    }).execute(data.getMultiImageUrls().trim());
                                } else {
                                    if (!imagePath.isEmpty())
                                        new UploadImage(new UploadImage.DataResult() {
                                            @Override
                                            public void onResult(String newImageUrl) {
                                                if (!attachment.isEmpty()) {
                                                    new UploadAttachment(new UploadAttachment.DataResult() {
                                                        @Override
                                                        public void onResult(String result) {
                                                            Util.removeProgressDialog();
                                                            updateProductSync(data, newImageUrl, result);
                                                        }

                                                        @Override
                                                        public void onError() {
                                                            Util.removeProgressDialog();
                                                            wsObj.displayMessage(null, "Error uploading attachment 1", 0);
                                                        }
                                                    }).execute(attachment);
                                                } else {
                                                    Util.removeProgressDialog();
                                                    updateProductSync(data, newImageUrl, "");
                                                }
                                            }

                                            @Override
                                            public void onError() {
                                                Util.removeProgressDialog();
                                                wsObj.displayMessage(null, "Error uploading attachment 2", 0);
                                            }
                                        }).execute(imagePath);
                                    else {
                                        if (!attachment.isEmpty())
                                            new UploadAttachment(new UploadAttachment.DataResult() {
                                                @Override
                                                public void onResult(String result) {
                                                    Util.removeProgressDialog();
                                                    updateProductSync(data, "", result);
                                                }

                                                @Override
                                                public void onError() {
                                                    Util.removeProgressDialog();
                                                    wsObj.displayMessage(null, "Error uploading attachment 3", 0);
                                                }
                                            }).execute(attachment);
                                        else {
                                            Util.removeProgressDialog();
                                            updateProductSync(data, "", "");
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {
                                mUpdateProductDialog.dismiss();
                            }
                        }, mProductList.get(pager.getCurrentItem()));
                        mUpdateProductDialog.show(getActivity().getSupportFragmentManager(), "dialog");

                    }
                    break;
                // Reached after the camera permission request from the try-now menu item.
                case 325:
                    startCamera();
                    break;
            }


        }
    }

    // camera
    private void startCamera() {
        startActivityForResult(new Intent(getActivity(), CameraPreviewActivity.class), 325);
    }

    private void loadProductImage() {
        try {
            Product product = mProductList.get(pager.getCurrentItem());
            // fall back to the cached file when the bitmap is not in memory
            if (CommonUtils.getCacheBitmapImage(product.getImageURL()) == null) {
                ImageFullSize.bitmap = BitmapFactory.decodeFile(CommonUtils.getCacheFileImage(product.getImageURL())
                        .getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a memory-cache hit this method does not assign ImageFullSize.bitmap. The full-size
        // screen opens only if that static field holds a bitmap. Decode errors are printed and
        // swallowed.
        if (ImageFullSize.bitmap != null) {
            startActivity(new Intent(getActivity(), ImageFullSize.class));
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * Swaps the add button and data row for the minus/plus quantity controls.
     */
    public void showSingleSizeLyt() {
        addSingle.setVisibility(View.VISIBLE);
        material_add_lyt.setVisibility(View.GONE);
        lytData.setVisibility(View.GONE);
        mAdd_cart_btn_lyt.setVisibility(View.GONE);
        mMaterial_minus_lyt.setVisibility(View.VISIBLE);
        mMaterial_plus_lyt.setVisibility(View.VISIBLE);
        addCustomizationBottomBar(View.VISIBLE, View.GONE);
    }

    public void hideSingleSizeLyt() {
        // Any running animation is cleared first. The exit animation starts only when the layout
        // is visible and not already hiding.
        addSingle.clearAnimation();
        if (addSingle.getVisibility() == View.VISIBLE && !isHiding) {
            addSingle.startAnimation(exitToBottom);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cart counts are refreshed each time the fragment returns to the foreground.
        countData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Adds the current page's product to the cart using the typed quantity. Empty text skips the
     * whole add and shows "Invalid Quantity". Non-empty text must parse as a double.
     */
    public void addSingletoCart() {
        double qty = etQtyText.getText().toString().equalsIgnoreCase("") ? 0 : Double.parseDouble(etQtyText.getText().toString());
        // Only reached with text such as "0". For example, a multiplexer of 6 makes qty 6, and
        // since 6 % 6 is 0 no rounding follows.
        if (qty == 0)
            qty = mProductList.get(pager.getCurrentItem()).getMultiplexer();

        if (!etQtyText.getText().toString().equalsIgnoreCase("")) {
            // A quantity that is not a whole multiple of the multiplexer is rounded from the typed
            // value by Util.getNextRoundUp.
            if (qty % mProductList.get(pager.getCurrentItem()).getMultiplexer() > 0)
                qty = Util.getNextRoundUp(Double.parseDouble(etQtyText.getText().toString()), mProductList.get(pager.getCurrentItem()).getMultiplexer());


            // Reset on every add. It becomes true below only when the product already has an entry
            // in AppProperty.orderedCart.
            replaceQty = false;

            final Product product = mProductList.get(pager.getCurrentItem());
            int minimumQty = product.getMinQuantity();
            // A minimum of 0 or less means no minimum. Otherwise a smaller qty is rejected before
            // any cart or network call.
            if (minimumQty > 0) {
                if (qty < minimumQty) {
                    wsObj.displayMessage(pager, "Item not added to Cart! \nMinimum Qty Required is :" + minimumQty, 1);
                    return;
                }
            }

            selectedProductId = product.getProductId();
            selectedSellerId = product.getSeller();
            String productSaleType = product.getSaleType();
            // The sale-type match is case-insensitive. "All", "Set" and "1" all count as a set.
            isSet = productSaleType.equalsIgnoreCase("All") || productSaleType.equalsIgnoreCase("Set") || productSaleType.equalsIgnoreCase("1");
            // With no data list, setOf keeps whatever value it held from an earlier call, starting
            // at 1.
            if (product.getProductDataList() != null)
                setOf = product.getProductDataList().size();
            if (AppProperty.orderedCart.get(selectedProductId) != null) {
                replaceQty = true;
            }
            // Exactly one size entry takes the single-size path through addDirect. Any other size,
            // or a null list, goes through addDirectNoData.
            if (product.getProductDataList() != null && product.getProductDataList().size() == 1) {

                if (ClientConfig.enablestockModuleLogin) {
                    // With the stock module on, the add goes ahead only if out-of-stock orders are
                    // accepted or the single entry has stock above 0.
                    if (product.isOutOfStockTakeOrder() || product.getProductDataList().get(0).getAvailableStock() > 0) {
                        //Add to Cart

                        showSingleSizeLyt();
                        // The fly animation plays only for a new cart line, never when an existing
                        // quantity is being replaced.
                        if (!replaceQty && !ClientConfig.merchantPath.equalsIgnoreCase("PHOTOGIFTSEXPRESS")) {
                            mProductIv.bringToFront();
                            makeFlyAnimation(mProductIv);
                        }
                        badgeAnimate();

                        CartParams cartParams = new CartParams(product.getFoodType());

                        // This reads mSalePrice before getPriceSlab runs on the next line. At this
                        // point it holds the value left by the previous add, which is "0" after
                        // any completed add.
                        cartParams.setmPrice(mSalePrice);
                        // getPriceSlab may overwrite mSalePrice, and addDirect reads it, so this
                        // call must stay before addDirect.
                        getPriceSlab(pager.getCurrentItem(), String.valueOf(qty));




                        updateCartItemsOnline(selectedProductId, product.getProductDataList().get(0).getId(), qty);

                        CommonUtils.addDirect(qty, selectedProductId, badgeCart, getActivity(), mTVTotalCount, mTVTotalAmount,
                                mTVDeliveryCharge, replaceQty, pager.getCurrentItem(), isSet, setOf, AppProperty.selDepartment, pagerAdapter, selectedSellerId, mSalePrice,
                                cartParams);
                        // Reset so a slab price from this product is not carried into the next
                        // add.
                        mSalePrice = "0";


                        // Only a first-time add opens the cart automatically, and only for this
                        // merchant path.
                        if (!replaceQty && ClientConfig.merchantPath.equalsIgnoreCase("photoexpress")) {
                            materialCart.performClick();
                        }

                    } else {
                        Toast.makeText(getActivity(), "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showSingleSizeLyt();
                    if (!replaceQty && !ClientConfig.merchantPath.equalsIgnoreCase("PHOTOGIFTSEXPRESS")) {
                        mProductIv.bringToFront();
                        makeFlyAnimation(mProductIv);
                    }
                    badgeAnimate();

                    getPriceSlab(pager.getCurrentItem(), String.valueOf(qty));

                    updateCartItemsOnline(selectedProductId, product.getProductDataList().get(0).getId(), qty);

                    CommonUtils.addDirect(qty, selectedProductId, badgeCart, getActivity(), mTVTotalCount, mTVTotalAmount,
                            mTVDeliveryCharge, replaceQty, pager.getCurrentItem(), isSet, setOf, AppProperty.selDepartment, pagerAdapter, selectedSellerId, mSalePrice,
                            new CartParams(mProductList.get(pager.getCurrentItem()).getFoodType()));
                    mSalePrice = "0";


                    if (!replaceQty && ClientConfig.merchantPath.equalsIgnoreCase("photoexpress")) {
                        materialCart.performClick();
                    }
                }


            } else {
                // Non-single-size products carry remarks and height/width in the cart params. They
                // are added with zero values and a sale price of "0".
                Product product1 = mProductList.get(pager.getCurrentItem());
                CartParams cartParams = new CartParams();
                cartParams.setRemarks(product1.getRemarks());
                cartParams.setHeightWidth(product1.getHeightWidth());


                getPriceSlab(pager.getCurrentItem(), String.valueOf(qty));




                updateCartItemsOnline(selectedProductId, product.getProductDataList().get(0).getId(), qty);

                CommonUtils.addDirectNoData(qty, selectedProductId, badgeCart, getActivity(), mTVTotalCount, mTVTotalAmount,
                        mTVDeliveryCharge, replaceQty, pager.getCurrentItem(), isSet, setOf, AppProperty.selDepartment, pagerAdapter,
                        selectedSellerId, 0.0, 0.0, 0.0, product.getStockType(), "0", mProductList.get(pager.getCurrentItem()).getFoodType(), cartParams);
                badgeAnimate();


                if (!replaceQty && ClientConfig.merchantPath.equalsIgnoreCase("photoexpress")) {
                    materialCart.performClick();
                }
            }


        } else
            wsObj.displayMessage(pager, "Item not added to Cart! \nInvalid Quantity ", 1);
    }


    /**
     * Only changes mSalePrice when price slabs are enabled. It indexes Constants.productsToDisplay
     * by pager position, so that list must line up with mProductList.
     */
    private void getPriceSlab(int position, String qty) {

        if (UILApplication.getAppFeatures().isShow_price_slab()) {
            mSalePrice = "0";
            mSalePrice = CommonUtils.calculatePriceSlabDiscount(Constants.productsToDisplay.get(position), qty, position);
        }
    }
}
