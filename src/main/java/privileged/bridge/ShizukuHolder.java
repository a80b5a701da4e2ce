/*
 * Static holder of Shizuku state shared across the app; the service isn't cached but is looked up
 * again from Shizuku's binder on every getService call.
 */
package privileged.bridge;

import moe.shizuku.server.IShizukuService;
import rikka.shizuku.Shizuku;

/**
 * The Shizuku service and what the app has learnt from it: the server's API version and the cached
 * permission answers.
 */
public class ShizukuHolder {

    /**
     * -1 until fetched from the service.
     */
    public static int apiVersion = -1;

    /**
     * false until a permission answer is stored.
     */
    public static boolean granted;
    public static boolean shouldShowRationale;

    /**
     * null while Shizuku's binder has not been received.
     */
    public static IShizukuService getService() {
        return IShizukuService.Stub.asInterface(Shizuku.getBinder());
    }
}
