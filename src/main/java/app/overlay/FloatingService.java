/*
 * Serves as the base for services that host overlays, handling keep-alive behaviour, a wake lock,
 * screen-state broadcasts and worker threads. onCreate reads the background-alive preference. That
 * flag then decides the restart mode in onStartCommand, whether startForegroundWork posts a
 * foreground notification, and whether onDestroy leaves foreground mode. Subclasses register
 * threads with addThreads and start them with startThreads; onDestroy interrupts them after
 * releasing the wake lock and unregistering the receiver. The wake lock is created and released
 * under the service's own monitor, so those two paths do not interleave.
 */
package app.overlay;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.WindowManager;
import android.widget.Toast;

import app.sysmon.Prefs;
import app.sysmon.ScreenReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ellavan.PerfmonX.R;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

/**
 * Abstract service managing overlay.
 */
public abstract class FloatingService extends Service
{
    /**
     * Worker threads owned by the service; addThreads keeps duplicates out, and onDestroy
     * interrupts the threads.
     */
    public final List<Thread> threads = new ArrayList<>();
    public WindowManager windowManager;
    public PowerManager.WakeLock wakeLock;
    public ScreenReceiver screenReceiver;
    /**
     * Read once in onCreate, so changing the preference later has no effect on a running instance.
     */
    public boolean backgroundAlive;
    public NotificationManager notificationManager;
    /**
     * Set only in startForegroundWork when backgroundAlive is true; the same string is parsed into
     * the notification id.
     */
    public String channelId;

    @Override
    public IBinder onBind(Intent _intent)
    {
        // A null binder means clients cannot bind and can only start the service.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // WindowManager of the application context
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Defaults to false, so without the preference the service gets neither a foreground
        // notification nor sticky restart.
        backgroundAlive = Prefs.getBoolean("set_background_alive", false);
    }

    @Override
    public int onStartCommand(Intent _intent, int _flags, int _startId)
    {
        int bFlag;
        // With backgroundAlive set, START_STICKY is returned in place of the superclass's default.
        if (backgroundAlive)
        {
            // START_STICKY asks the system to recreate the service after killing it;
            // onStartCommand then runs again, possibly with a null intent.
            bFlag = Service.START_STICKY;
        }
        else
        {
            bFlag = super.onStartCommand(_intent, _flags, _startId);
        }
        return bFlag;
    }

    @Override
    public boolean onUnbind(Intent _intent)
    {
        return super.onUnbind(_intent);
    }

    @Override
    public void onDestroy()
    {
        // Uses the same monitor as the acquire in startForegroundWork, so a lock being created
        // there cannot be missed here; nulling the field lets a later start build a fresh lock.
        synchronized (this)
        {
            if (wakeLock != null)
            {
                if (wakeLock.isHeld())
                {
                    wakeLock.release();
                }
                wakeLock = null;
            }
        }
        // Mirrors startForegroundWork, which calls startForeground only when backgroundAlive is
        // set; passing true also removes the notification.
        if (backgroundAlive)
        {
            stopForeground(true);
        }
        if (screenReceiver != null)
        {
            // Uses the application context, matching the context registerScreenReceiver registered
            // with.
            getApplicationContext().unregisterReceiver(screenReceiver);
        }
        // Threads are interrupted last, after the wake lock, foreground state and receiver have
        // been handled.
        stopThreads();
        super.onDestroy();
    }

    /**
     * Membership uses contains, and Thread compares by identity, so a thread passed twice, in one
     * call or across calls, is stored once.
     */
    public void addThreads(Thread... _threads)
    {
        for (Thread thread : _threads)
        {
            if (!threads.contains(thread))
            {
                threads.add(thread);
            }
        }
    }

    public void startThreads()
    {
        if (threads.isEmpty())
        {
            return;
        }
        for (Thread thread : threads)
        {
            // Running threads are skipped, so calling startThreads again after addThreads only
            // starts threads that are not running.
            if (!thread.isAlive())
            {
                thread.start();
            }
        }
    }

    public void stopThreads()
    {
        for (Thread thread : threads)
        {
            // A thread that has ended and still carries its interrupt flag is skipped; any other
            // thread gets interrupted. Interruption only sets the flag or wakes a blocking call,
            // so each worker has to check for it in order to stop.
            if (!thread.isAlive() && thread.isInterrupted())
            {
                continue;
            }
            thread.interrupt();
        }
    }

    public void startForegroundWork()
    {
        // FOREGROUND_SERVICE only exists from API 28 on; before that no permission is needed.
        final boolean hasForegroundPmsnGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.P || (PackageManager.PERMISSION_GRANTED ==
                getPackageManager().checkPermission(Manifest.permission.FOREGROUND_SERVICE, getPackageName()));
        // WAKE_LOCK is checked on every version, and the lock is taken only when it is granted.
        final boolean hasWakeLockPmsnGranted = (PackageManager.PERMISSION_GRANTED ==
                getPackageManager().checkPermission(Manifest.permission.WAKE_LOCK, getPackageName()));
        // Shows both permission results to the user on each call.
        Toast.makeText(this, "ForegroundPermission = " + hasForegroundPmsnGranted
                + " WakelockPermission = " + hasWakeLockPmsnGranted, Toast.LENGTH_SHORT).show();

        if (backgroundAlive)
        {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The same string later becomes notification id 1001 through parseInt; startForeground
            // needs a non-zero id.
            channelId = "1001";
            // create the notification channel when allowed
            if (hasForegroundPmsnGranted && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O))
            {
                // Channels exist only from API 26; the notification title string doubles as the
                // channel name.
                String channelName = getResources().getString(R.string.NotifyTitle);
                NotificationChannel channel = new NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            int notifyID = Integer.parseInt(channelId);

            Notification.Builder builder = new Notification.Builder(FloatingService.this)
                    .setSmallIcon(R.drawable.icon)
                    .setShowWhen(true)
                    .setContentTitle(getResources().getString(R.string.NotifyTitle))
                    .setContentText(getResources().getString(R.string.NotifyMsg));
            // From API 26 the channel carries the importance, so the priority is set only on older
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                builder.setChannelId(channelId);
            }
            else
            {
                builder.setPriority(Notification.PRIORITY_HIGH);
            }
            Notification notification = builder.build();
            // notification cannot be cleared
            notification.flags = Notification.FLAG_NO_CLEAR;
            // foreground service notification that cannot be cleared
            notification.flags = Notification.FLAG_FOREGROUND_SERVICE | Notification.FLAG_NO_CLEAR;
            // Puts the service in the foreground under id 1001; onDestroy undoes this with
            // stopForeground.
            startForeground(notifyID, notification);
            Toast.makeText(this, R.string.NotifyForegroundToast, Toast.LENGTH_SHORT).show();
        }

        if (hasWakeLockPmsnGranted)
        {
            synchronized (this)
            {
                // At most one lock exists per service; repeated calls keep the existing lock and
                // do not renew its timeout.
                if (wakeLock == null)
                {
                    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    // The tag is the class name of SocFloatingWindowService rather than of this
                    // class.
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, SocFloatingWindowService.class.getName());
                    // With reference counting, each acquire needs a matching release; the single
                    // acquire here is balanced by the release in onDestroy or by its own timeout.
                    wakeLock.setReferenceCounted(true);
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(System.currentTimeMillis());
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    // From hour 23 through hour 6 the lock times out after 300000 ms (5 minutes),
                    // otherwise after 1800000 ms (30 minutes); at 06:45 the 5-minute timeout
                    // applies, at 07:00 the 30-minute one.
                    if (hour >= 23 || hour <= 6)
                    {
                        wakeLock.acquire(300000);
                    }
                    else
                    {
                        wakeLock.acquire(1800000);
                    }
                }
            }
        }
    }

    public void registerScreenReceiver()
    {
        // Registers at most once; while a receiver exists, later calls do nothing.
        if (screenReceiver == null)
        {
            screenReceiver = new ScreenReceiver();
            final IntentFilter filter = new IntentFilter();
            // Screen-on, screen-off and user-present broadcasts all go to the same receiver.
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            getApplicationContext().registerReceiver(screenReceiver, filter);
        }
    }

    @Override
    public boolean equals(final Object o)
    {
        // Checks identity, then type, canEqual and the superclass, then each field in turn. For a
        // Service the superclass check is Object identity, so distinct instances never compare
        // equal whatever their fields hold.
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof FloatingService))
        {
            return false;
        }
        final FloatingService other = (FloatingService) o;
        // canEqual lets a subclass that overrides it refuse equality with a plain FloatingService,
        // which keeps equals symmetric.
        if (!other.canEqual(this))
        {
            return false;
        }
        if (!super.equals(o))
        {
            return false;
        }
        if (this.backgroundAlive != other.backgroundAlive)
        {
            return false;
        }
        if (!"WindowService".equals("WindowService"))
        {
            return false;
        }
        final Object this$threads = this.threads;
        final Object other$threads = other.threads;
        if (this$threads == null ? other$threads != null : !this$threads.equals(other$threads))
        {
            return false;
        }
        final Object this$windowManager = this.windowManager;
        final Object other$windowManager = other.windowManager;
        if (this$windowManager == null ? other$windowManager != null : !this$windowManager.equals(other$windowManager))
        {
            return false;
        }
        final Object this$wakeLock = this.wakeLock;
        final Object other$wakeLock = other.wakeLock;
        if (this$wakeLock == null ? other$wakeLock != null : !this$wakeLock.equals(other$wakeLock))
        {
            return false;
        }
        final Object this$screenReceiver = this.screenReceiver;
        final Object other$screenReceiver = other.screenReceiver;
        if (this$screenReceiver == null ? other$screenReceiver != null : !this$screenReceiver.equals(other$screenReceiver))
        {
            return false;
        }
        final Object this$notificationManager = this.notificationManager;
        final Object other$notificationManager = other.notificationManager;
        if (this$notificationManager == null ? other$notificationManager != null : !this$notificationManager.equals(other$notificationManager))
        {
            return false;
        }
        final Object this$channelId = this.channelId;
        final Object other$channelId = other.channelId;
        if (this$channelId == null ? other$channelId != null : !this$channelId.equals(other$channelId))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Combines the same values that equals compares, multiplying by 59 at each step; a true
        // flag adds 79, false adds 97 and a null field adds 43.
        return (((((((super.hashCode() * 59 + (backgroundAlive ? 79 : 97)) * 59 + "WindowService".hashCode()) *
                59 + (threads == null ? 43 : threads.hashCode())) *
                59 + (windowManager == null ? 43 : windowManager.hashCode())) *
                59 + (wakeLock == null ? 43 : wakeLock.hashCode())) *
                59 + (screenReceiver == null ? 43 : screenReceiver.hashCode())) *
                59 + (notificationManager == null ? 43 : notificationManager.hashCode())) *
                59 + (channelId == null ? 43 : channelId.hashCode());
    }

    protected boolean canEqual(final Object other)
    {
        return other instanceof FloatingService;
    }
}
