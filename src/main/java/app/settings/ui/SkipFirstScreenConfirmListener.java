/*
 * Positive-button handler for the skip-first-screen confirmation that stores true for
 * skip_first_screen; its SettingsView argument is ignored.
 */
package app.settings.ui;

import android.content.DialogInterface;

import ellavan.PerfmonX.Views.SettingsView;

import app.sysmon.Prefs;

public class SkipFirstScreenConfirmListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int i) {
        Prefs.putBoolean("skip_first_screen", true);
	}

    public SkipFirstScreenConfirmListener(SettingsView view) {
    }
}
