/*
 * Tests PathView, which edits the reading paths kept in Prefs. It checks that edits are saved only
 * for paths under /sys, that restore brings back the defaults, and that the paths round-trip
 * through a PathConfig_*.json file on external storage. Export needs storage permission, so one
 * test grants it up front and another checks the request and the retry after the answer. Import is
 * driven by calling onActivityResult directly, with the codes a file pick delivers and a SELECTED
 * list holding one path.
 */
package ellavan.PerfmonX.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.alibaba.fastjson.util.TypeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.sysmon.PermissionConstants;
import app.sysmon.Prefs;
import ellavan.PerfmonX.MainActivity;
import ellavan.PerfmonX.R;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

@RunWith(RobolectricTestRunner.class)
public class PathViewTest {
    /**
     * A made-up /sys path with %d for the core number, different from the default so that saving
     * it can be seen.
     */
    private static final String FREQ = "/sys/devices/system/cpu/cpu%d/cpufreq/my_freq";
    private static final String FPS = "/sys/class/drm/my_fps";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Prefs.preferences = app.getSharedPreferences("main", 0);
        SocFloatingWindowService.serviceStopped = true;
        // A fresh process reads a config before any export has switched this on.
        TypeUtils.compatibleWithJavaBean = false;
        // A mounted, emptied storage root lets exported() and the import checks see only the files
        // written by the current test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        for (File f : Environment.getExternalStorageDirectory().listFiles()) {
            // File.delete removes plain files and empty directories only; a non-empty leftover
            // directory stays.
            f.delete();
        }
    }

    private PathView open() {
        return Robolectric.buildActivity(PathView.class).setup().get();
    }

    private static Intent selected(String path) {
        // Builds the intent a file pick returns: a SELECTED string list with one path.
        return new Intent().putStringArrayListExtra("SELECTED", new ArrayList<>(Arrays.asList(path)));
    }

    private static String write(String name, String content) throws Exception {
        // Writes the content as UTF-8 directly into the storage root and returns the absolute path
        // for selected().
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return f.getAbsolutePath();
    }

    private static File exported() {
        // Exactly one exported file must exist, which depends on setUp having emptied the root; a
        // second export in the same test would fail this check.
        File[] files = Environment.getExternalStorageDirectory().listFiles((d, n) -> n.startsWith("PathConfig_") && n.endsWith(".json"));
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void pathButton_opensTheSavedPaths_andOnlySysPathsAreSaved() {
        // Set before MainActivity is built, so the path screen shows this value instead of the
        // default.
        Prefs.putString("FPS_Path", FPS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mainViews.pathBtn.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PathView.class.getName(), intent.getComponent().getClassName());
        PathView view = Robolectric.buildActivity(PathView.class, intent).setup().get();
        assertEquals(FPS, view.fpsText.getText().toString());
        // Battery_Path was never set, so the field shows its default.
        assertEquals("/sys/class/power_supply/battery/uevent", view.batteryText.getText().toString());

        // setText alone saves a valid path at once, without any button.
        view.cpuFreqText.setText(FREQ);
        assertEquals(FREQ, Prefs.getString("CPU_FreqPath", null));
        // A /proc path is refused: the saved value stays FREQ and the NotifyPathInput toast is
        // shown.
        view.cpuFreqText.setText("/proc/stat");
        assertEquals(FREQ, Prefs.getString("CPU_FreqPath", null));
        assertEquals(app.getString(R.string.NotifyPathInput), ShadowToast.getTextOfLatestToast());

        // Restore resets both the stored value (FPS_Path in Prefs) and the shown fields (the CPU
        // frequency text).
        view.layoutBinding.restoreButton.performClick();
        assertEquals("/sys/devices/virtual/graphics/fb0/measured_fps", Prefs.getString("FPS_Path", null));
        assertEquals("/sys/devices/system/cpu/cpu%d/cpufreq/scaling_cur_freq", view.cpuFreqText.getText().toString());
    }

    @Test
    public void export_writesTheSavedPaths_andImportSetsThemBack() throws Exception {
        shadowOf(app).grantPermissions(PermissionConstants.storagePermissions);
        Prefs.putString("CPU_FreqPath", FREQ);
        Prefs.putString("FPS_Path", FPS);
        PathView view = open();
        // Permission was granted above, so the click writes the file straight away.
        view.layoutBinding.exportJsonButton.performClick();

        File file = exported();
        assertEquals(app.getString(R.string.Hint_FileExportSuccess) + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Checked by substring, since key order and the rest of the JSON are not fixed here.
        assertTrue(json.contains("\"CPU_FreqPath\":\"" + FREQ + "\""));
        assertTrue(json.contains("\"FPS_Path\":\"" + FPS + "\""));

        // Reset again, since the export may have changed the flag and the import must run as in a
        // fresh process.
        TypeUtils.compatibleWithJavaBean = false;
        Prefs.putString("CPU_FreqPath", "/sys/other");
        Prefs.putString("FPS_Path", "/sys/other");
        // 8890 is the result code FilePicker returns after a choice, and the intent carries the
        // exported path.
        view.onActivityResult(8888, 8890, selected(file.getAbsolutePath()));
        assertEquals(app.getString(R.string.Hint_FileImportSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(FREQ, Prefs.getString("CPU_FreqPath", null));
        assertEquals(FPS, Prefs.getString("FPS_Path", null));
        // Temp_Path was never set in this test and holds an empty string after the import.
        assertEquals("", Prefs.getString("Temp_Path", null));
    }

    @Test
    public void export_withoutAccess_asksFirst_andExportsOnceAnswered() {
        PathView view = open();
        view.layoutBinding.exportJsonButton.performClick();
        // Without permission, the click only requests it (request code 1) and writes nothing.
        assertEquals(1, shadowOf(view).getLastRequestedPermission().requestCode);
        assertEquals(0, Environment.getExternalStorageDirectory().listFiles().length);

        shadowOf(app).grantPermissions(PermissionConstants.storagePermissions);
        // The shadow app is granted the permissions before the callback, so a check made inside it
        // passes.
        view.onRequestPermissionsResult(1, PermissionConstants.storagePermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        exported();
    }

    @Test
    public void import_badFiles_showTheirHints_andLeaveThePaths() throws Exception {
        Prefs.putString("FPS_Path", FPS);
        PathView view = open();
        // Both a non-.json file and, next, a JSON file without filePaths get the file-type hint.
        view.onActivityResult(8888, 8890, selected(write("paths.txt", "{}")));
        assertEquals(app.getString(R.string.Hint_FileTypeIllegal), ShadowToast.getTextOfLatestToast());

        view.onActivityResult(8888, 8890, selected(write("nopaths.json", "{\"API_VERSION\":\"1.0\"}")));
        assertEquals(app.getString(R.string.Hint_FileTypeIllegal), ShadowToast.getTextOfLatestToast());

        // an empty file, one that isn't JSON and one that can't be read are refused the same way
        for (String bad : new String[]{write("empty.json", " \n"), write("text.json", "paths"), "/nonexistent/paths.json"}) {
            ShadowToast.reset();
            view.onActivityResult(8888, 8890, selected(bad));
            assertEquals(app.getString(R.string.Hint_FileTypeIllegal), ShadowToast.getTextOfLatestToast());
        }

        // All entries use /sys or are empty except FPS_Path under /proc. The file is refused with
        // the config-path hint, and FPS_Path keeps its earlier value.
        String p = "\"/sys/a\"";
        view.onActivityResult(8888, 8890, selected(write("proc.json", "{\"API_VERSION\":\"1.0\",\"filePaths\":{"
                + "\"CPU_FreqPath\":" + p + ",\"CPU_OnlinePath\":" + p + ",\"CPU_SchedulerPath\":" + p
                + ",\"Battery_Path\":" + p + ",\"Temp_Path\":\"\",\"Current_Path\":" + p + ",\"FPS_Path\":\"/proc/x\"}}")));
        assertEquals(app.getString(R.string.Hint_ConfigPathIllegal), ShadowToast.getTextOfLatestToast());
        assertEquals(FPS, Prefs.getString("FPS_Path", null));

        // Result code 0 with no intent is a cancelled pick, which only shows the no-file hint.
        view.onActivityResult(8888, 0, null);
        assertEquals(app.getString(R.string.Hint_NoFileSelected), ShadowToast.getTextOfLatestToast());
    }
}
