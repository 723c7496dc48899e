/*
 * Builds and shows a modal dialog in one call to makeDialog, prefilling it from the product's
 * first size, the quantity already in the cart and the pictures CartManager holds for that size. A
 * LastPrice task starts while the dialog opens and may overwrite the price field later, once its
 * reply arrives. The Add handler checks the quantity, gathers the fields into a CartParams and
 * dismisses the dialog before calling the lister. The images adapter sits in a field so the tap
 * callback can hand that same adapter to the host, which adds the newly picked pictures to it.
 */
package com.pellaro.digitalcatalogue.base;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalor.util.HttpConnector;
import com.milalor.util.Util;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.adapter.OrderformImagesAdapter;
import com.pellaro.listner.OrderDetailsLister;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The order details of a one-size product before it goes into the cart:
 * <ul>
 * <li>the size and the quantity; with replace the quantity starts from the cart's, otherwise
 * from the product's minimum;</li>
 * <li>the order-form price (feature show_order_form_price), prefilled with the buyer's last price
 * for this size (GetLastPriceForPDID with userId and priceType);</li>
 * <li>the food type, when the product's "Food Type" detail lists the choices;</li>
 * <li>with showOrderForm the remarks, height and width, and the size's pictures (CartManager's
 * cart images; a tap asks the host to pick more, which it puts in the adapter).</li>
 * </ul>
 * Add hands the values to lister.addToCart as a CartParams; Cancel calls lister.cancel.
 */
public class OrderDetailsDialog {

    // Cells of the pictures strip; the free ones show a placeholder
    private static final int IMAGE_CELLS = 5;

    /**
     * A field, not a local, because the tap lambda on the line that creates the adapter refers to
     * it, and Java rejects a lambda reading a local inside that local's own initializer. Each call
     * to makeDialog replaces it.
     */
    private OrderformImagesAdapter mImagesAdapter;

    /**
     * userId and priceType are used only for the last-price request; replace picks both the
     * starting quantity and the button label.
     */
    public void makeDialog(Activity activity, Product product, String userId, String priceType,
                           boolean showOrderForm, boolean replace, OrderDetailsLister lister) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_details, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        // Only the first size counts; with no size list pdId is 0, and the cart quantity, the
        // pictures and the last-price request all use 0.
        ProductData size = product.getProductDataList() != null && !product.getProductDataList().isEmpty()
                ? product.getProductDataList().get(0) : null;
        int pdId = size != null ? size.getId() : 0;

        ((TextView) view.findViewById(R.id.order_product_tv)).setText(product.getName());
        TextView sizeTv = view.findViewById(R.id.order_size_tv);
        // trim drops the joining space when a part is empty: "42" and "cm" give "42 cm", "" and ""
        // give "", which hides the row.
        String sizeText = size == null ? "" : (size.getSizeUnitValue() + " " + size.getSizeUnit()).trim();
        sizeTv.setText(activity.getString(R.string.size) + ": " + sizeText);
        sizeTv.setVisibility(sizeText.isEmpty() ? View.GONE : View.VISIBLE);

        EditText quantityEdt = view.findViewById(R.id.order_quantity_edt);
        // Example: replace with 3 in the cart starts at 3; otherwise a minimum of 0 and a
        // multiplexer of 6 give max(1, max(0, 6)) = 6, and both 0 give 1.
        double inCart = CartManager.getInstance().getQuantityInCart(product.getProductId(), pdId);
        quantityEdt.setText(Util.convertQuantity(replace && inCart > 0 ? inCart
                : Math.max(1, Math.max(product.getMinQuantity(), product.getMultiplexer()))));

        EditText priceEdt = view.findViewById(R.id.last_price_edt);
        boolean showPrice = UILApplication.getAppFeatures().isShow_order_form_price();
        if (showPrice) {
            // The list price without its currency symbol shows until the last price, if positive,
            // replaces it.
            priceEdt.setText(Util.removeCurrencySymbol(product.getPriceToShow()));
            new LastPrice(priceEdt).execute(userId, String.valueOf(pdId), priceType);
        } else {
            priceEdt.setVisibility(View.GONE);
        }

        Spinner foodTypeSpn = view.findViewById(R.id.order_food_type_spn);
        // The choices are the comma-separated value of the "Food Type" detail; an empty list hides
        // the spinner.
        List<String> foodTypes = Util.getCommaSeperatedList(Util.hasAdditionalDetails(product.getAdditionalDetails(), "Food Type"));
        if (foodTypes.isEmpty()) {
            foodTypeSpn.setVisibility(View.GONE);
        } else {
            ArrayAdapter<String> foodAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, foodTypes);
            foodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            foodTypeSpn.setAdapter(foodAdapter);
            // indexOf gives -1 when the product's food type is not a choice, so the first choice
            // is selected.
            foodTypeSpn.setSelection(Math.max(0, foodTypes.indexOf(product.getFoodType())));
        }

        EditText remarksEdt = view.findViewById(R.id.order_remarks_edt);
        EditText heightEdt = view.findViewById(R.id.order_height_edt);
        EditText widthEdt = view.findViewById(R.id.order_width_edt);
        if (showOrderForm) {
            remarksEdt.setText(product.getRemarks());
            // Height and width are kept as "HxW": "30x40" fills 30 and 40, while "30x" splits into
            // one part and leaves both fields empty.
            String[] heightWidth = product.getHeightWidth().split("x");
            if (heightWidth.length == 2) {
                heightEdt.setText(heightWidth[0]);
                widthEdt.setText(heightWidth[1]);
            }
            // A copy, padded up to IMAGE_CELLS with the placeholder drawable id as text: 2 picked
            // pictures get 3 placeholders, and 6 get none.
            ArrayList<String> images = new ArrayList<>();
            if (CartManager.getInstance().getCartImagesList(pdId) != null) {
                images.addAll(CartManager.getInstance().getCartImagesList(pdId));
            }
            while (images.size() < IMAGE_CELLS) {
                images.add(String.valueOf(R.drawable.image_holder));
            }
            // A tap on any cell, picture or placeholder, asks the host for more pictures for this
            // size.
            mImagesAdapter = new OrderformImagesAdapter(activity, images, (v, position) -> lister.selectImage(mImagesAdapter, pdId));
            RecyclerView imagesRv = view.findViewById(R.id.order_images_rv);
            imagesRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            imagesRv.setAdapter(mImagesAdapter);
        } else {
            view.findViewById(R.id.order_form_lyt).setVisibility(View.GONE);
        }

        if (replace) {
            ((TextView) view.findViewById(R.id.order_add_btn)).setText(R.string.replaceqty);
        }
        view.findViewById(R.id.order_add_btn).setOnClickListener(v -> {
            double quantity;
            try {
                // Text that is not a number counts as 0, so it fails the check below.
                quantity = Double.parseDouble(quantityEdt.getText().toString().trim());
            } catch (NumberFormatException e) {
                quantity = 0;
            }
            // The dialog stays open until the quantity is positive.
            if (quantity <= 0) {
                quantityEdt.setError("Enter the quantity");
                return;
            }
            // Not a set and one size, so CartManager writes only the first size's line.
            CartParams params = new CartParams(quantity, product.getProductId(), replace, false, 1,
                    AppProperty.selDepartment, product.getSeller());
            params.setFoodType(foodTypes.isEmpty() ? product.getFoodType() : (String) foodTypeSpn.getSelectedItem());
            if (showOrderForm) {
                String height = heightEdt.getText().toString().trim();
                String width = widthEdt.getText().toString().trim();
                params.setRemarks(remarksEdt.getText().toString().trim());
                // Joined back to "HxW", e.g. "30x" when only the height is given; both empty give
                // "", and CartManager then uses the product's own value.
                params.setHeightWidth(height.isEmpty() && width.isEmpty() ? "" : height + "x" + width);
            } else {
                // Without the form the product's remarks and height-width go on unchanged.
                params.setRemarks(product.getRemarks());
                params.setHeightWidth(product.getHeightWidth());
            }
            // An empty price field leaves the params' price at "0", so the cart line keeps the
            // size's price.
            if (showPrice && !priceEdt.getText().toString().trim().isEmpty()) {
                params.setmPrice(priceEdt.getText().toString().trim());
            }
            // Dismissed first, so the lister runs with the dialog gone.
            dialog.dismiss();
            lister.addToCart(params);
        });
        view.findViewById(R.id.order_cancel_btn).setOnClickListener(v -> {
            dialog.dismiss();
            lister.cancel();
        });
        dialog.show();
    }

    /**
     * The buyer's last price for the size: POST GetLastPriceForPDID (userId, pdid, priceType),
     * reply {"status", "lastprice"}. A positive price replaces the one in the field.
     */
    private static class LastPrice extends AsyncTask<String, Void, Double> {

        /**
         * The field the reply is written to.
         */
        private final EditText mPriceEdt;

        LastPrice(EditText priceEdt) {
            mPriceEdt = priceEdt;
        }

        @Override
        protected Double doInBackground(String... params) {
            try {
                // The pdid is a number in text, so only the other two values are URL-encoded.
                String body = "userId=" + URLEncoder.encode(params[0], "UTF-8") + "&pdid=" + params[1]
                        + "&priceType=" + URLEncoder.encode(params[2], "UTF-8");
                JsonObject reply = JsonParser.parseString(new HttpConnector().sendPost(ClientConfig.APP_HOSTNAME
                        + ClientConfig.merchantPath + "/GetLastPriceForPDID", body)).getAsJsonObject();
                // A status other than "success", a missing field or any failure ends in 0, which
                // onPostExecute ignores.
                if (reply.has("status") && reply.get("status").getAsString().equalsIgnoreCase("success")) {
                    return reply.get("lastprice").getAsDouble();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0d;
        }

        @Override
        protected void onPostExecute(Double lastPrice) {
            // Zero or a negative price keeps the list price shown.
            if (lastPrice > 0) {
                mPriceEdt.setText(Util.format(lastPrice));
            }
        }
    }
}
