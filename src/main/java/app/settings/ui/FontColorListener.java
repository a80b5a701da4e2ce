package app.settings.ui;

import app.sysmon.Prefs;

/**
 * Stores the picked value's a field as font_color, and fromUser is ignored.
 */
public class FontColorListener implements h.a.n.i {
    @Override
    public void b(h.a.n.h_2 colorValue, boolean fromUser) {
        Prefs.putInt("font_color", colorValue.a);
    }
}
