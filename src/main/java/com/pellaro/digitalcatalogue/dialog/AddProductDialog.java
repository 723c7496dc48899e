/*
 * A DialogFragment whose listener is set only by newInstance. onCreateView finds the views, fills
 * the category spinner from the main and sub category lists, and wires the picture strip and the
 * pickers. Each picker returns to onActivityResult, where the request code decides whether the
 * result becomes the main picture, more further pictures or the PDF path. Submit checks the name,
 * builds the request through formData and passes it with the two paths to the listener.
 */
package com.pellaro.digitalcatalogue.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milalor.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.customization.multiselect.activities.AlbumSelectActivity;
import com.pellaro.customization.multiselect.models.Image;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.adapter.MultipleProductImageAdapter;
import com.pellaro.digitalcatalogue.network.model.ProductsServiceRequestNew;

import java.util.ArrayList;

/**
 * The admin's add-product form: name, item code, price, category, description, a main picture,
 * up to four more pictures and a PDF attachment. The pictures and the attachment are picked on
 * the device; onAdd gets the product with the further pictures' local paths (joined by commas)
 * in multiImageUrls, the main picture's path and the attachment's path ("" when none), and the
 * host uploads them. The host dismisses the dialog.
 */
public class AddProductDialog extends DialogFragment {

    /**
     * onAdd gets the main picture and PDF as local paths, each "" when none was picked; onCancel
     * comes from the Cancel button.
     */
    public interface dialogOnClickListener {
        void onAdd(ProductsServiceRequestNew data, String imagePath, String attachment);

        void onCancel();
    }

    /**
     * Request codes that tell onActivityResult which picker answered; the attachment result
     * carries a content URI, the other two an "images" list.
     */
    private static final int PICK_IMAGE = 1;
    private static final int PICK_IMAGES = 2;
    private static final int PICK_ATTACHMENT = 3;
    // Most further pictures a product takes
    private static final int MAX_IMAGES = 4;

    private dialogOnClickListener mListener;
    /**
     * Index-aligned with the spinner's names, so the spinner position picks the category here.
     */
    private final ArrayList<Category> mCategories = new ArrayList<>();
    private MultipleProductImageAdapter mImagesAdapter;

    TextView mTitleTv, mAttachmentTv;
    View mFieldsLyt;
    EditText mNameEdt, mCodeEdt, mPriceEdt, mDescriptionEdt;
    Spinner mCategorySpn;
    ImageView mImageIv;
    Button mSubmitBtn;
    /**
     * Both paths stay "" until something is picked.
     */
    String mImagePath = "";
    String mAttachmentPath = "";
    /**
     * The list the adapter shows, changed in place, so a notify is enough to redraw the strip.
     */
    final ArrayList<String> mImages = new ArrayList<>();

    public static AddProductDialog newInstance(dialogOnClickListener listener) {
        AddProductDialog dialog = new AddProductDialog();
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_product, container, false);
        mTitleTv = view.findViewById(R.id.product_form_title_tv);
        mFieldsLyt = view.findViewById(R.id.product_fields_lyt);
        mNameEdt = view.findViewById(R.id.product_name_edt);
        mCodeEdt = view.findViewById(R.id.product_code_edt);
        mPriceEdt = view.findViewById(R.id.product_price_edt);
        mCategorySpn = view.findViewById(R.id.product_category_spn);
        mDescriptionEdt = view.findViewById(R.id.product_description_edt);
        mImageIv = view.findViewById(R.id.product_image_iv);
        mAttachmentTv = view.findViewById(R.id.product_attachment_tv);
        mSubmitBtn = view.findViewById(R.id.product_submit_btn);

        // A tap on a picked further picture takes it out again.
        mImagesAdapter = new MultipleProductImageAdapter(getActivity(), mImages, (v, position) -> {
            // Removes by adapter position, then redraws the whole strip.
            mImages.remove(position);
            mImagesAdapter.notifyDataSetChanged();
        });
        RecyclerView imagesRv = view.findViewById(R.id.product_images_rv);
        imagesRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        imagesRv.setAdapter(mImagesAdapter);

        // The categories loaded so far, main and sub; the one being browsed is preselected.
        mCategories.addAll(AppProperty.mCategoryList);
        // Main categories come first, then subcategories; spinner position i is
        // mCategories.get(i).
        mCategories.addAll(AppProperty.mSubCategoryList);
        ArrayList<String> names = new ArrayList<>();
        for (Category category : mCategories) {
            names.add(category.getCategoryName());
        }
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, names);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCategorySpn.setAdapter(categoryAdapter);
        // Found through Category's equals; when it is not in the list the spinner stays on its
        // first entry.
        if (AppProperty.mSelectedCategory != null && mCategories.contains(AppProperty.mSelectedCategory)) {
            mCategorySpn.setSelection(mCategories.indexOf(AppProperty.mSelectedCategory));
        }

        mImageIv.setOnClickListener(v -> pickImages(false));
        view.findViewById(R.id.product_add_images_btn).setOnClickListener(v -> pickImages(true));
        // CATEGORY_OPENABLE asks for a URI that can be opened as a stream.
        mAttachmentTv.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                .setType("application/pdf").addCategory(Intent.CATEGORY_OPENABLE), PICK_ATTACHMENT));
        mSubmitBtn.setOnClickListener(v -> onClickSubmit());
        view.findViewById(R.id.product_cancel_btn).setOnClickListener(v -> onClickCancel());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the dialog window exists: full width, height by content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Opens the picture picker for the main picture, or for the further pictures still free. */
    void pickImages(boolean further) {
        // Example: with 3 further pictures the picker allows 1 more; with 4 a toast shows and no
        // picker opens. The main picture always allows 1.
        if (further && mImages.size() >= MAX_IMAGES) {
            Util.showToast("Up to " + MAX_IMAGES + " more pictures");
            return;
        }
        startActivityForResult(new Intent(getActivity(), AlbumSelectActivity.class)
                .putExtra("limit", further ? MAX_IMAGES - mImages.size() : 1), further ? PICK_IMAGES : PICK_IMAGE);
    }

    void onClickSubmit() {
        // An empty name shows an error and nothing reaches the listener.
        String name = mNameEdt.getText().toString().trim();
        if (name.isEmpty()) {
            mNameEdt.setError("Enter the product name");
            return;
        }
        ProductsServiceRequestNew data = formData();
        data.setName(name);
        data.setItemCode(mCodeEdt.getText().toString().trim());
        try {
            // A price that is not a number is sent as 0.
            data.setPrice(Double.parseDouble(mPriceEdt.getText().toString().trim()));
        } catch (NumberFormatException e) {
            data.setPrice(0);
        }
        data.setDisplayStatus("Available");
        // The spinner reports -1 when nothing is selected, and with no categories no id is set.
        if (mCategorySpn.getSelectedItemPosition() >= 0 && !mCategories.isEmpty()) {
            data.setCategoryId(mCategories.get(mCategorySpn.getSelectedItemPosition()).getCategoryId());
        }
        mListener.onAdd(data, mImagePath, mAttachmentPath);
    }

    void onClickCancel() {
        mListener.onCancel();
    }

    /** The description, and the further pictures' local paths joined by commas. */
    ProductsServiceRequestNew formData() {
        ProductsServiceRequestNew data = new ProductsServiceRequestNew();
        data.setDescription(mDescriptionEdt.getText().toString().trim());
        // Example: ["/a.jpg", "/b.jpg"] becomes "/a.jpg,/b.jpg"; no pictures give "".
        data.setMultiImageUrls(TextUtils.join(",", mImages));
        return data;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one with no data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_ATTACHMENT) {
            // When the URI resolves to no path, the earlier attachment stays.
            String path = data.getData() == null ? null : Util.getPath(getActivity(), data.getData());
            if (path != null) {
                mAttachmentPath = path;
                mAttachmentTv.setText("PDF attached (tap to change)");
            }
            return;
        }
        // The picked pictures come back under "images".
        ArrayList<Image> picked = data.getParcelableArrayListExtra("images");
        if (picked == null || picked.isEmpty()) {
            return;
        }
        if (requestCode == PICK_IMAGE) {
            mImagePath = picked.get(0).path;
            ImageLoader.getInstance().displayImage("file://" + mImagePath, mImageIv);
        } else if (requestCode == PICK_IMAGES) {
            for (Image image : picked) {
                // Appended to the ones already there; the limit given to the picker keeps the
                // total at MAX_IMAGES.
                mImages.add(image.path);
            }
            mImagesAdapter.notifyDataSetChanged();
        }
    }
}
