package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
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
 * A strip of picture thumbnails: image URLs, or local file paths of pictures picked on the
 * device. A tap on a thumbnail goes to the listener with its position.
 */
public class MultipleProductImageAdapter extends RecyclerView.Adapter<MultipleProductImageAdapter.ImageHolder> {

    private final Context mContext;
    private final ArrayList<String> mImages;
    private final RecyclerListner mListener;

    public MultipleProductImageAdapter(Context context, ArrayList<String> images, RecyclerListner listener) {
        mContext = context;
        mImages = images;
        mListener = listener;
    }

    /** The address ImageLoader takes for an image URL or a local path. */
    static String imageUri(String image) {
        return image.startsWith("/") ? "file://" + image : image;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_multiple_product_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageHolder holder, int position) {
        ImageLoader.getInstance().displayImage(imageUri(mImages.get(position)), holder.image);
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
