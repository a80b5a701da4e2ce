/*
 * On each click, saves the checked state of the switch given to the constructor, not of the
 * clicked view, as the show_bat_detail boolean preference.
 */
package app.settings.ui;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.sysmon.Prefs;

public final class ShowBatDetailListener implements View.OnClickListener {
    public final SwitchMaterial switchView;

    public ShowBatDetailListener(SwitchMaterial switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onClick(View view) {
        Prefs.putBoolean("show_bat_detail", switchView.isChecked());
    }
}
