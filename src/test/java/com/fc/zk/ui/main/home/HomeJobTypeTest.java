/*
 * Checks the category block on the home tab, filled from the base data the test backend serves.
 * setUp builds the main screen, finds the HomeJobType and its ViewPager, and waits until the pager
 * has an adapter, which the tests take as the data having arrived. page and slot reach a page of
 * the pager and a category cell by id.
 */
package com.fc.zk.ui.main.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fc.zk.Backend;
import com.fc.zk.model.JobCategoryData;
import com.fc.zk.ui.main.JobListActivity;
import com.fc.zk.ui.main.MainActivity;
import com.fc.zk.xiaomi2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.model.SessionHolder;
import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobTypeTest {
    private BackendServer server;
    private MainActivity main;
    private HomeJobType categoryView;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        categoryView = (HomeJobType) main.findViewById(R.id.categoryView);
        pager = (ViewPager) categoryView.findViewById(R.id.homeViewPager);
        Backend.waitFor(() -> pager.getAdapter() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HomeTypePage page(int index) {
        // Child order is taken as page order; with two pages both stay attached.
        return (HomeTypePage) pager.getChildAt(index);
    }

    private static View slot(HomeTypePage page, int id) {
        return page.findViewById(id);
    }

    /** The base data's nine categories fill two pages with their names and icons; a tap opens that type's list. */
    @Test
    public void showsCategoriesWithIconsAndOpensTheTappedType() throws Exception {
        // Nine categories at six per page make two pages, so the page switch is shown.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, categoryView.findViewById(R.id.home_page_siwtch).getVisibility());
        View first = slot(page(0), R.id.categoryItem1);
        assertEquals("传单派发", ((TextView) first.findViewById(R.id.category)).getText().toString());
        assertEquals("轻松日结", ((TextView) first.findViewById(R.id.sub_category)).getText().toString());
        // The seventh category is the first cell of the second page, which holds three, so its
        // fourth cell is hidden.
        View seventh = slot(page(1), R.id.categoryItem1);
        assertEquals("模特演出", ((TextView) seventh.findViewById(R.id.category)).getText().toString());
        assertEquals(View.INVISIBLE, slot(page(1), R.id.categoryItem4).getVisibility());
        final ImageView icon = (ImageView) seventh.findViewById(R.id.image);
        // Icons load separately, so the test waits for the drawable.
        Backend.waitFor(() -> icon.getDrawable() != null);

        seventh.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JobListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("模特演出", next.getStringExtra("title"));
        // The id extra is the category's short id, not its title.
        assertEquals("模特", next.getStringExtra("id"));
    }

    /** The indicator follows the page; six categories or fewer keep one page and no indicator. */
    @Test
    public void indicatorFollowsPageAndSixFitOnOne() {
        // Switching pages shows the matching indicator and hides the other.
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, categoryView.page2Indicator.getVisibility());
        assertEquals(View.INVISIBLE, categoryView.page1Indicator.getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, categoryView.page1Indicator.getVisibility());

        HomeJobType fresh = new HomeJobType(main);
        JobCategoryData data = new JobCategoryData();
        // A copy of the first six loaded categories, so the fresh view gets its own list.
        data.JzTypeList = new ArrayList<>(SessionHolder.jobCategory.JzTypeList.subList(0, 6));
        fresh.setData(data);
        ViewPager freshPager = (ViewPager) fresh.findViewById(R.id.homeViewPager);
        // Six fill one page exactly, so there is one page and no switch.
        assertEquals(1, freshPager.getAdapter().getCount());
        assertEquals(View.GONE, fresh.findViewById(R.id.home_page_siwtch).getVisibility());
    }
}
