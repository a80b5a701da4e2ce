/*
 * On each click, saves the checked state of the switch given to the constructor, not of the
 * clicked view, as the show_mem_detail boolean preference.
 */
package app.settings.ui;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.sysmon.Prefs;

public final class ShowMemDetailListener implements View.OnClickListener {
    public final SwitchMaterial switchView;

    public ShowMemDetailListener(SwitchMaterial switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onClick(View view) {
        Prefs.putBoolean("show_mem_detail", switchView.isChecked());
    }
}
