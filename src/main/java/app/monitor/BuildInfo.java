/*
 * Exposes the app's build time as a Date, taken from the Build.TIME millisecond value.
 */
package app.monitor;

import android.os.Build;

import java.util.Date;

public class BuildInfo {

    public static final Date buildDate = new Date(Build.TIME);
}
