/*
 * Restores the five sysfs paths to their default values. Each is saved under the preference key
 * PathView holds for it, then written into PathView's matching text field.
 */
package app.settings.ui;

import android.view.View;

import app.sysmon.Prefs;
import ellavan.PerfmonX.Views.PathView;

public final class ResetPathsListener implements View.OnClickListener {
    public final PathView pathView;
    public ResetPathsListener(PathView pathView) { this.pathView = pathView; }
    @Override
    public void onClick(View view) {
        // Four of these strings equal SysInfo's defaults for CPU frequency, battery, current and
        // FPS; the online path has no counterpart there.
        Prefs.putString(pathView.cpuFreqKey, "/sys/devices/system/cpu/cpu%d/cpufreq/scaling_cur_freq");
        Prefs.putString(pathView.cpuOnlineKey, "/sys/devices/system/cpu/cpu%d/online");
        Prefs.putString(pathView.batteryKey, "/sys/class/power_supply/battery/uevent");
        Prefs.putString(pathView.currentKey, "/sys/class/power_supply/battery/current_now");
        Prefs.putString(pathView.fpsKey, "/sys/devices/virtual/graphics/fb0/measured_fps");
        // The static updatingPaths flag is false during the five setText calls and true after
        // them, with pathView as the lock.
        synchronized (pathView) {
            PathView.updatingPaths = false;
            pathView.cpuFreqText.setText("/sys/devices/system/cpu/cpu%d/cpufreq/scaling_cur_freq");
            pathView.cpuOnlineText.setText("/sys/devices/system/cpu/cpu%d/online");
            pathView.batteryText.setText("/sys/class/power_supply/battery/uevent");
            pathView.currentText.setText("/sys/class/power_supply/battery/current_now");
            pathView.fpsText.setText("/sys/devices/virtual/graphics/fb0/measured_fps");
            PathView.updatingPaths = true;
        }
    }
}
