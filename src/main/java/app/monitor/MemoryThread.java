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
	public static float memPercent,swapPercent;
  public static String memPercentText,swapPercentText;
  public static int memTotal;
  public static int memFree;
  public static int swapTotal;
  
	@Override
	public void run(){
		super.run();
    // The totals and their texts are computed only here, before the loop. They stay fixed while
    // the service runs.
    memInfo=JniTools.getmemusage();
    swapInfo=JniTools.getswapusage();
    memPercent=memInfo[2];
    swapPercent=swapInfo[1];
    memPercentText=SizeFormat.formatSize(memPercent);
    swapPercentText=SizeFormat.formatSize(swapPercent);
		while(!SocFloatingWindowService.serviceStopped){
      if(SocFloatingWindowService.showMem&&SysInfo.memUsageSupported){
        memInfo=JniTools.getmemusage();
        memTotal=(int)memInfo[0];
        memFree=(int)memInfo[1];
      }
      if(SocFloatingWindowService.showSwap&&SysInfo.swapUsageSupported){
        swapInfo=JniTools.getswapusage();
        swapTotal=(int)swapInfo[0];
      }
			pauseForRefresh();
		}
	}
  
}
