package app.monitor;

import app.sysmon.SysInfo;

import ellavan.PerfmonX.JniTools;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

public class MemoryThread extends RefreshThread{

	/**
	 * Memory uses index 0 for used % (counting MemAvailable), 1 for used % as Linux counts it and 2
	 * for the total in KiB. Swap uses index 0 for used % and 1 for the total in KiB.
	 */
	public static float[] memInfo,swapInfo;
	public static float memTotalSize,swapTotalSize;
  public static String memTotalText,swapTotalText;
  public static int memUsedPercent;
  public static int memUsedLinuxPercent;
  public static int swapUsedPercent;
  
	@Override
	public void run(){
		super.run();
    // The totals and their texts are computed only here, before the loop. They stay fixed while
    // the service runs.
    memInfo=JniTools.getmemusage();
    swapInfo=JniTools.getswapusage();
    memTotalSize=memInfo[2];
    swapTotalSize=swapInfo[1];
    memTotalText=SizeFormat.formatSize(memTotalSize);
    swapTotalText=SizeFormat.formatSize(swapTotalSize);
		while(!SocFloatingWindowService.serviceStopped){
      if(SocFloatingWindowService.showMem&&SysInfo.memUsageSupported){
        memInfo=JniTools.getmemusage();
        memUsedPercent=(int)memInfo[0];
        memUsedLinuxPercent=(int)memInfo[1];
      }
      if(SocFloatingWindowService.showSwap&&SysInfo.swapUsageSupported){
        swapInfo=JniTools.getswapusage();
        swapUsedPercent=(int)swapInfo[0];
      }
			pauseForRefresh();
		}
	}
  
}
