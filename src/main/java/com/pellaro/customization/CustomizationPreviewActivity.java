package com.pellaro.customization;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.milalor.util.CommonUtils;
import com.milalor.util.MaterialRippleLayout;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.base.CartParams;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;

import butterknife.ButterKnife;

/**
 * What the customization previews share: the cart bar their bindings fill, for the product being
 * customized (Constants.productsToDisplay at AppProperty.imagePosinPager). The quantity is set with
 * minus and plus; Add puts the product in the cart with the chosen photo as its line image and sets
 * RESULT_OK; the cart buttons return to the customization screen with RESULT_OK (so the product page
 * opens the cart), and Buy now does both.
 */
abstract class CustomizationPreviewActivity extends AppCompatActivity {

    Toolbar mToolbar;
    MaterialRippleLayout material_add_lyt;
    MaterialRippleLayout mMaterialSingleLyt;
    MaterialRippleLayout mAdd_cart_btn_lyt;
    MaterialRippleLayout mMaterial_plus_lyt;
    MaterialRippleLayout mMaterial_minus_lyt;
    MaterialRippleLayout mMaterialCartLyt;
    MaterialRippleLayout mMaterialBuyNowLyt;
    Button mCartBtn;
    Button mViewCartBtn;
    Button mMaterialAddToCart;
    Button mBuyNowBtn;
    ImageButton mCartIV;
    ImageButton materialCart;
    ImageButton mMaterialAddSingle;
    ImageButton mMaterialPlus;
    ImageButton mMaterialMinus;
    LinearLayout addSingle;
    LinearLayout lytData;
    LinearLayout deliveryLyt;
    LinearLayout lytAmount;
    BadgeView badgeCart;
    EditText etQtyText;

    /** Template image URLs (front, back) and the chosen photo's URI. */
    String mFront;
    String mBack;
    String mPhoto;
    Product mProduct;

    private final WebServices wsObj = new WebServices();

    abstract int getLayoutId();

    /** Fills the preview views of the layout from mFront, mBack, mPhoto and mProduct. */
    abstract void showPreview();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (AppProperty.imagePosinPager >= Constants.productsToDisplay.size()) {
            finish();
            return;
        }
        mProduct = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
        getSupportActionBar().setTitle(mProduct.getName());
        mFront = getIntent().getStringExtra(KeyChainActivity.CUSTOMIZATION_FRONT);
        mBack = getIntent().getStringExtra(KeyChainActivity.CUSTOMIZATION_BACK);
        mPhoto = getIntent().getStringExtra(KeyChainActivity.CUSTOMIZATION_IMAGE);
        showPreview();

        // The bar shows the quantity of this one product instead of the cart totals.
        lytData.setVisibility(View.GONE);
        addSingle.setVisibility(View.VISIBLE);
        etQtyText.setText(String.valueOf(Math.max(1, mProduct.getMinQuantity())));
        badgeCart.setText(String.valueOf(AppProperty.orderedCart.size()));
        mMaterialPlus.setOnClickListener(v -> changeQuantity(1));
        mMaterialMinus.setOnClickListener(v -> changeQuantity(-1));

        View.OnClickListener add = v -> addToCart();
        mMaterialAddToCart.setOnClickListener(add);
        mCartBtn.setOnClickListener(add);
        mMaterialAddSingle.setOnClickListener(add);
        View.OnClickListener viewCart = v -> openCart();
        materialCart.setOnClickListener(viewCart);
        mViewCartBtn.setOnClickListener(viewCart);
        mCartIV.setOnClickListener(viewCart);
        mBuyNowBtn.setOnClickListener(v -> {
            if (addToCart()) {
                openCart();
            }
        });
    }

    private double getQuantity() {
        try {
            return Double.parseDouble(etQtyText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void changeQuantity(int step) {
        double qty = Math.max(1, getQuantity() + step);
        etQtyText.setText(String.valueOf((int) qty));
    }

    /** Puts the product in the cart at the typed quantity; true when it is in the cart after. */
    private boolean addToCart() {
        double qty = getQuantity();
        if (qty <= 0) {
            wsObj.displayMessage(null, "Please enter the quantity", Toast.LENGTH_SHORT);
            return false;
        }
        int productId = mProduct.getProductId();
        CartParams params = new CartParams(mProduct.getFoodType());
        ArrayList<String> images = new ArrayList<>();
        images.add(mPhoto);
        params.setCustomOrderImages(images);
        CommonUtils.addDirect(qty, productId, badgeCart, this, null, null, null, AppProperty.orderedCart.containsKey(productId),
                AppProperty.imagePosinPager, false, 1, AppProperty.selDepartment, null, mProduct.getSeller(), "0", params);
        if (AppProperty.orderedCart.containsKey(productId)) {
            setResult(RESULT_OK);
            return true;
        }
        return false;
    }

    private void openCart() {
        if (AppProperty.orderedCart.isEmpty()) {
            wsObj.displayMessage(null, "No Items added to Cart", Toast.LENGTH_SHORT);
            return;
        }
        setResult(RESULT_OK);
        finish();
    }
}
