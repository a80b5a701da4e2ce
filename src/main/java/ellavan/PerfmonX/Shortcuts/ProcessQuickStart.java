/*
 * Launcher entry that starts the process floating-window service through its overlay-permission
 * base activity, then finishes at once.
 */
package ellavan.PerfmonX.Shortcuts;

import android.os.Bundle;

import app.startup.OverlayPermissionActivity;

import ellavan.PerfmonX.Process.ProcessFloatingWindowService;

public class ProcessQuickStart extends OverlayPermissionActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startFloatingService(ProcessFloatingWindowService.class);

        finish();
    }
}
