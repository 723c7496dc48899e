package com.pellaro.digitalcatalogue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pellaro.dclist.Album;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Connectivity, messages and fonts for the screens, and the merchant server's calls.
 * The server calls block, so callers run them inside AsyncTask.doInBackground. Each one posts a
 * form to REST_HOSTNAME + merchantPath + "/Endpoint" and reads a reply of the form
 * {"status": "success", "message": ..., "data": ...}.
 */
public class WebServices {

    private static final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) UILApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isInternetOn() {
        return isOnline();
    }

    /**
     * Shows a Snackbar on the view, or a Toast when there is no view. The length follows the
     * Toast constants the callers pass: 0 is short, anything else long.
     */
    public void displayMessage(View view, String message, int length) {
        if (view != null) {
            Snackbar.make(view, message, length == Toast.LENGTH_SHORT ? Snackbar.LENGTH_SHORT : Snackbar.LENGTH_LONG).show();
        } else {
            Toast.makeText(UILApplication.getAppContext(), message, length == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        }
    }

    /** Applies the app font (the asset AppProperty.fontStyle) to the text views under root; without that asset the views keep their font. */
    public void setFont(ViewGroup root) {
        Typeface font;
        try {
            font = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
        } catch (RuntimeException e) {
            return;
        }
        setFont(root, font);
    }

    /** Sets the font on every TextView (buttons and edit texts included) under root, keeping bold/italic. */
    public void setFont(ViewGroup root, Typeface font) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView) {
                Typeface current = ((TextView) child).getTypeface();
                ((TextView) child).setTypeface(font, current == null ? Typeface.NORMAL : current.getStyle());
            } else if (child instanceof ViewGroup) {
                setFont((ViewGroup) child, font);
            }
        }
    }

    /** Shows the app's name, icon and theme colour for this activity in the recent-apps list. */
    public void setTaskIconAndColor(Activity activity) {
        activity.setTaskDescription(new ActivityManager.TaskDescription(activity.getString(R.string.app_name),
                BitmapFactory.decodeResource(activity.getResources(), R.drawable.c_appicon),
                ContextCompat.getColor(activity, R.color.app_theme)));
    }

    /**
     * Asks the server for the latest version of this merchant's app and sets
     * AppProperty.updateAvailable (newer than ClientConfig.currAppVersion) and
     * AppProperty.forcedUpdate. False when the server could not be reached or refused.
     */
    public boolean getLatestAppVersion() {
        JsonElement data = post("GetLatestVersion", new FormBody.Builder()
                .add("platformType", "Android")
                .add("currentVersion", ClientConfig.currAppVersion)
                .build());
        if (data == null) {
            return false;
        }
        JsonObject version = data.getAsJsonObject();
        AppProperty.updateAvailable = compareVersions(version.get("version").getAsString(), ClientConfig.currAppVersion) > 0;
        AppProperty.forcedUpdate = AppProperty.updateAvailable && version.has("forcedUpdate") && version.get("forcedUpdate").getAsBoolean();
        return true;
    }

    /** Compares dotted versions part by part ("1.10" > "1.9"); a missing part counts as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = versionPart(x, i) - versionPart(y, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Searches products by text. The results fill Constants.productsnew, productsToDisplay,
     * productData and the found categories in searchProductsCategoryList, which the search screen
     * reads when the task ends.
     */
    public void getAllProductsBySearch(String searchType, String searchText, String searchBy) {
        showSearchResults(loadProducts("GetAllProductsBySearch", new FormBody.Builder()
                .add("searchType", searchType)
                .add("searchText", searchText)
                .add("searchBy", searchBy)
                .add("userId", String.valueOf(AppProperty.buyerUserID))
                .build()));
    }

    /** Like getAllProductsBySearch, matching the text against the products' barcodes. */
    public void getAllProductsByBarcode(String searchType, String barcode, String searchBy, boolean exactMatch) {
        showSearchResults(loadProducts("GetAllProductsByBarcode", new FormBody.Builder()
                .add("searchType", searchType)
                .add("barcode", barcode)
                .add("searchBy", searchBy)
                .add("exactMatch", String.valueOf(exactMatch))
                .add("userId", String.valueOf(AppProperty.buyerUserID))
                .build()));
    }

    private void showSearchResults(ArrayList<Product> products) {
        Constants.searchProductsCategoryList.clear();
        for (Product product : products) {
            Constants.productsnew.put(product.getProductId(), product);
            Constants.productsToDisplay.add(product);
            Constants.productData.put(product.getProductId(), product.getProductDataList());
            if (!Constants.searchProductsCategoryList.contains(product.getCategory())) {
                Constants.searchProductsCategoryList.add(product.getCategory());
            }
        }
    }

    /** Loads the products with the given comma-separated ids into Constants.productsToDisplay and productData. */
    public void getAllProductsByIds(String productIds) {
        ArrayList<Product> products = loadProducts("GetAllProductsByIds", new FormBody.Builder()
                .add("productIds", productIds)
                .add("userId", String.valueOf(AppProperty.buyerUserID))
                .build());
        Constants.productsToDisplay.clear();
        for (Product product : products) {
            Constants.productsToDisplay.add(product);
            Constants.productData.put(product.getProductId(), product.getProductDataList());
        }
    }

    /** The products suggested for productId (its suggestion text), from entry index start. */
    public ArrayList<Product> getAllProductsSuggestion(int start, String suggestion, boolean exactMatch, int productId) {
        return loadProducts("GetAllProductsSuggestion", new FormBody.Builder()
                .add("start", String.valueOf(start))
                .add("suggestion", suggestion)
                .add("exactMatch", String.valueOf(exactMatch))
                .add("productId", String.valueOf(productId))
                .add("userId", String.valueOf(AppProperty.buyerUserID))
                .build());
    }

    /** Sends one saved order for the table in AppProperty.selectedTable. */
    public boolean saveOrder(String orderData) {
        return post("SaveOrder", new FormBody.Builder()
                .add("orderdata", orderData)
                .add("tableId", String.valueOf(AppProperty.selectedTable))
                .add("userId", String.valueOf(AppProperty.buyerUserID))
                .build()) != null;
    }

    public boolean createNewAlbum(String name, String description, String imageUrl, String productIds) {
        return post("CreateAlbum", new FormBody.Builder()
                .add("albumName", name)
                .add("description", description)
                .add("imageUrl", imageUrl)
                .add("productIds", productIds)
                .add("userId", String.valueOf(AppProperty.buyerUserID))
                .build()) != null;
    }

    public boolean updateAlbum(int albumId, String name, String description, String imageUrl, String productIds) {
        return post("UpdateAlbum", new FormBody.Builder()
                .add("albumId", String.valueOf(albumId))
                .add("albumName", name)
                .add("description", description)
                .add("imageUrl", imageUrl)
                .add("productIds", productIds)
                .add("userId", String.valueOf(AppProperty.buyerUserID))
                .build()) != null;
    }

    /** The user's albums, fetchSize of them from entryIndex; empty when the call fails. */
    public ArrayList<Album> getAllAlbums(int entryIndex, int fetchSize) {
        JsonElement data = post("GetAllAlbums", new FormBody.Builder()
                .add("start", String.valueOf(entryIndex))
                .add("limit", String.valueOf(fetchSize))
                .add("userId", String.valueOf(AppProperty.buyerUserID))
                .build());
        if (data == null || !data.isJsonArray()) {
            return new ArrayList<>();
        }
        return gson.fromJson(data, new TypeToken<ArrayList<Album>>() {
        }.getType());
    }

    /** Uploads the file (into folder, "" for the default one) and returns its path on the server, or "" on failure. */
    public String uploadFile(File file, String folder) {
        JsonElement data = post("UploadFile", new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("folder", folder)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build());
        return data == null || data.isJsonNull() ? "" : data.getAsString();
    }

    private ArrayList<Product> loadProducts(String endpoint, RequestBody body) {
        JsonElement data = post(endpoint, body);
        if (data == null || !data.isJsonArray()) {
            return new ArrayList<>();
        }
        return gson.fromJson(data, new TypeToken<ArrayList<Product>>() {
        }.getType());
    }

    /**
     * Posts to the merchant's endpoint and returns the reply's "data" (JsonNull when it has none)
     * if its status is success, else null. AppProperty.socketException tells whether the server
     * could be reached.
     */
    private JsonElement post(String endpoint, RequestBody body) {
        Request request = new Request.Builder()
                .url(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/" + endpoint)
                .post(body)
                .build();
        try (Response response = client.newCall(request).execute()) {
            AppProperty.socketException = false;
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (reply.has("status") && reply.get("status").getAsString().equalsIgnoreCase("success")) {
                return reply.has("data") ? reply.get("data") : JsonNull.INSTANCE;
            }
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (RuntimeException e) {
            // not the JSON reply expected
            e.printStackTrace();
        }
        return null;
    }
}
