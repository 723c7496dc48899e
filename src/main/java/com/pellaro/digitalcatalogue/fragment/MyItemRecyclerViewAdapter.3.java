package com.pellaro.digitalcatalogue.fragment;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.PriceSlab;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Product> mValues;
    private String more = Util.getHtmlMoreTag();

    public class ViewHolder5 extends RecyclerView.ViewHolder {
        @BindView(R.id.itemcode_lyt)
        public LinearLayout mItemCodeLyt;
        @BindView(R.id.itemcode_tv)
        public TextView mItemCodeTv;
        @BindView(R.id.product_name_iv)
        public TextView mNameTv;
        @BindView(R.id.mylayout)
        public LinearLayout mParent;

        public ViewHolder5(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The typeface is loaded from assets on every holder creation and applied to the whole
            // "mylayout" subtree.
            Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
            MyItemRecyclerViewAdapter.this.mWs.setFont((ViewGroup) view.findViewById(R.id.mylayout), tf);
        }
    }

    /**
     * Returns the slab price as its original string when a slab matches, else the given price. On
     * a match it also updates the product's stored price and discount.
     */
    private String calculatePriceSlab(Product mProduct, String productQty, int id, String price) {
        String price2 = price;
        // Only the first product-data entry carries the slab list. Slabs apply only when the
        // feature flag is on and the list is non-empty; otherwise the price passed in is returned
        // unchanged.
        if (UILApplication.getAppFeatures().isShow_price_slab() && ((ProductData) mProduct.getProductDataList().get(0)).getPriceSlabList() != null && ((ProductData) mProduct.getProductDataList().get(0)).getPriceSlabList().size() > 0) {
            // Slabs are tried in list order and the first match wins, so overlapping ranges
            // resolve to the earlier slab.
            for (PriceSlab priceSlab : ((ProductData) mProduct.getProductDataList().get(0)).getPriceSlabList()) {
                // Min and max must parse as integers; a decimal or blank bound throws
                // NumberFormatException out of this method.
                int min = Integer.parseInt(priceSlab.getMin());
                int max = Integer.parseInt(priceSlab.getMax());
                // An empty quantity never matches any slab, so the loop falls through and the
                // original price is returned.
                if (!productQty.isEmpty()) {
                    double dQty = Double.parseDouble(productQty);
                    // A quantity of zero is matched by a slab starting at 1, so an empty-cart row
                    // still shows the first-tier price. Both bounds are inclusive: with slabs 1-9
                    // and 10-49, a quantity of 10 takes the second slab.
                    if ((dQty >= ((double) min) && dQty <= ((double) max)) || (min == 1 && dQty == 0.0d)) {
                        priceSlab.getDiscount().replace("%", "");
                        double selectedPrice = Double.parseDouble(priceSlab.getPrice());
                        // The matched price is written into two places: the shared display list at
                        // position id, and the first product-data entry with its discount. Both
                        // later reads of this product see the slab price, not only this return
                        // value.
                        Constants.productsToDisplay.get(id).setPriceToShow(String.valueOf(selectedPrice));
                        ((ProductData) mProduct.getProductDataList().get(0)).setPrice1(selectedPrice);
                        ((ProductData) mProduct.getProductDataList().get(0)).setDiscount(priceSlab.getDiscount());
                        return priceSlab.getPrice();
                    }
                }
            }
        }
        return price2;
    }

    @Override
    public int getItemCount() {
        return this.mValues.size();
    }

    /**
     * Shows a struck-through MRP taken from the "MRP" key of the product's additional-details
     * JSON.
     */
    private void setMrpPrice(Product mProduct, LinearLayout mrpLyt, TextView mrpTv, boolean isHizziMrp) {
        try {
            // The details string is skipped when it is empty or holds a placeholder ("null",
            // "anyType{}", "{}") instead of a JSON object. Only a real object is parsed.
            if (!(mProduct.getAdditionalDetails() == null || mProduct.getAdditionalDetails().equalsIgnoreCase("") || mProduct.getAdditionalDetails().equalsIgnoreCase("null") || mProduct.getAdditionalDetails().equalsIgnoreCase("anyType{}") || mProduct.getAdditionalDetails().equalsIgnoreCase("{}"))) {
                JSONObject additionalDetailsJson = new JSONObject(mProduct.getAdditionalDetails());
                String mrp = "0";
                if (additionalDetailsJson.has("MRP")) {
                    mrp = additionalDetailsJson.getString("MRP");
                }
                // MRP of "0" or blank leaves the MRP row's visibility as it was. This method never
                // hides it for those values, so the layout default decides.
                if (!mrp.equalsIgnoreCase("0") && !mrp.equalsIgnoreCase("")) {
                    mrpLyt.setVisibility(View.VISIBLE);
                    // The flagged variant parses the text as HTML to append the shared "more" tag.
                    // The plain variant formats only symbol and amount.
                    if (isHizziMrp) {
                        mrpTv.setText(Html.fromHtml(Util.addCurrencySymbol() + Util.format(Double.valueOf(Double.parseDouble(mrp.trim()))) + this.more));
                    } else {
                        mrpTv.setText(String.format("%s%s", new Object[]{Util.addCurrencySymbol(), Util.format(Double.valueOf(Double.parseDouble(mrp.trim())))}));
                    }
                    // strike-through
                    mrpTv.setPaintFlags(mrpTv.getPaintFlags() | 16);
                }
                // When the currency symbol is "$", the MRP row is always hidden. This check runs
                // after the show step, so it overrides it.
                if (Util.addCurrencySymbol().equalsIgnoreCase("$")) {
                    mrpLyt.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder5 viewHolder51;
        ViewHolder3 viewHolder31;
        ViewHolder2 viewHolder21;
        ViewHolder1 viewHolder12;
        // Type 1 picks among three layouts by feature flag. The horizontal grid flag is checked
        // first, so it wins over the card layout flag.
        if (viewType == 1) {
            if (UILApplication.getAppFeatures().isShow_horizontal_grid_item()) {
                viewHolder12 = new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_horozontal, parent, false));
            } else if (!UILApplication.getAppFeatures().isShow_product_card_layout()) {
                viewHolder12 = new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.products_layout_item, parent, false));
            } else {
                viewHolder12 = new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.products_layout_item1, parent, false));
            }
            return viewHolder12;
        } else if (viewType == 2) {
            viewHolder21 = new ViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.type_product_1, parent, false));
            return viewHolder21;
        } else if (viewType == 3) {
            viewHolder31 = new ViewHolder3(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image1, parent, false));
            return viewHolder31;
        } else if (viewType == 4) {
            // Type 4 reuses ViewHolder1 with an image-centred layout, so that layout must provide
            // the views ViewHolder1 binds.
            viewHolder12 = new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.products_image_layout_item, parent, false));
            return viewHolder12;
        } else if (viewType != 5) {
            return null;
        } else {
            viewHolder51 = new ViewHolder5(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_gradient, parent, false));
            return viewHolder51;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int returnValue;
        // The layout choice comes from a stored preference, not from the item, so every row gets
        // the same view type. Values other than 2 to 5, including an unset preference, fall back
        // to type 1.
        int pref = PreferenceManager.getIntPreference(UILApplication.getAppContext(), "ImageGridDefaultLayoutt");
        if (pref == 2) {
            returnValue = 2;
        } else if (pref == 3) {
            returnValue = 3;
        } else if (pref == 4) {
            returnValue = 4;
        } else if (pref != 5) {
            returnValue = 1;
        } else {
            returnValue = 5;
        }
        return returnValue;
    }

    /**
     * Tints the gradient white whenever the stock thumbnail flag is on. The quantity does not
     * affect the result.
     */
    private void setStockTextColor(double productQty, ImageView gradientIv) {
        if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
            gradientIv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white)));
        }
    }

    private void setAddTextColor(double productQty, Button cartBt) {
        if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
            cartBt.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            // Same 5 and 4 thresholds as the first merchant branch of setStockColor. Nothing is
            // changed when the stock thumbnail flag is off.
            if (productQty >= 5.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
            } else if (productQty > 0.0d && productQty <= 4.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_yellow));
            } else {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
            }
        }
    }

    private void setStockColor(double productQty, ImageView gradientIv, Button cartBt, Button quantity, ImageView plus, ImageView minus, LinearLayout mBg) {
        // Each merchant branch has its own stock thresholds. Text and icon tints are set to white
        // in every branch, so they read on the coloured backgrounds.
        if (ClientConfig.merchantPath.equalsIgnoreCase("SPARKVISION")) {
            gradientIv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white)));
            cartBt.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            quantity.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            plus.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            minus.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            // Green at 5 or more, yellow above 0 up to 4. Anything else is red, including a
            // fractional value like 4.5 that falls between the bands.
            if (productQty >= 5.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
            } else if (productQty > 0.0d && productQty <= 4.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_yellow));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_yellow));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_yellow));
            } else {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
            }
        } else if (ClientConfig.merchantPath.equalsIgnoreCase("SALVADOR")) {
            gradientIv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white)));
            cartBt.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            quantity.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            plus.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            minus.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            // Green at 25 or more, orange above 11 up to 24. Quantities of 11 or less, and values
            // like 24.5 between the bands, are red.
            if (productQty >= 25.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
            } else if (productQty > 11.0d && productQty <= 24.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_orange));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_orange));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_orange));
            } else {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
            }
        } else if (ClientConfig.merchantPath.equalsIgnoreCase("RYDERAUTO")) {
            gradientIv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white)));
            cartBt.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            quantity.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            plus.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            minus.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            // Checked from the top down: zero or less is red first, then 12+, 9+, 6+ and 3+. So 9
            // is blue and 2.5 is gray.
            if (productQty <= 0.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
            } else if (productQty >= 12.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
            } else if (productQty >= 9.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_blue));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_blue));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_blue));
            } else if (productQty >= 6.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_purple));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_purple));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_purple));
            } else if (productQty >= 3.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_yellow));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_yellow));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_yellow));
            } else {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_gray));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_gray));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_gray));
            }
        } else {
            gradientIv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white)));
            cartBt.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            quantity.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            plus.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            minus.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(), R.color.white));
            // The default branch is green only above 1, so a stock of exactly 1 is red.
            if (productQty > 1.0d) {
                cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_green));
                return;
            }
            cartBt.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
            quantity.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
            mBg.setBackground(ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.add_remove_layout_boarder_red));
        }
    }

    private void additionalDetails(String adddetails, LinearLayout mLyt, Product product) {
        // An empty details string leaves mLyt untouched, so rows from a recycled view stay
        // visible.
        if (!adddetails.equalsIgnoreCase("")) {
            List<String> dataFieldsToShow = new ArrayList<>();
            String mMyArray = UILApplication.getAppFeatures().getProduct_data_additional_field_to_show_in_grid();
            // The configured field list is split on commas without trimming, so "A, B" yields "
            // B", which will not match key "B". A single entry is trimmed.
            if (mMyArray.contains(",")) {
                dataFieldsToShow.addAll(Arrays.asList(mMyArray.split(",")));
            } else {
                dataFieldsToShow.add(mMyArray.trim());
            }
            // The details must be a flat JSON object. A nested object or array value makes
            // getAsString throw.
            JsonObject obj = (JsonObject) new Gson().fromJson(adddetails, JsonObject.class);
            // Previous rows are cleared first because recycled views would otherwise keep fields
            // from an earlier product.
            mLyt.removeAllViews();
            for (Map.Entry<String, JsonElement> entrySet : obj.entrySet()) {
                String key = entrySet.getKey();
                String val = entrySet.getValue().getAsString();
                // Only configured keys with non-empty values are shown, in the JSON's own key
                // order.
                if (!val.isEmpty() && dataFieldsToShow.contains(key)) {
                    addAdditionalField(key, val, mLyt, product);
                }
            }
        }
    }

    public void addAdditionalField(String title, String value, LinearLayout mLyt, Product product) {
        LinearLayout layout = (LinearLayout) ((LayoutInflater) UILApplication.getAppContext().getSystemService("layout_inflater")).inflate(R.layout.additional_data_item, null);
        TextView titleTv = (TextView) layout.findViewById(R.id.data_field_title_textview1);
        TextView valueTv = (TextView) layout.findViewById(R.id.data_field_textview1);
        Typeface tyface = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
        // Products with more than one data entry get the "more" tag appended as HTML.
        if (product.getProductDataList().size() > 1) {
            valueTv.setText(Html.fromHtml(String.format("%s %s", new Object[]{value, this.more})));
        } else {
            valueTv.setText(value);
        }
        // The MRP field replaces the text set above with currency plus the raw value, so the
        // "more" tag is dropped for it.
        if (title.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.mrp))) {
            valueTv.setText(String.format("%s%s", new Object[]{Util.addCurrencySymbol(), value}));
        }
        valueTv.setTypeface(tyface);
        // A field row is only attached when its value is non-empty.
        if (!value.isEmpty()) {
            // This one long title is shortened to fit the grid cell.
            if (title.equalsIgnoreCase("Vehicle Application")) {
                titleTv.setText("V.Application");
            } else {
                titleTv.setText(title);
            }
            titleTv.setTypeface(tyface);
            mLyt.addView(layout);
        }
    }
}
