/*
 * Watches a text field and, after each edit, stores its text as an integer under the given key
 * when it is a three-digit number from 100 to 299, or toasts a notice otherwise. Only
 * afterTextChanged does any work.
 */
package app.settings.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import ellavan.PerfmonX.R;
import ellavan.PerfmonX.Views.SettingsView;

import app.sysmon.Prefs;

public class SizeInputWatcher implements TextWatcher {

    public final SettingsView view;
    public final String prefKey;

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        // The pattern accepts exactly three digits starting with 1 or 2, so "150" and "299" pass
        // while "99", "300" and "1500" fail.
        boolean matches = str.matches("^[1-2][0-9]{2}$");

        // Nothing is saved or toasted unless SettingsView.ignoreChanges is true at the time of the
        // edit.
        if (SettingsView.ignoreChanges) {
            if (matches) {
                try {
                    Prefs.putInt(this.prefKey, Integer.parseInt(str));
                } catch (Exception e) {
                    Prefs.remove(this.prefKey);
                }
            } else {
                // The SettingsView serves as the toast's context.
                Toast.makeText(this.view, R.string.NotifySizeInput, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public SizeInputWatcher(SettingsView view, String prefKey) {
        this.view = view;
        this.prefKey = prefKey;
    }
}
