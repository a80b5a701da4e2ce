/*
 * On a long press, turns the skip-first-screen preference off and shows a long toast saying so;
 * returning false leaves the event unconsumed.
 */
package app.monitor;

import android.view.View;
import android.widget.Toast;

import app.sysmon.Prefs;

import ellavan.PerfmonX.R;

public final class SkipFirstScreenLongClickListener implements View.OnLongClickListener {

  public static final SkipFirstScreenLongClickListener instance = new SkipFirstScreenLongClickListener();

  @Override
  public final boolean onLongClick(View v) {
    Prefs.putBoolean("skip_first_screen", false);
    Toast.makeText(MonitorGlobals.getAppContext(), R.string.skip_first_screen_str_disabled, Toast.LENGTH_LONG).show();
    return false;
  }

}
