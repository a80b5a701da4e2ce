/*
 * Holds the state of an overlay variant that lays items out in rows: a row counter starting at
 * zero, a text style, optional display settings, and one list of item holders per monitored
 * category.
 */
package app.overlay;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.ui.holder.ItemHolder;

import ellavan.PerfmonX.Beans.TextAttr;

/**
 * Overlay that holds rows of monitored items.
 */
public class DetailedOverlay extends OverlayBase
{
    // view
    public WindowParams currentParams;
    public TextAttr textAttr;

    // rows
    public int rowCount;

    // items
    public final List<ItemHolder> cpuRows = new ArrayList<>();
    public final List<ItemHolder> gpuRows = new ArrayList<>();
    public final List<ItemHolder> memRows = new ArrayList<>();
    public final List<ItemHolder> batteryRows = new ArrayList<>();
    public final List<ItemHolder> thermalRows = new ArrayList<>();
    public final List<ItemHolder> fpsRows = new ArrayList<>();

    public DetailedOverlay(Context _context)
    {
        super(_context);
        rowCount = 0;
        // Runs after the base constructor has finished, so fontId, sizeMultiple and fontColor
        // already hold the values read from preferences.
        textAttr = new TextAttr(fontId, sizeMultiple, fontColor);
    }
}
