package com.pellaro.async;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.milalor.util.HttpConnector;
import com.pellaro.caching.DataKey;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Promo;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.CategoryResponse;
import com.pellaro.receiver.ResponseReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Refreshes the cached catalogue in the background: the categories (main and sub) and the offers
 * are downloaded into the local cache tables (DataKey.CATEGORY_TABLE and PROMO_TABLE, one JSON row
 * per item). Once they are stored, ResponseReceiver is told, so the home screen reloads from the
 * cache the next time it shows. The home screen and the offline sync use the same download, and
 * read the cache back with loadFromCache.
 */
public class RefreshData extends AsyncTask<Void, Void, Boolean> {

    private static final Gson gson = new Gson();

    @Override
    protected Boolean doInBackground(Void... voids) {
        return download();
    }

    @Override
    protected void onPostExecute(Boolean stored) {
        if (stored) {
            Context context = UILApplication.getAppContext();
            context.sendBroadcast(new Intent(context, ResponseReceiver.class));
        }
    }

    /**
     * Downloads the categories and the offers and replaces the cached ones. It blocks, so it runs
     * in a background thread. False when the categories could not be had; the cache is then left
     * as it was. The offers are kept as they were when only their call fails.
     */
    public static boolean download() {
        List<Category> categories;
        try {
            APIInterface api = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
            CategoryResponse response = api.getAllCategories(true).execute().body();
            if (response == null || !"success".equalsIgnoreCase(response.getStatus()) || response.getData() == null) {
                return false;
            }
            categories = response.getData();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        store(DataKey.CATEGORY_TABLE, DataKey.CATEGORY_DATA, categories);

        try {
            String reply = new HttpConnector().sendPost(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/GetAllPromos",
                    "userId=" + AppProperty.buyerUserID);
            JsonObject json = JsonParser.parseString(reply).getAsJsonObject();
            if (json.get("status").getAsString().equalsIgnoreCase("success")) {
                List<Promo> promos = gson.fromJson(json.get("data"), new TypeToken<List<Promo>>() {
                }.getType());
                store(DataKey.PROMO_TABLE, DataKey.PROMO_DATA, promos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /** All cached categories, main and sub, in the order the server sent them. */
    public static ArrayList<Category> readCategories() {
        ArrayList<Category> categories = new ArrayList<>();
        for (String row : read(DataKey.CATEGORY_TABLE, DataKey.CATEGORY_DATA)) {
            categories.add(gson.fromJson(row, Category.class));
        }
        return categories;
    }

    /**
     * Puts the cached catalogue into the shared lists: the main categories into
     * AppProperty.mCategoryList, every sub-category into mSubCategoryList and the offers into
     * promos. Runs on the main thread, where the screens read these lists.
     */
    public static void loadFromCache() {
        AppProperty.mCategoryList.clear();
        AppProperty.mSubCategoryList.clear();
        for (Category category : readCategories()) {
            if (category.getParentId() > 0) {
                AppProperty.mSubCategoryList.add(category);
            } else {
                AppProperty.mCategoryList.add(category);
            }
        }
        AppProperty.promos.clear();
        for (String row : read(DataKey.PROMO_TABLE, DataKey.PROMO_DATA)) {
            AppProperty.promos.add(gson.fromJson(row, Promo.class));
        }
    }

    private static void store(String table, String column, List<?> items) {
        SQLiteDatabase db = DatabaseHelper.getHelper(UILApplication.getAppContext()).getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(table, null, null);
            for (Object item : items) {
                ContentValues values = new ContentValues();
                values.put(column, gson.toJson(item));
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static ArrayList<String> read(String table, String column) {
        ArrayList<String> rows = new ArrayList<>();
        try (Cursor cursor = DatabaseHelper.getHelper(UILApplication.getAppContext()).getReadableDatabase()
                .query(table, new String[]{column}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        }
        return rows;
    }
}
