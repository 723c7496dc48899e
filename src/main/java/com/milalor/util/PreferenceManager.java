/*
 * Wraps Android SharedPreferences with static get and set helpers over two files. Helpers without
 * User in their name use the file "colorPref"; the User helpers use the file named in
 * USER_PROFILE_PREFERENCE. saveUserProfile and getUserProfile copy the AppProperty buyer fields to
 * and from that user file through these helpers, using PreferenceKey keys and the application
 * context. Every write goes through apply: the in-memory value changes at once and the disk write
 * happens in the background.
 */
package com.milalor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.UILApplication;

/**
 * Utility class to handle with shared preference
 */
public class PreferenceManager {
    /**
     * Read from AppProperty.sharedPreferences once, when this class is initialized; later changes
     * to that property are not seen here. Because this field is public and not final, assigning it
     * repoints every User helper to another file.
     */
    public static String USER_PROFILE_PREFERENCE =AppProperty.sharedPreferences;
    /**
     * Despite its name, every helper without User in its name reads and writes this file, whatever
     * the key.
     */
    public static String COLOR_PREFERENCE = "colorPref";
    private static final String SAVED_ORDER_PREFERENCE = "orderPref";


    /**
     * A null value removes the key, as Editor.putString treats null, so getPreference then returns
     * "".
     */
    public static void setPreference(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(COLOR_PREFERENCE,
                context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Returns "" for a missing key. A key holding another type makes getString throw
     * ClassCastException.
     */
    public static String getPreference(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(COLOR_PREFERENCE,
                context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }
    public static void setBooleanPreference(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(COLOR_PREFERENCE,
                context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key gives false here. getBooleanPreferenceDefaultTrue reads the same file and key
     * but gives true, so the getter chosen decides what an unset flag means.
     */
    public static boolean getBooleanPreference(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(COLOR_PREFERENCE,
                context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    public static boolean getBooleanPreferenceDefaultTrue(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(COLOR_PREFERENCE,
                context.MODE_PRIVATE);
        return prefs.getBoolean(key, true);
    }

    public static void setIntPreference(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(COLOR_PREFERENCE,
                context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Returns 0 for a missing key, which cannot be told apart from a stored 0.
     */
    public static int getIntPreference(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(COLOR_PREFERENCE,
                context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

    public static void setUserPreference(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(USER_PROFILE_PREFERENCE,
                context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Unlike the colour-file getters, the caller picks the default returned for a missing key.
     */
    public static String getUserPreference(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(USER_PROFILE_PREFERENCE,
                context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static void setUserBooleanPreference(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(USER_PROFILE_PREFERENCE,
                context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getUserBooleanPreference(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(USER_PROFILE_PREFERENCE,
                context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    public static void setUserIntPreference(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(USER_PROFILE_PREFERENCE,
                context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).apply();
    }

    public static int getUserIntPreference(Context context, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(USER_PROFILE_PREFERENCE,
                context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Writes every AppProperty buyer field to the user file under its PreferenceKey key, the
     * courier id as an int and the rest as strings, then resets AppProperty.volumetricWeight to
     * "". A null buyer field removes its key, so it comes back as "" on the next load. Each field
     * is a separate edit and apply.
     */
    public static void saveUserProfile(){
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.NAME, AppProperty.buyerName);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.COMMENT,AppProperty.buyerComment);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.MAIL, AppProperty.buyeremail);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.MOBILE, AppProperty.buyerphone);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.LOGIN_ID, AppProperty.buyerLoginID);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.COMPANY_NAME, AppProperty.buyercompanyName);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.CITY, AppProperty.buyercity);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.STATE, AppProperty.buyerState);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.COUNTRY, AppProperty.buyerCountry);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.ADDRESS, AppProperty.buyerAddress);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.LANDMARK, AppProperty.buyerLandmark);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.VATCST, AppProperty.buyervat);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.PAN, AppProperty.buyerpan);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.GST, AppProperty.buyerGst);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.PINCODE, AppProperty.buyerpincode);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.AADHAR, AppProperty.buyerAadhar);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.USER_ROLE, AppProperty.buyerRole);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.REFERRALNO, AppProperty.buyerRefMobile);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.PREFERED_TRANSPORT, AppProperty.buyerTransportType);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.LANDLINE, AppProperty.buyerLandline);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.CONTACT_NUMBER, AppProperty.buyerContactNumber);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.QUOTATION_VALIDITY, AppProperty.buyerQuotationValidity);
        // This is the only int entry; getUserProfile reads it back with default 0.
        PreferenceManager.setUserIntPreference(UILApplication.getAppContext(), PreferenceKey.COURIER_ID, AppProperty.buyerCourierId);
        AppProperty.volumetricWeight ="";
    }

    /**
     * Reverses saveUserProfile, filling the AppProperty buyer fields from the user file with ""
     * (or 0 for the courier id) for any key never saved. The login id and role fields are not set
     * here and keep their current values. Example: after saveUserProfile with buyercity "A1" and
     * buyerGst null, this sets buyercity to "A1" and buyerGst to "". apply has already updated
     * memory, so no disk wait is needed.
     */
    public static void getUserProfile(){
        AppProperty.buyerName =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.NAME, "");
        AppProperty.buyerComment =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.COMMENT, "");
        AppProperty.buyeremail =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.MAIL, "");
        AppProperty.buyerphone =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.MOBILE, "");
        AppProperty.buyercompanyName =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.COMPANY_NAME, "");
        AppProperty.buyercity =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.CITY, "");
        AppProperty.buyerState =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.STATE, "");
        AppProperty.buyerCountry =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.COUNTRY, "");
        AppProperty.buyerAddress =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.ADDRESS, "");
        AppProperty.buyerLandmark =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.LANDMARK, "");
        AppProperty.buyervat =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.VATCST, "");
        AppProperty.buyerpan =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.PAN, "");
        AppProperty.buyerGst =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.GST, "");
        AppProperty.buyerpincode =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.PINCODE, "");
        AppProperty.buyerAadhar =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.AADHAR, "");
        AppProperty.buyerRefMobile =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.REFERRALNO, "");
        AppProperty.buyerCourierId =PreferenceManager.getUserIntPreference(UILApplication.getAppContext(), PreferenceKey.COURIER_ID,0);
        AppProperty.buyerTransportType =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.PREFERED_TRANSPORT, "");
        AppProperty.buyerContactNumber =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.CONTACT_NUMBER, "");
        AppProperty.buyerLandline =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.LANDLINE, "");
        AppProperty.buyerQuotationValidity =PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.QUOTATION_VALIDITY, "");
    }




}
