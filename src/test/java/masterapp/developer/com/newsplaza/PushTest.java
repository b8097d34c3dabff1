/*
 * Checks the app's background messaging. Creating the application starts PullService, which sends
 * a "fromPullService" broadcast once a second for a minute. customHandler, given a push intent,
 * starts the launcher activity in a new task. Time moves only when the test advances the paused
 * main looper, so the broadcast counts are exact.
 */
package masterapp.developer.com.newsplaza;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PullService started by the application and its pings; a push message opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void applicationStartsPullServiceWhichBroadcastsEachSecondForAMinute() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application before the test, so its service start is already
        // recorded.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PullService.class.getName(), started.getComponent().getClassName());
        int[] count = {0};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count[0]++;
            }
        }, new IntentFilter("fromPullService"), Context.RECEIVER_NOT_EXPORTED);
        // Starts the service with no flags and start id 1.
        Robolectric.buildService(PullService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // After 3.5 s there are 4 broadcasts: one at the start and one at each of 1, 2 and 3
        // seconds.
        assertEquals(4, count[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // Two more minutes add only 56, so the broadcasts stop at 60 in all.
        assertEquals(60, count[0]);
    }

    @Test
    public void pushMessageOpensTheLauncherActivityInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        new customHandler().onReceive(app, new Intent("push"));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // Starting an activity from a receiver's application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
