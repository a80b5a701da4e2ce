/*
 * Shared click handler that asks Shizuku for permission, but only when its binder answers.
 */
package app.sysmon;

import android.view.View;

import rikka.shizuku.Shizuku;

/**
 * Asks Shizuku for its permission while Shizuku runs.
 */
public final class ShizukuClickListener implements View.OnClickListener {

    public static final ShizukuClickListener INSTANCE = new ShizukuClickListener();

    /**
     * The code passed with the request; a permission result callback can match on it.
     */
    public static final int REQUEST_CODE = 0;

    @Override
    public void onClick(View view) {
        // When Shizuku is not running the binder ping fails and the tap does nothing.
        if (Shizuku.pingBinder()) {
            Shizuku.requestPermission(REQUEST_CODE);
        }
    }
}
