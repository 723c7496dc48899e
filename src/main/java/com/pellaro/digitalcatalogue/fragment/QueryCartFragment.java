package com.pellaro.digitalcatalogue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milalor.util.CommonUtils;
import com.milalor.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.CartLines;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.base.CartManager;
import com.pellaro.digitalcatalogue.base.ProductManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart: every line of AppProperty.orderedCart (product, size and colour, quantity, price,
 * remarks and images) with plus, minus and remove, the totals with the delivery charge, and the
 * checkout button that opens the buyer's details (UserDetailsFragment). Changes go through
 * CartManager, which saves them and tells the server.
 */
public class QueryCartFragment extends BaseFragment {

    /**
     * The first line of each product in the cart, in the order the products were added; kept by
     * CartManager, read by the product list and the pager.
     */
    public static ArrayList<Cart> itemData = new ArrayList<>();

    private final List<Cart> mLines = new ArrayList<>();
    private final WebServices wsObj = new WebServices();
    private RecyclerView.Adapter<LineHolder> mAdapter;
    private TextView mCount, mAmount, mDelivery, mEmpty;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query_cart, container, false);
        mCount = view.findViewById(R.id.cart_total_count_tv);
        mAmount = view.findViewById(R.id.cart_total_amount_tv);
        mDelivery = view.findViewById(R.id.cart_delivery_charge_tv);
        mEmpty = view.findViewById(R.id.empty_cart_tv);
        mDelivery.setVisibility(ClientConfig.calculateDeliveryCharge ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.cart_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LineAdapter();
        recyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.checkout_btn).setOnClickListener(v -> {
            if (AppProperty.orderedCart.isEmpty()) {
                wsObj.displayMessage(v, "No Items added to Cart", Toast.LENGTH_SHORT);
                return;
            }
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .addToBackStack("USERDETAILS")
                    .replace(R.id.frame, new UserDetailsFragment())
                    .commitAllowingStateLoss();
        });
        wsObj.setFont((ViewGroup) view);
        refresh();
        return view;
    }

    /** Shows the cart's lines and totals again, and the cart badge in the menu. */
    private void refresh() {
        mLines.clear();
        for (CartLines lines : AppProperty.orderedCart.values()) {
            mLines.addAll(lines.getCarts());
        }
        mAdapter.notifyDataSetChanged();
        mEmpty.setVisibility(mLines.isEmpty() ? View.VISIBLE : View.GONE);
        Util.countTotalQuantityAmount();
        mCount.setText(String.format("Items: %s (%d products)", AppProperty.total_count, AppProperty.orderedCart.size()));
        mAmount.setText(String.format("Total: %s%s", Util.addCurrencySymbol(), AppProperty.total_amount));
        CommonUtils.calculateDeliveryCharges(mDelivery);
        mDelivery.setText(String.format("Delivery charge: %s", mDelivery.getText()));
        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Sets one line's quantity, 0 taking the line out, and hands the product's lines back to
     * CartManager (the product leaves the cart with its last line).
     */
    private void setQuantity(Cart line, double qty) {
        int productId = line.getItemId();
        List<Cart> lines = new ArrayList<>(AppProperty.orderedCart.get(productId).getCarts());
        if (qty > 0) {
            line.setCartQty(String.valueOf(qty));
        } else {
            lines.remove(line);
        }
        CartManager manager = CartManager.getInstance();
        double total = 0;
        if (lines.isEmpty()) {
            manager.removeOrderedCartListById(productId);
            manager.removeOrderedItemViewById(productId);
            wsObj.displayMessage(null, "Item Removed", Toast.LENGTH_SHORT);
        } else {
            total = manager.putLines(productId, lines);
        }
        // The product list shows the product's quantity in the cart.
        Product product = ProductManager.getInstance().getProductById(productId);
        if (product != null) {
            product.setProductQty(String.valueOf(total));
        }
        refresh();
    }

    /** The product's quantity step (its multiplexer), 1 when it has none or is not loaded. */
    private static double step(int productId) {
        Product product = ProductManager.getInstance().getProductById(productId);
        return product != null && product.getMultiplexer() > 0 ? product.getMultiplexer() : 1;
    }

    private class LineAdapter extends RecyclerView.Adapter<LineHolder> {

        @NonNull
        @Override
        public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_query_cart, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LineHolder holder, int position) {
            Cart line = mLines.get(position);
            double qty = Double.parseDouble(line.getCartQty());
            double price = line.getCartPrice1().isEmpty() ? 0 : Double.parseDouble(line.getCartPrice1());
            holder.name.setText(line.getItemCode().isEmpty() ? line.getItemName() : line.getItemName() + " (" + line.getItemCode() + ")");
            holder.size.setText((line.getCartSizeUnitValue() + " " + line.getCartSizeUnit() + "  " + line.getCartColor()).trim());
            holder.price.setText(String.format("%s%s x %s = %s%s", Util.addCurrencySymbol(), Util.format(price),
                    Util.convertQuantity(qty), Util.addCurrencySymbol(), Util.format(price * qty)));
            holder.remarks.setText(line.getRemarks());
            holder.remarks.setVisibility(line.getRemarks().isEmpty() ? View.GONE : View.VISIBLE);
            holder.qty.setText(Util.convertQuantity(qty));
            ImageLoader.getInstance().displayImage(line.getImageUrl(), holder.image);
            holder.images.removeAllViews();
            if (line.getImages() != null) {
                int size = (int) (48 * holder.itemView.getResources().getDisplayMetrics().density);
                for (String image : line.getImages()) {
                    ImageView thumb = new ImageView(holder.itemView.getContext());
                    thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.images.addView(thumb, new LinearLayout.LayoutParams(size, size));
                    ImageLoader.getInstance().displayImage(image.startsWith("http") ? image : "file://" + image, thumb);
                }
            }
            double step = step(line.getItemId());
            holder.plus.setOnClickListener(v -> setQuantity(line, qty + step));
            holder.minus.setOnClickListener(v -> setQuantity(line, Math.max(0, qty - step)));
            holder.remove.setOnClickListener(v -> setQuantity(line, 0));
        }

        @Override
        public int getItemCount() {
            return mLines.size();
        }
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, size, price, remarks, qty;
        final LinearLayout images;
        final View plus, minus, remove;

        LineHolder(View view) {
            super(view);
            image = view.findViewById(R.id.cart_item_iv);
            name = view.findViewById(R.id.cart_item_name_tv);
            size = view.findViewById(R.id.cart_item_size_tv);
            price = view.findViewById(R.id.cart_item_price_tv);
            remarks = view.findViewById(R.id.cart_item_remarks_tv);
            images = view.findViewById(R.id.cart_item_images_lyt);
            qty = view.findViewById(R.id.cart_qty_tv);
            plus = view.findViewById(R.id.cart_plus_btn);
            minus = view.findViewById(R.id.cart_minus_btn);
            remove = view.findViewById(R.id.cart_remove_btn);
        }
    }
}
