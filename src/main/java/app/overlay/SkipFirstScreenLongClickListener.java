/*
 * Long-press listener that switches the skip-first-screen preference off and confirms it with a
 * long toast; one shared instance can be set on any number of views.
 */
package app.overlay;

import android.view.View;
import android.widget.Toast;

import app.monitor.MonitorGlobals;
import app.sysmon.Prefs;

import ellavan.PerfmonX.R;

public final class SkipFirstScreenLongClickListener implements View.OnLongClickListener {
    public static final SkipFirstScreenLongClickListener INSTANCE = new SkipFirstScreenLongClickListener();

    @Override
    public final boolean onLongClick(View v) {
        Prefs.putBoolean("skip_first_screen", false);
        Toast.makeText(MonitorGlobals.getAppContext(),
                R.string.skip_first_screen_str_disabled,
                Toast.LENGTH_LONG).show();
        // Returning false leaves the long click unconsumed, so the view's own long-click handling
        // still runs.
        return false;
    }
}
