/*
 * The test classes that extend this get the Robolectric runner and the Firebase start-up that runs
 * before each test. They also get helpers for image work: png reads the bytes of a drawable from
 * the source tree, serveImage serves those bytes over local HTTP, and idleUntil drives the main
 * looper until a condition holds.
 */
package myapp.kannadarecipes;

import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

// What the tests share: the process start, an image served on 127.0.0.1, and waiting for background work
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String NO_IMAGE = "http://127.0.0.1:1/none.png";

    @Before
    public void startProcess() {
        // Creating FirebaseInitProvider initializes the default FirebaseApp, as a real process
        // start does before any activity exists.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    protected static byte[] png() throws Exception {
        // The path is relative, so the tests must run with the module root as the working
        // directory.
        return Files.readAllBytes(Paths.get("src/main/res/drawable/icon_loading.png"));
    }

    protected static String serveImage() throws Exception {
        final byte[] png = png();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/image.png";
    }

    protected static void idleUntil(Callable<Boolean> done) throws Exception {
        // The condition is checked before each round, so this returns at once if it already holds.
        // There are at most 200 rounds of 25 ms, about five seconds. On timeout it simply returns,
        // so the caller's own assertion must report the failure.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
