package com.brasarel.http;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.zk.Backend;
import com.fc.zk.ui.main.JobListActivity;
import com.fc.zk.xiaomi2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** HttpClient.post through the job list's own request and callback (JobListCallback). */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * Started before each test and stopped after it; each start points the proxy at a new port.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JobListActivity openJobList(String typeId) {
        // The "id" extra is the job type the request asks for; "title" is the name shown on
        // screen.
        Intent intent = new Intent().putExtra("title", "传单派发").putExtra("id", typeId);
        // create() alone runs onCreate (which sends the request) without running the main looper
        return Robolectric.buildActivity(JobListActivity.class, intent).create().get();
    }

    /**
     * Builds the row through the adapter instead of reading laid-out children, because create()
     * alone never lays the list out.
     */
    private static String rowTitle(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    /** The server's answer reaches onSuccess on the main looper: the list shows that type's first page. */
    @Test
    public void answerFillsTheScreenOnTheMainThread() throws Exception {
        final ListView list = (ListView) openJobList("传单").findViewById(R.id.listView);
        // Polls for at most 500 × 20 ms = 10 s while the main looper has nothing queued; it stops
        // as soon as the answer has been posted to it.
        for (int i = 0; i < 500 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(20); // until the answer waits on the main looper
        }
        assertEquals(1, list.getAdapter().getCount()); // only the footer: no row filled off the main thread
        // waitFor runs the main looper, which delivers the waiting answer to onSuccess.
        Backend.waitFor(() -> list.getAdapter().getCount() > 1);

        // One page of PAGE_SIZE rows plus the footer row.
        assertEquals(BackendServer.PAGE_SIZE + 1, list.getAdapter().getCount()); // rows + footer
        assertEquals("地铁口派发传单", rowTitle(list, 0));
        assertEquals("展会资料派发", rowTitle(list, 4));
        // The first recorded jz_list request body asked for page 1.
        assertTrue(server.recorded("jz_list").get(0).contains("\"Page\":1"));
    }

    /** An error status (unknown type id) reaches onFailure: the list gives way to the failed state. */
    @Test
    public void errorStatusReachesOnFailure() throws Exception {
        // The server answers an unknown type id with an error status, which the client routes to
        // onFailure.
        final JobListActivity activity = openJobList("no-such-type");
        final View failed = activity.findViewById(R.id.loadFailed);
        Backend.waitFor(() -> failed.getVisibility() == View.VISIBLE);

        // The failed state hides the list completely (GONE), not just leaves it empty.
        assertEquals(View.GONE, activity.findViewById(R.id.listView).getVisibility());
    }
}
