/*
 * Lets the user browse external storage and pick files or, in modes 2001 and 2002, directories.
 * onCreate sets up the list and adapter, then either asks for storage permission or lists cur_path
 * right away. loadDirectory reads and filters the directory on a worker thread and builds the row
 * beans. It hands them back only if cur_path still names that directory, then posts a UI refresh.
 * The back key moves cur_path to the parent and reloads, so cur_path is the shared state that
 * navigation, loading and refreshing all depend on.
 */
package ellavan.PerfmonX.Views;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.sysmon.PermissionConstants;
import app.sysmon.adapter.FileListAdapter;
import app.settings.ui.FileNameComparator;
import app.settings.ui.FilePickerConfirmListener;
import app.settings.ui.FilePickerListener;
import app.settings.ui.FilePickerRefresher;
import common.base.app.util.ShellUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ellavan.PerfmonX.Beans.FileOrDirBean;
import ellavan.PerfmonX.R;

public class FilePicker extends AppCompatActivity {
    /**
     * Static, so the last browsed directory outlives this activity and a later launch in the same
     * process opens there instead of the storage root.
     */
    public static String cur_path = Environment.getExternalStorageDirectory().getAbsolutePath();
    public List<String> path_list;
    public FileListAdapter adapter;
    public List<FileOrDirBean> fileBeans;
    public ListView listview;
    public MaterialTextView noDataHint;
    /**
     * Selection mode from the launching intent; 2001 and 2002 list directories only and make them
     * checkable, any other value lists files and directories with only files checkable.
     */
    public int pick_model;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.file_picker);

        // 获取启动模式
        Intent intent = getIntent();
        // Falls back to 1001 when the intent carries no "EnterVar" extra, which gives the mixed
        // file-and-directory listing.
        pick_model = intent.getIntExtra("EnterVar", 1001);

        // 初始化控件
        listview = findViewById(R.id.rvFileView);
        MaterialButton choose_btn = findViewById(R.id.choose_btn);
        noDataHint = findViewById(R.id.noDataHint);

        // 设置FileListView为空时显示的控件
        listview.setEmptyView(noDataHint);

        path_list = new ArrayList<>();
        fileBeans = new ArrayList<>();

        // 实例化文件列表适配器，传入模式
        adapter = new FileListAdapter(this, fileBeans, pick_model);
        listview.setAdapter(adapter);

        // On M and later without storage access, the first listing waits for
        // onRequestPermissionsResult; otherwise cur_path is listed at once.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !ShellUtils.hasStoragePermission(this.getApplicationContext())) {
            requestPermissions(PermissionConstants.storagePermissions, 1);
        } else
            loadDirectory(cur_path, pick_model);
        adapter.listener = new FilePickerListener(this);
        findViewById(R.id.choose_btn).setOnClickListener(new FilePickerConfirmListener(this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first down event of a back press navigates, so a held key does not climb
            // several levels from auto-repeat.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                // 获取根目录
                String m_rootPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();

                // 在根目录时调用父类的onKeyDown()，关闭窗口
                if (m_rootPath.equals(cur_path.trim())) {
                    return super.onKeyDown(keyCode, event);
                }

                // 当前目录不存在时交给父类处理
                File backDir = new File(cur_path);
                if (!backDir.exists()) {
                    return super.onKeyDown(keyCode, event);
                }

                // Moves up one level, e.g. "/storage/emulated/0/Download" becomes
                // "/storage/emulated/0". cur_path must change before loadDirectory, whose worker
                // drops any listing whose path differs from cur_path.
                String backDirPath = backDir.getParent();
                cur_path = backDirPath;
                loadDirectory(cur_path, pick_model);

                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reloads whenever request 1 comes back with the same permission array; grantResults is
        // not read, so a denied request lists the directory as empty.
        if (requestCode == 1) {
            if (Arrays.equals(permissions, PermissionConstants.storagePermissions)) {
                loadDirectory(cur_path, pick_model);
            }
        }
    }

    public final void loadDirectory(String path, final int mode) {
        // Cleared on the calling thread before the worker starts, so the old entries are gone even
        // if the new listing is later dropped as stale.
        path_list.clear();
        fileBeans.clear();
        final String finalPath = path;
        // A ListRefresher rather than a plain Thread, so FilePickerRefresher can reach this picker
        // through the worker's picker field.
        Thread loadDirectoryThread = new ListRefresher() {

            @Override
            public void run() {
                // 配置细微的过滤情况：2001/2002 模式下只显示目录
                boolean dir_only;
                if (mode == 2001 || mode == 2002)
                    dir_only = true;
                else
                    dir_only = false;


                List<String> list = new ArrayList<>();
                File[] filesArr = new File(finalPath).listFiles();
                // 目录无法读取时按空目录处理
                if (filesArr == null) {
                    // listFiles returns null for an unreadable or missing path; treating it as
                    // empty lets the empty-view hint show.
                    filesArr = new File[0];
                }

                // 对于文件路径数组filesArr文件的排序
                List<File> filelist = Arrays.asList(filesArr);
                // Arrays.asList is backed by filesArr, so this sorts filesArr itself and the loop
                // below walks the entries in comparator order.
                Collections.sort(filelist, new FileNameComparator());

                // Skips any name starting with "." and, in directory-only modes, every plain file.
                for (File f : filesArr) {
                    // 文件过滤逻辑
                    if (f.getName().startsWith(".")) {
                        // 文件以.开头，过滤
                        continue;
                    } else if (f.isFile() & dir_only) {
                        // 只显示目录时过滤文件
                        continue;
                    }
                    list.add(f.getAbsolutePath());
                }


                // A listing that cur_path has moved on from is dropped. The lock keeps a newer
                // listing from being overwritten by an older one.
                synchronized (FilePicker.this) {
                    // Drops the result if the user navigated elsewhere while this thread ran;
                    // loadDirectory therefore lists only a path that is also cur_path.
                    if (!finalPath.equals(cur_path)) {
                        return;
                    }
                    // path_list路径列表
                    path_list = list;

                    // 实例化路径列表和文件Bean列表
                    List<String> paths = path_list;
                    List<FileOrDirBean> beans = new ArrayList<>();
                    FileOrDirBean temp;
                    // In mode 1001 a folder "Music" gets a bean with its checkbox disabled and
                    // "a.txt" one with it enabled; in 2001 or 2002 only folders reach here, all
                    // checkable. Every bean starts unchecked.
                    for (String path : paths) {
                        // 待选的路径
                        File file = new File(path);
                        // 是否为文件
                        boolean isFile = file.isFile();

                        // 是否可勾选
                        boolean checkbox_enable = isFile || mode == 2001 || mode == 2002;

                        // 实例化
                        temp = new FileOrDirBean(file.getName(), isFile,
                                checkbox_enable, false, path);
                        // 添加到bean列表
                        beans.add(temp);
                    }
                    // Replaces the list reference rather than filling the old one, then hands the
                    // redraw to the UI thread, since views may only be touched there.
                    FilePicker.this.fileBeans = beans;
                    FilePicker.this.runOnUiThread(new FilePickerRefresher(this));
                }
            }
        };
        loadDirectoryThread.start();
    }

    /**
     * The loader thread; FilePickerRefresher reaches the picker through it.
     */
    public class ListRefresher extends Thread {
        /**
         * Captures the enclosing activity for code that holds the thread but not the picker.
         */
        public final FilePicker picker = FilePicker.this;
    }

}
