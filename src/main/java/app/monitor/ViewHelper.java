/*
 * UI helpers for the monitor screens plus a system-property lookup. getSystemProperty tries
 * sources in turn, namely JVM properties, the getprop command, /system/build.prop, the Shizuku
 * service when granted, and then reflective SystemProperties below Android P, returning the first
 * non-empty value. The view helpers inflate a row layout with two texts, apply a shared TextAttr
 * font, size multiplier and color, and wrap the result in a TextPairHolder; others grey out
 * buttons or color labels by availability.
 */
package app.monitor;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.sysmon.PermissionConstants;
import app.ui.holder.TextPairHolder;
import app.model.RowSpec;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

import app.error.AppRuntimeException;
import common.base.app.util.ShellUtils;
import privileged.bridge.ShizukuHolder;
import ellavan.PerfmonX.Beans.TextAttr;
import ellavan.PerfmonX.R;

public class ViewHelper {

    public static String getSystemProperty(String property)  {
        String ret = null;
        try { ret = System.getProperty(property); } catch (Exception ignored) { }
        // Trimming strips surrounding whitespace, such as the trailing newline in command output.
        if (!TextUtils.isEmpty(ret)) { return ret.trim(); }

        try {
            String cmd = "getprop " + property;
            ret = ShellUtils.runCommand(cmd);
        }
        catch (IOException ignored) { }
        if (!TextUtils.isEmpty(ret)) { return ret.trim(); }

        // build.prop getter
        ret = null;
        try {
            Properties properties = new Properties();
            try (FileInputStream in = new FileInputStream(Environment.getRootDirectory() + "/build.prop")) {
                properties.load(in);
            }
            // A missing key yields "", which the emptiness check treats like a failure.
            ret = properties.getProperty(property, "");
        } catch (Exception e) {
            // build.prop unreadable, try the next source
        }
        if (!TextUtils.isEmpty(ret)) { return ret; }

        // Shizuku API
        if (PermissionConstants.shizukuGranted) {
            // -1 means the version has not been fetched yet
            int version = ShizukuHolder.apiVersion;
            // The fetched version is cached so the service is asked only once; a SecurityException
            // leaves -1, which then fails the minimum-version check below.
            if (version == -1) {
                try {
                    version = ShizukuHolder.getService().getVersion();
                    ShizukuHolder.apiVersion = version;
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } catch (SecurityException e) {
                    version = -1;
                }
            }
            // This throws instead of falling through, so with Shizuku granted but too old, the
            // reflective lookup below is never reached.
            if (version < 9)
                throw new AppRuntimeException("requires Shizuku API 9+");

            try {
                ret = ShizukuHolder.getService().getSystemProperty(property, null);
            } catch (RemoteException e) {
                e.printStackTrace();
                ret = null;
            }
            if (!TextUtils.isEmpty(ret)) { return ret; }
        }

        // SystemProperties Getter
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                Method getMethod = cls.getMethod("get", String.class, String.class);
                // The method is static, so the receiver passed to invoke is ignored.
                ret = (String) getMethod.invoke(cls, property, "");
            } catch (Exception e) { ret = null; }
        }
        return ret;
    }

    /**
     * Converts with the SP unit, so the user's font scale is applied along with density: at
     * density 2 and font scale 1, a value of 10 gives 20.
     */
    public static int dipToPx(float dipVal) {
        DisplayMetrics metrics = MonitorGlobals.getAppContext().getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                dipVal, metrics));
    }

    public static TextPairHolder createTwoLineView(Context c, RowSpec row, int titleStrId, TextAttr attr) {
        return createLineView(c, R.layout.two_line, R.id.Two_Title, R.id.Two_Value, titleStrId, row, attr);
    }

    public static TextPairHolder createLineView(Context c, int layoutId, int idA, int idB,
                                                int titleStrId, RowSpec row, TextAttr attr) {
        // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout view = (RelativeLayout) inflateView(c, layoutId);
        TextView textA = view.findViewById(idA);
        TextView textB = view.findViewById(idB);

        // Passing -1 keeps whatever title the layout already holds.
        if (titleStrId != -1) {
            textA.setText(titleStrId);
        }
        applyTextAttr(c, attr, textA, textB);

        return new TextPairHolder(view, row, textA, textB);
    }

    /**
     * Multiplies each view's current pixel size, so applying it twice compounds: 20px with a
     * multiplier of 1.5 becomes 30px, then 45px.
     */
    public static void applyTextAttr(Context c, TextAttr attr, TextView... texts) {
        int font_val = attr.getFont_val();
        int color = attr.getColor();
        float size = attr.getMultipleSize();

        for (TextView t : texts) {
            t.setTypeface(ShellUtils.loadTypeface(c, font_val));
            float textSize = t.getTextSize();
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * size);
            t.setTextColor(color);
        }
    }

    public static View inflateView(Context c, int view_id) {
        LayoutInflater inflater = LayoutInflater.from(c);
        // Inflated without a parent, so the root's layout params are only set once the view is
        // added to a container.
        return inflater.inflate(view_id, null);
    }

    public static void disableButtons(Button... buttons) {
        for (Button butt : buttons) {
            // The background is replaced with the dark grey color resource, so the button's
            // original background is lost.
            butt.setBackgroundColor(MonitorGlobals.getAppContext().getResources().getColor(R.color.DarkGrey));
            butt.setClickable(false);
            butt.setEnabled(false);
        }
    }

    /**
     * labels and availability are parallel arrays; availability must be at least as long as
     * labels. One typeface is loaded once and shared by every label.
     */
    public static void setAvailabilityColors(Context c, TextView[] labels, boolean[] availability) {
        Typeface tempTypeface = ShellUtils.loadTypeface(c, 3);
        for (int i = 0; i < labels.length; ++i) {
            if (availability[i]) {
                labels[i].setTextColor(c.getResources().getColor(R.color.Available));
            } else {
                labels[i].setTextColor(c.getResources().getColor(R.color.Unavailable));
            }
            labels[i].setTypeface(tempTypeface);
        }
    }
}
