package app.settings.ui;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import app.sysmon.Prefs;

/**
 * Stores the picked colour as font_color, and fromUser is ignored.
 */
public class FontColorListener implements ColorEnvelopeListener {
    @Override
    public void onColorSelected(ColorEnvelope colorValue, boolean fromUser) {
        Prefs.putInt("font_color", colorValue.getColor());
    }
}
