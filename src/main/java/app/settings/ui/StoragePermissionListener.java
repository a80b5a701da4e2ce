/*
 * On click, exports the default path configuration through PathConfigs, but only when external
 * storage is mounted and the storage permission is held. Otherwise it shows a failure toast or
 * requests the permissions.
 */
package app.settings.ui;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import app.monitor.PathConfigs;
import app.sysmon.PermissionConstants;
import common.base.app.util.ShellUtils;
import ellavan.PerfmonX.R;
import ellavan.PerfmonX.Views.PathView;

public final class StoragePermissionListener implements View.OnClickListener {
    public final PathView pathView;
    public StoragePermissionListener(PathView pathView) { this.pathView = pathView; }
    @Override
    public void onClick(View view) {
        // The application context serves the toast, the permission check and the export, while the
        // permission request below needs the PathView activity itself.
        Context context = pathView.getApplicationContext();
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED passes; a read-only mount (MEDIA_MOUNTED_READ_ONLY) also gets the
        // toast.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Toast.makeText(context, R.string.Hint_ExternalStorageFail, Toast.LENGTH_SHORT).show();
        } else if (!ShellUtils.hasStoragePermission(context)) {
            String[] permissions = PermissionConstants.storagePermissions;
            // Request code 1: PathView.onRequestPermissionsResult exports once it is answered.
            ActivityCompat.requestPermissions(pathView, permissions, 1);
        } else {
            PathConfigs.exportDefaultConfig(context);
        }
    }
}
