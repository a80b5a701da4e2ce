package ellavan.PerfmonX.Process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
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

import app.sysmon.Prefs;
import ellavan.PerfmonX.R;

@RunWith(RobolectricTestRunner.class)
public class ProcessFloatingWindowServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Prefs.preferences = app.getSharedPreferences("main", 0);
        Prefs.edit().clear().commit();
        ProcessFloatingWindowService.serviceStopped = true;
    }

    /** "345M" or "1.25G" in MiB. */
    private static double mib(String size) {
        double v = Double.parseDouble(size.substring(0, size.length() - 1));
        return size.endsWith("G") ? v * 1024 : v;
    }

    @Test
    public void listsRunningProcessAndCloses() throws Exception {
        int pid = (int) ProcessHandle.current().pid();
        // an app's process shows its label, any other its process name and the generic icon
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), pid, null),
                new ActivityManager.RunningAppProcessInfo("surfaceflinger", pid, null)));
        ServiceController<ProcessFloatingWindowService> controller = Robolectric.buildService(ProcessFloatingWindowService.class).create();
        ProcessFloatingWindowService service = controller.get();

        for (int i = 0; i < 100 && service.rootLayout.getChildCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, service.rootLayout.getChildCount());
        View appRow = service.rootLayout.getChildAt(1), otherRow = service.rootLayout.getChildAt(2);
        assertEquals(app.getString(R.string.app_name), ((TextView) appRow.findViewById(R.id.Process_Name)).getText().toString());
        assertEquals("surfaceflinger", ((TextView) otherRow.findViewById(R.id.Process_Name)).getText().toString());
        assertEquals(R.drawable.process, shadowOf(((ImageView) otherRow.findViewById(R.id.Process_Icon)).getDrawable()).getCreatedFromResId());
        String mem = ((TextView) appRow.findViewById(R.id.Process_Mem)).getText().toString();
        double expected = Files.readAllLines(Paths.get("/proc/self/status")).stream().filter(l -> l.startsWith("VmRSS:"))
                .mapToLong(l -> Long.parseLong(l.replaceAll("\\D", ""))).sum() / 1024.0;
        assertEquals(expected, mib(mem), expected * 0.2);
        assertTrue(((TextView) appRow.findViewById(R.id.Process_CPU)).getText().toString().endsWith("%"));

        service.rootLayout.findViewById(R.id.CloseBtn_Text).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }
}
