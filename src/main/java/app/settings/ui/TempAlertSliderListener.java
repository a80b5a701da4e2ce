/*
 * Saves the temperature alert threshold under alert_temp each time its slider value changes,
 * including changes made in code.
 */
package app.settings.ui;

import android.content.Context;
import android.widget.Toast;

import com.google.android.material.slider.Slider;

import ellavan.PerfmonX.R;

import app.sysmon.Prefs;

public class TempAlertSliderListener implements Slider.OnChangeListener {

    public final Context context;

    @Override
    public void onValueChange(Slider sliderObject, float newValue, boolean fromUser) {
        // Values below 30 or above 100 store 30 and toast a notice; e.g. 25 saves 30, while 65
        // saves 65.
        if (!(newValue >= 30 && newValue <= 100)) {
            Prefs.putInt("alert_temp", 30);
            Toast.makeText(this.context, R.string.NotifyMinAlertTemp, Toast.LENGTH_SHORT).show();
        } else {
            try {
                Prefs.putInt("alert_temp", (int) newValue);
            } catch (Exception e) {
                // If the write throws, the key is removed and the exception text is toasted.
                Prefs.remove("alert_temp");
                Toast.makeText(this.context, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public TempAlertSliderListener(Context context) {
        this.context = context;
    }
}
