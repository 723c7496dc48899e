package com.pellaro.digitalcatalogue;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.milalor.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.base.CartParams;

/**
 * Try-on screen of a product page (menu item try now, request 325). It shows the product the page
 * was on (AppProperty.imagePosinPager, saved just before); Add to cart puts it in the cart and
 * returns RESULT_OK, on which the product page opens the cart.
 */
public class CameraPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());
        if (AppProperty.imagePosinPager >= Constants.productsToDisplay.size()) {
            return;
        }
        final Product product = Constants.productsToDisplay.get(AppProperty.imagePosinPager);

        ImageView productIv = findViewById(R.id.image_iv);
        productIv.setVisibility(ImageView.VISIBLE);
        ImageLoader.getInstance().displayImage(product.getImageURL(), productIv);

        Button addBtn = findViewById(R.id.action_btn);
        addBtn.setVisibility(Button.VISIBLE);
        addBtn.setText("Add to cart");
        addBtn.setOnClickListener(v -> {
            int productId = product.getProductId();
            double qty = Math.max(1, product.getMinQuantity());
            CommonUtils.addDirect(qty, productId, null, this, null, null, null, AppProperty.orderedCart.containsKey(productId),
                    AppProperty.imagePosinPager, false, 1, AppProperty.selDepartment, null, product.getSeller(), "0",
                    new CartParams(product.getFoodType()));
            if (AppProperty.orderedCart.containsKey(productId)) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
