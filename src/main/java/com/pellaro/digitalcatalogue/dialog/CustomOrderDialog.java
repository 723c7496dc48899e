/*
 * Holds the order form state on the fragment itself: the item list, the extra picture paths and
 * the main picture path. Each list is shared with its adapter, so every change here is followed by
 * a notify call. Picture buttons launch AlbumSelectActivity for a result, and onActivityResult
 * uses the request code to route the chosen paths to the main picture or the list. Submit filters
 * the items and hands everything to the listener in one call.
 */
package com.pellaro.digitalcatalogue.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.customization.multiselect.activities.AlbumSelectActivity;
import com.pellaro.customization.multiselect.models.Image;
import com.pellaro.dclist.CustomOrderData;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.adapter.CustomOrderAdapter;
import com.pellaro.digitalcatalogue.adapter.MultipleProductImageAdapter;

import java.util.ArrayList;

/**
 * The custom order form: items of name and quantity (Add item appends one), a main picture and
 * more pictures picked on the device. onAdd gets the items that have a name, the main picture's
 * local path ("" when none) and the further pictures' paths joined by commas; the host uploads
 * them and dismisses the dialog.
 */
public class CustomOrderDialog extends DialogFragment {

    public interface dialogOnClickListener {
        void onAdd(ArrayList<CustomOrderData> data, String profileUrl, String filePaths);

        void onCancel();
    }

    /**
     * Request codes that let onActivityResult tell which picker came back.
     */
    private static final int PICK_MAIN = 1;
    private static final int PICK_MORE = 2;
    // Most further pictures an order takes
    private static final int MAX_IMAGES = 5;

    private dialogOnClickListener mListener;
    /**
     * The same list object is given to CustomOrderAdapter, so additions here must be followed by a
     * notify call.
     */
    private final ArrayList<CustomOrderData> mItems = new ArrayList<>();
    private final ArrayList<String> mImages = new ArrayList<>();
    /**
     * Stays "" until a main picture is picked and is passed to onAdd as is.
     */
    private String mMainPath = "";
    private CustomOrderAdapter mItemsAdapter;
    private MultipleProductImageAdapter mImagesAdapter;
    private ImageView mMainIv;

    public static CustomOrderDialog newInstance(dialogOnClickListener listener) {
        CustomOrderDialog dialog = new CustomOrderDialog();
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_custom_order, container, false);
        // Fields outlive a recreated view, so the form is seeded with one blank item only the
        // first time.
        if (mItems.isEmpty()) {
            mItems.add(new CustomOrderData());
        }
        mItemsAdapter = new CustomOrderAdapter(getActivity(), mItems);
        RecyclerView itemsRv = view.findViewById(R.id.custom_items_rv);
        itemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemsRv.setAdapter(mItemsAdapter);

        // A tap on a further picture takes it out again.
        mImagesAdapter = new MultipleProductImageAdapter(getActivity(), mImages, (v, position) -> {
            // Removing by position shifts the later pictures, hence the full refresh.
            mImages.remove(position);
            mImagesAdapter.notifyDataSetChanged();
        });
        RecyclerView imagesRv = view.findViewById(R.id.custom_images_rv);
        imagesRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        imagesRv.setAdapter(mImagesAdapter);

        mMainIv = view.findViewById(R.id.custom_main_image_iv);
        mMainIv.setOnClickListener(v -> pick(1, PICK_MAIN));
        // Asks only for the slots left, e.g. 3 pictures held gives a limit of 2; with 5 held
        // pick() starts nothing.
        view.findViewById(R.id.custom_add_images_btn).setOnClickListener(v -> pick(MAX_IMAGES - mImages.size(), PICK_MORE));
        view.findViewById(R.id.custom_add_item_btn).setOnClickListener(v -> {
            mItems.add(new CustomOrderData());
            // The new blank item is always at the last index.
            mItemsAdapter.notifyItemInserted(mItems.size() - 1);
        });
        view.findViewById(R.id.custom_cancel_btn).setOnClickListener(v -> mListener.onCancel());
        view.findViewById(R.id.custom_submit_btn).setOnClickListener(v -> {
            ArrayList<CustomOrderData> named = new ArrayList<>();
            // Rows whose name is empty are dropped. Example: three rows with one named sends a
            // list of one. With none named, an empty list is still sent.
            for (CustomOrderData item : mItems) {
                if (!item.getName().isEmpty()) {
                    named.add(item);
                }
            }
            // Example paths /a.jpg and /b.jpg give "/a.jpg,/b.jpg"; no further pictures give "".
            mListener.onAdd(named, mMainPath, TextUtils.join(",", mImages));
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog's window exists by then; it stretches the form to
        // full width.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void pick(int limit, int requestCode) {
        // A limit of zero or less means no room left, so no picker is started.
        if (limit > 0) {
            startActivityForResult(new Intent(getActivity(), AlbumSelectActivity.class).putExtra("limit", limit), requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data gives null and is ignored like an empty pick.
        ArrayList<Image> picked = resultCode == Activity.RESULT_OK && data != null ? data.getParcelableArrayListExtra("images") : null;
        if (picked == null || picked.isEmpty()) {
            return;
        }
        if (requestCode == PICK_MAIN) {
            // Only the first picked image is used, even if several come back.
            mMainPath = picked.get(0).path;
            ImageLoader.getInstance().displayImage("file://" + mMainPath, mMainIv);
        } else if (requestCode == PICK_MORE) {
            for (Image image : picked) {
                // Appended after the pictures already held.
                mImages.add(image.path);
            }
            mImagesAdapter.notifyDataSetChanged();
        }
    }
}
