/*
 * Pages through one product and the products suggested with it, and lets each be added to the
 * cart. onCreate looks the product up in ProductManager and closes at once when it is unknown.
 * Otherwise it builds mProducts with the product first, followed by any suggestions already held,
 * and the pager's adapter reads that list by index. When no suggestions were held, LoadSuggestions
 * may fetch them and append them, which adds pages without moving existing ones. addToCart and the
 * cart button set mAdded, and close() turns that flag into the screen's result on back, up or the
 * cart button.
 */
package com.pellaro.digitalcatalogue;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.adapter.ProductFilterAdapter;
import com.pellaro.digitalcatalogue.base.CartManager;
import com.pellaro.digitalcatalogue.base.CartParams;
import com.pellaro.digitalcatalogue.base.ProductManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A product (extra "suggestions", its id) and the products suggested with it, one page each,
 * starting at the page of the extra IMAGE_POSITION. The suggestions are those already loaded
 * with the product, else they are fetched. "Add to Cart" adds a step of the product each time.
 * Leaving after an add, or with the cart button, ends with RESULT_OK; when MainActivity started
 * the screen without waiting for a result, AppProperty.isFromSuggestions makes it open the cart.
 */
public class SuggestionsActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, which has to run after setContentView so the views
     * exist.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pager)
    ViewPager mImageViewPager;

    /**
     * Used for messages, the online check and the suggestion fetch.
     */
    private final WebServices wsObj = new WebServices();
    /**
     * The pager's pages: index 0 is the product itself and the suggestions follow, so any addition
     * must be followed by notifyDataSetChanged.
     */
    private final ArrayList<Product> mProducts = new ArrayList<>();
    /**
     * The error drawable stands in while loading, for an empty URL and on failure; images are
     * cached in memory and on disk.
     */
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_error).showImageForEmptyUri(R.drawable.ic_error)
            .showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).build();
    private Product mProduct;
    private PagerAdapter mAdapter;
    private Button mViewCartBtn;
    /**
     * True after an add here, or after the cart button with a non-empty cart; close() reads it.
     */
    private boolean mAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestions);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int productId = getIntent().getIntExtra("suggestions", 0);
        mProduct = ProductManager.getInstance().getProductById(productId);
        // The return keeps the rest of onCreate from running with a null product after finish().
        if (mProduct == null) {
            wsObj.displayMessage(null, MessageList.no_data_found, Toast.LENGTH_SHORT);
            finish();
            return;
        }
        setTitle(mProduct.getName());
        mProducts.add(mProduct);
        mProducts.addAll(ProductManager.getInstance().getSuggestionProductList(productId));
        mAdapter = new SuggestionPagerAdapter();
        mImageViewPager.setAdapter(mAdapter);
        // A missing extra opens the product's own page (0).
        mImageViewPager.setCurrentItem(getIntent().getIntExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0));

        mViewCartBtn = findViewById(R.id.view_cart_btn);
        mViewCartBtn.setOnClickListener(v -> {
            // With items in the cart, leaving counts as a change even without an add on this
            // screen; with an empty cart the screen stays open.
            if (AppProperty.orderedCart.size() > 0) {
                mAdded = true;
                close();
            } else {
                wsObj.displayMessage(mViewCartBtn, "No Items added to Cart", Toast.LENGTH_LONG);
            }
        });
        showCartCount();

        // Only a product that came without suggestions (one page) but has suggestion text is
        // fetched for, and only while online.
        if (mProducts.size() == 1 && !mProduct.getProductSuggestion().trim().isEmpty() && wsObj.isOnline()) {
            new LoadSuggestions().execute();
        }
    }

    private void showCartCount() {
        // Counts the entries of AppProperty.orderedCart; refreshed after each add.
        mViewCartBtn.setText(String.format("View Cart (%d)", AppProperty.orderedCart.size()));
    }

    /** One step more of the product (its multiplexer, at least 1, from its minimum quantity up). */
    private void addToCart(Product product) {
        // Cart 0, multiplexer 6, minimum 12: max(0+6, 12) = 12; the next add gives max(12+6, 12) =
        // 18. A multiplexer of 0 steps by 1.
        double qty = Math.max(ProductFilterAdapter.getCartQuantity(product) + Math.max(1, product.getMultiplexer()),
                product.getMinQuantity());
        // A null size list counts as empty, which skips the stock check and the size loop.
        List<ProductData> sizes = product.getProductDataList() != null ? product.getProductDataList() : new ArrayList<>();
        // Checked only with the stock module on, for products that do not take out-of-stock orders
        // and have sizes; the new total is compared with the first size's stock, and the cart is
        // left untouched when it is larger.
        if (ClientConfig.enablestockModuleLogin && !product.isOutOfStockTakeOrder() && !sizes.isEmpty()
                && qty > sizes.get(0).getAvailableStock()) {
            Toast.makeText(this, "Ordered Quantity is out of Available Stock", Toast.LENGTH_SHORT).show();
            return;
        }
        // a set takes every size at the quantity, any other product its first size
        String saleType = product.getSaleType();
        // "1", "All" or "Set", in any case, mark a set.
        boolean isSet = saleType.equalsIgnoreCase("1") || saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set");
        List<Cart> lines = new ArrayList<>();
        // The bound is every size for a set, else 1, or 0 when there are no sizes.
        for (int i = 0; i < (isSet ? sizes.size() : Math.min(1, sizes.size())); i++) {
            lines.add(CartManager.getInstance().newLine(product, sizes.get(i), qty, AppProperty.selDepartment,
                    product.getSeller(), "0", new CartParams(product.getFoodType())));
        }
        // A product without sizes still gets one line, with a null size.
        if (lines.isEmpty()) {
            lines.add(CartManager.getInstance().newLine(product, null, qty, AppProperty.selDepartment,
                    product.getSeller(), "0", new CartParams(product.getFoodType())));
        }
        // The product's quantity is set from what CartManager.putLines returns for the product's
        // lines.
        product.setProductQty(Util.convertQuantity(CartManager.getInstance().putLines(product.getProductId(), lines)));
        Util.countTotalQuantityAmount();
        mAdded = true;
        showCartCount();
        // 2 is not Toast.LENGTH_SHORT, so displayMessage shows this as a long Toast.
        wsObj.displayMessage(null, "Item Added to Cart", 2);
    }

    private void close() {
        // Without a change the result stays the activity default, RESULT_CANCELED.
        if (mAdded) {
            setResult(RESULT_OK);
            // A null calling activity means no caller waits for a result, so the static flag
            // carries it instead.
            if (getCallingActivity() == null) {
                AppProperty.isFromSuggestions = true;
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back and up both go through close() so the result is set either way.
        close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            close();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class SuggestionPagerAdapter extends PagerAdapter {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final Product product = mProducts.get(position);
            View page = LayoutInflater.from(SuggestionsActivity.this).inflate(R.layout.item_suggestion_page, container, false);
            ImageLoader.getInstance().displayImage(product.getImageURL(), (ImageView) page.findViewById(R.id.suggestion_image), mOptions);
            ((TextView) page.findViewById(R.id.suggestion_name_tv)).setText(product.getName());
            ((TextView) page.findViewById(R.id.suggestion_code_tv)).setText(product.getItemCode());
            TextView price = page.findViewById(R.id.suggestion_price_tv);
            // The price text is still filled when hidden.
            price.setVisibility(AppProperty.showPrice ? View.VISIBLE : View.GONE);
            price.setText(String.format("%s %s", Util.addCurrencySymbol(), Util.format(ProductFilterAdapter.getPrice(product))));
            ((TextView) page.findViewById(R.id.suggestion_desc_tv)).setText(Html.fromHtml(product.getDescription()));
            final TextView qty = page.findViewById(R.id.suggestion_qty_tv);
            // Refreshed after each add below; other pages show a new count only when the pager
            // builds them again.
            qty.setText(String.format("In cart: %s", Util.convertQuantity(ProductFilterAdapter.getCartQuantity(product))));
            page.findViewById(R.id.suggestion_add_btn).setOnClickListener(v -> {
                addToCart(product);
                qty.setText(String.format("In cart: %s", Util.convertQuantity(ProductFilterAdapter.getCartQuantity(product))));
            });
            // The page itself is the key object, which isViewFromObject compares by identity.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mProducts.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /** The suggestions of a product that came without them; they stay on the product. */
    private class LoadSuggestions extends AsyncTask<Void, Void, ArrayList<Product>> {

        @Override
        protected ArrayList<Product> doInBackground(Void... voids) {
            // Fetches from entry 0 without exact matching, using the trimmed suggestion text.
            return wsObj.getAllProductsSuggestion(0, mProduct.getProductSuggestion().trim(), false, mProduct.getProductId());
        }

        @Override
        protected void onPostExecute(ArrayList<Product> suggestions) {
            // loadProducts returns an empty list on any failure, so the page list stays as it is.
            if (!suggestions.isEmpty()) {
                mProduct.setProductSuggestionsList(suggestions);
                // Appended after the product so existing page indices keep their meaning.
                mProducts.addAll(suggestions);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
