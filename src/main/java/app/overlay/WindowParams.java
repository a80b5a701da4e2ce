/*
 * Carries one snapshot of display choices for an overlay: seventeen on/off flags and a CPU count.
 * All of them are set once through the constructor and read directly from public fields. toString
 * lists every field under the matching constructor parameter name.
 */
package app.overlay;

public class WindowParams
{
    public boolean showCpuFreq;
    public boolean showCpuLoad;
    /**
     * The only non-boolean setting; it is stored as given with no range check, so zero or negative
     * values pass through unchanged.
     */
    public int cpuNum;
    public boolean showMinCpuBw;
    public boolean showCpuBw;
    public boolean showLlcBw;
    public boolean showM4m;
    public boolean showGpuFreq;
    public boolean showGpuLoad;
    public boolean showGpuBw;
    public boolean showMem;
    public boolean memDetail;
    public boolean showSwap;
    public boolean showThermal;
    public boolean showBatteryInfo;
    public boolean batDetail;
    public boolean showCurrent;
    public boolean showFps;

    /**
     * Parameters map one to one and in order onto the fields. Seventeen of the eighteen are
     * booleans, so swapping two of them still compiles, and callers must keep the declared order.
     */
    public WindowParams(boolean _show_cpufreq_now,
                        boolean _show_cpuload_now,
                        int _cpuNum,
                        boolean _show_mincpubw_now,
                        boolean _show_cpubw_now,
                        boolean _show_llcbw_now,
                        boolean _show_m4m_now,
                        boolean _show_gpufreq_now,
                        boolean _show_gpuload_now,
                        boolean _show_gpubw_now,
                        boolean _show_mem_now,
                        boolean _mem_detail_now,
                        boolean _show_swap_now,
                        boolean _show_thermal_now,
                        boolean _show_batteryinfo_now,
                        boolean _bat_detail_now,
                        boolean _show_current_now,
                        boolean _show_fps_now)
    {
        showCpuFreq = _show_cpufreq_now;
        showCpuLoad = _show_cpuload_now;
        cpuNum = _cpuNum;
        showMinCpuBw = _show_mincpubw_now;
        showCpuBw = _show_cpubw_now;
        showLlcBw = _show_llcbw_now;
        showM4m = _show_m4m_now;
        showGpuFreq = _show_gpufreq_now;
        showGpuLoad = _show_gpuload_now;
        showGpuBw = _show_gpubw_now;
        showMem = _show_mem_now;
        memDetail = _mem_detail_now;
        showSwap = _show_swap_now;
        showThermal = _show_thermal_now;
        showBatteryInfo = _show_batteryinfo_now;
        batDetail = _bat_detail_now;
        showCurrent = _show_current_now;
        showFps = _show_fps_now;

    }

    /**
     * Output begins with SocWindowParams( and names each field after its constructor parameter, as
     * in show_cpufreq_now=true, comma-separated and in declaration order.
     */
    @Override
    public String toString()
    {
        return "SocWindowParams(" +
                "show_cpufreq_now=" + showCpuFreq + ", " +
                "show_cpuload_now=" + showCpuLoad + ", " +
                "cpuNum=" + cpuNum + ", " +
                "show_mincpubw_now=" + showMinCpuBw + ", " +
                "show_cpubw_now=" + showCpuBw + ", " +
                "show_llcbw_now=" + showLlcBw + ", " +
                "show_m4m_now=" + showM4m + ", " +
                "show_gpufreq_now=" + showGpuFreq + ", " +
                "show_gpuload_now=" + showGpuLoad + ", " +
                "show_gpubw_now=" + showGpuBw + ", " +
                "show_mem_now=" + showMem + ", " +
                "mem_detail_now=" + memDetail + ", " +
                "show_swap_now=" + showSwap + ", " +
                "show_thermal_now=" + showThermal + ", " +
                "show_batteryinfo_now=" + showBatteryInfo + ", " +
                "bat_detail_now=" + batDetail + ", " +
                "show_current_now=" + showCurrent + ", " +
                "show_fps_now=" + showFps +
                ")";
    }
}
