/*
 * On any broadcast, it ignores the intent's contents and starts the package's launch activity.
 */
package masterapp.developer.com.newsplaza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives push messages (MainActivity hands this class to Lansavio) and opens the app in a new
 * task through the package's launcher intent.
 */
public class customHandler extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A receiver's context is not an activity, so starting an activity from it needs a new
        // task.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }
}
