/*
 * Repeatedly reads the frame rate as text from a preference-given path into fps while FPS display
 * is on and supported; fps stays null before the first read.
 */
package app.monitor;

import app.sysmon.Prefs;
import app.sysmon.SysInfo;

import ellavan.PerfmonX.JniTools;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

public class FpsThread extends RefreshThread{

	public static String fps;
  
  public static String fpsPath = Prefs.getString("FPS_Path","/sys/devices/virtual/graphics/fb0/measured_fps");
  
	@Override
	public void run(){
		super.run();
		while(!SocFloatingWindowService.serviceStopped){
      if(SocFloatingWindowService.showFps&&SysInfo.fpsSupported)
        fps=JniTools.getfps(fpsPath);
			pauseForRefresh();
		}
	}
  
}
