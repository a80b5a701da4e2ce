/*
 * Polls two temperature readings into static fields. When SysInfo marks them valid, index 0 is the
 * minimum and index 1 the maximum; otherwise maxTemp takes the larger and minTemp is left
 * unchanged.
 */
package app.monitor;

import app.sysmon.SysInfo;

import ellavan.PerfmonX.JniTools;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

public class TempThread extends RefreshThread{
  
  public static int[] temps;
  public static int maxTemp, minTemp;
  
	@Override
	public void run(){
		super.run();
		while(!SocFloatingWindowService.serviceStopped){
      if(SocFloatingWindowService.showThermal&&SysInfo.maxTempSupported){
        temps=JniTools.getmaxtemp();
        if(SysInfo.maxTempValid){
          minTemp=temps[0];
          maxTemp=temps[1];
        }else{
          maxTemp=Math.max(temps[0],temps[1]);
        }
      }
			pauseForRefresh();
		}
	}
  
}
