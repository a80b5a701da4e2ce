/*
 * Builds and shows a dialog of alert threshold sliders each time the bound view is clicked. Six
 * rows each read a stored value from Prefs with a default, give a slider its range and step, set
 * the slider to that value, and attach a listener that writes changed values back under the same
 * key. The dialog keeps no state of its own: thresholds are saved as the sliders move, and its one
 * button just closes it.
 */
package app.settings.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import ellavan.PerfmonX.R;

import app.sysmon.Prefs;

public final class CustomAlertClickListener implements View.OnClickListener {

    public final Context context;

    @Override
    public final void onClick(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The column of rows goes inside a ScrollView so every row stays reachable when the dialog
        // is shorter than its content.
        ScrollView scrollView = new ScrollView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        scrollView.addView(linearLayout);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 16 sp is converted to pixels for this display, so the padding follows density and font
        // scale; at a scaled density of 2.0 it is 32 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        linearLayout.setPadding(padding, padding, padding, padding);

        LinearLayout cpuUsageLayout = new LinearLayout(context);
        cpuUsageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(cpuUsageLayout);
        // Row padding of 6 is in raw pixels, unlike the outer padding.
        cpuUsageLayout.setPadding(0, 6, 0, 6);
        // The default 100 is also what CpuAlertSliderListener stores for an out-of-range value.
        final int cpuUsageValue = Prefs.getInt("alert_cpu_usage", 100);
        final String titleCpuUsage = context.getString(R.string.Set_Alert_CPUs);
        final TextView cpuSliderLabel = new TextView(context);
        cpuUsageLayout.addView(cpuSliderLabel);
        // The percent labels show only title and unit; the current row below is the only one that
        // shows its number.
        cpuSliderLabel.setText(titleCpuUsage + " %");
        Slider cpuUsageSlider = new Slider(context, null);
        cpuUsageSlider.setValueFrom(0);
        cpuUsageSlider.setValueTo(100);
        // The Material Slider requires its value to be valueFrom plus a whole number of steps, so
        // a stored value must be a multiple of 5 within 0 to 100; values written by this slider's
        // listener fit.
        cpuUsageSlider.setStepSize(5);
        cpuUsageSlider.setValue(cpuUsageValue);
        cpuUsageSlider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        cpuUsageLayout.addView(cpuUsageSlider);
        CpuAlertSliderListener cpuAlertSliderListener = new CpuAlertSliderListener(context);
        // Slider change listeners also fire for setValue calls made in code; attaching them after
        // setValue keeps opening the dialog from writing anything.
        cpuUsageSlider.addOnChangeListener(cpuAlertSliderListener);

        LinearLayout gpuUsageLayout = new LinearLayout(context);
        linearLayout.addView(gpuUsageLayout);
        gpuUsageLayout.setPadding(0, 6, 0, 6);
        // Default 100, matching GpuAlertSliderListener's out-of-range value.
        final int gpuUsageValue = Prefs.getInt("alert_gpu_usage", 100);
        final String titleGpuUsage = context.getString(R.string.Set_Alert_GPU);
        TextView gpuSliderLabel = new TextView(context);
        gpuUsageLayout.addView(gpuSliderLabel);
        gpuSliderLabel.setText(titleGpuUsage + " %");

        Slider gpuUsageSlider = new Slider(context, null);
        gpuUsageSlider.setValueFrom(0);
        gpuUsageSlider.setValueTo(100);
        gpuUsageSlider.setStepSize(5);
        gpuUsageSlider.setValue(gpuUsageValue);
        gpuUsageSlider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        gpuUsageLayout.addView(gpuUsageSlider);
        GpuAlertSliderListener gpuSliderListener = new GpuAlertSliderListener(context);
        gpuUsageSlider.addOnChangeListener(gpuSliderListener);

        LinearLayout memUsageLayout = new LinearLayout(context);
        memUsageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(memUsageLayout);
        memUsageLayout.setPadding(0, 6, 0, 6);
        // Default 85, matching MemAlertSliderListener's out-of-range value.
        final int memUsageValue = Prefs.getInt("alert_mem", 85);
        final String titleMemUsage = context.getString(R.string.Set_Alert_Mem);
        TextView memSliderLabel = new TextView(context);
        memUsageLayout.addView(memSliderLabel);
        memSliderLabel.setText(titleMemUsage + " %");
        Slider memUsageSlider = new Slider(context, null);
        memUsageSlider.setValueFrom(0);
        memUsageSlider.setValueTo(100);
        memUsageSlider.setStepSize(5);
        memUsageSlider.setValue(memUsageValue);
        memUsageSlider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        memUsageLayout.addView(memUsageSlider);
        MemAlertSliderListener memAlertSliderListener = new MemAlertSliderListener(context);
        memUsageSlider.addOnChangeListener(memAlertSliderListener);

        LinearLayout tempUsageLayout = new LinearLayout(context);
        tempUsageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(tempUsageLayout);
        tempUsageLayout.setPadding(0, 6, 0, 6);
        // Default 65. TempAlertSliderListener saves 30 and toasts a notice for anything below 30,
        // so dragging to 25 stores 30 while this slider still shows 25.
        final int tempUsageValue = Prefs.getInt("alert_temp", 65);
        final String titleTempUsage = context.getString(R.string.Set_Alert_Temp);
        TextView tempSliderLabel = new TextView(context);
        tempUsageLayout.addView(tempSliderLabel);
        tempSliderLabel.setText(titleTempUsage + " °C");
        Slider tempUsageSlider = new Slider(context, null);
        tempUsageSlider.setValueFrom(0);
        tempUsageSlider.setValueTo(100);
        tempUsageSlider.setStepSize(5);
        tempUsageSlider.setValue(tempUsageValue);
        tempUsageSlider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tempUsageLayout.addView(tempUsageSlider);
        final TempAlertSliderListener tempAlertSliderListener = new TempAlertSliderListener(context);
        tempUsageSlider.addOnChangeListener(tempAlertSliderListener);
        LinearLayout batteryUsageLayout = new LinearLayout(context);
        batteryUsageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(batteryUsageLayout);
        batteryUsageLayout.setPadding(0, 6, 0, 6);
        // Default 20, matching BatteryAlertSliderListener's out-of-range value.
        final int batteryUsageValue = Prefs.getInt("alert_battery", 20);
        final String titleBatteryUsage = context.getString(R.string.Set_Alert_Battery);
        TextView batterySliderLabel = new TextView(context);
        batteryUsageLayout.addView(batterySliderLabel);
        batterySliderLabel.setText(titleBatteryUsage + " %");
        Slider batteryUsageSlider = new Slider(context, null);
        batteryUsageSlider.setValueFrom(0);
        batteryUsageSlider.setValueTo(100);
        // Step 2 here, so battery thresholds are even percentages such as 18 or 20, and a stored
        // value must be even to fit the grid.
        batteryUsageSlider.setStepSize(2);
        batteryUsageSlider.setValue(batteryUsageValue);
        batteryUsageSlider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        batteryUsageLayout.addView(batteryUsageSlider);
        BatteryAlertSliderListener batteryAlertSliderListener = new BatteryAlertSliderListener(context);
        batteryUsageSlider.addOnChangeListener(batteryAlertSliderListener);

        LinearLayout currentUsageLayout = new LinearLayout(context);
        linearLayout.addView(currentUsageLayout);
        currentUsageLayout.setPadding(0, 6, 0, 6);
        // Stored in mA, default 2000.
        final int currentUsageValue = Prefs.getInt("alert_current", 2000);
        final String titleCurrentUsage = context.getString(R.string.Set_Alert_Current);
        TextView currentSliderLabel = new TextView(context);
        currentUsageLayout.addView(currentSliderLabel);
        // This label shows the number, and CurrentAlertSliderListener rewrites it with title,
        // value and mA on every change.
        currentSliderLabel.setText(titleCurrentUsage + " " + currentUsageValue + "mA");
        Slider currentUsageSlider = new Slider(context, null);
        currentUsageSlider.setValueFrom(0);
        // A range of 0 to 50 covers 0 to 5000 mA in 200 mA steps; the integer division below drops
        // any remainder, e.g. 2050 gives 20, and the result must be even to fit step 2.
        currentUsageSlider.setValueTo(50);
        currentUsageSlider.setStepSize(2);
        // The slider works in units of 100 mA
        currentUsageSlider.setValue(currentUsageValue / 100);
        currentUsageSlider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        currentUsageLayout.addView(currentUsageSlider);
        // Label and title are passed so the listener can rebuild the label text on each change.
        CurrentAlertSliderListener currentAlertSliderListener = new CurrentAlertSliderListener(currentSliderLabel, titleCurrentUsage, context);
        currentUsageSlider.addOnChangeListener(currentAlertSliderListener);

        // Back only cancels the dialog; every threshold was already saved as its slider moved.
        builder.setView(scrollView).setTitle(R.string.CustomAlertTitle)
                .setNegativeButton(R.string.back, new AlertCancelListener())
                .create().show();
    }

    /**
     * The context builds every view and is handed to each slider listener for its toasts.
     */
    public CustomAlertClickListener(Context context) {
        this.context = context;
    }
}
