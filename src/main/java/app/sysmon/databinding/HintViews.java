/*
 * Immutable holder for the main screen's hint rows, filled once by its caller. The fields come in
 * pairs: the name without R is the label and the name with R is the value shown beside it. The
 * holder keeps no state beyond these final references, so a view must be rebound for each newly
 * inflated layout.
 */
package app.sysmon.databinding;

import android.widget.ScrollView;

import com.google.android.material.textview.MaterialTextView;

/**
 * The 26 hint rows of layout main (a label and its yes/no value for each reading) that
 * MainActivity binds.
 */
public final class HintViews {
    /**
     * Root scroll view of the layout that holds the hint rows.
     */
    public final ScrollView rootView;
    /**
     * First pair: the battery label, followed by its value view.
     */
    public final MaterialTextView batteryHint;
    public final MaterialTextView batteryHintR;
    /**
     * CPU frequency and CPU load each get their own pair.
     */
    public final MaterialTextView cpuFreqHint;
    public final MaterialTextView cpuFreqHintR;
    public final MaterialTextView cpuLoadHint;
    public final MaterialTextView cpuLoadHintR;
    public final MaterialTextView cpuBwHint;
    public final MaterialTextView cpuBwHintR;
    public final MaterialTextView currentHint;
    public final MaterialTextView currentHintR;
    public final MaterialTextView fpsHint;
    public final MaterialTextView fpsHintR;
    /**
     * GPU frequency, load and bandwidth each get their own pair, just as the CPU readings do.
     */
    public final MaterialTextView gpuFreqHint;
    public final MaterialTextView gpuFreqHintR;
    public final MaterialTextView gpuLoadHint;
    public final MaterialTextView gpuLoadHintR;
    public final MaterialTextView gpuBwHint;
    public final MaterialTextView gpuBwHintR;
    public final MaterialTextView llcBwHint;
    public final MaterialTextView llcBwHintR;
    public final MaterialTextView ramHint;
    public final MaterialTextView ramHintR;
    public final MaterialTextView thermalHint;
    public final MaterialTextView thermalHintR;
    /**
     * Last pair; the constructor ends with these two.
     */
    public final MaterialTextView m4mFreqHint;
    public final MaterialTextView m4mFreqHintR;

    /**
     * All 26 text views share one type and are taken by position, in the same order as the fields.
     * Swapping a label with its R value, or two readings, still compiles but makes the wrong views
     * show the text. Each pair must stay label first, then value.
     */
    public HintViews(ScrollView rootView,
                     MaterialTextView batteryHint, MaterialTextView batteryHintR, MaterialTextView cpuFreqHint, MaterialTextView cpuFreqHintR,
                     MaterialTextView cpuLoadHint, MaterialTextView cpuLoadHintR, MaterialTextView cpuBwHint, MaterialTextView cpuBwHintR,
                     MaterialTextView currentHint, MaterialTextView currentHintR, MaterialTextView fpsHint, MaterialTextView fpsHintR,
                     MaterialTextView gpuFreqHint, MaterialTextView gpuFreqHintR, MaterialTextView gpuLoadHint, MaterialTextView gpuLoadHintR,
                     MaterialTextView gpuBwHint, MaterialTextView gpuBwHintR, MaterialTextView llcBwHint, MaterialTextView llcBwHintR,
                     MaterialTextView ramHint, MaterialTextView ramHintR, MaterialTextView thermalHint, MaterialTextView thermalHintR,
                     MaterialTextView m4mFreqHint, MaterialTextView m4mFreqHintR) {
        this.rootView = rootView;
        this.batteryHint = batteryHint;
        this.batteryHintR = batteryHintR;
        this.cpuFreqHint = cpuFreqHint;
        this.cpuFreqHintR = cpuFreqHintR;
        this.cpuLoadHint = cpuLoadHint;
        this.cpuLoadHintR = cpuLoadHintR;
        this.cpuBwHint = cpuBwHint;
        this.cpuBwHintR = cpuBwHintR;
        this.currentHint = currentHint;
        this.currentHintR = currentHintR;
        this.fpsHint = fpsHint;
        this.fpsHintR = fpsHintR;
        this.gpuFreqHint = gpuFreqHint;
        this.gpuFreqHintR = gpuFreqHintR;
        this.gpuLoadHint = gpuLoadHint;
        this.gpuLoadHintR = gpuLoadHintR;
        this.gpuBwHint = gpuBwHint;
        this.gpuBwHintR = gpuBwHintR;
        this.llcBwHint = llcBwHint;
        this.llcBwHintR = llcBwHintR;
        this.ramHint = ramHint;
        this.ramHintR = ramHintR;
        this.thermalHint = thermalHint;
        this.thermalHintR = thermalHintR;
        this.m4mFreqHint = m4mFreqHint;
        this.m4mFreqHintR = m4mFreqHintR;
    }
}
