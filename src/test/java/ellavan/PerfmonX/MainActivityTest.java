/*
 * Robolectric tests of MainActivity's startup and its start button. setUp points Prefs at the
 * "main" preferences and marks SocFloatingWindowService stopped. tearDown sets that flag back,
 * because it is static and one test sets it false. The tests check three things. Each support row
 * must show yes or no, in its colour, as the SysInfo flags say. Opening while an overlay runs must
 * finish the activity with a toast. Start must either launch the SoC overlay service or, without
 * overlay permission, open the permission page.
 */
package ellavan.PerfmonX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.sysmon.Prefs;
import app.sysmon.SysInfo;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Prefs.preferences = app.getSharedPreferences("main", 0);
        SocFloatingWindowService.serviceStopped = true;
    }

    @After
    public void tearDown() {
        SocFloatingWindowService.serviceStopped = true;
    }

    @Test
    public void opening_showsYesOrNoPerReadingAsSysInfoSays() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ids and flags are paired by index, one flag per row.
        int[] ids = {R.id.CPUFreqHintR, R.id.CPULoadHintR, R.id.GPUFreqHintR, R.id.GPULoadHintR, R.id.CPUbwHintR,
                R.id.GPUbwHintR, R.id.LLCbwHintR, R.id.m4mFreqHintR, R.id.ThermalHintR, R.id.RAMHintR,
                R.id.BatteryHintR, R.id.CurrentHintR, R.id.FPSHintR};
        boolean[] flags = {SysInfo.cpuFreqSupported, SysInfo.cpuLoadSupported, SysInfo.adrenoFreqSupported,
                SysInfo.adrenoFreqSupported, SysInfo.cpuBwSupported, SysInfo.gpuBwSupported, SysInfo.llcBwSupported,
                SysInfo.m4mSupported, SysInfo.maxTempSupported, SysInfo.memUsageSupported,
                SysInfo.batteryInfoSupported, SysInfo.currentSupported, SysInfo.fpsSupported};
        for (int i = 0; i < ids.length; i++) {
            TextView value = activity.findViewById(ids[i]);
            assertEquals(app.getString(flags[i] ? R.string.yes : R.string.no), value.getText().toString());
            // The colour follows the same flag: Available when true, Unavailable when false.
            assertEquals(app.getColor(flags[i] ? R.color.Available : R.color.Unavailable), value.getCurrentTextColor());
        }
        TextView shizuku = activity.findViewById(R.id.ShizukuBtn);
        // With no Shizuku in the test environment, the button says so and is disabled.
        assertEquals(app.getString(R.string.ShizukuNotInstall), shizuku.getText().toString());
        assertFalse(shizuku.isEnabled());
    }

    @Test
    public void opening_whileAnOverlayRuns_closes() {
        // With the flag false, as while an overlay runs, MainActivity finishes at once and toasts
        // please_close_app_first.
        SocFloatingWindowService.serviceStopped = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.please_close_app_first), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void start_opensTheSocOverlay_orThePermissionPage() {
        // With overlay permission granted, start launches a service rather than asking for the
        // permission.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.mainViews.cpuWindowSwitch.setChecked(true);
        // Only the CPU window switch is on, so the service started is SocFloatingWindowService.
        activity.mainViews.processWindowSwitch.setChecked(false);
        activity.mainViews.startBtn.performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SocFloatingWindowService.class.getName(), service.getComponent().getClassName());

        // Without the permission, start opens the settings page for this package, whose data is
        // "package:" plus its name.
        ShadowSettings.setCanDrawOverlays(false);
        activity.mainViews.startBtn.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, page.getAction());
        assertEquals("package:" + app.getPackageName(), page.getDataString());
        // getNextStartedService already consumed the earlier start, so null means this click
        // started no service.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
