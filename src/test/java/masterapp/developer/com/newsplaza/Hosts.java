/*
 * Shared set-up for the Robolectric tests that use the network. It starts the local NewsServer
 * once per JVM and routes HTTP through it with the standard proxy properties. It also offers a
 * polling wait that alternates main-looper work with real sleeps, so background threads can
 * finish.
 */
package masterapp.developer.com.newsplaza;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.NewsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Points the JVM's proxy setting at the stand-in server of stubs/ (started once) and the ping
 * setting at this machine, and waits for the app's background work.
 */
public final class Hosts {
    /**
     * Static so that one server serves every test class in the run; up starts it only while it is
     * null.
     */
    private static NewsServer server;

    public static void up() throws IOException {
        if (server == null) {
            server = NewsServer.start(NewsServer.defaultRoot());
        }
        // Set on every call, so a test that changed these properties is restored by calling up
        // again.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("newsplaza.ping", "ping -c 1 127.0.0.1");
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean settle(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            // Idling before the check delivers posted results before the condition is read. The
            // sleep lets worker threads progress, and 200 rounds of 50 ms make the ten seconds.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        // Returns false rather than throwing, so each caller decides whether a timeout fails.
        return false;
    }
}
