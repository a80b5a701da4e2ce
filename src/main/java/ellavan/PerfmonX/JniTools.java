/*
 * Reads kernel text nodes under /proc and /sys straight from Java and turns each into a number, an
 * array or a string. Every reader goes through read, which turns any failure into an empty string.
 * Most also go through readLong, which turns an unparsable first token into -1, so a missing node
 * yields the unsupported value rather than an exception. The path fields are public and mutable,
 * and the tests point them at temporary files. getcpuload and getProcessCpuLoad share lastTicks
 * through since: each call stores its jiffies and reports the share since the previous call with
 * that key, so the first call measures from zero.
 */
package ellavan.PerfmonX;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The readers of /proc and /sys. Each returns, when its node can't be read, the value that
 * SysInfo.probeSupport takes for unsupported: -1, {-1,-1}, {-1,-1,-1} or "".
 */
public class JniTools {

    public static String cpuPresentPath = "/sys/devices/system/cpu/present";
    public static String cpuOnlinePath = "/sys/devices/system/cpu/cpu%d/online";
    public static String statPath = "/proc/stat";
    public static String meminfoPath = "/proc/meminfo";
    public static String procPath = "/proc/";
    public static String kgslPath = "/sys/class/kgsl/kgsl-3d0/";
    public static String devfreqPath = "/sys/class/devfreq/soc:qcom,";
    public static String thermalPath = "/sys/class/thermal/";

    /**
     * Busy and total jiffies of the last reading, by "cpuN" or by pid, for the loads since then.
     */
    public static final Map<String, long[]> lastTicks = new ConcurrentHashMap<>();

    /**
     * Any exception, such as a missing node or a denied read, yields ""; trim drops the trailing
     * newline that kernel nodes end with.
     */
    public static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Only the first whitespace token is parsed, so "37 %" gives 37. The "" of an unreadable node
     * splits to one empty token, which fails to parse and gives -1.
     */
    public static long readLong(String path) {
        try {
            return Long.parseLong(read(path).split("\\s+")[0]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The native layer read its properties here; these readers need none. */
    public static String getprop() { return ""; }

    /** There is no native layer. */
    public static String getJniVersion() { return "java"; }

    /** Cores present, offline ones included: "0-7" gives 8. */
    public static int getcpunum() {
        String present = read(cpuPresentPath);
        try {
            // "0-7" leaves "7" after the last dash, so 8. A lone "0" has no dash, so lastIndexOf
            // gives -1, the whole string is parsed and the result is 1. An empty read fails to
            // parse and gives -1.
            return Integer.parseInt(present.substring(present.lastIndexOf('-') + 1)) + 1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** MHz, from the kHz node that pattern names once %d takes the core. */
    public static int getcpufreq(int core, String pattern) {
        long khz = readLong(String.format(pattern, core));
        // Integer division truncates: 1804800 kHz gives 1804.
        return khz == -1 ? -1 : (int) (khz / 1000);
    }

    /** 0 only when the core's online node says 0; a core without that node can't go offline. */
    public static int getcpuonlinestatus(int core) {
        // An unreadable node reads "", which isn't "0", so such a core counts as online.
        return read(String.format(cpuOnlinePath, core)).equals("0") ? 0 : 1;
    }

    public static boolean checkcpuload() {
        // This also stores the "cpu" line's ticks in lastTicks, so it moves the baseline of the
        // next getcpuload(-1).
        return getcpuload(-1) != -1;
    }

    /** % busy since the last call for that core (core -1 is the "cpu" line of all cores). */
    public static int getcpuload(int core) {
        // The match on the first field is exact, so "cpu" never picks up "cpu0".
        String name = core == -1 ? "cpu" : "cpu" + core;
        for (String line : read(statPath).split("\n")) {
            String[] f = line.split("\\s+");
            if (f[0].equals(name)) {
                // For "cpu0 100 0 100 700 100 0 0 0 50 0", total is 1000 (guest 50 left out) and
                // busy is 1000 less idle 700 less iowait 100, so 200; on a first call that is 20%.
                long total = jiffies(f);
                // idle and iowait are the 4th and 5th fields
                long busy = total - Long.parseLong(f[4]) - (f.length > 5 ? Long.parseLong(f[5]) : 0);
                return (int) since(name, busy, total);
            }
        }
        // Reached when no line has that name, including when /proc/stat could not be read.
        return -1;
    }

    /** All jiffies of a /proc/stat cpu line: user to steal; guest time is counted in user already. */
    public static long jiffies(String[] f) {
        long total = 0;
        // i stops at 8 (steal), leaving out the guest fields; a shorter line sums only the fields
        // it has.
        for (int i = 1; i < f.length && i <= 8; i++) total += Long.parseLong(f[i]);
        return total;
    }

        /** The share of busy in total since the last call with that key, in %; 0 when nothing passed. */
    public static double since(String key, long busy, long total) {
        // put returns the previous pair and stores the new one in one step. With no previous pair
        // the baseline is zero, so the first value covers all ticks counted so far. An unchanged
        // total returns 0 instead of dividing by zero.
        long[] last = lastTicks.put(key, new long[]{busy, total});
        if (last == null) last = new long[2];
        return total == last[1] ? 0 : (busy - last[0]) * 100.0 / (total - last[1]);
    }

    /** MHz, from the Hz node. */
    public static int getadrenofreq() {
        long hz = readLong(kgslPath + "gpuclk");
        // 587000000 Hz gives 587 MHz.
        return hz == -1 ? -1 : (int) (hz / 1000000);
    }

    /** %, the node reads like "37 %". */
    public static int getadrenoload() {
        return (int) readLong(kgslPath + "gpu_busy_percentage");
    }

    /**
     * The bus readers return cur_freq as it stands, with no unit conversion.
     */
    public static int getmincpubw() { return (int) readLong(devfreqPath + "mincpubw/cur_freq"); }

    public static int getcpubw() { return (int) readLong(devfreqPath + "cpubw/cur_freq"); }

    public static int getllcbw() { return (int) readLong(devfreqPath + "llccbw/cur_freq"); }

    public static int getgpubw() { return (int) readLong(devfreqPath + "gpubw/cur_freq"); }

    /** MHz, from the kHz node. */
    public static int getm4m() {
        long khz = readLong(devfreqPath + "m4m/cur_freq");
        // 1036800 kHz gives 1036 MHz.
        return khz == -1 ? -1 : (int) (khz / 1000);
    }

    /** {min, max} in °C over the thermal zones, from their millidegree temp nodes. */
    public static int[] getmaxtemp() {
        int[] temps = {-1, -1};
        String[] zones = new File(thermalPath).list();
        // list returns null when the directory is absent, so both values stay -1.
        if (zones == null) return temps;
        for (String zone : zones) {
            // Skips entries such as cooling_device0, even when they have a temp node.
            if (!zone.startsWith("thermal_zone")) continue;
            long t = readLong(thermalPath + zone + "/temp");
            if (t == -1) continue;
            // 45500 gives 45 °C, truncated.
            int c = (int) (t / 1000);
            if (temps[0] == -1 || c < temps[0]) temps[0] = c;
            if (temps[1] == -1 || c > temps[1]) temps[1] = c;
        }
        return temps;
    }

    /** A /proc/meminfo line's value in KiB, -1 when missing. */
    public static long meminfo(String text, String key) {
        for (String line : text.split("\n")) {
            // The value is the second whitespace token, so "MemTotal: 1000 kB" gives 1000 and the
            // unit is ignored.
            if (line.startsWith(key + ":")) return Long.parseLong(line.split("\\s+")[1]);
        }
        return -1;
    }

    /** {used % counting MemAvailable, used % as Linux counts it (MemTotal less MemFree), MemTotal in KiB}. */
    public static float[] getmemusage() {
        String text = read(meminfoPath);
        float total = meminfo(text, "MemTotal");
        // Covers a missing MemTotal (-1) and an unreadable file, and keeps the divisions below
        // from dividing by zero.
        if (total <= 0) return new float[]{-1, -1, -1};
        // With MemTotal 1000, MemAvailable 600 and MemFree 200 this gives {40, 80, 1000}.
        return new float[]{(total - meminfo(text, "MemAvailable")) * 100 / total,
                (total - meminfo(text, "MemFree")) * 100 / total, total};
    }

    /** {used %, SwapTotal in KiB}; no swap reads as unsupported. */
    public static float[] getswapusage() {
        String text = read(meminfoPath);
        float total = meminfo(text, "SwapTotal");
        if (total <= 0) return new float[]{-1, -1};
        // SwapTotal 400 and SwapFree 100 give 75%.
        return new float[]{(total - meminfo(text, "SwapFree")) * 100 / total, total};
    }

    /** {capacity %, temperature in °C} from the uevent's POWER_SUPPLY_CAPACITY and POWER_SUPPLY_TEMP (tenths of °C). */
    public static int[] getbatteryinfo(String path) {
        int[] info = {-1, -1};
        for (String line : read(path).split("\n")) {
            // 22 and 18 are the lengths of the two prefixes. A TEMP of 305 becomes 30 by integer
            // division, and a key that is absent keeps its -1.
            if (line.startsWith("POWER_SUPPLY_CAPACITY=")) info[0] = Integer.parseInt(line.substring(22).trim());
            if (line.startsWith("POWER_SUPPLY_TEMP=")) info[1] = Integer.parseInt(line.substring(18).trim()) / 10;
        }
        return info;
    }

    /** mA, from the µA node. */
    public static int getcurrent(String path) {
        long ua = readLong(path);
        // Division truncates toward zero and keeps the sign: -1234567 µA gives -1234 mA.
        return ua == -1 ? -1 : (int) (ua / 1000);
    }

    public static String getfps(String path) { return read(path); }

    /** Resident memory in KiB, from VmRSS in /proc/pid/status. */
    public static int getProcessMemUsage(int pid) {
        // An unreadable status file gives "", in which VmRSS isn't found, so the result is -1.
        return (int) meminfo(read(procPath + pid + "/status"), "VmRSS");
    }

    /** CPU % of the whole machine since the last reading for that pid, from utime and stime in /proc/pid/stat. */
    public static double getProcessCpuLoad(int pid) {
        String stat = read(procPath + pid + "/stat");
        // The first line of /proc/stat is the all-cores line, so the result is a share of the
        // whole machine, not of one core.
        String[] cpu = read(statPath).split("\n")[0].split("\\s+");
        if (stat.isEmpty() || !cpu[0].equals("cpu")) return -1;
        // lastIndexOf(')') finds the end of the name even when the name itself holds ")", and +2
        // skips ") ". That makes f[0] the state, and f[11] and f[12] utime and stime.
        String[] f = stat.substring(stat.lastIndexOf(')') + 2).split("\\s+");
        // With utime 50, stime 50 and a total of 1000, the first call gives 10. Using the pid as
        // key keeps it apart from the "cpuN" keys.
        long total = jiffies(cpu);
        // after the name, utime and stime are the 12th and 13th fields
        return since(String.valueOf(pid), Long.parseLong(f[11]) + Long.parseLong(f[12]), total);
    }
}
