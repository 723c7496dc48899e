package com.milalor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.pellaro.customization.listner.AddMultiSizeListner;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.PriceSlab;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.base.CartManager;
import com.pellaro.digitalcatalogue.base.CartParams;
import com.pellaro.digitalcatalogue.base.ProductManager;
import com.readystatesoftware.viewbadger.BadgeView;

import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart helpers shared by the product list, the product pager and the buy-now list: the direct add
 * to cart, the quantity selectors for products with several sizes, prices, delivery charge,
 * cached images and the feedback dialog.
 */
public class CommonUtils {

    private static final String OUT_OF_STOCK = "Ordered Quantity is out of Available Stock";

    /**
     * Adds a product with one size (or a set of its sizes) to the cart at the given quantity. The
     * quantity is the product's new quantity, so an existing cart entry (replace) is overwritten.
     * salePrice, when not "0", is the price of the lines (a price slab or an order-form price).
     */
    public static void addDirect(double qty, int productId, BadgeView badge, Activity activity, TextView totalCount,
                                 TextView totalAmount, TextView deliveryCharge, boolean replace, int pos, boolean isSet,
                                 int setOf, String department, PagerAdapter adapter, int seller, String salePrice,
                                 CartParams params) {
        Product product = ProductManager.getInstance().getProductById(productId);
        if (product == null) {
            return;
        }
        qty = roundToMultiplexer(product, qty);
        List<ProductData> sizes = product.getProductDataList();
        // A set takes each of its sizes at the quantity; any other product takes its first size.
        int count = sizes == null || sizes.isEmpty() ? 0 : isSet ? Math.max(1, Math.min(setOf, sizes.size())) : 1;
        LinkedHashMap<ProductData, Double> quantities = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            quantities.put(sizes.get(i), qty);
        }
        if (!isAllowed(activity, product, quantities, qty)) {
            return;
        }
        List<Cart> lines = new ArrayList<>();
        for (ProductData size : quantities.keySet()) {
            lines.add(CartManager.getInstance().newLine(product, size, qty, department, seller, salePrice, params));
        }
        if (lines.isEmpty()) {
            lines.add(CartManager.getInstance().newLine(product, null, qty, department, seller, salePrice, params));
        }
        putInCart(product, lines, replace, badge, totalCount, totalAmount, deliveryCharge, adapter);
    }

    /**
     * Adds a product whose size data is not used (no size list, or the size is not picked): one
     * line at the product level, with the given price, discount and stock where they are set.
     */
    public static void addDirectNoData(double qty, int productId, BadgeView badge, Activity activity, TextView totalCount,
                                       TextView totalAmount, TextView deliveryCharge, boolean replace, int pos,
                                       boolean isSet, int setOf, String department, PagerAdapter adapter, int seller,
                                       double price, double discount, double availableStock, String stockType,
                                       String salePrice, String foodType, CartParams params) {
        Product product = ProductManager.getInstance().getProductById(productId);
        if (product == null) {
            return;
        }
        qty = roundToMultiplexer(product, qty);
        if (!isAllowed(activity, product, new LinkedHashMap<>(), qty)) {
            return;
        }
        // A stock module product that is counted in stock needs the stock it was given.
        if (ClientConfig.enablestockModuleLogin && availableStock > 0 && qty > availableStock && !product.isOutOfStockTakeOrder()) {
            Toast.makeText(activity, OUT_OF_STOCK, Toast.LENGTH_SHORT).show();
            return;
        }
        Cart line = CartManager.getInstance().newLine(product, null, qty, department, seller, salePrice, params);
        if (price > 0) {
            line.setCartPrice1(String.valueOf(price));
        }
        if (discount > 0) {
            line.setDiscount(String.valueOf(discount));
        }
        line.setStockType(stockType);
        line.setFoodType(foodType);
        List<Cart> lines = new ArrayList<>();
        lines.add(line);
        putInCart(product, lines, replace, badge, totalCount, totalAmount, deliveryCharge, adapter);
    }

    /**
     * Adds a product in one go without touching any screen: used where the cart is filled in code
     * (a custom order), so the views may be null. The price, colour and size given override the
     * product's own values where they are set.
     */
    public static void addDirectNoProgress(double qty, int productId, BadgeView badge, Activity activity,
                                           TextView totalCount, TextView totalAmount, TextView deliveryCharge,
                                           boolean replace, int pos, boolean isSet, int setOf, String department,
                                           PagerAdapter adapter, int seller, double price, double discount,
                                           String salePrice, String rebate, String color, double availableStock,
                                           String sizeUnit, String sizeUnitValue, CartParams params) {
        Product product = ProductManager.getInstance().getProductById(productId);
        if (product == null) {
            return;
        }
        List<ProductData> sizes = product.getProductDataList();
        ProductData size = sizes == null || sizes.isEmpty() ? null : sizes.get(0);
        Cart line = CartManager.getInstance().newLine(product, size, qty, department, seller, salePrice, params);
        if (price > 0) {
            line.setCartPrice1(String.valueOf(price));
        }
        if (discount > 0) {
            line.setDiscount(String.valueOf(discount));
        }
        if (!rebate.isEmpty() && !rebate.equals("0")) {
            line.setRebate(rebate);
        }
        if (!color.isEmpty()) {
            line.setCartColor(color);
        }
        if (!sizeUnit.isEmpty()) {
            line.setCartSizeUnit(sizeUnit);
            line.setCartSizeUnitValue(sizeUnitValue);
        }
        List<Cart> lines = new ArrayList<>();
        lines.add(line);
        putInCart(product, lines, replace, badge, totalCount, totalAmount, deliveryCharge, adapter);
    }

    /**
     * Shows the delivery charge of the cart: the fixed charge while the cart amount is under the
     * limit, nothing for an empty cart or from the limit on.
     */
    public static void calculateDeliveryCharges(TextView deliveryCharge) {
        double amount = Double.parseDouble(Util.removeCommas(AppProperty.total_amount));
        double charge = amount > 0 && amount < ClientConfig.deliveryChargeLimit ? ClientConfig.deliveryCharge : 0;
        if (deliveryCharge != null) {
            deliveryCharge.setText(String.format("%s%s", Util.addCurrencySymbol(), Util.format(charge)));
        }
    }

    /**
     * Returns the price of the slab the quantity falls in (bounds inclusive, the first match wins,
     * a quantity of 0 takes a slab starting at 1), or "0" when slabs are off or none matches. On a
     * match the product shows that price and its first size takes the slab's price and discount.
     */
    public static String calculatePriceSlabDiscount(Product product, String qty, int pos) {
        List<ProductData> sizes = product.getProductDataList();
        if (!UILApplication.getAppFeatures().isShow_price_slab() || sizes == null || sizes.isEmpty()
                || sizes.get(0).getPriceSlabList() == null || qty.isEmpty()) {
            return "0";
        }
        double quantity = Double.parseDouble(qty);
        for (PriceSlab slab : sizes.get(0).getPriceSlabList()) {
            int min = Integer.parseInt(slab.getMin());
            int max = Integer.parseInt(slab.getMax());
            if ((quantity >= min && quantity <= max) || (min == 1 && quantity == 0)) {
                double price = Double.parseDouble(slab.getPrice());
                product.setPriceToShow(String.valueOf(price));
                sizes.get(0).setPrice1(price);
                sizes.get(0).setDiscount(slab.getDiscount());
                return slab.getPrice();
            }
        }
        return "0";
    }

    /**
     * Takes the GST out of a price that includes it: 118 at "18%" gives 100.
     */
    public static double deductGSTOnPriceDiscount(double price, String gst) {
        String rate = gst == null ? "" : gst.replace("%", "").trim();
        if (rate.isEmpty()) {
            return price;
        }
        return price * 100 / (100 + Double.parseDouble(rate));
    }

    /**
     * Shows an image through the shared image loader. The progress bar, when given, is shown until
     * the image is in; the parent is redrawn then so that a header around the image takes its size.
     */
    public static void loadImage(ImageView imageView, String url, final ProgressBar progressBar, final View parent) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(url, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                done();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                done();
            }

            private void done() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (parent != null) {
                    parent.requestLayout();
                }
            }
        });
    }

    /** The image loader's in-memory bitmap of this URL, or null when it is not in memory. */
    public static Bitmap getCacheBitmapImage(String url) {
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
        return bitmaps.isEmpty() ? null : bitmaps.get(0);
    }

    /** The image loader's disk-cache file of this URL, or null when it was never saved. */
    public static File getCacheFileImage(String url) {
        return DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
    }

    /**
     * Asks the user for a rating and a comment and posts them to the server as feedback of the
     * given type. The server's message is shown when it answers.
     */
    public static void showFeedbackAlert(final Activity activity, final int type) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 20, 40, 0);
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(ratingBar, wrap);
        final EditText comment = new EditText(activity);
        comment.setHint(R.string.feedback_hint);
        layout.addView(comment);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.send_feedback)
                .setView(layout)
                .setPositiveButton(R.string.send, (dialog, which) ->
                        new SendFeedback(activity, type, (int) ratingBar.getRating(), comment.getText().toString().trim()).execute())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Posts one feedback to the server's SaveFeedback page and shows its reply. */
    @SuppressLint("StaticFieldLeak")
    private static class SendFeedback extends AsyncTask<Void, Void, String> {
        private final Activity activity;
        private final String body;

        SendFeedback(Activity activity, int type, int rating, String comment) {
            this.activity = activity;
            String text;
            try {
                text = URLEncoder.encode(comment, "UTF-8");
            } catch (Exception e) {
                text = "";
            }
            body = "userId=" + AppProperty.buyerUserID + "&type=" + type + "&rating=" + rating + "&comment=" + text;
        }

        @Override
        protected void onPreExecute() {
            Util.showProgressDialog(activity);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                return new HttpConnector().sendPost(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/SaveFeedback", body);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Util.removeProgressDialog();
            String message = "Feedback not sent";
            try {
                message = new JSONObject(result).getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Rounds a quantity up to the next multiple of the product's multiplexer (a pack size). */
    private static double roundToMultiplexer(Product product, double qty) {
        int multiplexer = product.getMultiplexer();
        if (multiplexer > 1 && qty % multiplexer > 0) {
            return Util.getNextRoundUp(qty, multiplexer);
        }
        return qty;
    }

    /**
     * The minimum quantity and, with the stock module on, the stock of each size. Shows why when
     * the quantities cannot be ordered.
     */
    private static boolean isAllowed(Context context, Product product, Map<ProductData, Double> quantities, double total) {
        int minimum = product.getMinQuantity();
        if (minimum > 0 && total < minimum) {
            new WebServices().displayMessage(null, "Item not added to Cart! \nMinimum Qty Required is :" + minimum, 2);
            return false;
        }
        if (ClientConfig.enablestockModuleLogin && !product.isOutOfStockTakeOrder()) {
            for (Map.Entry<ProductData, Double> entry : quantities.entrySet()) {
                if (entry.getValue() > entry.getKey().getAvailableStock()) {
                    Toast.makeText(context, OUT_OF_STOCK, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }

    /** Stores the product's new lines and brings the badge, the totals and the list up to date. */
    private static void putInCart(Product product, List<Cart> lines, boolean replace, BadgeView badge, TextView totalCount,
                                  TextView totalAmount, TextView deliveryCharge, PagerAdapter adapter) {
        double total = CartManager.getInstance().putLines(product.getProductId(), lines);
        product.setProductQty(Util.convertQuantity(total));
        refreshCartViews(badge, totalCount, totalAmount, deliveryCharge, adapter);
        if (!replace) {
            new WebServices().displayMessage(null, "Item Added to Cart", 2);
        }
    }

    private static void refreshCartViews(BadgeView badge, TextView totalCount, TextView totalAmount,
                                         TextView deliveryCharge, PagerAdapter adapter) {
        if (badge != null) {
            badge.setText(String.valueOf(AppProperty.orderedCart.size()));
        }
        Util.countTotalQuantityAmount();
        if (totalCount != null) {
            totalCount.setText(String.valueOf(AppProperty.total_count));
        }
        if (totalAmount != null) {
            totalAmount.setText(String.format("%s%s", Util.addCurrencySymbol(), AppProperty.total_amount));
        }
        if (deliveryCharge != null && ClientConfig.calculateDeliveryCharge) {
            calculateDeliveryCharges(deliveryCharge);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (MainActivity.mainActivity != null) {
            MainActivity.mainActivity.refreshMenu();
        }
    }

    /**
     * The quantity dialog of a product with several sizes: one quantity box per size (one box for
     * the whole set when the product is sold as a set), with - and + that step by the multiplexer.
     * OK puts the sizes with a quantity into the cart through the same checks as addDirect; a total
     * of 0 takes the product out of the cart.
     */
    public static class QuantitySelector {
        final Context context;
        final boolean replace;
        final Product product;
        final BadgeView badge;
        final int pos;
        final View anchor;
        final TextView qtyView, totalCount, totalAmount, deliveryCharge;
        final double quantity;
        final boolean isSet;
        final int setOf;
        final String department;
        final PagerAdapter adapter;
        final int seller;
        final AddMultiSizeListner listener;
        /** The quantity box of each size; in a set every size maps to the one box. */
        final Map<ProductData, EditText> fields = new LinkedHashMap<>();

        QuantitySelector(Activity activity, boolean replace, int productId, BadgeView badge, int pos, Fragment fragment,
                         View anchor, TextView qtyView, TextView totalCount, TextView totalAmount,
                         TextView deliveryCharge, double quantity, boolean isSet, int setOf, String department,
                         PagerAdapter adapter, int seller, AddMultiSizeListner listener) {
            // The dialog opens over the screen that asked for it: the fragment's activity, else the
            // screen of the list or pager (the buy-now list passes MainActivity, which is behind it).
            this.context = fragment != null ? fragment.requireActivity() : anchor != null ? anchor.getContext() : activity;
            this.replace = replace;
            this.product = ProductManager.getInstance().getProductById(productId);
            this.badge = badge;
            this.pos = pos;
            this.anchor = anchor;
            this.qtyView = qtyView;
            this.totalCount = totalCount;
            this.totalAmount = totalAmount;
            this.deliveryCharge = deliveryCharge;
            this.quantity = quantity;
            this.isSet = isSet;
            this.setOf = setOf;
            this.department = department;
            this.adapter = adapter;
            this.seller = seller;
            this.listener = listener;
        }

        public static QuantitySelector newInstance(Activity activity, String title, boolean replace, int productId,
                                                   BadgeView badge, int pos, Fragment fragment, View anchor,
                                                   TextView qtyView, TextView totalCount, TextView totalAmount,
                                                   TextView deliveryCharge, double quantity, boolean isSet, int setOf,
                                                   String department, PagerAdapter adapter, int seller,
                                                   AddMultiSizeListner listener) {
            QuantitySelector selector = new QuantitySelector(activity, replace, productId, badge, pos, fragment, anchor,
                    qtyView, totalCount, totalAmount, deliveryCharge, quantity, isSet, setOf, department, adapter,
                    seller, listener);
            selector.show(title);
            return selector;
        }

        void show(String title) {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(30, 20, 30, 0);
            TextView name = new TextView(context);
            name.setText(product.getName());
            content.addView(name);
            addFields(content);
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(content)
                    .setPositiveButton(android.R.string.ok, null)
                    .setNegativeButton(android.R.string.cancel, (d, which) -> {
                        if (listener != null) {
                            listener.cancelCart();
                        }
                    })
                    .show();
            // The dialog stays open while the quantities cannot be ordered.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (addToCart()) {
                    dialog.dismiss();
                }
            });
        }

        /** One row per size, or one row for the whole set. */
        void addFields(LinearLayout content) {
            List<ProductData> sizes = sizes();
            if (isSet) {
                StringBuilder label = new StringBuilder("Set of " + sizes.size() + ":");
                for (ProductData size : sizes) {
                    label.append(' ').append(sizeLabel(size));
                }
                EditText box = quantityBox(sizes.isEmpty() ? null : sizes.get(0));
                content.addView(row(label.toString(), box));
                for (ProductData size : sizes) {
                    fields.put(size, box);
                }
            } else {
                for (ProductData size : sizes) {
                    EditText box = quantityBox(size);
                    content.addView(row(sizeLabel(size) + "  " + Util.addCurrencySymbol() + Util.format(CartManager.price(size)), box));
                    fields.put(size, box);
                }
            }
        }

        List<ProductData> sizes() {
            List<ProductData> sizes = product.getProductDataList() == null ? new ArrayList<>() : product.getProductDataList();
            return isSet ? sizes.subList(0, Math.max(0, Math.min(setOf, sizes.size()))) : sizes;
        }

        /** A quantity box filled with the size's quantity in the cart, else the quantity given. */
        EditText quantityBox(ProductData size) {
            EditText box = new EditText(context);
            box.setInputType(UILApplication.getAppFeatures().isShow_quantity_in_double()
                    ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER);
            box.setGravity(Gravity.CENTER);
            box.setMinEms(3);
            double inCart = size == null ? 0 : CartManager.getInstance().getQuantityInCart(product.getProductId(), size.getId());
            double start = inCart > 0 ? inCart : quantity;
            box.setText(start > 0 ? Util.convertQuantity(start) : "");
            return box;
        }

        /** A row of label, -, quantity box and +. */
        LinearLayout row(String label, final EditText box) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView text = new TextView(context);
            text.setText(label);
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(stepButton("-", box, -1));
            row.addView(box);
            row.addView(stepButton("+", box, 1));
            return row;
        }

        Button stepButton(String text, final EditText box, final int direction) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(v -> {
                double next = Math.max(0, valueOf(box) + direction * Math.max(1, product.getMultiplexer()));
                box.setText(next > 0 ? Util.convertQuantity(next) : "");
            });
            return button;
        }

        static double valueOf(EditText box) {
            String text = box.getText().toString().trim();
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        }

        static String sizeLabel(ProductData size) {
            String label = size.getSizeUnitValue();
            if (size.getColor() != null && !size.getColor().isEmpty()) {
                label += " " + size.getColor();
            }
            return label;
        }

        /**
         * Puts the chosen quantities into the cart. Returns false, after saying why, when they
         * cannot be ordered.
         */
        boolean addToCart() {
            LinkedHashMap<ProductData, Double> quantities = new LinkedHashMap<>();
            double total = 0;
            for (Map.Entry<ProductData, EditText> entry : fields.entrySet()) {
                double qty = roundToMultiplexer(product, valueOf(entry.getValue()));
                if (qty > 0) {
                    quantities.put(entry.getKey(), qty);
                    // A set counts its quantity once, not once per size.
                    total = isSet ? qty : total + qty;
                }
            }
            if (quantities.isEmpty()) {
                if (!replace) {
                    Toast.makeText(context, "Enter a quantity", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Every size cleared: the product leaves the cart.
                CartManager.getInstance().removeOrderedItemViewById(product.getProductId());
                CartManager.getInstance().removeOrderedCartListById(product.getProductId());
                product.setProductQty("0");
                refreshCartViews(badge, totalCount, totalAmount, deliveryCharge, adapter);
                new WebServices().displayMessage(null, "Item Removed", 2);
                return true;
            }
            if (!isAllowed(context, product, quantities, total)) {
                return false;
            }
            List<Cart> lines = new ArrayList<>();
            for (Map.Entry<ProductData, Double> entry : quantities.entrySet()) {
                lines.add(CartManager.getInstance().newLine(product, entry.getKey(), entry.getValue(), department, seller, "0",
                        new CartParams(product.getFoodType())));
            }
            putInCart(product, lines, replace, badge, totalCount, totalAmount, deliveryCharge, adapter);
            if (qtyView != null) {
                qtyView.setText(product.getProductQty());
            }
            if (anchor instanceof RecyclerView && ((RecyclerView) anchor).getAdapter() != null) {
                ((RecyclerView) anchor).getAdapter().notifyItemChanged(pos);
            }
            if (listener != null) {
                listener.addtoCart(product);
            }
            return true;
        }
    }

    /**
     * The quantity grid for shirts: one column per size in the shirt size order (S to 5XL, or 28
     * to 42 for numbered sizes) and one row per sleeve style (the size unit, e.g. H/S or F/S), with
     * a quantity box where the product has that size.
     */
    public static class QuantitySelectorForShirts extends QuantitySelector {

        private static final String[] LETTER_SIZES = {ClientConfig.sizeOne, ClientConfig.sizeTwo, ClientConfig.sizeThree,
                ClientConfig.sizeFour, ClientConfig.sizeFive, ClientConfig.sizeSix, ClientConfig.sizeSeven, ClientConfig.sizeEight};
        private static final String[] NUMBER_SIZES = {ClientConfig.size3One, ClientConfig.size3Two, ClientConfig.size3Three,
                ClientConfig.size3Four, ClientConfig.size3Five, ClientConfig.size3Six, ClientConfig.size3Seven, ClientConfig.size3Eight};

        QuantitySelectorForShirts(Activity activity, boolean replace, int productId, BadgeView badge, int pos,
                                  Fragment fragment, View anchor, TextView qtyView, TextView totalCount,
                                  TextView totalAmount, TextView deliveryCharge, double quantity, boolean isSet,
                                  int setOf, String department, PagerAdapter adapter, int seller) {
            super(activity, replace, productId, badge, pos, fragment, anchor, qtyView, totalCount, totalAmount,
                    deliveryCharge, quantity, isSet, setOf, department, adapter, seller, null);
        }

        public static QuantitySelectorForShirts newInstance(Activity activity, String title, boolean replace, int productId,
                                                            BadgeView badge, int pos, Fragment fragment, View anchor,
                                                            TextView qtyView, TextView totalCount, TextView totalAmount,
                                                            TextView deliveryCharge, double quantity, boolean isSet,
                                                            int setOf, String department, PagerAdapter adapter,
                                                            int seller) {
            QuantitySelectorForShirts selector = new QuantitySelectorForShirts(activity, replace, productId, badge, pos,
                    fragment, anchor, qtyView, totalCount, totalAmount, deliveryCharge, quantity, isSet, setOf,
                    department, adapter, seller);
            selector.show(title);
            return selector;
        }

        @Override
        void addFields(LinearLayout content) {
            if (isSet) {
                // A set has one quantity for all its sizes.
                super.addFields(content);
                return;
            }
            List<ProductData> sizes = sizes();
            String[] order = LETTER_SIZES;
            for (ProductData size : sizes) {
                if (size.getSizeUnitValue().trim().matches("[0-9]+")) {
                    order = NUMBER_SIZES;
                }
            }
            // The columns: the sizes of the order that the product has, then any others.
            List<String> columns = new ArrayList<>();
            for (String label : order) {
                for (ProductData size : sizes) {
                    if (size.getSizeUnitValue().trim().equalsIgnoreCase(label) && !columns.contains(label)) {
                        columns.add(label);
                    }
                }
            }
            List<String> styles = new ArrayList<>();
            for (ProductData size : sizes) {
                if (!columns.contains(size.getSizeUnitValue().trim())) {
                    columns.add(size.getSizeUnitValue().trim());
                }
                if (!styles.contains(size.getSizeUnit())) {
                    styles.add(size.getSizeUnit());
                }
            }
            TableLayout table = new TableLayout(context);
            TableRow header = new TableRow(context);
            header.addView(cell(ClientConfig.styleThree));
            for (String column : columns) {
                header.addView(cell(column));
            }
            table.addView(header);
            for (String style : styles) {
                TableRow row = new TableRow(context);
                row.addView(cell(style.isEmpty() ? ClientConfig.styleOne : style));
                for (String column : columns) {
                    View box = cell("");
                    for (ProductData size : sizes) {
                        if (size.getSizeUnit().equals(style) && size.getSizeUnitValue().trim().equalsIgnoreCase(column)) {
                            EditText field = quantityBox(size);
                            fields.put(size, field);
                            box = field;
                        }
                    }
                    row.addView(box);
                }
                table.addView(row);
            }
            content.addView(table);
        }

        private TextView cell(String text) {
            TextView cell = new TextView(context);
            cell.setText(text);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(8, 8, 8, 8);
            return cell;
        }
    }
}
