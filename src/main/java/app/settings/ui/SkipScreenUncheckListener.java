package app.settings.ui;

import android.content.DialogInterface;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ellavan.PerfmonX.Views.SettingsView;

/**
 * Negative button, and cancel, of the skip-first-screen confirmation. It unchecks the switch again
 * so the switch matches the preference, which stays unchanged.
 */
public class SkipScreenUncheckListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    public final SwitchMaterial toggle;

    @Override
	public void onClick(DialogInterface dialog, int which) {
        this.toggle.setChecked(false);
	}

    @Override
    public void onCancel(DialogInterface dialog) {
        this.toggle.setChecked(false);
    }

    public SkipScreenUncheckListener(SettingsView view, SwitchMaterial toggle) {
        this.toggle = toggle;
    }
}
