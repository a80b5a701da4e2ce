/*
 * Button handler that starts the InfoChecker activity, using the main activity as the launching
 * context.
 */
package app.sysmon;

import android.content.Intent;
import android.view.View;

import ellavan.PerfmonX.MainActivity;
import ellavan.PerfmonX.Views.InfoChecker;

/**
 * Opens the system info screen.
 */
public final class SysInfoClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public SysInfoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, InfoChecker.class));
    }
}
