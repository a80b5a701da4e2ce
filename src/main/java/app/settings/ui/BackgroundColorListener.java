package app.settings.ui;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import app.sysmon.Prefs;

/**
 * Stores the picked colour as background_color, and fromUser is ignored.
 */
public class BackgroundColorListener implements ColorEnvelopeListener {
    @Override
    public void onColorSelected(ColorEnvelope colorValue, boolean fromUser) {
        Prefs.putInt("background_color", colorValue.getColor());
    }
}
