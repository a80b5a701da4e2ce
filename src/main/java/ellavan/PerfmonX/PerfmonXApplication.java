/*
 * Keeps the running Application in a static field so code without a Context can reach it.
 */
package ellavan.PerfmonX;

import android.app.Application;

public class PerfmonXApplication extends Application {

    /**
     * Set in onCreate, before any activity or service of the app is created.
     */
    public static PerfmonXApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
