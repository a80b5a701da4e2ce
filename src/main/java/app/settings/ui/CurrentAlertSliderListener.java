/*
 * Stores the charge current alert threshold in mA under alert_current as its slider moves, and
 * rewrites the slider's label to show the same mA value.
 */
package app.settings.ui;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.slider.Slider;

import app.sysmon.Prefs;

public class CurrentAlertSliderListener implements Slider.OnChangeListener {

    public final String title;
    public final Context context;
    public final TextView label;

    @Override
    public void onValueChange(Slider sliderObject, float newValue, boolean fromUser) {
        // The slider works in 100 mA units, so a slider value of 20 becomes 2000 mA.
        final int value = (int) (newValue * 100);
        this.label.setText(this.title +" "+ value + "mA");
        // Values outside 0 to 50 store 2000 instead, although the label above has already been set
        // to the scaled slider value.
        if (!(newValue >= 0 && newValue <= 50)) {
            Prefs.putInt("alert_current", 2000);
        } else {
            try {
                Prefs.putInt("alert_current", value);
            } catch (Exception e) {
                // If the write throws, the key is removed and the exception text is toasted.
                Prefs.remove("alert_current");
                Toast.makeText(this.context, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public CurrentAlertSliderListener(TextView label, String title, Context context) {
        this.title = title;
        this.context = context;
        this.label = label;
    }
}
