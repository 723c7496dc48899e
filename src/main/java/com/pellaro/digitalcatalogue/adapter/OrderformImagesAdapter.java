package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.listner.RecyclerListner;

import java.util.ArrayList;

/**
 * The pictures attached to an order line in the order details dialog. An entry is the local path
 * of a picked picture, or a placeholder: a drawable id in text form (the hosts pad the list with
 * String.valueOf(R.drawable.image_holder)). A tap on any cell goes to the listener, which picks
 * more pictures.
 */
public class OrderformImagesAdapter extends RecyclerView.Adapter<OrderformImagesAdapter.ImageHolder> {

    private final Context mContext;
    private ArrayList<String> mImages;
    private final RecyclerListner mListener;

    public OrderformImagesAdapter(Context context, ArrayList<String> images, RecyclerListner listener) {
        mContext = context;
        mImages = images;
        mListener = listener;
    }

    /** Replaces the entries; the caller notifies the change. */
    public void setData(ArrayList<String> images) {
        mImages = images;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_multiple_product_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageHolder holder, int position) {
        String image = mImages.get(position);
        if (TextUtils.isDigitsOnly(image)) {
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            holder.image.setImageResource(Integer.parseInt(image));
        } else {
            ImageLoader.getInstance().displayImage(MultipleProductImageAdapter.imageUri(image), holder.image);
        }
        holder.image.setOnClickListener(v -> mListener.OnClickItem(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.thumb_iv);
        }
    }
}
