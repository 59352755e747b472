package com.app.divinesparks.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Patterns;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

/**
 * Shared helpers: the request headers, the stored user values (one SharedPreferences file), input
 * checks and a plain alert.
 */
public class Utilities {

    private static final String PREFERENCES = "divine_spark_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Headers sent with every request. The backend answers JSON.
     */
    public static HashMap<String, String> getHeaderMap() {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Accept", "application/json");
        return headerMap;
    }

    /**
     * Returns "" for a key never set, so the value can go straight into a request's field map.
     */
    public static String getStringValue(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setStringValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolValue(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setBoolValue(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean validateEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Returns true when the number is NOT a valid ten-digit mobile number.
     */
    public static boolean validateMobileNo(String mobile) {
        return !mobile.matches("[0-9]{10}");
    }

    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
