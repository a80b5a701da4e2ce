/*
 * Polls GPU frequency, load and bandwidth into static fields read by StatsHandler, pausing between
 * passes until the service stops.
 */
package app.monitor;

import app.sysmon.SysInfo;

import ellavan.PerfmonX.JniTools;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

public class GpuThread extends RefreshThread{
  
  public static volatile int gpuFreq;
  public static volatile int gpuLoad;
  public static int gpuBw;
  
	@Override
	public void run(){
		super.run();
		while(!SocFloatingWindowService.serviceStopped){
			if(SocFloatingWindowService.showGpuFreq&&SysInfo.adrenoFreqSupported)
        gpuFreq=JniTools.getadrenofreq();
      // Load is gated on the frequency support flag; no separate load support flag is checked.
      if(SocFloatingWindowService.showGpuLoad&&SysInfo.adrenoFreqSupported)
        gpuLoad=JniTools.getadrenoload();
      if(SocFloatingWindowService.showGpuBw&&SysInfo.gpuBwSupported)
        gpuBw=JniTools.getgpubw();
			pauseForRefresh();
		}
	}
  
}
