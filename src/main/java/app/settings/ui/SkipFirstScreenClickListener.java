/*
 * Handles clicks on the skip-first-screen switch. Turning it on shows a confirmation dialog and
 * leaves the preference untouched until OK, where SkipFirstScreenConfirmListener stores true.
 * Turning it off stores false at once, with no dialog.
 */
package app.settings.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ellavan.PerfmonX.R;
import ellavan.PerfmonX.Views.SettingsView;

import app.sysmon.Prefs;

public final class SkipFirstScreenClickListener implements View.OnClickListener {

    public final SwitchMaterial toggle;
    public final SettingsView settingsView;
    public final Context context;

    @Override
    public final void onClick(View view) {
        // The switch has already toggled when the click arrives, so checked means the user is
        // turning it on.
        if (toggle.isChecked()) {
            // Ask for confirmation before enabling; cancelling, or dismissing the dialog with back or
            // a tap outside it, unchecks the switch again
            new AlertDialog.Builder(context).setTitle(R.string.notice).setMessage(R.string.skip_first_screen_str2)
                    .setPositiveButton(R.string.ok, new SkipFirstScreenConfirmListener(settingsView))
                    .setNegativeButton(R.string.cancel, new SkipScreenUncheckListener(settingsView, toggle))
                    .setOnCancelListener(new SkipScreenUncheckListener(settingsView, toggle))
                    .create().show();
        } else {
            Prefs.putBoolean("skip_first_screen", false);
        }
	}

    /**
     * The settingsView is only handed on to the dialog listeners; the context builds the dialog.
     */
    public SkipFirstScreenClickListener(SettingsView settingsView, SwitchMaterial toggle, Context context) {
        this.settingsView = settingsView;
        this.toggle = toggle;
        this.context = context;
    }
}
