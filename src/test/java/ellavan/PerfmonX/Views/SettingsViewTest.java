/*
 * Checks that SettingsView saves each control to Prefs as soon as it changes, with no separate
 * save step. Switches save on click, sliders on setValue and the size fields on each text change.
 * The skip-first-screen switch saves only after its confirmation dialog is accepted. Each test
 * opens a fresh activity over the "main" preferences, and reads the saved values back through
 * Prefs.
 */
package ellavan.PerfmonX.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.sysmon.Prefs;
import app.sysmon.databinding.SettingsLayoutBinding;
import ellavan.PerfmonX.MainActivity;
import ellavan.PerfmonX.R;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

@RunWith(RobolectricTestRunner.class)
public class SettingsViewTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Prefs.preferences = app.getSharedPreferences("main", 0);
        SocFloatingWindowService.serviceStopped = true;
    }

    private SettingsLayoutBinding open() {
        // Returns the view binding of a newly set-up SettingsView; the tests act on its views
        // directly.
        return Robolectric.buildActivity(SettingsView.class).setup().get().layoutBinding;
    }

    @Test
    public void settingsButton_opensTheScreen_whereASwitchClickSavesItsKey() {
        Robolectric.buildActivity(MainActivity.class).setup().get().mainViews.settingsBtn.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsView.class.getName(), intent.getComponent().getClassName());
        SettingsLayoutBinding views = Robolectric.buildActivity(SettingsView.class, intent).setup().get().layoutBinding;
        // show_cpufreq starts on, so one click turns it off, while the same click on show_fps
        // turns that one on.
        assertTrue(views.swCpufreq.isChecked());
        views.swFps.performClick();
        assertTrue(Prefs.getBoolean("show_fps", false));
        views.swCpufreq.performClick();
        assertFalse(Prefs.getBoolean("show_cpufreq", true));
    }

    @Test
    public void skipFirstScreen_isSavedOnlyAfterOk() {
        SettingsLayoutBinding views = open();
        // The click opens a dialog instead of saving; nothing is stored until a button is chosen.
        views.skipFirstScreen.performClick();
        assertFalse(Prefs.preferences.contains("skip_first_screen"));
        // Cancel must leave the switch unchecked and the key absent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Drains the main looper so anything posted by the button click has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(views.skipFirstScreen.isChecked());
        assertFalse(Prefs.preferences.contains("skip_first_screen"));

        views.skipFirstScreen.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.skip_first_screen_str2), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Prefs.getBoolean("skip_first_screen", false));
        // Turning the switch off saves false at once, without a dialog.
        views.skipFirstScreen.performClick();
        assertFalse(Prefs.getBoolean("skip_first_screen", true));
    }

    @Test
    public void sliders_saveAsTheyMove() {
        SettingsLayoutBinding views = open();
        // 1000 is the refresh interval shown when nothing is stored.
        assertEquals(1000f, views.refreshIntervalSlider.getValue(), 0f);
        views.refreshIntervalSlider.setValue(2500f);
        views.setBgAlphaSlider.setValue(128f);
        // size_multiple is stored as a float and the other two values as ints, which is how they
        // are read back below.
        views.sizeMultipleSlider.setValue(0.6f);
        assertEquals(2500, Prefs.getInt("soc_refreshing_delay", 0));
        assertEquals(128, Prefs.getInt("background_alpha", 0));
        assertEquals(0.6f, Prefs.preferences.getFloat("size_multiple", 0f), 0.001f);
    }

    @Test
    public void sizeInputs_saveOnly100To299_elseWarn() {
        SettingsLayoutBinding views = open();
        // 150 lies in the 100 to 299 range, so it is saved and no toast appears, which makes
        // getTextOfLatestToast return null.
        views.widthInput.setText("150");
        assertEquals(150, Prefs.getInt("window_width", -1));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // 99 is below 100, so nothing is stored and the size-input toast is shown.
        views.heightInput.setText("99");
        assertFalse(Prefs.preferences.contains("window_height"));
        assertEquals(app.getString(R.string.NotifySizeInput), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restore_writesMinusOne() {
        SettingsLayoutBinding views = open();
        views.widthInput.setText("150");
        views.heightInput.setText("250");
        // Restore stores -1 for both sizes and puts -1 into the fields, replacing 150 and 250.
        views.restoreBtn.performClick();
        assertEquals(-1, Prefs.getInt("window_width", 0));
        assertEquals(-1, Prefs.getInt("window_height", 0));
        assertEquals("-1", views.widthInput.getText().toString());
    }
}
