package com.fc.zk.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.zk.Backend;
import com.fc.zk.ui.main.home.JobDetailActivity;
import com.fc.zk.xiaomi2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JobListActivityTest {
    /**
     * Set only in tapFirstCategory, which every test must call before tearDown stops it.
     */
    private BackendServer server;
    private ListView listView;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the home tab's first category (传单派发, 7 jobs on the server: pages of 5 and 2). */
    private Intent tapFirstCategory() throws Exception {
        server = Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View item = main.categoryView.findViewById(R.id.categoryItem1);
        // Categories get their click listener once the home data has loaded, so the click waits
        // for that.
        Backend.waitFor(() -> item.hasOnClickListeners());
        item.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private JobListActivity open(Intent intent) {
        JobListActivity activity = Robolectric.buildActivity(JobListActivity.class, intent).setup().get();
        listView = (ListView) activity.findViewById(R.id.listView);
        return activity;
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    /**
     * Reads laid-out children, so the index counts rows on screen and not adapter positions.
     */
    private String rowTitle(int index) {
        return ((TextView) listView.getChildAt(index).findViewById(R.id.title)).getText().toString();
    }

    /** The tapped type's jobs are listed under its name; a row opens that job's detail. */
    @Test
    public void listsTheTypesJobsAndOpensARow() throws Exception {
        JobListActivity activity = open(tapFirstCategory());
        // More than one child means rows have been laid out beside the footer.
        Backend.waitFor(() -> listView.getChildCount() > 1); // rows laid out beside the footer
        assertEquals("传单派发", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("地铁口派发传单", rowTitle(0));
        assertEquals("元/天", ((TextView) listView.getChildAt(0).findViewById(R.id.unit)).getText().toString());
        // The first list request names the tapped type.
        assertTrue(server.recorded("jz_list").get(0).contains("\"IDJzType\":\"传单\""));

        // The second row on screen opens the job with id 102.
        listView.getChildAt(1).findViewById(R.id.container).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("jobId"));
    }

    /** Scrolling to the end loads the next page under the footer; the footer goes with the last page. */
    @Test
    public void loadsNextPageAtTheEndWithFooter() throws Exception {
        open(tapFirstCategory());
        // Page one is 5 rows plus the footer.
        Backend.waitFor(() -> listView.getAdapter().getCount() == 6); // 5 rows and the footer
        View footer = listView.findViewById(R.id.rl);
        assertEquals(View.INVISIBLE, footer.getVisibility());
        // One request so far: the first page.
        assertEquals(1, server.recorded("jz_list").size());

        // setSelection, measure and layout run synchronously, so the scroll to the end triggers
        // the next-page load and shows the footer before any answer can arrive.
        listView.setSelection(4); // laid out here, before the next page can answer
        listView.measure(exactly(listView.getWidth()), exactly(listView.getHeight()));
        listView.layout(listView.getLeft(), listView.getTop(), listView.getRight(), listView.getBottom());
        assertEquals(View.VISIBLE, footer.getVisibility());
        // 5 + 2 rows plus the footer entry; the footer stays in the adapter but is hidden again.
        Backend.waitFor(() -> listView.getAdapter().getCount() == 8);
        assertEquals(View.INVISIBLE, footer.getVisibility());
        assertTrue(server.recorded("jz_list").get(1).contains("\"Page\":2"));

        // Scrolling to the last row of the last page must not send a third request.
        listView.setSelection(6);
        Backend.waitFor(() -> listView.getLastVisiblePosition() == 7);
        assertEquals(2, server.recorded("jz_list").size());
    }

    /** A failed load shows the failed state; tapping it loads the first page again. */
    @Test
    public void failedLoadShowsRetryWhichReloads() throws Exception {
        // The intent is taken while the server is up; stopping it next makes the list request
        // fail.
        Intent intent = tapFirstCategory();
        server.stop();
        final JobListActivity activity = open(intent);
        final View failed = activity.findViewById(R.id.loadFailed);
        Backend.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, listView.getVisibility());

        // The new server listens on another port, and Backend.start moves the proxy to it before
        // the retry click.
        server = Backend.start();
        failed.performClick();
        Backend.waitFor(() -> listView.getVisibility() == View.VISIBLE && listView.getChildCount() > 1);
        assertEquals(View.GONE, failed.getVisibility());
        assertEquals("地铁口派发传单", rowTitle(0));
    }
}
