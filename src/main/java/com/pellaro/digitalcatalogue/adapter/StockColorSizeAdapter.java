package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.milalor.util.Util;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.R;

import java.util.List;

/**
 * The stock strip of a product row in the product list: each size/colour with its available
 * stock, green when in stock, orange at or below the size's warning level, red when out of stock.
 */
public class StockColorSizeAdapter extends RecyclerView.Adapter<StockColorSizeAdapter.StockHolder> {

    private final Context mContext;
    private final List<ProductData> mSizes;

    public StockColorSizeAdapter(Context context, List<ProductData> sizes) {
        mContext = context;
        mSizes = sizes;
    }

    /** Colour and size of a size entry, e.g. "Red 42 cm"; the item code when it has neither. */
    static String sizeLabel(ProductData size) {
        String label = (size.getColor() + " " + size.getSizeUnitValue() + " " + size.getSizeUnit()).trim();
        return label.isEmpty() ? size.getItemCode() : label;
    }

    @NonNull
    @Override
    public StockHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StockHolder(LayoutInflater.from(mContext).inflate(R.layout.item_stock_color_size, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StockHolder holder, int position) {
        ProductData size = mSizes.get(position);
        double stock = size.getAvailableStock();
        holder.size.setText(sizeLabel(size));
        holder.stock.setText(Util.convertQuantity(stock));
        int colour = stock <= 0 ? R.color.stock_red
                : stock <= size.getStockLimitWarning() ? R.color.stock_orange : R.color.stock_green;
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, colour));
    }

    @Override
    public int getItemCount() {
        return mSizes == null ? 0 : mSizes.size();
    }

    static class StockHolder extends RecyclerView.ViewHolder {
        final TextView size, stock;

        StockHolder(View view) {
            super(view);
            size = view.findViewById(R.id.stock_size_tv);
            stock = view.findViewById(R.id.stock_qty_tv);
        }
    }
}
