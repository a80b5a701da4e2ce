/*
 * Shared permission state: a static flag for the Shizuku grant and the two storage permissions
 * that ShellUtils.hasStoragePermission checks together.
 */
package app.sysmon;

import android.Manifest;

public class PermissionConstants {

    /**
     * Set once the Shizuku permission check succeeds, and never cleared.
     */
    public static boolean shizukuGranted;

    public static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
