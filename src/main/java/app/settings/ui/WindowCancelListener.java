/*
 * Dialog button handler that cancels its dialog; CustomWindowClickListener uses it for its back
 * button.
 */
package app.settings.ui;

import android.content.DialogInterface;

public class WindowCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
