/*
 * Opens MainActivity under Robolectric, clicks the personalization button and drives the dialog of
 * five buttons it shows. setUp points Prefs at the "main" preferences and marks the SoC overlay
 * stopped before the activity is built, then keeps the dialog's button container for the tests.
 * Each test clicks one button and checks what lands in Prefs, the toast shown or the dialog that
 * follows.
 */
package app.sysmon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ellavan.PerfmonX.MainActivity;
import ellavan.PerfmonX.R;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

@RunWith(RobolectricTestRunner.class)
public class CustomClickListenerTest {
    private Application app;
    private ViewGroup buttons;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Prefs.preferences = app.getSharedPreferences("main", 0);
        // MainActivity finishes itself when this flag is false, as MainActivityTest shows, so the
        // flag must be set before the build.
        SocFloatingWindowService.serviceStopped = true;
        Robolectric.buildActivity(MainActivity.class).setup().get().mainViews.customBtn.performClick();
        // The buttons sit in this container in the order font, background colour, font colour,
        // alert, window, and the indexes in the tests rely on that order.
        buttons = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    @Test
    public void custom_opensTheDialogOfStyledButtons() {
        assertEquals(app.getString(R.string.PersonalizationTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        int[] texts = {R.string.FontSwitcherTitle, R.string.CustomBGColor, R.string.CustomFontColor,
                R.string.CustomAlertTitle, R.string.CustomWindowTitle};
        assertEquals(texts.length, buttons.getChildCount());
        for (int i = 0; i < texts.length; i++) {
            MaterialButton button = (MaterialButton) buttons.getChildAt(i);
            assertEquals(app.getString(texts[i]), button.getText().toString());
            assertEquals(MainActivity.typeface, button.getTypeface());
        }
        // The fifth button, the window one, opens a further dialog.
        buttons.getChildAt(4).performClick();
        assertEquals(app.getString(R.string.CustomWindowTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void font_pickingUbuntuMono_saves1() {
        buttons.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.UbuntuRadioButton).performClick();
        assertEquals(1, Prefs.getInt("font_ids", 0));
        assertEquals("Set Ubuntu Mono", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertTemperature_below30_saves30AndWarns() {
        buttons.getChildAt(3).performClick();
        ViewGroup rows = (ViewGroup) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        // The alert dialog's first child holds its rows; the fourth row's second child is the
        // temperature slider, which starts at 65.
        Slider temperature = (Slider) ((ViewGroup) rows.getChildAt(3)).getChildAt(1);
        assertEquals(65f, temperature.getValue(), 0f);
        // 20 is under the floor of 30, so the listener saves 30 and toasts NotifyMinAlertTemp
        // instead.
        temperature.setValue(20f);
        assertEquals(30, Prefs.getInt("alert_temp", 0));
        assertEquals(app.getString(R.string.NotifyMinAlertTemp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundColour_confirmSavesThePickedColour() throws Exception {
        buttons.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ColorPickerView picker = dialog.findViewById(com.skydoves.colorpickerview.R.id.colorPickerView);
        // Each idle runs what the picker and the dialog have posted to the main looper, so the
        // selection and the confirm take effect before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        picker.selectByHsvColor(0xFF336699);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The colour is saved as its ARGB int.
        assertEquals(0xFF336699, Prefs.getInt("background_color", 0));
    }
}
