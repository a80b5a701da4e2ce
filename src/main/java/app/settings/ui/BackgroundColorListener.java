package app.settings.ui;

import app.sysmon.Prefs;

/**
 * Stores the picked value's a field as background_color, and fromUser is ignored.
 */
public class BackgroundColorListener implements h.a.n.i {
    @Override
    public void b(h.a.n.h_2 colorValue, boolean fromUser) {
        Prefs.putInt("background_color", colorValue.a);
    }
}
