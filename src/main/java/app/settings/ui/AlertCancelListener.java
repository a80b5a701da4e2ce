/*
 * Dialog button handler that cancels its dialog; CustomAlertClickListener uses it for back.
 */
package app.settings.ui;

import android.content.DialogInterface;

public class AlertCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
