/*
 * Applies one shared look to a MaterialButton: a background colour from resources, the given text,
 * a corner radius of ViewHelper.dipToPx(8) and the static typeface.
 */
package app.settings.ui;

import android.content.Context;
import android.graphics.Typeface;

import com.google.android.material.button.MaterialButton;

import app.monitor.ViewHelper;
import ellavan.PerfmonX.R;

public class ButtonStyler {
    /**
     * Must be assigned before applyButtonStyle runs, because each call reads it at that moment.
     */
    public static Typeface typeface;

    public static void applyButtonStyle(Context context, MaterialButton button, int stringResId) {
        button.setBackgroundColor(context.getResources().getColor(R.color.Personalization_Btn_BG));
        button.setText(stringResId);
        button.setCornerRadius(ViewHelper.dipToPx(8));
        button.setTypeface(typeface);
    }
}
