/*
 * Lets the user set cart quantities for a set of products fetched by the id string in the intent
 * extra "product_id". LoadProducts fetches them in the background and then reads them from the
 * shared list Constants.productsToDisplay, which also backs the list adapter. Item clicks are
 * routed by view id to add-one-step, remove-one-step, a quantity dialog, a seller sheet or a
 * multi-size selector. Each of these paths first sets the selection fields and then calls
 * addtoCart, which either adds the product directly through CommonUtils.addDirect or opens a
 * quantity selector. Cart state is spread over static holders (AppProperty.orderedCart,
 * QueryCartFragment.itemData, the POS cart list), CartManager and the local database, and every
 * removal path updates all of them together. countData redraws the quantity, amount and
 * delivery-charge totals after each change.
 */
package com.pellaro.digitalcatalogue.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customization.listner.AddMultiSizeListner;
import com.pellaro.customization.multiselect.activities.AlbumSelectActivity;
import com.pellaro.customization.multiselect.models.Image;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.BaseActivity;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.OrderformImagesAdapter;
import com.pellaro.digitalcatalogue.base.CartManager;
import com.pellaro.digitalcatalogue.base.CartParams;
import com.pellaro.digitalcatalogue.base.OrderDetailsDialog;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.MyItemRecyclerViewAdapter;
import com.pellaro.digitalcatalogue.fragment.ProductViewPagerFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.listner.ClickListener;
import com.pellaro.listner.OrderDetailsLister;
import com.pellaro.listner.RecyclerListner;
import com.pellaro.listner.RecyclerTouchListener;
import com.milalor.util.AdditionalDetails;
import com.milalor.util.CommonUtils;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;

/**
 * The fields from selectedProductId through mSalePrice describe the product being added right now.
 * Each add path fills them before it calls addtoCart, which reads them instead of taking them as
 * parameters, so they must be set in that order.
 */
public class BuyNowSelectedProductsActivity extends BaseActivity {

    private static BuyNowSelectedProductsActivity mBuyNowSelectedProductsActivity;
    public static int scrollPos;
    public DatabaseHelper dbHelper;
    @BindView(R.id.badge_cart)
    public BadgeView badgeCart;
    @BindView(R.id.total_quantity_Tv)
    public TextView mTVTotalCount;
    @BindView(R.id.total_amount_tv)
    public TextView mTVTotalAmount;
    @BindView(R.id.tv_deliveryCharge)
    public TextView mTVDeliveryCharge;
    @BindView(R.id.deliveryChargeLyt)
    public LinearLayout deliveryLyt;
    /**
     * True when the selected product already has an entry in AppProperty.orderedCart. It is passed
     * on to addDirect and to the quantity selectors. It is static so that the nested dialog
     * fragment can set it.
     */
    static boolean replaceQty;
    /**
     * True when the product has no size data in Constants.productData or has at most one size. It
     * decides whether addtoCart adds directly or opens a size/quantity selector.
     */
    static boolean addAll;
    private Context mContext;
    private WebServices wsObj = new WebServices();
    private ProgressBar mLoader;
    private Toolbar mToolbar;
    private RecyclerView mProductRv;
    private GridLayoutManager mProductLayoutManager;
    private MyItemRecyclerViewAdapter mItemProductAdapter;
    /**
     * Item clicks are acted on only while this is false.
     */
    private boolean MULTILISTMODE = false;
    private Integer selectedProductId = 0;
    private int selectedPos = 0;
    private int selectedSellerId =0;
    /**
     * isSet is true when the sale type is "1", "All" or "Set", ignoring case. setOf is the number
     * of size entries for the product and falls back to 1 when the product has no size data.
     */
    boolean isSet = false;
    int setOf = 1;
    /**
     * Unit price string handed to addDirect. It is filled by getPriceSlab or by the order-details
     * dialog and is reset to "0" after each add or removal, so a later add does not reuse it.
     */
    private String mSalePrice = "0";
    /**
     * While true, addtoCart raises a quantity below the product minimum up to that minimum instead
     * of rejecting it. It is set only around the add-product-button path.
     */
    private boolean isFromAdd = false;
    /**
     * Size id that pictures picked in the album screen are attached to. It is remembered in
     * selectImage and used in onActivityResult.
     */
    private int mSelectedPdId = 0;
    private OrderformImagesAdapter mOrderformImagesAdapter;
    /**
     * Pictures shown by the dialog's image adapter. showQuantityDialog creates it anew, so it must
     * run before a pick result arrives.
     */
    private ArrayList<String> mImagesList;
    private Product mProduct;

    /**
     * Closes with RESULT_OK only when the cart holds at least one product. Otherwise it stays open
     * and shows a message.
     */
    @OnClick({R.id.toolBarCartImg, R.id.toolBarCartTitleTv})
    public void onCartClicked(View view) {
        if (AppProperty.orderedCart.size() > 0) {
            setResult(RESULT_OK);
            finish();
        } else {
            wsObj.displayMessage(mProductRv, "No Items added to Cart", Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_now_selected_products);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Binds the views, tints and shows the loader, and starts the product load. The list adapter
     * is set up only once the load has finished.
     */
    private void init() {
        mContext = BuyNowSelectedProductsActivity.this;
        dbHelper = DatabaseHelper.getHelper(mContext);
        mToolbar = findViewById(R.id.toolbar);
        mProductRv = findViewById(R.id.product_rv);
        setSupportActionBar(mToolbar);
        mLoader = findViewById(R.id.loadmoreindicator);
        mLoader.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.app_theme), PorterDuff.Mode.SRC_IN);
        mLoader.setVisibility(ProgressBar.VISIBLE);
        // The load starts only when online. Offline, only a message is shown and the list stays
        // empty.
        if (wsObj.isOnline()) {
            (new LoadProducts()).execute(getIntent().getStringExtra("product_id"));
        } else {
            wsObj.displayMessage(null, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add To Cart");

    }

    /**
     * Builds a one-column grid list over Constants.productsToDisplay and routes item clicks by the
     * id of the clicked child view.
     */
    private void setUpAdapter() {
        int defaultProductLayout = 1;
        // Stores the default image grid layout (1) in preferences before the one-column layout
        // manager is created.
        PreferenceManager.setIntPreference(UILApplication.getAppContext(), "ImageGridDefaultLayoutt", defaultProductLayout);
        mProductLayoutManager = new GridLayoutManager(this, 1);

        mProductRv.setLayoutManager(mProductLayoutManager);
        mProductRv.addOnItemTouchListener(new RecyclerTouchListener(mContext, mProductRv, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        mItemProductAdapter = new MyItemRecyclerViewAdapter(Constants.productsToDisplay, new RecyclerListner() {
            @Override
            public void OnClickItem(View v, int position) {
                // Each click first records the product id, seller and single-size flag, so every
                // case below works on this product.
                Product s = Constants.productsToDisplay.get(position);
                selectedProductId = s.getProductId();
                // Products with at most one size are added to the cart directly
                addAll = Constants.productData.get(selectedProductId) == null || Constants.productData.get(selectedProductId).size() <= 1;
                selectedSellerId = s.getSeller();

                Animation slideInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top);
                Animation slideOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_bottom);
                // A null view is ignored, and nothing happens while MULTILISTMODE is set.
                if (v != null && !MULTILISTMODE) {
                    switch (v.getId()) {
                        case R.id.add:
                            // The plus control counts only when it is an ImageView, but the row is
                            // redrawn in both cases.
                            if (v instanceof ImageView) {
                                EditText mText = mProductRv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.edtQty);
                                TextSwitcher mQtySwitcher = mProductRv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.quantityTextSwitcher);
                                mQtySwitcher.setInAnimation(slideInAnimation);
                                mQtySwitcher.setOutAnimation(slideOutAnimation);
                                addToCartSingleSize(position, mText, mQtySwitcher);
                            }
                            mItemProductAdapter.notifyItemChanged(position);
                            break;
                        case R.id.sub:
                            // Removes one quantity step from the value typed in the row.
                            selectedPos = position;
                            EditText mText = mProductRv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.edtQty);
                            TextSwitcher mQtySwitcher = mProductRv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.quantityTextSwitcher);
                            Animation slideInAnimation1 = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
                            Animation slideOutAnimation1 = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top);
                            mQtySwitcher.setInAnimation(slideInAnimation1);
                            mQtySwitcher.setOutAnimation(slideOutAnimation1);
                            // An empty quantity field is treated as 0 before it is parsed.
                            if (mText.getText().toString().equals("")) {
                                mText.setText("0");
                                mQtySwitcher.setText("0");
                            }
                            double currentQty = Double.parseDouble(mText.getText().toString());
                            double minus = 1;

                            // The step is the product multiplexer unless that is 0 or 1. For
                            // example, a multiplexer of 6 and a quantity of 12 give 6.
                            if (Constants.productsToDisplay.get(selectedPos).getMultiplexer() != 1 && Constants.productsToDisplay.get(selectedPos).getMultiplexer() != 0) {
                                minus = Constants.productsToDisplay.get(selectedPos).getMultiplexer();
                            }
                            currentQty -= minus;

                            if(ClientConfig.enablestockModuleLogin){
                                // With the stock module on, a single-size product is refused when
                                // the new quantity is still above the first size's available
                                // stock, unless the product takes orders when out of stock.
                                if (addAll && Constants.productData.get(selectedProductId) != null && currentQty > Constants.productData.get(selectedProductId).get(0).getAvailableStock() && !Constants.productsToDisplay.get(position).isOutOfStockTakeOrder()) {
                                    Toast.makeText(UILApplication.getAppContext(), "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            // Reaching exactly 0 removes the product from the cart. A result below
                            // 0 (for example 0 minus 1) matches neither branch and leaves the
                            // field unchanged.
                            if (currentQty == 0) {
                                mText.setText(String.format("%s", currentQty));
                                mQtySwitcher.setText(String.format("%s", currentQty));
                                if (AppProperty.orderedCart.get((selectedProductId)) != null) {
                                    // Only the first itemData entry with this product id is
                                    // removed. The same index is used for the POS list, so that
                                    // list must stay in step with itemData.
                                    for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                                        if (QueryCartFragment.itemData.get(i).getItemId() == (selectedProductId)) {
                                            AppProperty.orderedCart.remove((selectedProductId));
                                            CartManager.getInstance().removeOrderedCartListById(selectedProductId);
                                            QueryCartFragment.itemData.remove(i);
                                            if (Util.hasFeatureShow(getString(R.string.is_pos))) {
                                                AppProperty.nextaurantCartData.remove(i);
                                            }
                                            resetProductQty();
                                            removeFromDB(selectedProductId);
                                            badgeCart.setText(String.format("%s", AppProperty.orderedCart.size()));

                                            countData();
                                            mItemProductAdapter.notifyItemChanged(position);
                                            mSalePrice = "0";
                                            wsObj.displayMessage(null, "Item Removed", 2);
                                            break;
                                        }

                                    }
                                }
                            } else if (currentQty > 0) {
                                // Falling below the product minimum removes the cart entry first.
                                // For example, with a minimum of 5, going from 5 down to 4 removes
                                // the item, and for a single-size product addtoCart(4) then
                                // refuses with the minimum-quantity message.
                                if (currentQty < Constants.productsToDisplay.get(position).getMinQuantity()) {
                                    removeItem();
                                }
                                // Formatting a double with %s gives text such as "4.0", which
                                // Double.parseDouble reads back on the next click.
                                mText.setText(String.format("%s", currentQty));
                                mQtySwitcher.setText(String.format("%s", currentQty));
                                setOf = 1;
                                // Whether the entry exists decides if addDirect replaces it. This
                                // is checked after removeItem may have dropped the entry.
                                replaceQty = AppProperty.orderedCart.get((selectedProductId)) != null;
                                isSet = s.getSaleType().equalsIgnoreCase("1") || s.getSaleType().equalsIgnoreCase("All") || s.getSaleType().equalsIgnoreCase("Set");
                                if (Constants.productData.get(selectedProductId) != null) {
                                    setOf = Constants.productData.get(selectedProductId).size();
                                }
                                // The price slab is worked out for the new quantity before the
                                // cart is updated.
                                getPriceSlab(position, mText.getText().toString().trim());
                                mItemProductAdapter.notifyItemChanged(position);
                                addtoCart(currentQty);
                            }
                            break;
                        case R.id.btnChangeSeller:
                            // The seller sheet is shown on MainActivity's fragment manager, with
                            // the row position and the source "product".
                            showSellerSelection(position,null,null);
                            break;

                        case R.id.edtQty:
                        case R.id.quantityTextSwitcher:
                            EditText mText1 = mProductRv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.edtQty);
                            TextSwitcher mQtySwitcher1 = mProductRv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.quantityTextSwitcher);
                            mQtySwitcher1.setInAnimation(slideInAnimation);
                            mQtySwitcher1.setOutAnimation(slideOutAnimation);
                            // Opens the order-details dialog in non-replace mode. The quantity
                            // picked there comes back through addToCartSingleSize.
                            showQuantityDialog(mText1, position, mQtySwitcher1, false);
                            break;

                        case R.id.add_product_btn:
                            // isFromAdd is switched on only for this call, so a first tap on the
                            // add button jumps straight to the minimum quantity.
                            isFromAdd = true;
                            EditText mText2 = mProductRv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.edtQty);
                            TextSwitcher mQtySwitcher2 = mProductRv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.quantityTextSwitcher);
                            mQtySwitcher2.setInAnimation(slideInAnimation);
                            mQtySwitcher2.setOutAnimation(slideOutAnimation);
                            addToCartSingleSize(position, mText2, mQtySwitcher2);
                            isFromAdd = false;
                            mItemProductAdapter.notifyItemChanged(position);
                            break;

                        case R.id.addMulti:
                            // Always goes through addtoCart(0), which opens the size selector when
                            // the product has several sizes.
                            addToCartMultipleSize(position);
                            mItemProductAdapter.notifyItemChanged(position);
                            break;
                        default:
                            break;
                    }
                }

            }
        });
        mProductRv.setAdapter(mItemProductAdapter);
        mProductRv.setHasFixedSize(true);
        mItemProductAdapter.removeSelection();
    }


    public void showSellerSelection(int position, BaseAdapter mAdapter, BaseAdapter delegate) {
        BottomSheetFragment bottomSheetDialogFragment = new BottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("from", "product");
        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.show((MainActivity.mainActivity).getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
    }

    /**
     * Opens OrderDetailsDialog for the product in the given row. When the user confirms, the
     * dialog's quantity, food type, remarks, size and price are written into the row and cart.
     * Image picks go to AlbumSelectActivity and return through onActivityResult.
     */
    private void showQuantityDialog(EditText mText, int mPosition, TextSwitcher mQtySwitcher, boolean replaceMode) {
        mProduct = Constants.productsToDisplay.get(mPosition);
        mImagesList = new ArrayList<>();
        // Cart pictures already saved are pre-loaded only when the product has exactly one size
        // entry, keyed by that entry's id.
        if (mProduct.getProductDataList() != null && mProduct.getProductDataList().size() == 1 && CartManager.getInstance().getCartImagesList(mProduct.getProductDataList().get(0).getId()) != null) {
            mImagesList.addAll(CartManager.getInstance().getCartImagesList(mProduct.getProductDataList().get(0).getId()));
        }
        new OrderDetailsDialog().makeDialog(this, mProduct, String.valueOf(AppProperty.buyerUserID), AppProperty.buyerPriceType, true, replaceMode, new OrderDetailsLister() {
            @Override
            public void cancel() {
            }

            @Override
            public void addToCart(CartParams cart) {
                // The quantity step is subtracted because addToCartSingleSize adds it back
                int qtyStep = (mProduct.getMultiplexer() > 1) ? mProduct.getMultiplexer() : 1;
                // For example, a dialog quantity of 10 with a multiplexer of 5 writes 5 here, and
                // addToCartSingleSize then adds 5 back to reach 10.
                mText.setText(String.valueOf(cart.getQuantity() - qtyStep));
                mText.setSelection(mText.getText().length());
                mQtySwitcher.setText(String.valueOf(cart.getQuantity() - qtyStep));
                mProduct.setFoodType((cart.getFoodType()));
                mProduct.setRemarks(cart.getRemarks());
                mProduct.setHeightWidth(cart.getHeightWidth());
                // The changed product is written back into the shared list so the adapter shows
                // the new remarks and options.
                Constants.productsToDisplay.set(mPosition, mProduct);
                mItemProductAdapter.notifyItemChanged(mPosition);
                // The dialog's price is kept only when order-form prices are shown. When the price
                // slab feature is on, the getPriceSlab calls that follow replace it.
                if (UILApplication.getAppFeatures().isShow_order_form_price()) {
                    mSalePrice = cart.getmPrice();
                }
                getPriceSlab(mPosition, String.valueOf(cart.getQuantity()));
                addToCartSingleSize(mPosition, mText, mQtySwitcher);
                Util.hideKeyboard(mContext);
            }

            @Override
            public void selectImage(OrderformImagesAdapter adapter, int pdId) {
                mSelectedPdId = pdId;
                mOrderformImagesAdapter = adapter;
                Intent intent = new Intent(mContext, AlbumSelectActivity.class);
                intent.putExtra("limit", 15);
                startActivityForResult(intent, 2000);
            }
        });
    }

    /** The pictures picked in the order-details dialog (request 2000) go to the cart's images of that size. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            // Each picked path is added both to CartManager for the remembered size and to the
            // local list, and the adapter is then given the whole list.
            ArrayList<Image> picked = data.getParcelableArrayListExtra("images");
            for (Image image : picked) {
                CartManager.getInstance().addCartImagesList(mSelectedPdId, image.path);
                mImagesList.add(image.path);
            }
            if (mOrderformImagesAdapter != null) {
                mOrderformImagesAdapter.setData(mImagesList);
                mOrderformImagesAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds the given quantity to the cart using whatever selection fields are currently set,
     * without showing any dialog.
     */
    public void showQuantitySelectorDialog(double quantity) {
        addtoCart(quantity);
    }

    /**
     * Shows the "Item Exists in Cart" alert on MainActivity.activity's fragment manager. The
     * quantity is kept in the fragment's static qty for its replace button.
     */
    public void showDialog(double quantity) {
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(R.string.alert, quantity);
        newFragment.show(MainActivity.activity.getFragmentManager(), "dialog");
    }

    /**
     * Adds one quantity step to the row's product, subject to stock checks, and then sends the new
     * total to addtoCart. With a null EditText, the starting quantity comes from the product's
     * cart entry instead, and the row views are not touched.
     */
    private void addToCartSingleSize(int position, EditText mText, TextSwitcher mQtySwitcher) {
        Product s = Constants.productsToDisplay.get(position);
        selectedPos = position;
        selectedProductId = s.getProductId();
        selectedSellerId = s.getSeller();
        String gsonDataString = s.getAdditionalDetails();
        Gson gson = new Gson();
        AdditionalDetails additionalDetails = gson.fromJson(gsonDataString, AdditionalDetails.class);
        addAll = Constants.productData.get(selectedProductId) == null || Constants.productData.get(selectedProductId).size() <= 1;
        // An empty field is treated as 0 before it is parsed.
        if (mText != null && mText.getText().toString().equals("")) {
            mText.setText("0");
            mQtySwitcher.setText("0");
        }

        // With the stock module on, a single-size product whose first size has zero available
        // stock is refused before any step is added, unless it takes orders when out of stock.
        if(ClientConfig.enablestockModuleLogin){
            if (addAll && !Constants.productsToDisplay.get(position).isOutOfStockTakeOrder() && Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).get(0).getAvailableStock() == 0) {
                Toast.makeText(mContext, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The starting quantity comes from the field when there is one. Otherwise it is the first
        // cart line's total of the existing entry, or 0 when the product is not in the cart.
        double currentQty = Double.parseDouble((mText != null) ? mText.getText().toString() : (AppProperty.orderedCart.get((selectedProductId)) != null) ? String.valueOf(AppProperty.orderedCart.get((selectedProductId)).getCarts().get(0).getCartTotQty()) : String.valueOf(0));
        double plus = 1;
        // The step is the multiplexer unless it is 0 or 1. For example, a multiplexer of 6 turns 6
        // into 12.
        if (Constants.productsToDisplay.get(selectedPos).getMultiplexer() != 1 && Constants.productsToDisplay.get(selectedPos).getMultiplexer() != 0) {
            plus = Constants.productsToDisplay.get(selectedPos).getMultiplexer();

        }
        currentQty += plus;

        // This is the second stock check, on the stepped total. For example, with a stock of 10
        // and a step of 6, going from 6 to 12 is refused and the field keeps 6.
        if(ClientConfig.enablestockModuleLogin){
            if (addAll && Constants.productData.get(selectedProductId) != null && currentQty > Constants.productData.get(selectedProductId).get(0).getAvailableStock() && !Constants.productsToDisplay.get(position).isOutOfStockTakeOrder()) {
                Toast.makeText(mContext, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // A total of exactly 0 removes the cart entry, in the same way as the decrement path, and
        // also refreshes MainActivity's menu.
        if (currentQty == 0) {

            if (mText != null) {
                mText.setText(String.format("%s", currentQty));
                mQtySwitcher.setText(String.format("%s", currentQty));
            }

            if (AppProperty.orderedCart.get((selectedProductId)) != null) {

                for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                    if (QueryCartFragment.itemData.get(i).getItemId() == (selectedProductId)) {
                        AppProperty.orderedCart.remove((selectedProductId));
                        CartManager.getInstance().removeOrderedCartListById(selectedProductId);
                        QueryCartFragment.itemData.remove(i);
                        if (Util.hasFeatureShow(getString(R.string.is_pos))) {
                            AppProperty.nextaurantCartData.remove(i);
                        }
                        resetProductQty();
                        removeFromDB(selectedProductId);
                        if (MainActivity.mainActivity != null) {
                            MainActivity.mainActivity.refreshMenu();
                        }
                        countData();


                        mSalePrice = "0";

                        wsObj.displayMessage(null, "Item Removed", 2);

                        break;
                    }

                }
            }


        } else if (currentQty > 0) {

            // A total below the product minimum drops the existing cart entry before re-adding, so
            // addtoCart decides afresh whether the quantity is allowed.
            if (currentQty < Constants.productsToDisplay.get(position).getMinQuantity()) {

                removeItem();
            }
            // The row display and price slab are updated only when the row views were supplied.
            if (mText != null && mQtySwitcher != null) {

                mText.setText(String.format("%s", currentQty));
                mQtySwitcher.setText(String.format("%s", currentQty));
                getPriceSlab(position, mText.getText().toString().trim());
                mItemProductAdapter.notifyItemChanged(position);
            }

            setOf = 1;
            // replaceQty, isSet and setOf are recomputed here because addtoCart reads them from
            // the fields.
            replaceQty = AppProperty.orderedCart.get((selectedProductId)) != null;
            selectedPos = position;
            isSet = s.getSaleType().equalsIgnoreCase("1") || s.getSaleType().equalsIgnoreCase("All") || s.getSaleType().equalsIgnoreCase("Set");
            if (Constants.productData.get(selectedProductId) != null) {
                setOf = Constants.productData.get(selectedProductId).size();
            }
            addtoCart(currentQty);
        }
        // Totals are redrawn after every attempt that gets past the stock checks, even when
        // nothing changed.
        countData();
    }

    /**
     * Fills the selection fields for the row's product and calls addtoCart with 0. For a
     * multi-size product this opens the size selector, where the user picks quantities per size.
     */
    private void addToCartMultipleSize(int position) {
        Product s = Constants.productsToDisplay.get(position);
        selectedPos = position;
        selectedProductId = s.getProductId();
        String gsonDataString = s.getAdditionalDetails();
        Gson gson = new Gson();
        AdditionalDetails additionalDetails = gson.fromJson(gsonDataString, AdditionalDetails.class);
        addAll = Constants.productData.get(selectedProductId) == null || Constants.productData.get(selectedProductId).size() <= 1;
        replaceQty = AppProperty.orderedCart.get((selectedProductId)) != null;
        selectedPos = position;
        selectedSellerId = s.getSeller();
        isSet = s.getSaleType().equalsIgnoreCase("1") || s.getSaleType().equalsIgnoreCase("All") || s.getSaleType().equalsIgnoreCase("Set");
        if (Constants.productData.get(selectedProductId) != null) {
            setOf = Constants.productData.get(selectedProductId).size();
        }
        // When the product has no size data, setOf is not set here and keeps the value from the
        // previous selection.
        addtoCart(0);
        countData();
    }

    /**
     * Deletes the product's row from the local database, keyed by the id as text. Any exception is
     * printed and not rethrown, so removal from memory still goes ahead.
     */
    public void removeFromDB(int selectedProductId) {
        try {
            dbHelper.deleteSingleItem("" + selectedProductId);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }


    /**
     * Puts the selected product into the cart at the given quantity. Single-size products go
     * straight to CommonUtils.addDirect after the minimum and stock checks. Multi-size products
     * open QuantitySelectorForShirts when ClientConfig.customQtySelector is set, or
     * QuantitySelector otherwise.
     */
    public void addtoCart(double currentQty) {
        if (addAll) {
            // The product id is read again from selectedPos, so selectedPos is what decides which
            // product is added.
            int minQty = Constants.productsToDisplay.get(selectedPos).getMinQuantity();
            selectedProductId = Constants.productsToDisplay.get(selectedPos).getProductId();
            // A minimum of 0 means there is no minimum. Below a positive minimum, the add is
            // refused with a message unless it came from the add button, where, for example, a
            // quantity of 1 with a minimum of 12 becomes 12.
            if (minQty > 0 && currentQty < minQty) {
                if (!isFromAdd) {
                    wsObj.displayMessage(mProductRv, "Item not added to Cart! \nMinimum Qty Required is :" + minQty, Toast.LENGTH_LONG);
                    return;
                }
                currentQty = minQty;
            }

            if(ClientConfig.enablestockModuleLogin){
                // With the stock module on, a direct add needs stock above zero unless the product
                // accepts orders out of stock or has no size data to count it in.
                if (!Constants.productsToDisplay.get(selectedPos).isOutOfStockTakeOrder() && Constants.productData.get(selectedProductId) != null && !(Constants.productData.get(selectedProductId).get(0).getAvailableStock() > 0)) {
                    Toast.makeText(mContext, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                } else {
                    CartParams cartParams = new CartParams(Constants.productsToDisplay.get(selectedPos).getFoodType());
                    // The slab price is computed for the final quantity (after any raise to the
                    // minimum) before addDirect is given mSalePrice.
                    getPriceSlab(selectedPos, String.valueOf(currentQty));
                    CommonUtils.addDirect(currentQty, selectedProductId, badgeCart, MainActivity.activity, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, selectedPos, isSet, setOf, AppProperty.selDepartment, null,selectedSellerId, mSalePrice,cartParams);
                    // The price is cleared so that the next product does not inherit it.
                    mSalePrice = "0";
                }
            }else {
                getPriceSlab(selectedPos, String.valueOf(currentQty));
                CartParams cartParams = new CartParams(Constants.productsToDisplay.get(selectedPos).getFoodType());
                CommonUtils.addDirect(currentQty, selectedProductId, badgeCart, MainActivity.activity, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, selectedPos, isSet, setOf, AppProperty.selDepartment, null,selectedSellerId, mSalePrice,cartParams);
                mSalePrice = "0";
            }
            countData();

        } else if (ClientConfig.customQtySelector) {
            // The shirt-style selector gets the same cart targets as addDirect, plus the list
            // view, and is given no callback. The totals are redrawn right after it is created.
            CommonUtils.QuantitySelectorForShirts.newInstance(MainActivity.activity, "Alert", replaceQty, selectedProductId, badgeCart, selectedPos, null, mProductRv, null, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, currentQty, isSet, setOf, AppProperty.selDepartment, null,selectedSellerId);
            countData();
        } else {
            // The listener redraws the totals once the selector has added the product. Cancelling
            // changes nothing here.
            CommonUtils.QuantitySelector.newInstance(MainActivity.activity, "Alert", replaceQty, selectedProductId, badgeCart, selectedPos, null, mProductRv, null, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, currentQty, isSet, setOf, AppProperty.selDepartment, null,selectedSellerId, new AddMultiSizeListner() {
                @Override
                public void addtoCart(Product s) {
                    countData();
                }

                @Override
                public void cancelCart() {

                }
            });


        }

    }

    @Override
    protected void grandPermission(int requesstCode, boolean isGranted) {

    }

    /**
     * Recomputes the cart totals into AppProperty.total_count and AppProperty.total_amount, then
     * shows them with the currency symbol.
     */
    public void countData() {
        Util.countTotalQuantityAmount();
        mTVTotalCount.setText(String.valueOf(AppProperty.total_count));
        mTVTotalAmount.setText(String.format("%s%s", Util.addCurrencySymbol(), AppProperty.total_amount));
        try {
            // The delivery-charge row is shown and recalculated only when
            // ClientConfig.calculateDeliveryCharge is set. A NumberFormatException from the
            // calculation is printed, and the row stays visible.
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
    }

    /**
     * When the price slab feature is off, mSalePrice is left unchanged, so a price already set by
     * the dialog survives.
     */
    private void getPriceSlab(int mPosition, String mQty) {
        if (UILApplication.getAppFeatures().isShow_price_slab()) {
            mSalePrice = "0";
            mSalePrice = CommonUtils.calculatePriceSlabDiscount(Constants.productsToDisplay.get(mPosition), mQty, mPosition);
        }

    }


    /**
     * Drops the selected product from every cart holder: orderedCart, CartManager, the first
     * matching itemData entry and the POS list at the same index. It then zeroes its shown
     * quantity, deletes its database row and redraws the badge, menu, totals and whole list. It
     * does nothing when the product is not in orderedCart.
     */
    public void removeItem() {
        if (AppProperty.orderedCart.get((selectedProductId)) != null) {
            for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                if (QueryCartFragment.itemData.get(i).getItemId() == (selectedProductId)) {
                    AppProperty.orderedCart.remove((selectedProductId));
                    CartManager.getInstance().removeOrderedCartListById(selectedProductId);
                    QueryCartFragment.itemData.remove(i);
                    if (Util.hasFeatureShow(getString(R.string.is_pos))) {
                        AppProperty.nextaurantCartData.remove(i);
                    }
                    resetProductQty();
                    removeFromDB(selectedProductId);
                    badgeCart.setText(String.format("%s", AppProperty.orderedCart.size()));
                    if (MainActivity.mainActivity != null) {
                        MainActivity.mainActivity.refreshMenu();
                    }
                    countData();
                    mItemProductAdapter.notifyDataSetChanged();
                    mSalePrice = "0";
                    wsObj.displayMessage(null, "Item Removed", 2);
                    break;
                }

            }
        }


    }


    /**
     * Sets the shown quantity to "0" for the first product with selectedProductId in
     * Constants.productsnew and in Constants.productsToDisplay, so that the list no longer shows
     * the removed amount.
     */
    public void resetProductQty() {
        for (int j = 0; j < Constants.productsnew.size(); j++) {

            // The map's values are reached by position, by converting them to an array on each
            // pass.
            Product p = (Product) Constants.productsnew.values().toArray()[j];

            if (p.getProductId() == selectedProductId) {
                p.setProductQty("0");
                // The product is written back under selectedProductId, which is its own id,
                // because the loop only stops on a match.
                Constants.productsnew.put(selectedProductId, p);
                break;
            }

        }

        for (int j = 0; j < Constants.productsToDisplay.size(); j++) {
            Product p = Constants.productsToDisplay.get(j);

            if (p.getProductId() == selectedProductId) {

                p.setProductQty("0");
                Constants.productsToDisplay.set(j, p);
                break;
            }

        }
    }


    /**
     * Alert that offers to replace the quantity of a product already in the cart. Confirming sets
     * replaceQty and adds the stored quantity through the activity; Cancel does nothing.
     */
    public static class MyAlertDialogFragment extends DialogFragment {
        /**
         * Static, so it holds the quantity from the most recent newInstance call.
         */
        static double qty;

        public static ProductViewPagerFragment.MyAlertDialogFragment newInstance(int title, double quantity) {
            ProductViewPagerFragment.MyAlertDialogFragment frag = new ProductViewPagerFragment.MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            frag.setArguments(args);

            qty = quantity;
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int title = getArguments().getInt("title");
            AlertDialog.Builder builder = null;
            // On Lollipop and later, the Material light dialog theme is used. Earlier versions use
            // the default theme. Both are built on MainActivity.activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(MainActivity.activity, android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder = new AlertDialog.Builder(MainActivity.activity);
            }
            return builder

                    .setIcon(R.drawable.c_alert)

                    .setTitle(title)

                    .setMessage("Item Exists in Cart")

                    .setPositiveButton(R.string.replaceqty,

                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {

                                    // Forcing replaceQty makes the following add replace the
                                    // existing cart entry's quantity.
                                    replaceQty = true;

                                    BuyNowSelectedProductsActivity.mBuyNowSelectedProductsActivity.showQuantitySelectorDialog(qty);

                                }

                            }

                    )

                    .setNegativeButton(R.string.Cancel,

                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {

                                }

                            }

                    )


                    .create();
        }
    }

    /**
     * Loads the products for a comma-free or comma-separated id string, depending on the caller,
     * in the background and builds the list once the load is done. Results travel through
     * Constants.productsToDisplay, not through this task's return value, which is always null.
     */
    public class LoadProducts extends AsyncTask<String, Void, String> {
        ArrayList<Product> mProductList;

        @Override
        protected void onPreExecute() {
            mLoader.setVisibility(View.VISIBLE);
            // The shared list is cleared on the main thread before loading, so products from an
            // earlier screen do not show up.
            AppProperty.currentCounter = 0;
            Constants.productsToDisplay.clear();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String productIds = params[0];
            mProductList = new ArrayList<>();
            mProductList.clear();
            // The product ids arrive as the single string parameter passed to execute.
            wsObj.getAllProductsByIds(productIds);
            return null;
        }

        @Override
        protected void onPostExecute(String string) {
            mLoader.setVisibility(View.GONE);
            // An empty result shows "No Product Found", and no adapter is set up.
            if (Constants.productsToDisplay.size() > 0) {
                mProductList.addAll(Constants.productsToDisplay);
                setUpAdapter();
            } else {
                showToast("No Product Found");
            }
            super.onPostExecute(string);
        }
    }
}
