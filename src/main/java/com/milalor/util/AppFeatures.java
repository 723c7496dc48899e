/*
 * Merges up to two JSON sources into one map, with later keys overwriting earlier ones, and
 * answers typed lookups from that map. The constructor fills the map through read, which stores
 * each entry under its normalise form. flag, text and scaleType look keys up through the same
 * normalise, so stored keys and asked keys are folded alike. After the constructor the map is
 * never written again. The two AppProperty statics are copied from it once, so they show the map
 * of the most recently built instance.
 */
package com.milalor.util;

import android.content.Context;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.UILApplication;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The client's feature flags and feature settings. They are read once, when the object is made:
 * first the compiled-in defaults of ClientConfig.appFeatures, then, over them, the config JSON
 * that MainActivity.getLatestConfigs last stored in the database. Both are flat JSON objects.
 * <p>
 * Each getter reads the key named like its field (isShow_price_slab() reads "show_price_slab").
 * Keys are compared without case and underscores, so "showChangeProductView" is the same key as
 * "show_changeProductView". A key that is absent gives the getter's default.
 */
public class AppFeatures {

    /**
     * Holds the raw JSON value, so the same key can be read as a flag or as text. Two source keys
     * that differ only in case or underscores fold together, and the one put later wins.
     */
    private final Map<String, JsonElement> features = new HashMap<>();

    public AppFeatures() {
        // The defaults go in first so that the stored config overwrites them key by key. Keys
        // present only in the defaults stay in force.
        read(ClientConfig.appFeatures);
        Context context = UILApplication.getAppContext();
        // Without an application context only the compiled-in defaults are loaded.
        if (context != null) {
            read(DatabaseHelper.getHelper(context).getConfig());
        }
        // The business's modules that the screens read from AppProperty
        AppProperty.showGodownColumn = isEnabled("show_godown_column");
        AppProperty.gasOrderModule = isEnabled("gas_order_module");
    }

    private void read(String json) {
        // Null, empty or whitespace-only input leaves the map unchanged.
        if (json == null || json.trim().isEmpty()) {
            return;
        }
        try {
            // Parsing completes before any put, so a source is applied either whole or not at all.
            JsonElement root = JsonParser.parseString(json);
            // A top-level array or primitive is skipped without a message. Nested objects and
            // arrays are stored whole under their top-level key.
            if (root.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
                    features.put(normalise(entry.getKey()), entry.getValue());
                }
            }
        } catch (JsonParseException e) {
            // A broken stored config leaves the defaults in force.
            e.printStackTrace();
        }
    }

    private static String normalise(String key) {
        // Locale.ROOT keeps the lower-casing the same on every device locale. For example,
        // "enable_IMEI_restriction" becomes "enableimeirestriction".
        return key.replace("_", "").toLowerCase(Locale.ROOT);
    }

    /**
     * True when the key is present, whatever its value.
     */
    public boolean has(String key) {
        // A key stored with a JSON null value still counts as present here, though flag and text
        // treat it as absent.
        return features.containsKey(normalise(key));
    }

    /**
     * True when the key is present and true (a JSON true or the text "true").
     */
    public boolean isEnabled(String key) {
        return flag(key, false);
    }

    private boolean flag(String key, boolean defaultValue) {
        JsonElement value = features.get(normalise(key));
        // Any primitive that is present overrides the default. Gson reads a string with
        // Boolean.parseBoolean, so "TRUE" gives true, while "yes" and the number 1 give false.
        // Objects, arrays and JSON null fall back to the default.
        return value != null && value.isJsonPrimitive() ? value.getAsBoolean() : defaultValue;
    }

    /**
     * The value as text, or "" when the key is absent.
     */
    private String text(String key) {
        JsonElement value = features.get(normalise(key));
        if (value == null || value.isJsonNull()) {
            return "";
        }
        // Numbers come back as their text (5 gives "5"). Objects and arrays come back as compact
        // JSON text.
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /**
     * The scale type named by the value ("centerCrop", "CENTER_CROP", "fitXY" ...), or FIT_CENTER.
     */
    private ImageView.ScaleType scaleType(String key) {
        // Underscores are removed on both sides and case is ignored. "CENTER_CROP" and
        // "centerCrop" both compare as "centercrop" and match CENTER_CROP. The "" of an absent key
        // matches no type, which gives FIT_CENTER.
        String name = text(key).replace("_", "");
        for (ImageView.ScaleType type : ImageView.ScaleType.values()) {
            if (type.name().replace("_", "").equalsIgnoreCase(name)) {
                return type;
            }
        }
        return ImageView.ScaleType.FIT_CENTER;
    }

    // Flags

    public boolean getChange_price_type() {
        // Returns false unless the key holds a true value.
        return flag("change_price_type", false);
    }

    public boolean getShow_size_color_bottom_lyt() {
        // Defaults to true: an absent key keeps the layout, and only a present non-true value
        // hides it.
        return flag("show_size_color_bottom_lyt", true);
    }

    public boolean isCategories_on_navigation() {
        return flag("categories_on_navigation", false);
    }

    public boolean isClear_login_data() {
        return flag("clear_login_data", false);
    }

    public boolean isDescription_on_grid() {
        return flag("description_on_grid", false);
    }

    public boolean isEdit_description() {
        return flag("edit_description", false);
    }

    public boolean isEnable_IMEI_restriction() {
        // The upper-case letters in the key name are folded away, so "enable_imei_restriction"
        // matches as well.
        return flag("enable_IMEI_restriction", false);
    }

    public boolean isEnable_grid_prodcut_click() {
        // Defaults to true, so grid items stay clickable unless the config sets this key to
        // something other than true.
        return flag("enable_grid_prodcut_click", true);
    }

    public boolean isGet_locations_from_places_api() {
        return flag("get_locations_from_places_api", false);
    }

    public boolean isMinQuantityFromSizeLevel() {
        // The camel-case name folds to "minquantityfromsizelevel", so
        // "min_quantity_from_size_level" is the same key.
        return flag("minQuantityFromSizeLevel", false);
    }

    public boolean isProduct_availability_check() {
        return flag("product_availability_check", false);
    }

    public boolean isScratch_mrp() {
        return flag("scratch_mrp", false);
    }

    public boolean isScratch_price() {
        return flag("scratch_price", false);
    }

    public boolean isShow_about_us() {
        return flag("show_about_us", false);
    }

    public boolean isShow_all_price() {
        return flag("show_all_price", false);
    }

    public boolean isShow_available_colors_on_grid() {
        return flag("show_available_colors_on_grid", false);
    }

    public boolean isShow_available_sizes_on_grid() {
        return flag("show_available_sizes_on_grid", false);
    }

    public boolean isShow_barcode_on_grid() {
        return flag("show_barcode_on_grid", false);
    }

    public boolean isShow_cart_options() {
        // Defaults to true. For example, "show_cart_options": "no" turns the cart options off,
        // while leaving the key out keeps them on.
        return flag("show_cart_options", true);
    }

    public boolean isShow_cart_options_in_hiddenlist() {
        return flag("show_cart_options_in_hiddenlist", false);
    }

    public boolean isShow_category_tab_on_search() {
        return flag("show_category_tab_on_search", false);
    }

    public boolean isShow_changeProductView() {
        return flag("show_changeProductView", false);
    }

    public boolean isShow_color_on_grid() {
        return flag("show_color_on_grid", false);
    }

    public boolean isShow_coupon_code() {
        return flag("show_coupon_code", false);
    }

    public boolean isShow_custom_order() {
        return flag("show_custom_order", false);
    }

    public boolean isShow_customer_selection_dialog_home() {
        return flag("show_customer_selection_dialog_home", false);
    }

    public boolean isShow_customization() {
        return flag("show_customization", false);
    }

    public boolean isShow_discount_on_grid() {
        return flag("show_discount_on_grid", false);
    }

    public boolean isShow_distributor_orders() {
        return flag("show_distributor_orders", false);
    }

    public boolean isShow_grid_title() {
        // Defaults to true, like the other display defaults that must be switched off explicitly.
        return flag("show_grid_title", true);
    }

    public boolean isShow_horizontal_grid_item() {
        return flag("show_horizontal_grid_item", false);
    }

    public boolean isShow_minimum_quantity_on_grid() {
        return flag("show_minimum_quantity_on_grid", false);
    }

    public boolean isShow_nfc_scan() {
        return flag("show_nfc_scan", false);
    }

    public boolean isShow_order_form_price() {
        return flag("show_order_form_price", false);
    }

    public boolean isShow_ordered_unit_on_grid() {
        return flag("show_ordered_unit_on_grid", false);
    }

    public boolean isShow_ordering_unit_as_mrp() {
        return flag("show_ordering_unit_as_mrp", false);
    }

    public boolean isShow_ordering_unit_in_grid() {
        return flag("show_ordering_unit_in_grid", false);
    }

    public boolean isShow_outofstock_overlap_text() {
        return flag("show_outofstock_overlap_text", false);
    }

    public boolean isShow_packing_in_grid() {
        return flag("show_packing_in_grid", false);
    }

    public boolean isShow_pay_button_in_orders() {
        return flag("show_pay_button_in_orders", false);
    }

    public boolean isShow_positive_stock_in_color() {
        return flag("show_positive_stock_in_color", false);
    }

    public boolean isShow_price_slab() {
        return flag("show_price_slab", false);
    }

    public boolean isShow_product_card_layout() {
        return flag("show_product_card_layout", false);
    }

    public boolean isShow_product_details_default() {
        // Defaults to true when the config leaves this key out.
        return flag("show_product_details_default", true);
    }

    public boolean isShow_quantity_in_double() {
        // The quantity boxes of the multi-size selector accept decimals only while this flag is
        // on.
        return flag("show_quantity_in_double", false);
    }

    public boolean isShow_remarks_in_quantity_dialog() {
        return flag("show_remarks_in_quantity_dialog", false);
    }

    public boolean isShow_seller_name() {
        return flag("show_seller_name", false);
    }

    public boolean isShow_size_level_item_code_on_grid() {
        return flag("show_size_level_item_code_on_grid", false);
    }

    public boolean isShow_size_on_grid() {
        return flag("show_size_on_grid", false);
    }

    public boolean isShow_stock_on_grid() {
        return flag("show_stock_on_grid", false);
    }

    public boolean isShow_stock_summary_on_grid() {
        return flag("show_stock_summary_on_grid", false);
    }

    public boolean isShow_stock_thumbnail() {
        return flag("show_stock_thumbnail", false);
    }

    public boolean isShow_store_location() {
        return flag("show_store_location", false);
    }

    public boolean isShow_style_on_grid() {
        return flag("show_style_on_grid", false);
    }

    public boolean isShow_suggested_products() {
        return flag("show_suggested_products", false);
    }

    public boolean isShow_user_selection_in_home() {
        return flag("show_user_selection_in_home", false);
    }

    public boolean isShow_users_list_on_menu() {
        return flag("show_users_list_on_menu", false);
    }

    public boolean isShow_watermark() {
        return flag("show_watermark", false);
    }

    // Settings

    public String getAdd_product_title() {
        // Returns "" both for an absent key and for one stored as JSON null, so callers can test
        // isEmpty alone.
        return text("add_product_title");
    }

    public String getCustom_paymentId() {
        return text("custom_paymentId");
    }

    public String getDefault_department() {
        return text("default_department");
    }

    public String getFields_to_hide_in_product_details() {
        // Returned as stored. A JSON array here comes back as its JSON text, not as separate
        // values.
        return text("fields_to_hide_in_product_details");
    }

    public String getForm_link() {
        return text("form_link");
    }

    public String getForm_title() {
        return text("form_title");
    }

    public String getLIVE_CHAT() {
        // Folds to "livechat", so "live_chat" and "liveChat" name the same setting.
        return text("LIVE_CHAT");
    }

    public String getProduct_data_additional_field_to_show_in_grid() {
        return text("product_data_additional_field_to_show_in_grid");
    }

    public String getSearch_product_by_tag() {
        return text("search_product_by_tag");
    }

    public String getSequence_to_show_contact_details_on_slider_menu() {
        return text("sequence_to_show_contact_details_on_slider_menu");
    }

    public String getStock_summary_field() {
        return text("stock_summary_field");
    }

    public String getThreeD_url() {
        return text("threeD_url");
    }

    public String getVolumetric_weight() {
        // A numeric config value comes back as its text, for example 5000 gives "5000", and is
        // left for the caller to parse.
        return text("volumetric_weight");
    }

    public String getWatermark_text() {
        return text("watermark_text");
    }

    public ImageView.ScaleType getProductScaleTYpe() {
        // The mixed-case key folds to "productscaletype", so its capitals do not have to match.
        return scaleType("productScaleTYpe");
    }

    public ImageView.ScaleType getScale_type_for_product_details() {
        // Falls back to FIT_CENTER when the key is absent or names no ImageView scale type.
        return scaleType("scale_type_for_product_details");
    }
}
