package com.pellaro.digitalcatalogue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milalor.util.CommonUtils;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.activity.BuyNowSelectedProductsActivity;
import com.pellaro.digitalcatalogue.adapter.ProductFilterAdapter;
import com.pellaro.digitalcatalogue.base.CartManager;
import com.pellaro.digitalcatalogue.base.CartParams;
import com.pellaro.listner.ClickListener;
import com.pellaro.listner.RecyclerTouchListener;

/**
 * What the two product lists share (the search grid and a category's list): the rows of
 * MyItemRecyclerViewAdapter over Constants.productsToDisplay, in the layout the
 * "ImageGridDefaultLayoutt" preference picks. A tap on a row opens the product pager; add, sub and
 * the quantity change the cart. A long press starts a multi-selection, whose bar sends the picked
 * products to the buy-now list.
 */
abstract class ProductListFragment extends BaseFragment {

    private static final String LAYOUT_KEY = "ImageGridDefaultLayoutt";
    private static final int REQUEST_BUY_NOW = 2003;

    final WebServices wsObj = new WebServices();
    RecyclerView mRecyclerView;
    MyItemRecyclerViewAdapter mAdapter;
    ProgressBar mProgressBar;
    TextView mEmptyTv;
    private LinearLayout mSelectionBar;
    private TextView mSelectionCountTv;
    /** The row of the last long press: the tap that ends that press must not unselect it again. */
    private int mLongPressPosition = -1;

    /** The multi-select flag of the concrete list (each keeps its own static one). */
    abstract boolean isMultiListMode();

    abstract void setMultiListMode(boolean on);

    /** Shows Constants.productsToDisplay afresh (false) or redraws the rows in place (true). */
    public abstract void initAdapter(boolean keepPosition);

    View createListView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_product_grid, container, false);
        mRecyclerView = view.findViewById(R.id.product_rv);
        mProgressBar = view.findViewById(R.id.loading);
        mEmptyTv = view.findViewById(R.id.empty_tv);
        mSelectionBar = view.findViewById(R.id.selection_bar);
        mSelectionCountTv = view.findViewById(R.id.selection_count_tv);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), mRecyclerView, new ClickListener() {
            @Override
            public void onClick(View v, int position) {
                // the row's own views report taps through the adapter
            }

            @Override
            public void onLongClick(View v, int position) {
                if (position >= 0 && mAdapter != null) {
                    mLongPressPosition = position;
                    setMultiListMode(true);
                    mAdapter.addSelection(position, true);
                    showSelectionBar(true);
                }
            }
        }));
        view.findViewById(R.id.buy_selected_btn).setOnClickListener(v -> buySelected());
        view.findViewById(R.id.clear_selection_btn).setOnClickListener(v -> clearSelection());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecyclerView = null;
        mSelectionBar = null;
    }

    /**
     * Puts a new adapter over Constants.productsToDisplay, or only redraws it. The adapter binds
     * nothing for a layout preference outside 1..5, so an unset one becomes layout 1.
     */
    void showList(boolean keepPosition) {
        if (mRecyclerView == null) {
            return;
        }
        int layout = PreferenceManager.getIntPreference(UILApplication.getAppContext(), LAYOUT_KEY);
        if (layout < 1 || layout > 5) {
            layout = 1;
            PreferenceManager.setIntPreference(UILApplication.getAppContext(), LAYOUT_KEY, layout);
        }
        if (keepPosition && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        // the horizontal rows of layout 1 take the whole width, every other layout is a grid
        boolean rows = layout == 1 && UILApplication.getAppFeatures().isShow_horizontal_grid_item();
        if (isMultiListMode()) {
            clearSelection();
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), rows ? 1 : 2));
        mAdapter = new MyItemRecyclerViewAdapter(Constants.productsToDisplay, this::onRowClick);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void onRowClick(View v, int position) {
        if (isMultiListMode()) {
            if (position == mLongPressPosition) {
                mLongPressPosition = -1;
            } else {
                mAdapter.addSelection(position, false);
                updateSelectionCount();
            }
            return;
        }
        onProductClick(v, position, Constants.productsToDisplay.get(position));
    }

    /** The views of a row that change the cart; every other tap opens the product. */
    void onProductClick(View v, int position, Product product) {
        switch (v.getId()) {
            case R.id.add:
            case R.id.add_product_btn:
                changeQuantity(product, position, 1);
                break;
            case R.id.sub:
                changeQuantity(product, position, -1);
                break;
            case R.id.addMulti:
                selectQuantity(product, position, AppProperty.orderedCart.containsKey(product.getProductId()));
                break;
            case R.id.edtQty:
            case R.id.quantityTextSwitcher:
                if (AppProperty.orderedCart.containsKey(product.getProductId())) {
                    ProductViewPagerFragment.MyAlertDialogFragment.ask(this, position);
                } else {
                    selectQuantity(product, position, false);
                }
                break;
            case R.id.available_colors_tv:
                searchByTag(product);
                break;
            default:
                openProduct(position);
                break;
        }
    }

    /** The product pager on this row (or the suggestions screen, as MainActivity decides). */
    void openProduct(int position) {
        AppProperty.clickedFromSearch = this instanceof ImageSearchGridFragment;
        ((MainActivity) requireActivity()).startImagePagerActivity(position);
    }

    /**
     * One step (the multiplexer, at least 1) up or down. The first step starts at the minimum
     * quantity; going under it takes the product out of the cart. A product with several sizes
     * that is not sold as a set gets the size dialog instead.
     */
    private void changeQuantity(Product product, int position, int direction) {
        boolean inCart = AppProperty.orderedCart.containsKey(product.getProductId());
        if (direction < 0 && !inCart) {
            return;
        }
        if (sizeCount(product) > 1 && !isSet(product)) {
            selectQuantity(product, position, inCart);
            return;
        }
        double qty = ProductFilterAdapter.getCartQuantity(product) + direction * Math.max(1, product.getMultiplexer());
        if (direction < 0 && qty < Math.max(1, product.getMinQuantity())) {
            CartManager.getInstance().removeOrderedItemViewById(product.getProductId());
            CartManager.getInstance().removeOrderedCartListById(product.getProductId());
            product.setProductQty("0");
            Util.countTotalQuantityAmount();
            ((MainActivity) requireActivity()).refreshMenu();
            wsObj.displayMessage(null, "Item Removed", 2);
        } else {
            CommonUtils.addDirect(Math.max(qty, product.getMinQuantity()), product.getProductId(), null, requireActivity(),
                    null, null, null, inCart, position, isSet(product), sizeCount(product), AppProperty.selDepartment,
                    null, product.getSeller(), "0", new CartParams(product.getFoodType()));
        }
        mAdapter.notifyItemChanged(position);
    }

    /** The quantity dialog (a box per size); it redraws the row itself when it is done. */
    void selectQuantity(Product product, int position, boolean replace) {
        if (ClientConfig.customQtySelector) {
            CommonUtils.QuantitySelectorForShirts.newInstance(requireActivity(), product.getName(), replace, product.getProductId(),
                    null, position, this, mRecyclerView, null, null, null, null, 0, isSet(product), sizeCount(product),
                    AppProperty.selDepartment, null, product.getSeller());
        } else {
            CommonUtils.QuantitySelector.newInstance(requireActivity(), product.getName(), replace, product.getProductId(),
                    null, position, this, mRecyclerView, null, null, null, null, 0, isSet(product), sizeCount(product),
                    AppProperty.selDepartment, null, product.getSeller(), null);
        }
    }

    /**
     * The products that share this product's tag (name or item code, as the search_product_by_tag
     * setting says) in a new search grid.
     */
    private void searchByTag(Product product) {
        String tag = UILApplication.getAppFeatures().getSearch_product_by_tag();
        String data = tag.equalsIgnoreCase("name") ? product.getName()
                : tag.equalsIgnoreCase("dataItemcode") && sizeCount(product) > 0 ? product.getProductDataList().get(0).getItemCode()
                : product.getItemCode();
        AppProperty.availableColorClicked = true;
        ImageSearchGridFragment grid = new ImageSearchGridFragment();
        Bundle args = new Bundle();
        args.putBoolean("match_product", true);
        args.putString("data", data);
        grid.setArguments(args);
        MainActivity.imageSearchGridFragment = grid;
        requireActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left,
                        R.animator.frag_slide_in_left, R.animator.frag_slide_out_right)
                .addToBackStack("IMAGESEARCHGRID")
                .replace(R.id.frame, grid)
                .commitAllowingStateLoss();
    }

    /** Shows or hides the selection bar; the hub's menu gives way to it while it shows. */
    void showSelectionBar(boolean show) {
        if (mSelectionBar == null) {
            return;
        }
        mSelectionBar.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            updateSelectionCount();
            if (MainActivity.mMenu != null) {
                for (int i = 0; i < MainActivity.mMenu.size(); i++) {
                    MainActivity.mMenu.getItem(i).setVisible(false);
                }
            }
        } else if (MainActivity.mainActivity != null) {
            MainActivity.mainActivity.refreshMenu();
        }
    }

    private void updateSelectionCount() {
        mSelectionCountTv.setText(String.format("%d selected", mAdapter.getSelectedCount()));
    }

    void clearSelection() {
        if (mAdapter != null) {
            mAdapter.removeSelection();
        }
        setMultiListMode(false);
        showSelectionBar(false);
    }

    /** The picked products in the buy-now list; its cart button comes back to open the cart. */
    private void buySelected() {
        Intent intent = new Intent(getActivity(), BuyNowSelectedProductsActivity.class);
        intent.putExtra("product_id", TextUtils.join(",", mAdapter.getSelectedIds()));
        clearSelection();
        startActivityForResult(intent, REQUEST_BUY_NOW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BUY_NOW) {
            // the buy-now list loads its products into Constants.productsToDisplay: this list's come back
            initAdapter(false);
            if (resultCode == android.app.Activity.RESULT_OK && AppProperty.orderedCart.size() > 0) {
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .addToBackStack("QUERYCART")
                        .replace(R.id.frame, new QueryCartFragment())
                        .commitAllowingStateLoss();
            }
        }
    }

    /** Sale type "1", "All" or "Set": every size is ordered at the same quantity. */
    static boolean isSet(Product product) {
        String type = product.getSaleType();
        return type.equalsIgnoreCase("1") || type.equalsIgnoreCase("All") || type.equalsIgnoreCase("Set");
    }

    static int sizeCount(Product product) {
        return product.getProductDataList() == null ? 0 : product.getProductDataList().size();
    }
}
