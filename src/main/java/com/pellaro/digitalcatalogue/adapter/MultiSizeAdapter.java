package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.milalor.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.listner.MultiSizeListner;

import java.util.ArrayList;

/**
 * The size strip of a product page: each size/colour with its picture, label and price (at the
 * buyer's price type, when prices are shown). A tap on the picture goes to
 * onClickMultiSize(view, position, size); the Add button to onClickMultiSize(view), which opens
 * the quantities of all sizes.
 */
public class MultiSizeAdapter extends RecyclerView.Adapter<MultiSizeAdapter.SizeHolder> {

    private final Context mContext;
    private ArrayList<ProductData> mSizes;
    private final MultiSizeListner mListener;

    /** pagerPosition is the page the strip belongs to; the rows don't depend on it. */
    public MultiSizeAdapter(Context context, ArrayList<ProductData> sizes, int pagerPosition, MultiSizeListner listener) {
        mContext = context;
        mSizes = sizes;
        mListener = listener;
    }

    /** Shows the sizes of another product. */
    public void setData(ArrayList<ProductData> sizes) {
        mSizes = sizes;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SizeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SizeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_multi_size, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SizeHolder holder, int position) {
        ProductData size = mSizes.get(position);
        ImageLoader.getInstance().displayImage(size.getImageUrl(), holder.image);
        holder.label.setText(StockColorSizeAdapter.sizeLabel(size));
        if (AppProperty.showPrice) {
            JsonElement price = size.getPrices().get("price" + AppProperty.buyerPriceType);
            holder.price.setText(Util.addCurrencySymbol() + " " + Util.format(price != null ? price.getAsDouble() : size.getPrice1()));
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.price.setVisibility(View.GONE);
        }
        holder.image.setOnClickListener(v -> mListener.onClickMultiSize(v, holder.getAdapterPosition(), mSizes.get(holder.getAdapterPosition())));
        holder.add.setOnClickListener(mListener::onClickMultiSize);
    }

    @Override
    public int getItemCount() {
        return mSizes.size();
    }

    static class SizeHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView label, price;
        final Button add;

        SizeHolder(View view) {
            super(view);
            image = view.findViewById(R.id.multi_size_iv);
            label = view.findViewById(R.id.multi_size_tv);
            price = view.findViewById(R.id.multi_size_price_tv);
            add = view.findViewById(R.id.multi_size_add_btn);
        }
    }
}
