package com.brasarel.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.brasarel.image.ImageLoaderApi;
import com.brasarel.image.listener.ImageLoadListener;
import com.fc.zk.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stub.server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    private BackendServer server;

    /** Records what the loader hands back: a picture or a failure ("fail:" + uri). */
    private static class Results implements ImageLoadListener {
        /**
         * Holds callbacks in arrival order: each success adds a Bitmap and each failure adds a
         * String, so a test can tell them apart by index and type.
         */
        final List<Object> got = new ArrayList<>();

        @Override
        public void onLoadComplete(String uri, View view, Bitmap bitmap) {
            got.add(bitmap);
        }

        @Override
        public void onLoadFailed(String uri, View view, String reason) {
            got.add("fail:" + uri);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A uri no earlier test has cached; the server serves the picture by its last path part. */
    private static String fresh(String name) {
        // The nanoTime path segment makes each uri new to both caches, while the last segment
        // still picks the file the server sends.
        return "http://img.jobs.example/pic/" + System.nanoTime() + "/" + name;
    }

    private static Bitmap served(String name) {
        // Decodes the file the server sends, relative to the working directory, for a pixel
        // comparison with sameAs.
        return BitmapFactory.decodeFile("stubs/server/data/" + name);
    }

    @Test
    public void loadsFromNetworkThenMemoryThenDiskAndFailsAnEmptyUriAtOnce() throws Exception {
        Results results = new Results();
        ImageLoaderApi.displayImage("", null, results);
        // Read without waiting: the empty uri fails inside the call, and the failure string ends
        // in the empty uri.
        assertEquals("fail:", results.got.get(0));

        String uri = fresh("icon_blue.png");
        ImageLoaderApi.displayImage(uri, null, results);
        // The network load answers on another thread; waitFor runs the main looper until the
        // second result arrives.
        Backend.waitFor(() -> results.got.size() == 2);
        assertTrue(served("icon_blue.png").sameAs((Bitmap) results.got.get(1)));

        // from memory: handed back before the call returns
        ImageLoaderApi.displayImage(uri, null, results);
        // No waiting here: the count is already 3 when the call returns, so this result came from
        // memory.
        assertEquals(3, results.got.size());

        // memory cleared: from disk, with no second fetch
        new MemoryCache();
        ImageLoaderApi.displayImage(uri, null, results);
        Backend.waitFor(() -> results.got.size() == 4);
        assertTrue(served("icon_blue.png").sameAs((Bitmap) results.got.get(3)));
        // The server saw only one request for the file, so the fourth result was read from disk.
        assertEquals(1, server.recorded("icon_blue.png").size());
    }

    @Test
    public void aViewBoundAgainNeverShowsTheOlderPicture() throws Exception {
        String newer = fresh("icon_green.png");
        Results results = new Results();
        ImageLoaderApi.displayImage(newer, null, results);
        // Loads the newer picture to the end first, so it is cached when the view is rebound to it
        // below.
        Backend.waitFor(() -> results.got.size() == 1);

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        String older = fresh("icon_red.png");
        // The older uri is bound to the view with the listener and must fetch from the network.
        ImageLoaderApi.displayImage(older, view, results);
        // Rebinding the view to the cached newer uri, with no listener, must make the pending
        // older load lose the view.
        ImageLoaderApi.displayImage(newer, view, null);
        // Waits until the older request has reached the server, so the older load is really in
        // flight when the test checks.
        Backend.waitFor(() -> server.recorded("icon_red.png").size() == 1);
        // nor the older one's failure
        ImageLoaderApi.displayImage(fresh("missing.png"), view, results);
        ImageLoaderApi.displayImage(newer, view, null);
        Backend.waitFor(() -> server.recorded("missing.png").size() == 1);
        // Gives late answers time to post and then runs them, so the asserts see anything the
        // stale loads delivered.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();

        // Only the first load's result was recorded; neither the older picture nor the missing
        // one's failure got through.
        assertEquals(1, results.got.size());
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertTrue(served("icon_green.png").sameAs(shown));
    }
}
