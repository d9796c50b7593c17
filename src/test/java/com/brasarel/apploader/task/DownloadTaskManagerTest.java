package com.brasarel.apploader.task;

import android.app.Application;
import android.content.Intent;

import com.brasarel.apploader.download.ZkDownloadHelper;
import com.brasarel.apploader.model.DownloadRequest;
import com.fc.zk.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import stub.server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {

    @Test
    public void aDownloadWaitsForTheSlotThatACancelledDownloadFrees() throws Exception {
        BackendServer server = Backend.start();
        // a package host that answers only as far as the test writes (127.* goes around the proxy)
        try (ServerSocket slowHost = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Application app = RuntimeEnvironment.getApplication();
            DownloadRequest slow = new DownloadRequest("http://127.0.0.1:" + slowHost.getLocalPort() + "/slow.apk");
            DownloadRequest promo = new DownloadRequest("http://dl.jobs.example/apk/promo.apk");
            RequestQueue.register(new ZkDownloadHelper(promo.getUrl()));
            // The test expects the promo download to wait while the slow one runs, so this config
            // must let only one download run at a time.
            DownloadTaskManager manager = new DownloadTaskManager(new DownloadConfig(app, 1));
            manager.createTask(slow);
            manager.createTask(promo);
            manager.startDownload(slow.getUrl(), "");
            // Both downloads are started in this order; only the slow one should get the slot.
            manager.startDownload(promo.getUrl(), "");

            // accept blocks until the slow download has connected to the local host.
            try (Socket download = slowHost.accept()) {
                OutputStream out = download.getOutputStream();
                // The header promises 100000 bytes while only 8192 follow, so the download stays
                // in the middle of its body.
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.write(new byte[8192]);
                out.flush();
                // The sleep and the looper run give the promo download a chance to start if it
                // wrongly had a slot; an empty record for promo.apk shows it is still waiting.
                Thread.sleep(300);
                shadowOf(getMainLooper()).idle();
                assertTrue(server.recorded("promo.apk").isEmpty());

                manager.cancelDownload(slow.getUrl(), "");
                // More bytes let a read that is blocked on this socket return, so the cancelled
                // task can stop.
                out.write(new byte[8192]);
                out.flush();
                Intent[] install = new Intent[1];
                // Polls the main looper until an activity is started; the array lets the lambda
                // hand the intent back.
                Backend.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
                // The install intent points at the promo file, so the freed slot went to the
                // waiting download.
                assertEquals(promo.getFile().getPath(), install[0].getData().getPath());
            }
            // The cancelled download must have removed both its final file and its ".tmp" partial
            // file.
            assertFalse(slow.getFile().exists());
            assertFalse(new File(slow.getFile().getPath() + ".tmp").exists());
            // A cancel must not show a toast.
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // Stops the backend even when an assertion fails.
            server.stop();
        }
    }
}
