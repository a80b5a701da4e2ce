/*
 * Runs the app's main screen. Setup stops early if either floating overlay service is still
 * running. Otherwise it submits InitTask in the background and, depending on a saved preference,
 * either launches the SoC overlay right away or builds the full screen. The full screen inflates
 * one layout, binds its views into MainViews and HintViews, and fills a yes/no support table from
 * SysInfo flags. It also resolves the app name and version into static fields, checks the Shizuku
 * permission, and wires button listeners. Prefs.preferences is assigned first because the
 * preference read right after it depends on it, and startOverlayService either asks for overlay
 * permission or starts the chosen service.
 */
package ellavan.PerfmonX;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import app.monitor.MonitorGlobals;
import app.monitor.ThreadPools;
import app.monitor.ViewHelper;
import app.sysmon.AuthorClickListener;
import app.sysmon.CustomClickListener;
import app.sysmon.GitHubClickListener;
import app.sysmon.PathClickListener;
import app.sysmon.PreauthorClickListener;
import app.sysmon.SElinuxClickListener;
import app.sysmon.SElinuxLongClickListener;
import app.sysmon.SettingsClickListener;
import app.sysmon.ShizukuClickListener;
import app.sysmon.StartClickListener;
import app.sysmon.SysInfo;
import app.sysmon.SysInfoClickListener;
import app.sysmon.PermissionConstants;
import app.sysmon.Prefs;
import app.sysmon.databinding.HintViews;
import app.sysmon.databinding.MainViews;
import app.startup.InitTask;
import common.base.app.util.ShellUtils;
import privileged.bridge.ShizukuHolder;
import rikka.shizuku.Shizuku;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import ellavan.PerfmonX.Process.ProcessFloatingWindowService;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

/**
 * The static fields below are rewritten on each full onCreate run and stay readable after the
 * activity is gone. The instance view holders exist only between a full onCreate and onDestroy.
 */
public class MainActivity extends AppCompatActivity {
   /**
    * One shared static executor, used here for InitTask.
    */
   public static final Executor backgroundExecutor = ThreadPools.cachedExecutor;
   /**
    * Filled from the application's label resource during a full onCreate. It stays null if the
    * activity finished early on its first launch.
    */
   public static String appName;
   /**
    * Built as "Version: " followed by versionName and versionCode in parentheses. For example,
    * versionName "2.0" with code 20 gives "Version: 2.0(20)". If the package lookup fails, only
    * "Version: " remains.
    */
   public static String versionInfo;
   /**
    * Loaded with ShellUtils.loadTypeface(this, 3) and applied to the buttons, hint texts and
    * switches.
    */
   public static Typeface typeface;

   /**
    * Assigned only after both early-return checks pass, so it stays null when onCreate finishes
    * early. onDestroy sets it back to null.
    */
   public MainViews mainViews;
   /**
    * Holds the label and value views of the support table. It has the same lifetime as mainViews:
    * null until bound and cleared in onDestroy.
    */
   public HintViews hintViews;

   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // This must come before Prefs.getBoolean below, which reads through Prefs.preferences. The
      // file name "main" with MODE_PRIVATE selects this app's own preference store.
      Prefs.preferences = getSharedPreferences("main", Context.MODE_PRIVATE);

      // Setup continues only while both overlay services are stopped. Otherwise the activity shows
      // a toast and finishes before any view is built. InitTask runs on the background
      // executor, and onCreate does not wait for it.
      if (
         SocFloatingWindowService.serviceStopped &&
         ProcessFloatingWindowService.serviceStopped) {
         backgroundExecutor.execute(InitTask.INSTANCE);
      } else {
         // After the toast, finish() and return stop setup before any view or listener exists.
         // That is why mainViews and hintViews stay null on this path.
         ShellUtils.showToast(R.string.please_close_app_first);
         finish();
         return;
      }

      // The default is false, so the full screen is built unless the preference was explicitly
      // saved as true. When it is true, InitTask has already been submitted above, and the
      // activity hands off to the SoC overlay and closes without inflating anything.
      if (Prefs.getBoolean("skip_first_screen", false)) {
         startOverlayService(SocFloatingWindowService.class);
         finish();
         return;
      }

      // Bind the layout's views; every one of them must be present.
      View view = LayoutInflater.from(this).inflate(R.layout.main, null, false);
      TextView appNameText = view.findViewById(R.id.AppNameText);
      if (appNameText == null) {
         // The message adds the resource entry name of the missing id, so the crash names exactly
         // which view the layout lacks. Every lookup below follows the same pattern.
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.AppNameText)));
      }
      TextView appVersionText = view.findViewById(R.id.AppVersionText);
      if (appVersionText == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.AppVersionText)));
      }
      MaterialButton authorBtn = view.findViewById(R.id.AuthorBtn);
      if (authorBtn == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.AuthorBtn)));
      }
      SwitchMaterial cpuWindowSwitch = view.findViewById(R.id.CPU_Window_Switch);
      if (cpuWindowSwitch == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.CPU_Window_Switch)));
      }
      AppCompatImageView cautionImageA = view.findViewById(R.id.CautionImage_A);
      if (cautionImageA == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.CautionImage_A)));
      }
      AppCompatImageView cautionImageB = view.findViewById(R.id.CautionImage_B);
      if (cautionImageB == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.CautionImage_B)));
      }
      MaterialButton customBtn = view.findViewById(R.id.CustomBtn);
      if (customBtn == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.CustomBtn)));
      }
      MaterialButton gitHubLinkBtn = view.findViewById(R.id.GitHubLinkBtn);
      if (gitHubLinkBtn == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.GitHubLinkBtn)));
      }
      AppCompatImageView hintImage = view.findViewById(R.id.HintImage);
      if (hintImage == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.HintImage)));
      }
      MaterialCardView monitorSwitches = view.findViewById(R.id.Monitor_Switches);
      if (monitorSwitches == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.Monitor_Switches)));
      }
      MaterialButton pathBtn = view.findViewById(R.id.PathBtn);
      if (pathBtn == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.PathBtn)));
      }
      MaterialButton preauthorBtn = view.findViewById(R.id.PreauthorBtn);
      if (preauthorBtn == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.PreauthorBtn)));
      }
      SwitchMaterial processWindowSwitch = view.findViewById(R.id.Process_Window_Switch);
      if (processWindowSwitch == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.Process_Window_Switch)));
      }
      MaterialTextView qualcommHint = view.findViewById(R.id.Qualcomm_Hint);
      if (qualcommHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.Qualcomm_Hint)));
      }
      MaterialButton sElinuxBtn = view.findViewById(R.id.SElinuxBtn);
      if (sElinuxBtn == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.SElinuxBtn)));
      }
      MaterialTextView sElinuxHint = view.findViewById(R.id.SElinux_Hint);
      if (sElinuxHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.SElinux_Hint)));
      }
      MaterialButton settingsBtn = view.findViewById(R.id.SettingsBtn);
      if (settingsBtn == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.SettingsBtn)));
      }
      MaterialButton shizukuBtn = view.findViewById(R.id.ShizukuBtn);
      if (shizukuBtn == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ShizukuBtn)));
      }
      MaterialTextView shizukuHint = view.findViewById(R.id.Shizuku_Hint);
      if (shizukuHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.Shizuku_Hint)));
      }
      MaterialButton startBtn = view.findViewById(R.id.StartBtn);
      if (startBtn == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.StartBtn)));
      }
      MaterialButton sysInfoBtn = view.findViewById(R.id.SysInfoBtn);
      if (sysInfoBtn == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.SysInfoBtn)));
      }
      MaterialTextView unsupportedHint = view.findViewById(R.id.Unsupported_Hint);
      if (unsupportedHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.Unsupported_Hint)));
      }
      // Both holders share this root: it is the first argument to MainViews here and to HintViews
      // below.
      ScrollView scrollRoot = (ScrollView) view;
      mainViews = new MainViews(scrollRoot, appNameText, appVersionText, authorBtn, cpuWindowSwitch, cautionImageA,
            cautionImageB, customBtn, gitHubLinkBtn, hintImage, monitorSwitches, pathBtn, preauthorBtn,
            processWindowSwitch, qualcommHint, sElinuxBtn, sElinuxHint, settingsBtn, shizukuBtn, shizukuHint,
            startBtn, sysInfoBtn, unsupportedHint);

      // These support-table lookups search from scrollRoot, the same tree as view. Each missing id
      // still throws NullPointerException before anything is shown.
      MaterialTextView batteryHint = scrollRoot.findViewById(R.id.BatteryHint);
      if (batteryHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.BatteryHint)));
      }
      MaterialTextView batteryHintR = scrollRoot.findViewById(R.id.BatteryHintR);
      if (batteryHintR == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.BatteryHintR)));
      }
      MaterialTextView cpuFreqHint = scrollRoot.findViewById(R.id.CPUFreqHint);
      if (cpuFreqHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.CPUFreqHint)));
      }
      MaterialTextView cpuFreqHintR = scrollRoot.findViewById(R.id.CPUFreqHintR);
      if (cpuFreqHintR == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.CPUFreqHintR)));
      }
      MaterialTextView cpuLoadHint = scrollRoot.findViewById(R.id.CPULoadHint);
      if (cpuLoadHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.CPULoadHint)));
      }
      MaterialTextView cpuLoadHintR = scrollRoot.findViewById(R.id.CPULoadHintR);
      if (cpuLoadHintR == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.CPULoadHintR)));
      }
      MaterialTextView cpuBwHint = scrollRoot.findViewById(R.id.CPUbwHint);
      if (cpuBwHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.CPUbwHint)));
      }
      MaterialTextView cpuBwHintR = scrollRoot.findViewById(R.id.CPUbwHintR);
      if (cpuBwHintR == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.CPUbwHintR)));
      }
      MaterialTextView currentHint = scrollRoot.findViewById(R.id.CurrentHint);
      if (currentHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.CurrentHint)));
      }
      MaterialTextView currentHintR = scrollRoot.findViewById(R.id.CurrentHintR);
      if (currentHintR == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.CurrentHintR)));
      }
      MaterialTextView fpsHint = scrollRoot.findViewById(R.id.FPSHint);
      if (fpsHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.FPSHint)));
      }
      MaterialTextView fpsHintR = scrollRoot.findViewById(R.id.FPSHintR);
      if (fpsHintR == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.FPSHintR)));
      }
      MaterialTextView gpuFreqHint = scrollRoot.findViewById(R.id.GPUFreqHint);
      if (gpuFreqHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.GPUFreqHint)));
      }
      MaterialTextView gpuFreqHintR = scrollRoot.findViewById(R.id.GPUFreqHintR);
      if (gpuFreqHintR == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.GPUFreqHintR)));
      }
      MaterialTextView gpuLoadHint = scrollRoot.findViewById(R.id.GPULoadHint);
      if (gpuLoadHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.GPULoadHint)));
      }
      MaterialTextView gpuLoadHintR = scrollRoot.findViewById(R.id.GPULoadHintR);
      if (gpuLoadHintR == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.GPULoadHintR)));
      }
      MaterialTextView gpuBwHint = scrollRoot.findViewById(R.id.GPUbwHint);
      if (gpuBwHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.GPUbwHint)));
      }
      MaterialTextView gpuBwHintR = scrollRoot.findViewById(R.id.GPUbwHintR);
      if (gpuBwHintR == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.GPUbwHintR)));
      }
      MaterialTextView llcBwHint = scrollRoot.findViewById(R.id.LLCbwHint);
      if (llcBwHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.LLCbwHint)));
      }
      MaterialTextView llcBwHintR = scrollRoot.findViewById(R.id.LLCbwHintR);
      if (llcBwHintR == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.LLCbwHintR)));
      }
      MaterialTextView ramHint = scrollRoot.findViewById(R.id.RAMHint);
      if (ramHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.RAMHint)));
      }
      MaterialTextView ramHintR = scrollRoot.findViewById(R.id.RAMHintR);
      if (ramHintR == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.RAMHintR)));
      }
      MaterialTextView thermalHint = scrollRoot.findViewById(R.id.ThermalHint);
      if (thermalHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.ThermalHint)));
      }
      MaterialTextView thermalHintR = scrollRoot.findViewById(R.id.ThermalHintR);
      if (thermalHintR == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.ThermalHintR)));
      }
      MaterialTextView m4mFreqHint = scrollRoot.findViewById(R.id.m4mFreqHint);
      if (m4mFreqHint == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.m4mFreqHint)));
      }
      MaterialTextView m4mFreqHintR = scrollRoot.findViewById(R.id.m4mFreqHintR);
      if (m4mFreqHintR == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(scrollRoot.getResources().getResourceName(R.id.m4mFreqHintR)));
      }
      hintViews = new HintViews(scrollRoot, batteryHint, batteryHintR, cpuFreqHint, cpuFreqHintR, cpuLoadHint,
            cpuLoadHintR, cpuBwHint, cpuBwHintR, currentHint, currentHintR, fpsHint, fpsHintR, gpuFreqHint,
            gpuFreqHintR, gpuLoadHint, gpuLoadHintR, gpuBwHint, gpuBwHintR, llcBwHint, llcBwHintR, ramHint,
            ramHintR, thermalHint, thermalHintR, m4mFreqHint, m4mFreqHintR);

      // The content is set only after every required view was found. A missing id therefore
      // crashes before a half-bound screen appears.
      setContentView(mainViews.rootView);

      // This array, isSupported and labelViews are parallel: index i in each refers to the same
      // table row. All three hold 13 entries, so a new row must be added at the same position in
      // all of them. Otherwise the loop below overruns isSupported or pairs a row with the wrong
      // flag.
      MaterialTextView[] valueViews = {
         hintViews.cpuFreqHintR,
         hintViews.cpuLoadHintR,
         hintViews.gpuFreqHintR,
         hintViews.gpuLoadHintR,
         hintViews.cpuBwHintR,
         hintViews.gpuBwHintR,
         hintViews.llcBwHintR,
         hintViews.m4mFreqHintR,
         hintViews.thermalHintR,
         hintViews.ramHintR,
         hintViews.batteryHintR,
         hintViews.currentHintR,
         hintViews.fpsHintR
      };
      // The same GPU frequency flag fills both index 2 (GPU frequency) and index 3 (GPU load), so
      // those two rows always show the same answer.
      boolean[] isSupported = {
         SysInfo.cpuFreqSupported,
         SysInfo.cpuLoadSupported,
         SysInfo.adrenoFreqSupported,
         SysInfo.adrenoFreqSupported,
         SysInfo.cpuBwSupported,
         SysInfo.gpuBwSupported,
         SysInfo.llcBwSupported,
         SysInfo.m4mSupported,
         SysInfo.maxTempSupported,
         SysInfo.memUsageSupported,
         SysInfo.batteryInfoSupported,
         SysInfo.currentSupported,
         SysInfo.fpsSupported
      };
      for (int i = 0; i < valueViews.length; i++) {
         // Each value cell gets the yes or no string for its flag. For example, with
         // SysInfo.fpsSupported false, index 12 sets fpsHintR to the R.string.no text. Resources
         // come from MonitorGlobals' application context, not from this activity.
         valueViews[i].setText(MonitorGlobals.getAppContext().getResources().getString(isSupported[i] ? R.string.yes : R.string.no));
      }
      MaterialTextView[] labelViews = {
         hintViews.cpuFreqHint,
         hintViews.cpuLoadHint,
         hintViews.gpuFreqHint,
         hintViews.gpuLoadHint,
         hintViews.cpuBwHint,
         hintViews.gpuBwHint,
         hintViews.llcBwHint,
         hintViews.m4mFreqHint,
         hintViews.thermalHint,
         hintViews.ramHint,
         hintViews.batteryHint,
         hintViews.currentHint,
         hintViews.fpsHint
      };
      // Labels and values are coloured from the same flag array, so a row's label and its yes/no
      // cell always share one colour state.
      ViewHelper.setAvailabilityColors(this, labelViews, isSupported);
      ViewHelper.setAvailabilityColors(this, valueViews, isSupported);

      typeface = ShellUtils.loadTypeface(this, 3);

      int appNameResId = getApplicationInfo().labelRes;
      // labelRes is the string resource id of the application label from the manifest, and it is
      // resolved through this activity's resources.
      appName = getResources().getString(appNameResId);

      versionInfo = "Version: ";
      PackageManager pm = getPackageManager();
      try {
         PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
         // versionName and versionCode come from the package's own PackageInfo requested with
         // flags 0. String concatenation turns a null versionName into the text "null".
         versionInfo += pi.versionName + "(" + pi.versionCode + ")";
      } catch (PackageManager.NameNotFoundException e) {
         // The exception is only printed, so the screen still shows the bare "Version: " prefix.
         e.printStackTrace();
      }

      Context context = MonitorGlobals.getAppContext();
      ArrayList<String> sha256s = new ArrayList<>();
      try {
         Signature[] getSignatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
         for (Signature signature : getSignatures) {
            sha256s.add(signature.toCharsString());
         }
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
      for (int i = 0; i < sha256s.size(); i++) {
         String sha256 = sha256s.get(i);
      }

      // Check the Shizuku permission; any failure counts as not available.
      boolean is_provider_available;
      // When Shizuku.isPreV11() is true, no check runs and the result is false. Otherwise permission
      // starts as granted, so if ShizukuHolder.granted is already true the remote call is skipped
      // and the result counts as available.
      if (!Shizuku.isPreV11()) {
         // The RuntimeException wrappers thrown on a RemoteException are caught by the Throwable
         // handler below. A failed remote call therefore leaves the provider marked unavailable
         // instead of crashing onCreate.
         try {
            int permission = PackageManager.PERMISSION_GRANTED;
            if (!ShizukuHolder.granted) {
               boolean _granted = false;
               try {
                  // The result is stored in ShizukuHolder.granted, so once it is true, later
                  // launches skip this call.
                  _granted = ShizukuHolder.granted = ShizukuHolder.getService().checkSelfPermission();
               } catch (RemoteException e) {
                  throw new RuntimeException(e);
               }
               // The boolean from the service is mapped onto the PackageManager constants, so a
               // single comparison below covers both the cached path and the fresh-check path.
               permission = _granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            if (permission == PackageManager.PERMISSION_GRANTED) {
               is_provider_available = true;
            } else {
               // This second call runs only while both ShizukuHolder.granted and
               // ShizukuHolder.shouldShowRationale are false. Its result is kept in
               // shouldShowRationale, so once it returns true it is not called again.
               if (!ShizukuHolder.granted && !ShizukuHolder.shouldShowRationale) {
                  boolean _pending = false;
                  try {
                     _pending = ShizukuHolder.getService().shouldShowRequestPermissionRationale();
                  } catch (RemoteException e) {
                     throw new RuntimeException(e);
                  }
                  ShizukuHolder.shouldShowRationale = _pending;
               }
               // The provider counts as unavailable here whatever the rationale call returned. The
               // rationale flag is only stored for later use.
               is_provider_available = false;
            }
         } catch (Throwable e) {
            e.printStackTrace();
            is_provider_available = false;
         }
      } else {
         is_provider_available = false;
      }
      if (is_provider_available) {
         // Nothing in this activity sets the flag back to false, so a true value from an earlier
         // launch stays true even when this check fails.
         PermissionConstants.shizukuGranted = true;
      }

      // All ten buttons receive the shared typeface before their listeners are attached.
      final MaterialButton[] buttons = {
         mainViews.authorBtn,
         mainViews.customBtn,
         mainViews.githubLinkBtn,
         mainViews.pathBtn,
         mainViews.preauthorBtn,
         mainViews.shizukuBtn,
         mainViews.sElinuxBtn,
         mainViews.settingsBtn,
         mainViews.startBtn,
         mainViews.sysInfoBtn
      };
      for (final MaterialButton btn : buttons) {
         btn.setTypeface(typeface);
      }
      // Every listener except the Shizuku one gets this activity. The Shizuku button uses a shared
      // ShizukuClickListener.INSTANCE that takes no activity.
      mainViews.authorBtn.setOnClickListener(new AuthorClickListener(this));
      mainViews.customBtn.setOnClickListener(new CustomClickListener(this));
      mainViews.githubLinkBtn.setOnClickListener(new GitHubClickListener(this));
      mainViews.pathBtn.setOnClickListener(new PathClickListener(this));
      mainViews.preauthorBtn.setOnClickListener(new PreauthorClickListener(this));
      mainViews.shizukuBtn.setOnClickListener(ShizukuClickListener.INSTANCE);
      mainViews.sElinuxBtn.setOnClickListener(new SElinuxClickListener(this));
      // The SELinux button is the only one with a long-click handler as well, so it responds to
      // both gestures.
      mainViews.sElinuxBtn.setOnLongClickListener(new SElinuxLongClickListener(this));
      mainViews.settingsBtn.setOnClickListener(new SettingsClickListener(this));
      mainViews.startBtn.setOnClickListener(new StartClickListener(this));
      mainViews.sysInfoBtn.setOnClickListener(new SysInfoClickListener(this));

      // A second typeface, loaded with argument 5, is used only for the app name and version
      // lines.
      final Typeface monospaceTypeface = ShellUtils.loadTypeface(this, 5);
      mainViews.appNameText.setText(appName);
      mainViews.appNameText.setTypeface(monospaceTypeface);
      mainViews.appVersionText.setText(versionInfo);
      mainViews.appVersionText.setTypeface(monospaceTypeface);

      TextView[] hintTexts = {
         mainViews.qualcommHint,
         mainViews.selinuxHint,
         mainViews.shizukuHint
      };
      for (final TextView tv : hintTexts) {
         tv.setTypeface(typeface);
      }

      // The switches only get the typeface here. This activity attaches no listener to them.
      SwitchMaterial[] switches = {
         mainViews.cpuWindowSwitch,
         mainViews.processWindowSwitch
      };
      for (int si = 0; si < switches.length; si++) {
         final SwitchMaterial sw = switches[si];
         sw.setTypeface(typeface);
      }

      IBinder binder = Shizuku.getBinder();
      // If the binder is null or a ping fails, the button says Shizuku is not installed and is
      // disabled, so its click listener cannot fire.
      if (!(binder != null && binder.pingBinder())) {
         mainViews.shizukuBtn.setText(R.string.ShizukuNotInstall);
         ViewHelper.disableButtons(mainViews.shizukuBtn);
      }
      // This check runs after the binder check, so when both apply, the enabled text replaces the
      // not-installed text. The button stays disabled either way.
      if (PermissionConstants.shizukuGranted) {
         mainViews.shizukuBtn.setText(R.string.ShizukuEnabled);
         ViewHelper.disableButtons(mainViews.shizukuBtn);
      }
   }

   /**
    * This only delegates to the superclass. The result of any activity started from here is not
    * handled in this class.
    */
   @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
      super.onActivityResult(requestCode, resultCode, intent);
   }

   @Override public void onDestroy() {
      // The holders are cleared before super.onDestroy() so the activity no longer references the
      // view tree. Code reading them after this point gets null.
      hintViews = null;
      mainViews = null;
      super.onDestroy();
   }

   /**
    * Only delegates, and the new intent is not stored, so getIntent() still returns the intent
    * that first launched this activity.
    */
   @Override public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
   }

   /**
    * From API 23 up, the service starts only if overlay permission is already held. Otherwise the
    * system settings screen opens, and the service is not started on this call. API 22 and below
    * start the service directly. The two version ranges do not overlap (23 and above versus 22 and
    * below), so each call starts the service at most once.
    */
   public final void startOverlayService(Class<?> floatingWindowService) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         if (!Settings.canDrawOverlays(this)) {
            try {
               // The permission action string is read from the static field through reflection,
               // using field.get(null). Any failure here is logged, and nothing is started.
               Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
               Intent intent = new Intent(field.get(null).toString());
               // NEW_TASK is set because the caller may finish right after this call, as in the
               // skip_first_screen path.
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               // The "package:" URI with this app's package name points the settings screen at
               // this app's own overlay permission entry.
               intent.setData(Uri.parse("package:" + getPackageName()));
               startActivity(intent);
            } catch (Exception e) {
               ShellUtils.logError(e.getMessage());
               e.printStackTrace();
            }
         } else {
            startService(new Intent(this, floatingWindowService));
         }
      }
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
         startService(new Intent(this, floatingWindowService));
      }
   }
}
