/*
 * Launcher entry that queues InitTask on the inherited executor, starts the SoC floating-window
 * service through the overlay-permission base activity, and finishes at once.
 */
package ellavan.PerfmonX.Shortcuts;

import android.os.Bundle;

import app.startup.InitTask;
import app.startup.OverlayPermissionActivity;

import ellavan.PerfmonX.Soc.SocFloatingWindowService;

public class SocQuickStart extends OverlayPermissionActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        executor.execute(InitTask.INSTANCE);

        startFloatingService(SocFloatingWindowService.class);

        finish();
    }

    public static final int DEFAULT_MODE = 0;
}
