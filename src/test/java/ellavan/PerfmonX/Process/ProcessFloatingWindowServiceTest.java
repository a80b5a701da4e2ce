/*
 * Creates ProcessFloatingWindowService under Robolectric with a faked list of running processes,
 * then checks the rows it builds and its close button. The process list is gathered off the main
 * thread and handed over through work posted to the main looper. The test therefore waits for that
 * post, clears MonitorGlobals.processList and only then runs the looper. All three faked processes
 * carry this JVM's pid, so the memory and CPU figures come from real /proc entries, and memory is
 * checked against /proc/self/status.
 */
package ellavan.PerfmonX.Process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.monitor.MonitorGlobals;
import app.sysmon.Prefs;
import ellavan.PerfmonX.R;

@RunWith(RobolectricTestRunner.class)
public class ProcessFloatingWindowServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Prefs.preferences = app.getSharedPreferences("main", 0);
        // Cleared so settings saved by another test don't change the window.
        Prefs.edit().clear().commit();
        ProcessFloatingWindowService.serviceStopped = true;
    }

    /** "345M" or "1.25G" in MiB. */
    private static double mib(String size) {
        // Drops the unit letter: "1.25G" gives 1.25 × 1024 = 1280 and "345M" gives 345.
        double v = Double.parseDouble(size.substring(0, size.length() - 1));
        return size.endsWith("G") ? v * 1024 : v;
    }

    @Test
    public void listsRunningProcessAndCloses() throws Exception {
        int pid = (int) ProcessHandle.current().pid();
        // another app, whose icon id is one of its own resources
        PackageInfo otherApp = new PackageInfo();
        // The icon id belongs to this test app, but the other package's row must show the drawable
        // registered for that package under the same id.
        otherApp.packageName = "com.example.other";
        otherApp.applicationInfo = new ApplicationInfo();
        otherApp.applicationInfo.packageName = otherApp.packageName;
        otherApp.applicationInfo.icon = R.drawable.icon;
        shadowOf(app.getPackageManager()).installPackage(otherApp);
        Drawable otherIcon = new ColorDrawable(Color.GREEN);
        shadowOf(app.getPackageManager()).addDrawableResolution(otherApp.packageName, R.drawable.icon, otherIcon);
        // an app's process shows its label, any other its process name and the generic icon
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), pid, null),
                new ActivityManager.RunningAppProcessInfo(otherApp.packageName, pid, null),
                new ActivityManager.RunningAppProcessInfo("surfaceflinger", pid, null)));
        // Created but not started; the controller is kept to destroy the service at the end.
        ServiceController<ProcessFloatingWindowService> controller = Robolectric.buildService(ProcessFloatingWindowService.class).create();
        ProcessFloatingWindowService service = controller.get();

        // the next pass empties the global list before the UI thread has read the one it sent
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // Waits up to 100 × 10 ms for the service to post to the main looper.
            Thread.sleep(10);
        }
        MonitorGlobals.processList.clear();
        shadowOf(Looper.getMainLooper()).idle();
        // One child comes before the three rows, which follow at 1 to 3 in the order of the faked
        // list.
        assertEquals(4, service.rootLayout.getChildCount());
        View appRow = service.rootLayout.getChildAt(1), otherRow = service.rootLayout.getChildAt(3);
        // This app's own process shows the app label, not its package name.
        assertEquals(app.getString(R.string.app_name), ((TextView) appRow.findViewById(R.id.Process_Name)).getText().toString());
        // assertSame requires the very drawable registered for the other package, not an equal
        // one.
        assertSame(otherIcon, ((ImageView) service.rootLayout.getChildAt(2).findViewById(R.id.Process_Icon)).getDrawable());
        assertEquals("surfaceflinger", ((TextView) otherRow.findViewById(R.id.Process_Name)).getText().toString());
        // surfaceflinger matches no installed package, so its row shows its process name and the
        // generic process icon.
        assertEquals(R.drawable.process, shadowOf(((ImageView) otherRow.findViewById(R.id.Process_Icon)).getDrawable()).getCreatedFromResId());
        String mem = ((TextView) appRow.findViewById(R.id.Process_Mem)).getText().toString();
        // Stripping every non-digit from the VmRSS line leaves its kB figure, which is divided by
        // 1024 for MiB.
        double expected = Files.readAllLines(Paths.get("/proc/self/status")).stream().filter(l -> l.startsWith("VmRSS:"))
                .mapToLong(l -> Long.parseLong(l.replaceAll("\\D", ""))).sum() / 1024.0;
        // The 20% tolerance covers RSS changing between the two reads and the rounding in the
        // shown size.
        assertEquals(expected, mib(mem), expected * 0.2);
        assertTrue(((TextView) appRow.findViewById(R.id.Process_CPU)).getText().toString().endsWith("%"));

        // Close must stop the service itself; destroy then runs its teardown.
        service.rootLayout.findViewById(R.id.CloseBtn_Text).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }
}
