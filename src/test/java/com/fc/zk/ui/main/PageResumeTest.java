/*
 * Exercises the resume tab of MainActivity against the test backend that setUp starts and tearDown
 * stops, with the activity destroyed first. Each test reaches the tab through openResumeTab, which
 * builds the main activity and picks the PageResume out of the view pager's children. The tests
 * then read texts by view id and tap rows, checking the intent the shadow activity recorded. A
 * profile comes only from the JSON stored under "userInfo" in PrefUtil before the activity is
 * built, so the page shows what it reads at creation.
 */
package com.fc.zk.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brasarel.util.PrefUtil;
import com.fc.zk.Backend;
import com.fc.zk.ui.main.form.FormActivity;
import com.fc.zk.xiaomi2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import app.model.SessionHolder;
import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageResumeTest {
    private BackendServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // SessionHolder's fields are static, so both are reset to null here; each test then starts
        // with no loaded profile and no base data.
        SessionHolder.userInfo = null;
        SessionHolder.jobCategory = null;
    }

    @After
    public void tearDown() {
        // main is set only in openResumeTab, which every test here calls before this runs.
        main.destroy();
        server.stop();
    }

    private PageResume openResumeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The pager's children are searched by type, so the test does not depend on where the
        // resume page sits.
        for (int i = 0; i < main.get().viewPager.getChildCount(); i++) {
            if (main.get().viewPager.getChildAt(i) instanceof PageResume) {
                return (PageResume) main.get().viewPager.getChildAt(i);
            }
        }
        throw new AssertionError("no resume page");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The stored profile's sections; the edit link opens the form of its section. */
    @Test
    public void showsStoredProfileSections() {
        // Stored before the activity is built: the birth year 1998 is shown as an age, the
        // expectArea parts are joined by spaces with the trailing "其他" dropped, and missing fields
        // show as "-----".
        PrefUtil.getInstance().putString("userInfo", "{\"baseInfo\":{\"name\":\"张三\",\"gender\":\"男\",\"age\":\"1998\","
                + "\"identity\":\"学生\",\"resident\":\"杭州\"},\"workIntention\":{\"jobType\":\"家教\","
                + "\"expectArea\":\"广东省@广州市@其他\"},\"eduExp\":{\"universityName\":\"浙大\",\"startDate\":\"2016\"},"
                + "\"workExp\":{\"workContent\":\"发传单\"}}");
        PageResume page = openResumeTab();

        assertEquals("张三", text(page, R.id.nick));
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1998) + "岁 | 学生 | 杭州", text(page, R.id.info));
        assertEquals("求职类型：家教\n偏好地区：广东省 广州市", text(page, R.id.intention));
        assertEquals("学校名称：浙大\n入学年份：2016\n毕业年份：-----\n所学专业：-----", text(page, R.id.education));
        assertEquals("岗位名称：-----\n工作时间：-----", text(page, R.id.work1));
        assertEquals("发传单", text(page, R.id.workContent));
        assertEquals(View.GONE, page.findViewById(R.id.addIntention).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.addEducation).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.addWork).getVisibility());

        page.findViewById(R.id.editEducation).performClick();
        Intent form = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(FormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(3, form.getIntExtra("formType", 0));
    }

    /**
     * An empty profile shows the prompt and the add rows; the intention row first needs the base
     * data, then opens form 2.
     */
    @Test
    public void emptyProfileShowsAddRows() throws Exception {
        PageResume page = openResumeTab();
        assertEquals("完善资料", text(page, R.id.nick));
        assertEquals("完善资料被录取几率会增加喔！", text(page, R.id.info));
        assertEquals(View.VISIBLE, page.findViewById(R.id.addIntention).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.addEducation).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.addWork).getVisibility());
        // The work edit link is INVISIBLE rather than GONE, so it keeps its place while there is
        // no work section.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.editWork).getVisibility());

        // Reset again now that the activity is up, so the first tap meets missing base data and
        // starts nothing; the test then waits until jobCategory is filled again.
        SessionHolder.jobCategory = null;
        page.findViewById(R.id.addIntention).performClick();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        Backend.waitFor(() -> SessionHolder.jobCategory != null);
        page.findViewById(R.id.addIntention).performClick();
        assertEquals(2, shadowOf(main.get()).getNextStartedActivity().getIntExtra("formType", 0));
    }
}
