package com.pellaro.customization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;

/**
 * Customizes a photo gift (key chains, frames, laminates, pillows and the other KeyChain layouts)
 * for the product page's product at AppProperty.imagePosinPager. It shows the front template
 * (extra CUSTOMIZATION_FRONT, and the back one, CUSTOMIZATION_BACK, where the kind has it) with the
 * photo the user chooses over it; Preview opens the preview with its cart bar. When the preview
 * returns RESULT_OK (the product was put in the cart) this screen returns RESULT_OK too, and the
 * product page (request 10003) opens the cart.
 */
public class KeyChainActivity extends AppCompatActivity {

    public static final String CUSTOMIZATION_FRONT = "customization_front";
    public static final String CUSTOMIZATION_BACK = "customization_back";
    /** Extra of the preview screens: the URI of the chosen photo. */
    static final String CUSTOMIZATION_IMAGE = "customization_image";

    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_PREVIEW = 2;

    private ImageView mPhotoIv;
    private String mPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customization);
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());

        final String front = getIntent().getStringExtra(CUSTOMIZATION_FRONT);
        final String back = getIntent().getStringExtra(CUSTOMIZATION_BACK);
        ImageLoader.getInstance().displayImage(front, (ImageView) findViewById(R.id.front_iv));
        if (back != null && !back.isEmpty()) {
            ImageView backIv = findViewById(R.id.back_iv);
            backIv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(back, backIv);
        }
        mPhotoIv = findViewById(R.id.photo_iv);

        findViewById(R.id.select_photo_btn).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO));
        findViewById(R.id.preview_btn).setOnClickListener(v -> {
            if (mPhoto == null) {
                new WebServices().displayMessage(null, "Please choose a photo", Toast.LENGTH_SHORT);
                return;
            }
            Intent preview = new Intent(this, getPreviewClass());
            preview.putExtra(CUSTOMIZATION_FRONT, front);
            preview.putExtra(CUSTOMIZATION_BACK, back);
            preview.putExtra(CUSTOMIZATION_IMAGE, mPhoto);
            startActivityForResult(preview, REQUEST_PREVIEW);
        });
    }

    /** The preview screen of this kind of product. */
    protected Class<?> getPreviewClass() {
        return KeyChainPreviewActivity.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PHOTO && data != null && data.getData() != null) {
            mPhoto = data.getData().toString();
            ImageLoader.getInstance().displayImage(mPhoto, mPhotoIv);
        } else if (requestCode == REQUEST_PREVIEW) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
