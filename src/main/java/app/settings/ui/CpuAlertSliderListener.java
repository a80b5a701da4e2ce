/*
 * Stores the CPU usage alert threshold under alert_cpu_usage each time its slider value changes,
 * including changes made in code.
 */
package app.settings.ui;

import android.content.Context;
import android.widget.Toast;

import com.google.android.material.slider.Slider;

import app.sysmon.Prefs;

public class CpuAlertSliderListener implements Slider.OnChangeListener {

    public final Context context;

    @Override
    public void onValueChange(Slider sliderObject, float newValue, boolean fromUser) {
        // Values outside 0 to 100 store the default 100; in range, the float is cast down, e.g.
        // 85.0 saves 85.
        if (!(newValue >= 0 && newValue <= 100)) {
            Prefs.putInt("alert_cpu_usage", 100);
        } else {
            try {
                Prefs.putInt("alert_cpu_usage", (int) newValue);
            } catch (Exception e) {
                // If the write throws, the key is removed and the exception text is toasted.
                Prefs.remove("alert_cpu_usage");
                Toast.makeText(this.context, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public CpuAlertSliderListener(Context context) {
        this.context = context;
    }
}
