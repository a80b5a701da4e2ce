/*
 * Checks both outcomes of launching the SocQuickStart activity. With overlays allowed, it must
 * start SocFloatingWindowService and finish itself. Without them, it must open the system
 * overlay-permission page for this package. Each test sets the shadow overlay flag before building
 * the activity, because the choice is made during setup.
 */
package ellavan.PerfmonX.Shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import app.sysmon.Prefs;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

@RunWith(RobolectricTestRunner.class)
public class SocQuickStartTest {
    private Application app;

    @Before
    public void setUp() {
        // Points Prefs at the app's "main" preferences and sets the static serviceStopped flag to
        // true, so every launch begins from the same flag value.
        app = RuntimeEnvironment.getApplication();
        Prefs.preferences = app.getSharedPreferences("main", 0);
        SocFloatingWindowService.serviceStopped = true;
    }

    @Test
    public void launch_withOverlaysAllowed_startsTheSocOverlayAndFinishes() {
        ShadowSettings.setCanDrawOverlays(true);
        SocQuickStart activity = Robolectric.buildActivity(SocQuickStart.class).setup().get();
        // The shadow application records started services instead of running them, so the first
        // recorded intent must name the overlay service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SocFloatingWindowService.class.getName(), service.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launch_withOverlaysNotAllowed_opensThePermissionPage() {
        ShadowSettings.setCanDrawOverlays(false);
        Robolectric.buildActivity(SocQuickStart.class).setup();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, page.getAction());
        assertEquals("package:" + app.getPackageName(), page.getDataString());
    }
}
