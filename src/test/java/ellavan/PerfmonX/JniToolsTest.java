/*
 * Tests JniTools against files written into a temporary folder. Each test points the path fields
 * it needs at that folder, writes the node contents, and checks both the parsed values and the -1,
 * {-1,-1} or "" results of missing nodes. setUp clears lastTicks so that no earlier test's reading
 * becomes a load baseline, and tearDown puts back the path values captured in saved. The process
 * test also reads the real /proc of the test JVM, so it needs a Linux host.
 */
package ellavan.PerfmonX;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JniToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private String dir;
    /**
     * Captured when JUnit creates the instance, which it does once per test method, before any
     * test changes a path.
     */
    private final String[] saved = {JniTools.cpuPresentPath, JniTools.cpuOnlinePath, JniTools.statPath,
            JniTools.meminfoPath, JniTools.procPath, JniTools.kgslPath, JniTools.devfreqPath, JniTools.thermalPath};

    @Before
    public void setUp() {
        dir = tmp.getRoot() + "/";
        JniTools.lastTicks.clear();
    }

    @After
    public void tearDown() {
        JniTools.cpuPresentPath = saved[0];
        JniTools.cpuOnlinePath = saved[1];
        JniTools.statPath = saved[2];
        JniTools.meminfoPath = saved[3];
        JniTools.procPath = saved[4];
        JniTools.kgslPath = saved[5];
        JniTools.devfreqPath = saved[6];
        JniTools.thermalPath = saved[7];
    }

    /**
     * Parent directories are made so names such as "kgsl/gpuclk" can be written.
     */
    private void write(String name, String text) throws Exception {
        File f = new File(dir + name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
    }

    @Test
    public void cpuReaders() throws Exception {
        write("present", "0-7\n");
        write("freq0", "1804800\n");
        write("online1", "0\n");
        write("online2", "1\n");
        JniTools.cpuPresentPath = dir + "present";
        JniTools.cpuOnlinePath = dir + "online%d";
        assertEquals(8, JniTools.getcpunum());
        assertEquals(1804, JniTools.getcpufreq(0, dir + "freq%d"));
        // Core 1 has no freq1 file, so -1.
        assertEquals(-1, JniTools.getcpufreq(1, dir + "freq%d"));
        // a core without an online node can't be taken offline
        assertEquals(1, JniTools.getcpuonlinestatus(0));
        assertEquals(0, JniTools.getcpuonlinestatus(1));
        // online2 reads "1"; only "0" reports a core offline.
        assertEquals(1, JniTools.getcpuonlinestatus(2));
        JniTools.cpuPresentPath = dir + "none";
        assertEquals(-1, JniTools.getcpunum());
    }

    @Test
    public void cpuLoadIsBusyShareSinceLastCall() throws Exception {
        JniTools.statPath = dir + "stat";
        // The stat file isn't written yet, so no "cpu" line is found.
        assertFalse(JniTools.checkcpuload());
        assertEquals(-1, JniTools.getcpuload(0));
        // user nice system idle iowait irq softirq steal guest guest_nice
        write("stat", "cpu  300 0 0 600 100 0 0 0 0 0\ncpu0 100 0 100 700 100 0 0 0 50 0\n");
        assertTrue(JniTools.checkcpuload());
        // cpu0's total is 1000 with the guest 50 left out, and busy is 200, measured from zero on
        // this first call.
        assertEquals(20, JniTools.getcpuload(0));
        write("stat", "cpu  300 0 0 600 100 0 0 0 0 0\ncpu0 130 0 100 770 100 0 0 0 50 0\n");
        // Since the last call busy rose by 30 and total by 100, so 30%.
        assertEquals(30, JniTools.getcpuload(0));
        // No cpu1 line exists.
        assertEquals(-1, JniTools.getcpuload(1));
    }

    @Test
    public void gpuBusAndThermalReaders() throws Exception {
        JniTools.kgslPath = dir + "kgsl/";
        JniTools.devfreqPath = dir + "bus/";
        JniTools.thermalPath = dir + "thermal/";
        // Every node is missing at first, so each reader returns its unsupported value.
        assertEquals(-1, JniTools.getadrenofreq());
        assertEquals(-1, JniTools.getadrenoload());
        assertEquals(-1, JniTools.getcpubw());
        assertEquals(-1, JniTools.getm4m());
        assertArrayEquals(new int[]{-1, -1}, JniTools.getmaxtemp());
        write("kgsl/gpuclk", "587000000\n");
        write("kgsl/gpu_busy_percentage", "37 %\n");
        write("bus/cpubw/cur_freq", "7980\n");
        write("bus/mincpubw/cur_freq", "762\n");
        write("bus/llccbw/cur_freq", "1720\n");
        write("bus/gpubw/cur_freq", "2086\n");
        write("bus/m4m/cur_freq", "1036800\n");
        write("thermal/thermal_zone0/temp", "45500\n");
        write("thermal/thermal_zone1/temp", "38000\n");
        // Not a thermal_zone entry, so its 99 °C never becomes the maximum.
        write("thermal/cooling_device0/temp", "99000\n");
        assertEquals(587, JniTools.getadrenofreq());
        assertEquals(37, JniTools.getadrenoload());
        assertEquals(7980, JniTools.getcpubw());
        assertEquals(762, JniTools.getmincpubw());
        assertEquals(1720, JniTools.getllcbw());
        assertEquals(2086, JniTools.getgpubw());
        assertEquals(1036, JniTools.getm4m());
        // 38000 and 45500 millidegrees give a minimum of 38 and a maximum of 45.
        assertArrayEquals(new int[]{38, 45}, JniTools.getmaxtemp());
    }

    @Test
    public void memoryAndSwapUsage() throws Exception {
        JniTools.meminfoPath = dir + "meminfo";
        assertArrayEquals(new float[]{-1, -1, -1}, JniTools.getmemusage(), 0);
        write("meminfo", "MemTotal: 1000 kB\nMemFree: 200 kB\nMemAvailable: 600 kB\nSwapTotal: 0 kB\nSwapFree: 0 kB\n");
        // (1000-600)/1000 and (1000-200)/1000 of MemTotal 1000.
        assertArrayEquals(new float[]{40, 80, 1000}, JniTools.getmemusage(), 0.01f);
        // SwapTotal 0 reads as unsupported.
        assertArrayEquals(new float[]{-1, -1}, JniTools.getswapusage(), 0);
        write("meminfo", "MemTotal: 1000 kB\nSwapTotal: 400 kB\nSwapFree: 100 kB\n");
        // (400-100)/400 gives 75.
        assertArrayEquals(new float[]{75, 400}, JniTools.getswapusage(), 0.01f);
    }

    @Test
    public void batteryCurrentAndFps() throws Exception {
        write("uevent", "POWER_SUPPLY_NAME=battery\nPOWER_SUPPLY_CAPACITY=15\nPOWER_SUPPLY_TEMP=305\n");
        write("current_now", "-1234567\n");
        write("fps", "60.1\n");
        // A TEMP of 305 tenths becomes 30 by integer division.
        assertArrayEquals(new int[]{15, 30}, JniTools.getbatteryinfo(dir + "uevent"));
        // Truncation toward zero keeps the sign.
        assertEquals(-1234, JniTools.getcurrent(dir + "current_now"));
        assertEquals("60.1", JniTools.getfps(dir + "fps"));
        assertArrayEquals(new int[]{-1, -1}, JniTools.getbatteryinfo(dir + "none"));
        assertEquals(-1, JniTools.getcurrent(dir + "none"));
        assertEquals("", JniTools.getfps(dir + "none"));
    }

    @Test
    public void processReaders() throws Exception {
        int self = (int) ProcessHandle.current().pid();
        // Reads this JVM's own status file before procPath is redirected.
        assertTrue(JniTools.getProcessMemUsage(self) > 0);
        JniTools.procPath = dir;
        JniTools.statPath = dir + "stat";
        // utime and stime are the 14th and 15th fields; the name may hold spaces and parentheses
        write("42/stat", "42 (a (b) c) S 1 42 42 0 -1 4194560 100 0 0 0 50 50 0 0 20 0 1 0 100\n");
        // After the name, S is f[0], so f[11] and f[12] are the two 50s.
        write("stat", "cpu  400 0 100 500 0 0 0 0 0 0\n");
        // (50+50)/(400+100+500) from a zero baseline gives 10%.
        assertEquals(10, JniTools.getProcessCpuLoad(42), 0.001);
        write("42/stat", "42 (a (b) c) S 1 42 42 0 -1 4194560 100 0 0 0 150 150 0 0 20 0 1 0 100\n");
        write("stat", "cpu  600 0 200 700 0 0 0 0 0 0\n");
        // utime and stime add 200 and the machine total rises by 500 (1500 less 1000), so 40%.
        assertEquals(40, JniTools.getProcessCpuLoad(42), 0.001);
        // No "43" directory exists under the redirected procPath.
        assertEquals(-1, JniTools.getProcessMemUsage(43));
        assertEquals(-1, JniTools.getProcessCpuLoad(43), 0);
    }
}
