package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.navigation.NavigationView;
import com.pellaro.async.LoadCustomersCheckout;
import com.pellaro.async.SearchProductSync;
import com.pellaro.async.SyncCustomerData;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Customer;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.activity.CouponCodeScannerActivity;
import com.pellaro.digitalcatalogue.adapter.ProductSearchAdapter;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.DepartmentFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.LocateUsFragment;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.milalor.util.CustomAutoCompleteTextView;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,
        SliderFragment.OnFragmentInteractionListener, HomeExpoFragment.OnExpoFragmentInteractionListener, SharedPreferences.OnSharedPreferenceChangeListener,
        BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {

    public static Activity activity;
    public static DepartmentFragment fragment_department;
    public static HomeFragment fragment_home;
    public static LinearLayout toolbar_layout_search;
    public static NavigationView view;
    String share_data;
    String share_earn_data;
    public static LocateUsFragment locateUsFragment;

    static WebServices wsObj = new WebServices();
    private Context mContext;
    private ArrayList<String> mOrderStatusList;
    private Handler handler;
    CustomAutoCompleteTextView mProductAuto;
    Customer mSelectedCustomer;
    Product mSelectedProduct;
    SearchProductSync mSearchProductSync;
    private ProductSearchAdapter mProductSearchAdapter;
    private EditText mCouponcodeEdittext;
    private APIInterface mApiInterface;

    private void showCouponcodeDialog() {

        // Selections from an earlier opening of the dialog are cleared so a new redeem never
        // reuses an old customer or product key.
        mSelectedCustomer = null;
        mSelectedProduct = null;
        // On API 21 and above the dialog uses the Material light alert theme. Older devices get
        // the default dialog theme.
        final Dialog dialog_coupon_code = (Build.VERSION.SDK_INT >= 21) ? new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert) : new Dialog(this);
        if (dialog_coupon_code.getWindow() != null)
            dialog_coupon_code.getWindow().setBackgroundDrawableResource(R.drawable.curved_background_dialog);
        dialog_coupon_code.setContentView(R.layout.dialog_coupon_code);
        dialog_coupon_code.setTitle(getString(R.string.redeem_coupn));
        ViewGroup viewGroup = (ViewGroup) dialog_coupon_code.findViewById(R.id.parent);
        wsObj.setFont(viewGroup);
        final ArrayList<Customer> PartyNames = new ArrayList<>();
        final ArrayList<Product> productData = new ArrayList<>();

        TextView textView = (TextView) dialog_coupon_code.findViewById(R.id.message_textview);
        LinearLayout partynameLayout = (LinearLayout) dialog_coupon_code.findViewById(R.id.party_name_layout);
        final ProgressBar progressBar_party = (ProgressBar) dialog_coupon_code.findViewById(R.id.customer_progress);
        final ProgressBar progressbarProduct = (ProgressBar) dialog_coupon_code.findViewById(R.id.product_progress);
        final LinearLayout fieldslayout = (LinearLayout) dialog_coupon_code.findViewById(R.id.fields_layout);
        Button ok_button = (Button) dialog_coupon_code.findViewById(R.id.ok_button);
        final Button redeem_button = (Button) dialog_coupon_code.findViewById(R.id.redeem_button);
        final ImageButton scan_button = (ImageButton) dialog_coupon_code.findViewById(R.id.scancode_button);
        ImageButton btnSync = (ImageButton) dialog_coupon_code.findViewById(R.id.sync_button);
        ImageButton scanproductButton = (ImageButton) dialog_coupon_code.findViewById(R.id.scan_product_button);
        final Button cancel_button = (Button) dialog_coupon_code.findViewById(R.id.cancel_button);
        final CustomAutoCompleteTextView mPartyNameAuto = (CustomAutoCompleteTextView) dialog_coupon_code.findViewById(R.id.partyname_auto_text);
        mProductAuto = (CustomAutoCompleteTextView) dialog_coupon_code.findViewById(R.id.product_auto_textview);
        mCouponcodeEdittext = (EditText) dialog_coupon_code.findViewById(R.id.coupon_code_edittext);
        final EditText mMobileNoEdittext = (EditText) dialog_coupon_code.findViewById(R.id.mobile_edittext);

        // The product list starts empty. It is filled by the debounced search below through
        // Constants.productsToDisplay.
        mProductSearchAdapter = new ProductSearchAdapter(mContext, R.layout.search_row, productData, true);
        mProductAuto.setAdapter(mProductSearchAdapter);
        // The dropdown needs at least 2 typed characters.
        mProductAuto.setThreshold(2);

        // Only sales executives or agents pick a party. Other users redeem with partyKey 0 and an
        // empty party name.
        if (Util.isSalesExicutiveOrAgent())
            partynameLayout.setVisibility(View.VISIBLE);
        else
            partynameLayout.setVisibility(View.GONE);

        ok_button.setOnClickListener(v -> {
            Util.hideKeyboard(this);
            dialog_coupon_code.dismiss();
        });
        scanproductButton.setOnClickListener(v -> {
            // 1101 is the camera permission request code. 1103 identifies the product scan result
            // in onActivityResult.
            if (checkPermission(this, Manifest.permission.CAMERA, 1101)) {
                Intent intent = new Intent(this, ScannerActivity.class);
                intent.putExtra("type", "product");
                startActivityForResult(intent, 1103);
            }
        });
        // This re-fetches the customer list and writes it to customerlist.txt. It does not refresh
        // the party adapter already built in this dialog.
        btnSync.setOnClickListener(v -> {
            progressBar_party.setVisibility(View.VISIBLE);
            new SyncCustomerData(s -> {
                try {
                    // A null or empty payload counts as "no users". The file is left untouched in
                    // that case.
                    if (s != null && !s.equals("")) {
                        // The database is opened before the file is written.
                        openDB();
                        Util.writeToFile("customerlist.txt", s);
                        progressBar_party.setVisibility(View.GONE);
                    } else {
                        progressBar_party.setVisibility(View.GONE);
                        Util.showToastCenter("No Users Available");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).execute();
        });
        mProductAuto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An edit starting at index 0 never schedules a search. That covers the first
                // character and a full replacement via setText, such as picking an item. Each
                // later edit cancels the pending message and re-posts it, so the search runs once,
                // 300 ms after the last keystroke.
                if (start > 0) {
                    // restart the 300 ms delay before searching
                    handler.removeMessages(100);
                    handler.sendEmptyMessageDelayed(100, 300);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The handler is assigned here, before the dialog is shown, so it exists by the time the
        // watcher can fire. Message 100 is the debounced search. Any other "what" is not consumed.
        handler = new Handler(msg -> {
            if (msg.what != 100)
                return false;
            // Text cleared during the 300 ms wait cancels the search.
            if (TextUtils.isEmpty(mProductAuto.getText())) {
                return false;
            }
            if (new WebServices().isInternetOn()) {
                progressbarProduct.setVisibility(View.VISIBLE);
                // The search runs by name on the trimmed text. The callback reads its results from
                // the shared Constants.productsToDisplay, not from a parameter.
                mSearchProductSync = (SearchProductSync) new SearchProductSync(() -> {
                    progressbarProduct.setVisibility(View.GONE);
                    mProductSearchAdapter.setData(Constants.productsToDisplay);
                    mProductSearchAdapter.notifyDataSetChanged();
                    mProductAuto.requestFocus();
                    mProductAuto.showDropDown();
                }).execute(mProductAuto.getText().toString().trim(), "Name");
            } else {
                Toast.makeText(mContext, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT).show();
            }
            return false;
        });

        // The customer list loads once, when the dialog opens. Offline, the party field stays
        // without suggestions until the dialog is reopened.
        if (new WebServices().isInternetOn()) {
            progressBar_party.setVisibility(View.VISIBLE);
            new LoadCustomersCheckout(s -> {
                progressBar_party.setVisibility(View.GONE);
                // addAll appends to the list captured for this dialog. Because the list is created
                // fresh on each open, entries do not pile up across openings.
                PartyNames.addAll(UILApplication.getCustomers());
                CustomCustomerAdapter customersAdapter = new CustomCustomerAdapter(mContext, R.layout.customer_search_row, PartyNames);
                mPartyNameAuto.setAdapter(customersAdapter);
                mPartyNameAuto.setThreshold(2);
                customersAdapter.notifyDataSetChanged();
                mPartyNameAuto.requestFocus();
                mPartyNameAuto.showDropDown();
            }).execute();
        } else {
            Toast.makeText(mContext, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT).show();
        }

        mPartyNameAuto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mSelectedCustomer = (Customer) adapterView.getItemAtPosition(i);
                // The display text is "name-company", or just the name when the company is blank.
                // For example, "Ravi" and "Acme" become "Ravi-Acme".
                if (!mSelectedCustomer.getCustCompanyName().trim().isEmpty())
                    mPartyNameAuto.setText(String.format("%s-%s", mSelectedCustomer.getCustName(), mSelectedCustomer.getCustCompanyName()));
                else
                    mPartyNameAuto.setText(mSelectedCustomer.getCustName());
            }
        });
        mProductAuto.setOnItemClickListener((adapterView, view, i, l) -> {
            try {
                mSelectedProduct = (Product) adapterView.getItemAtPosition(i);
                // The dropdown is closed after 500 ms because setText below changes the text while
                // the dropdown is still active. That change has start 0, so it does not trigger a
                // new search.
                mProductAuto.postDelayed(() -> mProductAuto.dismissDropDown(), 500);
                mProductAuto.setText(mSelectedProduct.getName());
                // This moves the cursor to the end of the chosen product name.
                mProductAuto.setSelection(mProductAuto.getText().length());
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        scan_button.setOnClickListener(v -> {
            // 11234 is the request code whose result fills mCouponcodeEdittext.
            startActivityForResult(new Intent(mContext, CouponCodeScannerActivity.class), 11234);
        });
        redeem_button.setOnClickListener(v -> {
            final String couponcode = mCouponcodeEdittext.getText().toString().trim();
            final String mobile_Str = mMobileNoEdittext.getText().toString().trim();
            // Keys default to 0, and any value of 0 or less is treated as invalid below. A
            // non-numeric customer id is swallowed and leaves partyKey at 0.
            int partyKey = 0;
            String partyName = "";
            int productKey = 0;
            if (mSelectedCustomer != null) {
                try {
                    partyKey = Integer.parseInt(mSelectedCustomer.getCustUserId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // The party name falls back to the company name when the customer name is empty.
                if (!mSelectedCustomer.getCustName().isEmpty())
                    partyName = mSelectedCustomer.getCustName();
                else
                    partyName = mSelectedCustomer.getCustCompanyName();
            }

            if (mSelectedProduct != null) {
                // The product key is the id of the first ProductData entry of the selected
                // product.
                productKey = ((ProductData) mSelectedProduct.getProductDataList().get(0)).getId();
            }
            // Checks run in a fixed order and only the first failure is toasted. The party check
            // applies only to sales executives or agents.
            if (partyKey <= 0 && Util.isSalesExicutiveOrAgent())
                Util.showToastCenter("Invalid Party Name");
            else if (productKey <= 0)
                Util.showToastCenter("Invalid Product");
            else if (couponcode.isEmpty())
                Util.showToastCenter("Invalid coupon code");
            else if (mobile_Str.isEmpty())
                Util.showToastCenter("Invalid mobile number");
            else {
                Util.hideKeyboard(this);
                if (wsObj.isOnline()) {
                    // AppProperty.buyerUserID is sent along with the form values.
                    Call<CRModel> redeemResponseCall = mApiInterface.redeemCouponCode(couponcode, mobile_Str, partyName, partyKey, productKey, AppProperty.buyerUserID);
                    redeemResponseCall.enqueue(new Callback<CRModel>() {
                        @Override
                        public void onResponse(Call<CRModel> call, final Response<CRModel> response) {
                            CRModel crModel = response.body();
                            String responseMessage = "";
                            // response.body() is read before this check, so the null test on
                            // response cannot guard that call.
                            if (response != null && crModel != null) {
                                // A missing or empty status leaves the form visible with no
                                // message.
                                if (crModel.getStatus() != null && !crModel.getStatus().isEmpty()) {
                                    // Both status branches show the first server message. The
                                    // outcome is shown only through that text.
                                    if (Integer.parseInt(crModel.getStatus()) == 0) {
                                        responseMessage = response.body().getMessage().get(0).getMessage();
                                    } else {
                                        responseMessage = crModel.getMessage().get(0).getMessage();
                                    }
                                    // The form is swapped for a result view: the fields, Redeem
                                    // and Cancel are hidden, and only the message and OK remain.
                                    textView.setText(responseMessage);
                                    fieldslayout.setVisibility(View.GONE);
                                    redeem_button.setVisibility(View.GONE);
                                    cancel_button.setVisibility(View.GONE);
                                    ok_button.setVisibility(View.VISIBLE);
                                    textView.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CRModel> call, Throwable t) {
                            // A network failure is only logged. The form stays open with its
                            // values, so the user can retry.
                            Util.logError(getClass().getSimpleName(), "Sending Enquiry Failed");
                        }
                    });
                } else {
                    wsObj.displayMessage(null, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
                }
            }
        });
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(MainActivity.this);
                dialog_coupon_code.dismiss();
            }
        });


        dialog_coupon_code.show();
    }

    private void openDownloads() {
        startActivity(new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    private void goTolocateUsFragment() {
        // The back stack is cleared first, so back from Locate Us returns to the root screen and
        // not to an older stack.
        clearBackStack();
        toolbar_layout_search.setVisibility(View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
        fragmentTransaction.addToBackStack("LOCATEUS");
        // commitAllowingStateLoss lets the transaction run even after state is saved. It may then
        // be dropped when the activity is restored.
        fragmentTransaction.replace(R.id.frame, locateUsFragment).commitAllowingStateLoss();
    }

    private void share() {
        share_data = ClientConfig.shareData;
        // The referral text is the share text, then ClientConfig.referShareText, then the buyer
        // login id appended directly.
        share_earn_data = share_data + ClientConfig.referShareText + AppProperty.buyerLoginID;

        if (ClientConfig.referAndEarn) {
            // The refer-and-earn dialog is built on the static activity reference, not on this.
            final Dialog dialog = (Build.VERSION.SDK_INT >= 21) ? new Dialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert) : new Dialog(activity);
            dialog.setContentView(R.layout.dialog);
            dialog.setTitle("Refer and Earn");
            TextView text = (TextView) dialog.findViewById(R.id.textDialog);
            text.setText(ClientConfig.referText);
            ImageView image = (ImageView) dialog.findViewById(R.id.imageDialog);
            Button dialogButton = (Button) dialog.findViewById(R.id.share);

            Typeface tf = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
            text.setTypeface(tf);
            dialogButton.setTypeface(tf);
            // The dialog is shown before the click listener is attached. The listener is in place
            // before the user can tap.
            dialog.show();

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Spanned message;
                    Util.logError("Share Data", share_earn_data);
                    StringBuilder builder = new StringBuilder();
                    // '|' separates segments. The first becomes a bold paragraph and the rest
                    // become small paragraphs. For example, "Hi|Get app" becomes
                    // "<p><b>Hi</b></p><small><p>Get app</p></small>".
                    if (share_earn_data.contains("|")) {
                        String[] shareText = share_earn_data.split("\\|");
                        for (int j = 0; j < shareText.length; j++) {
                            if (j == 0) {
                                builder.append("<p><b>" + shareText[0] + "</b></p>");
                            } else {
                                builder.append("<small><p>" + shareText[j] + "</p></small>");
                            }
                        }
                        // Html.fromHtml parses this markup, and toString() below drops the
                        // styling, so the shared text is plain. Only the paragraph breaks survive
                        // as line breaks.
                        message = Html.fromHtml(builder.toString());
                    } else {
                        builder.append(share_earn_data);
                        message = Html.fromHtml(builder.toString());
                    }
                    try {

                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ClientConfig.brandName);
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message.toString());
                        // The chooser lets the user pick any app that accepts text/plain. An
                        // exception while launching is only printed.
                        startActivity(Intent.createChooser(shareIntent, "Share via"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Spanned message;
            StringBuilder builder = new StringBuilder();
            if (share_data.contains("|")) {
                // This splits ClientConfig.shareData, which share() copied into share_data above,
                // so both names hold the same text here.
                String[] shareText = ClientConfig.shareData.split("\\|");
                for (int j = 0; j < shareText.length; j++) {
                    if (j == 0) {
                        builder.append("<p><b>" + shareText[0] + "</b></p>");
                    } else {
                        builder.append("<small><p>" + shareText[j] + "</p></small>");
                    }
                }
                message = Html.fromHtml(builder.toString());
            } else {
                builder.append(share_data);
                message = Html.fromHtml(builder.toString());
            }
            try {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ClientConfig.brandName);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message.toString());
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void showStoreOptions() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 21)
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            builder = new AlertDialog.Builder(this);

        // The dialog cannot be cancelled, so a store must be picked before continuing.
        builder.setCancelable(false);
        builder.setTitle(R.string.please_select)
                .setItems(R.array.store_list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store is saved as its position in R.array.store_list. Reordering
                        // that array changes which store a saved index means.
                        PreferenceManager.setIntPreference(MainActivity.this, "selected_store", which);
                        PreferenceManager.setBooleanPreference(MainActivity.this, "store_selected", true);
                        if (ClientConfig.hasDepartments) {
                            // Nulling the cached fragment makes the load method build a new one
                            // for the chosen store, instead of reusing the old one.
                            fragment_department = null;
                            loadDepartmentFragment();
                        } else {
                            fragment_home = null;
                            loadHomeFragment();
                        }
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
    }

    public void showEnquiryOptions() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 21)
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        // The list is rebuilt on every call, so "which" in the click handler always indexes the
        // list shown.
        mOrderStatusList = new ArrayList<>();
        /*********** Get Order Status ***************/
        if (AppProperty.updateOrderStatus.contains(",")) {
            for (String or : AppProperty.updateOrderStatus.split(",")) {
                if (!or.equalsIgnoreCase(getString(R.string.sales_order)))
                    mOrderStatusList.add(or);
            }
        } else {
            mOrderStatusList.add(AppProperty.updateOrderStatus);
        }
        // The array keeps the list order, so item positions match mOrderStatusList indexes.
        CharSequence[] charSequence = mOrderStatusList.toArray(new CharSequence[mOrderStatusList.size()]);
        builder.setTitle(R.string.please_select)
                .setItems(charSequence, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen status and a "selected" flag are stored before the catalogue
                        // reloads.
                        PreferenceManager.setPreference(MainActivity.this, "selected_enquirys", mOrderStatusList.get(which));
                        PreferenceManager.setBooleanPreference(MainActivity.this, "enquiry_selected", true);
                        // The status is read back from preferences into
                        // AppProperty.selected_order_status, so the reloaded fragment sees the new
                        // value.
                        AppProperty.selected_order_status = PreferenceManager.getPreference(UILApplication.getAppContext(), "selected_enquirys");
                        if (ClientConfig.hasDepartments) {
                            fragment_department = null;
                            loadDepartmentFragment();
                        } else {
                            fragment_home = null;
                            loadHomeFragment();
                        }
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
    }
}
