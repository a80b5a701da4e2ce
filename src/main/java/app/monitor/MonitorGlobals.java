/*
 * Process-wide shared state for the monitor: the process list, the system managers and
 * running-process snapshot, a fixed worker pool, and access to the application context.
 */
package app.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ellavan.PerfmonX.Beans.ProcessInfo;
import ellavan.PerfmonX.PerfmonXApplication;

public class MonitorGlobals {

    // 存储进程信息
    public static final ArrayList<ProcessInfo> processList = new ArrayList<>(32);

    // 储存包管理器
    public static PackageManager packageManager;
    public static ActivityManager activityManager;
    public static List<ActivityManager.RunningAppProcessInfo> runningProcesses;

    public static final Executor executor;

    static {
        // Reading the field loads ThreadPools and creates its shared pool
        Executor cached = ThreadPools.cachedExecutor;
        // Fixed pool of 32 threads, separate from the cached pool; once all 32 threads are busy,
        // further tasks wait in its queue.
        executor = Executors.newFixedThreadPool(32);
    }

    /**
     * Relies on PerfmonXApplication.instance having been set before the first call.
     */
    public static Context getAppContext(){ return PerfmonXApplication.instance.getApplicationContext(); }
}
