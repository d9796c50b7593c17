package com.fc.zk.ui.main;

import android.content.Intent;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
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
import org.robolectric.shadows.ShadowToast;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageHighPayTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Tab 2 lists the high-pay jobs with their own backgrounds, page by page; a row opens that job's detail. */
    @Test
    public void tabListsHighPayJobsWithBackgroundsAndOpensARow() throws Exception {
        server = Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the second title moves the pager to index 1.
        main.findViewById(R.id.page_title_item_2).performClick();
        assertEquals(1, main.viewPager.getCurrentItem());

        final ListView listView = (ListView) main.highPayPage.findViewById(R.id.listView);
        // Waits both for laid-out children and for adapter items beyond the footer, since either
        // can lag behind the other.
        Backend.waitFor(() -> listView.getChildCount() > 1 && listView.getAdapter().getCount() > 1);
        final View row = listView.getChildAt(1);
        assertEquals("超市饮料促销", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The row's background arrives later and is set as a RoundedBitmapDrawable once loaded.
        Backend.waitFor(() -> row.findViewById(R.id.container).getBackground() instanceof RoundedBitmapDrawable);

        row.findViewById(R.id.container).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), next.getComponent().getClassName());
        // This row opens the job with id 201.
        assertEquals("201", next.getStringExtra("jobId"));

        // Position 4 is the last row of page one, so selecting it asks for page two; the count
        // then grows to 7.
        listView.setSelection(4); // the end of page 1 loads page 2
        Backend.waitFor(() -> listView.getAdapter().getCount() == 7);
    }

    /** A failed load shows the failed state with a toast; tapping it loads the first page again. */
    @Test
    public void failedLoadShowsRetryWhichReloads() throws Exception {
        // Starting and then stopping leaves the proxy pointing at a closed port, so the first load
        // fails.
        server = Backend.start();
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View failed = main.highPayPage.findViewById(R.id.loadFailed);
        final ListView listView = (ListView) main.highPayPage.findViewById(R.id.listView);
        Backend.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, listView.getVisibility());
        Backend.waitFor(() -> ShadowToast.showedToast("网络异常，请稍后重试"));

        // A new backend moves the proxy to its port before the retry.
        server = Backend.start();
        failed.performClick();
        Backend.waitFor(() -> listView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.getVisibility());
        // The retry loads the first page again: five rows and the footer.
        assertEquals(6, listView.getAdapter().getCount()); // five rows and the footer
    }
}
