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

/**
 * Opens a dialog with one slider per alert threshold. Each slider starts from its stored
 * preference and saves through its own listener as it moves.
 */
public final class CustomAlertClickListener implements View.OnClickListener {

    public final Context context;

    @Override
    public final void onClick(View view) {
        final Context context = this.context;

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        scrollView.addView(linearLayout);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 sp to pixels for this display, e.g. 32 px at a scaled density of 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        linearLayout.setPadding(padding, padding, padding, padding);

        LinearLayout cpuUsageLayout = new LinearLayout(context);
        cpuUsageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(cpuUsageLayout);
        // The 6 is raw pixels, not sp, so this gap looks smaller on denser screens.
        cpuUsageLayout.setPadding(0, 6, 0, 6);
        // The default of 100 matches the fallback CpuAlertSliderListener stores for out-of-range
        // values.
        final int cpuUsageValue = Prefs.getInt("alert_cpu_usage", 100);
        final String titleCpuUsage = context.getString(R.string.Set_Alert_CPUs);
        final TextView cpuSliderLabel = c.a.a.a.a.i(context, cpuUsageLayout);
        cpuSliderLabel.setText(titleCpuUsage + " %");
        Slider cpuUsageSlider = new Slider(context, null);
        c.a.a.a.a.f(cpuUsageSlider, 0, 100, 5);
        c.a.a.a.a.g(cpuUsageSlider, cpuUsageValue, -1, -2);
        cpuUsageLayout.addView(cpuUsageSlider);
        CpuAlertSliderListener cpuAlertSliderListener = new CpuAlertSliderListener(context);
        cpuUsageSlider.q.add(cpuAlertSliderListener);

        LinearLayout gpuUsageLayout = new LinearLayout(context);
        // Unlike the other rows, this row is not centred horizontally.
        linearLayout.addView(gpuUsageLayout);
        gpuUsageLayout.setPadding(0, 6, 0, 6);
        final int gpuUsageValue = Prefs.getInt("alert_gpu_usage", 100);
        final String titleGpuUsage = context.getString(R.string.Set_Alert_GPU);
        TextView gpuSliderLabel = new TextView(context);
        gpuUsageLayout.addView(gpuSliderLabel);
        gpuSliderLabel.setText(titleGpuUsage + " %");
        c.b.a.a.a.Z(gpuSliderLabel);

        Slider gpuUsageSlider = new Slider(context, null);
        c.a.a.a.a.f(gpuUsageSlider, 0, 100, 5);
        c.a.a.a.a.g(gpuUsageSlider, gpuUsageValue, -1, -2);
        gpuUsageLayout.addView(gpuUsageSlider);
        GpuAlertSliderListener gpuSliderListener = new GpuAlertSliderListener(context);
        gpuUsageSlider.q.add(gpuSliderListener);

        LinearLayout memUsageLayout = new LinearLayout(context);
        memUsageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(memUsageLayout);
        memUsageLayout.setPadding(0, 6, 0, 6);
        // The default of 85 matches the fallback MemAlertSliderListener stores.
        final int memUsageValue = Prefs.getInt("alert_mem", 85);
        final String titleMemUsage = context.getString(R.string.Set_Alert_Mem);
        TextView memSliderLabel = c.a.a.a.a.i(context, memUsageLayout);
        memSliderLabel.setText(titleMemUsage + " %");
        Slider memUsageSlider = new Slider(context, null);
        c.a.a.a.a.f(memUsageSlider, 0, 100, 5);
        c.a.a.a.a.g(memUsageSlider, memUsageValue, -1, -2);
        memUsageLayout.addView(memUsageSlider);
        MemAlertSliderListener memAlertSliderListener = new MemAlertSliderListener(context);
        memUsageSlider.q.add(memAlertSliderListener);

        LinearLayout tempUsageLayout = new LinearLayout(context);
        tempUsageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(tempUsageLayout);
        tempUsageLayout.setPadding(0, 6, 0, 6);
        // The default of 65 is inside the 30..100 range TempAlertSliderListener accepts. This
        // slider goes down to 0, though, so choosing 0..25 makes that listener store 30 instead.
        final int tempUsageValue = Prefs.getInt("alert_temp", 65);
        final String titleTempUsage = context.getString(R.string.Set_Alert_Temp);
        TextView tempSliderLabel = c.a.a.a.a.i(context, tempUsageLayout);
        tempSliderLabel.setText(titleTempUsage + " °C");
        Slider tempUsageSlider = new Slider(context, null);
        c.a.a.a.a.f(tempUsageSlider, 0, 100, 5);
        c.a.a.a.a.g(tempUsageSlider, tempUsageValue, -1, -2);
        tempUsageLayout.addView(tempUsageSlider);
        final TempAlertSliderListener tempAlertSliderListener = new TempAlertSliderListener(context);
        tempUsageSlider.q.add(tempAlertSliderListener);
        LinearLayout batteryUsageLayout = new LinearLayout(context);
        batteryUsageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(batteryUsageLayout);
        batteryUsageLayout.setPadding(0, 6, 0, 6);
        // The default of 20 matches the fallback BatteryAlertSliderListener stores.
        final int batteryUsageValue = Prefs.getInt("alert_battery", 20);
        final String titleBatteryUsage = context.getString(R.string.Set_Alert_Battery);
        TextView batterySliderLabel = c.a.a.a.a.i(context, batteryUsageLayout);
        batterySliderLabel.setText(titleBatteryUsage + " %");
        Slider batteryUsageSlider = new Slider(context, null);
        // This slider steps by 2, while the other percentage sliders step by 5.
        c.a.a.a.a.f(batteryUsageSlider, 0, 100, 2);
        c.a.a.a.a.g(batteryUsageSlider, batteryUsageValue, -1, -2);
        batteryUsageLayout.addView(batteryUsageSlider);
        BatteryAlertSliderListener batteryAlertSliderListener = new BatteryAlertSliderListener(context);
        batteryUsageSlider.q.add(batteryAlertSliderListener);

        LinearLayout currentUsageLayout = new LinearLayout(context);
        linearLayout.addView(currentUsageLayout);
        currentUsageLayout.setPadding(0, 6, 0, 6);
        // The preference holds mA, e.g. 2000 mA shows on the slider as 20. The slider range 0..50
        // therefore covers 0..5000 mA.
        final int currentUsageValue = Prefs.getInt("alert_current", 2000);
        final String titleCurrentUsage = context.getString(R.string.Set_Alert_Current);
        TextView currentSliderLabel = c.a.a.a.a.i(context, currentUsageLayout);
        // Only this label shows the current value, and CurrentAlertSliderListener rewrites it on
        // each change. The other labels show just the unit.
        currentSliderLabel.setText(titleCurrentUsage + " " + currentUsageValue + "mA");
        Slider currentUsageSlider = new Slider(context, null);
        // Integer division drops the remainder, so a stored 2050 mA appears on the slider as 20.
        currentUsageSlider.setValueFrom(0);
        currentUsageSlider.setValueTo(50);
        currentUsageSlider.setStepSize(2);
        // The slider works in units of 100 mA
        c.a.a.a.a.g(currentUsageSlider, currentUsageValue / 100, -1, -2);
        currentUsageLayout.addView(currentUsageSlider);
        CurrentAlertSliderListener currentAlertSliderListener = new CurrentAlertSliderListener(currentSliderLabel, titleCurrentUsage, context);
        currentUsageSlider.q.add(currentAlertSliderListener);

        // The dialog has only a Back button because every slider saves as it changes, leaving
        // nothing to confirm.
        builder.setView(scrollView).setTitle(R.string.CustomAlertTitle)
                .setNegativeButton(R.string.back, new AlertCancelListener())
                .create().show();
    }

    public CustomAlertClickListener(Context context) {
        this.context = context;
    }
}
