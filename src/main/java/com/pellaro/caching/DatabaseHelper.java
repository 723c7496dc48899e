package com.pellaro.caching;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's local database: the tables named in DataKey, the cart lines and the logins kept for
 * offline use. Screens share one instance through getHelper.
 */
public class DatabaseHelper extends SQLiteOpenHelper implements DataKey {

    private static final String DATABASE_NAME = "digitalcatalogue.db";
    private static final int DATABASE_VERSION = 1;

    // Cart lines, one row per product: DataKey names the table but has no CREATE statement for it
    private static final String CART_DATA = "data";
    private static final String CREATE_CART_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CART
            + "(" + PRODUCT_ID + " Text," + CART_DATA + " Text)";

    // Last successful login reply per login id and password, for logging in offline
    private static final String LOGIN_TABLE = "offlineLogin";
    private static final String LOGIN_PASSWORD = "password";
    private static final String LOGIN_DATA = "data";
    private static final String CREATE_LOGIN_TABLE = "CREATE TABLE IF NOT EXISTS " + LOGIN_TABLE
            + "(" + USERNAME + " Text," + LOGIN_PASSWORD + " Text," + LOGIN_DATA + " Text)";

    private static DatabaseHelper helper;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (helper == null) {
            helper = new DatabaseHelper(context.getApplicationContext());
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String[] tables = {CREATE_SELLERS_ONLINE, CREATE_PROMO_ONLINE, CREATE_CATEGORY_ONLINE,
                CREATE_POPULAR_PRODUCTS_ONLINE, CREATE_TOP_FILTER_ONLINE, CREATE_MAIN_FILTER_ONLINE,
                CREATE_CONFIG_TABLE, CREATE_WISHLIST_TABLE, CREATE_SAVED_ORDER, CREATE_CATEGORY_TABLE,
                CREATE_PRODUCT_TABLE, CREATE_DAYBOOK_ORDER_TABLE, CREATE_CUSTOMER_TABLE,
                CREATE_ORDER_CUSTOMER_TABLE, CREATE_PAYMENT_TABLE, CREATE_ALL_ORDER,
                CREATE_RESTORENT_SAVED_ORDER_TABLE, CREATE_RESTORENT_OFFLINE_SAVED_ORDER_TABLE,
                CREATE_RESTORENT_TABLE, CREATE_CART_TABLE, CREATE_LOGIN_TABLE};
        for (String sql : tables) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 1 is the only schema so far
    }

    /** Keeps the given config as the only stored one. */
    public void insertConfig(String config, int version) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CONFIG, config);
        values.put(KEY_CONFIG_VERSION, version);
        values.put(KEY_DATE_TIME, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        db.beginTransaction();
        try {
            db.delete(CONFIG_TABLE, null, null);
            db.insert(CONFIG_TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The stored config JSON, or "" when none is stored. */
    public String getConfig() {
        try (Cursor cursor = getReadableDatabase().query(CONFIG_TABLE, new String[]{KEY_CONFIG},
                null, null, null, null, KEY_CONFIG_VERSION + " DESC", "1")) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        }
    }

    public void deleteConfig() {
        getWritableDatabase().delete(CONFIG_TABLE, null, null);
    }

    public void deleteSellersOnline() {
        getWritableDatabase().delete(SELLERS_TABLE, null, null);
    }

    public void deletePromoOnline() {
        getWritableDatabase().delete(PROMO_TABLE, null, null);
    }

    public void deleteCategoryOnline() {
        getWritableDatabase().delete(CATEGORY_TABLE, null, null);
    }

    public void deletePopularProductOnline() {
        getWritableDatabase().delete(POPULAR_PRODUCTS_TABLE, null, null);
    }

    /** Rows of cached categories downloaded from the server. */
    public int getCategoryCountOnline() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), CATEGORY_TABLE);
    }

    /**
     * Categories available for browsing offline. The categories kept on the device are the
     * downloaded ones, so this is the same count as getCategoryCountOnline.
     */
    public int getCategoryCount() {
        return getCategoryCountOnline();
    }

    /** Stores the product's cart lines (JSON), replacing the ones it had. */
    public void insertCartItem(String productId, String data) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PRODUCT_ID, productId);
        values.put(CART_DATA, data);
        db.beginTransaction();
        try {
            db.delete(TABLE_CART, PRODUCT_ID + "=?", new String[]{productId});
            db.insert(TABLE_CART, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteAllCartData() {
        getWritableDatabase().delete(TABLE_CART, null, null);
    }

    /** Removes the cart line of the product. */
    public void deleteSingleItem(String productId) {
        getWritableDatabase().delete(TABLE_CART, PRODUCT_ID + "=?", new String[]{productId});
    }

    /** Stores the login reply (JSON) for this login id and password, replacing an earlier one. */
    public void insertLoginCredentials(String loginId, String password, String data) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(USERNAME, loginId);
        values.put(LOGIN_PASSWORD, password);
        values.put(LOGIN_DATA, data);
        db.beginTransaction();
        try {
            db.delete(LOGIN_TABLE, USERNAME + "=?", new String[]{loginId});
            db.insert(LOGIN_TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The login reply stored for this login id and password, or "" when they don't match one. */
    public String GetLoginCredenetials(String loginId, String password) {
        try (Cursor cursor = getReadableDatabase().query(LOGIN_TABLE, new String[]{LOGIN_DATA},
                USERNAME + "=? AND " + LOGIN_PASSWORD + "=?", new String[]{loginId, password},
                null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }
}
