package com.milalor.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.CartLines;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.network.model.ValidateResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;

/**
 * Static helpers shared by the screens: prices and quantities, the buyer's role, files, dialogs
 * and toasts, the login session, contact actions and product images.
 * <p>
 * The paths are taken when the class is loaded, so UILApplication must hold its context by then.
 */
public class Util {

    private static final String TAG = "Util";

    /**
     * Downloads and images made for sharing; ends with a separator. It is on external storage so
     * that other apps can open the files through the FileProvider.
     */
    public static final String FILE_PATH = new File(UILApplication.getAppContext().getExternalFilesDir(null),
            ClientConfig.folderName).getPath() + File.separator;

    /**
     * Encrypted documents ("en" + name) and their decrypted copies ("de" + name, see CryptoUtils);
     * private to the app.
     */
    public static final String FILE_PATH_ENCRYPT = new File(UILApplication.getAppContext().getFilesDir(),
            ClientConfig.folderName).getPath() + File.separator;

    // Same authority as the camera capture in MainActivity
    public static final String FILE_PROVIDER = "com.bizmate.picasso.provider";

    // Backgrounds of the name tiles (product list layout 5), picked by position
    private static final int[] STAGGERED_VIEWS = {R.drawable.staggered_bg_1, R.drawable.staggered_bg_2,
            R.drawable.staggered_bg_3, R.drawable.staggered_bg_4};
    private static final int[] GRADIENTS = {R.drawable.gradient_bg_1, R.drawable.gradient_bg_2,
            R.drawable.gradient_bg_3, R.drawable.gradient_bg_4};

    private static ProgressDialog progressDialog;

    private static Context context() {
        return UILApplication.getAppContext();
    }

    private static String nz(String text) {
        return text == null ? "" : text;
    }

    /**
     * The number in the text, or 0 when it is empty or not a number.
     */
    private static double toDouble(String text) {
        try {
            return Double.parseDouble(nz(text).replace("%", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /* ------------------------------------------ Prices and quantities ------------------------------------------ */

    public static String addCurrencySymbol() {
        return context().getString(R.string.Rs);
    }

    public static String removeCurrencySymbol(String text) {
        return text.replace(addCurrencySymbol(), "").trim();
    }

    /**
     * Two decimals and no grouping, so the result parses back with Double.parseDouble.
     */
    public static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Drops the trailing commas of a comma-joined list: "S,M,L," gives "S,M,L".
     */
    public static String removeCommas(String text) {
        return text.trim().replaceAll("[,\\s]+$", "");
    }

    /**
     * Drops the leading commas of a comma-joined list: ",S,M" gives "S,M".
     */
    public static String removeFirstCommas(String text) {
        return text.trim().replaceAll("^[,\\s]+", "");
    }

    /**
     * A quantity without a needless fraction: "18.0" gives "18", "2.50" gives "2.5". Text that is
     * not a number is returned as it is.
     */
    public static String convertQuantity(String quantity) {
        try {
            return convertQuantity(Double.parseDouble(quantity.trim()));
        } catch (NumberFormatException e) {
            return quantity;
        }
    }

    public static String convertQuantity(double quantity) {
        return BigDecimal.valueOf(quantity).stripTrailingZeros().toPlainString();
    }

    /**
     * The next multiple of the step at or above the value: (10, 6) gives 12.
     */
    public static double getNextRoundUp(double value, double step) {
        return Math.ceil(value / step) * step;
    }

    /**
     * Sums the cart (AppProperty.orderedCart) into AppProperty.total_count (units) and
     * AppProperty.total_amount (quantity times price of every line).
     */
    public static void countTotalQuantityAmount() {
        double quantity = 0;
        double amount = 0;
        for (CartLines lines : AppProperty.orderedCart.values()) {
            for (Cart cart : lines.getCarts()) {
                double qty = toDouble(cart.getCartQty());
                quantity += qty;
                amount += qty * toDouble(cart.getCartPrice1());
            }
        }
        AppProperty.total_count = convertQuantity(quantity);
        AppProperty.total_amount = format(amount);
    }

    /**
     * The trimmed, non-empty items of a comma-separated text.
     */
    public static List<String> getCommaSeperatedList(String text) {
        List<String> list = new ArrayList<>();
        for (String item : text.split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }

    /**
     * The product's GST as "18%", or "" when it has none.
     */
    public static String getExactGst(Product product) {
        double gst = toDouble(product.getGST());
        return gst == 0 ? "" : convertQuantity(gst) + "%";
    }

    /**
     * The price line of a product: currency and price, then the ordering unit when the caller
     * made it " / unit", else (for a product shown by its first size) that size and unit, then
     * the chosen weight. An empty price is read from the product: the first size's price1 when
     * its price is "Multiple", else the price to show. Empty when there is no price.
     */
    public static Spanned showSizeUnitWithPriceWeight(Product product, String price, String sizes, String sizeUnit,
                                                      Object selectedWeight, boolean multiple) {
        if (price.trim().isEmpty()) {
            price = "Multiple".equalsIgnoreCase(product.getPriceToShow()) && !product.getProductDataList().isEmpty()
                    ? format(product.getProductDataList().get(0).getPrice1()) : nz(product.getPriceToShow());
        }
        if (price.trim().isEmpty() || price.trim().matches("0*\\.?0*")) {
            return Html.fromHtml("");
        }
        StringBuilder text = new StringBuilder("<b>").append(addCurrencySymbol()).append(price.trim()).append("</b>");
        String unit = nz(sizeUnit).trim();
        if (unit.startsWith("/")) {
            text.append(" ").append(unit);
        } else if (multiple && !nz(sizes).trim().isEmpty()) {
            text.append(" (").append(sizes.trim()).append(" ").append(unit).append(")");
        }
        if (selectedWeight != null && !selectedWeight.toString().isEmpty()) {
            text.append(" - ").append(selectedWeight);
        }
        return Html.fromHtml(text.toString());
    }

    /**
     * The rebate of the first size ("10%" or a fixed amount) as shown on the list, or "" when
     * there is none.
     */
    public static String calculateRebate(Product product, String price, double finalPrice) {
        String rebate = rebateOrDiscount(product, price, true);
        return rebate.isEmpty() ? "" : rebate + " Rebate";
    }

    /**
     * The discount of the first size ("5%" or a fixed amount) as shown on the list, or "" when
     * there is none.
     */
    public static String calculateDiscount(Product product, String price, double finalPrice) {
        String discount = rebateOrDiscount(product, price, false);
        return discount.isEmpty() ? "" : discount + " Off";
    }

    private static String rebateOrDiscount(Product product, String price, boolean rebate) {
        if (product.getProductDataList() == null || product.getProductDataList().isEmpty()
                || price.isEmpty() || price.contains("More")) {
            return "";
        }
        ProductData data = product.getProductDataList().get(0);
        String value = nz(rebate ? data.getRebate() : data.getDiscount()).trim();
        if (toDouble(value) <= 0) {
            return "";
        }
        return value.contains("%") ? convertQuantity(toDouble(value)) + "%" : addCurrencySymbol() + format(toDouble(value));
    }

    /**
     * Amount taken off a price by a rebate or discount value: "10%" of the price, or the fixed
     * amount.
     */
    private static double reduction(String value, double price) {
        return nz(value).contains("%") ? toDouble(value) * price / 100 : toDouble(value);
    }

    /**
     * The price after the first size's rebate, never below 0, as the currency symbol and a plain
     * number (callers parse it back); the price itself when there is no rebate.
     */
    public static String calculateRebatePrice(Product product, double finalPrice, String rebate) {
        double price = finalPrice;
        if (!rebate.isEmpty()) {
            price = Math.max(0, finalPrice - reduction(product.getProductDataList().get(0).getRebate(), finalPrice));
        }
        return addCurrencySymbol() + format(price);
    }

    /**
     * The price after the first size's discount, taken from the (rebated) price given. When GST
     * was deducted for the calculation it is added back. Never below 0.
     */
    public static CharSequence calculateDiscountPrice(Product product, double price, String discount) {
        double result = price;
        if (!discount.isEmpty()) {
            result = price - reduction(product.getProductDataList().get(0).getDiscount(), price);
        }
        if (ClientConfig.applyTax && AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER && toDouble(product.getGST()) > 0) {
            result += toDouble(product.getGST()) * result / 100;
        }
        return addCurrencySymbol() + format(Math.max(0, result));
    }

    /**
     * The product's total stock and its ordering unit, e.g. "12 pcs".
     */
    public static String mergeStockWithUnit(Product product) {
        return (convertQuantity(product.getTotalAvailableStock()) + " " + nz(product.getOrderedUnit())).trim();
    }

    /* --------------------------------------------- Product details --------------------------------------------- */

    /**
     * The value under the key in additional details (a flat JSON object), or "". Callers pass the
     * JSON and the key in either order; the JSON is the argument that starts with "{".
     */
    public static String hasAdditionalDetails(String first, String second) {
        boolean jsonFirst = nz(first).trim().startsWith("{");
        String json = jsonFirst ? first : nz(second);
        String key = jsonFirst ? second : first;
        if (!json.trim().startsWith("{")) {
            return "";
        }
        JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public static boolean hasProductAdditionalField(Product product, String key) {
        return !hasAdditionalDetails(product.getAdditionalDetails(), key).isEmpty();
    }

    /**
     * The weights offered for the product, from its "Weights" detail ("1kg|2kg" or "1kg,2kg"), in
     * a list the caller may change.
     */
    public static List<String> getProductWeightData(Product product) {
        return getCommaSeperatedList(hasAdditionalDetails(product.getAdditionalDetails(), "Weights").replace("|", ","));
    }

    /**
     * The description with each %key% replaced by the size's value: price, size, color, name, or
     * the size's or the product's additional detail of that name. Unknown keys stay as they are.
     */
    public static Spanned editDescription(Product product, ProductData productData) {
        Matcher matcher = Pattern.compile("%([^%\\s]+)%").matcher(product.getDescription());
        StringBuffer text = new StringBuffer();
        while (matcher.find()) {
            String key = matcher.group(1);
            String value;
            switch (key.toLowerCase(Locale.ROOT)) {
                case "price":
                    value = addCurrencySymbol() + format(productData.getPrice1());
                    break;
                case "size":
                    value = (nz(productData.getSizeUnitValue()) + " " + nz(productData.getSizeUnit())).trim();
                    break;
                case "color":
                    value = nz(productData.getColor());
                    break;
                case "name":
                    value = product.getName();
                    break;
                default:
                    value = hasAdditionalDetails(productData.getAdditionalDetails(), key);
                    if (value.isEmpty()) {
                        value = hasAdditionalDetails(product.getAdditionalDetails(), key);
                    }
                    if (value.isEmpty()) {
                        value = matcher.group();
                    }
            }
            matcher.appendReplacement(text, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(text);
        return Html.fromHtml(text.toString());
    }

    /**
     * The date part of "2024-01-05 10:20:30" or "2024-01-05T10:20:30".
     */
    public static String getDateFromDateTime(String dateTime) {
        return dateTime.trim().split("[ T]")[0];
    }

    public static String getHtmlMoreTag() {
        return "<font color='#E53935'><small>+More</small></font>";
    }

    public static int generateRandomStaggeredView(int position) {
        return STAGGERED_VIEWS[position % STAGGERED_VIEWS.length];
    }

    public static int generateRandomGradients(int position) {
        return GRADIENTS[position % GRADIENTS.length];
    }

    /**
     * True for a category that can't be ordered (ClientConfig.cart_restricted_categories).
     */
    public static boolean isCartRestricted(String category) {
        return category != null && category.equalsIgnoreCase(ClientConfig.cart_restricted_categories);
    }

    /**
     * True when the app is built for the merchant of that path.
     */
    public static boolean isClient(String merchantPath) {
        return ClientConfig.merchantPath.equalsIgnoreCase(merchantPath);
    }

    /**
     * False for a normal shop (string application_type "normal"), true for the other types.
     */
    public static boolean getApplicationType(String type) {
        return !type.equalsIgnoreCase("normal");
    }

    /**
     * True when the client's features name the key.
     */
    public static boolean hasFeature(String key) {
        return UILApplication.getAppFeatures().has(key);
    }

    /**
     * True when the client's features turn the key on.
     */
    public static boolean hasFeatureShow(String key) {
        return UILApplication.getAppFeatures().isEnabled(key);
    }

    /* --------------------------------------------------- Roles -------------------------------------------------- */

    // Roles of the logged-in user (AppProperty.buyerRole): Admin, Sales Executive, Agent, Branch,
    // Customer. Spaces and case are ignored.
    private static boolean hasRole(String... roles) {
        String role = AppProperty.buyerRole.replace(" ", "");
        for (String each : roles) {
            if (role.equalsIgnoreCase(each)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAdmin() {
        return hasRole("Admin");
    }

    public static boolean isSalesExicutive() {
        return hasRole("SalesExecutive");
    }

    public static boolean isSalesExicutiveOrAgent() {
        return hasRole("SalesExecutive", "Agent");
    }

    public static boolean isBranch() {
        return hasRole("Branch");
    }

    public static boolean isAdminOrExecutive() {
        return hasRole("Admin", "SalesExecutive");
    }

    public static boolean isAdminExecutiveOrBranch() {
        return hasRole("Admin", "SalesExecutive", "Branch");
    }

    public static boolean isNotBranchOrExecutive() {
        return !hasRole("Branch", "SalesExecutive");
    }

    /**
     * The staff roles that may add and edit products; the permission list decides the rest.
     */
    public static boolean isUpdateProductRoles() {
        return hasRole("Admin", "SalesExecutive", "Branch");
    }

    /**
     * True when today is one of the executive's tracking days (user preference, day names such as
     * "Mon,Tue,Wed"); every day when none are set.
     */
    public static boolean isWorkingDay() {
        String days = PreferenceManager.getUserPreference(context(), PreferenceKey.EXECUTIVE_TRACKING_DAYS, "");
        if (days.trim().isEmpty()) {
            return true;
        }
        String today = new SimpleDateFormat("EEE", Locale.ENGLISH).format(new Date());
        for (String day : getCommaSeperatedList(days)) {
            if (day.regionMatches(true, 0, today, 0, 3)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when now lies between the executive's tracking start and end times (user preferences,
     * "HH:mm"); all day when they are not set.
     */
    public static boolean isWorkingTime() {
        String start = PreferenceManager.getUserPreference(context(), PreferenceKey.EXECUTIVE_TRACKING_START_TIME, "");
        String end = PreferenceManager.getUserPreference(context(), PreferenceKey.EXECUTIVE_TRACKING_END_TIME, "");
        String now = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date());
        return (start.isEmpty() || now.compareTo(start) >= 0) && (end.isEmpty() || now.compareTo(end) <= 0);
    }

    /* --------------------------------------------- Login and session --------------------------------------------- */

    /**
     * Keeps the session cookie of a login reply in the user preference "session_key", which the
     * cart calls send as their Cookie header. A reply without cookies leaves the stored one.
     */
    public static void setSession(Headers headers) {
        StringBuilder cookie = new StringBuilder();
        for (String header : headers.values("Set-Cookie")) {
            if (cookie.length() > 0) {
                cookie.append("; ");
            }
            cookie.append(header.split(";", 2)[0]);
        }
        if (cookie.length() > 0) {
            PreferenceManager.setUserPreference(context(), PreferenceKey.SESSION, cookie.toString());
        }
    }

    /**
     * Copies the logged-in user of a successful login into the buyer fields of AppProperty, and
     * keeps the login id, password and role in the user preferences for the next re-login.
     */
    public static void setLoginData(ValidateResponse response, String password) {
        ValidateResponse.Data data = response.getData();
        AppProperty.buyerUserID = Integer.parseInt(data.getUserId());
        AppProperty.buyerLoginID = nz(data.getLoginId());
        AppProperty.buyerpassword = password;
        AppProperty.buyerRole = nz(data.getUserRole());
        AppProperty.buyerstatus = nz(data.getUserStatus());
        AppProperty.buyerName = nz(data.getName());
        AppProperty.buyercompanyName = nz(data.getCompanyName());
        AppProperty.buyeremail = nz(data.getEmail());
        AppProperty.buyerphone = nz(data.getPhone());
        AppProperty.buyerContactNumber = nz(data.getContactNumber());
        AppProperty.buyerLandline = nz(data.getLandline());
        AppProperty.buyerAddress = nz(data.getAddress());
        AppProperty.buyerLandmark = nz(data.getLandmark());
        AppProperty.buyercity = nz(data.getCity());
        AppProperty.buyerState = nz(data.getState());
        AppProperty.buyerCountry = nz(data.getCountry());
        AppProperty.buyerpincode = nz(data.getPincode());
        AppProperty.buyerGst = nz(data.getGst());
        AppProperty.buyervat = nz(data.getVat());
        AppProperty.buyerpan = nz(data.getPan());
        AppProperty.buyerAadhar = nz(data.getAadhar());
        AppProperty.buyerRefMobile = nz(data.getRefMobile());
        AppProperty.buyerComment = nz(data.getComment());
        AppProperty.buyerTransportType = nz(data.getTransportType());
        AppProperty.buyerQuotationValidity = nz(data.getQuotationValidity());
        AppProperty.buyerProfilePic = nz(data.getProfilePic());
        AppProperty.buyerStockVisibility = nz(data.getStockVisibility());
        AppProperty.buyerPriceType = String.valueOf(data.getPriceType());
        AppProperty.buyerCourierId = data.getCourierId();
        AppProperty.buyerSubUsers = data.getSubUsers();
        AppProperty.user_permissions_list = data.getPermissions() == null ? new ArrayList<>() : data.getPermissions();
        AppProperty.user_price_list = data.getPriceTypes() == null ? new ArrayList<>() : data.getPriceTypes();
        AppProperty.user_price_typelist = new ArrayList<>();
        for (int priceType : AppProperty.user_price_list) {
            AppProperty.user_price_typelist.add("Price " + priceType);
        }

        PreferenceManager.setUserPreference(context(), PreferenceKey.LOGIN_ID, AppProperty.buyerLoginID);
        PreferenceManager.setUserPreference(context(), PreferenceKey.PASSWORD, password);
        PreferenceManager.setUserPreference(context(), PreferenceKey.USER_ROLE, AppProperty.buyerRole);
        AppProperty.realTimeLocation = data.isRealTimeLocation();
        PreferenceManager.setUserPreference(context(), PreferenceKey.EXECUTIVE_TRACKING_DAYS, nz(data.getTrackingDays()));
        PreferenceManager.setUserPreference(context(), PreferenceKey.EXECUTIVE_TRACKING_START_TIME, nz(data.getTrackingStartTime()));
        PreferenceManager.setUserPreference(context(), PreferenceKey.EXECUTIVE_TRACKING_END_TIME, nz(data.getTrackingEndTime()));
    }

    /**
     * Keeps the login reply (JSON) in the database, where an offline login finds it by login id
     * and password.
     */
    public static void saveLoginDataOffline(String loginId, String password, String loginData) {
        DatabaseHelper.getHelper(context()).insertLoginCredentials(loginId, password, loginData);
    }

    /**
     * Clears the cookies of the web views (a web page login ends with them).
     */
    public static void clearCookies(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /**
     * The device id sent for the IMEI restriction: the 64-bit Android id of this device and app.
     */
    public static long getImei() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? 0 : new BigInteger(id, 16).longValue();
    }

    public static int getVersionCode() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /* ------------------------------------------- Dialogs, toasts, keyboard ------------------------------------------- */

    public static void showProgressDialog(Context context) {
        removeProgressDialog();
        progressDialog = ProgressDialog.show(context, null, "Please wait...", true, false);
    }

    public static void removeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its activity has already gone
                e.printStackTrace();
            }
        }
        progressDialog = null;
    }

    /**
     * Removes a progress dialog left showing when a screen comes back; the same dialog as
     * showProgressDialog.
     */
    public static void removeCustomProgressDialog() {
        removeProgressDialog();
    }

    public static void showToast(String message) {
        Toast.makeText(context(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastCenter(String message) {
        Toast toast = Toast.makeText(context(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /* ------------------------------------------------ Contact actions ------------------------------------------------ */

    private static void startView(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("No app found to open this");
        }
    }

    public static void call(Activity activity, String number) {
        startView(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void whatsAppChat(Activity activity, String number) {
        startView(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?phone=" + number)));
    }

    public static void sendEmail(Activity activity, String email) {
        startView(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public static void callSkype(Activity activity, String skypeId) {
        startView(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("skype:" + skypeId + "?call")));
    }

    public static void openInstagram(Activity activity, String link) {
        startView(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public static void openWebPageAboutUs(String link, Activity activity) {
        startView(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Opens a link, such as a product's video, in the app that handles it.
     */
    public static void performForLink(String link, Activity activity) {
        startView(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Opens the app's store page (rate us).
     */
    public static void launchMarket() {
        startView(context(), new Intent(Intent.ACTION_VIEW, Uri.parse(ClientConfig.playStorePath))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /* ----------------------------------------------------- Files ----------------------------------------------------- */

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static void deleteFolder(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFolder(file);
            }
        }
        folder.delete();
    }

    /**
     * Opens a file of FILE_PATH (a download) in the app that views its type.
     */
    public static void openFile(String name) {
        File file = new File(FILE_PATH, name);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context(), FILE_PROVIDER, file), type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startView(context(), intent);
    }

    /**
     * Saves the image as a JPEG in FILE_PATH and returns the content Uri to share it by.
     */
    public static Uri saveFileForShare(Bitmap bitmap) {
        File folder = new File(FILE_PATH);
        folder.mkdirs();
        File file = new File(folder, "share_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return FileProvider.getUriForFile(context(), FILE_PROVIDER, file);
    }

    /**
     * A file path for a picked Uri: the path of a file Uri, or a copy of the content in the cache
     * folder. Null when the content can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The still image of a YouTube video ("watch?v=ID", "youtu.be/ID" or "embed/ID" links), as
     * "/vi/ID/0.jpg" on the video link's own host.
     */
    public static String getYoutubeThumnail(String videoUrl) {
        Matcher matcher = Pattern.compile("(?:v=|youtu\\.be/|embed/)([\\w-]+)").matcher(videoUrl);
        Uri uri = Uri.parse(videoUrl);
        return matcher.find() ? uri.getScheme() + "://" + uri.getHost() + "/vi/" + matcher.group(1) + "/0.jpg" : videoUrl;
    }

    /**
     * A copy of the image with the product's name, item code and price written along its bottom.
     */
    public static Bitmap mark(Bitmap image, Product product) {
        String price = AppProperty.showPrice && toDouble(product.getPriceToShow()) > 0
                ? addCurrencySymbol() + product.getPriceToShow() : "";
        return drawLabel(image, product.getName(), product.getItemCode(), price);
    }

    /**
     * A copy of a size's image with its size, colour and price written along its bottom.
     */
    public static Bitmap markProductData(Bitmap image, ProductData productData) {
        String price = AppProperty.showPrice && productData.getPrice1() > 0
                ? addCurrencySymbol() + format(productData.getPrice1()) : "";
        return drawLabel(image, (nz(productData.getSizeUnitValue()) + " " + nz(productData.getSizeUnit())).trim(),
                productData.getColor(), price);
    }

    /**
     * Writes the non-empty lines in white on a dark band at the bottom of a copy of the image, and
     * the watermark text across its middle when the watermark feature is on.
     */
    private static Bitmap drawLabel(Bitmap image, String... lines) {
        Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float textSize = Math.max(12, result.getWidth() / 24f);
        paint.setTextSize(textSize);

        List<String> text = new ArrayList<>();
        for (String line : lines) {
            if (!TextUtils.isEmpty(line)) {
                text.add(line);
            }
        }
        float top = result.getHeight() - text.size() * textSize * 1.3f - textSize / 2;
        paint.setColor(Color.argb(150, 0, 0, 0));
        canvas.drawRect(0, top, result.getWidth(), result.getHeight(), paint);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < text.size(); i++) {
            canvas.drawText(text.get(i), textSize / 2, top + (i + 1) * textSize * 1.3f, paint);
        }

        if (UILApplication.getAppFeatures().isShow_watermark()) {
            String watermark = UILApplication.getAppFeatures().getWatermark_text().isEmpty()
                    ? ClientConfig.merchantPath : UILApplication.getAppFeatures().getWatermark_text();
            paint.setColor(Color.argb(90, 255, 255, 255));
            paint.setTextSize(textSize * 2);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(watermark, result.getWidth() / 2f, result.getHeight() / 2f, paint);
        }
        return result;
    }

    /**
     * The text of a file of the app's private files, or "" when there is none.
     */
    public static String readFromFile(String name) {
        try (InputStream in = context().openFileInput(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeToFile(String name, String data) {
        try (OutputStream out = context().openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(nz(data).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the app's databases to FILE_PATH/backup and tells the user where they went.
     */
    public static void backupData() {
        File folder = new File(FILE_PATH, "backup");
        folder.mkdirs();
        try {
            for (String name : context().databaseList()) {
                try (InputStream in = new FileInputStream(context().getDatabasePath(name));
                     OutputStream out = new FileOutputStream(new File(folder, name))) {
                    copy(in, out);
                }
            }
            showToast("Backup saved to " + folder.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            showToast("Backup failed");
        }
    }
}
