/*
 * Wraps one private SharedPreferences file behind a process-wide instance, with typed setters that
 * save each value on its own and typed getters that fall back to a default.
 */
package com.fentetro.nastarecipe.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and markers, in one SharedPreferences file.
 */
public class PreferenceHelper {

    private static PreferenceHelper instance;
    private SharedPreferences mPreferences;

    private PreferenceHelper(Context context) {
        mPreferences = context.getSharedPreferences("nasta_recipe", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so an activity passed in is not held for the life of
            // the process.
            instance = new PreferenceHelper(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isContain(String key) {
        return mPreferences.contains(key);
    }

    public void setValue(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // get right after this sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void setValue(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getStringValue(String key, String defValue) {
        // Reading a key that was stored with another type throws ClassCastException.
        return mPreferences.getString(key, defValue);
    }

    public int getIntValue(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLongValue(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }
}
