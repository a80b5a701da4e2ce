/*
 * Runs SocFloatingWindowService against readings written into plain files under target/soc-nodes.
 * It checks the overlay the service adds to the window manager: its height, the texts and alert
 * colours posted by its refresh thread, the screen-off broadcast handling, and removal on close.
 * setUp writes the frequency, battery and current files and stores their paths in Prefs before the
 * service is created. The test then lets the background thread post to the main looper and drains
 * the looper until the expected readings appear.
 */
package ellavan.PerfmonX.Soc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.monitor.CpuDataThread;
import app.monitor.ViewHelper;
import app.sysmon.Prefs;
import app.sysmon.ScreenReceiver;
import ellavan.PerfmonX.JniTools;
import ellavan.PerfmonX.R;

@RunWith(RobolectricTestRunner.class)
public class SocFloatingWindowServiceTest {

    // One place for every run: the threads read these paths once, when their classes load.
    private static final String DIR = new File("target/soc-nodes").getAbsolutePath() + "/";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        new File(DIR).mkdirs();
        // Writes one frequency file per core that JniTools.getcpunum() reports, each holding
        // 1804800, which the assertions later expect to read as 1804MHz.
        for (int i = 0; i < JniTools.getcpunum(); i++) write("cpu" + i + "_freq", "1804800\n");
        // Capacity 15 and temperature 305, which the assertions below expect to see shown as 15%
        // and 30℃.
        write("uevent", "POWER_SUPPLY_CAPACITY=15\nPOWER_SUPPLY_TEMP=305\n");
        write("current_now", "500000\n");
        // no online nodes there: every core counts as online
        JniTools.cpuOnlinePath = DIR + "online%d";
        Prefs.preferences = app.getSharedPreferences("main", 0);
        // clear() drops keys left in the same preferences file by earlier runs, then the three
        // paths point at the files just written.
        Prefs.edit().clear().putString("CPU_FreqPath", DIR + "cpu%d_freq").putString("Battery_Path", DIR + "uevent")
                .putString("Current_Path", DIR + "current_now").putBoolean("show_batinfo", true).commit();
        SocFloatingWindowService.serviceStopped = true;
    }

    private static void write(String name, String text) throws Exception {
        // Files.write creates or truncates the file, so a reading from a previous run is always
        // replaced.
        Files.write(new File(DIR + name).toPath(), text.getBytes());
    }

    private static String text(SocFloatingWindowService s, int id) {
        // Finds a label in the overlay's root layout by id. It throws if the id is missing or is
        // not a TextView.
        return ((TextView) s.rootLayout.findViewById(id)).getText().toString();
    }

    @Test
    public void showsReadingsAndCloses() throws Exception {
        // Only create() is called, with no start command; the next assertion shows that creation
        // alone adds the window.
        ServiceController<SocFloatingWindowService> controller = Robolectric.buildService(SocFloatingWindowService.class).create();
        SocFloatingWindowService service = controller.get();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager keeps every added view, so finding rootLayout there proves the
        // overlay window was added.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(service.rootLayout));
        // 18 dp (at the default size 0.8) for each row and the close line: the memory rows count once
        assertEquals(ViewHelper.dipToPx(18f * 0.8f) * service.rootLayout.getChildCount(),
                ((WindowManager.LayoutParams) service.rootLayout.getLayoutParams()).height);

        // the next pass clears the shared bundle before the UI thread has read the message it sent
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // Polls for up to 100 × 10 ms = 1 s; isIdle() becomes false once the refresh thread
            // has queued its first message.
            Thread.sleep(10);
        }
        CpuDataThread.bundle.clear();
        // Delivers what is queued; because the bundle was just cleared, this first message may
        // leave texts unset, hence the retry loop below.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !(text(service, R.id.CPU_Freq) + text(service, R.id.Current_Num)).equals("1804MHz500mA"); i++) {
            // Allows up to 100 × 50 ms = 5 s of later passes, draining the looper after each,
            // until both the frequency and current labels read as expected.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("CPU0", text(service, R.id.CPU_Num));
        assertEquals("1804MHz", text(service, R.id.CPU_Freq));
        // Only the shape is checked, because setUp fixes no value for the load percentage.
        assertTrue(text(service, R.id.CPU_Percent).matches("\\d+%"));
        assertEquals("15%", text(service, R.id.Battery_Temp));
        assertEquals("30℃", text(service, R.id.Battery_Percent));
        assertEquals("500mA", text(service, R.id.Current_Num));
        // getColor(int) returns the colour as an ARGB int, which compares directly with
        // getCurrentTextColor().
        int alert = app.getResources().getColor(R.color.Alert);
        // the capacity alerts at or below alert_battery (20), the current only from alert_current (2000)
        assertEquals(alert, ((TextView) service.rootLayout.findViewById(R.id.Battery_Temp)).getCurrentTextColor());
        assertNotEquals(alert, ((TextView) service.rootLayout.findViewById(R.id.Current_Num)).getCurrentTextColor());

        // the registered screen receiver slows the refresh while the screen is off
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ScreenReceiver.screenOff);
        // USER_PRESENT, rather than SCREEN_ON, is the broadcast this test uses to clear the flag.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ScreenReceiver.screenOff);

        // The close label's click must make the service stop itself; destroy() then runs
        // onDestroy, after which serviceStopped must be true again and the overlay view gone.
        service.rootLayout.findViewById(R.id.CloseBtn_Text).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertTrue(SocFloatingWindowService.serviceStopped);
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(service.rootLayout));
    }
}
