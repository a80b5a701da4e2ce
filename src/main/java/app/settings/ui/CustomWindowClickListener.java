/*
 * Shows a dialog of two switches for the memory-detail and battery-detail display flags, each
 * switch starting from its stored preference, which defaults to true. Clicks on each switch go to
 * a listener that is given that switch, and the dialog's only button cancels it through
 * WindowCancelListener.
 */
package app.settings.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ellavan.PerfmonX.R;

import app.sysmon.Prefs;

public final class CustomWindowClickListener implements View.OnClickListener {

    public final Context context;

    @Override
    public final void onClick(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        scrollView.addView(linearLayout);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 16 sp is converted to pixels for this display, so the padding follows density and font
        // scale.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        linearLayout.setPadding(padding, padding, padding, padding);

        SwitchMaterial memDetailSwitch = new SwitchMaterial(context, null);
        linearLayout.addView(memDetailSwitch);
        memDetailSwitch.setText(R.string.show_mem_detail);
        // A new switch starts unchecked, so it is checked only when the stored flag, which
        // defaults to true, is set.
        if (Prefs.getBoolean("show_mem_detail", true)) {
            memDetailSwitch.setChecked(true);
        }
        memDetailSwitch.setOnClickListener(new ShowMemDetailListener(memDetailSwitch));

        SwitchMaterial batDetailSwitch = new SwitchMaterial(context, null);
        linearLayout.addView(batDetailSwitch);
        batDetailSwitch.setText(R.string.show_bat_detail);
        // Same rule as above, for the show_bat_detail flag.
        if (Prefs.getBoolean("show_bat_detail", true)) {
            batDetailSwitch.setChecked(true);
        }
        batDetailSwitch.setOnClickListener(new ShowBatDetailListener(batDetailSwitch));

        builder.setView(scrollView).setTitle(R.string.CustomWindowTitle)
                .setNegativeButton(R.string.back, new WindowCancelListener())
                .create().show();
    }

    /**
     * The context builds the dialog, the views and the padding metrics.
     */
    public CustomWindowClickListener(Context context) {
        this.context = context;
    }
}
