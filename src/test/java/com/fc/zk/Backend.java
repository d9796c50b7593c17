package com.fc.zk;

import java.io.IOException;
import java.util.concurrent.Callable;

import stub.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Starts the stand-in backend and points the app's HTTP at it; waits for answers on the main thread. */
public final class Backend {
    private Backend() {
    }

    public static BackendServer start() throws IOException {
        // Port 0 lets the server take any free port; the proxy properties below follow whatever
        // port it got.
        BackendServer server = BackendServer.start(0);
        // Each call overwrites the proxy settings, so a backend started again on a new port takes
        // over from the old one.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Runs the main looper until the condition holds (the app's requests answer off the main thread). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline measured in wall time from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper runs before every check, so callbacks already posted are delivered before
            // the condition is read.
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked only after a looper run and a check have failed, so even the
            // last round gets its chance.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Sleeping gives the app's background threads time to receive their answers and post
            // them.
            Thread.sleep(20);
        }
    }
}
