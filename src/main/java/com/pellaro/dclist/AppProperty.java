package com.pellaro.dclist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * State shared by the screens for the life of the process: the logged-in buyer, the current
 * selection, the cart and the lists loaded from the server. Everything is static and mutable, and
 * nothing here is saved; PreferenceManager.saveUserProfile/getUserProfile copy the buyer fields to
 * and from the user profile preferences.
 */
public class AppProperty {

    /**
     * Name of the user profile preferences file. PreferenceManager copies it once when it is
     * loaded, so it must not change at run time.
     */
    public static final String sharedPreferences = "user_profile";

    /**
     * Host the app falls back to when the config call fails. It starts as the built-in REST host
     * and follows the host saved in the server-config dialog (UILApplication.useSavedServer).
     */
    public static String DEFAULT_HOST = ClientConfig.REST_HOSTNAME;

    /**
     * Base URL that relative product image names (multi images, uploads) are appended to.
     */
    public static String IMAGEPATH = "";

    /**
     * Asset path of the font applied to every screen with Typeface.createFromAsset.
     */
    public static String fontStyle = "fonts/DejaVuSans.ttf";

    // Intent extra keys for EditOptionActivity; KEY_CATEGORY and KEY_EDIT_PRODUCT are also the
    // values of KEY_FROM_WHERE.
    public static final String KEY_FROM_WHERE = "from_where";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_EDIT_PRODUCT = "edit_product";
    public static final String KEY_OLD_DATA = "old_data";
    public static final String KEY_OLD_DATA_POS = "old_data_pos";

    // Buyer (the logged-in user); the Strings are compared, so none may be null.
    public static int buyerUserID = 0;
    public static String buyerLoginID = "";
    public static String buyerpassword = "";
    public static String buyerName = "";
    public static String buyerComment = "";
    public static String buyeremail = "";
    public static String buyerphone = "";
    public static String buyercompanyName = "";
    public static String buyercity = "";
    public static String buyerState = "";
    public static String buyerCountry = "";
    public static String buyerAddress = "";
    public static String buyerLandmark = "";
    public static String buyervat = "";
    public static String buyerpan = "";
    public static String buyerGst = "";
    public static String buyerpincode = "";
    public static String buyerAadhar = "";
    public static String buyerRefMobile = "";
    public static String buyerTransportType = "";
    public static String buyerLandline = "";
    public static String buyerContactNumber = "";
    public static String buyerQuotationValidity = "";
    public static int buyerCourierId = 0;
    public static String buyerRole = "";
    /**
     * "Active" for a registered buyer.
     */
    public static String buyerstatus = "";
    public static String buyerProfilePic = "";
    public static String buyerPriceType = "";
    /**
     * "true" when the buyer may see stock.
     */
    public static String buyerStockVisibility = "";
    public static int buyerSubUsers = 0;
    public static String volumetricWeight = "";
    public static String AUTH_TOKEN = "";
    public static String CLIENT_KEY = "";
    public static String gcmkey = "";
    public static String userPincode = "";
    public static ArrayList<String> user_permissions_list = new ArrayList<>();
    /**
     * Price type ids, parallel to the names in user_price_typelist.
     */
    public static ArrayList<Integer> user_price_list = new ArrayList<>();
    public static ArrayList<String> user_price_typelist = new ArrayList<>();
    public static ArrayList<String> voucherLIst = new ArrayList<>();

    // Login and display mode
    /**
     * "online" or "offline".
     */
    public static String loginStatus = "online";
    public static boolean logout = false;
    public static boolean showPrice = true;
    /**
     * Which price the product list shows: "NET", "PWT", "RCP", "DBP" ...
     */
    public static String PriceToShow = "";
    /**
     * "qty" (the default) shows stock as a quantity: the list's stock badge, and the count on the
     * product page; any other value shows the page's stock thumbnail instead.
     */
    public static String showStockIn = "qty";
    public static boolean showGodownColumn = false;
    public static boolean showQuickPick = false;
    public static boolean screenShotAllowed = true;
    public static boolean pinterest_share = true;
    public static boolean pinterest_download = true;
    public static boolean DEDUCT_GST_WHILE_CREATING_ORDER = false;
    public static boolean showOfflineMode = true;
    public static boolean showSyncData = true;
    public static boolean showSyncOrders = true;
    public static boolean showOfflineOrders = true;
    public static boolean realTimeLocation = false;
    public static boolean gasOrderModule = false;

    // Version check (WebServices.getLatestAppVersion)
    public static boolean updateAvailable = false;
    public static boolean forcedUpdate = false;
    public static boolean socketException = false;

    // How the app was entered
    public static boolean fromInstantOrder = false;
    public static boolean fromReOrder = false;
    public static boolean fromCustomOrder = false;
    public static boolean fromNFC = false;
    public static String NFCData = "";
    public static boolean hasDeepLink = false;
    public static boolean clickedDeepLink = false;
    public static String deepLinkType = "";
    /**
     * The deep link's query, "key=value" pairs joined by "&".
     */
    public static String deepLinkData = "";

    // Catalogue selection and navigation
    public static ArrayList<Category> departments = new ArrayList<>();
    public static String selDepartment = "";
    public static ArrayList<Category> mCategoryList = new ArrayList<>();
    public static ArrayList<Category> mSubCategoryList = new ArrayList<>();
    public static Category mSelectedCategory = null;
    public static String selCat = "";
    public static int selCatId = 0;
    public static boolean REFRESH_HOME = false;
    public static boolean clickedFromSearch = false;
    public static boolean clickedFromSubCat = false;
    public static boolean isFromSuggestions = false;
    public static boolean isClearFilter = false;
    /**
     * Filter choices, each a JSON string.
     */
    public static ArrayList<String> mFilterList = new ArrayList<>();
    public static int selected_minPrice = 0;
    public static int selected_maxPrice = 0;
    public static int allProductOverAllMinPrice = 0;
    public static int allProductOverAllMaxPrice = 0;
    public static int imagePosinPager = 0;
    public static String pageviewed = "";
    /**
     * Paging position of the product loads.
     */
    public static int currentCounter = 0;
    public static int limitForDataSize = 0;
    public static boolean availableColorClicked = false;
    public static int availableColorPosition = 0;
    /**
     * Products of each seller, keyed by product name.
     */
    public static HashMap<String, ArrayList<Product>> sellersForProduct = new HashMap<>();
    public static String clickedOn = "";

    // Cart and orders
    /**
     * Cart lines per product id, in the order the products were added.
     */
    public static HashMap<Integer, CartLines> orderedCart = new LinkedHashMap<>();
    /**
     * POS copy of the cart, index-aligned with QueryCartFragment.itemData.
     */
    public static ArrayList<Cart> nextaurantCartData = new ArrayList<>();
    public static String total_count = "0";
    public static String total_amount = "0";
    public static ArrayList<SavedOrder> mSavedOrderList = new ArrayList<>();
    public static int selectedTable = 0;
    public static int selected_userId = 0;
    public static int billing_customer_id = 0;
    public static String selected_userRole = "";
    public static String selected_order_status = "";
    public static String selected_voucherType = "";
    /**
     * Order statuses joined by ",".
     */
    public static String updateOrderStatus = "";
    /**
     * The order that NewOrderBroadcastReceiver shows.
     */
    public static QuoteRequest selectedQuoteDetails = null;
    public static ArrayList<Courier> courierForUser = new ArrayList<>();

    // Other server lists
    public static ArrayList<Promo> promos = new ArrayList<>();
    public static ArrayList<Promo> promosForUser = new ArrayList<>();
    /**
     * Reply of the last promo-code call; ApplyPromoActivity judges the outcome from it.
     */
    public static String promoMessage = "";
    public static ArrayList<LocateUs> storeList = new ArrayList<>();
    public static ArrayList<Album> album_list = new ArrayList<>();
}
