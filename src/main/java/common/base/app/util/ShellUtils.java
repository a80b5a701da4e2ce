/*
 * Static helpers with no per-call state: toasts through the app context, bundled fonts chosen by a
 * numeric id, error logging under one tag, blocking shell commands and a storage permission check.
 * runCommand reads the whole output and waits for the process before it returns, so it blocks the
 * calling thread for as long as the command runs.
 */
package common.base.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.monitor.MonitorGlobals;
import app.sysmon.PermissionConstants;

/**
 * Small helpers shared by the screens and overlays: toasts, fonts, logging, shell commands and the
 * storage permission check.
 */
public class ShellUtils {

    /**
     * Log tag used by logError.
     */
    public static final String TAG = "PerfmonX";

    /**
     * Uses the app context from MonitorGlobals, so no activity is needed. As with any toast, it
     * must be called from a thread that has a Looper.
     */
    public static void showToast(int resId) {
        Toast.makeText(MonitorGlobals.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 0 Stratum2, 1 Ubuntu Mono, 2 Roboto Mono, 3 Harmony Sans, 4 Open Sans, 5 monospace. Any other
     * id, such as 99, gives null, which leaves the system font.
     */
    public static Typeface loadTypeface(Context context, int fontId) {
        // Each case builds a new Typeface from the bundled asset, so callers that reuse a font can
        // keep the result. createFromAsset throws if the asset is missing.
        switch (fontId) {
            case 0: return Typeface.createFromAsset(context.getAssets(), "fonts/Stratum2.ttf");
            case 1: return Typeface.createFromAsset(context.getAssets(), "fonts/UbuntuMono.ttf");
            case 2: return Typeface.createFromAsset(context.getAssets(), "fonts/RobotoMono.ttf");
            case 3: return Typeface.createFromAsset(context.getAssets(), "fonts/HarmonySans.ttf");
            case 4: return Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans.ttf");
            case 5: return Typeface.MONOSPACE;
            default: return null;
        }
    }

    public static void logError(String message) {
        // String.valueOf turns a null message into "null", so Log.e never receives null.
        Log.e(TAG, String.valueOf(message));
    }

    /**
     * Runs the command through sh and returns its trimmed output. A command that exits non-zero
     * throws, with what it wrote to stderr.
     */
    public static String runCommand(String command) throws IOException {
        // Running through sh -c lets the shell parse the whole string, including pipes and
        // quoting.
        Process process = new ProcessBuilder("sh", "-c", command).start();
        String out = readAll(process.getInputStream());
        String err = readAll(process.getErrorStream());
        try {
            // waitFor is called only after both streams have been read to the end. For example,
            // exit code 1 with empty stderr gives the message "exit 1".
            if (process.waitFor() != 0) {
                throw new IOException(err.isEmpty() ? "exit " + process.exitValue() : err.trim());
            }
        } catch (InterruptedException e) {
            // An interrupted wait is reported as an IOException, so callers handle only one
            // exception type.
            throw new IOException(e);
        }
        // Trimming drops the trailing newline most commands print.
        return out.trim();
    }

    /**
     * Every listed permission must be granted; the first one missing returns false.
     */
    public static boolean hasStoragePermission(Context context) {
        for (String permission : PermissionConstants.storagePermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies 4096-byte chunks until read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        // The collected bytes are decoded as UTF-8 in one step, so a multi-byte character split
        // across two chunks is still decoded correctly.
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
