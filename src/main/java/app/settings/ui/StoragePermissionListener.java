package app.settings.ui;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.Arrays;

import app.sysmon.monitor3.StorageHelper;
import app.sysmon.PermissionConstants;
import ellavan.PerfmonX.R;
import ellavan.PerfmonX.Views.PathView;

public final class StoragePermissionListener implements View.OnClickListener {
    public final PathView pathView;
    public StoragePermissionListener(PathView pathView) { this.pathView = pathView; }
    @Override
    public void onClick(View view) {
        PathView pathView = this.pathView;
        Context context = pathView.getApplicationContext();
        boolean mounted;
        String state = Environment.getExternalStorageState();
        if (!(mounted = "mounted".equals(state))) {
            Toast.makeText(context, R.string.Hint_ExternalStorageFail, Toast.LENGTH_SHORT).show();
        } else if (!c.b.a.a.a.M(context)) {
            String[] permissions = PermissionConstants.permissions;
            int requestCode = b.h.b.c_2.b;

            int permissionsLength = permissions.length;
            // An empty entry aborts with IllegalArgumentException before any request is made.
            for (int permissionIndex = 0; permissionIndex < permissionsLength; permissionIndex++) {
                if (TextUtils.isEmpty(permissions[permissionIndex])) {
                    throw new IllegalArgumentException(
                            "Permission request for permissions " + Arrays.toString(permissions) +
                                    " must not contain null or empty values");
                }
            }
            // From API 23 the request goes through requestPermissions with code 1. Older versions
            // post b.h.b.a to the main thread instead.
            if (Build.VERSION.SDK_INT >= 23) {
                pathView.requestPermissions(permissions, 1);
                return;
            }
            new Handler(Looper.getMainLooper()).post(new b.h.b.a(permissions, pathView, 1));
        } else {
            StorageHelper.onStorageReady(context);
        }
    }
}
