package app.settings.ui;

import android.widget.RadioGroup;
import android.widget.Toast;

import ellavan.PerfmonX.R;

import app.monitor.MonitorGlobals;
import app.sysmon.Prefs;

/**
 * Maps the checked font button to a font_ids value: 99 for the system default and 0 to 4 for the
 * listed fonts. It then shows a short toast naming the font.
 */
public class FontRadioListener implements RadioGroup.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {

        String message = "";

        // Reads the group's current checked id rather than the id argument.
        switch (radioGroup.getCheckedRadioButtonId()){
            
			case R.id.DefaultRadioButton:
				Prefs.putInt("font_ids", 99);
				message = "Set to System Default";
                break;

            case R.id.StratumRadioButton:
                Prefs.putInt("font_ids", 0);
                message = "Set Stratum2";
                break;
                
            case R.id.UbuntuRadioButton:
                Prefs.putInt("font_ids", 1);
				message = "Set Ubuntu Mono";
                break;
                
            case R.id.RobotoRadioButton:
                Prefs.putInt("font_ids", 2);
				message = "Set Roboto Mono";
                break;
            
            case R.id.HarmonyRadioButton:
                Prefs.putInt("font_ids", 3);
                message = "Set Harmony Sans";
                break;
                
            case R.id.OpenSansRadioButton:
                Prefs.putInt("font_ids", 4);
                message = "Set Open Sans";
                break;

            // Unknown ids, including -1 when the check is cleared, return here without saving or
            // showing any message.
            default:
                return;
        }

        Toast.makeText(MonitorGlobals.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
