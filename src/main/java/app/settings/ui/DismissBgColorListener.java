/*
 * Closes the background colour dialog from its cancel button without saving a colour.
 */
package app.settings.ui;

import android.content.DialogInterface;

public class DismissBgColorListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
