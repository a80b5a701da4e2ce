/*
 * Each click builds and shows a new colour picker dialog with alpha and brightness bars. Confirm
 * passes the colour to BackgroundColorListener, which stores it as background_color, and cancel
 * only dismisses the dialog.
 */
package app.settings.ui;

import android.content.Context;
import android.view.View;

import com.skydoves.colorpickerview.ColorPickerDialog;

import ellavan.PerfmonX.R;

public final class BgColorDialogListener implements View.OnClickListener {
    public final Context context;
    public BgColorDialogListener(Context context) { this.context = context; }
    @Override
    public void onClick(View view) {
        ColorPickerDialog.Builder dialog = new ColorPickerDialog.Builder(context);
        dialog.setTitle(R.string.CustomBGColor);
        dialog.setPositiveButton(R.string.Confirm, new BackgroundColorListener());
        dialog.setNegativeButton(R.string.cancel, new DismissBgColorListener());
        dialog.attachAlphaSlideBar(true);
        dialog.attachBrightnessSlideBar(true);
        dialog.setBottomSpace(4);
        // A fresh flag view is made for each dialog, from the custom_flag layout.
        dialog.getColorPickerView().setFlagView(new ColorCodeFlagView(context, R.layout.custom_flag));
        dialog.show();
    }
}
