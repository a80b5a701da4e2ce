/*
 * Builds and runs the detailed SoC monitoring overlay. onCreate first copies alert thresholds and
 * per-row visibility flags from Prefs into static fields, adjusting itemCount for hidden rows. It
 * then fills a DetailedOverlay group by group: CPU, GPU, memory and swap, thermal, battery and
 * current, FPS. A row is built only when its feature is both supported and enabled, and rowCount
 * sums the group sizes. The rows are attached to the root layout, and the window is sized from
 * saved values or from the font and row count. Six monitor threads then start, with a static
 * Handler over a StatsHandler. onDestroy stops the threads, clears the handler and removes the
 * view.
 */
package ellavan.PerfmonX.Soc;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.monitor.BatteryThread;
import app.monitor.CpuDataThread;
import app.monitor.FpsThread;
import app.monitor.GpuThread;
import app.monitor.MemoryThread;
import app.monitor.SkipFirstScreenLongClickListener;
import app.monitor.StatsHandler;
import app.monitor.StopServiceClickListener;
import app.monitor.TempThread;
import app.monitor.MonitorGlobals;
import app.monitor.ViewHelper;
import app.overlay.DetailedOverlay;
import app.overlay.FloatingService;
import app.overlay.WindowParams;
import app.sysmon.Prefs;
import app.sysmon.SysInfo;
import app.ui.holder.ItemHolder;
import app.ui.holder.LayoutTextHolder;
import app.ui.holder.LayoutTwoTextHolder;
import app.ui.holder.PlainTwoTextHolder;
import app.ui.holder.RelativeTwoTextHolder;
import app.ui.holder.TwoTextRowHolder;
import app.ui.holder.ViewTwoTextHolder;
import app.model.RowSpec;

import java.util.ArrayList;
import java.util.List;

import ellavan.PerfmonX.JniTools;
import ellavan.PerfmonX.R;

public class SocFloatingWindowService extends FloatingService {
    /**
     * These visibility flags are filled from Prefs on every onCreate. They are static, so they can
     * be read without a service reference.
     */
    public static boolean showCpuBw;
    public static boolean showCpuFreq;
    public static boolean showCpuLoad;

    /**
     * Set once, from SysInfo.cpuNum, when the class loads. It reaches WindowParams as the CPU row
     * count.
     */
    public static int cpuRowCount = SysInfo.cpuNum;

    public static boolean showM4m;
    public static boolean showMem;
    public static boolean showMemDetail;
    public static boolean showSwap;
    public static boolean showGpuBw;
    public static boolean showGpuFreq;
    public static boolean showGpuLoad;
    public static boolean showMinCpuBw;
    public static boolean showBatInfo;
    public static boolean showBatDetail;
    /**
     * Alert thresholds are read in onCreate. The defaults are 100 for CPU and GPU usage, 85 for
     * memory, 65 for temperature, 20 for battery and 2000 for current.
     */
    public static int cpuUsageAlert;
    public static int gpuUsageAlert;
    public static int tempAlert;
    public static int batteryAlert;
    public static int memAlert;
    public static int currentAlert;
    public static boolean showThermal;
    public static boolean showLlcBw;
    public static boolean showCurrent;
    public static boolean showFps;
    public LinearLayout rootLayout;

    /**
     * Marked volatile, so a write here is seen by other threads without locking. It starts true
     * until onCreate clears it.
     */
    public static volatile boolean serviceStopped = true;
    public static Handler uiHandler;

    /**
     * Seeded from SysInfo.probeSupport(), then lowered for each hidden supported row and raised
     * for the memory detail line.
     */
    public static int itemCount;


    /**
     * The stop flag is set before the threads are stopped, and the handler is cleared after them.
     */
    public void onDestroy() {
        serviceStopped = true;
        stopThreads();
        uiHandler = null;
		// A failure to remove the view is only printed, so super.onDestroy is still reached.
		try{
			windowManager.removeView(rootLayout);
		} catch (Exception e){
			e.printStackTrace();
		}
        super.onDestroy();
    }

    public void onCreate() {
        super.onCreate();
        serviceStopped = false;
        // For example, if probeSupport returns 20 on an 8-core device with CPU frequency hidden,
        // the step below leaves 12 before the other flags are applied.
        itemCount = SysInfo.probeSupport();
        cpuUsageAlert = Prefs.getInt("alert_cpu_usage", 100);
        gpuUsageAlert = Prefs.getInt("alert_gpu_usage", 100);


        memAlert = Prefs.getInt("alert_mem", 85);
        tempAlert = Prefs.getInt("alert_temp", 65);
        batteryAlert = Prefs.getInt("alert_battery", 20);
        currentAlert = Prefs.getInt("alert_current", 2000);
        showMemDetail = Prefs.getBoolean("show_mem_detail", true);
        showBatDetail =Prefs.getBoolean("show_bat_detail", true);

        showCpuFreq = Prefs.getBoolean("show_cpufreq", true);

        // A hidden CPU frequency group removes one item per core, using the core count from
        // JniTools.getcpunum().
        if (!showCpuFreq && SysInfo.cpuFreqSupported) {
            itemCount -= JniTools.getcpunum();
        }
        // The load flags leave itemCount alone. They matter later in choosing the window width.
        showCpuLoad = Prefs.getBoolean("show_cpuload", true);
        showGpuFreq = Prefs.getBoolean("show_gpufreq", true);
        // Each other hidden row lowers the count by one, and only when SysInfo reports its feature
        // supported.
        if (!showGpuFreq && SysInfo.adrenoFreqSupported) {
            --itemCount;
        }
        showGpuLoad = Prefs.getBoolean("show_gpuload", true);
        showCpuBw = Prefs.getBoolean("show_cpubw", false);
        if (!showCpuBw && SysInfo.cpuBwSupported) {
            --itemCount;
        }
        showMinCpuBw = Prefs.getBoolean("show_mincpubw", false);
        if (!showMinCpuBw && SysInfo.minCpuBwSupported) {
            --itemCount;
        }
        showM4m = Prefs.getBoolean("show_m4m", false);
        if (!showM4m && SysInfo.m4mSupported) {
            --itemCount;
        }
        showThermal = Prefs.getBoolean("show_thermal", true);
        if (!showThermal && SysInfo.maxTempSupported) {
            --itemCount;
        }
        showMem = Prefs.getBoolean("show_mem", true);
        if (!showMem && SysInfo.memUsageSupported) {
            --itemCount;
        }
        // The memory detail line is one row more than probeSupport counted, built only under a
        // shown memory row.
        if (showMemDetail && showMem && SysInfo.memUsageSupported) {
            ++itemCount;
        }

        showSwap = Prefs.getBoolean("show_swap", true);
        if (!showSwap && SysInfo.swapUsageSupported) {
            --itemCount;
        }
        showBatInfo = Prefs.getBoolean("show_batinfo", false);
        if (!showBatInfo && SysInfo.batteryInfoSupported) {
            --itemCount;
        }
        showCurrent = Prefs.getBoolean("show_current", true);
        if (!showCurrent && SysInfo.currentSupported) {
            --itemCount;
        }
        showGpuBw = Prefs.getBoolean("show_gpubw", false);
        if (!showGpuBw && SysInfo.gpuBwSupported) {
            --itemCount;
        }
        showLlcBw = Prefs.getBoolean("show_llcbw", false);
        if (!showLlcBw && SysInfo.llcBwSupported) {
            --itemCount;
        }
        showFps = Prefs.getBoolean("show_fps", false);
        if (!showFps && SysInfo.fpsSupported) {
            --itemCount;
        }
        // The overlay receives this service. Its row lists and rowCount are filled below.
        DetailedOverlay detailedOverlay = new DetailedOverlay(this);

        // WindowParams holds a snapshot of the flags. The checks below read currentParams, whose
        // names differ in places: cpuNum, memDetail, showBatteryInfo.
        detailedOverlay.currentParams = new WindowParams(showCpuFreq,showCpuLoad,cpuRowCount,showMinCpuBw,showCpuBw,showLlcBw,showM4m,showGpuFreq,showGpuLoad,showGpuBw, showMem,showMemDetail,showSwap,showThermal,showBatInfo,showBatDetail,showCurrent,showFps);

		// buildView returns the root layout. Row views are appended to it only after every group
		// is built.
		LinearLayout layout = detailedOverlay.buildView();
        // One cpu_line view is inflated per core and labeled CPU0 to CPU{n-1}. With 8 cores this
        // gives 8 rows.
        if (SysInfo.cpuFreqSupported && detailedOverlay.currentParams.showCpuFreq) {
            List<ItemHolder> cpuRows = detailedOverlay.cpuRows;
            int cpunum = detailedOverlay.currentParams.cpuNum;
            List<ItemHolder> cpuList = new ArrayList<>();
            for (int i = 0; i < cpunum; i++) {
                LinearLayout view = (LinearLayout) ViewHelper.inflateView(MonitorGlobals.getAppContext(), R.layout.cpu_line);
                TextView cpuNum = view.findViewById(R.id.CPU_Num);
                TextView cpuFreq = view.findViewById(R.id.CPU_Freq);
                TextView cpuPercent = view.findViewById(R.id.CPU_Percent);
                cpuNum.setText("CPU" + i);
                ViewHelper.applyTextAttr(MonitorGlobals.getAppContext(), detailedOverlay.textAttr, cpuNum, cpuFreq, cpuPercent);
                // Each row is collected in a temporary list first, then appended to cpuRows in one
                // step.
                cpuList.add(new ViewTwoTextHolder(view, RowSpec.CPU, cpuNum, cpuFreq, cpuPercent));
            }
            cpuRows.addAll(cpuList);
        }

        // The optional bandwidth rows follow the per-core rows in this order: min CPU bandwidth,
        // CPU bandwidth, LLC, M4M.
        if (SysInfo.minCpuBwSupported && detailedOverlay.currentParams.showMinCpuBw) {
            detailedOverlay.cpuRows.add(ViewHelper.createTwoLineView(MonitorGlobals.getAppContext(), RowSpec.MINCPUBW, R.string.mincpubw, detailedOverlay.textAttr));
        }

        if (SysInfo.cpuBwSupported && detailedOverlay.currentParams.showCpuBw) {
            detailedOverlay.cpuRows.add(ViewHelper.createTwoLineView(MonitorGlobals.getAppContext(), RowSpec.CPUBW, R.string.cpubw, detailedOverlay.textAttr));
        }

        if (SysInfo.llcBwSupported && detailedOverlay.currentParams.showLlcBw) {
            detailedOverlay.cpuRows.add(ViewHelper.createTwoLineView(MonitorGlobals.getAppContext(), RowSpec.LLCBW, R.string.llcbw, detailedOverlay.textAttr));
        }

        if (SysInfo.m4mSupported && detailedOverlay.currentParams.showM4m) {
            detailedOverlay.cpuRows.add(ViewHelper.createTwoLineView(MonitorGlobals.getAppContext(), RowSpec.M4M, R.string.m4m, detailedOverlay.textAttr));
        }

        // rowCount gathers the row counts group by group. It later sets the capacity of the list and
        // the window height.
        detailedOverlay.rowCount += detailedOverlay.cpuRows.size();
        // The GPU group has a single frequency row labeled GPU0, with an optional bandwidth row
        // after it.
        if (SysInfo.adrenoFreqSupported && detailedOverlay.currentParams.showGpuFreq) {
            List<ItemHolder> gpuRows = detailedOverlay.gpuRows;
            LinearLayout view = (LinearLayout) ViewHelper.inflateView(MonitorGlobals.getAppContext(), R.layout.gpu_line);
            TextView gpuNum = view.findViewById(R.id.GPU_Num);
            TextView gpuFreq = view.findViewById(R.id.GPU_Freq);
            TextView gpuPercent = view.findViewById(R.id.GPU_Percent);
            gpuNum.setText("GPU0");
            ViewHelper.applyTextAttr(MonitorGlobals.getAppContext(), detailedOverlay.textAttr, gpuNum, gpuFreq, gpuPercent);
            gpuRows.add(new PlainTwoTextHolder(view, RowSpec.GPU, gpuNum, gpuFreq, gpuPercent));
        }

        if (SysInfo.gpuBwSupported && detailedOverlay.currentParams.showGpuBw) {
            detailedOverlay.gpuRows.add(ViewHelper.createTwoLineView(MonitorGlobals.getAppContext(), RowSpec.GPUBW, R.string.gpubw, detailedOverlay.textAttr));
        }

        detailedOverlay.rowCount += detailedOverlay.gpuRows.size();
        // The memory row is always first in memRows. The detail line follows only when memDetail
        // is set.
        if (SysInfo.memUsageSupported && detailedOverlay.currentParams.showMem) {
            List<ItemHolder> memRows = detailedOverlay.memRows;
            boolean showMemDetail = detailedOverlay.currentParams.memDetail;
            List<ItemHolder> memList = new ArrayList<>();
            RelativeLayout memLine = (RelativeLayout) ViewHelper.inflateView(MonitorGlobals.getAppContext(), R.layout.mem_line);
            TextView memTitle = memLine.findViewById(R.id.Mem_Title);
            TextView memPercent = memLine.findViewById(R.id.Mem_Percent);
            TextView memTotal = memLine.findViewById(R.id.Mem_Total);
            ViewHelper.applyTextAttr(MonitorGlobals.getAppContext(), detailedOverlay.textAttr, memTitle, memPercent, memTotal);
            memList.add(new LayoutTwoTextHolder(memLine, RowSpec.MEM, memTitle, memPercent, memTotal));
            if (showMemDetail) {
                RelativeLayout memExtraLine = (RelativeLayout) ViewHelper.inflateView(MonitorGlobals.getAppContext(), R.layout.mem_extra_line);
                TextView memExtraTitle = memExtraLine.findViewById(R.id.Mem_Extra_Title);
                TextView memExtraPercent = memExtraLine.findViewById(R.id.Mem_Percent_Linux);
                ViewHelper.applyTextAttr(MonitorGlobals.getAppContext(), detailedOverlay.textAttr, memExtraTitle, memExtraPercent);
                // The detail line has no third text view, so null is passed in that slot.
                memList.add(new LayoutTwoTextHolder(memExtraLine, RowSpec.MEM, memExtraTitle, memExtraPercent, null));
            }

			memRows.addAll(memList);
        }
        // Swap rows go into memRows, so the memRows size taken next counts them too.
        if (SysInfo.swapUsageSupported && detailedOverlay.currentParams.showSwap) {
            List<ItemHolder> swapRows = detailedOverlay.memRows;
            RelativeLayout swapLine = (RelativeLayout) ViewHelper.inflateView(MonitorGlobals.getAppContext(), R.layout.swap_line);
            TextView swapTitle = swapLine.findViewById(R.id.Swap_Title);
            TextView swapPercent = swapLine.findViewById(R.id.Swap_Percent);
            TextView swapTotal = swapLine.findViewById(R.id.Swap_Total);
            ViewHelper.applyTextAttr(MonitorGlobals.getAppContext(), detailedOverlay.textAttr, swapTitle, swapPercent, swapTotal);
            swapRows.add(new RelativeTwoTextHolder(swapLine, RowSpec.SWAP, swapTitle, swapPercent, swapTotal));
        }

        detailedOverlay.rowCount += detailedOverlay.memRows.size();
        if (SysInfo.maxTempSupported && detailedOverlay.currentParams.showThermal) {
            List<ItemHolder> thermalRows = detailedOverlay.thermalRows;
            RelativeLayout tempLine = (RelativeLayout) ViewHelper.inflateView(MonitorGlobals.getAppContext(), R.layout.temperature_line);
            TextView tempTitle = tempLine.findViewById(R.id.Temp_Title);
            TextView tempMajor = tempLine.findViewById(R.id.Temp_Major);
            TextView tempSub = tempLine.findViewById(R.id.Temp_Sub);
            ViewHelper.applyTextAttr(MonitorGlobals.getAppContext(), detailedOverlay.textAttr, tempTitle, tempMajor, tempSub);
			thermalRows.add(new LayoutTextHolder(tempLine, RowSpec.TEMP, tempTitle, tempMajor, tempSub));
        }

        detailedOverlay.rowCount += detailedOverlay.thermalRows.size();
        // Battery info and current share batteryRows, so both are counted together after the
        // current row.
        if (SysInfo.batteryInfoSupported && detailedOverlay.currentParams.showBatteryInfo) {
            List<ItemHolder> batteryRows = detailedOverlay.batteryRows;
            RelativeLayout batteryLine = (RelativeLayout) ViewHelper.inflateView(MonitorGlobals.getAppContext(), R.layout.battery_line);
            TextView batteryTitle = batteryLine.findViewById(R.id.Battery_Title);
            TextView batteryTemp = batteryLine.findViewById(R.id.Battery_Temp);
            TextView batteryPercent = batteryLine.findViewById(R.id.Battery_Percent);
            ViewHelper.applyTextAttr(MonitorGlobals.getAppContext(), detailedOverlay.textAttr, batteryTitle, batteryTemp, batteryPercent);
            batteryRows.add(new TwoTextRowHolder(batteryLine, RowSpec.BATTERY, batteryTitle, batteryTemp, batteryPercent));
        }

        if (SysInfo.currentSupported && detailedOverlay.currentParams.showCurrent) {
            detailedOverlay.batteryRows.add(ViewHelper.createLineView(MonitorGlobals.getAppContext(), R.layout.current_line, R.id.Current_Title, R.id.Current_Num, -1, RowSpec.CURRENT, detailedOverlay.textAttr));
        }

        detailedOverlay.rowCount += detailedOverlay.batteryRows.size();
        if (SysInfo.fpsSupported && detailedOverlay.currentParams.showFps) {
            detailedOverlay.fpsRows.add(ViewHelper.createLineView(MonitorGlobals.getAppContext(), R.layout.fps_line, R.id.FPS_Title, R.id.FPS_Num, -1, RowSpec.FPS, detailedOverlay.textAttr));
        }

        detailedOverlay.rowCount += detailedOverlay.fpsRows.size();

        // The list is presized to rowCount. Thermal rows are placed before memory rows here,
        // although rowCount added them after.
        ArrayList<ItemHolder> list = new ArrayList<>(detailedOverlay.rowCount);
        list.addAll(detailedOverlay.cpuRows);
        list.addAll(detailedOverlay.gpuRows);
        list.addAll(detailedOverlay.thermalRows);
        list.addAll(detailedOverlay.memRows);
        list.addAll(detailedOverlay.batteryRows);
        list.addAll(detailedOverlay.fpsRows);
        // Only views without a parent are added, since Android's addView throws for a child that
        // is already attached.
        for (ItemHolder holder : list) {
            if (holder.view.getParent() == null) {
                layout.addView(holder.view);
            }
        }
        int fontID = detailedOverlay.fontId;
        int w;
        // A saved width, with -1 meaning unset, is taken as dp and scaled by the size multiple.
        if (Prefs.getInt("window_width", -1) != -1) {
            w = Prefs.getInt("window_width", -1);
			detailedOverlay.layoutParams.width = ViewHelper.dipToPx(w * detailedOverlay.sizeMultiple);
        } else if (((SysInfo.cpuLoadSupported && detailedOverlay.currentParams.showCpuLoad) || (SysInfo.adrenoFreqSupported && detailedOverlay.currentParams.showGpuLoad) || (SysInfo.memUsageSupported && detailedOverlay.currentParams.showMem))) {
            if (fontID == 0) {
                w = 145;
            } else if (fontID == 3 || fontID == 4) {
                w = 155;
            } else if (fontID == 1) {
                w = 140;
            } else if (fontID == 99) {
                w = 145;
            } else {
                w = 150;
            }
			detailedOverlay.layoutParams.width = ViewHelper.dipToPx(w * detailedOverlay.sizeMultiple);
        } else {
			// With no such column shown, the width is 125 dp times the multiple.
			detailedOverlay.layoutParams.width = ViewHelper.dipToPx(125.0f * detailedOverlay.sizeMultiple);
            if (fontID != 0) {
              // The extra 8 is added after conversion, so it is in pixels, not dp.
              detailedOverlay.layoutParams.width += 8;
            }
        }

        // A saved height is used as a raw pixel value, with no dp conversion or size multiple.
        if (Prefs.getInt("window_height", -1) != -1) {
			detailedOverlay.layoutParams.height = Prefs.getInt("window_height", -1);
        } else if (detailedOverlay.fontId != 1) {
			// Each row gets 18 dp (14 dp for font 1), times rowCount + 1. For example, rowCount 5 at
			// multiple 1 gives 6 × 18 = 108 dp, rounded once per row before multiplying.
			detailedOverlay.layoutParams.height = ViewHelper.dipToPx(18.0F * detailedOverlay.sizeMultiple) * (detailedOverlay.rowCount + 1);
        } else {
			detailedOverlay.layoutParams.height = ViewHelper.dipToPx(14.0F * detailedOverlay.sizeMultiple) * (detailedOverlay.rowCount + 1);
        }
	    // The computed size takes effect only once it is pushed to the window manager.
	    detailedOverlay.windowManager.updateViewLayout(detailedOverlay.layout, detailedOverlay.layoutParams);
		this.rootLayout = layout;
		detailedOverlay.setCloseListeners(new StopServiceClickListener(this), SkipFirstScreenLongClickListener.instance);
        // All six threads are registered first. startThreads runs them only after uiHandler is
        // assigned.
        addThreads(new CpuDataThread(), new GpuThread(), new MemoryThread(), new TempThread(), new BatteryThread(), new FpsThread());
        StatsHandler statsHandler = new StatsHandler(this, detailedOverlay);
        // The StatsHandler gets the overlay, so handled messages can reach its row holders.
        uiHandler = new Handler(statsHandler);
        startThreads();
        registerScreenReceiver();
        startForegroundWork();
    }
}
