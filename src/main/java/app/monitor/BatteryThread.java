/*
 * Polls battery capacity, temperature and current in a loop into static fields that StatsHandler
 * reads. Each pass reads only the values whose display flag and support flag are both set, then
 * waits in pauseForRefresh, until the service's stopped flag is set.
 */
package app.monitor;

import app.sysmon.Prefs;
import app.sysmon.SysInfo;

import ellavan.PerfmonX.JniTools;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

public class BatteryThread extends RefreshThread{

  public static int batteryLevel;
	public static int batteryTemp;
  public static int batteryCurrent;
  /**
   * Index 0 is the capacity in % and index 1 is the temperature in °C.
   */
  public static int[] batteryInfo;
  
  /**
   * Read from preferences once, when the class loads, as are both paths below; later preference
   * changes need a new process to apply.
   */
  public static boolean reverseCurrent = Prefs.getBoolean("reverse_current", false);
  public static final String batteryPath=Prefs.getString("Battery_Path","/sys/class/power_supply/battery/uevent");
  public static final String currentPath=Prefs.getString("Current_Path","/sys/class/power_supply/battery/current_now");
  
	@Override
	public void run(){
		super.run();
		while(!SocFloatingWindowService.serviceStopped){
      if(SocFloatingWindowService.showBatInfo&&SysInfo.batteryInfoSupported){
        batteryInfo=JniTools.getbatteryinfo(batteryPath);
        batteryLevel=batteryInfo[0];
        batteryTemp=batteryInfo[1];
      }
      if(SocFloatingWindowService.showCurrent&&SysInfo.currentSupported){
        batteryCurrent=JniTools.getcurrent(currentPath);
        // Negation flips the sign so charging and discharging read the other way round, e.g. 500
        // becomes -500.
        if(reverseCurrent) batteryCurrent=-batteryCurrent;
      }
			pauseForRefresh();
		}
	}
	
}
