/*
 * Builds and shows a personalisation dialog each time the button is clicked. A vertical layout
 * gets one button per entry of two parallel arrays: a title resource and the listener that opens
 * that sub-dialog. Every click creates a fresh layout, fresh buttons and fresh listeners.
 */
package app.sysmon;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import app.monitor.ViewHelper;
import app.settings.ui.BgColorDialogListener;
import app.settings.ui.ButtonStyler;
import app.settings.ui.CustomAlertClickListener;
import app.settings.ui.CustomWindowClickListener;
import app.settings.ui.FontColorDialogListener;
import app.settings.ui.FontSwitcherListener;
import app.settings.ui.GenericCancelListener;
import ellavan.PerfmonX.MainActivity;
import ellavan.PerfmonX.R;

/**
 * Custom button of the main screen: a dialog with one styled button per personalisation dialog
 * (font, background colour, font colour, alert thresholds, window details).
 */
public final class CustomClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CustomClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity context = activity;
        // The static typeface is shared state, so it is set before the loop, ahead of any styling
        // call that may read it.
        ButtonStyler.typeface = MainActivity.typeface;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, used as equal padding on all four sides.
        int padding = ViewHelper.dipToPx(16);
        linearLayout.setPadding(padding, padding, padding, padding);
        // texts[i] pairs with listeners[i], so both arrays must keep the same length and order.
        // The loop runs over texts.length, so a missing listener throws
        // ArrayIndexOutOfBoundsException and an extra listener is ignored.
        int[] texts = {R.string.FontSwitcherTitle, R.string.CustomBGColor, R.string.CustomFontColor,
                R.string.CustomAlertTitle, R.string.CustomWindowTitle};
        View.OnClickListener[] listeners = {new FontSwitcherListener(context), new BgColorDialogListener(context),
                new FontColorDialogListener(context), new CustomAlertClickListener(context), new CustomWindowClickListener(context)};
        for (int i = 0; i < texts.length; i++) {
            MaterialButton button = new MaterialButton(context);
            ButtonStyler.applyButtonStyle(context, button, texts[i]);
            button.setOnClickListener(listeners[i]);
            linearLayout.addView(button);
        }
        // The back button uses GenericCancelListener, and the dialog has no positive button.
        new AlertDialog.Builder(context).setTitle(R.string.PersonalizationTitle).setView(linearLayout)
                .setNegativeButton(R.string.back, new GenericCancelListener()).create().show();
    }
}
