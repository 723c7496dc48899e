package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.milalor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.base.CartManager;
import com.pellaro.listner.OnClickProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggested products on a product page (row layout item_suggested_products): picture, name,
 * price and the quantity in the cart. Taps on image, add, sub and add_product_btn go to the
 * listener with the row's product; the host changes the cart and redraws the row. "Add" shows
 * until the product is in the cart, then the - quantity + controls.
 */
public class ProductFilterAdapter extends RecyclerView.Adapter<ProductFilterAdapter.ViewHolder> {

    private final Context mContext;
    private final int mLayout;
    private final OnClickProduct mListener;
    private List<Product> mProducts;
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_error).showImageForEmptyUri(R.drawable.ic_error)
            .showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).build();

    public ProductFilterAdapter(Context context, ArrayList<Product> products, int layout, OnClickProduct listener) {
        mContext = context;
        mProducts = products != null ? products : new ArrayList<>();
        mLayout = layout;
        mListener = listener;
    }

    public void setData(ArrayList<Product> products) {
        mProducts = products;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Product product = mProducts.get(position);
        ImageLoader.getInstance().displayImage(product.getImageURL(), holder.image, mOptions);
        holder.name.setText(product.getName());
        holder.price.setVisibility(AppProperty.showPrice ? View.VISIBLE : View.GONE);
        holder.price.setText(String.format("%s %s", Util.addCurrencySymbol(), Util.format(getPrice(product))));
        double qty = getCartQuantity(product);
        holder.edtQty.setText(Util.convertQuantity(qty));
        holder.quantityTextSwitcher.setCurrentText(Util.convertQuantity(qty));
        holder.addButton.setVisibility(qty > 0 ? View.GONE : View.VISIBLE);
        int controls = qty > 0 ? View.VISIBLE : View.GONE;
        holder.sub.setVisibility(controls);
        holder.quantityTextSwitcher.setVisibility(controls);
        holder.add.setVisibility(controls);
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    /**
     * The price of the product's first size for the buyer's price type (its list price when that
     * type has none), or its grid price when it has no sizes (0 when that is not a number).
     */
    public static double getPrice(Product product) {
        List<ProductData> sizes = product.getProductDataList();
        if (sizes != null && !sizes.isEmpty()) {
            JsonElement price = sizes.get(0).getPrices().get("price" + AppProperty.buyerPriceType);
            return price != null ? price.getAsDouble() : sizes.get(0).getPrice1();
        }
        try {
            return Double.parseDouble(Util.removeCurrencySymbol(product.getPriceToShow()).replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The quantity of the product's first cart line (in a set every size has the set's quantity). */
    public static double getCartQuantity(Product product) {
        List<ProductData> sizes = product.getProductDataList();
        return CartManager.getInstance().getQuantityInCart(product.getProductId(),
                sizes == null || sizes.isEmpty() ? 0 : sizes.get(0).getId());
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image, add, sub;
        final TextView name, price;
        final Button addButton;
        final EditText edtQty;
        final TextSwitcher quantityTextSwitcher;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            addButton = view.findViewById(R.id.add_product_btn);
            sub = view.findViewById(R.id.sub);
            add = view.findViewById(R.id.add);
            edtQty = view.findViewById(R.id.edtQty);
            quantityTextSwitcher = view.findViewById(R.id.quantityTextSwitcher);
            image.setOnClickListener(this);
            addButton.setOnClickListener(this);
            sub.setOnClickListener(this);
            add.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                mListener.OnClickItem(v, mProducts.get(position), position);
            }
        }
    }
}
