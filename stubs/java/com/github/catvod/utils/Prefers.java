// Stand-in for CatVod (com.github.catvod, the spider SDK of TV apps), which no registry serves.
package com.github.catvod.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valraria.android.tv.App;

/** Reads and writes the app's default SharedPreferences. */
public class Prefers {

    private static SharedPreferences prefers() {
        return PreferenceManager.getDefaultSharedPreferences(App.get());
    }

    /** The stored string, or "" when there is none. */
    public static String getString(String key) {
        return prefers().getString(key, "");
    }

    public static int getInt(String key, int defaultValue) {
        return prefers().getInt(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return prefers().getFloat(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return prefers().getBoolean(key, false);
    }

    /** Stores a String, Boolean, Integer or Float under its own type; null is ignored. */
    public static void put(String key, Object value) {
        if (value == null) return;
        SharedPreferences.Editor editor = prefers().edit();
        if (value instanceof String) editor.putString(key, (String) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        editor.apply();
    }
}
