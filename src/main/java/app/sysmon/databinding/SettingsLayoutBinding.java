/*
 * Immutable holder for the settings screen's views, filled once by its caller. It groups two size
 * inputs, a restore button, three sliders, three cards and a set of switches. It has no logic or
 * state of its own beyond these final references.
 */
package app.sysmon.databinding;

import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The views of layout settings, bound once by SettingsView.
 */
public final class SettingsLayoutBinding {
    public final ScrollView rootView;
    /**
     * Text inputs for a height and a width.
     */
    public final TextInputEditText heightInput, widthInput;
    public final MaterialButton restoreBtn;
    /**
     * Sliders for background alpha, a size multiple and the refresh interval.
     */
    public final Slider setBgAlphaSlider, sizeMultipleSlider, refreshIntervalSlider;
    public final MaterialCardView settingsCard1, settingsCard2, settingsCard3;
    /**
     * The switches, given by their names as they stand, including reverseCurrent, skipFirstScreen
     * and swBackgroundAlive.
     */
    public final SwitchMaterial reverseCurrent, skipFirstScreen, swBackgroundAlive, swBattery, swCpubw, swCpufreq,
            swCpuload, swCurrent, swFps, swGpubw, swGpufreq, swGpuload, swLlcbw, swM4m, swMem, swMincpubw, swSwap,
            swThermal;

    /**
     * The parameter order differs from the field order. heightInput and restoreBtn come first,
     * then the sliders and cards are mixed, widthInput and refreshIntervalSlider come late, and
     * the switches follow in alphabetical order. Eighteen SwitchMaterial arguments are taken by
     * position, so swapping two of them still compiles but binds a switch to the wrong setting.
     */
    public SettingsLayoutBinding(ScrollView rootView, TextInputEditText heightInput, MaterialButton restoreBtn,
                                 Slider setBgAlphaSlider, MaterialCardView settingsCard1, MaterialCardView settingsCard2,
                                 MaterialCardView settingsCard3, Slider sizeMultipleSlider, TextInputEditText widthInput,
                                 Slider refreshIntervalSlider, SwitchMaterial reverseCurrent, SwitchMaterial skipFirstScreen,
                                 SwitchMaterial swBackgroundAlive, SwitchMaterial swBattery, SwitchMaterial swCpubw,
                                 SwitchMaterial swCpufreq, SwitchMaterial swCpuload, SwitchMaterial swCurrent,
                                 SwitchMaterial swFps, SwitchMaterial swGpubw, SwitchMaterial swGpufreq,
                                 SwitchMaterial swGpuload, SwitchMaterial swLlcbw, SwitchMaterial swM4m, SwitchMaterial swMem,
                                 SwitchMaterial swMincpubw, SwitchMaterial swSwap, SwitchMaterial swThermal) {
        this.rootView = rootView;
        this.heightInput = heightInput;
        this.restoreBtn = restoreBtn;
        this.setBgAlphaSlider = setBgAlphaSlider;
        this.settingsCard1 = settingsCard1;
        this.settingsCard2 = settingsCard2;
        this.settingsCard3 = settingsCard3;
        this.sizeMultipleSlider = sizeMultipleSlider;
        this.widthInput = widthInput;
        this.refreshIntervalSlider = refreshIntervalSlider;
        this.reverseCurrent = reverseCurrent;
        this.skipFirstScreen = skipFirstScreen;
        this.swBackgroundAlive = swBackgroundAlive;
        this.swBattery = swBattery;
        this.swCpubw = swCpubw;
        this.swCpufreq = swCpufreq;
        this.swCpuload = swCpuload;
        this.swCurrent = swCurrent;
        this.swFps = swFps;
        this.swGpubw = swGpubw;
        this.swGpufreq = swGpufreq;
        this.swGpuload = swGpuload;
        this.swLlcbw = swLlcbw;
        this.swM4m = swM4m;
        this.swMem = swMem;
        this.swMincpubw = swMincpubw;
        this.swSwap = swSwap;
        this.swThermal = swThermal;
    }
}
