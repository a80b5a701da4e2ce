/*
 * Lets the user view and edit the sysfs paths the monitor reads for CPU frequency, CPU online
 * state, battery, current and FPS. onCreate binds the layout and fills each field from Prefs,
 * falling back to built-in defaults. Only after that does it attach the text watchers, so loading
 * never writes back, and later each valid edit is stored under its field's key. A config picked in
 * a file browser is loaded in onActivityResult, written to Prefs and echoed into the fields while
 * the static updatingPaths flag pauses the watchers. Export starts when a storage-permission
 * request with code 1 comes back.
 */
package ellavan.PerfmonX.Views;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.error.AppCheckedException;
import app.monitor.PathConfigs;
import app.settings.ui.OpenFilePickerListener;
import app.settings.ui.ResetPathsListener;
import app.settings.ui.StoragePermissionListener;
import app.sysmon.PermissionConstants;
import app.sysmon.Prefs;
import app.sysmon.databinding.PathLayoutBinding;
import common.base.app.util.ShellUtils;

import java.util.Arrays;
import java.util.List;

import ellavan.PerfmonX.Beans.DataPathBean;
import ellavan.PerfmonX.R;

/**
 * Screen with five path fields and restore, import and export buttons. Each field pairs one Prefs
 * key with one default from the fields below, and the same pair is used wherever the field is
 * filled.
 */
public class PathView extends AppCompatActivity {

    //路径在Prefs中的键及其默认值...
    public String cpuFreqKey = "CPU_FreqPath", cpuOnlineKey = "CPU_OnlinePath", batteryKey = "Battery_Path", currentKey = "Current_Path", fpsKey = "FPS_Path";
    /**
     * These defaults are used whenever a key has no stored value. The two CPU patterns keep a
     * literal %d instead of a CPU number. The path regex in bindPathWatcher allows %, so typing
     * such a pattern back in also counts as a valid edit.
     */
    public String cpuFreqPathPattern = "/sys/devices/system/cpu/cpu%d/cpufreq/scaling_cur_freq", cpuOnlinePathPattern = "/sys/devices/system/cpu/cpu%d/online", batteryUeventPath = "/sys/class/power_supply/battery/uevent", currentNowPath = "/sys/class/power_supply/battery/current_now", fpsPath = "/sys/devices/virtual/graphics/fb0/measured_fps";
    /**
     * Assigned once in onCreate from views looked up one by one; the field and button members of
     * this class are copies of its members.
     */
    public PathLayoutBinding layoutBinding;
    /**
     * Set from the binding in onCreate, each with a listener that receives this activity.
     */
    public MaterialButton importButton, exportButton;
    /**
     * Each field is read from and written back to exactly one Prefs key.
     */
    public TextInputEditText cpuFreqText, cpuOnlineText, batteryText, currentText, fpsText;

    /**
     * Given a ResetPathsListener that receives this activity.
     */
    public MaterialButton restoreButton;

    //更新状态
    public volatile static boolean updatingPaths = false;
    //全局我们可能需要使用的字体
    public static Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent so its root can go straight to setContentView.
        LayoutInflater inflater = LayoutInflater.from(this);
        final View path = inflater.inflate(R.layout.path_layout, null, false);
        // id always holds the ID being looked up, so when a lookup returns null the throw after
        // the nested checks names that view. Example: if FPS_Text is missing, id is R.id.FPS_Text
        // when the chain falls through, and the message ends with that resource name.
        int id = R.id.Battery_Text;
        TextInputEditText BatteryText = path.findViewById(R.id.Battery_Text);
        if (BatteryText != null) {
            id = R.id.CPU_FreqText;
            TextInputEditText CPUFreqText = path.findViewById(R.id.CPU_FreqText);
            if (CPUFreqText != null) {
                id = R.id.CPU_OnlineText;
                TextInputEditText CPUOnlineText = path.findViewById(R.id.CPU_OnlineText);
                if (CPUOnlineText != null) {
                    id = R.id.Current_Text;
                    TextInputEditText CurrentText = path.findViewById(R.id.Current_Text);
                    if (CurrentText != null) {
                        id = R.id.ExportJSONButton;
                        MaterialButton ExportJSONButton = path.findViewById(id);
                        if (ExportJSONButton != null) {
                            id = R.id.FPS_Text;
                            TextInputEditText FPSText = path.findViewById(id);
                            if (FPSText != null) {
                                id = R.id.ImportJSONButton;
                                MaterialButton ImportJSONButton = path.findViewById(id);
                                if (ImportJSONButton != null) {
                                    id = R.id.PathHint;
                                    MaterialTextView PathHint = path.findViewById(id);
                                    if (PathHint != null) {
                                        id = R.id.RestoreButton;
                                        MaterialButton RestoreBtn = path.findViewById(id);
                                        if (RestoreBtn != null) {
                                            // The cast requires the layout root to be a
                                            // ScrollView; any other root type throws
                                            // ClassCastException here.
                                            ScrollView rootView = (ScrollView) path;
                                            layoutBinding = new PathLayoutBinding(rootView, BatteryText, CPUFreqText, CPUOnlineText, CurrentText, ExportJSONButton, FPSText, ImportJSONButton, PathHint, RestoreBtn);
                                            //最终setContentView进行页面显示...
                                            this.setContentView(rootView);
                                            //获取视图...
                                            this.cpuFreqText = layoutBinding.cpuFreqText;
                                            this.cpuOnlineText = layoutBinding.cpuOnlineText;
                                            this.batteryText = layoutBinding.batteryText;
                                            this.currentText = layoutBinding.currentText;
                                            this.fpsText = layoutBinding.fpsText;
                                            /*切记要写在bindPathWatcher前面，以防加载时，导致TextChanged函数把路径存入Prefs里面去...*/
                                            synchronized (this) {
                                                // Cleared so any watcher already on these fields
                                                // ignores the setText calls, then set back to true
                                                // so later user edits are stored. Because the flag
                                                // is static, it also pauses the watchers of every
                                                // other PathView instance while this block runs.
                                                updatingPaths = false;
                                                cpuFreqText.setText(Prefs.getString(cpuFreqKey, cpuFreqPathPattern));
                                                cpuOnlineText.setText(Prefs.getString(cpuOnlineKey, cpuOnlinePathPattern));
                                                batteryText.setText(Prefs.getString(batteryKey, batteryUeventPath));
                                                currentText.setText(Prefs.getString(currentKey, currentNowPath));
                                                fpsText.setText(Prefs.getString(fpsKey, fpsPath));
                                                updatingPaths = true;
                                            }
                                            // Each call adds a new watcher, so calling it twice
                                            // for one field would store every edit twice.
                                            bindPathWatcher(cpuFreqText, cpuFreqKey);
                                            bindPathWatcher(cpuOnlineText, cpuOnlineKey);
                                            bindPathWatcher(batteryText, batteryKey);
                                            bindPathWatcher(currentText, currentKey);
                                            bindPathWatcher(fpsText, fpsKey);
                                            //为各按钮设置点击监听...
                                            this.restoreButton = layoutBinding.restoreButton;
                                            this.restoreButton.setOnClickListener(new ResetPathsListener(this));
                                            this.importButton = layoutBinding.importJsonButton;
                                            this.importButton.setOnClickListener(new OpenFilePickerListener(this));
                                            this.exportButton = layoutBinding.exportJsonButton;
                                            this.exportButton.setOnClickListener(new StoragePermissionListener(this));
                                            //应用字体...
                                            typeface = ShellUtils.loadTypeface(this, 3);
                                            this.layoutBinding.pathHint.setTypeface(typeface);
                                            // The arrays only let one loop apply the typeface; the
                                            // hint label got it separately above.
                                            MaterialButton[] buttons = new MaterialButton[]{this.restoreButton, this.importButton, exportButton};
                                            TextInputEditText[] textFields = new TextInputEditText[]{this.cpuFreqText, this.cpuOnlineText, this.batteryText, this.currentText, this.fpsText};
                                            for (int i = 0; i < buttons.length; i++)
                                                buttons[i].setTypeface(typeface);
                                            for (int i = 0; i < textFields.length; i++)
                                                textFields[i].setTypeface(typeface);
                                            // Normal exit; the exception below is reached only
                                            // when some lookup returned null.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID into its full resource name for the message.
        String missingId = path.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override// 处理来自于文件浏览活动的数据，如文件名...
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 8888 with result code 8890 counts as a chosen file. Any other pair,
        // such as a cancelled picker, shows the no-file hint and stops.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 8888 || resultCode != 8890) {
            Toast.makeText(getApplicationContext(), R.string.Hint_NoFileSelected, Toast.LENGTH_SHORT).show();
            return;
        }
        // The selection is read as a string list under the extra SELECTED; a missing or empty list
        // ends silently, without a toast.
        List<String> paths = data.getStringArrayListExtra("SELECTED");
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // Only the first selected path is loaded; any further entries are ignored.
        String p = paths.get(0);
        int id;//用来存储后期需要的R值...
        DataPathBean bean = null;
        try {
            // Failures come back as AppCheckedException, and the message text decides which hint
            // is shown.
            bean = PathConfigs.loadConfig(p);
        } catch (AppCheckedException e) {
            // A null message becomes an empty string because switching on a null String throws
            // NullPointerException; the empty string then falls to default.
            String msg = e.getMessage() == null ? "" : e.getMessage();
            // Messages are matched by exact text. The two invalid-file messages share one hint and
            // the invalid-path message gets another, while any other message returns with no toast
            // at all.
            switch (msg) {
                case "文件内容不合法！":
                case "文件格式不合法！": {
                    id = R.string.Hint_FileTypeIllegal;
                    break;
                }
                case "存在不合法的路径值...": {
                    id = R.string.Hint_ConfigPathIllegal;
                    break;
                }
                default:
                    return;
            }//END switch (e.getMessage())语句块...
            Toast.makeText(getApplicationContext(), id, Toast.LENGTH_SHORT).show();
            //return to void function...
            return;
        }//END try-catch语句块...
        // 导入文件成功...
        DataPathBean.FilePaths filePaths = bean.getFilePaths();
        // This writes seven keys, including CPU_SchedulerPath and Temp_Path, which have no field
        // on this screen. The fields shown are then refreshed from the stored values, with the
        // watchers paused as in onCreate.
        if (filePaths != null) {
            // The keys are written as literals equal to the key fields, so the refresh below reads
            // back the same entries.
            Prefs.putString("CPU_FreqPath", filePaths.getCPU_FreqPath());
            Prefs.putString("CPU_OnlinePath", filePaths.getCPU_OnlinePath());
            Prefs.putString("CPU_SchedulerPath", filePaths.getCPU_SchedulerPath());
            Prefs.putString("Battery_Path", filePaths.getBattery_Path());
            Prefs.putString("Temp_Path", filePaths.getTemp_Path());
            Prefs.putString("Current_Path", filePaths.getCurrent_Path());
            Prefs.putString("FPS_Path", filePaths.getFPS_Path());
            // Same pause as in onCreate: while updatingPaths is false the watchers skip storing,
            // so refreshing the fields cannot overwrite what was just imported.
            synchronized (this) {
                updatingPaths = false;
                cpuFreqText.setText(Prefs.getString(cpuFreqKey, cpuFreqPathPattern));
                cpuOnlineText.setText(Prefs.getString(cpuOnlineKey, cpuOnlinePathPattern));
                batteryText.setText(Prefs.getString(batteryKey, batteryUeventPath));
                currentText.setText(Prefs.getString(currentKey, currentNowPath));
                fpsText.setText(Prefs.getString(fpsKey, fpsPath));
                updatingPaths = true;
            }
        }
        // The success hint is shown even when the bean had no file paths and nothing was written.
        id = R.string.Hint_FileImportSuccess;
        Toast.makeText(getApplicationContext(), id, Toast.LENGTH_SHORT).show();
        return;
    }

    /**
     * The grant is checked again through hasStoragePermission rather than by reading grantResults;
     * other request codes get only the base-class handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Arrays.equals compares by position, so the permissions array must match
        // storagePermissions element for element and in the same order. The export runs only
        // when every one of them was granted.
        if (requestCode == 1 && Arrays.equals(permissions, PermissionConstants.storagePermissions)
                && ShellUtils.hasStoragePermission(this.getApplicationContext()))
            PathConfigs.exportDefaultConfig(this.getApplicationContext());
    }

    /**
     * 处理文件路径修改的统一方法...
     *
     * @param field 路径输入框
     * @param key   键...
     */
    public final void bindPathWatcher(TextInputEditText field, String key) {
        // The anonymous watcher captures field's key, so one instance serves exactly one field.
        field.addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged does work; TextWatcher requires the other two callbacks, and
            // they are left empty.
            @Override
            public void beforeTextChanged(CharSequence sourceStr, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence changedStr, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable changedStr) {
                // The text must start with /sys/ and go on with at least one digit, character from
                // the ASCII range A to z, underscore, % or slash. Example:
                // /sys/class/power_supply/battery/uevent passes, while /proc/stat, a bare /sys/ or
                // any path with a dot or hyphen fails.
                boolean isValid = changedStr.toString().matches("^/sys/[0-9A-z_%/]+$");
                // While updatingPaths is false nothing is stored and no hint is shown, even for
                // invalid text.
                if (updatingPaths) {//判断是否处于用户修改状态(避免恢复时不必要的赋值...)
                    // Invalid text is not stored, so Prefs keeps its last valid value while the
                    // field still shows what the user typed.
                    if (isValid) {//仅仅在文件路径合法时才能够完成赋值...
						try {
							Prefs.putString(key, changedStr.toString());
						} catch (Exception ignored) {
							// If the write throws, the key is removed instead of keeping its
							// earlier value.
							Prefs.remove(key);
						}
					}
                    else
                        Toast.makeText(PathView.this, R.string.NotifyPathInput, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
