/*
 * Gathers the optional extras in three asynchronous ways and keeps them in fields until save. The
 * location comes from a permission check and then the last known fix. The profile and shop
 * pictures come back as gallery pick results. save checks the required name and phone and the
 * connection, then starts AddCustomer. AddCustomer copies every form value on the UI thread,
 * uploads the pictures and posts a URL-encoded form in the background. On failure the error is
 * shown and the form stays as it was, so the user can tap again.
 */
package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalor.util.HttpConnector;
import com.milalor.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import butterknife.ButterKnife;

/**
 * Adds a customer (drawer "Add user", request 2016): name, company, contact and tax details, the
 * role (when ClientConfig.showUserRole), a profile picture, shop pictures and the current location.
 * The pictures are uploaded, then the customer is posted to the server; on success the screen
 * returns RESULT_OK and MainActivity syncs the customers. Views are bound by
 * AddNewCustomerActivity_ViewBinding.
 */
public class AddNewCustomerActivity extends BaseActivity {

    /**
     * The two pick codes tell onActivityResult whether a result is the profile picture or a shop
     * picture; LOCATION_PERMISSION comes back through grandPermission.
     */
    private static final int PICK_PROFILE_PIC = 3001;
    private static final int PICK_IMAGE = 3002;
    private static final int LOCATION_PERMISSION = 3003;

    TextView mRefferalTv;
    LinearLayout mUserRoleSpinnerLayout;
    LinearLayout mUserRoleCheckBoxLayout;
    Spinner mUserRoleSpinner;
    ImageView mProfilePicImg;
    TextView mAddLocation;
    ImageView mMapSnapView;
    RecyclerView mMultiImageRv;
    ImageButton mAddMultiImage;

    private final WebServices wsObj = new WebServices();
    /**
     * Local file paths in pick order; the adapter reads this list directly, and the pictures are
     * uploaded and sent in the same order.
     */
    private final ArrayList<String> mImagePaths = new ArrayList<>();
    /**
     * Empty means no profile picture was picked; doInBackground then sends an empty profilePic and
     * uploads nothing for it.
     */
    private String mProfilePicPath = "";
    /**
     * These stay empty until a fix is read; if none is read, the form posts empty latitude and
     * longitude.
     */
    private String mLatitude = "", mLongitude = "";
    private EditText mNameEdt, mCompanyEdt, mPhoneEdt, mEmailEdt, mAddressEdt, mCityEdt, mPincodeEdt, mGstEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_customer);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add Customer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mNameEdt = findViewById(R.id.customer_name_edt);
        mCompanyEdt = findViewById(R.id.customer_company_edt);
        mPhoneEdt = findViewById(R.id.customer_phone_edt);
        mEmailEdt = findViewById(R.id.customer_email_edt);
        mAddressEdt = findViewById(R.id.customer_address_edt);
        mCityEdt = findViewById(R.id.customer_city_edt);
        mPincodeEdt = findViewById(R.id.customer_pincode_edt);
        mGstEdt = findViewById(R.id.customer_gst_edt);

        // The roles a user may give the new customer, from the merchant's config
        if (ClientConfig.showUserRole && !ClientConfig.user_roles_for_add.trim().isEmpty()) {
            // Each comma-separated entry becomes one spinner item without trimming; the chosen
            // item is trimmed only when it is posted.
            mUserRoleSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                    Arrays.asList(ClientConfig.user_roles_for_add.split(","))));
        } else {
            // AddCustomer checks this layout's visibility, so hiding it makes the posted role
            // "Customer".
            mUserRoleSpinnerLayout.setVisibility(View.GONE);
        }
        mUserRoleCheckBoxLayout.setVisibility(View.GONE);
        // With refer-and-earn the logged-in user is the referrer
        if (ClientConfig.referAndEarn) {
            // Only the referrer's name is shown here; what is posted as refMobile is the logged-in
            // user's phone.
            mRefferalTv.setText(String.format("Referred by: %s", AppProperty.buyerName));
        } else {
            mRefferalTv.setVisibility(View.GONE);
        }

        mMultiImageRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mMultiImageRv.setAdapter(new ImagesAdapter());
        mAddMultiImage.setOnClickListener(v -> pickImage(PICK_IMAGE));
        findViewById(R.id.add_customer_btn).setOnClickListener(v -> save());
    }

    /** Takes the device's last known location as the customer's location. */
    public void onClickAddAddress(View view) {
        // When the permission is missing, it is requested and readLocation runs later from
        // grandPermission; a denial leaves the location empty.
        if (checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_PERMISSION)) {
            readLocation();
        }
    }

    public void onClickProfilePic(View view) {
        pickImage(PICK_PROFILE_PIC);
    }

    @Override
    protected void grandPermission(int requestCode, boolean granted) {
        if (requestCode == LOCATION_PERMISSION && granted) {
            readLocation();
        }
    }

    @SuppressWarnings("MissingPermission")
    private void readLocation() {
        // The last known location may be null when the device has no cached fix. The listener is
        // tied to this activity, and a failed task shows nothing and leaves the fields as they
        // were.
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, location -> {
            if (location == null) {
                showToast("Location not available. Please turn on GPS.");
                return;
            }
            // The fields keep full precision for posting, while the label rounds to six places
            // (e.g. 12.9715987 shows as 12.971599); Locale.US keeps a dot as the decimal
            // separator.
            mLatitude = String.valueOf(location.getLatitude());
            mLongitude = String.valueOf(location.getLongitude());
            mAddLocation.setText(String.format(Locale.US, "Location: %.6f, %.6f", location.getLatitude(), location.getLongitude()));
        });
    }

    private void pickImage(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, changes nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // If no file path can be obtained for the picked item, the pick is ignored.
        String path = Util.getPath(this, data.getData());
        if (path == null) {
            return;
        }
        if (requestCode == PICK_PROFILE_PIC) {
            mProfilePicPath = path;
            ImageLoader.getInstance().displayImage("file://" + path, mProfilePicImg);
        } else if (requestCode == PICK_IMAGE) {
            // Duplicates are kept, so picking the same picture twice uploads it twice.
            mImagePaths.add(path);
            mMultiImageRv.getAdapter().notifyDataSetChanged();
        }
    }

    private void save() {
        // Checks run in order (name, then phone, then connection), and only the first failure is
        // reported.
        if (mNameEdt.getText().toString().trim().isEmpty()) {
            mNameEdt.setError("Enter the name");
        } else if (mPhoneEdt.getText().toString().trim().isEmpty()) {
            mPhoneEdt.setError("Enter the mobile number");
        } else if (!wsObj.isOnline()) {
            wsObj.displayMessage(null, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
        } else {
            new AddCustomer().execute();
        }
    }

    /**
     * Uploads the pictures, then posts the customer to AddNewCustomer; the result is the reply's
     * message, or null on success.
     */
    private class AddCustomer extends AsyncTask<Void, Void, String> {
        /**
         * Values are read when the task is constructed on the UI thread, so the background thread
         * never touches views; edits made after the tap are not sent.
         */
        private final String[][] mFields = {
                {"name", mNameEdt.getText().toString().trim()},
                {"companyName", mCompanyEdt.getText().toString().trim()},
                {"phone", mPhoneEdt.getText().toString().trim()},
                {"email", mEmailEdt.getText().toString().trim()},
                {"address", mAddressEdt.getText().toString().trim()},
                {"city", mCityEdt.getText().toString().trim()},
                {"pincode", mPincodeEdt.getText().toString().trim()},
                {"gst", mGstEdt.getText().toString().trim()},
                {"role", mUserRoleSpinnerLayout.getVisibility() == View.VISIBLE ? String.valueOf(mUserRoleSpinner.getSelectedItem()).trim() : "Customer"},
                {"refMobile", ClientConfig.referAndEarn ? AppProperty.buyerphone : ""},
                {"latitude", mLatitude},
                {"longitude", mLongitude},
                {"userId", String.valueOf(AppProperty.buyerUserID)}};

        @Override
        protected void onPreExecute() {
            Util.showProgressDialog(AddNewCustomerActivity.this);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                StringBuilder body = new StringBuilder();
                // Each pair is URL-encoded and ends with '&', so the profilePic part can follow
                // directly; e.g. name "A & B" becomes "name=A+%26+B&".
                for (String[] field : mFields) {
                    body.append(field[0]).append('=').append(URLEncoder.encode(field[1], "UTF-8")).append('&');
                }
                // Uploads run before the post. If any upload throws, the whole task returns the
                // connection error and the customer is not posted.
                String profilePic = mProfilePicPath.isEmpty() ? "" : wsObj.uploadFile(new File(mProfilePicPath), "");
                ArrayList<String> images = new ArrayList<>();
                for (String path : mImagePaths) {
                    images.add(wsObj.uploadFile(new File(path), ""));
                }
                // The returned upload strings are joined with commas and then encoded, e.g.
                // "a.jpg" and "b.jpg" become "images=a.jpg%2Cb.jpg".
                body.append("profilePic=").append(URLEncoder.encode(profilePic, "UTF-8"))
                        .append("&images=").append(URLEncoder.encode(TextUtils.join(",", images), "UTF-8"));
                JsonObject reply = JsonParser.parseString(new HttpConnector().sendPost(
                        ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/AddNewCustomer", body.toString())).getAsJsonObject();
                // The status is compared ignoring case. A reply without a status key throws and
                // ends in the catch, which returns the connection error.
                if ("success".equalsIgnoreCase(reply.get("status").getAsString())) {
                    return null;
                }
                return reply.has("message") ? reply.get("message").getAsString() : "Could not add the customer";
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, whether upload, network or JSON parsing, produces the same generic
                // connection message.
                return MessageList.msgErrorinConn;
            }
        }

        @Override
        protected void onPostExecute(String error) {
            // The dialog is removed on both paths, before either the toast or finish.
            Util.removeProgressDialog();
            if (error == null) {
                showToast("Customer added successfully");
                // RESULT_OK is the signal the caller waits for to refresh its customers.
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(error);
            }
        }
    }

    /** Thumbnails of the picked shop pictures. */
    private class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Gives an 80dp square in pixels; at density 2.0 that is 160 px.
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            ImageView image = new ImageView(AddNewCustomerActivity.this);
            image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the ImageView.
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // itemView is the ImageView built in onCreateViewHolder, so the cast holds.
            ImageLoader.getInstance().displayImage("file://" + mImagePaths.get(position), (ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return mImagePaths.size();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Going up finishes without setting a result, so the caller gets RESULT_CANCELED and
        // nothing is synced.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
