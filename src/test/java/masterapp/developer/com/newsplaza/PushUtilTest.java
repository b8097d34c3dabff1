/*
 * Checks the com.lansavio.push.util helpers under Robolectric against the app's real resources.
 * ImageLoader is tried by URL, by asset path with and without an extension, and by drawable name,
 * with findDrawableId resolving names to ids. PushPreferences is checked for a device token round
 * trip, and Logger for its output under one logcat tag. Each test uses the shared application
 * context, and only the URL cases call Hosts.up() first.
 */
package masterapp.developer.com.newsplaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.lansavio.push.util.ImageLoader;
import com.lansavio.push.util.Logger;
import com.lansavio.push.util.PushPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The library calls of com.lansavio.push.util. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushUtilTest {
    /**
     * The Robolectric application of this run; through it nav_back resolves in the app's R and
     * ic_delete in the platform's.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** URL, then asset (full path, then with .png/.jpg/.gif), then drawable name (app, then platform). */
    @Test
    public void loadBitmapFallsBackFromUrlToAssetToDrawableName() throws Exception {
        Hosts.up();
        // With -1 as the size the bitmap keeps its full height, 640.
        Bitmap full = ImageLoader.loadBitmap("http://www.headlines.example/daily_images/1.jpg", app, -1);
        assertEquals(640, full.getHeight());
        // With 160 the test accepts any height from 160 up to just below 640, so it pins no exact
        // scaled size.
        Bitmap scaled = ImageLoader.loadBitmap("http://www.headlines.example/daily_images/1.jpg", app, 160);
        assertTrue(scaled.getHeight() < 640 && scaled.getHeight() >= 160);
        // A URL the host does not serve gives null.
        assertNull(ImageLoader.loadBitmap("http://www.headlines.example/daily_images/none.jpg", app, -1));
        // the platform's own assets (50 x 26) are the only image assets the app can open
        assertEquals(50, ImageLoader.loadBitmap("webkit/android-weberror.png", app, -1).getWidth());
        // The same asset is found without its extension, so the loader adds the extensions itself.
        assertEquals(50, ImageLoader.loadBitmap("webkit/android-weberror", app, -1).getWidth());
        // Not an asset, so the app's own drawable is used; the test expects it to be 96 pixels
        // wide.
        assertEquals(96, ImageLoader.loadBitmap("nav_back", app, -1).getWidth());
        // A platform drawable, looked up once the app has no drawable by that name.
        assertTrue(ImageLoader.loadBitmap("ic_delete", app, -1) != null);
        assertNull(ImageLoader.loadBitmap("no_such_image", app, -1));
        // A null path gives null instead of throwing.
        assertNull(ImageLoader.loadBitmap(null, app, -1));

        // For null, for an unknown name and for a name made only of digits, findDrawableId gives
        // 0, not an exception.
        assertEquals(0, ImageLoader.findDrawableId(null, app));
        assertEquals(R.drawable.nav_back, ImageLoader.findDrawableId("nav_back", app));
        assertEquals(android.R.drawable.ic_delete, ImageLoader.findDrawableId("ic_delete", app));
        assertEquals(0, ImageLoader.findDrawableId("7", app));
    }

    /** Storing null removes the device token, so it reads null again. */
    @Test
    public void deviceTokenStoredThenRemovedByNull() {
        PushPreferences.setDeviceTokenGcm(app, "token");
        assertEquals("token", PushPreferences.getDeviceTokenGcm(app));
        PushPreferences.setDeviceTokenGcm(app, null);
        assertNull(PushPreferences.getDeviceTokenGcm(app));
    }

    @Test
    public void loggerWritesThroughTheSdkPrinterToLogcat() {
        Logger.debug("d");
        Logger.info("i");
        Logger.warning("w");
        Logger.error("e");
        // A null message is expected to log nothing, so the five calls leave only four entries.
        Logger.error(null);
        // ShadowLog records every android.util.Log call in the test; filtering by tag drops the
        // platform's own lines.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Lansavio");
        assertEquals(4, logs.size());
        int[] types = {Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};
        String[] msgs = {"d", "i", "w", "e"};
        // Levels and texts are compared in pairs by position, so the entries must keep the order
        // of the calls.
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i], logs.get(i).type);
            assertEquals(msgs[i], logs.get(i).msg);
        }
    }
}
