/*
 * Builds MainActivity with the SoC overlay marked stopped and clicks two of its buttons. GitHub
 * must start an ACTION_VIEW intent for the github_url string, and SELinux, with no root shell in
 * the test JVM, must toast its failure message.
 */
package app.sysmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ellavan.PerfmonX.MainActivity;
import ellavan.PerfmonX.R;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

@RunWith(RobolectricTestRunner.class)
public class MainButtonsTest {
    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Prefs.preferences = app.getSharedPreferences("main", 0);
        SocFloatingWindowService.serviceStopped = true;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void gitHub_opensItsAddress() {
        activity.mainViews.githubLinkBtn.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(app.getString(R.string.github_url), intent.getDataString());
    }

    @Test
    public void sElinux_withoutARootShell_showsTheFailure() {
        activity.mainViews.sElinuxBtn.performClick();
        // Formatting SElinux_Failed with an empty argument leaves its fixed text, and the toast
        // must start with that text whatever detail follows.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.SElinux_Failed, "")));
    }
}
