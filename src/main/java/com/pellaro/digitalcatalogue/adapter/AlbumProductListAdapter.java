/*
 * Shows Product entries as rows inflated from item_album_product. Each bind fills the image, name
 * and item code, then wires the row's check box. The checked state is kept on the Product itself,
 * not in the holder, so it survives row recycling. The listener hears every change, both checking
 * and unchecking.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.listner.RecyclerListner;

import java.util.ArrayList;

/**
 * Product rows of an album (image, name, item code). With selectable set, each row has a check box
 * that marks the product selected (Product.setSelected) and is reported to the listener.
 */
public class AlbumProductListAdapter extends RecyclerView.Adapter<AlbumProductListAdapter.ProductHolder> {

    private final Context mContext;
    private final boolean mSelectable;
    private final ArrayList<Product> mProducts;
    private final RecyclerListner mListener;

    public AlbumProductListAdapter(Context context, boolean selectable, ArrayList<Product> products, RecyclerListner listener) {
        mContext = context;
        mSelectable = selectable;
        mProducts = products;
        mListener = listener;
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(mContext).inflate(R.layout.item_album_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductHolder holder, int position) {
        final Product product = mProducts.get(position);
        holder.name.setText(product.getName());
        holder.code.setText(product.getItemCode());
        ImageLoader.getInstance().displayImage(product.getImageURL(), holder.image);
        // Only the visibility depends on mSelectable; the check box is still bound and wired when
        // hidden.
        holder.select.setVisibility(mSelectable ? View.VISIBLE : View.GONE);
        // Removing the old listener first matters for recycled holders. Say a holder last showed a
        // selected product and is now rebound to an unselected one. Without this line,
        // setChecked(false) would fire the previous lambda, unselecting the old product and
        // calling the listener for it.
        holder.select.setOnCheckedChangeListener(null);
        holder.select.setChecked(product.isSelected());
        // The lambda captures this row's product. It reads the adapter position only when the box
        // changes, so the position reflects any moves since binding.
        holder.select.setOnCheckedChangeListener((button, checked) -> {
            product.setSelected(checked);
            mListener.OnClickItem(button, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, code;
        final CheckBox select;

        ProductHolder(View view) {
            super(view);
            image = view.findViewById(R.id.album_product_image);
            name = view.findViewById(R.id.album_product_name_tv);
            code = view.findViewById(R.id.album_product_code_tv);
            select = view.findViewById(R.id.album_product_cb);
        }
    }
}
