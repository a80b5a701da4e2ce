/*
 * Saves the alpha slider's value as the integer background_alpha preference on every change,
 * whether or not the user moved it.
 */
package app.settings.ui;

import android.content.Context;
import android.widget.Toast;

import com.google.android.material.slider.Slider;

import app.sysmon.Prefs;
import ellavan.PerfmonX.Views.SettingsView;

public class AlphaSliderListener implements Slider.OnChangeListener {
    public final Context context;

    public AlphaSliderListener(SettingsView settingsView, Context context) {
        this.context = context;
    }

    @Override
    public void onValueChange(Slider slider, float newValue, boolean fromUser) {
        // Out-of-range values and NaN fail this test and store 255; 127.9 passes, and the cast
        // below truncates it to 127.
        if (!(newValue >= 0.0f && newValue <= 255.0f)) {
            Prefs.putInt("background_alpha", 255);
            return;
        }
        try {
            Prefs.putInt("background_alpha", (int) newValue);
        } catch (Exception e) {
            Prefs.remove("background_alpha");
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
