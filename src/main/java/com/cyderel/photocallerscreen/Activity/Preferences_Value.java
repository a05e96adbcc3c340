/*
 * Static helpers that read and write single values in the app's default shared preferences, with
 * the key passed in by the caller, usually one of the constants declared here. The setters use
 * commit, so each write is finished before they return, and the getters fall back to fixed
 * defaults when a key is unset.
 */
package com.cyderel.photocallerscreen.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences_Value {
    public static final String PREF_NAME = "photo.callerid";
    public static final int MODE = 0;
    public static final String SELECTED_THEME_NO = "THEME_NO";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static String THEME_POSITION = "THEME_POSITION";
    public final static String CALL_SERVICE_ON = "SERVICE_ONOFF";
    public final static String OUTGOING_SERVICE_ON = "OUT_SERVICE_ONOFF";

    /**
     * Stores any string under the given key; Outgoing reads the photo path back with the
     * IMAGE_PATH key.
     */
    public static void setSelectedPhotoPath(String id, String d, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(id, d);
        editor.commit();

    }

    /**
     * putBoolean takes a primitive, so the Boolean is unboxed and a null argument throws.
     */
    public static void setServiceOnOff(String id, Boolean d, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(id, d);
        editor.commit();

    }

    public static void setThemeNo(String id, int d, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(id, d);
        editor.commit();

    }

    /**
     * Returns 1 when no theme number has been stored.
     */
    public static int getThemeNo(String id, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(id, 1);
    }

    /**
     * Returns 0 when no position has been stored.
     */
    public static int getThemePosition(String id, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(id, 0);
    }

    public static void setThemePosition(String id, int d, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(id, d);
        editor.commit();

    }

    /**
     * Returns an empty string when no path has been saved.
     */
    public static String getSelectedPhotoPath(String id, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(id, "");
    }

    /**
     * Returns false when the key is unset, so a flag that was never stored reads as off;
     * PhoneStateBroadcastReceiver relies on this for SERVICE_ONOFF.
     */
    public static boolean getServiceOnOff(String id, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(id, false);
    }
}
