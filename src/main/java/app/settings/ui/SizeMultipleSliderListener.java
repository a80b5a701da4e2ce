/*
 * Saves the slider's value as the size_multiple float preference. Anything outside 0.5 to 1.0 is
 * replaced by 0.5, and a toast is shown.
 */
package app.settings.ui;

import android.content.Context;
import android.widget.Toast;

import com.google.android.material.slider.Slider;

import app.sysmon.Prefs;
import ellavan.PerfmonX.R;
import ellavan.PerfmonX.Views.SettingsView;

public class SizeMultipleSliderListener implements Slider.OnChangeListener {
    public final Context context;

    public SizeMultipleSliderListener(SettingsView settingsView, Context context) {
        this.context = context;
    }

    @Override
    public void onValueChange(Slider slider, float newValue, boolean fromUser) {
        // NaN and values outside 0.5 to 1.0 land here, so 0.3 and 1.2 both store 0.5. A value of
        // 0.75 goes to the else branch and is stored unchanged.
        if (!(newValue >= 0.5d && newValue <= 1.0f)) {
            Prefs.edit().putFloat("size_multiple", 0.5f).apply();
            Toast.makeText(context, R.string.NotifyMinWindowSize, Toast.LENGTH_SHORT).show();
        } else {
            try {
                Prefs.edit().putFloat("size_multiple", newValue).apply();
            } catch (Exception e) {
                Prefs.remove("size_multiple");
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
