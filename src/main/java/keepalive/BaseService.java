package keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Foreground service that shows the keep-alive notification. */
public class BaseService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (KeepAlive.settings.notification != null) {
            startForeground(KeepAlive.settings.notificationId, KeepAlive.settings.notification);
        }
        KeepAlive.instance.running = true;
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        KeepAlive.instance.running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
