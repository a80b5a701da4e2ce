/*
 * Handles a long press by switching SELinux back to enforcing, through the same shell path as the
 * click handler.
 */
package app.sysmon;

import android.view.View;

import ellavan.PerfmonX.MainActivity;

/**
 * Sets SELinux back to enforcing through a root shell and shows what the shell answered.
 */
public final class SElinuxLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public SElinuxLongClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public boolean onLongClick(View view) {
        SElinuxClickListener.setenforce(activity, 1);
        // Returning true consumes the long press, so the ordinary click, which sets permissive,
        // does not also fire.
        return true;
    }
}
