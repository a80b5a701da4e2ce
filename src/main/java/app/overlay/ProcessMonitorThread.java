/*
 * Background thread that snapshots the running app processes, posts the snapshot to the UI handler
 * and then sleeps, repeating until the service reports it has stopped. Each pass rebuilds the
 * shared MonitorGlobals process list with pid, uid, name, app details and a native memory figure.
 * It then queues one CPU update per entry on the shared executor and sends a copy of the list
 * under the key the list handler reads.
 */
package app.overlay;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import app.monitor.RefreshThread;
import app.error.ServiceStateException;
import app.monitor.CpuUsageUpdater;
import app.monitor.MonitorGlobals;

import java.util.ArrayList;

import ellavan.PerfmonX.Beans.ProcessInfo;
import ellavan.PerfmonX.JniTools;
import ellavan.PerfmonX.Process.ProcessFloatingWindowService;

public class ProcessMonitorThread extends RefreshThread {
	
	public static ArrayList<ProcessInfo> runningProcesses;
	
	/**
	 * Reuses one bundle and the global process list, so two passes must not run at once. Each
	 * message carries its own copies of both, so the UI thread never reads them while the next pass
	 * clears and refills them.
	 */
	public static final Runnable refreshTask = new Runnable() {
		
		public final Bundle argsBundle = new Bundle();
		
		@Override
		public void run() {
		
			argsBundle.clear();
			Context appContext = MonitorGlobals.getAppContext();
			ArrayList<ProcessInfo> procList = MonitorGlobals.processList;
			if(!procList.isEmpty()) procList.clear();
			MonitorGlobals.activityManager = (ActivityManager) appContext
					.getSystemService(android.content.Context.ACTIVITY_SERVICE);
			MonitorGlobals.packageManager = appContext.getPackageManager();
			// Both services are fetched again on each pass; if either is null the pass throws, and
			// the exception leaves the run loop and ends this thread.
			if(MonitorGlobals.activityManager == null || MonitorGlobals.packageManager == null) throw new ServiceStateException();
			MonitorGlobals.runningProcesses = MonitorGlobals.activityManager.getRunningAppProcesses();
			for(ActivityManager.RunningAppProcessInfo proc : MonitorGlobals.runningProcesses) {
				ProcessInfo procInfo = new ProcessInfo();
				procInfo.setPid(proc.pid);
				procInfo.setUid(proc.uid);
				procInfo.setProcessName(proc.processName);
				boolean isApp;
				try {
					// The text before the first colon names the package, so
					// "com.example.app:remote" looks up "com.example.app".
					String packageName = proc.processName.split(":")[0];
					ApplicationInfo ai = MonitorGlobals.packageManager.getApplicationInfo(packageName,0);
					procInfo.setIconRes(ai.icon);
					procInfo.setLabel(ai.loadLabel(MonitorGlobals.packageManager).toString());
					procInfo.setPackageName(ai.packageName);
					isApp = true;
				} catch(PackageManager.NameNotFoundException nfe) {
					isApp = false;
				}
				procInfo.setApp(isApp);
				int pid = proc.pid;
				int memUsage = JniTools.getProcessMemUsage(pid);
				procInfo.setMemSize(memUsage);
				MonitorGlobals.processList.add(procInfo);
			}
			// Updaters run on the executor and may finish after the message is sent; the copied
			// list holds the same ProcessInfo objects, so CPU values can change after the UI reads
			// them.
			for(ProcessInfo pr : MonitorGlobals.processList) {
				MonitorGlobals.executor.execute(new CpuUsageUpdater(pr));
			}
			runningProcesses = MonitorGlobals.processList;
			Message msg = Message.obtain();
			argsBundle.putSerializable("procList", new ArrayList<>(runningProcesses));
			msg.setData(new Bundle(argsBundle));
			ProcessFloatingWindowService.uiHandler.sendMessage(msg);
		}
	};
	
	
	@Override
	public void finalize() throws Throwable {
		
		super.finalize();
	}
	
	
	@Override
	public void run() {
	
		super.run();
		while(!ProcessFloatingWindowService.serviceStopped) {
			refreshTask.run();
			pauseForRefresh();
		}
	}
	
}
