/*
 * Probes which system readings the native JniTools calls can return, once when the class is first
 * initialized and again on each probeSupport call. It stores one static flag per reading and a
 * total in supportCount for other code to read. The probe first fills RomDetector.info once, with
 * a ROM name and version chosen from Build.BRAND and Build.MANUFACTURER. It then reloads the CPU
 * frequency, battery, current and FPS paths from Prefs and tests each reading against its failure
 * value.
 */
package app.sysmon;

import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;

import app.monitor.RomDetector;
import ellavan.PerfmonX.JniTools;

public class SysInfo {
    /**
     * Per-core path pattern from the CPU_FreqPath preference; only core 0 is probed with it.
     */
    public static String cpuFreqPath;
    /**
     * True when core 0's frequency, read through cpuFreqPath, is not -1.
     */
    public static boolean cpuFreqSupported;
    /**
     * Set from checkcpuload but never added to supportCount.
     */
    public static boolean cpuLoadSupported;
    /**
     * This flag and each one through fpsSupported add one to supportCount when their probe
     * succeeds.
     */
    public static boolean adrenoFreqSupported;
    public static boolean minCpuBwSupported;
    public static boolean cpuBwSupported;
    public static boolean m4mSupported;
    public static boolean maxTempSupported;
    public static boolean memUsageSupported;
    public static boolean swapUsageSupported;
    public static boolean batteryInfoSupported;
    public static boolean currentSupported;
    public static boolean gpuBwSupported;
    public static boolean llcBwSupported;
    public static boolean fpsSupported;

    /**
     * Reset to 0 at each probe. CPU frequency adds one per core, and every other counted reading
     * adds one. With 8 cores and only CPU frequency and memory readable, it is 9.
     */
    public static int supportCount = 0;
    /**
     * Core count from getcpunum, refreshed by each probe.
     */
    public static int cpuNum;

    /**
     * Read from Battery_Path, Current_Path and FPS_Path at each probe and passed to the matching
     * native readers.
     */
    public static String batteryPath;
    public static String currentPath;
    public static String fpsPath;

    /**
     * True only when maxTempSupported holds and neither of the two temperatures is -1; {45, -1} is
     * supported but not valid.
     */
    public static boolean maxTempValid;
    /**
     * Failure result shared by getmaxtemp and getbatteryinfo. It is compared with Arrays.equals,
     * so any other contents count as success.
     */
    public static final int[] invalidTemps = new int[]{-1, -1};
    /**
     * Failure results of getmemusage (three values) and getswapusage (two values).
     */
    public static final float[] invalidMem = new float[]{-1, -1, -1};
    public static final float[] invalidSwap = new float[]{-1, -1};

    static {
        // Runs on class initialization. It must stay below the sentinel arrays and supportCount,
        // because static initializers run in textual order and the probe compares against those
        // arrays.
        probeSupport();
    }

    // Detects the ROM, reads the configured paths and counts the readable sensors
    public static int probeSupport() {
        // Reset so a repeated probe recounts instead of adding to the last total.
        supportCount = 0;
        JniTools.getprop();
        JniTools.getJniVersion();
        // ROM detection runs only while RomDetector.info is null, so repeat probes keep the first
        // result unless info is cleared.
        if (RomDetector.info == null) {
            RomDetector.info = new RomDetector.RomInfo();
            String brand = Build.BRAND;
            // Lower-cased for matching, with null or empty values replaced by unknown; ABC becomes
            // abc.
            if (!TextUtils.isEmpty(brand)) brand = brand.toLowerCase();
            else brand = "unknown";

            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) manufacturer = manufacturer.toLowerCase();
            else manufacturer = "unknown";

            // Brand lists are tried in this order and the first match wins; romName is the first
            // entry of the matching list.
            if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.huaweiBrands)) {
                RomDetector.info.romName = RomDetector.huaweiBrands[0];
                String emuiVersion = RomDetector.readProperty("ro.build.version.emui");
                // The version is the second underscore-separated piece: A_9.1 gives 9.1, A_9_1
                // gives 9, and a value with no underscore is kept whole.
                String[] emuVar = emuiVersion.split("_");
                if (emuVar.length > 1) {
                    RomDetector.info.romVersion = emuVar[1];
                } else {
                    RomDetector.info.romVersion = emuiVersion;
                }
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.vivoBrands)) {
                RomDetector.info.romName = RomDetector.vivoBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("ro.vivo.os.build.display.id");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.xiaomiBrands)) {
                RomDetector.info.romName = RomDetector.xiaomiBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("ro.build.version.incremental");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.oppoBrands)) {
                RomDetector.info.romName = RomDetector.oppoBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("ro.build.version.opporom");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.leecoBrands)) {
                RomDetector.info.romName = RomDetector.leecoBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("ro.letv.release.version");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.qikuBrands)) {
                RomDetector.info.romName = RomDetector.qikuBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("ro.build.uiversion");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.zteBrands)) {
                RomDetector.info.romName = RomDetector.zteBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("ro.build.MiFavor_version");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.oneplusBrands)) {
                RomDetector.info.romName = RomDetector.oneplusBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("ro.rom.version");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.nubiaBrands)) {
                RomDetector.info.romName = RomDetector.nubiaBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("ro.build.rom.id");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.samsungBrands)) {
                RomDetector.info.romName = RomDetector.samsungBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.meizuBrands)) {
                RomDetector.info.romName = RomDetector.meizuBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.sonyBrands)) {
                RomDetector.info.romName = RomDetector.sonyBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.lenovoBrands)) {
                RomDetector.info.romName = RomDetector.lenovoBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.motorolaBrands)) {
                RomDetector.info.romName = RomDetector.motorolaBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.asusBrands)) {
                RomDetector.info.romName = RomDetector.asusBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.googleBrands)) {
                RomDetector.info.romName = RomDetector.googleBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.honorBrands)) {
                RomDetector.info.romName = RomDetector.honorBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.realmeBrands)) {
                RomDetector.info.romName = RomDetector.realmeBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.smartisanBrands)) {
                RomDetector.info.romName = RomDetector.smartisanBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("");
            } else if (RomDetector.matchesBrand(brand, manufacturer, RomDetector.nokiaBrands)) {
                RomDetector.info.romName = RomDetector.nokiaBrands[0];
                RomDetector.info.romVersion = RomDetector.readProperty("");
            } else {
                // No list matched, so the lower-cased manufacturer, or unknown, becomes the ROM
                // name.
                RomDetector.info.romName = manufacturer;
                RomDetector.info.romVersion = RomDetector.readProperty("");
            }
        }

        // Paths are re-read at every probe, so saved changes apply on the next call; these default
        // strings match those ResetPathsListener writes.
        cpuFreqPath = Prefs.getString("CPU_FreqPath", "/sys/devices/system/cpu/cpu%d/cpufreq/scaling_cur_freq");
        batteryPath = Prefs.getString("Battery_Path", "/sys/class/power_supply/battery/uevent");
        currentPath = Prefs.getString("Current_Path", "/sys/class/power_supply/battery/current_now");
        fpsPath = Prefs.getString("FPS_Path", "/sys/devices/virtual/graphics/fb0/measured_fps");

        cpuNum = JniTools.getcpunum();

        // Only core 0 is tested. On success the count grows by the core count from a second
        // getcpunum call, for example 8 for 8 cores.
        if (JniTools.getcpufreq(0, cpuFreqPath) != -1) {
            supportCount += JniTools.getcpunum();
            cpuFreqSupported = true;
        } else cpuFreqSupported = false;
        cpuLoadSupported = JniTools.checkcpuload();
        // Scalar probes signal failure with -1; any other value, including 0, counts as supported.
        if (JniTools.getadrenofreq() != -1) {
            supportCount++;
            adrenoFreqSupported = true;
        } else adrenoFreqSupported = false;
        if (JniTools.getmincpubw() != -1) {
            supportCount++;
            minCpuBwSupported = true;
        } else minCpuBwSupported = false;
        if (JniTools.getcpubw() != -1) {
            supportCount++;
            cpuBwSupported = true;
        } else cpuBwSupported = false;
        if (JniTools.getm4m() != -1) {
            supportCount++;
            m4mSupported = true;
        } else m4mSupported = false;
        // The temperature pair is kept so that maxTempValid can check each entry.
        int[] temps = JniTools.getmaxtemp();
        if (!Arrays.equals(temps, invalidTemps)) {
            supportCount++;
            maxTempSupported = true;
            maxTempValid = temps[0] != -1 && temps[1] != -1;
        } else {
            maxTempSupported = false;
            maxTempValid = false;
        }
        if (!Arrays.equals(JniTools.getmemusage(), invalidMem)) {
            supportCount++;
            memUsageSupported = true;
        } else memUsageSupported = false;
        if (!Arrays.equals(JniTools.getswapusage(), invalidSwap)) {
            supportCount++;
            swapUsageSupported = true;
        } else swapUsageSupported = false;
        // Battery info fails with the same {-1, -1} pair as the temperatures.
        if (!Arrays.equals(JniTools.getbatteryinfo(batteryPath), invalidTemps)) {
            supportCount++;
            batteryInfoSupported = true;
        } else batteryInfoSupported = false;
        if (JniTools.getcurrent(currentPath) != -1) {
            supportCount++;
            currentSupported = true;
        } else currentSupported = false;
        if (JniTools.getgpubw() != -1) {
            supportCount++;
            gpuBwSupported = true;
        } else gpuBwSupported = false;
        if (JniTools.getllcbw() != -1) {
            supportCount++;
            llcBwSupported = true;
        } else llcBwSupported = false;
        // FPS is read as a string, and any non-empty result counts as supported.
        if (!JniTools.getfps(fpsPath).equals("")) {
            supportCount++;
            fpsSupported = true;
        } else fpsSupported = false;
        // Same value as supportCount, returned for callers that re-probe.
        return supportCount;
    }
}
