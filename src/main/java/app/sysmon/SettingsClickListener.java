/*
 * Button handler that starts the SettingsView activity, using the main activity as the launching
 * context.
 */
package app.sysmon;

import android.content.Intent;
import android.view.View;

import ellavan.PerfmonX.MainActivity;
import ellavan.PerfmonX.Views.SettingsView;

/**
 * Settings button of the main screen: opens SettingsView.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SettingsView.class));
    }
}
