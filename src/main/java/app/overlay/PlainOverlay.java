/*
 * Overlay variant that adds only a text style, built from the base class's preference values.
 */
package app.overlay;

import android.content.Context;

import ellavan.PerfmonX.Beans.TextAttr;

public class PlainOverlay extends OverlayBase
{
    public final TextAttr textAttr;

    public PlainOverlay(Context _context)
    {
        super(_context);
        textAttr = new TextAttr(fontId, sizeMultiple, fontColor);
    }
}
