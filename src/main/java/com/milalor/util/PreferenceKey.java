/*
 * Holds the string keys under which values are saved in shared preferences. As interface fields,
 * each is implicitly public, static and final, usable as PreferenceKey.X or unqualified by an
 * implementing class. Saved data is found only by these exact, case-sensitive strings. Changing a
 * value, including spellings such as "buletoothaddress" or "ImageGridDefaultLayoutt", leaves
 * entries saved under the old string unreachable. No two keys here share a value.
 */
package com.milalor.util;

public interface PreferenceKey {

    /**
     * PreferenceManager keeps two files, so the same key written with the plain helpers and with
     * the User helpers names two separate entries. A key must also be read with the same type it
     * was written with.
     */
    String PROPERTY_APP_VERSION = "appVersion";
    String PROPERTY_REG_ID = "registration_id";
    String GCMKEY = "gcmkey";

    String USER_ROLE = "user_role";
    /**
     * saveUserProfile writes LOGIN_ID and USER_ROLE to the user file, but getUserProfile does not
     * read them back.
     */
    String LOGIN_ID = "loginid";
    String PASSWORD = "password";
    String SESSION = "session_key";
    String USER_ID = "user_id";
    String RESTORENT_ORDERID = "RESTORENTORDERID";
    String MERCHANT_PATH = "merchant_path";

    String CLIENT_CONFIG = "clientconfig";
    String CRASH = "crash";
    String SAVEANDPRINT = "SAVEANDPRINT";

    String IMEI = "imei";
    String SHARE_FILEDS = "share_fileds";
    String COMPANY_NAME = "cmpname";
    String SELECTED_COMPANY_NAME = "selected_company_name";
    String ADMIN_ACCESS = "admin_access";

    String MAKEPAY_TUTORIAL = "MAKEPAYTUTORIAL";
    String SHARE_TUTORIAL = "SHARETUTORIAL";
    String MULTI_SIZE_TUTORIAL = "MULTISIZETUTORIAL";
    String DELETE_TUTORIAL = "deletetutorial";
    String TRIAL_TUTORIAL = "Trialtutorial";
    String CUSTOMIZATION_TUTORIAL = "customization_tutorial";
    String FILTER_TUTORIAL="filter_tutorial";

    String SYNC_FILEDS = "sync_fileds";
    String LAST_SYNC_DATE_TIME = "last_sync_date_time";

    String PREVIOUS_COLOR="PREVIOUSCOLOR";
    String PREVIOUS_TEXT_COLOR="PREVIOUSTEXTCOLOR";
    String EPSON_TARGET="epsontarget";
    String SELECTPHOTO="SELECTPHOTO";
    String SELECTED_PRINTER="printer";
    String BLUETOOTH_ADDRESS="buletoothaddress";
    String PREFERED_TRANSPORT="transport";

    String CATEGORY_GRID_COLOUMN="catGridcoloumn";
    String DEPARTMENT_GRID_TYPE="depGridtype";
    String DEPARTMENT_GRID_COLOUMN="depGridcoloumn";
    String CATEGORY_GRID_TYPE="catGridtype";
    String INVOICEPREFIX="invoicePrefix";
    String UPDATE_PROFILE_CHECK="update_profile_check";

    String EXECUTIVE_TRACKING_DAYS="executive_tracking_days";
    String EXECUTIVE_TRACKING_START_TIME="executive_tracking_start_time";
    String EXECUTIVE_TRACKING_END_TIME="executive_tracking_end_time";
    String EXECUTIVE_TRACKING_INTERVAL="executive_tracking_interval";
    String LOCATION_DATA="location_data";

    String DB_VERION="dbversion";
    String CLIENT_CONFIG_VERSION="clientconfigversion";
    String OFFLINE_STATUS="offlinestatus";
    String OFFLINE_PROMO = "offline_promo";

    /**
     * Every key from NAME to REFERRALNO, plus COMPANY_NAME, COMMENT, PREFERED_TRANSPORT and
     * QUOTATION_VALIDITY, holds a string that saveUserProfile and getUserProfile copy to and from
     * the AppProperty buyer fields.
     */
    String NAME = "name";
    String MOBILE = "mobile";
    String CONTACT_NUMBER = "contactNumber";
    String MAIL = "mail";
    String ADDRESS = "address";
    String LANDMARK = "landmark";
    String CITY = "city";
    String STATE = "state";
    String COUNTRY = "country";
    String PINCODE = "pincode";
    String LANDLINE = "landline";
    String GST = "gst";
    String VATCST = "vatcst";
    String PAN = "pan";
    String AADHAR = "aadhar";
    String REFERRALNO = "referralnumber";
    String CATEGORY_IMAGE_GRID_VIEW_TYPE="category_view_type";
    String ALLORDERNUM="allOrderNum";
    String SELECTED_ENQUIRY="selected_enquirys";
    String ENQUIRY_SELECTED="enquiry_selected";
    String USER_SELECTED_PINCODE="userselectedpincode";
    String DELIVERY_TYPE="deliverytype";
    String PAYMENT_MODE="paymentmode";
    String COMMENT="comment";
    String RECFOOTER="recfooter";
    String UDTITLE="udtitle";
    String PRODUCT_PAGE_TYPE="product_page_type";
    String ACTIVATIONKEY_VERIFIED="keyverified";
    String LICENCE_KEY="licenceKey";
    /**
     * Saved with putInt by saveUserProfile. Reading it with a string or boolean getter throws
     * ClassCastException, so read it with getUserIntPreference.
     */
    String COURIER_ID="courier_id";
    String LAST_ORDER_PRICE="last_order_price";
    String COURIER_NAME="courier_name";
    String WITH_C_FORM="withcform";
    //Product Image Grid layout constants
    String PRODUCT_IMAGE_GRID_CONFIG="product_image_grid_coloumn";
    String PRODUCT_IMAGE_GRID_TYPE="ImageGridDefaultLayoutt";
    String DEFAULT_CART_LOAD="default_cart_load";
    String ORDER_NO="ordernum";
    String SEARCH_TEXT="search_text";
    String CATEGORY_ID="category_id";
    String ORDER_NAME="ordername";
    String USER_SELECTION_SETTINGS="party_selection_settings";
    String STORE_SELECTED="store_selected";

    String HOST="host";
    String SELECTED_STORE="selected_store";
    String SELECTED_USER="selected_user";
    String SELECTED_CATEGORY_COLOR = "selected_category_color";
    String USER_SELECTION_TUTORIAL = "user_selection_tutorial";
    String HOME_SELECTION_TUTORIAL = "home_selection_tutorial";
    String UPDATE_ORDER_TUTORIAL = "update_order_tutorial";
    String SEARCH_HISTORY = "search_history";
    String SELECTED_FLOOR = "selfloor";
    String CURRENT_VERSION = "current_version";
    String QUOTATION_VALIDITY = "quotation_validity";


}
