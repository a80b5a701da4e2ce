/*
 * Dialog button handler that cancels its dialog, whichever button it is attached to.
 */
package app.settings.ui;

import android.content.DialogInterface;

public class GenericCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
