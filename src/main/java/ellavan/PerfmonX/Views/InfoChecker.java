/*
 * Shows a screen of device and system build facts, one card per fact. onCreate inflates the layout
 * and binds every card, failing early if one is missing. It then sets the layout as content and
 * loads the shared typeface, and only after that fills each card through addInfoRow. Most values
 * come straight from Build fields. The kernel version tries several sources in turn and shows a
 * permission-denied hint if all fail. The build date, the version base, the security patch and the
 * Treble state depend on the API level.
 */
package ellavan.PerfmonX.Views;

import android.graphics.Typeface;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textview.MaterialTextView;

import app.sysmon.binding.InfoCardHolder;
import app.sysmon.binding.InfoCardRow;
import app.monitor.BuildInfo;
import app.monitor.ViewHelper;
import common.base.app.util.ShellUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

import ellavan.PerfmonX.R;

public class InfoChecker extends AppCompatActivity {
    /**
     * Static and set in onCreate; addInfoRow applies it to every key label, so it must be loaded
     * before the first row is filled.
     */
    public static Typeface typeface = null;
    public InfoCardHolder cardViews = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent so the scroll view can be checked and bound before it becomes
        // the content view.
        ScrollView view_root = (ScrollView)
                LayoutInflater.from(this).inflate(R.layout.info_checker, null, false);
        // Each card is looked up through requireView, so a layout lacking any of them throws here
        // instead of failing later inside addInfoRow.
        cardViews = new InfoCardHolder(view_root, InfoCardRow.bind(requireView(view_root, R.id.Card_ABI1)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_ABI2)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_ABIs)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_BoardName)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_Bootloader)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_BrandName)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_BuildID)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_BuildTags)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_BuildTime)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_BuildType)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_BuildUser)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_Buildhost)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_DeviceName)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_DisplayName)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_Fingerprint)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_Hardware)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_KernelVersion)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_Manufacturer)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_ModelName)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_ProductName)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_SDKINT)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_TrebleState)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_VersionBase)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_VersionCode)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_VersionPatch)),
                InfoCardRow.bind(requireView(view_root, R.id.Card_VersionRelease)),
                (LinearLayoutCompat) requireView(view_root, R.id.InfoList));
        // Content view first, because addInfoRow finds cards through the activity's own
        // findViewById, and the typeface next, because addInfoRow reads it.
        this.setContentView(view_root);
        InfoChecker.typeface = ShellUtils.loadTypeface(this, 3);

        // 产品名称
        addInfoRow(R.id.Card_ProductName, R.string.Info_ProductName, Build.PRODUCT);

        // 制造商
        addInfoRow(R.id.Card_Manufacturer, R.string.Info_Manufacturer, Build.MANUFACTURER);

        // 品牌
        addInfoRow(R.id.Card_BrandName, R.string.Info_BrandName, Build.BRAND);

        // 型号
        addInfoRow(R.id.Card_ModelName, R.string.Info_ModelName, Build.MODEL);

        // 硬件名称
        addInfoRow(R.id.Card_Hardware, R.string.Info_Hardware, Build.HARDWARE);

        // 主板(代号)
        addInfoRow(R.id.Card_BoardName, R.string.Info_BoardName, Build.BOARD);

        // 引导程序
        addInfoRow(R.id.Card_Bootloader, R.string.Info_Bootloader, Build.BOOTLOADER);

        // CPU ABI（首选）
        addInfoRow(R.id.Card_ABI1, R.string.Info_ABI1, Build.CPU_ABI);

        // CPU ABI2（次选）
        addInfoRow(R.id.Card_ABI2, R.string.Info_ABI2, Build.CPU_ABI2);

        // 设备名称
        addInfoRow(R.id.Card_DeviceName, R.string.Info_DeviceName, Build.DEVICE);

        // 构建显示 ID
        addInfoRow(R.id.Card_DisplayName, R.string.Info_DisplayName, Build.DISPLAY);

        // 构建指纹
        addInfoRow(R.id.Card_Fingerprint, R.string.Info_Fingerprint, Build.FINGERPRINT);


        // 构建日期
        // 安卓API定义的CPU ABI
        String[] fSupportABI = Build.SUPPORTED_ABIS;
        // Joins the supported ABIs with a space after each, e.g. {"arm64-v8a", "armeabi-v7a"}
        // gives "arm64-v8a armeabi-v7a " with a trailing space.
        StringBuilder abi_string = new StringBuilder();
        for (String str : fSupportABI) {
            abi_string.append(str).append(' ');
        }

        addInfoRow(R.id.Card_ABIs, R.string.Info_ABIs, abi_string.toString());

        // Default text for the kernel card, replaced only if some source below yields a version.
        String kernel_verString = this.getResources().getString(R.string.Hint_PermissionDenied);

        String kernelVersion;
        try {
            // First source is the JVM's os.version property; any exception counts as no value and
            // moves on to /proc/version.
            kernelVersion = System.getProperty("os.version");
        } catch (Exception e) {
            kernelVersion = null;
        }
        if (kernelVersion == null) {
            FileReader currentFile = null;
            try {
                // A missing /proc/version leaves currentFile null and skips straight to the uname
                // fallback.
                currentFile = new FileReader("/proc/version");
            } catch (FileNotFoundException ignored) {
            }

            if (currentFile != null) {
                StringBuilder file_content = new StringBuilder();
                // 读取时设置 1k 缓存
                try (BufferedReader currentFileReader = new BufferedReader(currentFile, 1024)) {
                    String read_line;
                    while ((read_line = currentFileReader.readLine()) != null) {
                        file_content.append(read_line);
                    }
                } catch (IOException ignored) {
                }

                try {
                    if (!TextUtils.isEmpty(file_content)) {
                        // Lines are joined without separators, then the token after "version " is
                        // taken, e.g. "Linux version 4.14.190-g1 (builder@host) ..." gives
                        // "4.14.190-g1". When no space follows the token, substring throws, the
                        // exception is caught and the version stays null.
                        String file_content_string = file_content.substring(file_content.indexOf("version ") + 8, file_content.length());
                        kernelVersion = file_content_string.substring(0, file_content_string.indexOf(" "));
                    }
                } catch (IndexOutOfBoundsException ignored) {
                }
            }

            if (kernelVersion == null) {
                try {
                    // Last source is the shell's "uname -r"; an IOException or the literal string
                    // "null" both leave the version unset.
                    kernelVersion = ShellUtils.runCommand("uname -r");
                } catch (IOException e) {
                    kernelVersion = null;
                }
                if ("null".equals(kernelVersion)) {
                    kernelVersion = null;
                }
            }
        }
        if (kernelVersion != null) {
            kernel_verString = kernelVersion;
        }

        // 内核版本，均获取失败时显示权限不足的提示
        addInfoRow(R.id.Card_KernelVersion, R.string.Info_KernelVer, kernel_verString);

        // 编译主机
        addInfoRow(R.id.Card_Buildhost, R.string.Info_Buildhost, Build.HOST);

        // 编译 ID
        addInfoRow(R.id.Card_BuildID, R.string.Info_BuildID, Build.ID);

        // 编译标签
        addInfoRow(R.id.Card_BuildTags, R.string.Info_BuildTags, Build.TAGS);

        // 系统编译/构建日期
        String buildString;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The ICU formatter on N and later, java.text before, both with the same pattern and
            // the device locale.
            buildString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(BuildInfo.buildDate);
        } else {
            buildString = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(BuildInfo.buildDate);
        }
        addInfoRow(R.id.Card_BuildTime, R.string.Info_BuildTime, buildString);

        // 编译类型
        addInfoRow(R.id.Card_BuildType, R.string.Info_BuildType, Build.TYPE);

        // 编译用户
        addInfoRow(R.id.Card_BuildUser, R.string.Info_BuildUser, Build.USER);

        // Android系统版本基础操作系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // BASE_OS and SECURITY_PATCH exist only from M, so on older devices these two cards
            // keep whatever text the layout gives them.
            addInfoRow(R.id.Card_VersionBase, R.string.Info_VersionBase, Build.VERSION.BASE_OS);
        }

        // Android系统版本开发代号
        addInfoRow(R.id.Card_VersionCode, R.string.Info_VersionCode, Build.VERSION.CODENAME);

        // Android系统版本号
        addInfoRow(R.id.Card_VersionRelease, R.string.Info_VersionRelease, Build.VERSION.RELEASE);

        // Android系统安全补丁程序版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addInfoRow(R.id.Card_VersionPatch, R.string.Info_VersionPatch, Build.VERSION.SECURITY_PATCH);
        }

        // Android系统API版本
        int sdk_int = Build.VERSION.SDK_INT;
        addInfoRow(R.id.Card_SDKINT, R.string.Info_SDKINT, String.valueOf(sdk_int));

        String trebleState;
        // "1" or "true" shows enabled, "0" or "false" disabled. Any other value, including an
        // unset property, and every device below O show unsupported.
        if (sdk_int >= Build.VERSION_CODES.O) {
            String systemProperty = ViewHelper.getSystemProperty("ro.treble.enabled");
            if (("1".equals(systemProperty)) || ("true".equals(systemProperty))) {
                trebleState = getString(R.string.Info_Enable);
            } else if (("0".equals(systemProperty)) || ("false".equals(systemProperty))) {
                trebleState = getString(R.string.Info_Disable);
            } else {
                trebleState = getString(R.string.Info_UnSupported);
            }
        } else {
            trebleState = getString(R.string.Info_UnSupported);
        }
        addInfoRow(R.id.Card_TrebleState, R.string.Info_TrebleState, trebleState);
    }

    // 布局中缺少所需控件时抛出异常
    private static View requireView(View root, int id) {
        // Fails with the resource name of the missing id, so a broken layout names the exact view
        // instead of causing a bare NullPointerException later.
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void addInfoRow(int card_id, int key_id, String value) {
        // Fills one card: the key comes from a string resource and takes the shared typeface,
        // while the value is set as given and keeps the layout's font.
        CardView card = findViewById(card_id);
        // 内容
        MaterialTextView textView_infoKey = card.findViewById(R.id.InfoKey);
        textView_infoKey.setText(key_id);
        textView_infoKey.setTypeface(InfoChecker.typeface);
        MaterialTextView textView_infoValue = card.findViewById(R.id.InfoValue);
        textView_infoValue.setText(value);
    }


}
