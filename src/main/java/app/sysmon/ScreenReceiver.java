/*
 * Broadcast receiver that keeps a static flag tracking screen-off and screen-on events.
 */
package app.sysmon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Records whether the screen is off, so the refresh threads can poll less often.
 */
public class ScreenReceiver extends BroadcastReceiver {

    /**
     * Volatile because broadcasts write it on the main thread while other threads read it. It
     * starts false.
     */
    public static volatile boolean screenOff;

    @Override
    public void onReceive(Context context, Intent intent) {
        // USER_PRESENT also clears the flag. Any other action leaves it unchanged.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            screenOff = true;
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) || Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            screenOff = false;
        }
    }
}
