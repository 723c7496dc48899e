/*
 * Holds the SQLite schema for a local store as string constants: table names, column names, and
 * CREATE or ALTER statements built from them by concatenation. Many tables share one shape, a
 * single Text column named data, and are created with IF NOT EXISTS so the statement can be run
 * repeatedly. The rest use plain CREATE TABLE, which fails if the table already exists.
 * Column-name constants are reused across several statements, so renaming one changes every table
 * that embeds it.
 */
package com.pellaro.caching;

/**
 * Every field here is implicitly public static final, and because each value is built only from
 * literals and other constants, the strings are compile-time constants inlined into the code that
 * uses them, so changing one needs that code rebuilt too.
 */
public interface DataKey {

    // table sellers
    String SELLERS_TABLE = "sellers_online";
    /**
     * Each of the single-column tables names its only column data, so these constants all carry
     * the same column name.
     */
    String SELLERS_DATA = "data";
    /**
     * Expands to CREATE TABLE IF NOT EXISTS sellers_online(data Text); IF NOT EXISTS turns a
     * second run into a no-op instead of an error, and with no key column nothing prevents
     * duplicate rows.
     */
    String CREATE_SELLERS_ONLINE = "CREATE TABLE IF NOT EXISTS " + SELLERS_TABLE
            + "(" + SELLERS_DATA + " Text)";

    // table promo
    String PROMO_TABLE = "promo_online";
    String PROMO_DATA = "data";
    /**
     * Same pattern as the sellers statement, giving CREATE TABLE IF NOT EXISTS promo_online(data
     * Text).
     */
    String CREATE_PROMO_ONLINE = "CREATE TABLE IF NOT EXISTS " + PROMO_TABLE
            + "(" + PROMO_DATA + " Text)";

    // table category
    String CATEGORY_TABLE = "category_online";
    String CATEGORY_DATA = "data";
    String CREATE_CATEGORY_ONLINE = "CREATE TABLE IF NOT EXISTS " + CATEGORY_TABLE
            + "(" + CATEGORY_DATA + " Text)";


    // table popular products
    String POPULAR_PRODUCTS_TABLE = "popular_products";
    String POPULAR_PRODUCTS_DATA = "data";
    /**
     * Builds CREATE TABLE IF NOT EXISTS popular_products(data Text); the table name has no _online
     * suffix, unlike the tables above.
     */
    String CREATE_POPULAR_PRODUCTS_ONLINE = "CREATE TABLE IF NOT EXISTS " + POPULAR_PRODUCTS_TABLE
            + "(" + POPULAR_PRODUCTS_DATA + " Text)";


    /**
     * Bare names with no create statement of their own here; ALL_ORDERS is the table name in
     * CREATE_ALL_ORDER and BALANCE becomes a column of the payment table.
     */
    String SEARCH_PRODUCTS = "searchProducts";
    String FAVOURITES = "favourites";
    String ALL_ORDERS = "allorders";
    String BALANCE = "balance";

    // table top filter
    String TOP_FILTER_TABLE = "top_filter";
    String TOP_FILTER_DATA = "data";
    String CREATE_TOP_FILTER_ONLINE = "CREATE TABLE IF NOT EXISTS " + TOP_FILTER_TABLE
            + "(" + TOP_FILTER_DATA + " Text)";


    String MAIN_FILTER_TABLE = "main_filter";
    String MAIN_FILTER_DATA = "data";
    /**
     * Builds CREATE TABLE IF NOT EXISTS main_filter(data Text), the same one-column layout as
     * top_filter.
     */
    String CREATE_MAIN_FILTER_ONLINE = "CREATE TABLE IF NOT EXISTS " + MAIN_FILTER_TABLE
            + "(" + MAIN_FILTER_DATA + " Text)";

    // Add to cart table
    String TABLE_CART = "cart";
    /**
     * SAVED_ORDERS names the table built by CREATE_SAVED_ORDER; TABLE_CART and TOPTEN have no
     * create statement in this interface.
     */
    String SAVED_ORDERS = "savedorders";
    String TOPTEN = "topten";

    // table notifications
    String NOTIFICATIONS_TABLE = "notifications";
    /**
     * The notifications names are declared without a matching create statement in this interface.
     */
    String NOTIFICATIONS_DATA = "data";

    // table config
    String CONFIG_TABLE = "AppConfig";
    String KEY_CONFIG_VERSION = "version";
    String KEY_CONFIG = "config";
    String KEY_DATE_TIME = "date";
    /**
     * Expands to CREATE TABLE IF NOT EXISTS AppConfig(version INTEGER,config Text,date Text),
     * keeping a numeric version beside the config text and a date stored as text.
     */
    String CREATE_CONFIG_TABLE = "CREATE TABLE IF NOT EXISTS " + CONFIG_TABLE
            + "(" + KEY_CONFIG_VERSION + " INTEGER," + KEY_CONFIG + " Text," +
            KEY_DATE_TIME + " Text" + ")";

    // Wishlist Table
    String WISHLIST_TABLE = "wishlist";
    String W_PRODUCT_ID = "productId";
    String W_PRODUCT_CATID = "categoryId";
    String W_PRODUCT_PRICE = "price";
    String W_PRODUCT_CAT_NAME = "categoryName";
    String W_PRODUCT_NAME = "productName";
    String W_SIZE = "size";
    /**
     * Plain CREATE TABLE, so executing it when wishlist already exists raises an SQL error;
     * productId is an ordinary INTEGER rather than a key, so one product can appear in several
     * rows.
     */
    String CREATE_WISHLIST_TABLE = "CREATE TABLE " + WISHLIST_TABLE
            + "(" + W_PRODUCT_ID + " INTEGER," + W_PRODUCT_NAME + " Text," + W_PRODUCT_CAT_NAME + " Text," + W_PRODUCT_CATID
            + " INTEGER," + W_PRODUCT_PRICE + " Text," + W_SIZE + " Text" + ")";

    // category table
    String CATEGORY_MAIN_TABLE = "categoryListTable";

    // category table column names
    String DEPARTMENT_NAME = "departmentName";

    // adds the department column to the category table
    String ALTER_DEPARTMENT_NAME_CATEGORY_TABLE = "ALTER TABLE " + CATEGORY_MAIN_TABLE
            + " ADD COLUMN " + DEPARTMENT_NAME + " Text";


    // Books Bill table - column names
    String KEY_PID = "pid";
    /**
     * These KEY_ column names are shared by CREATE_SAVED_ORDER and CREATE_ALL_ORDER, so renaming
     * one changes both tables.
     */
    String KEY_URL = "url";
    String KEY_PNAME = "pname";
    String KEY_ITEMCODE = "itemcode";
    String KEY_PRICE = "price";
    String KEY_WAITER_NAME = "waiterName";
    String KEY_TABLE_NO = "tableNo";
    String KEY_ORDERNO = "orderno";
    String KEY_QTY = "qty";
    String KEY_TOTQTY = "totqty";
    /**
     * In the saved-orders table price is REAL and qty INTEGER, but totqty and totalamt are
     * declared Text, so those totals come back as strings.
     */
    String KEY_TOTALAMT = "totalamt";
    String KEY_BALANCE = "balance";


// Create table Books Bill
    String CREATE_SAVED_ORDER = "CREATE TABLE " + SAVED_ORDERS
            + "(" + KEY_PID + " INTEGER," + KEY_URL + " Text," + KEY_PNAME + " Text," + KEY_ITEMCODE + " Text,"
            + KEY_PRICE + " REAL," + KEY_QTY + " INTEGER," + KEY_TOTQTY
            + " Text," + KEY_TOTALAMT + " Text," + KEY_WAITER_NAME + " Text," + KEY_TABLE_NO + " INTEGER," + KEY_ORDERNO + " INTEGER" + ")";


    // Category Names table
    String DAYBOOK_CATEGORY_TABLE = "daybookcategory";
    /**
     * catid is INTEGER PRIMARY KEY AUTOINCREMENT in the category table, so SQLite assigns each new
     * row a fresh id; the product table reuses the name catid but declares it Text.
     */
    String CATEGORY_ID = "catid";
    String CATEGORY_NAME = "name";
    String CATEGORY_DATE = "date";
    String CREATE_CATEGORY_TABLE = "CREATE TABLE " + DAYBOOK_CATEGORY_TABLE
            + "(" + CATEGORY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + CATEGORY_DATE + " TEXT," + CATEGORY_NAME + " Text" + ")";

    // Product Detail table
    String DAYBOOK_PRODUCT_TABLE = "DayBookProduct";
    /**
     * productId holds the same string as W_PRODUCT_ID, yet here it is an autoincrement primary key
     * while the wishlist keeps it as a plain INTEGER.
     */
    String PRODUCT_ID = "productId";
    String PRODUCT_NAME = "ProductName";
    String PRODUCT_CATEGORY_NAME = "CategoryName";
    String PRODUCT_DATE = "ProductDate";
    String PRODUCT_STOCK = "ProductStock";
    String PRODUCT_UNIT = "ProductUnit";
    String PRODUCT_PRICE = "ProductPrice";


    /**
     * Builds DayBookProduct with a SQLite-assigned productId, stock as INTEGER, and price, unit
     * and catid kept as Text.
     */
    String CREATE_PRODUCT_TABLE = "CREATE TABLE " + DAYBOOK_PRODUCT_TABLE
            + "(" + PRODUCT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + PRODUCT_NAME + " Text," + PRODUCT_CATEGORY_NAME + " Text," +
            PRODUCT_DATE + " Text," + PRODUCT_STOCK + " INTEGER," +
            CATEGORY_ID + " Text," + PRODUCT_PRICE + " Text," + PRODUCT_UNIT + " Text" + ")";


    /**
     * These ORDER_ names are the columns of the daybookOrder table built below.
     */
    String ORDER_CUSTOMER_NAME = "CustomerName";
    String ORDER_TOTAL_ITEMS = "totalItems";
    String ORDER_DATE = "orderDate";
    String ORDER_ID = "orderId";
    String ORDER_TOTAL_AMOUNT = "totalAmount";
    String ORDER_TYPE = "type";
    String ORDER_MODE = "orderMode";
    String ORDER_DATA = "orderdata";
    String ORDER_MAIL = "email";
    String ORDER_MOBILE = "mobile";
    String ORDER_COMMENT = "comment";


    //Orders Table
    String DAYBOOK_ORDER_TABLE = "daybookOrder";
    /**
     * orderId is the autoincrement key; payload, amounts, item count and date are all Text, so
     * sorting by totalAmount compares strings and puts 10 before 9.
     */
    String CREATE_DAYBOOK_ORDER_TABLE = "CREATE TABLE " + DAYBOOK_ORDER_TABLE
            + "(" + ORDER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + ORDER_DATA + " Text," + ORDER_TOTAL_AMOUNT + " Text," + ORDER_TYPE + " Text," + ORDER_MODE + " Text," +
            ORDER_CUSTOMER_NAME + " Text," + ORDER_TOTAL_ITEMS + " Text," + ORDER_DATE + " Text,"
            + ORDER_MAIL + " Text," + ORDER_MOBILE + " Text," + ORDER_COMMENT + " Text" + ")";


    //Customer Table
    String CUSTOMER_ID = "id";
    String CUSTOMER_NAME = "name";
    String DAYBOOK_CUSTOMER_TABLE = "daybookcustomer";
    String PAYMENT_CUSTOMER_NAME = "customerName";
    /**
     * Declared ahead of its columns; this is the table name used by CREATE_PAYMENT_TABLE.
     */
    String PAYMENT_TABLE = "payment";
    String CREATE_CUSTOMER_TABLE = "CREATE TABLE " + DAYBOOK_CUSTOMER_TABLE
            + "(" + CUSTOMER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + CUSTOMER_NAME + " Text" + ")";

    //Order Customer Table
    String DAYBOOK_ORDER_CUSTOMER_TABLE = "daybookordercustomer";
    String CREATE_ORDER_CUSTOMER_TABLE = "CREATE TABLE " + DAYBOOK_ORDER_CUSTOMER_TABLE
            + "(" + CUSTOMER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + CUSTOMER_NAME + " Text" + ")";

    //Payment Table
    String PAYMENT_DATE = "date";
    String PAYMENT_CHEQUE_AMOUNT = "chequeamount";
    String PAYMENT_CASH_AMOUNT = "cashamount";
    String KEY_PAYMENT_MODE = "payment_mode";
    String PAYMENT_CHEQUE_DATE = "chequeDate";
    String PAYMENT_CHEQUE_NO = "chequeNo";
    String PAYMENT_CHEQUE_STATUS = "chequeStatus";
    String PAYMENT_TYPE = "paymentType";
    /**
     * userName is a column of the payment table and of all three restaurant tables below.
     */
    String USERNAME = "userName";


    /**
     * The payment table has no key and stores every value, amounts and dates included, as Text;
     * its balance column takes its name from BALANCE.
     */
    String CREATE_PAYMENT_TABLE = "CREATE TABLE " + PAYMENT_TABLE
            + "(" + PAYMENT_CUSTOMER_NAME + " TEXT," + PAYMENT_DATE + " Text," + PAYMENT_CHEQUE_AMOUNT + " Text," +
            PAYMENT_CHEQUE_DATE + " Text," +
            PAYMENT_CHEQUE_NO + " Text," + PAYMENT_CHEQUE_STATUS + " Text," + USERNAME + " Text," + PAYMENT_CASH_AMOUNT + " Text,"
            + BALANCE + " Text," + PAYMENT_TYPE + " Text" + ")";


    // Books Bill table - column names
    String KEY_RECEIVED = "received";
    /**
     * These join the earlier KEY_ names in the allorders statement, which declares some columns,
     * such as the tax names and totalamt, as DATETIME; SQLite treats declared types only as
     * affinities, so those columns still accept any value written to them.
     */
    String KEY_CREATED_AT = "created_date_time";
    String KEY_TAXNAME1 = "taxname1";
    String KEY_TAXRATE1 = "taxrate1";
    String KEY_TAXNAME2 = "taxname2";
    String KEY_TAXRATE2 = "taxrate2";
    String KEY_TOTPRICE = "totprice";

    // Create table Books Bill
    String CREATE_ALL_ORDER = "CREATE TABLE " + ALL_ORDERS
            + "(" + KEY_ORDERNO + " INTEGER," + KEY_PID + " INTEGER," + KEY_URL + " Text," + KEY_PNAME + " Text,"
            + KEY_PRICE + " REAL," + KEY_QTY + " INTEGER," + KEY_TOTQTY
            + " INTEGER," + KEY_TOTPRICE + " REAL," + KEY_CREATED_AT + "   DATETIME,"
            + KEY_PAYMENT_MODE + " REAL," + KEY_TAXNAME1 + "   DATETIME," + KEY_TAXRATE1 + " REAL,"
            + KEY_TAXNAME2 + "   DATETIME," + KEY_TAXRATE2 + " REAL," + KEY_TOTALAMT + "   DATETIME,"
            + KEY_RECEIVED + " Text," + KEY_WAITER_NAME + " Text," + KEY_TABLE_NO + " INTEGER," + KEY_BALANCE
            + " Text" + ")";


    // SQL query to create the saved orders table
    String RESTORENT_SAVED_ORDER_TABLE = "restorentSavedOrder";
    String RESTORENT_SAVED_ORDER_DATA = "savedOrderData";
    /**
     * updatedTime is also the value of RESTORENT_TABLE_UPDATED_TIME, so both restaurant tables use
     * the same column name for their time.
     */
    String RESTORENT_SAVED_ORDER_UPDATED_TIME = "updatedTime";
    /**
     * Builds restorentSavedOrder(savedOrderData TEXT,userName Text,updatedTime Text) with no key,
     * so several rows per user are allowed.
     */
    String CREATE_RESTORENT_SAVED_ORDER_TABLE = "CREATE TABLE " + RESTORENT_SAVED_ORDER_TABLE
            + "(" + RESTORENT_SAVED_ORDER_DATA + " TEXT," + USERNAME + " Text," + RESTORENT_SAVED_ORDER_UPDATED_TIME + " Text" + ")";

    // SQL query to create the offline saved orders table
    String RESTORENT_OFFLINE_SAVED_ORDER_TABLE = "restorentofflineSavedOrder";
    /**
     * The offline variant gives its payload and time columns their own names and shares only the
     * userName column with the online table.
     */
    String RESTORENT_OFFLINE_SAVED_ORDER_DATA = "savedofflineOrderData";
    String RESTORENT_OFFLINE_SAVED_ORDER_UPDATED_TIME = "offlineupdatedTime";
    String CREATE_RESTORENT_OFFLINE_SAVED_ORDER_TABLE = "CREATE TABLE " + RESTORENT_OFFLINE_SAVED_ORDER_TABLE
            + "(" + RESTORENT_OFFLINE_SAVED_ORDER_DATA + " TEXT," + USERNAME + " Text," + RESTORENT_OFFLINE_SAVED_ORDER_UPDATED_TIME + " Text" + ")";

    // restaurant tables table
    String RESTORENT_TABLE = "tableRestorent";
    String RESTORENT_TABLE_DATA = "tabledata";
    String RESTORENT_TABLE_UPDATED_TIME = "updatedTime";
    /**
     * Builds tableRestorent(tabledata TEXT,userName Text,updatedTime Text), the same three-column
     * layout as the saved-order tables.
     */
    String CREATE_RESTORENT_TABLE = "CREATE TABLE " + RESTORENT_TABLE
            + "(" + RESTORENT_TABLE_DATA + " TEXT," + USERNAME + " Text," + RESTORENT_TABLE_UPDATED_TIME + " Text" + ")";

}
