/*
 * Static wrapper over one SharedPreferences. Getters read with a caller-supplied default, and each
 * setter opens its own editor and applies it on its own, so calls are ordered but not grouped.
 */
package app.sysmon;

import android.content.SharedPreferences;

/**
 * Holds the app's one SharedPreferences file ("main"). An activity assigns preferences before any
 * other class reads through it.
 */
public class Prefs {

    /**
     * Stays null until assigned, so any helper called before that throws NullPointerException.
     */
    public static SharedPreferences preferences;

    public static boolean getBoolean(String key, boolean defValue) { return preferences.getBoolean(key, defValue); }

    public static int getInt(String key, int defValue) { return preferences.getInt(key, defValue); }

    public static String getString(String key, String defValue) { return preferences.getString(key, defValue); }

    public static void putBoolean(String key, boolean value) { edit().putBoolean(key, value).apply(); }

    public static void putInt(String key, int value) { edit().putInt(key, value).apply(); }

    public static void putString(String key, String value) { edit().putString(key, value).apply(); }

    public static void remove(String key) { edit().remove(key).apply(); }

    /**
     * Every call returns a new editor. To group several changes into one write, chain them on a
     * single editor and apply once.
     */
    public static SharedPreferences.Editor edit() { return preferences.edit(); }
}
