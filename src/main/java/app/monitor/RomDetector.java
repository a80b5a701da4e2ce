/*
 * Keeps the detected ROM in a static RomInfo and offers two helpers for detecting it: matching a
 * brand or manufacturer against fixed name lists, and reading a system property. The brand lists
 * are plain public arrays that a caller passes one by one to matchesBrand. readProperty turns an
 * empty key, a null answer and a RuntimeException into "", so the detection code never has to
 * handle a null or a thrown error from it.
 */
package app.monitor;

import android.text.TextUtils;

/**
 * Names the device's ROM from its brand or manufacturer. SysInfo.probeSupport fills info once; the
 * first entry of each brand list is the ROM name.
 */
public class RomDetector {

    /**
     * Two plain strings with no defaults; both stay null until something assigns them.
     */
    public static class RomInfo {
        public String romName;
        public String romVersion;
    }

    /**
     * Null until it is filled, so any reader must allow for null.
     */
    public static RomInfo info;

    public static final String[] huaweiBrands = {"huawei"};
    public static final String[] vivoBrands = {"vivo"};
    public static final String[] xiaomiBrands = {"xiaomi"};
    public static final String[] oppoBrands = {"oppo"};
    public static final String[] leecoBrands = {"leeco", "letv"};
    public static final String[] qikuBrands = {"360", "qiku"};
    public static final String[] zteBrands = {"zte"};
    public static final String[] oneplusBrands = {"oneplus"};
    public static final String[] nubiaBrands = {"nubia"};
    public static final String[] samsungBrands = {"samsung"};
    public static final String[] meizuBrands = {"meizu"};
    public static final String[] sonyBrands = {"sony"};
    public static final String[] lenovoBrands = {"lenovo"};
    public static final String[] motorolaBrands = {"motorola"};
    public static final String[] asusBrands = {"asus"};
    public static final String[] googleBrands = {"google"};
    public static final String[] honorBrands = {"honor"};
    public static final String[] realmeBrands = {"realme"};
    public static final String[] smartisanBrands = {"smartisan"};
    public static final String[] nokiaBrands = {"nokia"};

    /**
     * True when the lower-cased brand or manufacturer equals an entry of the list.
     */
    public static boolean matchesBrand(String brand, String manufacturer, String[] brands) {
        for (String name : brands) {
            // The comparison is exact and case-sensitive. A null brand or manufacturer never
            // matches, because equals on a non-null name returns false for null, and an empty list
            // returns false.
            if (name.equals(brand) || name.equals(manufacturer)) return true;
        }
        return false;
    }

    /**
     * The system property's value, or "" when the key is empty or nothing can be read.
     */
    public static String readProperty(String key) {
        // An empty key would make getprop list every property.
        if (TextUtils.isEmpty(key)) return "";
        try {
            String value = ViewHelper.getSystemProperty(key);
            // A null from the lookup becomes "", so callers can compare or concatenate the result
            // without a null check.
            return value == null ? "" : value;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
