package com.pellaro.digitalcatalogue.fragment;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.pellaro.async.UpdateProductStatusApi;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customization.listner.AddMultiSizeListner;
import com.pellaro.customization.listner.UpdateProductStatusListner;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Attachment;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.base.CartManager;
import com.pellaro.digitalcatalogue.base.CartParams;
import com.pellaro.digitalcatalogue.base.ProductManager;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.CommonResponse;
import com.pellaro.digitalcatalogue.network.model.ProductsServiceRequestNew;
import com.pellaro.digitalcatalogue.network.model.ValidateResponse;
import com.milalor.util.CommonUtils;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImagePagerFragment extends BaseFragment implements View.OnClickListener
{
    private Context mContext;
    boolean isSet=false;
    int setOf=1;
    ArrayList<Product> mProductList;
    ImagePagerAdapter pagerAdapter;
    private DatabaseHelper dbHelper;
    private APIInterface mApiInterface;
    BadgeView badgeCart;
    public static ViewPager pager;
    TextView prodPrice, prodColor, prodSize;
    ImageButton materialCart;
    LinearLayout deliveryLyt, lytData;
    /**
     * Static fields are shared by every instance; the last instance to assign them wins.
     */
    static EditText etQtyText;
    static boolean replaceQty;
    private static TextView mTVTotalCount,mTVTotalAmount,mTVDeliveryCharge;
    static WebServices wsObj = new WebServices();

    private boolean isSizeSelected;
    private int selectedSellerId = 0;

    /**
     * Cart steps key on this id rather than on the pager item, so it must match the page shown.
     */
    static int selectedProductId;
    private String mSalePrice="0";

    /**
     * There are three paths. Quote/stock-request mode adds directly. Products with two or more
     * sizes open a quantity selector. Single-size products either restore their cart details or
     * are seeded with one multiplexer step and added.
     */
    public void addToCart() {
        if (ClientConfig.createQuoteStockRequest) {
            CommonUtils.addDirect(1, selectedProductId, badgeCart, MainActivity.activity,
                    mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, replaceQty, pager.getCurrentItem(), isSet, setOf, AppProperty.selDepartment, pagerAdapter,selectedSellerId, CommonUtils.calculatePriceSlabDiscount(mProductList.get(pager.getCurrentItem()),etQtyText.getText().toString().trim(),pager.getCurrentItem()),new CartParams(mProductList.get(pager.getCurrentItem()).getFoodType()));
            if(ClientConfig.merchantPath.equalsIgnoreCase("photoexpress")){
                materialCart.performClick();
            }

        } else {
            // A null, empty or one-entry size list all take the single-size path.
            if (mProductList.get(pager.getCurrentItem()).getProductDataList() != null && mProductList.get(pager.getCurrentItem()).getProductDataList().size() != 0 && mProductList.get(pager.getCurrentItem()).getProductDataList().size() != 1) {
                // multiple sizes: let the user pick quantities per size
                if (ClientConfig.customQtySelector) {
                    CommonUtils.QuantitySelectorForShirts.newInstance(getActivity(), "Alert", replaceQty, selectedProductId, badgeCart, pager.getCurrentItem(), this, pager, null, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, 0.0, isSet, setOf, AppProperty.selDepartment, pagerAdapter, selectedSellerId);
                } else {
                    CommonUtils.QuantitySelector.newInstance(getActivity(), "Alert", replaceQty, selectedProductId, badgeCart, pager.getCurrentItem(), this, pager, null, mTVTotalCount, mTVTotalAmount, mTVDeliveryCharge, 0.0, isSet, setOf, AppProperty.selDepartment, pagerAdapter, selectedSellerId, new AddMultiSizeListner() {
                        @Override
                        public void addtoCart(Product product) {
                            if (product != null && !TextUtils.isEmpty(product.getProductQty())) {
                                // The server update uses the first size entry's id for the
                                // product.
                                updateCartItemsOnline(product.getProductId(), product.getProductDataList().get(0).getId(), Double.parseDouble(product.getProductQty()));
                            }
                            if (ClientConfig.merchantPath.equalsIgnoreCase("photoexpress")) {
                                materialCart.performClick();
                            }
                        }

                        @Override
                        public void cancelCart() {
                        }
                    });
                }
            } else if (AppProperty.orderedCart.get(selectedProductId) != null && AppProperty.orderedCart.get(selectedProductId).getCarts() != null && AppProperty.orderedCart.get(selectedProductId).getCarts().get(0) != null) {
                // The cart price is shown only if it is not empty and not written as "0", "0.0" or
                // "0.00".
                if (!AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("") &&
                        !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0") &&
                        !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0.0") &&
                        !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1().equals("0.00")) {
                    prodPrice.setText(String.format("%s", AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartPrice1()));
                }
                if (!AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartColor().equals("")) {
                    prodColor.setText(String.format("%s", AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartColor()));

                }
                // The size is shown as "unit - value" only when both parts are non-empty.
                if (!AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartSizeUnit().equals("") && !AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartSizeUnitValue().equals("")) {
                    prodSize.setText(String.format("%s", AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartSizeUnit() + " - " + AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartSizeUnitValue()));

                }

                etQtyText.setText(Util.convertQuantity(AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartQty()));
                showSingleSizeLyt();

            } else {

                try {
                    // The multiplexer seeds the quantity field. Any error falls back to "0".
                    if (mProductList.get(pager.getCurrentItem()).getMultiplexer() > 0) {
                        etQtyText.setText(String.valueOf(mProductList.get(pager.getCurrentItem()).getMultiplexer()));
                    } else {
                        etQtyText.setText("0");
                    }
                } catch (Exception e) {
                    etQtyText.setText("0");
                    e.printStackTrace();
                }

                try {
                    // Failures are swallowed, and the menu is still refreshed afterwards.
                    addSingletoCart();
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
            ((MainActivity) getActivity()).refreshMenu();
        }
    }

    /**
     * Adds one multiplexer step of a single product to the cart, or removes it when the result is
     * zero.
     */
    private void addToCartSingleSize(Product productInfo, EditText tvQty, TextSwitcher etQtyText) {
        boolean isMultiSize = !(productInfo.getProductDataList() == null || productInfo.getProductDataList().size() <= 1);
        boolean isAvailable = AppProperty.orderedCart.get(productInfo.getProductId()) != null;
        boolean isForSingle = true;
        // Sale types "1", "All" and "Set" (any case) count as single sale.
        if (productInfo.getSaleType().equalsIgnoreCase("1")
                || productInfo.getSaleType().equalsIgnoreCase("All")
                || productInfo.getSaleType().equalsIgnoreCase("Set")) {
            isForSingle = true;
        } else {
            isForSingle = false;
        }
        // Defaults to 1 when the product has no size list.
        int totalSize = 1;
        if (productInfo.getProductDataList() != null) {
            totalSize = productInfo.getProductDataList().size();
        }
        // Normalise an empty field to "0" so the parseDouble below never sees an empty string.
        if (tvQty != null && tvQty.getText().toString().equals("")) {
            tvQty.setText("0");
            etQtyText.setText("0");
        }

        // With the stock module on, a single-size product with zero stock is rejected before any
        // arithmetic, unless out-of-stock orders are allowed.
        if (ClientConfig.enablestockModuleLogin) {
            if (!isMultiSize) {
                if (!productInfo.isOutOfStockTakeOrder() && productInfo.getProductDataList().get(0).getAvailableStock() == 0) {
                    Toast.makeText(getActivity(), "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        double qty = 0;
        if (tvQty != null) {
            qty = Double.parseDouble(tvQty.getText().toString());
        } else if (AppProperty.orderedCart.get(productInfo.getProductId()) != null) {
            // With no quantity field, the cart's total quantity is used as the starting point.
            qty = Double.parseDouble(String.valueOf(AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartTotQty()));
        }
        double qt = 0;
        if (productInfo.getMultiplexer() != 1 && productInfo.getMultiplexer() != 0) {
            qt = 1 * productInfo.getMultiplexer();
        } else
            qt = 1;
        // Adds one step to the current quantity. For example, 4 in the field with multiplexer 6
        // gives 10; a multiplexer of 0 or 1 steps by 1, so 4 gives 5.
        qt = qty + qt;
        if (ClientConfig.enablestockModuleLogin) {
            if (!isMultiSize) {
                // The stock check compares the increased quantity against stock, not the quantity
                // already in the field.
                if (qt > productInfo.getProductDataList().get(0).getAvailableStock()) {
                    if (!productInfo.isOutOfStockTakeOrder()) {
                        Toast.makeText(getActivity(), "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }


        // This runs only when the current quantity plus one step lands exactly on zero.
        if (qt == 0) {   // Remove Qty From Cart
            if (tvQty != null) {
                tvQty.setText(String.format("%s", qt));
                etQtyText.setText(String.format("%s", qt));
            }
            if (AppProperty.orderedCart.get(productInfo.getProductId()) != null) {
                // itemData and nextaurantCartData share index i, so the two lists must stay
                // index-aligned. Removing inside the loop is fine only because of the break after
                // the first match.
                for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
                    if (QueryCartFragment.itemData.get(i).getItemId() == productInfo.getProductId()) {
                        AppProperty.orderedCart.remove(productInfo.getProductId());
                        QueryCartFragment.itemData.remove(i);
                        // POS builds keep a parallel list that must shrink with itemData.
                        if (Util.hasFeatureShow(getString(R.string.is_pos))) {
                            AppProperty.nextaurantCartData.remove(i);
                        }
                        resetProductQty();
                        removeFromDB(productInfo.getProductId());

                        // The badge counts distinct products in orderedCart, not units.
                        badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));
                        badgeAnimate();

                        if (MainActivity.mainActivity != null)
                            MainActivity.mainActivity.refreshMenu();
                        countData();

                        mSalePrice = "0";

                        wsObj.displayMessage(null, "Item Removed", 2);

                        break;
                    }
                }
            }

        } else if (qt > 0) {

            if (qt < productInfo.getMinQuantity()) {
                removeItem(productInfo);
            }
            if (tvQty != null && etQtyText != null) {
                tvQty.setText(String.format("%s", qt));
                etQtyText.setText(String.format("%s", qt));
            }
            // isAvailable was captured on entry, before this call changed the cart, so it reflects
            // whether the product was already in the cart.
            CartParams mcartparams = new CartParams(qt, productInfo.getProductId().intValue(), isAvailable, isForSingle, totalSize, AppProperty.selDepartment, productInfo.getSeller());
            CartManager.getInstance().addItemsToCart(mcartparams);
            badgeAnimate();

        }
        // Totals are refreshed on every path that reaches here, even when nothing was removed.
        countData();
    }

    /**
     * Only direct CheckBox children are scanned, not nested ones. A checked box sets quantity 1
     * and an unchecked box sets 0, but both are added to selArray. isSizeSelected is only ever set
     * to true here, never cleared.
     */
    private void addSelectedProducts(ViewGroup viewGroup, ArrayList<ProductData> selArray) {
        try {
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;
                    String checkBoxStr = checkBox.getText().toString().trim();
                    //productData Array
                    for (ProductData cartItem : Constants.productData.get(selectedProductId)) {
                        // Sizes are matched to checkbox labels trimmed and case-insensitively.
                        // Duplicate size values are each added.
                        if (cartItem.getSizeUnitValue().trim().equalsIgnoreCase(checkBoxStr.trim())) {
                            if (checkBox.isChecked()) {
                                isSizeSelected = true;
                                cartItem.setSelectedQuantity(1);
                            }
                            else
                                cartItem.setSelectedQuantity(0);
                            selArray.add(cartItem);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Any exception stops the scan and leaves selArray partly filled.
            e.printStackTrace();
        }
    }

    /**
     * Mirrors addToCart's size branching but only updates the layout and quantity field, without
     * touching the cart.
     */
    public void showBottomLayoutSingle() {
        if (mProductList.get(pager.getCurrentItem()).getProductDataList() != null && mProductList.get(pager.getCurrentItem()).getProductDataList().size() != 0 && mProductList.get(pager.getCurrentItem()).getProductDataList().size() != 1) {
            hideSingleSizeLyt();
            try {
                if (mProductList.get(pager.getCurrentItem()).getMultiplexer() > 0) {
                    etQtyText.setText(String.valueOf(mProductList.get(pager.getCurrentItem()).getMultiplexer()));
                } else {
                    etQtyText.setText("0");
                }
            } catch (Exception e) {
                etQtyText.setText("0");
                e.printStackTrace();
            }
        } else {
            if (AppProperty.orderedCart.get(selectedProductId) != null && AppProperty.orderedCart.get(selectedProductId).getCarts() != null && AppProperty.orderedCart.get(selectedProductId).getCarts().get(0) != null) {

                etQtyText.setText(Util.convertQuantity(AppProperty.orderedCart.get(selectedProductId).getCarts().get(0).getCartQty()));
            } else {
                etQtyText.setText("0");
            }
            showSingleSizeLyt();
        }
    }

    public void checkIsStockRequest() {
        if (ClientConfig.createQuoteStockRequest) {
            // INVISIBLE keeps the layout's space, so the page does not reflow.
            lytData.setVisibility(View.INVISIBLE);
        } else {
            lytData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the stored quantity of the selected product only, both in the shared product map and
     * in this fragment's list.
     */
    public void resetProductQty() {

        for (int i = 0; i < Constants.productsnew.size(); i++) {
            // The values array is rebuilt on every iteration, so this loop costs quadratic time in
            // the map size.
            Product productInfo = Constants.productsnew.values().toArray(new Product[Constants.productsnew.values().size()])[i];
            if (productInfo.getProductId() == ImagePagerFragment.selectedProductId) {
                productInfo.setProductQty("0");
                Constants.productsnew.put(selectedProductId, productInfo);
                break;
            }
        }

        for (int i = 0; i < mProductList.size(); i++) {
            if (mProductList.get(i).getProductId() == selectedProductId) {
                Product productInfo = mProductList.get(i);
                productInfo.setProductQty("0");
                mProductList.set(i, productInfo);
                break;
            }
        }
    }

    /**
     * Totals are recomputed globally before the views are filled. The static text views may be
     * null.
     */
    public void countData() {
        Util.countTotalQuantityAmount();

        if (mTVTotalCount != null) {
            mTVTotalCount.setText(String.valueOf(AppProperty.total_count));

        }
        if (mTVTotalAmount != null) {
            mTVTotalAmount.setText(String.format("%s%s", Util.addCurrencySymbol(), AppProperty.total_amount));

        }
        try {
            if(ClientConfig.calculateDeliveryCharge) {
                deliveryLyt.setVisibility(View.VISIBLE);
                if(mTVDeliveryCharge!=null){
                    mTVDeliveryCharge.setVisibility(View.VISIBLE);
                }
                CommonUtils.calculateDeliveryCharges(mTVDeliveryCharge);
            } else {
                deliveryLyt.setVisibility(View.GONE);
                if(mTVDeliveryCharge!=null){
                    mTVDeliveryCharge.setVisibility(View.GONE);
                }
            }
        }
        catch(NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The server is told quantity 0 before the local row is deleted. Any exception in the lookup
     * or the call also skips the local delete.
     */
    public void removeFromDB(int productId) {
        try {
            updateCartItemsOnline(productId,ProductManager.getInstance().getProductById(productId).getProductDataList().get(0).getId(),0);
            dbHelper.deleteSingleItem(productId + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshAdapter() {
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * The bottom sheet receives the page position and "pager" as its source.
     */
    public void showSellerSelection(int position) {
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("from","pager");
        bottomSheetFragment.setArguments(bundle);
        bottomSheetFragment.show(MainActivity.mainActivity.getSupportFragmentManager(),bottomSheetFragment.getTag());
    }

    /**
     * The progress dialog is removed on success only when isLast is set, so a batch of calls keeps
     * one dialog open until the last reply. Session headers are stored before the status is
     * checked.
     */
    private void validateLoginSync(String username, String password, final ProductsServiceRequestNew productsServiceRequestNew, final String imageSource, final String attachmentName, final boolean isLast) {
        Util.showProgressDialog(mContext);
        // Retrofit requires the base URL to end with '/', hence the trailing slash after
        // merchantPath.
        APIInterface mApiInterface = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
        long imei = 0;
        if (UILApplication.getAppFeatures().isEnable_IMEI_restriction()) {
            // The IMEI is sent as 0 unless IMEI restriction is enabled.
            imei = Util.getImei();
        }
        Call<ValidateResponse> call;
        call = mApiInterface.loginValidation(username, password, PreferenceManager.getUserPreference(UILApplication.getAppContext(), "gcmkey", ""), "Android", String.valueOf(Util.getVersionCode()), 0, imei);


        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {


                ValidateResponse responseObj = response.body();
                Util.setSession(response.headers());

                if (wsObj.isOnline()) {
                    if (responseObj.getStatus().equalsIgnoreCase("success")) {
                        if (isLast) {
                            Util.removeProgressDialog();
                        }
                    } else {
                        Util.removeProgressDialog();
                        wsObj.displayMessage(null, responseObj.getMessage(), 0);
                    }
                } else {
                    Util.removeProgressDialog();
                    wsObj.displayMessage(null, MessageList.msgNoInternetConn, 0);
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                wsObj.displayMessage(null, "Error", 0);
                Util.removeProgressDialog();
            }
        });
    }

    /**
     * An attachment is built only when an id is given. Its file name is the product name plus
     * ".pdf".
     */
    final void updateProductSync(final ProductsServiceRequestNew productsServiceRequestNew, final String imageSource, final String attachemntid) {
        Util.showProgressDialog(getActivity());
        productsServiceRequestNew.setImageSource(imageSource);
        if (!attachemntid.isEmpty()) {
            Attachment attachment = new Attachment();
            attachment.setName(productsServiceRequestNew.getName());
            attachment.setDescription(productsServiceRequestNew.getDescription());
            attachment.setId(attachemntid);
            attachment.setFilename(productsServiceRequestNew.getName()+".pdf");
            productsServiceRequestNew.setAttachment(new Gson().toJson(attachment));
        }
        updateProduct(imageSource, productsServiceRequestNew.getMultiImageUrls(), productsServiceRequestNew.getAttachment(), productsServiceRequestNew.getProductId());

    }
    private void updateProductStatusAlert(String status) {
        String[] arrayOptions = {"Active", "Inactive"};
        AlertDialog.Builder alertDialogBuilder;
        // The Material alert theme is used only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            alertDialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(getActivity());
        }
        int checkedVal = 0;
        // "Available" preselects Active (0); any other status, including null-free unknown values,
        // preselects Inactive (1).
        if (status.equalsIgnoreCase("Available")) {
            checkedVal = 0;
        } else {
            checkedVal = 1;
        }
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setTitle("Select Status");
        alertDialogBuilder.setSingleChoiceItems(arrayOptions, checkedVal, (dialog, which) -> {
            if (wsObj.isOnline()) {
                Util.showProgressDialog(getActivity());
                new UpdateProductStatusApi(new UpdateProductStatusListner() {
                    @Override
                    public void onSuccess(String msg) {
                        if (which == 0) {
                            mProductList.get(pager.getCurrentItem()).setProductStatus("Available");
                        } else {
                            mProductList.get(pager.getCurrentItem()).setProductStatus("Unavailable");
                        }
                        // The cached category list is updated at the pager's current index, so
                        // that index must match the product's position in existingProductList.
                        Constants.existingProductList.get(mProductList.get(pager.getCurrentItem()).getProductCategory().getProductCategoryId()).set(ImagePagerFragment.pager.getCurrentItem(), mProductList.get(pager.getCurrentItem()));
                        showToast(msg);

                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);

                    }
                })
                        .execute(String.valueOf(mProductList.get(pager.getCurrentItem()).getProductId()), which == 0 ? "Available" : "Unavailable");
            } else {
                showToast(MessageList.msgNoInternetConn);
            }

            // The dialog closes as soon as a choice is made. The status request keeps running and
            // reports through a toast.
            dialog.dismiss();
        });
        alertDialogBuilder.show();
    }

    /**
     * Fire-and-forget: runs only when online and a buyer id is set (above 0). Both the response
     * and the failure are ignored, so the server cart can differ from the local one.
     */
    private void updateCartItemsOnline(int productId, int productDataId, double productQty)
    {
        if(wsObj.isOnline() && AppProperty.buyerUserID>0) {

            mApiInterface.updateCart(PreferenceManager.getUserPreference(getActivity(), "session_key", ""),AppProperty.buyerUserID,productId,productDataId,productQty).enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {

                }
            });
        }
    }
}
