/*
 * Every start command begins a new one-minute timer. Returning START_NOT_STICKY means the system
 * does not recreate the service after killing it, and binding is refused with null.
 */
package masterapp.developer.com.newsplaza;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by PushbotApplication. Each start runs a ServicePingTimer, which broadcasts
 * "fromPullService" every second for a minute.
 */
public class PullService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new ServicePingTimer(this, 60000, 1000).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
