package com.pellaro.digitalcatalogue;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pellaro.async.LoadCategoryDataForNavigation;
import com.pellaro.async.UploadAttachment;
import com.pellaro.async.UploadImage;
import com.pellaro.async.UploadMultipleImages;
import com.pellaro.dao.FilterObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Attachment;
import com.pellaro.dclist.Category;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.FilterObjectPrice;
import com.pellaro.dclist.FilterResponse;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.adapter.NavigationExpandableListAdapter;
import com.pellaro.digitalcatalogue.dialog.AddProductDialog;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.CommonResponse;
import com.pellaro.digitalcatalogue.network.model.ProductsServiceRequestNew;
import com.pellaro.digitalcatalogue.network.model.ValidateResponse;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.pellaro.listner.ActionListner;
import com.pellaro.listner.ActionResultObj;
import com.pellaro.location.LocationUpdatesBroadcastReceiver;
import com.pellaro.location.LocationUtils;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, SliderFragment.OnFragmentInteractionListener,
        HomeExpoFragment.OnExpoFragmentInteractionListener, SharedPreferences.OnSharedPreferenceChangeListener,
        BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {
    static WebServices wsObj = new WebServices();
    private APIInterface mApiInterface;
    private Context mContext;
    private ArrayList<FilterObject> mFilterOptionsList;
    private AddProductDialog mAddProductDialog;
    private Dialog mAdmin_access_dialog;
    private boolean isValidated;
    private String mAttachment;
    @Override
    protected void onStart() {
        super.onStart();
        PreferenceManager.setIntPreference(mContext, "current_version", Util.getVersionCode());

        android.preference.PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
        if (wsObj.isOnline()) {
            if (!PreferenceManager.getUserPreference(this, "loginid", "").isEmpty()
                    && !PreferenceManager.getUserPreference(this, "password", "").isEmpty()
                    && !isValidated) {
                validateLoginRelogin(PreferenceManager.getUserPreference(this, "loginid", ""),
                        PreferenceManager.getUserPreference(this, "password", ""));
            }
        }

    }

    @Override
    protected void onStop() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(this, LocationUpdatesBroadcastReceiver.class);
        intent.setAction("com.pellaro.location.action.PROCESS_UPDATES");
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    public void loadFilterOptions(final boolean nextActivity) {
        mFilterOptionsList.clear();
        Util.showProgressDialog(mContext);
        mApiInterface = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME,
                ClientConfig.merchantPath)).create(APIInterface.class);

        Call<FilterResponse> response = mApiInterface.getFilterTabData(
                PreferenceManager.getUserPreference(this, "loginid", ""),
                PreferenceManager.getUserPreference(this, "password", ""),
                "0");
        response.enqueue(new Callback<FilterResponse>() {
            @Override
            public void onResponse(@NonNull Call<FilterResponse> call, @NonNull Response<FilterResponse> response) {
                Util.removeProgressDialog();
                FilterResponse r = response.body();

                if (r != null && r.getStatus().equalsIgnoreCase("success")) {
                    if (!r.getFilterData().isJsonNull() && r.getFilterData().isJsonObject()) {
                        Set<Map.Entry<String, JsonElement>> ens = r.getFilterData().entrySet();
                        String key;
                        for (Map.Entry<String, JsonElement> en : ens) {
                            key = en.getKey();
                            if (!key.equalsIgnoreCase("maxprice") && !key.equalsIgnoreCase("minprice")) {
                                FilterObject data = new Gson().fromJson(en.getValue(), FilterObject.class);
                                if (data.getValue() != null && data.getValue().size() > 0) {
                                    mFilterOptionsList.add(data);
                                }
                            } else {
                                FilterObjectPrice data = new Gson().fromJson(en.getValue(), FilterObjectPrice.class);
                                if (key.equalsIgnoreCase("maxprice")) {
                                    try {
                                        AppProperty.allProductOverAllMaxPrice = (int) Double.parseDouble(data.getValue());
                                    } catch (Exception e) {
                                        AppProperty.selected_maxPrice = 99999;
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        AppProperty.allProductOverAllMinPrice = (int) Double.parseDouble(data.getValue());
                                    } catch (Exception e) {
                                        AppProperty.selected_minPrice = 0;
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    if (nextActivity)
                        moveToTabActivity();
                } else if (r != null) {

                    wsObj.displayMessage(null, r.getMessage(), 0);
                    if (r.getMessage().trim().equalsIgnoreCase("Invalid UserID/Password Received!")) {
                        Intent i = new Intent(MainActivity.this, SplashScreen.class);
                        // set the new task and clear flags
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<FilterResponse> call, @NonNull Throwable t) {
                Util.removeProgressDialog();
            }
        });
    }


    private LocationRequest mLocationRequest;

    public void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(LocationUtils.UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(LocationUtils.FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private final WebServices webServices = new WebServices();

    List<Category> headerList;
    HashMap<Category, List<Category>> childList;
    ExpandableListAdapter expandableListAdapter;
    private ExpandableListView expandableListView;

    public void prepareMenuData(ArrayList<Category> categories) {
        headerList.clear();
        childList.clear();
        headerList.addAll(categories);
        if (wsObj.isInternetOn()) {
            LoadCategoryDataForNavigation task = new LoadCategoryDataForNavigation(categories, new ActionResultObj() {
                @Override
                public void onResult(HashMap<Category, List<Category>> childList) {
                    MainActivity.this.childList = childList;

                    populateExpandableList();
                }
            });
            task.execute();

        }


    }

    private void populateExpandableList() {

        expandableListAdapter = new NavigationExpandableListAdapter(this, headerList, childList);
        expandableListView.setAdapter(expandableListAdapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                headerList.get(groupPosition).getSubCatCount();
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                if (childList.get(headerList.get(groupPosition)) != null) {
                    childList.get(headerList.get(groupPosition)).get(childPosition).getCategoryName().length();
                }
                return false;
            }
        });
    }

    private void addProductSync(final ProductsServiceRequestNew data, String imagePath) {
        Util.showProgressDialog(mContext);


        data.setImageSource(imagePath);

        mApiInterface.addProduct(new Gson().toJson(data)).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                CommonResponse r = response.body();

                mAddProductDialog.dismiss();
                Util.removeProgressDialog();
                if (r != null) {

                    if (r.getMessage().isEmpty()) {
                        webServices.displayMessage(null, "Product Added", 0);
                    } else {

                        webServices.displayMessage(null, r.getMessage(), 0);
                    }

                }

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                webServices.displayMessage(null, "Product upload failed ", 0);
                Util.removeProgressDialog();

            }
        });
    }

    private void addProductSync(final ProductsServiceRequestNew data, String imagePath, String attachmentPath) {
        Util.showProgressDialog(mContext);


        data.setImageSource(imagePath);

        if (!attachmentPath.isEmpty() && !mAttachment.isEmpty()) {
            Attachment attachment = new Attachment();
            attachment.setName(data.getName());
            attachment.setDescription(data.getDescription());
            attachment.setId(attachmentPath);
            attachment.setFilename(data.getName()+".pdf");
            data.setAttachment(new Gson().toJson(attachment));
        }

        mApiInterface.addProduct(new Gson().toJson(data)).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                mAttachment="";
                CommonResponse r = response.body();

                mAddProductDialog.dismiss();
                Util.removeProgressDialog();
                if (r != null) {
                    if (r.getMessage().isEmpty()) {
                        webServices.displayMessage(null, "Product Added", 0);
                    } else {

                        webServices.displayMessage(null, r.getMessage(), 0);
                    }
                }

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                webServices.displayMessage(null, "Error", 0);
                mAttachment="";
                Util.removeProgressDialog();

            }
        });
    }


    private void validateLoginSync(final String loginID, String password, final ProductsServiceRequestNew data,
                                   final String imagePath, final String attachment, final boolean onlyValidate) {

        Util.showProgressDialog(mContext);
        long appImeiNumber = 0;
        if (UILApplication.getAppFeatures().isEnable_IMEI_restriction()) {
            appImeiNumber = Util.getImei();
        }

            Call<ValidateResponse> response = mApiInterface.loginValidation(loginID, password,
                PreferenceManager.getUserPreference(UILApplication.getAppContext(), "gcmkey", ""), "Android",
                String.valueOf(Util.getVersionCode()), 0, appImeiNumber);
        response.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {

                ValidateResponse r = response.body();
                Util.setSession(response.headers());
                if (wsObj.isOnline()) {
                    if (r.getStatus().equalsIgnoreCase("success")) {

                        if (onlyValidate) {
                            Util.removeProgressDialog();

                            if (r.getData().getUserRole().equalsIgnoreCase("admin")) {
                                showToast("Admin Access granted");
                                PreferenceManager.setBooleanPreference(mContext, "admin_access", true);
                                enableAdminFeatures(true);
                                mAdmin_access_dialog.dismiss();
                            } else {
                                PreferenceManager.setBooleanPreference(mContext, "admin_access", false);
                                showToast("Admin Access denied");
                                enableAdminFeatures(false);
                                            mAdmin_access_dialog.dismiss();
                            }
                        } else {
                            if (data.getMultiImageUrls() != null && !data.getMultiImageUrls().trim().isEmpty()) {
                                final UploadMultipleImages uploadMultipleImages = new UploadMultipleImages(new UploadMultipleImages.DataResult() {
                                    @Override
                                    public void onResult(String imageUrls) {
                                        data.setMultiImageUrls(imageUrls);
                                        if (!imagePath.isEmpty()) {
                                            UploadImage task = new UploadImage(new UploadImage.DataResult() {
                                                @Override
                                                public void onResult(String imageUrl) {
                                                    if (!attachment.isEmpty()) {
                                                        new UploadAttachment(new UploadAttachment.DataResult() {
                                                            @Override
                                                            public void onResult(String attachmentId) {
                                                                Util.removeProgressDialog();
                                                                addProductSync(data, imageUrl, attachmentId);
                                                            }

                                                            @Override
                                                            public void onError() {
                                                                Util.removeProgressDialog();
                                                                wsObj.displayMessage(null, "Error uploading attachment 1", 0);
                                                            }
                                                        }).execute(attachment);
                                                    } else {
                                                        Util.removeProgressDialog();
                                                        addProductSync(data, imageUrl, "");
                                                    }
                                                }

                                                @Override
                                                public void onError() {
                                                    Util.removeProgressDialog();
                                                    wsObj.displayMessage(null, "Error uploading attachment 2", 0);
                                                }
                                            });
                                            task.execute(imagePath);
                                        } else {
                                            if (!attachment.isEmpty()) {
                                                new UploadAttachment(new UploadAttachment.DataResult() {
                                                    @Override
                                                    public void onResult(String attachmentId) {
                                                        Util.removeProgressDialog();
                                                        addProductSync(data, "", attachmentId);
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        Util.removeProgressDialog();
                                                        wsObj.displayMessage(null, "Error uploading attachment 3", 0);
                                                    }
                                                }).execute(attachment);
                                            } else {
                                                Util.removeProgressDialog();
                                                addProductSync(data, "", "");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                                uploadMultipleImages.execute(data.getMultiImageUrls().trim());
                            } else if (!imagePath.isEmpty()) {
                                UploadImage task = new UploadImage(new UploadImage.DataResult() {
                                    @Override
                                    public void onResult(String imageUrl) {
                                        if (!attachment.isEmpty()) {
                                            new UploadAttachment(new UploadAttachment.DataResult() {
                                                @Override
                                                public void onResult(String attachmentId) {
                                                    Util.removeProgressDialog();
                                                    addProductSync(data, imageUrl, attachmentId);
                                                }

                                                @Override
                                                public void onError() {
                                                    Util.removeProgressDialog();
                                                    wsObj.displayMessage(null, "Error uploading attachment 1", 0);
                                                }
                                            }).execute(attachment);
                                        } else {
                                            Util.removeProgressDialog();
                                            addProductSync(data, imageUrl, "");
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                        Util.removeProgressDialog();
                                        wsObj.displayMessage(null, "Error uploading attachment 2", 0);
                                    }
                                });
                                task.execute(imagePath);
                            } else {
                                if (!attachment.isEmpty()) {
                                    new UploadAttachment(new UploadAttachment.DataResult() {
                                        @Override
                                        public void onResult(String attachmentId) {
                                            Util.removeProgressDialog();
                                            addProductSync(data, "", attachmentId);
                                        }

                                        @Override
                                        public void onError() {
                                            Util.removeProgressDialog();
                                            wsObj.displayMessage(null, "Error uploading attachment 3", 0);
                                        }
                                    }).execute(attachment);
                                } else {
                                    Util.removeProgressDialog();
                                    addProductSync(data, "", "");
                                }

                            }
                        }
                    } else {
                        Util.removeProgressDialog();
                        wsObj.displayMessage(null, r.getMessage(), 0);
                    }
                } else {

                    Util.removeProgressDialog();
                    wsObj.displayMessage(null, MessageList.msgNoInternetConn, 0);
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                webServices.displayMessage(null, "Error", 0);

                Util.removeProgressDialog();
            }
        });
    }


    public void dismissKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            if (getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adminAccessDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAdmin_access_dialog = new Dialog(MainActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            mAdmin_access_dialog = new Dialog(MainActivity.this);
        }
        mAdmin_access_dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        mAdmin_access_dialog.setContentView(R.layout.dialog_admin_access);
        mAdmin_access_dialog.setCancelable(false);
        mAdmin_access_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup parentLayout = mAdmin_access_dialog.findViewById(R.id.parent);
        wsObj.setFont(parentLayout);

        final EditText username_edit=mAdmin_access_dialog.findViewById(R.id.username_edittext);
        final EditText password_edit=mAdmin_access_dialog.findViewById(R.id.password_edittext);


        Button submit_button = mAdmin_access_dialog.findViewById(R.id.submit_button);
        Button cancel_button = mAdmin_access_dialog.findViewById(R.id.cancel_button);


        mAdmin_access_dialog.show();
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String loginID = username_edit.getText().toString().trim();
                String password = password_edit.getText().toString().trim();

                if (loginID.isEmpty()) {
                    showToast("Invalid username");
                } else if (password.isEmpty()) {
                    showToast("Invalid password");
                } else {
                    validateLoginSync(loginID, password, null, "", "", true);
                }
            }
        });
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdmin_access_dialog.dismiss();
            }
        });
    }

}
