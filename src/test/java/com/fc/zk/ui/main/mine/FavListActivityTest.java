/*
 * Robolectric tests of the favourites, applications and my-jobs lists against a local
 * BackendServer. The first test gives the session a user profile, opens a job category list,
 * follows its first row into JobDetailActivity, marks it as favoured and applies, then opens each
 * list and checks it shows that job. The second test opens all three lists without doing anything
 * first and expects their empty state. The lists only show what earlier steps in the same test
 * left behind, so the order of steps matters.
 */
package com.fc.zk.ui.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.zk.Backend;
import com.fc.zk.model.UserInfo;
import com.fc.zk.ui.main.JobListActivity;
import com.fc.zk.ui.main.home.JobDetailActivity;
import com.fc.zk.xiaomi2.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.SessionHolder;
import stub.server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavListActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idling the main looper runs posted adapter updates and layout first; the result is null
     * while the list has no rows, which is what waitFor polls on.
     */
    private static View firstRow(Activity activity) {
        shadowOf(getMainLooper()).idle();
        return ((ListView) activity.findViewById(R.id.listView)).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A job favoured and applied for on its detail screen is listed under favourites and applications. */
    @Test
    public void favouredAndAppliedJobsAreListed() throws Exception {
        // Gson reads this text leniently, so the unquoted keys and single quotes are accepted;
        // every section of the profile is filled.
        SessionHolder.userInfo = new Gson().fromJson("{baseInfo:{name:'李雷'},workIntention:{jobType:'传单'},"
                + "eduExp:{universityName:'某大学'},workExp:{jobName:'店员'}}", UserInfo.class);
        Intent category = new Intent(RuntimeEnvironment.getApplication(), JobListActivity.class)
                .putExtra("title", "传单派发").putExtra("id", "传单");
        JobListActivity jobs = Robolectric.buildActivity(JobListActivity.class, category).setup().get();
        // The category list loads from the server, so the test waits for a first row before
        // clicking it.
        Backend.waitFor(() -> firstRow(jobs) != null);
        firstRow(jobs).findViewById(R.id.container).performClick();
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class,
                shadowOf(jobs).getNextStartedActivity()).setup().get();
        // The detail fills its name only once the job has loaded; clicking fav or apply earlier
        // would act on an empty screen.
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.name)).length() > 0);
        detail.findViewById(R.id.fav).performClick();
        detail.findViewById(R.id.applyJob).performClick();
        // The apply button changes to "已报名" when the application is accepted, so both actions are
        // done before the lists are opened.
        Backend.waitFor(() -> "已报名".equals(((TextView) detail.findViewById(R.id.applyJob)).getText().toString()));

        // Both lists must show the same job with the same title, company and pay unit.
        for (Class<? extends Activity> list : new Class[]{FavListActivity.class, ApplyListActivity.class}) {
            View row = firstRow(Robolectric.buildActivity(list).setup().get());
            assertEquals("地铁口派发传单", text(row, R.id.title));
            assertEquals("晨光文化传媒", text(row, R.id.companyName));
            assertEquals("元/天", text(row, R.id.unit));
        }
    }

    /** With nothing stored, each list shows its empty state instead of the list. */
    @Test
    public void listsWithNothingStoredShowTheEmptyState() {
        // The loop relies on this test storing nothing itself; each list must hide its ListView
        // and show noDataLL instead.
        for (Class<? extends Activity> list : new Class[]{FavListActivity.class, ApplyListActivity.class,
                MyJobListActivity.class}) {
            Activity activity = Robolectric.buildActivity(list).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataLL).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.listView).getVisibility());
        }
    }
}
