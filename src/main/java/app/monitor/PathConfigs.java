/*
 * Exports and imports the JSON file of sysfs paths the monitor reads. buildConfigJson fills a
 * DataPathBean from saved Prefs values, falling back to built-in defaults, and exportDefaultConfig
 * writes that JSON to a timestamped file in the external storage root, reporting the outcome by
 * toast. loadConfig reads a .json file back into a DataPathBean and turns read, parse and
 * validation failures into AppCheckedException.
 */
package app.monitor;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.util.TypeUtils;

import app.sysmon.Prefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import app.error.AppCheckedException;
import ellavan.PerfmonX.Beans.DataPathBean;
import ellavan.PerfmonX.R;

public class PathConfigs {

    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Gives an eight-digit date followed by hour, minute and second joined by underscores, so
     * names sort by time and contain no colons.
     */
    public static SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.CHINA);

    public static void exportDefaultConfig(Context c) {
        // Names have one-second resolution, so a second export within the same second reaches the
        // exists check below.
        String fileName = "PathConfig_" + fileNameFormat.format(new Date()) + ".json";
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory());
        String fullPath = sb.append(File.separator).append(fileName).toString();

        File jsonfile = new File(fullPath);
        // Returns without any toast, so the user gets no feedback in this case.
        if (jsonfile.exists()) {
            // 文件已存在, 不再创建
            return;
        }
        try {
            String configJson = buildConfigJson();
            // 在作用域中使用try-with-resource语法, 自动回收需要关闭的资源
            try(FileOutputStream fos = new FileOutputStream(fullPath)) {
                byte[] bytes = configJson.getBytes(StandardCharsets.UTF_8);
                fos.write(bytes);
            }
        } catch(IOException e) {
            // On a write failure the error toast is shown and the method returns before the
            // success message.
            String hint = c.getString(R.string.Hint_FileWriteErr) + e.getMessage();
            Toast.makeText(c, hint, Toast.LENGTH_SHORT).show();
            return;
        }
        String successMsg = c.getString(R.string.Hint_FileExportSuccess) + fullPath;
        Toast.makeText(c, successMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * 导入文件
     * @param fileFullPath 文件全路径
     * @return DataPathBean对象
     */
    public static DataPathBean loadConfig(String fileFullPath) throws AppCheckedException {
        // Takes the text after the last dot anywhere in the path, so "/a.b/config" yields
        // ".b/config" and is refused; the comparison is case-sensitive, so "cfg.JSON" is refused
        // too.
        int dotIndex = fileFullPath.lastIndexOf(".");
        if (dotIndex == -1) {
            throw new AppCheckedException("文件格式不合法！");
        } else {
            String extension = fileFullPath.substring(dotIndex);
            if (!Objects.equals(extension, ".json")) {
                throw new AppCheckedException("文件格式不合法！");
            }
        }

        DataPathBean dataPathBean = null;
        try {
            StringBuilder sb = new StringBuilder();
            // Lines are joined with no separator; newlines between JSON tokens are only
            // whitespace, so parsing is unaffected.
            try (BufferedReader bReader = new BufferedReader(new FileReader(fileFullPath))){
                String currentLine;
                while ((currentLine = bReader.readLine()) != null) {
                    sb.append(currentLine);
                }
            }

            dataPathBean = JSON.parseObject(sb.toString(), DataPathBean.class);
            // An empty or blank file parses to null.
            if (dataPathBean == null) {
                throw new AppCheckedException("文件内容不合法！");
            }
        } catch (IOException | JSONException e) {
            // A file that can't be read, or isn't JSON, is refused like any other bad content.
            e.printStackTrace();
            throw new AppCheckedException("文件内容不合法！");
        }

        // 检查各版本兼容
        if (Objects.equals(dataPathBean.getAPI_VERSION(), "1.0")) {
            // 检查父数据结构
            DataPathBean.FilePaths filePaths = dataPathBean.getFilePaths();
            if (filePaths == null) {
               throw new AppCheckedException("文件内容不合法！");
            } else if(!filePaths.isValid()){
                throw new AppCheckedException("存在不合法的路径值...");
            }
        }

        // 返回文件内容
        return dataPathBean;
    }

    /**
     * Each path comes from Prefs under its own key, with a default when unset; the %d placeholders
     * stand for the CPU index, and Temp_Path defaults to an empty string.
     */
    public static String buildConfigJson() {
        DataPathBean bean = new DataPathBean();
        bean.setCreateTime(dateTimeFormat.format(new Date()));
        DataPathBean.FilePaths filePaths = new DataPathBean.FilePaths();
        filePaths.setCPU_FreqPath(Prefs.getString("CPU_FreqPath", "/sys/devices/system/cpu/cpu%d/cpufreq/scaling_cur_freq"));
        filePaths.setCPU_OnlinePath(Prefs.getString("CPU_OnlinePath", "/sys/devices/system/cpu/cpu%d/online"));
        filePaths.setCPU_SchedulerPath(Prefs.getString("CPU_SchedulerPath", "/sys/devices/system/cpu/cpu%d/cpufreq/scaling_governor"));
        filePaths.setBattery_Path(Prefs.getString("Battery_Path", "/sys/class/power_supply/battery/uevent"));
        filePaths.setTemp_Path(Prefs.getString("Temp_Path", ""));
        filePaths.setCurrent_Path(Prefs.getString("Current_Path", "/sys/class/power_supply/battery/current_now"));
        filePaths.setFPS_Path(Prefs.getString("FPS_Path", "/sys/devices/virtual/graphics/fb0/measured_fps"));
        bean.setFilePaths(filePaths);

        // Sets a process-wide fastjson flag, so it also affects every later serialization in the
        // app, not only this call.
        TypeUtils.compatibleWithJavaBean = true;
        return JSON.toJSONString(bean);
    }
}
