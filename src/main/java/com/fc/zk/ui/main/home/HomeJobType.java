/*
 * Home screen block that shows job categories in a pager of one or two pages. The constructors
 * chain into initViews, which inflates the layout, hides the page switch and shows the first page
 * indicator. setData then builds HomeTypePage views with six categories per page and installs them
 * in the pager with a HomeJobPageChangeListener. It reveals the page switch only when a second
 * page exists.
 */
package com.fc.zk.ui.main.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fc.zk.model.JobCategory;
import com.fc.zk.model.JobCategoryData;
import com.fc.zk.view.CustomViewPager;
import com.fc.zk.view.ViewPagerAdapter;
import com.fc.zk.xiaomi2.R;
import com.brasarel.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeJobType extends LinearLayout{
    private Context context;
    private CustomViewPager pager;
    private RelativeLayout pageSwitch;
    ImageView page1Indicator;
    ImageView page2Indicator;

    public HomeJobType(Context context) {
        this(context,null);
    }
    public HomeJobType(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    public HomeJobType(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.home_job_type, this);

        pager = (CustomViewPager) findViewById(R.id.homeViewPager);
        pageSwitch = (RelativeLayout) findViewById(R.id.home_page_siwtch);
        pageSwitch.setVisibility(View.GONE);
        page1Indicator = (ImageView) findViewById(R.id.page1);
        page2Indicator = (ImageView) findViewById(R.id.page2);
        page1Indicator.setVisibility(View.VISIBLE);
        page2Indicator.setVisibility(View.INVISIBLE);
    }

    public void setData(JobCategoryData jobData) {
        LogUtil.log("tag","jobData list=="+jobData.JzTypeList);
        List<JobCategory> categoryList = jobData.JzTypeList;
        // A null or empty list returns before the pager is touched, so the pager keeps whatever it
        // showed before.
        if ((categoryList == null) || (categoryList.size() <= 0)) return;
        int categorySize = jobData.JzTypeList.size();
        // Gives at most two pages. For example, 9 categories give 2 pages holding items 0 to 5 and
        // 6 to 8, while 4 categories give 1 page.
        int pageCount = (categorySize > 6) ? 2 : 1;
        HomeTypePage[] pages = new HomeTypePage[pageCount];

        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < pages.length; ++i) {
            pages[i] = new HomeTypePage(context);
            views.add(pages[i]);
        }

        pager.setAdapter(new ViewPagerAdapter(views));

        pager.addOnPageChangeListener(new HomeJobPageChangeListener(this));

        pager.setCurrentItem(0);

        if (categorySize > 6) {
            pageSwitch.setVisibility(View.VISIBLE);
            pages[0].setData(jobData.JzTypeList.subList(0, 6));
            // subList is a view of JzTypeList, not a copy. The second page has only six slots, so
            // with more than 12 categories only the first six of this sublist are shown; for 14
            // categories, items 12 and 13 are not shown.
            pages[1].setData(jobData.JzTypeList.subList(6, categorySize));
        } else {
            pages[0].setData(jobData.JzTypeList);
        }
    }
}
