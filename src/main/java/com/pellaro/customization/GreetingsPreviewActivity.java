package com.pellaro.customization;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.digitalcatalogue.R;

/**
 * Preview of a customized greeting card, two-sided T-shirt or mug: the chosen photo, the front and
 * back templates side by side (a mug's left and right), and the cart bar (see
 * CustomizationPreviewActivity).
 */
public class GreetingsPreviewActivity extends CustomizationPreviewActivity {

    ImageView mPreviewIv;
    ImageView mPreviewMugRightIv;
    ImageView mPreviewMugLeftIv;
    LinearLayout mParentLyts;
    LinearLayout mCustomizeParent;

    @Override
    int getLayoutId() {
        return R.layout.activity_greetings_preview;
    }

    @Override
    void showPreview() {
        ImageLoader.getInstance().displayImage(mPhoto, mPreviewIv);
        boolean hasFront = mFront != null && !mFront.isEmpty();
        boolean hasBack = mBack != null && !mBack.isEmpty();
        mParentLyts.setVisibility(hasFront || hasBack ? View.VISIBLE : View.GONE);
        if (hasFront) {
            ImageLoader.getInstance().displayImage(mFront, mPreviewMugLeftIv);
        }
        if (hasBack) {
            ImageLoader.getInstance().displayImage(mBack, mPreviewMugRightIv);
        } else {
            mPreviewMugRightIv.setVisibility(View.GONE);
        }
    }
}
