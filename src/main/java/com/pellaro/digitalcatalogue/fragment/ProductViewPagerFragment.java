package com.pellaro.digitalcatalogue.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.ProductResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The products of the selected category (AppProperty.selCatId, named AppProperty.selCat), loaded
 * from the server (product/load) into Constants.productsToDisplay, productsnew and productData, and
 * kept in Constants.existingProductList for the category. Offline, or back on the list, they come
 * from that copy (which the offline sync also fills).
 */
public class ProductViewPagerFragment extends ProductListFragment {

    /** Set when the shared product lists were cleared (a new category, a search): the list loads again. */
    public static boolean clickedClearFliter = false;
    public static boolean MULTILISTMODE = false;
    public static ProductViewPagerFragment productViewPagerFragment;

    private int mCategoryId;
    private String mCategoryName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCategoryId = AppProperty.selCatId;
        mCategoryName = AppProperty.selCat;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createListView(inflater, container);
        productViewPagerFragment = this;
        // a search on the way may have changed the selected category
        AppProperty.selCatId = mCategoryId;
        AppProperty.selCat = mCategoryName;
        MainActivity.setTitle(mCategoryName);
        boolean online = wsObj.isOnline() && !AppProperty.loginStatus.equalsIgnoreCase("offline");
        if (online && (clickedClearFliter || Constants.existingProductList.get(mCategoryId) == null)) {
            loadProducts();
        } else {
            initAdapter(false);
        }
        clickedClearFliter = false;
        return view;
    }

    private void loadProducts() {
        mProgressBar.setVisibility(View.VISIBLE);
        APIInterface api = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath))
                .create(APIInterface.class);
        api.getProductsByCategory(mCategoryId).enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductResponse> call, @NonNull Response<ProductResponse> response) {
                ProductResponse body = response.body();
                if (body != null && "success".equalsIgnoreCase(body.getStatus()) && body.getData() != null) {
                    Constants.existingProductList.put(mCategoryId, new ArrayList<>(body.getData()));
                } else if (body != null && body.getMessage() != null && !body.getMessage().isEmpty()) {
                    wsObj.displayMessage(null, body.getMessage(), Toast.LENGTH_SHORT);
                }
                if (getView() != null) {
                    initAdapter(false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductResponse> call, @NonNull Throwable t) {
                wsObj.displayMessage(null, MessageList.msgErrorinConn, Toast.LENGTH_SHORT);
                if (getView() != null) {
                    initAdapter(false);
                }
            }
        });
    }

    /**
     * Puts the category's products back into the shared lists (a search or the buy-now list may
     * have replaced them) and shows them.
     */
    @Override
    public void initAdapter(boolean keepPosition) {
        ArrayList<Product> products = Constants.existingProductList.get(mCategoryId);
        if (products != null) {
            Constants.productsToDisplay.clear();
            Constants.productsnew.clear();
            for (Product product : products) {
                Constants.productsToDisplay.add(product);
                Constants.productsnew.put(product.getProductId(), product);
                Constants.productData.put(product.getProductId(), product.getProductDataList());
            }
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            mEmptyTv.setText("No products in this category");
            mEmptyTv.setVisibility(Constants.productsToDisplay.isEmpty() ? View.VISIBLE : View.GONE);
        }
        showList(keepPosition);
    }

    /** Redraws the rows (after the seller of a product was changed). */
    public void refreshAdapter() {
        showList(true);
    }

    /** Back while products are selected ends the selection. */
    @Override
    public void onBackPressed() {
        clearSelection();
    }

    @Override
    boolean isMultiListMode() {
        return MULTILISTMODE;
    }

    @Override
    void setMultiListMode(boolean on) {
        MULTILISTMODE = on;
    }

    /** The selection bar takes the place of the hub's menu while products are selected. */
    public static void hideDefaultMenu(boolean hide) {
        if (productViewPagerFragment != null) {
            productViewPagerFragment.showSelectionBar(hide);
        }
    }

    @Override
    void onProductClick(View v, int position, Product product) {
        if (v.getId() == R.id.btnChangeSeller) {
            BottomSheetFragment sheet = new BottomSheetFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("from", "product");
            sheet.setArguments(bundle);
            sheet.show(requireActivity().getSupportFragmentManager(), sheet.getTag());
        } else {
            super.onProductClick(v, position, product);
        }
    }

    /**
     * "Item Exists in Cart": replace the quantity of a product already in the cart (the size
     * dialog opens with its quantities), or cancel.
     */
    public static class MyAlertDialogFragment extends DialogFragment {

        private static ProductListFragment host;
        private static int position;

        static void ask(ProductListFragment list, int row) {
            host = list;
            position = row;
            MyAlertDialogFragment dialog = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", R.string.alert);
            dialog.setArguments(args);
            dialog.show(list.requireActivity().getFragmentManager(), "dialog");
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog)
                    .setIcon(R.drawable.c_alert)
                    .setTitle(getArguments().getInt("title"))
                    .setMessage("Item Exists in Cart")
                    .setPositiveButton(R.string.replaceqty, (dialog, which) -> {
                        if (host != null && host.isAdded() && position < Constants.productsToDisplay.size()) {
                            host.selectQuantity(Constants.productsToDisplay.get(position), position, true);
                        }
                    })
                    .setNegativeButton(R.string.Cancel, null)
                    .create();
        }
    }
}
