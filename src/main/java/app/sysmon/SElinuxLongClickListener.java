package app.sysmon;

import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import common.base.app.util.ShellUtils;
import ellavan.PerfmonX.MainActivity;
import ellavan.PerfmonX.R;

/**
 * Sets SELinux back to enforcing through a root shell and shows what the shell answered.
 */
public final class SElinuxLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public SElinuxLongClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public boolean onLongClick(View view) {
        String message;
        try {
            message = activity.getString(R.string.SElinux_Answer, ShellUtils.runCommand("su -c setenforce 1"));
        } catch (IOException e) {
            message = activity.getString(R.string.SElinux_Failed, e.getMessage());
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        return true;
    }
}
