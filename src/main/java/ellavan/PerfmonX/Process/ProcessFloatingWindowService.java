/*
 * Runs a small floating overlay fed by one process-monitor thread. onCreate builds a PlainOverlay
 * and sizes it to 200 by 40 dp times its size multiple. It then wires the close listeners, creates
 * a static Handler backed by a ProcessListHandler, and only then starts the thread, the screen
 * receiver and foreground work. onDestroy undoes this in order: it sets the static stop flag,
 * stops the threads, clears the handler and removes the root view.
 */
package ellavan.PerfmonX.Process;

import android.os.Handler;
import android.widget.LinearLayout;

import app.monitor.ViewHelper;
import app.overlay.FloatingService;
import app.overlay.PlainOverlay;
import app.overlay.ProcessListHandler;
import app.overlay.ProcessMonitorThread;
import app.overlay.SkipFirstScreenLongClickListener;
import app.overlay.StopServiceClickListener;

public class ProcessFloatingWindowService extends FloatingService
{
  public PlainOverlay floatingWindow;
  /**
   * Starts true, so the service reads as stopped until onCreate clears it.
   */
  public static boolean serviceStopped = true;
  public static Handler uiHandler;
  public LinearLayout rootLayout;

  public void onDestroy()
  {
    ProcessFloatingWindowService.serviceStopped = true;
    stopThreads();
    ProcessFloatingWindowService.uiHandler = null;
		// Any exception from removing the view is printed and swallowed, so super.onDestroy still
		// runs.
		try{
			windowManager.removeView(rootLayout);
		} catch (Exception e){
			e.printStackTrace();
		}
        super.onDestroy();
    
  }

  public void onCreate()
  {
    super.onCreate();
    serviceStopped = false;
    ProcessMonitorThread monitorThread = new ProcessMonitorThread();
    // The thread is only registered here; it runs once startThreads is called after the handler
    // exists.
    addThreads(monitorThread);
		PlainOverlay monitorOverlay = new PlainOverlay(getApplicationContext());
		this.floatingWindow=monitorOverlay;
		LinearLayout layout = monitorOverlay.buildView();

        monitorOverlay.layoutParams.width = ViewHelper.dipToPx(200 * monitorOverlay.sizeMultiple);
        monitorOverlay.layoutParams.height = ViewHelper.dipToPx(40 * monitorOverlay.sizeMultiple);
		// The new width and height take effect only once they are pushed to the window manager.
		monitorOverlay.windowManager.updateViewLayout(monitorOverlay.layout, monitorOverlay.layoutParams);
		this.rootLayout = layout;
        this.floatingWindow.setCloseListeners(new StopServiceClickListener(this), SkipFirstScreenLongClickListener.INSTANCE);
        ProcessListHandler listHandler = new ProcessListHandler(this);
        uiHandler = new Handler(listHandler);
        startThreads();
        registerScreenReceiver();
        startForegroundWork();
  }
}
