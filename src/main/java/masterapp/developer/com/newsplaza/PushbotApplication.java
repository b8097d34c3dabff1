package masterapp.developer.com.newsplaza;

import android.app.Application;
import android.content.Intent;

import com.lansavio.push.Lansavio;

public class PushbotApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before MainActivity registers with Lansavio.
        Lansavio.sharedInstance().init(this);
        startService(new Intent(getBaseContext(), PullService.class));

    }
}
