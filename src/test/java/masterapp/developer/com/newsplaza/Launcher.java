/*
 * Drives a whole app start under Robolectric with native graphics. It builds the splash activity
 * and waits for the intent it starts, then builds MainActivity from that intent twice and saves a
 * PNG of each window. If the splash starts nothing within the wait, the dialog tagged "dialog" is
 * pictured instead and the run ends there.
 */
package masterapp.developer.com.newsplaza;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as Android does: the manifest's application, then the
 * launcher activity, whose timer opens MainActivity. Not a test: run it with the README's start
 * command. Each screen it reaches is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // A ping command given at launch is read before Hosts.up overwrites it and is then put
        // back, so the launch command chooses the connectivity check.
        String ping = System.getProperty("newsplaza.ping");
        Hosts.up();
        if (ping != null) {
            System.setProperty("newsplaza.ping", ping);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(splash.getWindow().getDecorView(), "splash");
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand out the intent it found, since a lambda
        // cannot assign a local variable.
        Hosts.settle(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        if (next[0] == null) {
            // If no fragment has this tag, dialog is null and the next line throws.
            DialogFragment dialog = (DialogFragment) splash.getFragmentManager().findFragmentByTag("dialog");
            save(dialog.getDialog().getWindow().getDecorView(), "splash-offline");
            return;
        }
        // The second start finds what the first left behind, such as the saved background.
        for (int start = 1; start <= 2; start++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
            // The condition never holds, so this always waits the full ten seconds, giving
            // background loads time before the picture is taken.
            Hosts.settle(() -> false);
            save(main.getWindow().getDecorView(), "main-" + start);
        }
    }

    static void save(View root, String name) throws Exception {
        // The root must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The directory is resolved against the working directory.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
