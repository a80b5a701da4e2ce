/*
 * Plays the Android system around the app. The process list, screen qualifiers and overlay answer
 * are set before the activity is set up, because setup is when the app reads them. Service
 * requests are served only after the activity has queued them. After a fixed wait for background
 * threads and one drain of the main looper, every view the shadow window manager holds is laid out
 * if needed, drawn to a bitmap and walked for its visible texts.
 */
package ellavan.PerfmonX;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The start command (see README): Robolectric is the host. It launches the manifest's launcher
 * activity, or the one named by -Dactivity, creates and starts the services it started, then writes
 * a PNG of each window on screen under target/start and prints the texts they show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // An empty or missing -Dactivity falls back to the launcher intent; with no launcher
        // activity that intent is null and the next line throws NullPointerException.
        Intent intent = name == null || name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The system's process list: this app's process, which is this JVM.
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), (int) ProcessHandle.current().pid(), new String[]{app.getPackageName()});
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(own));
        // A tall screen, so that the whole main screen fits in one picture.
        RuntimeEnvironment.setQualifiers("w360dp-h1400dp");
        // The user's answer to "draw over other apps": -Doverlays=true allows it.
        ShadowSettings.setCanDrawOverlays(Boolean.getBoolean("overlays"));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity, intent).setup();
        // An activity that finished during its own setup is taken down, so its window is not
        // drawn.
        if (controller.get().isFinishing()) {
            // Android destroys an activity that finished, and its window goes away.
            controller.pause().stop().destroy();
        }
        // Drains the queue of activity starts; they are only printed, never launched.
        for (Intent opened; (opened = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("== started activity: " + opened);
        }
        // Android's part: create and start each service that was asked for.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            // Each service is built with its own start intent; startCommand(0, 1) passes flags 0
            // and start id 1.
            Class<? extends Service> service = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(service, started).create().startCommand(0, 1);
        }
        // Give the overlays' refresh threads time for a pass, then run what they posted.
        Thread.sleep(Long.getLong("wait", 2500));
        // Runs every message the background threads posted during the wait; anything posted after
        // this is not drawn.
        ShadowLooper.idleMainLooper();

        File dir = new File("target/start");
        dir.mkdirs();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        int n = 0;
        for (View root : windows.getViews()) {
            // Files are numbered from 1 in the order the window manager lists the views.
            String png = "window" + (++n) + ".png";
            // A view with zero width was never laid out; it is measured AT_MOST within 1080×1920
            // pixels, so it takes its own wrap size up to that bound.
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            // Math.max(1, …) keeps both sizes at least 1, because createBitmap rejects a zero
            // width or height.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, png))) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("== " + new File(dir, png) + " (" + root.getClass().getSimpleName() + "): " + String.join(" | ", texts));
        }
        // n stays 0 when no activity remained open and no service added a window.
        if (n == 0) {
            System.out.println("== no window on screen");
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Invisible and gone views are skipped together with everything below them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; TextView subclasses such as Button are collected too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child index order, so texts come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
