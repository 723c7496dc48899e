package com.pellaro.digitalcatalogue.fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.pellaro.views.CircleAnimationUtil;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImagePagerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shared by all instances, and used here only to show messages.
     */
    static WebServices wsObj = new WebServices();
    BadgeView badgeCart;
    TextView prodBrand;
    TextView prodStyle, prodSize, prodFabric, prodCategoryName, prodSetOf, prodPacking, prodSaleType;
    TableLayout tableAdditionalDetails, tableAdditionalDetailsData;
    private Context mContext;
    private String mCurrency = "";
    private LinearLayout sizeCheckLyt;
    private TableRow priceLyt, sizeLyt, tableRowCategory, tableRowStyle, tableRowBrand, tableRowFabricLyt,
            tableRowSetOf, tableRowPacking, tableRowSaleType;
    View view;
    ArrayList<Product> mProductList;

    /**
     * Colours the indicator by per-merchant stock bands; nothing changes unless the stock
     * thumbnail feature is on. With showStockIn set to "qty", the count view is shown instead, but
     * the indicator colour is still set.
     */
    private void setStockTextColor(double stock, TextView prodStockQtyIndicatorTv, TextView stock_qty_count_tv) {
        if (UILApplication.getAppFeatures().isShow_stock_thumbnail()) {
            if (AppProperty.showStockIn.equalsIgnoreCase("qty")) {
                stock_qty_count_tv.setVisibility(View.VISIBLE);
                prodStockQtyIndicatorTv.setVisibility(View.GONE);
            } else {
                prodStockQtyIndicatorTv.setVisibility(View.VISIBLE);
                stock_qty_count_tv.setVisibility(View.GONE);
            }
            if (ClientConfig.merchantPath.equalsIgnoreCase("SPARKVISION")) {
                // Bands are 5 and up green, above 0 up to 4 yellow, and everything else red. 0 and
                // negative stock are red, and so is 4.5.
                if (stock >= 5) {
                    prodStockQtyIndicatorTv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_green));
                } else if (stock > 0 && stock <= 4) {
                    prodStockQtyIndicatorTv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_yellow));
                } else {
                    prodStockQtyIndicatorTv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_red));
                }
            } else if (ClientConfig.merchantPath.equalsIgnoreCase("SALVADOR")) {
                // Bands are 25 and up green, above 11 up to 24 orange, and everything else red. So
                // 11 is red, 12 is orange, and 24.5 matches neither upper band and is red.
                if (stock >= 25) {
                    prodStockQtyIndicatorTv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_green));
                } else if (stock > 11 && stock <= 24) {
                    prodStockQtyIndicatorTv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_orange));
                } else {
                    prodStockQtyIndicatorTv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_red));
                }
            } else if (ClientConfig.merchantPath.equalsIgnoreCase("RYDERAUTO")) {
                // Bands are checked top-down: 0 or less is red, 12 and up green, 9 to under 12
                // blue, 6 to under 9 purple, 3 to under 6 yellow, and above 0 to under 3 gray. For
                // example, 8.5 is purple.
                if (stock <= 0) {
                    prodStockQtyIndicatorTv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_red));
                } else if (stock >= 12) {
                    prodStockQtyIndicatorTv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_green));
                } else if (stock >= 9) {
                    prodStockQtyIndicatorTv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_blue));
                } else if (stock >= 6) {
                    prodStockQtyIndicatorTv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_purple));
                } else if (stock >= 3) {
                    prodStockQtyIndicatorTv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_yellow));
                } else {
                    prodStockQtyIndicatorTv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_gray));
                }
            } else {
                // For any other merchant, only exactly 0.0 is red. Every other value, including
                // negative stock, is green.
                if (stock == 0.0) {
                    prodStockQtyIndicatorTv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_red));
                } else {
                    prodStockQtyIndicatorTv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stock_green));
                }
            }
        }
    }

    private void productAvailabilityDialog(final int position) {
        Dialog availabilityDialog;
        // The Material alert theme exists only from API 21. Older devices get the default dialog
        // theme.
        if (Build.VERSION.SDK_INT >= 21) {
            availabilityDialog = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            availabilityDialog = new Dialog(getActivity());
        }
        // Not cancelable, so only the two buttons close the dialog.
        availabilityDialog.setCancelable(false);
        availabilityDialog.setTitle(getString(R.string.check_availability));
        availabilityDialog.setContentView(R.layout.dialog_product_availability_check);
        final EditText pincode_edt = availabilityDialog.findViewById(R.id.pincode_edt);
        Button cancel_btn = availabilityDialog.findViewById(R.id.cancel_btn);
        Button check_availability_btn = availabilityDialog.findViewById(R.id.check_availability_btn);

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                availabilityDialog.dismiss();
            }
        });
        check_availability_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pincode = pincode_edt.getText().toString().trim();
                // Any input of exactly 6 characters after trimming passes, letters included.
                if (pincode.isEmpty() || pincode.length() != 6) {
                    wsObj.displayMessage(pincode_edt, "Enter valid pincode", Toast.LENGTH_SHORT);
                } else {
                    // The product is looked up at click time, so mProductList must still hold this
                    // position.
                    final Product pid = mProductList.get(position);
                    checkAvailability(String.valueOf(pid.getProductId()), pincode);
                    availabilityDialog.dismiss();
                }
            }
        });
        availabilityDialog.show();
    }

    /**
     * A null or empty string leaves the table untouched. Otherwise the table is cleared before
     * refilling, and entries with empty values are skipped.
     */
    private void additionalDetails(String jsonString) {
        if (!((jsonString == null
                || jsonString.equalsIgnoreCase("")))) {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);
            tableAdditionalDetails.removeAllViews();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String key = entry.getKey();
                // getAsString throws for nested objects and arrays, and that is not caught here.
                String value = entry.getValue().getAsString();
                if (!value.isEmpty()) addAdditionalField(key, value);
            }
        }
    }

    private void additionalDetailsFila(String jsonString) {
        if (ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
            sizeLyt.setVisibility(View.GONE);
            tableRowFabricLyt.setVisibility(View.GONE);
            if (!AppProperty.showPrice) {
                priceLyt.setVisibility(View.GONE);
            }
        } else if (ClientConfig.merchantPath.equalsIgnoreCase("PhilaArt")) {
            tableRowPacking.setVisibility(View.GONE);
            tableRowSaleType.setVisibility(View.GONE);
        }
        // Any exception here ends the loop, so later entries are dropped and rows already set keep
        // their state. Merchants other than the three named ones get no rows from this loop.
        try {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue().getAsString();
                if (ClientConfig.merchantPath.equalsIgnoreCase("PhilaArt")) {
                    if (key.equalsIgnoreCase("Date of Issue")) {
                        tableRowPacking.setVisibility(View.VISIBLE);
                        if (!value.isEmpty()) {
                            prodPacking.setText(value);
                        } else tableRowPacking.setVisibility(View.GONE);
                    } else if (key.equalsIgnoreCase("Printer")) {
                        tableRowSaleType.setVisibility(View.VISIBLE);
                        if (!value.isEmpty()) {
                            prodSaleType.setText(value);
                        } else {
                            tableRowSaleType.setVisibility(View.GONE);
                        }
                    }
                    // These checks run on every entry, so a row shown earlier is hidden again if
                    // its key is absent from the whole object.
                    if (!jsonObject.has("Date of Issue")) tableRowPacking.setVisibility(View.GONE);
                    if (!jsonObject.has("Printer")) tableRowSaleType.setVisibility(View.GONE);
                } else if (ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
                    // Only this key is trimmed before comparing, so " VehicleName " matches but "
                    // Packing " does not.
                    if (key.trim().equalsIgnoreCase("VehicleName")) {
                        tableRowStyle.setVisibility(View.VISIBLE);
                        if (!value.isEmpty()) {
                            prodStyle.setText(value);
                        } else {
                            tableRowStyle.setVisibility(View.GONE);
                        }
                    } else if (key.equalsIgnoreCase("Packing")) {
                        sizeLyt.setVisibility(View.VISIBLE);
                        if (!value.isEmpty()) {
                            prodSize.setText(value);
                        } else {
                            sizeLyt.setVisibility(View.GONE);
                        }
                    } else if (key.equalsIgnoreCase("MRP")) {
                        tableRowFabricLyt.setVisibility(View.VISIBLE);
                        if (!value.isEmpty()) {
                            // mCurrency defaults to "", so MRP shows bare unless it has been set.
                            prodFabric.setText(mCurrency + value);
                        } else {
                            tableRowFabricLyt.setVisibility(View.GONE);
                        }
                        // The MRP row is hidden whenever the currency symbol is "$", even after it
                        // was filled.
                        if (Util.addCurrencySymbol().equalsIgnoreCase("$")) {
                            tableRowFabricLyt.setVisibility(View.GONE);
                        }
                    } else {
                        try {
                            addAdditionalField(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
                    // For PHOTOEXPRESS, the highlight key fills the style row and the
                    // specification key fills the fabric row. Other keys become generic rows.
                    if (key.equalsIgnoreCase(getString(R.string.highlight_text))) {
                        tableRowStyle.setVisibility(View.VISIBLE);
                        if (!value.isEmpty()) {
                            prodStyle.setText(value);
                        } else {
                            tableRowStyle.setVisibility(View.GONE);
                        }
                    } else if (key.equalsIgnoreCase(getString(R.string.specification_text))) {
                        tableRowFabricLyt.setVisibility(View.VISIBLE);
                        if (!value.isEmpty()) {
                            prodFabric.setText(value);
                        } else tableRowFabricLyt.setVisibility(View.GONE);
                    } else {
                        try {
                            addAdditionalField(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void additionalDataDetailsFila(String jsonString) {
        // Category and set-of rows start hidden for every merchant. Style, fabric and brand also
        // start hidden unless the merchant is HARAAUTOSPARES. The loop only re-shows a row when
        // its key has a non-empty value.
        tableRowCategory.setVisibility(View.GONE);
        tableRowSetOf.setVisibility(View.GONE);
        if (!ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
            tableRowStyle.setVisibility(View.GONE);
            tableRowFabricLyt.setVisibility(View.GONE);
            tableRowBrand.setVisibility(View.GONE);
        }
        try {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue().getAsString();
                if (key.equalsIgnoreCase("SG No.")) {
                    tableRowCategory.setVisibility(View.VISIBLE);
                    if (!value.isEmpty()) prodCategoryName.setText(value);
                    else tableRowCategory.setVisibility(View.GONE);

                } else if (key.equalsIgnoreCase("Denomination")) {
                    tableRowStyle.setVisibility(View.VISIBLE);
                    if (!value.isEmpty()) prodStyle.setText(value);
                    else tableRowStyle.setVisibility(View.GONE);

                } else if (key.equalsIgnoreCase("Price Used (INR / $)")) {
                    tableRowSetOf.setVisibility(View.VISIBLE);
                    if (!value.isEmpty()) prodSetOf.setText(value);
                    else tableRowSetOf.setVisibility(View.GONE);

                } else if (key.equalsIgnoreCase("Illustration")) {
                    tableRowFabricLyt.setVisibility(View.VISIBLE);
                    if (!value.isEmpty()) prodFabric.setText(value);
                    else tableRowFabricLyt.setVisibility(View.GONE);
                    if (ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
                        sizeLyt.setVisibility(View.GONE);
                        if (key.equalsIgnoreCase("Packing")) {
                            sizeLyt.setVisibility(View.VISIBLE);
                            if (!value.isEmpty()) {
                                prodSize.setText(value);
                            } else {
                                sizeLyt.setVisibility(View.GONE);
                            }
                        }
                    }

                } else if (key.equalsIgnoreCase("Theme")) {
                    tableRowBrand.setVisibility(View.VISIBLE);
                    if (!value.isEmpty()) prodBrand.setText(value);
                    else tableRowBrand.setVisibility(View.GONE);
                }
            }
            // These presence checks run once after the loop, and only for merchants other than
            // HARAAUTOSPARES. A missing "SG No." hides both the packing row and the category row.
            if (!ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
                if (!jsonObject.has("SG No.")) {
                    tableRowPacking.setVisibility(View.GONE);
                }
                if (!jsonObject.has("Illustration")) {
                    tableRowFabricLyt.setVisibility(View.GONE);
                }
                if (!jsonObject.has("Theme")) {
                    tableRowBrand.setVisibility(View.GONE);
                }
                if (!jsonObject.has("Price Used (INR / $)")) {
                    tableRowSetOf.setVisibility(View.GONE);
                }
                if (!jsonObject.has("Denomination")) {
                    tableRowStyle.setVisibility(View.GONE);
                }
                if (!jsonObject.has("SG No.")) {
                    tableRowCategory.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            tableRowCategory.setVisibility(View.GONE);
            tableRowStyle.setVisibility(View.GONE);
            tableRowSetOf.setVisibility(View.GONE);
            tableRowFabricLyt.setVisibility(View.GONE);
            tableRowBrand.setVisibility(View.GONE);
            ex.printStackTrace();
        }
    }


    public void addAdditionalField(String key, String value) {
        List<String> list;
        String values_to_hide = UILApplication.getAppFeatures().getFields_to_hide_in_product_details().toLowerCase();
        list = Util.getCommaSeperatedList(values_to_hide);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The feature flag picks item_raw or item_raw2. Both layouts must have title_tv and
        // value_tv and a TableRow root.
        TableRow item = (TableRow) inflater.inflate(R.layout.item_raw, null);
        if (!UILApplication.getAppFeatures().isShow_product_details_default()) {
            item = (TableRow) inflater.inflate(R.layout.item_raw2, null);
        }
        TextView titleTV = item.findViewById(R.id.title_tv);
        TextView valueTV = item.findViewById(R.id.value_tv);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), AppProperty.fontStyle);
        valueTV.setText(value);
        // MRP values get the currency symbol prefixed, e.g. "120" becomes "$120" when the symbol
        // is "$".
        if (key.equalsIgnoreCase(getString(R.string.mrp)))
            valueTV.setText(String.format("%s%s", Util.addCurrencySymbol(), value));
        valueTV.setTypeface(tf);
        // An empty value returns before any row is added, even though the value view was already
        // filled.
        if (value.isEmpty()) return;
        if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
            SpannableString content = new SpannableString(key);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            titleTV.setText(content);
        } else {
            titleTV.setText(key);
        }
        titleTV.setTypeface(tf);
        // Volumetric weight gets the unit from app features appended, e.g. "2.5" plus "kg" gives
        // "2.5kg".
        if (key.trim().equalsIgnoreCase(getString(R.string.volumetric_weight))) {
            valueTV.setText(String.format("%s%s", value, UILApplication.getAppFeatures().getVolumetric_weight()));
        }
        // A row is added only if the key is not on the exclusion list or in the feature's
        // comma-separated hide list. The hide list is lower-cased and compared with the
        // lower-cased key. A volumetric weight row is also skipped when its final text is blank.
        if (!key.equalsIgnoreCase("SellerDiscount") &&
                !key.startsWith(getString(R.string.pe_)) &&
                !list.contains(key.toLowerCase()) && !key.equalsIgnoreCase("Packing") &&
                !key.equalsIgnoreCase(getString(R.string.highlight_text)) && !key.equalsIgnoreCase(getString(R.string.layouts_text)) &&
                !key.equalsIgnoreCase(getString(R.string.upload_ref_image_text)) && !key.equalsIgnoreCase(getString(R.string.specification_text))) {
            if (!(key.trim().equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.volumetric_weight)) &&
                    valueTV.getText().toString().trim().equalsIgnoreCase("")))
                tableAdditionalDetails.addView(item);
        }
    }

    /**
     * jsonString must be JSON object text. Nothing here catches a parse failure or a non-primitive
     * value, and rows are appended without clearing tableAdditionalDetailsData.
     */
    private void additionalDataDetails(String jsonString) {
        List<String> list;
        String values_to_hide = UILApplication.getAppFeatures().getFields_to_hide_in_product_details().toLowerCase();
        list = Util.getCommaSeperatedList(values_to_hide);
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue().getAsString();
            if (!value.isEmpty()) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                // Cast to LinearLayout here but to TableRow in addAdditionalField. Both hold only
                // if the root is a TableRow, since TableRow extends LinearLayout.
                LinearLayout item = (LinearLayout) inflater.inflate(R.layout.item_raw, null);
                if (!UILApplication.getAppFeatures().isShow_product_details_default()) {
                    item = (LinearLayout) inflater.inflate(R.layout.item_raw2, null);
                }
                final TextView titleTV = item.findViewById(R.id.title_tv);
                final TextView valueTV = item.findViewById(R.id.value_tv);
                Typeface tf = Typeface.createFromAsset(mContext.getAssets(),
                        AppProperty.fontStyle);
                valueTV.setText(value);
                if (key.equalsIgnoreCase(getString(R.string.mrp)))
                    valueTV.setText(String.format("%s%s", Util.addCurrencySymbol(), value));
                valueTV.setTypeface(tf);
                if (value.isEmpty()) return;

                if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
                    SpannableString content = new SpannableString(key);
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    titleTV.setText(content);
                } else {
                    titleTV.setText(key);
                }
                titleTV.setTypeface(tf);
                if (!key.equalsIgnoreCase("SellerDiscount") &&
                        !key.startsWith(getString(R.string.pe_)) &&
                        !list.contains(key.toLowerCase()) && !key.equalsIgnoreCase(getString(R.string.layouts_text)) &&
                        !key.equalsIgnoreCase(getString(R.string.upload_ref_image_text)) && !key.equalsIgnoreCase("Packing"))
                    tableAdditionalDetailsData.addView(item);
            }
        }
    }

    public void addMultiSizeField(String size) {
        // The pipe is escaped because split takes a regex. Trailing empty parts are dropped, e.g.
        // "S|M||" gives "S" and "M".
        String[] sizes = size.split("\\|");
        if (sizes.length > 0) for (String value : sizes) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            CheckBox item = (CheckBox) inflater.inflate(R.layout.item_size_checkbox, null);
            CheckBox sizeCb = item.findViewById(R.id.size_cb);
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), AppProperty.fontStyle);
            sizeCb.setText(value);
            sizeCb.setTypeface(tf);
            // Blank sizes are skipped after inflation, so no empty checkbox is added. The layout
            // is appended to and never cleared.
            if (value == null || value.trim().isEmpty()) continue;
            sizeCheckLyt.addView(item);
        }
    }

    /**
     * Removes this fragment and pops the back stack, then replaces the frame with the slider under
     * back-stack name "SLIDER". The transactions are queued in that order.
     */
    private void startSliderActivity(int position) {
        AppProperty.clickedFromSearch = false;
        try {
            SliderFragment fragment = new SliderFragment();
            // The static reference is set before the transaction commits, so it points to a
            // fragment that may not be attached yet.
            MainActivity.sliderFragment = fragment;
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.beginTransaction().remove(ImagePagerFragment.this).commit();
            fragmentManager.popBackStack();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            // The slider reads the start image position from this argument key, so the key must
            // match on both sides.
            args.putInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
            fragment.setArguments(args);
            transaction.addToBackStack("SLIDER");
            // commitAllowingStateLoss keeps this from throwing after state is saved, but the
            // transaction can be lost if the activity is recreated.
            transaction.replace(R.id.frame, fragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void makeFlyAnimation(ImageView targetView) {
        View destView = view.findViewById(R.id.targer_view);
        // Moves the target view to targer_view over 1000 ms, then pulses the cart badge when it
        // finishes. The view and badgeCart must already be set.
        new CircleAnimationUtil().attachActivity(getActivity()).setTargetView(targetView).setMoveDuration(1000).setDestView(destView).setAnimationListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                badgeCart.startAnimation(AnimationUtils.loadAnimation(MainActivity.activity, R.anim.pulse));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).startAnimation();
    }
}
