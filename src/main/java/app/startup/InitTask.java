/*
 * Probes hardware support and stores the result of SysInfo.probeSupport as the service's item
 * count.
 */
package app.startup;

import app.sysmon.SysInfo;

import ellavan.PerfmonX.Soc.SocFloatingWindowService;

public final class InitTask implements Runnable {
  public static final InitTask INSTANCE = new InitTask();

  @Override
  public final void run() {
    SocFloatingWindowService.itemCount = SysInfo.probeSupport();
  }

}
