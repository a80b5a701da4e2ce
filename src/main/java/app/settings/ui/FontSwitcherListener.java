/*
 * Shows a scrollable dialog with one radio button per font plus a default option, and pre-checks
 * the button that matches the stored font_ids preference. Later selections go to
 * FontRadioListener. The dialog is rebuilt from the preference on every click, so each opening
 * shows the value stored at that moment.
 */
package app.settings.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import ellavan.PerfmonX.R;
import app.sysmon.Prefs;

public final class FontSwitcherListener implements View.OnClickListener {
    public final Context context;
    public FontSwitcherListener(Context context) { this.context = context; }
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        // The radio group sits in the LinearLayout inside the ScrollView, so a long list of
        // options can scroll.
        scrollView.addView(linearLayout);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 16 sp, so font scale applies. At density 2 and font scale 1 this gives 32 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        linearLayout.setPadding(padding, padding, padding, padding);
        RadioGroup radioGroup = new RadioGroup(context);
        // The buttons match the font_ids cases below (0 to 4 and 99). Adding an option needs both to
        // change.
        addRadioButton(radioGroup, R.string.Font_Stratum2, R.id.StratumRadioButton);
        addRadioButton(radioGroup, R.string.Font_UbuntuMono, R.id.UbuntuRadioButton);
        addRadioButton(radioGroup, R.string.Font_RobotoMono, R.id.RobotoRadioButton);
        addRadioButton(radioGroup, R.string.Font_HarmonySans, R.id.HarmonyRadioButton);
        addRadioButton(radioGroup, R.string.Font_OpenSans, R.id.OpenSansRadioButton);
        addRadioButton(radioGroup, R.string.RadioBtn_Default, R.id.DefaultRadioButton);
        // An unset preference reads as 0 and checks Stratum2; a value with no case, such as 5,
        // leaves every button unchecked.
        switch (Prefs.getInt("font_ids", 0)) {
            case 0:
                radioGroup.check(R.id.StratumRadioButton);
                break;
            case 1:
                radioGroup.check(R.id.UbuntuRadioButton);
                break;
            case 2:
                radioGroup.check(R.id.RobotoRadioButton);
                break;
            case 3:
                radioGroup.check(R.id.HarmonyRadioButton);
                break;
            case 4:
                radioGroup.check(R.id.OpenSansRadioButton);
                break;
            case 99:
                radioGroup.check(R.id.DefaultRadioButton);
                break;
        }
        // The listener is attached after the initial check because RadioGroup.check reports to any
        // listener already set. Attached earlier, opening the dialog would reach FontRadioListener
        // as a change.
        radioGroup.setOnCheckedChangeListener(new FontRadioListener());
        linearLayout.addView(radioGroup);
        // create() and show() run in one chain, so no reference to the dialog is kept here.
        builder.setView(scrollView).setTitle(R.string.FontSwitcherTitle).setNegativeButton(R.string.back, new GenericCancelListener()).create().show();
    }

    /**
     * Gives each button a fixed resource id so that radioGroup.check and the checked-change
     * callback can identify it. Without setId, check with an R.id value would match no button.
     */
    private static void addRadioButton(RadioGroup group, int textRes, int idRes) {
        RadioButton button = new RadioButton(group.getContext());
        button.setText(textRes);
        button.setId(idRes);
        group.addView(button);
    }
}
