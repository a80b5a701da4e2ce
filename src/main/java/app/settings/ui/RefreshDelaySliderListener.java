/*
 * Saves the refresh delay under soc_refreshing_delay each time its slider value changes, including
 * changes made in code.
 */
package app.settings.ui;

import android.content.Context;
import android.widget.Toast;

import com.google.android.material.slider.Slider;

import ellavan.PerfmonX.R;
import ellavan.PerfmonX.Views.SettingsView;

import app.sysmon.Prefs;

public class RefreshDelaySliderListener implements Slider.OnChangeListener {

    public final Context context;

    @Override
    public void onValueChange(Slider sliderObject, float newValue, boolean fromUser) {
        // Values below 200 or above 3000 store 200 and toast a minimum-delay notice, e.g. 150
        // saves 200; in range, 1000.0 saves 1000.
        if (!(newValue >= 200 && newValue <= 3000)) {
            Prefs.putInt("soc_refreshing_delay", 200);
            Toast.makeText(this.context, R.string.NotifyMinRefreshDelay, Toast.LENGTH_SHORT).show();
        } else {
            try {
                Prefs.putInt("soc_refreshing_delay", (int) newValue);
            } catch (Exception e) {
                // If the write throws, the key is removed and the exception text is toasted.
                Prefs.remove("soc_refreshing_delay");
                Toast.makeText(this.context, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The SettingsView argument is not kept; only the context is used, for the toasts.
     */
    public RefreshDelaySliderListener(SettingsView view, Context context) {
        this.context = context;
    }
}
