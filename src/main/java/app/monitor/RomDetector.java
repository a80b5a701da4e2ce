package app.monitor;

import android.text.TextUtils;

/**
 * Names the device's ROM from its brand or manufacturer. SysInfo.probeSupport fills info once; the
 * first entry of each brand list is the ROM name.
 */
public class RomDetector {

    public static class RomInfo {
        public String romName;
        public String romVersion;
    }

    public static RomInfo info;

    public static final String[] romBrands1 = {"huawei"};
    public static final String[] romBrands2 = {"vivo"};
    public static final String[] romBrands3 = {"xiaomi"};
    public static final String[] romBrands4 = {"oppo"};
    public static final String[] romBrands5 = {"leeco", "letv"};
    public static final String[] romBrands6 = {"360", "qiku"};
    public static final String[] romBrands7 = {"zte"};
    public static final String[] romBrands8 = {"oneplus"};
    public static final String[] romBrands9 = {"nubia"};
    public static final String[] romBrands10 = {"samsung"};
    public static final String[] romBrands11 = {"meizu"};
    public static final String[] romBrands12 = {"sony"};
    public static final String[] romBrands13 = {"lenovo"};
    public static final String[] romBrands14 = {"motorola"};
    public static final String[] romBrands15 = {"asus"};
    public static final String[] romBrands16 = {"google"};
    public static final String[] romBrands17 = {"honor"};
    public static final String[] romBrands18 = {"realme"};
    public static final String[] romBrands19 = {"smartisan"};
    public static final String[] romBrands20 = {"nokia"};

    /**
     * True when the lower-cased brand or manufacturer equals an entry of the list.
     */
    public static boolean matchesBrand(String brand, String manufacturer, String[] brands) {
        for (String name : brands) {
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
            return value == null ? "" : value;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
