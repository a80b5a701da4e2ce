/*
 * Start button handler that reads the two overlay switches on the main screen and asks the
 * activity to start the matching services.
 */
package app.sysmon;

import android.view.View;

import ellavan.PerfmonX.MainActivity;
import ellavan.PerfmonX.Process.ProcessFloatingWindowService;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

/**
 * Start button: opens each overlay whose switch is on.
 */
public final class StartClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public StartClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // Each switch is checked on its own, so both overlays may start, or neither when both
        // switches are off.
        if (activity.mainViews.cpuWindowSwitch.isChecked()) {
            activity.startOverlayService(SocFloatingWindowService.class);
        }
        if (activity.mainViews.processWindowSwitch.isChecked()) {
            activity.startOverlayService(ProcessFloatingWindowService.class);
        }
    }
}
