/*
 * Runs the checkout screen, sharing most state with the rest of the app through static AppProperty
 * and ClientConfig values. onCreateView fills the form from AppProperty, sets up the customer and
 * courier spinners, asks for points and shows the total. Each later change to courier, offer or
 * points recomputes the total through showTotal. onPlaceOrder copies the form back into
 * AppProperty and then saves the order offline, opens the payment page, or sends the order. The
 * static current reference lets the date picker and the payment page's static callbacks reach the
 * open instance, and post delivers server replies only while the fragment is still added.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.milalor.util.HttpConnector;
import com.milalor.util.PointsRequest;
import com.milalor.util.PreferenceKey;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.pellaro.async.LoadCustomersCheckout;
import com.pellaro.caching.DataKey;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.CartLines;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Courier;
import com.pellaro.dclist.CourierData;
import com.pellaro.dclist.CreateQuoteData;
import com.pellaro.dclist.Customer;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.Promo;
import com.pellaro.dclist.QuoteRequestClient;
import com.pellaro.digitalcatalogue.ApplyPromoActivity;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.PayUMainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.base.CartManager;
import com.pellaro.digitalcatalogue.base.ProductManager;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.CommonResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checkout: the customer (party) for a sales executive or agent, the buyer's details (from the
 * saved profile, saved again on order), the delivery date, the courier and its charge, the
 * points the order earns or redeems, the payment mode and an offer, and the order itself
 * (order/create). An online payment goes through the payment page first, which calls back
 * afterPaymentSuccess or showPaymentFailureMessage.
 */
public class UserDetailsFragment extends BaseFragment {

    /**
     * Request code that ties the offers screen started in openOffers to the result filtered in
     * onActivityResult.
     */
    private static final int REQUEST_PROMO = 301;

    /** The date MainActivity's date picker opens at: the first day an order may be delivered. */
    public static int year, month, day;

    static {
        // Runs once, when the class is first used, so the starting date is the time at that moment
        // plus ClientConfig.customMinTime milliseconds.
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(System.currentTimeMillis() + ClientConfig.customMinTime);
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog takes and reports.
        year = first.get(Calendar.YEAR);
        month = first.get(Calendar.MONTH);
        day = first.get(Calendar.DAY_OF_MONTH);
    }

    /** The open checkout, for the date picker and the payment page's callbacks. */
    private static UserDetailsFragment current;

    /** MainActivity's date picker (onCreateDialog) sets the delivery date through this. */
    public static DatePickerDialog.OnDateSetListener datePickerListener = (picker, y, m, d) -> {
        // The picked date is stored even when no checkout is open, so the next picker opens at it.
        year = y;
        month = m;
        day = d;
        if (current != null) {
            // The picker's month is zero-based, so month 0 is written as "01" and the text reads
            // year-month-day with padded parts.
            current.mDeliveryDate.setText(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d));
        }
    };

    /**
     * Used for the online check, for toast messages and for applying the app font to the inflated
     * layout.
     */
    private final WebServices wsObj = new WebServices();
    private final Gson gson = new Gson();
    private EditText mName, mMobile, mEmail, mCompany, mAddress, mCity, mLandmark, mComment;
    private TextView mDeliveryDate, mPoints, mOffer, mTotal;
    private Spinner mPaymentMode;
    private CheckBox mRedeemPoints;
    /**
     * The three amounts total() adds or subtracts besides the cart amount; each starts at 0 until
     * a courier, offer or points reply sets it.
     */
    private double mCourierCharge, mDiscount, mRedeemAmount;
    /**
     * Empty means no offer applied; it is sent as the order's promoCode.
     */
    private String mPromoCode = "";

    /** Receives a server reply's "data", null when the call failed or was refused. */
    private interface Reply {
        /**
         * data is null when the request threw, the status was not "success", or the fragment had
         * no reply to give.
         */
        void onReply(JsonElement data);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_details, container, false);
        // Set before any asynchronous work starts so the date listener and payment callbacks find
        // this instance.
        current = this;
        // A profile saved at an earlier checkout wins over the login's details.
        if (!PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.NAME, "").isEmpty()) {
            // Must run before the field calls below, which read the buyer values from AppProperty.
            PreferenceManager.getUserProfile();
        }
        mName = field(view, R.id.user_name_et, ClientConfig.showusername, AppProperty.buyerName);
        mMobile = field(view, R.id.user_mobile_et, ClientConfig.showusermobile, AppProperty.buyerphone);
        mEmail = field(view, R.id.user_email_et, ClientConfig.showuseremail, AppProperty.buyeremail);
        mCompany = field(view, R.id.user_company_et, ClientConfig.showusercompanyname, AppProperty.buyercompanyName);
        mAddress = field(view, R.id.user_address_et, ClientConfig.showuseraddress, AppProperty.buyerAddress);
        mCity = field(view, R.id.user_city_et, ClientConfig.showusercity, AppProperty.buyercity);
        mLandmark = field(view, R.id.user_landmark_et, ClientConfig.showuserlandmark, AppProperty.buyerLandmark);
        mComment = field(view, R.id.user_comment_et, ClientConfig.showusercomment, AppProperty.buyerComment);
        mDeliveryDate = view.findViewById(R.id.delivery_date_tv);
        mDeliveryDate.setVisibility(ClientConfig.showDeliveryDateTime ? View.VISIBLE : View.GONE);
        // Dialog id 0 is handled by the activity's onCreateDialog, which uses datePickerListener
        // to write the date back here.
        mDeliveryDate.setOnClickListener(v -> requireActivity().showDialog(0));
        mPoints = view.findViewById(R.id.points_tv);
        mRedeemPoints = view.findViewById(R.id.redeem_points_cb);
        // Only the shown total changes here; redeemed() reads the checkbox again when the order is
        // built.
        mRedeemPoints.setOnCheckedChangeListener((button, checked) -> showTotal());
        mOffer = view.findViewById(R.id.offer_tv);
        mTotal = view.findViewById(R.id.order_total_tv);
        mPaymentMode = view.findViewById(R.id.payment_mode_spinner);
        // These labels are what onPlaceOrder tests for "online" and what the order sends as
        // paymentMode.
        mPaymentMode.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, ClientConfig.paymentMode));
        mPaymentMode.setVisibility(ClientConfig.showPaymentLayout ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.apply_offer_btn).setOnClickListener(v -> openOffers());
        view.findViewById(R.id.place_order_btn).setOnClickListener(v -> onPlaceOrder());
        // Called before the totals are shown and before the points request is built from the cart.
        Util.countTotalQuantityAmount();
        initCustomers(view.findViewById(R.id.customer_spinner));
        initCouriers(view.findViewById(R.id.courier_spinner));
        loadPoints();
        showTotal();
        // Runs last so it reaches every view the layout inflated.
        wsObj.setFont((ViewGroup) view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared reference only when it still points here, so destroying an older view
        // does not detach a newer checkout.
        if (current == this) {
            current = null;
        }
    }

    /** The form field with the buyer's value, hidden when the merchant does not ask for it. */
    private static EditText field(View root, int id, boolean show, String value) {
        EditText field = root.findViewById(id);
        field.setVisibility(show ? View.VISIBLE : View.GONE);
        field.setText(value);
        return field;
    }

    /** A sales executive or agent orders for a customer (party), picked from the loaded list. */
    private void initCustomers(Spinner spinner) {
        // Other users order for themselves; the spinner is left as the layout has it.
        if (!Util.isSalesExicutiveOrAgent()) {
            return;
        }
        spinner.setVisibility(View.VISIBLE);
        // The customer list is loaded once and kept on the application; the callback checks
        // isAdded because the screen may be gone by then.
        if (UILApplication.getCustomers().isEmpty()) {
            new LoadCustomersCheckout(json -> {
                if (isAdded()) {
                    showCustomers(spinner);
                }
            }).execute();
        } else {
            showCustomers(spinner);
        }
    }

    private void showCustomers(Spinner spinner) {
        final List<Customer> customers = UILApplication.getCustomers();
        List<String> names = new ArrayList<>();
        // A placeholder at index 0 shifts every customer by one, so spinner position 3 is
        // customers.get(2).
        names.add("Select customer");
        int selected = 0;
        for (Customer customer : customers) {
            names.add(customer.getCustCompanyName().isEmpty() ? customer.getCustName() : customer.getCustName() + " - " + customer.getCustCompanyName());
            // Preselects the current billing customer; the stored id is an int, so it is turned
            // into text to compare.
            if (customer.getCustUserId().equals(String.valueOf(AppProperty.billing_customer_id))) {
                selected = names.size() - 1;
            }
        }
        spinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, names));
        spinner.setSelection(selected);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder leaves the earlier billing customer in place rather than
                // clearing it.
                if (position == 0) {
                    return;
                }
                Customer customer = customers.get(position - 1);
                // Customer ids must parse as integers; billing and selected user are both set to
                // the chosen customer.
                AppProperty.billing_customer_id = Integer.parseInt(customer.getCustUserId());
                AppProperty.selected_userId = AppProperty.billing_customer_id;
                // Overwrites whatever name and company the buyer typed.
                mName.setText(customer.getCustName());
                mCompany.setText(customer.getCustCompanyName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The couriers loaded at start (MainActivity.loadCourier), the buyer's own selected; the server
     * works out the chosen courier's charge for the cart, else its flat amount applies.
     */
    private void initCouriers(Spinner spinner) {
        final List<Courier> couriers = AppProperty.courierForUser;
        // With no couriers the charge stays 0 and the order goes with the stored buyerCourierId.
        if (couriers.isEmpty()) {
            spinner.setVisibility(View.GONE);
            return;
        }
        List<String> names = new ArrayList<>();
        int selected = 0;
        for (Courier courier : couriers) {
            // The label shows the courier's flat amount, not the charge the server may work out
            // later.
            names.add(courier.getCourier() + "  -  " + Util.addCurrencySymbol() + Util.format(courier.getAmount()));
            if (courier.getId() == AppProperty.buyerCourierId) {
                selected = names.size() - 1;
            }
        }
        spinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, names));
        // A spinner reports its initial selection to the listener once laid out, so the
        // preselected courier's charge is applied and requested too.
        spinner.setSelection(selected);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Courier courier = couriers.get(position);
                AppProperty.buyerCourierId = courier.getId();
                // The flat amount shows at once; a server reply replaces it below.
                mCourierCharge = courier.getAmount();
                showTotal();
                // One entry per product, with its variant ids and quantities in two lists at
                // matching indexes; quantities are kept as text in the cart and parsed here.
                List<CourierData> items = new ArrayList<>();
                for (Map.Entry<Integer, CartLines> entry : AppProperty.orderedCart.entrySet()) {
                    CourierData item = new CourierData();
                    item.setPid(entry.getKey());
                    item.setPdid(new ArrayList<>());
                    item.setQtys(new ArrayList<>());
                    for (Cart line : entry.getValue().getCarts()) {
                        item.getPdid().add(line.getPdId());
                        item.getQtys().add(Double.parseDouble(line.getCartQty()));
                    }
                    items.add(item);
                }
                // Values are URL-encoded because the body is sent as form fields; a failed request
                // or JSON null keeps the flat amount.
                post("GetCourierCharges", "courierId=" + courier.getId() + "&pincode=" + Uri.encode(AppProperty.buyerpincode)
                        + "&data=" + Uri.encode(gson.toJson(items)), data -> {
                    if (data != null && !data.isJsonNull()) {
                        mCourierCharge = data.getAsDouble();
                        showTotal();
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** The points the order earns, and the buyer's points it may redeem (when the merchant shows points). */
    private void loadPoints() {
        // Hidden first so both stay hidden unless a valid reply arrives.
        mPoints.setVisibility(View.GONE);
        mRedeemPoints.setVisibility(View.GONE);
        // Points need the feature, a connection and a logged-in buyer id above 0.
        if (!Util.hasFeatureShow(getString(R.string.show_points)) || !wsObj.isOnline() || AppProperty.buyerUserID <= 0) {
            return;
        }
        PointsRequest request = new PointsRequest();
        request.setCategoryIds(new ArrayList<>());
        request.setProductIds(new ArrayList<>());
        request.setQtys(new ArrayList<>());
        request.setPdids(new ArrayList<>());
        // Four parallel lists with one entry per cart line at the same index; a product not found
        // locally gets category 0.
        for (CartLines lines : AppProperty.orderedCart.values()) {
            for (Cart line : lines.getCarts()) {
                Product product = ProductManager.getInstance().getProductById(line.getItemId());
                request.getCategoryIds().add(product == null ? 0 : product.getCategoryId());
                request.getProductIds().add(line.getItemId());
                request.getQtys().add(Double.parseDouble(line.getCartQty()));
                request.getPdids().add(line.getPdId());
            }
        }
        // The reply object must carry redeemAmount, earnPoints and availablePoints.
        post("GetPointsForOrder", "userId=" + AppProperty.buyerUserID + "&data=" + Uri.encode(gson.toJson(request)), data -> {
            if (data == null || !data.isJsonObject()) {
                return;
            }
            JsonObject points = data.getAsJsonObject();
            mRedeemAmount = points.get("redeemAmount").getAsDouble();
            mPoints.setText(String.format("This order earns %s points. Your points: %s",
                    points.get("earnPoints").getAsString(), points.get("availablePoints").getAsString()));
            mPoints.setVisibility(View.VISIBLE);
            mRedeemPoints.setText(String.format("Redeem points (%s%s)", Util.addCurrencySymbol(), Util.format(mRedeemAmount)));
            // Redeeming is offered only when the redeemable amount is above 0.
            mRedeemPoints.setVisibility(mRedeemAmount > 0 ? View.VISIBLE : View.GONE);
        });
    }

    /** Loads the offers for this user, then opens the offers screen with the order amount. */
    private void openOffers() {
        if (!wsObj.isOnline()) {
            wsObj.displayMessage(null, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
            return;
        }
        Util.showProgressDialog(getContext());
        post("GetPromosForUser", "userId=" + AppProperty.buyerUserID + "&amount=" + AppProperty.total_amount, data -> {
            Util.removeProgressDialog();
            // Cleared each time so offers from an earlier request do not remain; the offers screen
            // still opens with an empty list when the request fails.
            AppProperty.promosForUser.clear();
            if (data != null && data.isJsonArray()) {
                AppProperty.promosForUser.addAll(gson.<List<Promo>>fromJson(data, new TypeToken<List<Promo>>() {
                }.getType()));
            }
            startActivityForResult(new Intent(getActivity(), ApplyPromoActivity.class).putExtra("AMOUNT", AppProperty.total_amount), REQUEST_PROMO);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled offers screen and a result without data.
        if (requestCode != REQUEST_PROMO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // RESULT is the discount the server granted; an offer that gave none is not applied.
        Promo promo = (Promo) data.getSerializableExtra("PROMO");
        String result = data.getStringExtra("RESULT");
        // For example RESULT "50" gives a discount of 50 and keeps the offer's code; an empty or
        // "0" result gives 0 and clears the code, so no code is sent.
        mDiscount = promo == null || result == null || result.isEmpty() ? 0 : Double.parseDouble(result);
        mPromoCode = mDiscount > 0 ? promo.getPromoCode() : "";
        mOffer.setText(mDiscount > 0 ? String.format("%s: -%s%s", mPromoCode, Util.addCurrencySymbol(), Util.format(mDiscount)) : "No offer applied");
        showTotal();
    }

    private double amount() {
        // total_amount is kept as text and must parse as a number.
        return Double.parseDouble(AppProperty.total_amount);
    }

    /** The fixed delivery charge below the limit, as the cart shows it. */
    private double deliveryCharge() {
        // For example, with a limit of 500 and a charge of 40, an amount of 300 pays 40, while 600
        // or an empty cart (0) pays nothing.
        return ClientConfig.calculateDeliveryCharge && amount() > 0 && amount() < ClientConfig.deliveryChargeLimit ? ClientConfig.deliveryCharge : 0;
    }

    private double redeemed() {
        return mRedeemPoints.isChecked() ? mRedeemAmount : 0;
    }

    private double total() {
        // Never negative: amount 100, courier 20, discount 50 and points 80 give -10, shown and
        // sent as 0.
        return Math.max(0, amount() + deliveryCharge() + mCourierCharge + ClientConfig.additionalCharges - mDiscount - redeemed());
    }

    private void showTotal() {
        String rs = Util.addCurrencySymbol();
        // The cart amount is shown as stored; the computed values go through Util.format.
        mTotal.setText(String.format("Items: %s   Amount: %s%s\nDelivery: %s%s   Courier: %s%s\nOffer: -%s%s   Points: -%s%s\nTotal: %s%s",
                AppProperty.total_count, rs, AppProperty.total_amount, rs, Util.format(deliveryCharge()), rs, Util.format(mCourierCharge),
                rs, Util.format(mDiscount), rs, Util.format(redeemed()), rs, Util.format(total())));
    }

    /** Checks the fields the merchant requires; the first empty one gets the error. */
    private boolean validate() {
        // The two arrays pair by index, so both must list the fields in the same order.
        EditText[] fields = {mName, mMobile, mEmail, mCompany, mAddress, mCity, mLandmark, mComment};
        boolean[] required = {ClientConfig.validateusername, ClientConfig.validateusermobile, ClientConfig.validateuseremail,
                ClientConfig.validateusercmpname, ClientConfig.validateuseraddress, ClientConfig.validateusercity,
                ClientConfig.validateuserlandmark, ClientConfig.validateusercomment};
        for (int i = 0; i < fields.length; i++) {
            // Hidden fields are skipped even when required; only the first failing field is marked
            // and focused.
            if (required[i] && fields[i].getVisibility() == View.VISIBLE && fields[i].getText().toString().trim().isEmpty()) {
                fields[i].setError("Required");
                fields[i].requestFocus();
                return false;
            }
        }
        // Sales executives and agents must have picked a customer when the merchant asks for it.
        if (ClientConfig.validateCustomerSelection && Util.isSalesExicutiveOrAgent() && AppProperty.billing_customer_id <= 0) {
            wsObj.displayMessage(null, "Please select a customer", Toast.LENGTH_SHORT);
            return false;
        }
        if (ClientConfig.showDeliveryDateTime && ClientConfig.validateDeliveryTime && mDeliveryDate.getText().length() == 0) {
            wsObj.displayMessage(null, "Please select the delivery date", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private void onPlaceOrder() {
        // Checked before validation so an empty cart never reaches the form checks.
        if (AppProperty.orderedCart.isEmpty()) {
            wsObj.displayMessage(null, "No Items added to Cart", Toast.LENGTH_SHORT);
            return;
        }
        if (!validate()) {
            return;
        }
        // Trimmed values go into AppProperty because buyer() and orderJson read them from there.
        AppProperty.buyerName = mName.getText().toString().trim();
        AppProperty.buyerphone = mMobile.getText().toString().trim();
        AppProperty.buyeremail = mEmail.getText().toString().trim();
        AppProperty.buyercompanyName = mCompany.getText().toString().trim();
        AppProperty.buyerAddress = mAddress.getText().toString().trim();
        AppProperty.buyercity = mCity.getText().toString().trim();
        AppProperty.buyerLandmark = mLandmark.getText().toString().trim();
        AppProperty.buyerComment = mComment.getText().toString().trim();
        // Saved so the next checkout starts from these details.
        PreferenceManager.saveUserProfile();
        // An offline login always saves locally, whatever the connection.
        if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
            saveOfflineOrder();
        } else if (!wsObj.isOnline()) {
            wsObj.displayMessage(null, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
        } else if (mPaymentMode.getSelectedItem().toString().toLowerCase(Locale.US).contains("online")) {
            // The buyer is handed over through a static field; the order is placed only when the
            // page calls afterPaymentSuccess.
            PayUMainActivity.quoteRequestClient = buyer();
            startActivity(new Intent(getActivity(), PayUMainActivity.class).putExtra("AMOUNT", Util.format(total())));
        } else {
            placeOrder("Pending");
        }
    }

    /** The buyer as the payment page and the order take it. */
    private static QuoteRequestClient buyer() {
        QuoteRequestClient client = new QuoteRequestClient();
        client.setRequestorName(AppProperty.buyerName);
        client.setRequestorEmail(AppProperty.buyeremail);
        client.setRequestorPhone(AppProperty.buyerphone);
        return client;
    }

    /**
     * The order: who orders and for whom, the buyer, the quote extras (freight and discount), the
     * cart lines, courier, offer, points, delivery date and payment.
     */
    private String orderJson(String paymentStatus) {
        JsonObject order = new JsonObject();
        order.addProperty("userId", AppProperty.buyerUserID);
        // Without a chosen customer (id 0 or less) the buyer orders for themselves.
        order.addProperty("customerId", AppProperty.billing_customer_id > 0 ? AppProperty.billing_customer_id : AppProperty.buyerUserID);
        order.addProperty("priceType", AppProperty.buyerPriceType);
        // Starts from the same name, email and phone the payment page gets, then adds the address
        // details.
        JsonObject client = gson.toJsonTree(buyer()).getAsJsonObject();
        client.addProperty("requestorCompanyName", AppProperty.buyercompanyName);
        client.addProperty("requestorAddress", AppProperty.buyerAddress);
        client.addProperty("requestorCity", AppProperty.buyercity);
        client.addProperty("requestorLandmark", AppProperty.buyerLandmark);
        client.addProperty("requestorPincode", AppProperty.buyerpincode);
        client.addProperty("comment", AppProperty.buyerComment);
        order.add("quoteRequestClient", client);
        CreateQuoteData quote = new CreateQuoteData();
        // Freight joins the fixed delivery charge and the courier charge; additional charges
        // appear only in totalAmount.
        quote.setFreight(Util.format(deliveryCharge() + mCourierCharge));
        quote.setOrderDiscount(Util.format(mDiscount));
        order.add("createQuoteData", gson.toJsonTree(quote));
        JsonArray items = new JsonArray();
        for (CartLines lines : AppProperty.orderedCart.values()) {
            for (Cart line : lines.getCarts()) {
                // Each cart line is serialized as it stands, across all products.
                items.add(gson.toJsonTree(line));
            }
        }
        order.add("items", items);
        order.addProperty("courierId", AppProperty.buyerCourierId);
        order.addProperty("promoCode", mPromoCode);
        order.addProperty("redeemPoints", mRedeemPoints.isChecked());
        order.addProperty("deliveryDate", mDeliveryDate.getText().toString());
        order.addProperty("paymentMode", mPaymentMode.getSelectedItem().toString());
        order.addProperty("paymentStatus", paymentStatus);
        order.addProperty("totalQty", AppProperty.total_count);
        order.addProperty("totalAmount", Util.format(total()));
        return order.toString();
    }

    /**
     * In offline mode the order is kept as a row of DAYBOOK_ORDER_TABLE with mode "offline";
     * "Sync orders" (HomeFragment.syncOfflineOrders) sends it later.
     */
    private void saveOfflineOrder() {
        ContentValues row = new ContentValues();
        // The whole order JSON is kept so syncing can send it later exactly as built now.
        row.put(DataKey.ORDER_DATA, orderJson("Pending"));
        row.put(DataKey.ORDER_TOTAL_AMOUNT, Util.format(total()));
        row.put(DataKey.ORDER_TYPE, mPaymentMode.getSelectedItem().toString());
        row.put(DataKey.ORDER_MODE, "offline");
        row.put(DataKey.ORDER_CUSTOMER_NAME, AppProperty.buyerName);
        row.put(DataKey.ORDER_TOTAL_ITEMS, AppProperty.total_count);
        // Local time of saving, not of sending.
        row.put(DataKey.ORDER_DATE, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        row.put(DataKey.ORDER_MAIL, AppProperty.buyeremail);
        row.put(DataKey.ORDER_MOBILE, AppProperty.buyerphone);
        row.put(DataKey.ORDER_COMMENT, AppProperty.buyerComment);
        DatabaseHelper.getHelper(requireContext()).getWritableDatabase().insert(DataKey.DAYBOOK_ORDER_TABLE, null, row);
        // The cart is emptied just as after an order sent online.
        orderPlaced("Your order was saved offline; Sync orders sends it.");
    }

    /** Sends the order; the reply's message is the order number. */
    private void placeOrder(String paymentStatus) {
        Util.showProgressDialog(getContext());
        // The base URL ends in "/" so the service's relative paths resolve under the merchant
        // path.
        APIInterface api = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath))
                .create(APIInterface.class);
        api.createOrder(orderJson(paymentStatus)).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Util.removeProgressDialog();
                CommonResponse body = response.body();
                // Only a "success" status counts as placed; its message is the order number.
                if (body != null && "success".equalsIgnoreCase(body.getStatus())) {
                    orderPlaced("Your order number is " + body.getMessage());
                } else {
                    // The server's message when it gave one, else a general failure text.
                    wsObj.displayMessage(null, body != null && body.getMessage() != null ? body.getMessage() : "The order could not be placed", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Util.removeProgressDialog();
                wsObj.displayMessage(null, "The order could not be placed", Toast.LENGTH_LONG);
            }
        });
    }

    /** Empties the cart (here, in the database and on the server) and shows the message. */
    private void orderPlaced(String message) {
        // Iterates a copy of the keys, so the loop does not depend on orderedCart staying
        // unchanged while entries are removed.
        for (Integer productId : new ArrayList<>(AppProperty.orderedCart.keySet())) {
            CartManager.getInstance().removeOrderedCartListById(productId);
        }
        MainActivity.mainActivity.clearCartData();
        // Resets the offer so a later checkout starts without it.
        mPromoCode = "";
        mDiscount = 0;
        // A reply may arrive after the screen is gone; the cart is still emptied but no dialog is
        // shown.
        if (!isAdded()) {
            return;
        }
        // The options menu is rebuilt from the emptied cart.
        requireActivity().invalidateOptionsMenu();
        new AlertDialog.Builder(requireContext())
                .setTitle("Order placed")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> MainActivity.mainActivity.loadHomeFragment())
                .show();
    }

    /** The payment page reports a completed payment: the order goes in as paid. */
    public static void afterPaymentSuccess() {
        // Without an open checkout the paid order is not sent.
        if (current != null) {
            current.placeOrder("Paid");
        }
    }

    public static void showPaymentFailureMessage() {
        // A new WebServices instance is used because this static method has no fragment to use.
        new WebServices().displayMessage(null, "Payment failed. The order was not placed.", Toast.LENGTH_LONG);
    }

    /** Posts the form to REST_HOSTNAME + merchantPath + "/" + endpoint in the background. */
    @SuppressLint("StaticFieldLeak")
    private void post(final String endpoint, final String body, final Reply reply) {
        // Runs the request off the main thread and hands the result back on it.
        new AsyncTask<Void, Void, JsonElement>() {
            @Override
            protected JsonElement doInBackground(Void... voids) {
                try {
                    // Any exception, from the connection, a non-JSON reply or a missing status,
                    // ends in a null result.
                    JsonObject json = JsonParser.parseString(new HttpConnector().sendPost(
                            ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/" + endpoint, body)).getAsJsonObject();
                    // Only a "success" status passes on its "data"; any other status gives null.
                    if (json.get("status").getAsString().equalsIgnoreCase("success")) {
                        return json.get("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(JsonElement data) {
                // Replies are dropped once the fragment is detached, so callbacks can use the
                // views and requireContext.
                if (isAdded()) {
                    reply.onReply(data);
                }
            }
        }.execute();
    }
}
