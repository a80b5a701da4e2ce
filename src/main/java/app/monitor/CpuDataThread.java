/*
 * Samples per-core CPU state and several bandwidth counters in a loop and posts a message to the
 * service's UI handler for StatsHandler. The per-core arrays are filled by CpuStatusTask on the
 * shared pool, while the bandwidth values are read on this thread into static fields that the
 * handler reads directly rather than from the message. Each pass ends with pauseForRefresh until
 * the service's stopped flag is set.
 */
package app.monitor;

import android.os.Bundle;
import android.os.Message;

import app.sysmon.Prefs;
import app.sysmon.SysInfo;

import java.util.concurrent.Executor;

import ellavan.PerfmonX.JniTools;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

public class CpuDataThread extends RefreshThread{
  
  /**
   * Core count is fixed at class load, so the three per-core arrays, indexed by core number, never
   * change size.
   */
  public static final int cpuCount = SysInfo.cpuNum;
  public static final int[] cpuFreqs = new int[cpuCount];
  public static final int[] cpuLoads = new int[cpuCount];
  public static final int[] cpuOnline = new int[cpuCount];
  public static final String cpuFreqPath = Prefs.getString("CPU_FreqPath", "/sys/devices/system/cpu/cpu%d/cpufreq/scaling_cur_freq");
  public static final Executor executor = ThreadPools.cachedExecutor;
  public static final Bundle bundle = new Bundle();
  
  public static int minCpuBw;
  public static int cpuBw;
  public static int m4mBw;
  public static int llcBw;
  
	@Override
	public void run(){
		super.run();
    // The shared bundle is cleared before each message is built; each message carries its own
    // copy, so the UI thread never reads the bundle while the next pass clears it.
    while(!SocFloatingWindowService.serviceStopped){
      bundle.clear();
      // The per-core reads are handed to the pool and not waited for; the bandwidth reads below
      // run on this thread meanwhile.
      executor.execute(CpuStatusTask.instance);
      if(SocFloatingWindowService.showMinCpuBw&&SysInfo.minCpuBwSupported)
        minCpuBw=JniTools.getmincpubw();
      if(SocFloatingWindowService.showCpuBw&&SysInfo.cpuBwSupported)
        cpuBw=JniTools.getcpubw();
      if(SocFloatingWindowService.showM4m&&SysInfo.m4mSupported)
        m4mBw=JniTools.getm4m();
      if(SocFloatingWindowService.showLlcBw&&SysInfo.llcBwSupported)
        llcBw=JniTools.getllcbw();
      Message msg=Message.obtain();
      bundle.putIntArray("cpuonline",cpuOnline);
      bundle.putIntArray("cpufreq",cpuFreqs);
      bundle.putIntArray("cpuload",cpuLoads);
      msg.setData(new Bundle(bundle));
      SocFloatingWindowService.uiHandler.sendMessage(msg);

      pauseForRefresh();
		}
	}
	
	{
		// Instance initializer, so the thread has this name before it is started.
		setName("RefreshCPUData");
	}
  
}
