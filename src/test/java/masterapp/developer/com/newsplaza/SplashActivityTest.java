/*
 * Runs SplashActivity under Robolectric through its two outcomes, with the app built from the
 * manifest's application class. After Hosts.up(), the splash timer's thread starts MainActivity
 * and finishes the splash. With no usable network, a dialog fragment tagged "dialog" appears that
 * cannot be cancelled, and its buttons decide between MainActivity and exit. Each offline case
 * sets the shadow ConnectivityManager's active network before the activity is built. The main
 * looper is idled so the fragment and the button's work have run.
 */
package masterapp.developer.com.newsplaza;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manifest's application, the splash screen, then MainActivity or the offline dialog. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashTimerOpensMainActivityWhenThePingAnswers() throws Exception {
        Hosts.up();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The application object comes from the manifest, so this checks that it names
        // PushbotApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PushbotApplication);
        // The content view's first child is the splash layout, and the title is its second child.
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("News Plaza", ((TextView) layout.getChildAt(1)).getText().toString());
        // The timer's thread starts MainActivity, then finishes the splash.
        assertTrue(Hosts.settle(splash::isFinishing));
        // getNextStartedActivity takes the recorded intent off the shadow's queue, so each started
        // activity can be read only once.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** No active network, or one not connected: the dialog that cannot be cancelled, and its two buttons. */
    @Test
    public void offlineDialogContinuesToMainActivityOrExits() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the first offline case.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = offlineSplash(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Continuing starts MainActivity but leaves the splash open.
        assertFalse(splash.isFinishing());

        // A Wi-Fi network that exists but is disconnected is the second offline case, and it gets
        // the same dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        splash = offlineSplash(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
    }

    /**
     * Builds a fresh splash on every call, so it reads whatever network was set just before, then
     * taps the given dialog button.
     */
    private static SplashActivity offlineSplash(int button) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper's pending work, so the dialog fragment has been added before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) splash.getFragmentManager().findFragmentByTag("dialog");
        assertFalse(dialog.isCancelable());
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        // Idles again so the work the button click posts has run before the caller checks the
        // splash.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }
}
