/*
 * Fills CpuDataThread's per-core arrays: for each core it stores the online flag, and only for
 * cores reported online (value 1) refreshes frequency and load, so offline cores keep their last
 * values. One shared instance serves every pass.
 */
package app.monitor;

import app.sysmon.SysInfo;

import ellavan.PerfmonX.JniTools;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

public final class CpuStatusTask implements Runnable {

	public static final CpuStatusTask instance=new CpuStatusTask();
	
	@Override
  public final void run() {
   for(int index=0;index<CpuDataThread.cpuCount;index++){
      //先判断一次在线状态
      CpuDataThread.cpuOnline[index]=JniTools.getcpuonlinestatus(index);
      //读取频率
      if(CpuDataThread.cpuOnline[index]==1&&SocFloatingWindowService.showCpuFreq)
        CpuDataThread.cpuFreqs[index]=JniTools.getcpufreq(index,CpuDataThread.cpuFreqPath);
      //读取负载
      if(CpuDataThread.cpuOnline[index]==1&&SocFloatingWindowService.showCpuLoad&&SysInfo.cpuLoadSupported)
        CpuDataThread.cpuLoads[index]=JniTools.getcpuload(index);
    }
  }
	
}
