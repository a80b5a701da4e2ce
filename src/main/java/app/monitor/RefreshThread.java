/*
 * Base thread for periodic monitors: subclasses loop and call pauseForRefresh between passes,
 * which sleeps for the configured delay, or for five seconds while the screen is off.
 */
package app.monitor;

import app.sysmon.ScreenReceiver;
import app.sysmon.Prefs;

import java.util.concurrent.TimeUnit;

public abstract class RefreshThread extends Thread {
	
	/**
	 * Read once when the class loads, defaulting to 1000 ms.
	 */
	public static final int refreshDelay = Prefs.getInt("soc_refreshing_delay", 1000);
	
	public void pauseForRefresh() {
		
		try {
			
			// Refresh less often while the screen is off
			if(ScreenReceiver.screenOff) {
				TimeUnit.MILLISECONDS.sleep(5000);
			} else {
				TimeUnit.MILLISECONDS.sleep(refreshDelay);
			}
			
		} catch(Exception ex) {
			
			interrupt();
		}
	}
	
	@Override
	public void run() {
	
		super.run();
	}
}
