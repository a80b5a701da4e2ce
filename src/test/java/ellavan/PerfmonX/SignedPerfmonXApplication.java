/*
 * Gives the test application's package a signature, then runs the normal PerfmonXApplication
 * start-up.
 */
package ellavan.PerfmonX;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

/**
 * The host's part, for the tests and the start command (robolectric.properties): an installed
 * package is signed, which Robolectric's package manager leaves out.
 */
public class SignedPerfmonXApplication extends PerfmonXApplication {

    @Override
    public void onCreate() {
        // Done before super.onCreate(), so any signature lookup during start-up finds one.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("0a1b2c3d")};
        super.onCreate();
    }
}
