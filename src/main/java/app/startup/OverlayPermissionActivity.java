/*
 * Binds the shared preferences on creation and closes with a toast if either floating service is
 * already running. startFloatingService starts a given service class once the app may draw
 * overlays: on Android M and later it checks Settings.canDrawOverlays and, if not granted, opens
 * the system overlay permission screen for this package instead of starting; below M it starts
 * directly. The service is not started after the permission screen returns, so a later call is
 * needed.
 */
package app.startup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import app.sysmon.Prefs;
import app.monitor.ThreadPools;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

import ellavan.PerfmonX.Process.ProcessFloatingWindowService;
import ellavan.PerfmonX.R;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

public class OverlayPermissionActivity extends Activity {

	public static final Executor executor = ThreadPools.cachedExecutor;
  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first: reading serviceStopped below loads SysInfo, whose probe reads Prefs.
    Prefs.preferences=getSharedPreferences("main",MODE_PRIVATE);
		// Either service still running stops this activity before anything else is offered.
		if(!SocFloatingWindowService.serviceStopped||!ProcessFloatingWindowService.serviceStopped){
    	Toast.makeText(this,getResources().getString(R.string.please_close_app_first),Toast.LENGTH_SHORT).show();
    	finish();
    }
	}

	public void startFloatingService(final Class<?> service){
  	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
      if(Settings.canDrawOverlays(this)){
          startService(new Intent(this,service));
      }else{
        try{
          // The action name is read by reflection; any failure there shows the exception message
          // in a toast and the service stays unstarted.
          Field declaredField = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
          Intent intent=new Intent(declaredField.get(null).toString());
          // The permission screen opens in a new task.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          Uri uri=Uri.parse("package:"+getPackageName());
          intent.setData(uri);
          startActivity(intent);
        }catch(Exception e){
          Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
          e.printStackTrace();
        }
      }
    }
    // canDrawOverlays exists only from M, so older versions start the service without a check.
    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M)
    	startService(new Intent(this,service));
  }

}
