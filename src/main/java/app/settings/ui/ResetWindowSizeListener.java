/*
 * Resets window_width and window_height to -1 and shows -1 in both size inputs. The static
 * SettingsView.ignoreChanges flag is lowered during the two setText calls and raised again after
 * them.
 */
package app.settings.ui;

import android.view.View;

import app.sysmon.Prefs;
import ellavan.PerfmonX.Views.SettingsView;

public class ResetWindowSizeListener implements View.OnClickListener {
    public final SettingsView settingsView;
    public ResetWindowSizeListener(SettingsView settingsView) { this.settingsView = settingsView; }
    @Override
    public void onClick(View view) {
        Prefs.putInt("window_width", -1);
        Prefs.putInt("window_height", -1);
        SettingsView.ignoreChanges = false;
        settingsView.widthInput.setText("-1");
        settingsView.heightInput.setText("-1");
        SettingsView.ignoreChanges = true;
    }
}
