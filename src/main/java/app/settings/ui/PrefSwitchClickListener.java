/*
 * Click handler that stores a switch's checked state as a boolean under a given preference key.
 */
package app.settings.ui;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.sysmon.Prefs;

public final class PrefSwitchClickListener implements View.OnClickListener {

    public final String prefKey;
    public final SwitchMaterial toggle;

    @Override
    public final void onClick(View view) {
        // Android toggles the switch before calling click listeners, so isChecked already reports
        // the new state.
        Prefs.putBoolean(prefKey, toggle.isChecked());
    }

    public PrefSwitchClickListener(String prefKey, SwitchMaterial toggle) {
		this.prefKey = prefKey;
        this.toggle = toggle;
    }
}
