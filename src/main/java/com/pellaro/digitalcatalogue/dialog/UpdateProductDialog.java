package com.pellaro.digitalcatalogue.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.network.model.ProductsServiceRequestNew;
import com.pellaro.listner.UpdateProductListener;

/**
 * The admin's edit-product form for one product, in one of two forms:
 * <ul>
 * <li>with a dialogOnClickListener: new pictures (main and further), description and PDF
 * attachment, picked as in AddProductDialog; update gets them as local paths, and the host
 * uploads them and updates the product;</li>
 * <li>with an UpdateProductListener: the list of the product's fields; a tap asks the host to
 * open the editor of that field (requestEditView with its key), Done reports requestUpdateProduct
 * with the product id.</li>
 * </ul>
 * Name, item code and category are the product's own; the host sets them.
 */
public class UpdateProductDialog extends AddProductDialog {

    public interface dialogOnClickListener {
        void update(ProductsServiceRequestNew data, String imagePath, String attachment);

        void onCancel();
    }

    // The fields the host can edit: the key requestEditView takes, and its label
    private static final String[][] EDIT_OPTIONS = {{"image", "Main picture"}, {"multiImage", "More pictures"},
            {"category", "Category"}, {"itemName", "Product name"}, {"price", "Price"}, {"description", "Description"},
            {"size", "Size"}, {"color", "Color"}, {"brand", "Brand"}, {"barcode", "Barcode"}, {"hsn", "HSN"},
            {"gst", "Tax"}, {"stock", "Quantity"}};

    private dialogOnClickListener mUpdateListener;
    private UpdateProductListener mEditListener;
    private Product mProduct;

    public static UpdateProductDialog newInstance(dialogOnClickListener listener, Product product) {
        UpdateProductDialog dialog = new UpdateProductDialog();
        dialog.mUpdateListener = listener;
        dialog.mProduct = product;
        return dialog;
    }

    public static UpdateProductDialog newInstance(UpdateProductListener listener, Product product) {
        UpdateProductDialog dialog = new UpdateProductDialog();
        dialog.mEditListener = listener;
        dialog.mProduct = product;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mTitleTv.setText(mProduct.getName());
        mFieldsLyt.setVisibility(View.GONE);
        if (mEditListener != null) {
            view.findViewById(R.id.product_form_lyt).setVisibility(View.GONE);
            LinearLayout options = view.findViewById(R.id.update_options_lyt);
            options.setVisibility(View.VISIBLE);
            for (String[] option : EDIT_OPTIONS) {
                TextView row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, options, false);
                row.setText(getString(R.string.edit) + " " + option[1]);
                row.setOnClickListener(v -> mEditListener.requestEditView(option[0]));
                options.addView(row);
            }
            mSubmitBtn.setText("Done");
        } else {
            // The current picture and attachment stay unless new ones are picked.
            mDescriptionEdt.setText(mProduct.getDescription());
            ImageLoader.getInstance().displayImage(mProduct.getImageURL(), mImageIv);
            if (mProduct.getAttachment() != null && mProduct.getAttachment().getFilename() != null) {
                mAttachmentTv.setText(mProduct.getAttachment().getFilename() + " (tap to replace)");
            }
            mSubmitBtn.setText(R.string.update_positive_button);
        }
        return view;
    }

    @Override
    void onClickSubmit() {
        if (mEditListener != null) {
            mEditListener.requestUpdateProduct(String.valueOf(mProduct.getProductId()));
            dismiss();
        } else {
            mUpdateListener.update(formData(), mImagePath, mAttachmentPath);
        }
    }

    @Override
    void onClickCancel() {
        if (mEditListener != null) {
            dismiss();
        } else {
            mUpdateListener.onCancel();
        }
    }
}
