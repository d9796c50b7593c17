/*
 * Tests the job detail screen against the test backend, reaching it the way a user does: through
 * the first row of the "传单" job list. openFirstJob builds that list once per test, clicks the
 * row's container and caches the started intent in detailIntent. On every call it then builds a
 * fresh JobDetailActivity from that intent and waits until the job name has loaded. Reopening
 * through the same intent is how the tests check that favourite and apply states outlive one
 * activity instance. SessionHolder.userInfo is cleared before each test, so the resume starts
 * empty.
 */
package com.fc.zk.ui.main.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.zk.Backend;
import com.fc.zk.model.UserInfo;
import com.fc.zk.ui.main.JobListActivity;
import com.fc.zk.xiaomi2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.SessionHolder;
import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JobDetailActivityTest {
    private BackendServer server;
    private Intent detailIntent;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        SessionHolder.userInfo = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the first job of the "传单" list through its row, as the list does, and waits for its detail. */
    private JobDetailActivity openFirstJob() throws Exception {
        // JUnit makes a new test instance per test, so the list is opened at most once in each
        // test.
        if (detailIntent == null) {
            Intent list = new Intent().putExtra("title", "传单派发").putExtra("id", "传单");
            JobListActivity jobs = Robolectric.buildActivity(JobListActivity.class, list).setup().get();
            final ListView listView = (ListView) jobs.findViewById(R.id.listView);
            // Waits until the adapter reports more than one item before taking the first row.
            Backend.waitFor(() -> listView.getAdapter().getCount() > 1);
            // getView with no recycled view builds the first row directly, and its container is
            // clicked as a tap on the list would.
            listView.getAdapter().getView(0, null, listView).findViewById(R.id.container).performClick();
            detailIntent = shadowOf(jobs).getNextStartedActivity();
        }
        final JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class, detailIntent).setup().get();
        Backend.waitFor(() -> text(detail, R.id.name).length() > 0);
        return detail;
    }

    private static String text(JobDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static int favIcon(JobDetailActivity detail) {
        // The fav icon is told apart by the resource id its drawable was created from: fav_btn_1
        // off, fav_btn_2 on.
        return shadowOf(((ImageView) detail.findViewById(R.id.fav)).getDrawable()).getCreatedFromResId();
    }

    /** A job row opens the detail with that job's fields from the server. */
    @Test
    public void rowOpensDetailWithTheJobsFields() throws Exception {
        JobDetailActivity detail = openFirstJob();
        assertEquals("地铁口派发传单", text(detail, R.id.name));
        assertEquals("100", text(detail, R.id.salary));
        assertEquals("元/天", text(detail, R.id.unit));
        assertEquals("不限经验", text(detail, R.id.tag_2));
        assertEquals(View.GONE, detail.findViewById(R.id.tag_3).getVisibility());
        assertEquals("晨光文化传媒", text(detail, R.id.companyName));
        assertEquals("上海市徐汇区漕溪北路88号", text(detail, R.id.companyAddress));
        assertEquals("2018-06-12", text(detail, R.id.time));
        assertTrue(text(detail, R.id.detail).startsWith("早八点到十二点"));
        assertEquals("一家做线下推广的小公司。", text(detail, R.id.companyInfo));
    }

    @Test
    public void favouriteOnAndOffIsKeptAcrossReopening() throws Exception {
        JobDetailActivity detail = openFirstJob();
        assertEquals(R.drawable.fav_btn_1, favIcon(detail));
        detail.findViewById(R.id.fav).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // A new activity from the same intent still shows the favourite, so it is not kept by the
        // screen that set it.
        detail = openFirstJob();
        assertEquals(R.drawable.fav_btn_2, favIcon(detail));
        detail.findViewById(R.id.fav).performClick();

        // Toggled off, a third opening shows it off again.
        assertEquals(R.drawable.fav_btn_1, favIcon(openFirstJob()));
    }

    @Test
    public void callDialogDialsTheContact() throws Exception {
        JobDetailActivity detail = openFirstJob();
        detail.findViewById(R.id.callTel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's title carries the contact number that the right button then dials.
        assertEquals("13800000101", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());

        dialog.findViewById(R.id.dialog_btn_right).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000101", dial.getDataString());
    }

    @Test
    public void applyIsRefusedWithEmptyResumeAndAcceptedOnceFilled() throws Exception {
        final JobDetailActivity detail = openFirstJob();
        detail.findViewById(R.id.applyJob).performClick();
        assertEquals("请完善简历，再来报名", ShadowToast.getTextOfLatestToast());
        // Refused before any request: the backend recorded no jz_submit call.
        assertTrue(server.recorded("jz_submit").isEmpty());

        // A resume with name, job type, school and job name, set straight into SessionHolder
        // without storing it.
        UserInfo info = new UserInfo();
        info.baseInfo = new UserInfo.BaseInfo();
        info.baseInfo.name = "张三";
        info.workIntention = new UserInfo.WorkIntention();
        info.workIntention.jobType = "传单";
        info.eduExp = new UserInfo.EducationExperience();
        info.eduExp.universityName = "复旦大学";
        info.workExp = new UserInfo.WorkExperience();
        info.workExp.jobName = "促销";
        SessionHolder.userInfo = info;
        detail.findViewById(R.id.applyJob).performClick();
        // Applying is asynchronous: the test waits for the button to read "已报名" before the toast
        // and the recorded request are checked.
        Backend.waitFor(() -> "已报名".equals(text(detail, R.id.applyJob)));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // The request body names the job by IDJz 101.
        assertTrue(server.recorded("jz_submit").get(0).contains("\"IDJz\":\"101\""));

        assertEquals("已报名", text(openFirstJob(), R.id.applyJob));
    }

    @Test
    public void titleBarFadesInWithTheScrollAndMoreExpandsTheDetail() throws Exception {
        JobDetailActivity detail = openFirstJob();
        View title = detail.findViewById(R.id.titleRL);
        View scrollView = detail.findViewById(R.id.scrollView);
        scrollView.scrollTo(0, 1000);
        // Scrolled 1000 px down, the title bar is fully opaque; back at the top it is fully
        // transparent.
        assertEquals(255, Color.alpha(((ColorDrawable) title.getBackground()).getColor()));
        scrollView.scrollTo(0, 0);
        assertEquals(0, Color.alpha(((ColorDrawable) title.getBackground()).getColor()));

        TextView content = (TextView) detail.findViewById(R.id.detail);
        // The detail is cut to six lines until more is tapped, which lifts the limit and hides
        // itself.
        assertEquals(6, content.getMaxLines());
        detail.findViewById(R.id.more).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.more).getVisibility());
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
    }
}
