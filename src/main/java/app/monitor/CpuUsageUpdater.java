/*
 * Runnable that refreshes one process's CPU usage by asking the native helper for the load of its
 * pid and storing it on the ProcessInfo; each run overwrites the previous value.
 */
package app.monitor;

import ellavan.PerfmonX.Beans.ProcessInfo;
import ellavan.PerfmonX.JniTools;

public final class CpuUsageUpdater implements Runnable {

    public final ProcessInfo process;
    public CpuUsageUpdater(ProcessInfo proc) { this.process = proc; }

    @Override
    public final void run() {
        this.process.setCpuUsage(JniTools.getProcessCpuLoad(process.getPid()));
    }
}
