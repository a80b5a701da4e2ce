/*
 * Drives the FilePicker activity over a small folder on Robolectric's external storage: a
 * sub-directory holding one file, a visible JSON file and a dot-file. setUp grants storage
 * permissions and sets the static FilePicker.cur_path before any activity is built, since the
 * listing starts from it. The listing arrives asynchronously, so names() polls the adapter until
 * the expected first entry shows. The tests then click rows, the choose button and back keys, and
 * check the returned selection and the directory changes.
 */
package ellavan.PerfmonX.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.sysmon.PermissionConstants;
import app.sysmon.Prefs;
import ellavan.PerfmonX.Beans.FileOrDirBean;
import ellavan.PerfmonX.R;

@RunWith(RobolectricTestRunner.class)
public class FilePickerTest {
    private File root, folder;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Prefs.preferences = app.getSharedPreferences("main", 0);
        // Granted before the activity exists, so a permission check made by the picker passes.
        shadowOf(app).grantPermissions(PermissionConstants.storagePermissions);
        root = Environment.getExternalStorageDirectory();
        folder = new File(root, "picks");
        // mkdirs creates picks and picks/zdir in one call; the files below need their parent
        // directories to exist.
        new File(folder, "zdir").mkdirs();
        new File(folder, "zdir/inner.json").createNewFile();
        new File(folder, "a.json").createNewFile();
        // A dot-file, which the first test expects to be missing from the list.
        new File(folder, ".hidden").createNewFile();
        // cur_path is static and keeps its value between tests, so it is reset to the folder each
        // time.
        FilePicker.cur_path = folder.getAbsolutePath();
    }

    // The listing runs on the picker's own thread and is posted back to the main looper.
    private static List<String> names(FilePicker picker, String firstName) throws Exception {
        // Up to 500 × 10 ms, about 5 s, before failing.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            List<FileOrDirBean> items = picker.adapter.items;
            // Matching the first name, not just a non-empty list, tells a new listing apart from
            // the one still shown for the previous directory.
            if (!items.isEmpty() && items.get(0).getName().equals(firstName)) {
                List<String> names = new ArrayList<>();
                for (FileOrDirBean bean : items) names.add(bean.getName());
                return names;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the list never showed " + firstName);
    }

    private static View row(FilePicker picker, int position) {
        // Builds a fresh row for the position from the adapter, passing no recycled view.
        return picker.adapter.getView(position, null, picker.listview);
    }

    private static void back(FilePicker picker) {
        // A back press is sent as a down event then an up event.
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void listsDirectoriesFirst_withoutHiddenNames_andReturnsTheTickedFile() throws Exception {
        // Passes EnterVar = 1001; under it, the assertions below expect directory rows without a
        // visible tick box and a ticked file to be returned.
        Intent intent = new Intent().putExtra("EnterVar", 1001);
        FilePicker picker = Robolectric.buildActivity(FilePicker.class, intent).setup().get();
        List<String> expected = new ArrayList<>();
        expected.add("zdir");
        expected.add("a.json");
        // zdir comes before a.json because directories are listed first, and .hidden is absent.
        assertEquals(expected, names(picker, "zdir"));
        assertEquals(View.INVISIBLE, row(picker, 0).findViewById(R.id.fileCheck).getVisibility());

        // Ticks a.json in row 1, then confirms; the result must carry code 8890 and the file's
        // absolute path as the first SELECTED entry.
        row(picker, 1).findViewById(R.id.fileCheck).performClick();
        picker.findViewById(R.id.choose_btn).performClick();
        assertEquals(8890, shadowOf(picker).getResultCode());
        ArrayList<String> selected = shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED");
        assertEquals(new File(folder, "a.json").getAbsolutePath(), selected.get(0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void tappingADirectoryEntersIt_backGoesUp_andClosesAtTheRoot() throws Exception {
        FilePicker picker = Robolectric.buildActivity(FilePicker.class).setup().get();
        names(picker, "zdir");
        row(picker, 0).performClick();
        assertEquals(new File(folder, "zdir").getAbsolutePath(), FilePicker.cur_path);
        assertEquals("inner.json", names(picker, "inner.json").get(0));

        // The first back goes from zdir up to picks, and the second from picks up to the storage
        // root.
        back(picker);
        names(picker, "zdir");
        back(picker);
        assertEquals(root.getAbsolutePath(), FilePicker.cur_path);
        assertEquals("picks", names(picker, "picks").get(0));
        // Backing up a level does not finish the activity; only the back pressed at the root does.
        assertFalse(picker.isFinishing());
        back(picker);
        assertTrue(picker.isFinishing());
    }
}
