/*
 * Reads and writes string, int and boolean values by key in the app's shared preferences, and
 * removes keys. Each call opens the preferences file anew rather than holding an instance. Writes
 * go through an editor committed at once, so a value is stored on disk before the put method
 * returns.
 */
package com.tormemex.amway.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormemex.amway.DSApplication;

/**
 * All values go into one private file, "TormeMex", opened through the application context, so
 * callers need no Context of their own.
 */
public class SharedPreferencesHelper {

    /**
     * Changing this name points every read at a different file, so values saved under the old name
     * are no longer found.
     */
    private static String sharedPreferencesFileName = "TormeMex";

    public static Context getApplicationContext() {
        return DSApplication.getInstance().getApplicationContext();
    }

    /**
     * A missing key returns "", so a stored empty string and an absent key look the same.
     */
    public static String getStringValue(String key) {
        SharedPreferences share = getApplicationContext()
                .getSharedPreferences(
                        sharedPreferencesFileName,
                        Context.MODE_PRIVATE);
        // Reading a key that was saved as another type makes getString throw a ClassCastException.
        return share.getString(key, "");
    }

    public static int getIntValue(String key) {
        SharedPreferences share = getApplicationContext()
                .getSharedPreferences(
                        sharedPreferencesFileName,
                        Context.MODE_PRIVATE);
        // A missing key reads as 0.
        return share.getInt(key, 0);
    }

    public static boolean getBooleanValue(String key) {
        SharedPreferences share = getApplicationContext()
                .getSharedPreferences(
                        sharedPreferencesFileName,
                        Context.MODE_PRIVATE);
        // A missing key reads as false.
        return share.getBoolean(key, false);
    }

    public static boolean putStringValue(String key, String value) {
        SharedPreferences share = getApplicationContext()
                .getSharedPreferences(
                        sharedPreferencesFileName,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putString(key, value);
        // commit writes synchronously on the calling thread.
        edit.commit();
        // Returns true whatever commit reports.
        return true;
    }

    public static boolean putIntValue(String key, int value) {
        SharedPreferences share = getApplicationContext()
                .getSharedPreferences(
                        sharedPreferencesFileName,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putInt(key, value);
        edit.commit();
        return true;
    }

    public static boolean putBooleanValue(String key, boolean value) {
        SharedPreferences share = getApplicationContext()
                .getSharedPreferences(
                        sharedPreferencesFileName,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean(key, value);
        edit.commit();
        return true;
    }

    public static boolean deleteKey(String key) {
        SharedPreferences share = getApplicationContext()
                .getSharedPreferences(
                        sharedPreferencesFileName,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        // Removing a key that is not present leaves the file unchanged.
        edit.remove(key);
        edit.commit();
        return true;
    }
}
