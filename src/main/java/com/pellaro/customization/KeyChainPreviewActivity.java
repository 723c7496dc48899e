package com.pellaro.customization;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.digitalcatalogue.R;

/**
 * Preview of a customized key chain or T-shirt: the front template (or the product picture) with
 * the chosen photo laid over it, and the cart bar (see CustomizationPreviewActivity).
 */
public class KeyChainPreviewActivity extends CustomizationPreviewActivity {

    ViewGroup mParent;
    FrameLayout mCustomizeImagesFrame;
    FrameLayout mCustomizeParent;
    ImageView mProductIv;

    @Override
    int getLayoutId() {
        return R.layout.activity_key_chain_preview;
    }

    @Override
    void showPreview() {
        boolean hasTemplate = mFront != null && !mFront.isEmpty();
        ImageLoader.getInstance().displayImage(hasTemplate ? mFront : mProduct.getImageURL(), mProductIv);
        ImageView photoIv = new ImageView(this);
        photoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCustomizeParent.addView(photoIv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance().displayImage(mPhoto, photoIv);
    }
}
