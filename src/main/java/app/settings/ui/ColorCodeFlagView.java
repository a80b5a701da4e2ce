/*
 * Custom flag for the skydoves colour picker that shows the picked colour's code in one text view.
 */
package app.settings.ui;

import android.content.Context;
import android.widget.TextView;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.flag.FlagView;

import ellavan.PerfmonX.R;

/**
 * The colour pickers' flag: shows the picked colour and its hex code.
 */
public class ColorCodeFlagView extends FlagView {
    public final TextView colorCode;

    public ColorCodeFlagView(Context context, int layout) {
        super(context, layout);
        colorCode = findViewById(R.id.FlagColorCode);
    }

    @Override
    public void onRefresh(ColorEnvelope colorEnvelope) {
        // The picker calls this each time it refreshes. The envelope's hex code is shown with a
        // leading '#', and the text view takes the colour itself as its background.
        colorCode.setText("#" + colorEnvelope.getHexCode());
        colorCode.setBackgroundColor(colorEnvelope.getColor());
    }
}
