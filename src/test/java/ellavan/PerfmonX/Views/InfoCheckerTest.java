/*
 * Opens InfoChecker through the system-info button on MainActivity, as a user would. It then
 * checks that the cards show Build.MODEL as the model and the JVM's os.version property as the
 * kernel version. The started intent is taken from the shadow application and replayed into a
 * fresh InfoChecker, because Robolectric records activity starts without launching them.
 */
package ellavan.PerfmonX.Views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sysmon.Prefs;
import ellavan.PerfmonX.MainActivity;
import ellavan.PerfmonX.R;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

@RunWith(RobolectricTestRunner.class)
public class InfoCheckerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Prefs.preferences = app.getSharedPreferences("main", 0);
        SocFloatingWindowService.serviceStopped = true;
    }

    /**
     * Looks up the card by id first, then the label inside it, because every card reuses the same
     * InfoKey and InfoValue ids.
     */
    private static String text(InfoChecker info, int card, int id) {
        return ((TextView) info.findViewById(card).findViewById(id)).getText().toString();
    }

    @Test
    public void sysInfoButton_opensTheCards_withModelAndKernelVersion() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mainViews.sysInfoBtn.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoChecker.class.getName(), intent.getComponent().getClassName());
        InfoChecker info = Robolectric.buildActivity(InfoChecker.class, intent).setup().get();

        assertEquals(app.getString(R.string.Info_ModelName), text(info, R.id.Card_ModelName, R.id.InfoKey));
        assertEquals(Build.MODEL, text(info, R.id.Card_ModelName, R.id.InfoValue));
        assertEquals(System.getProperty("os.version"), text(info, R.id.Card_KernelVersion, R.id.InfoValue));
        // The info list must hold 26 cards, so adding or removing an info row changes this count.
        assertEquals(26, info.cardViews.infoList.getChildCount());
    }
}
