/*
 * Immutable holder for the path editor's views: five text inputs, three buttons and a hint, bound
 * once by its caller.
 */
package app.sysmon.databinding;

import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of path_layout, looked up by PathView.
 */
public final class PathLayoutBinding {

    public final ScrollView rootView;
    public final TextInputEditText batteryText, cpuFreqText, cpuOnlineText, currentText, fpsText;
    public final MaterialButton exportJsonButton, importJsonButton, restoreButton;
    public final MaterialTextView pathHint;

    /**
     * The parameter order is not the field order, because exportJsonButton comes between
     * currentText and fpsText. Callers must follow the parameters. Swapping two TextInputEditText
     * arguments still compiles but edits the wrong field.
     */
    public PathLayoutBinding(ScrollView rootView, TextInputEditText batteryText, TextInputEditText cpuFreqText,
                             TextInputEditText cpuOnlineText, TextInputEditText currentText,
                             MaterialButton exportJsonButton, TextInputEditText fpsText,
                             MaterialButton importJsonButton, MaterialTextView pathHint,
                             MaterialButton restoreButton) {
        this.rootView = rootView;
        this.batteryText = batteryText;
        this.cpuFreqText = cpuFreqText;
        this.cpuOnlineText = cpuOnlineText;
        this.currentText = currentText;
        this.exportJsonButton = exportJsonButton;
        this.fpsText = fpsText;
        this.importJsonButton = importJsonButton;
        this.pathHint = pathHint;
        this.restoreButton = restoreButton;
    }
}
