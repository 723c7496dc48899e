package com.pellaro.digitalcatalogue.dialog;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks which of a product's details go out with its pictures (name, item code, price,
 * description) and whether all its pictures or only the main one; the choice is kept in the
 * "share_fileds" preference as the ticked labels joined by commas. With dontAskAgain (the
 * preference holds "Don't ask again") the kept choice is used at once.
 * <p>
 * The pictures are fetched, stamped with the product's details when watermark is set
 * (Util.mark), and saved for sharing (Util.saveFileForShare). onSubmit gets their content Uris, one
 * text per picture, and the first picture's file; onCancel is called when no picture could be had.
 * The host dismisses the dialog.
 */
public class ShareProductDialog extends DialogFragment {

    public interface ShareDialogListner {
        void onSubmit(ArrayList<Uri> imageUris, ArrayList<String> texts, File imageShare);

        void onCancel();
    }

    private static final String PREF_FIELDS = "share_fileds";
    private static final int[] FIELDS = {R.id.share_name_cb, R.id.share_code_cb, R.id.share_price_cb,
            R.id.share_description_cb, R.id.share_all_images_cb, R.id.share_dont_ask_cb};

    private boolean mDontAskAgain;
    private boolean mWatermark;
    private Product mProduct;
    private ShareDialogListner mListener;
    private View mView;

    public static ShareProductDialog newInstance(boolean dontAskAgain, boolean watermark, Product product, ShareDialogListner listener) {
        ShareProductDialog dialog = new ShareProductDialog();
        dialog.mDontAskAgain = dontAskAgain;
        dialog.mWatermark = watermark;
        dialog.mProduct = product;
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_share_product, container, false);
        // Nothing kept yet: name and price are ticked.
        String saved = PreferenceManager.getPreference(getActivity(), PREF_FIELDS);
        List<String> kept = saved.isEmpty() ? Arrays.asList("Name", getString(R.string.price)) : Arrays.asList(saved.split(","));
        for (int id : FIELDS) {
            CheckBox field = mView.findViewById(id);
            field.setChecked(kept.contains(field.getText().toString()));
        }
        if (!AppProperty.showPrice) {
            check(R.id.share_price_cb).setChecked(false);
            check(R.id.share_price_cb).setVisibility(View.GONE);
        }
        mView.findViewById(R.id.share_cancel_btn).setOnClickListener(v -> mListener.onCancel());
        mView.findViewById(R.id.share_submit_btn).setOnClickListener(v -> share());
        if (mDontAskAgain) {
            mView.post(this::share);
        }
        return mView;
    }

    private CheckBox check(int id) {
        return mView.findViewById(id);
    }

    private void share() {
        StringBuilder fields = new StringBuilder();
        for (int id : FIELDS) {
            if (check(id).isChecked()) {
                fields.append(check(id).getText()).append(",");
            }
        }
        PreferenceManager.setPreference(getActivity(), PREF_FIELDS, fields.toString());

        StringBuilder text = new StringBuilder();
        if (check(R.id.share_name_cb).isChecked()) {
            text.append(mProduct.getName()).append("\n");
        }
        if (check(R.id.share_code_cb).isChecked() && !mProduct.getItemCode().isEmpty()) {
            text.append("Item Code: ").append(mProduct.getItemCode()).append("\n");
        }
        if (check(R.id.share_price_cb).isChecked()) {
            text.append(getString(R.string.price)).append(": ").append(Util.addCurrencySymbol()).append(" ")
                    .append(mProduct.getPriceToShow()).append("\n");
        }
        if (check(R.id.share_description_cb).isChecked() && mProduct.getDescription() != null) {
            text.append(Html.fromHtml(mProduct.getDescription()).toString().trim());
        }

        // The main picture, then with "All Images" the further ones (names under IMAGEPATH).
        ArrayList<String> urls = new ArrayList<>();
        urls.add(mProduct.getImageURL());
        if (check(R.id.share_all_images_cb).isChecked() && mProduct.getMultiImageUrl() != null) {
            for (String name : mProduct.getMultiImageUrl().split(",")) {
                if (!name.trim().isEmpty()) {
                    urls.add(AppProperty.IMAGEPATH + name.trim());
                }
            }
        }
        Util.showProgressDialog(getActivity());
        new SharePictures(text.toString().trim()).execute(urls.toArray(new String[0]));
    }

    private class SharePictures extends AsyncTask<String, Void, ArrayList<Uri>> {

        private final String mText;

        SharePictures(String text) {
            mText = text;
        }

        @Override
        protected ArrayList<Uri> doInBackground(String... urls) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (String url : urls) {
                Bitmap picture = ImageLoader.getInstance().loadImageSync(url);
                if (picture == null) {
                    // Another load of this address without a view (the pager's cart-animation
                    // image) that ends first cancels this one: it is loaded once more.
                    picture = ImageLoader.getInstance().loadImageSync(url);
                }
                if (picture != null) {
                    uris.add(Util.saveFileForShare(mWatermark ? Util.mark(picture, mProduct) : picture));
                }
            }
            return uris;
        }

        @Override
        protected void onPostExecute(ArrayList<Uri> uris) {
            Util.removeProgressDialog();
            if (uris.isEmpty()) {
                Util.showToast("No Image found , Share failed");
                mListener.onCancel();
                return;
            }
            ArrayList<String> texts = new ArrayList<>();
            for (int i = 0; i < uris.size(); i++) {
                texts.add(mText);
            }
            // saveFileForShare writes into Util.FILE_PATH under the Uri's last segment.
            mListener.onSubmit(uris, texts, new File(Util.FILE_PATH, uris.get(0).getLastPathSegment()));
        }
    }
}
