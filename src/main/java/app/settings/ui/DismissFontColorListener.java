/*
 * Closes the font colour dialog from its cancel button without saving a colour.
 */
package app.settings.ui;

import android.content.DialogInterface;

public class DismissFontColorListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
