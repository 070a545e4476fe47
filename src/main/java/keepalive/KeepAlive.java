package keepalive;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.lorvono.ultimate.alive.CleanerWork;
import com.lorvono.ultimate.alive.Detective;
import com.lorvono.ultimate.alive.ForegroundService;

import java.util.concurrent.TimeUnit;

/**
 * Keeps the app alive: a foreground service with the ongoing notification, a job that
 * reschedules itself and a periodic worker. The application calls init, then start.
 */
public final class KeepAlive {
    public static final KeepAlive instance = new KeepAlive();
    public static final Settings settings = new Settings();
    public boolean initialized;
    public boolean running;

    public static final class Settings {
        public Notification notification;
        public int notificationId = 3;
        public Class<?> serviceClass;
        public Class<?> jobServiceClass;
    }

    public final void init(Context context, Notification notification) {
        settings.notification = notification;
        settings.serviceClass = ForegroundService.class;
        settings.jobServiceClass = Detective.class;
        initialized = true;
    }

    public final void start(Context context) {
        startService(context);
        Detective.scheduleJob(context);
        try {
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(CleanerWork.class.getName(), ExistingPeriodicWorkPolicy.KEEP,
                    new PeriodicWorkRequest.Builder(CleanerWork.class, 15, TimeUnit.MINUTES).build());
        } catch (IllegalStateException e) {
            // WorkManager is not initialised in this process
            e.printStackTrace();
        }
    }

    public static void startService(Context context) {
        if (settings.serviceClass == null) return;
        Intent intent = new Intent(context, settings.serviceClass);
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (RuntimeException e) {
            // Starting from the background may be refused by the system
            e.printStackTrace();
        }
    }
}
