/*
 * Checks what MainActivity does when created. The toolbar becomes the action bar, and the push
 * library gets a device id and the customHandler class name. Today's background image is
 * downloaded and saved under the day of the month. A second start reuses that file, deletes the
 * previous day's file, and shows an update dialog once a newer version is reported.
 */
package masterapp.developer.com.newsplaza;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.Toolbar;

import com.github.javiersantos.appupdater.AppUpdater;
import com.lansavio.push.util.PushPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's start: toolbar, background of the day, update check, push registration. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void firstStartDownloadsTheDayBackgroundAndALaterStartReusesIt() throws Exception {
        Hosts.up();
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        File dir = new File(Environment.getExternalStorageDirectory(), "sampleapps/News Plaza");
        File saved = new File(dir, day + ".png");
        // Removing today's file forces the first start onto the download path.
        saved.delete();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertNotNull(main.getSupportActionBar());
        assertEquals(main.getTitle(), toolbar.getTitle());
        // No newer version is reported yet, so no update dialog may appear.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Context app = RuntimeEnvironment.getApplication();
        assertNotNull(PushPreferences.getGeneratedUdid(app));
        assertEquals(customHandler.class.getName(),
                app.getSharedPreferences("com.lansavio", Context.MODE_PRIVATE).getString("custom_handler", null));
        // Waits until the download is written, then checks both the displayed bitmap and the
        // decoded file.
        assertTrue(Hosts.settle(() -> saved.length() > 0));
        assertSize(((BitmapDrawable) main.findViewById(R.id.content).getBackground()).getBitmap());
        assertSize(BitmapFactory.decodeStream(new FileInputStream(saved)));

        // A later start shows the saved file at once (a download shows nav_back first)
        // and deletes the previous day's file.
        File before = new File(dir, (day - 1) + ".png");
        // On the first of a month the previous name is 0.png; the test only checks that this one
        // file is removed.
        before.createNewFile();
        // The dialog expected next shows this version counts as newer; finally clears it so that
        // later starts see no update.
        AppUpdater.setLatestVersion("9.0");
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(update.isShowing());
            assertEquals("New Update Available", shadowOf(update).getTitle().toString());
        } finally {
            AppUpdater.setLatestVersion(null);
        }
        // Checked right after setup with no wait, so this background must come from the saved
        // file.
        assertSize(((BitmapDrawable) main.findViewById(R.id.content).getBackground()).getBitmap());
        assertFalse(before.exists());
    }

    /** The stand-in server's background of each day is 360 x 640. */
    private static void assertSize(Bitmap bitmap) {
        assertEquals(360, bitmap.getWidth());
        assertEquals(640, bitmap.getHeight());
    }
}
