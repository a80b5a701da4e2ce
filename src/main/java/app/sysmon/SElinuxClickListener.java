/*
 * Handles a click by switching SELinux to permissive through a root shell. The static setenforce
 * is shared with the long-click handler, which passes mode 1. A toast reports the shell's output
 * on success and the error message on failure.
 */
package app.sysmon;

import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import common.base.app.util.ShellUtils;
import ellavan.PerfmonX.MainActivity;
import ellavan.PerfmonX.R;

/**
 * Sets SELinux to permissive through a root shell and shows what the shell answered.
 */
public final class SElinuxClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SElinuxClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        setenforce(activity, 0);
    }

    /**
     * Runs setenforce with the mode (0 permissive, 1 enforcing) through a root shell and shows what
     * the shell answered, or that it failed.
     */
    public static void setenforce(MainActivity activity, int mode) {
        String message;
        try {
            // The command is wrapped in su -c and run by ShellUtils.runCommand through sh. Its
            // trimmed stdout fills the answer string. A start failure or a non-zero exit throws
            // IOException, and the exception's message becomes the failure text.
            message = activity.getString(R.string.SElinux_Answer, ShellUtils.runCommand("su -c setenforce " + mode));
        } catch (IOException e) {
            message = activity.getString(R.string.SElinux_Failed, e.getMessage());
        }
        // The toast is shown on both paths, so each tap gives feedback.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
