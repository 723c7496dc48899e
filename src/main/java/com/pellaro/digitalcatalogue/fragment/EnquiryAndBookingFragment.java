/*
 * Builds an enquiry form or a booking form at run time from parallel field tables, then posts the
 * filled fields to the server. onCreate reads the static isEnquiry flag to pick one set of
 * ClientConfig show and validate flags. It then creates an EditText for each shown field only, and
 * keeps the validate flags in required. submit walks the same indexes, skipping absent fields and
 * checking required ones, and URL-encodes the rest into one body sent as SaveEnquiry. isEnquiry
 * must be set before the activity starts, and submit reads it again when sending.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.milalor.util.Util;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.BaseActivity;
import com.pellaro.digitalcatalogue.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The enquiry form, or the appointment booking form when isEnquiry is false. It is started as
 * an activity (drawer item enquiry_form sets isEnquiry first). The merchant's ClientConfig
 * flags choose which fields show and which must be filled; the form goes to the server.
 */
public class EnquiryAndBookingFragment extends BaseActivity {

    /**
     * Static so the caller can set it before starting the activity. onCreate and submit both read
     * it, so changing it while a form is open changes the type and pickUp values that submit
     * sends.
     */
    public static boolean isEnquiry;

    /**
     * Parameter names sent to the server. KEYS, LABELS, TYPES and the shown and required arrays
     * built in onCreate are parallel, so index i describes one field in all five. An entry added
     * or moved here must be added or moved at the same place in each of them.
     */
    private static final String[] KEYS = {"custName", "companyName", "email", "mobile", "address", "availableDate",
            "availableTime", "requiredDate", "requiredTime", "remarks", "age", "productName", "productDescription", "imageUrl"};
    private static final String[] LABELS = {"Name", "Company name", "Email", "Mobile", "Address", "Available date (dd-mm-yyyy)",
            "Available time (hh:mm)", "Required date (dd-mm-yyyy)", "Required time (hh:mm)", "Remarks", "Age", "Product name",
            "Product description", "Image URL"};
    /**
     * Input types only shape the on-screen keyboard and do not check the format the hint asks for,
     * so a date is sent exactly as typed.
     */
    private static final int DATE = InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE;
    private static final int TIME = InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME;
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;
    private static final int[] TYPES = {TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, TEXT, TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            InputType.TYPE_CLASS_PHONE, TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, DATE, TIME, DATE, TIME,
            TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, InputType.TYPE_CLASS_NUMBER, TEXT, TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,
            TEXT | InputType.TYPE_TEXT_VARIATION_URI};

    /**
     * An index stays null when its field is hidden; submit relies on that to skip the field, so
     * hidden keys are not sent at all.
     */
    private final EditText[] fields = new EditText[KEYS.length];
    private boolean[] required;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_booking);
        setTitle(isEnquiry ? "Enquiry Form" : ClientConfig.bookAppointmentText);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        boolean[] shown;
        if (isEnquiry) {
            shown = new boolean[]{ClientConfig.showEnquiryFormCustName, ClientConfig.showEnquiryFormCmpName, ClientConfig.showEnquiryFormEmail,
                    ClientConfig.showEnquiryFormMobile, ClientConfig.showEnquiryFormAddress, ClientConfig.showEnquiryFormAvlDate,
                    ClientConfig.showEnquiryFormAvlTime, ClientConfig.showEnquiryFormReqDate, ClientConfig.showEnquiryFormReqTime,
                    ClientConfig.showEnquiryFormRemarks, ClientConfig.showEnquiryFormAge, ClientConfig.showEnquiryFormProdName,
                    ClientConfig.showEnquiryFormProdDesc, ClientConfig.showEnquiryFormShowImageURL};
            // Stored in a field because submit checks it later; shown is only needed while the
            // layout is built.
            required = new boolean[]{ClientConfig.validateEnquiryFormCustName, ClientConfig.validateEnquiryFormCmpName, ClientConfig.validateEnquiryFormEmail,
                    ClientConfig.validateEnquiryFormMobile, ClientConfig.validateEnquiryFormAddress, ClientConfig.validateEnquiryFormAvlDate,
                    ClientConfig.validateEnquiryFormAvlTime, ClientConfig.validateEnquiryFormReqDate, ClientConfig.validateEnquiryFormReqTime,
                    ClientConfig.validateEnquiryFormRemarks, ClientConfig.validateEnquiryFormAge, ClientConfig.validateEnquiryFormProdName,
                    ClientConfig.validateEnquiryFormProdDesc, ClientConfig.validateEnquiryFormShowImageURL};
        } else {
            shown = new boolean[]{ClientConfig.showBookingFormCustName, ClientConfig.showBookingFormCmpName, ClientConfig.showBookingFormEmail,
                    ClientConfig.showBookingFormMobile, ClientConfig.showBookingFormAddress, ClientConfig.showBookingFormAvlDate,
                    ClientConfig.showBookingFormAvlTime, ClientConfig.showBookingFormReqDate, ClientConfig.showBookingFormReqTime,
                    ClientConfig.showBookingFormRemarks, ClientConfig.showBookingFormAge, ClientConfig.showBookingFormProdName,
                    ClientConfig.showBookingFormProdDesc, ClientConfig.showBookingFormShowImageURL};
            required = new boolean[]{ClientConfig.validateBookingFormCustName, ClientConfig.validateBookingFormCmpName, ClientConfig.validateBookingFormEmail,
                    ClientConfig.validateBookingFormMobile, ClientConfig.validateBookingFormAddress, ClientConfig.validateBookingFormAvlDate,
                    ClientConfig.validateBookingFormAvlTime, ClientConfig.validateBookingFormReqDate, ClientConfig.validateBookingFormReqTime,
                    ClientConfig.validateBookingFormRemarks, ClientConfig.validateBookingFormAge, ClientConfig.validateBookingFormProdName,
                    ClientConfig.validateBookingFormProdDesc, ClientConfig.validateBookingFormShowImageURL};
        }
        LinearLayout layout = findViewById(R.id.enquiry_fields_layout);
        for (int i = 0; i < KEYS.length; i++) {
            if (shown[i]) {
                fields[i] = new EditText(this);
                // Required fields are marked in the hint, for example "Email *".
                fields[i].setHint(LABELS[i] + (required[i] ? " *" : ""));
                fields[i].setInputType(TYPES[i]);
                layout.addView(fields[i]);
            }
        }
        // Pick-up from the store is offered on the enquiry form only.
        findViewById(R.id.enquiry_pickup_cb).setVisibility(isEnquiry && ClientConfig.showEnquiryFormPickUpLyt ? View.VISIBLE : View.GONE);
        findViewById(R.id.enquiry_submit_btn).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The fixed parameters come first, then one key=value pair per shown field in KEYS order.
        // pickUp is ANDed with isEnquiry, so a booking form sends false even though the hidden
        // checkbox is still in its layout.
        StringBuilder body = new StringBuilder("type=").append(isEnquiry ? "enquiry" : "booking")
                .append("&userId=").append(AppProperty.buyerUserID)
                .append("&pickUp=").append(((CheckBox) findViewById(R.id.enquiry_pickup_cb)).isChecked() && isEnquiry);
        for (int i = 0; i < KEYS.length; i++) {
            if (fields[i] == null) {
                continue;
            }
            // Trimmed before the check, so a field holding only spaces counts as empty, and an
            // optional one is sent as an empty value.
            String value = fields[i].getText().toString().trim();
            // Stops at the first missing required field in KEYS order: that field shows the error
            // and takes focus, nothing is sent, and the partly built body is dropped.
            if (required[i] && value.isEmpty()) {
                fields[i].setError("Required");
                fields[i].requestFocus();
                return;
            }
            try {
                // Each value is URL-encoded as UTF-8, so "A & B" is sent as A+%26+B and cannot
                // split into another parameter.
                body.append('&').append(KEYS[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run.
                throw new IllegalStateException(e);
            }
        }
        Util.showProgressDialog(this);
        // The dialog is removed on both outcomes. A null result counts as failure and leaves the
        // form open with its entries, so the user can send it again; any other result closes the
        // activity.
        new ServerDataTask(data -> {
            Util.removeProgressDialog();
            if (data == null) {
                Util.showToast("Could not send the form. Please try again.");
            } else {
                Util.showToast(isEnquiry ? "Your enquiry has been sent." : "Your booking has been sent.");
                finish();
            }
        }).execute("SaveEnquiry", body.toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes the form without sending it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
