/*
 * The app's main screen. Four pages (home, high-pay, resume, mine) sit in a ViewPager, and
 * updateTabs keeps the tab bar on the current page, whether it moved by swipe, by tab tap or by
 * showMinePage. setupAndLoad builds the pages, hooks up the notice popup and registers with
 * EventBus (undone in onDestroy). It then requests the base data and the first high-pay page and
 * posts event 1003. The base data goes through applyJobCategory into SessionHolder and may open
 * the notice popup and the update dialog. Back asks for confirmation before finishing.
 */
package com.fc.zk.ui.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fc.zk.base.BaseActivity;
import com.fc.zk.model.JobCategory;
import com.fc.zk.model.JobCategoryData;
import com.fc.zk.ui.main.home.HomeJobType;
import com.fc.zk.ui.main.mine.NoticeChecker;
import com.fc.zk.view.DialogHelper;
import com.fc.zk.view.ViewPagerAdapter;
import com.fc.zk.xiaomi2.R;
import com.brasarel.http.HttpClient;
import com.brasarel.image.ImageLoaderApi;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback.EventBus;
import app.callback.ResultCallback;
import app.legal.ActivityNavigator;
import app.model.SessionHolder;

/**
 * Main screen: home, high-pay, resume and mine pages under the tab bar, the notice popup and the
 * update and leave dialogs.
 */
public class MainActivity extends BaseActivity implements ResultCallback {
    ViewPager viewPager;
    private ViewPagerTitle pagerTitle;

    private PageHome homePage;
    PageHighPay highPayPage;
    private PageResume resumePage;
    private PageMine minePage;
    /**
     * The same view as homePage.categoryView, kept here for direct access.
     */
    HomeJobType categoryView;

    RelativeLayout bannerLayout;//公告弹窗
    ImageView bannerImage;
    private View bannerClose;

    /**
     * Replaced by a new helper each time showUpdateDialog runs.
     */
    DialogHelper updateDialog;

    /**
     * The pager's own swipes keep the tab bar in step, as taps on the tab bar do.
     */
    private class PagerSwipeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            updateTabs();
        }
    }

    @Override
    protected void readIntentExtras() {
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerTitle = (ViewPagerTitle) findViewById(R.id.pagerTitle);
        bannerLayout = (RelativeLayout) findViewById(R.id.bannerLayout);
        bannerImage = (ImageView) findViewById(R.id.bannerImage);
        bannerClose = findViewById(R.id.bannerClose);
    }

    @Override
    protected void setupAndLoad() {
        homePage = new PageHome(this);
        // This can be read only once homePage is built, which is why it follows the constructor.
        categoryView = homePage.categoryView;
        highPayPage = new PageHighPay(this);
        resumePage = new PageResume(this);
        minePage = new PageMine(this);

        // The order of this list is the page index: 0 home, 1 high-pay, 2 resume, 3 mine.
        // showMinePage relies on index 3.
        ArrayList<View> views = new ArrayList<>();
        views.add(homePage);
        views.add(highPayPage);
        views.add(resumePage);
        views.add(minePage);
        // With four pages the limit is 3, so the pager keeps every page in its layout instead of
        // dropping the far ones. The high-pay list keeps its loaded rows when the user leaves its
        // tab.
        viewPager.setOffscreenPageLimit(views.size() - 1);
        viewPager.setAdapter(new ViewPagerAdapter(views));
        viewPager.addOnPageChangeListener(new PagerSwipeListener());
        pagerTitle.setListener(new PageChangeListener(this));
        // Highlights the tab for the starting page, index 0.
        updateTabs();

        // The popup's own listeners get this activity.
        bannerLayout.setOnTouchListener(new ConsumeTouchListener(this));
        bannerImage.setOnClickListener(new ApkDownloadClickListener(this));
        bannerClose.setOnClickListener(new HideOnClickListener(this));

        // Registered before the requests so onResult can receive event 1002.
        EventBus.getInstance().register(this);

        requestBaseData();
        // PageHighPay shows its footer at construction and waits for this call, which loads page 1
        // without the full-screen indicator.
        highPayPage.loadPage(1, false);

        // 1003: the main screen is up, the welcome screen closes
        EventBus.getInstance().post(1003, 0, 0, null);
    }

    /**
     * 请求基础数据：兼职类型、活动地址、公告
     */
    public void requestBaseData() {
        // The base-data request takes no parameters.
        HttpClient.post("http://api.jobs.example/api/svc/v1/jz/jz_base_data", new HashMap<String, Object>(),
                new JobCategoryCallback(this));
    }

    /**
     * Keeps the categories, their types for the job type pickers and the notice data for the
     * session, then shows the notice popup and the update dialog when the data asks for them.
     */
    void applyJobCategory(JobCategoryData data) {
        // All of the base data is kept, not only the types.
        SessionHolder.jobCategory = data;
        // Clearing first means a repeated request replaces the types instead of adding duplicates.
        SessionHolder.jobTypes.clear();
        // A null type list leaves jobTypes empty rather than failing.
        if (data.JzTypeList != null) {
            for (JobCategory item : data.JzTypeList) {
                SessionHolder.jobTypes.add(item.JzType);
            }
        }
        // This is stored before NoticeChecker runs and before the update check below reads it.
        SessionHolder.showZkData = data.ShowZKData;

        if (NoticeChecker.shouldShowNotice()) {
            ImageLoaderApi.displayImage(SessionHolder.showZkData.UrlImg, bannerImage, new BannerImageListener(this));
        }
        // A null ShowZKData skips the update dialog.
        if (SessionHolder.showZkData != null && SessionHolder.showZkData.IsUpdate == 1) {
            showUpdateDialog();
        }
    }

    private void showUpdateDialog() {
        updateDialog = new DialogHelper(this);
        // The first argument 1 selects the one-button layout, which is why only the single button
        // text is set.
        updateDialog.showDialog(1, new UpdateDialogListener(this));
        updateDialog.setTitleText("发现新版本");
        updateDialog.setContentText("有新版本可用，请前往应用市场更新。");
        updateDialog.setSingleButtonText("去更新");
        updateDialog.show();
    }

    /**
     * 选项卡与当前页面保持一致
     */
    void updateTabs() {
        // The pager's current index maps straight to a tab index, given the order of the page list
        // above.
        pagerTitle.selectTab(viewPager.getCurrentItem());
    }

    void showMinePage() {
        // 3 is the mine page, the last entry in the page list. The tab call follows so the bar
        // matches even if no page-change event fires.
        viewPager.setCurrentItem(3);
        updateTabs();
    }

    /**
     * 确认退出
     */
    void onDialogConfirmed() {
        // Runs only when the user confirms in the dialog from closeScreen.
        ActivityNavigator.finish(this);
    }

    @Override
    public void onResult(int tagId, int which, int data, Object obj) {
        // 1002: the profile changed
        if (tagId == 1002) {
            // Both pages show profile data, so both reload it.
            resumePage.refresh();
            minePage.refresh();
        }
    }

    @Override
    public void onTitleAction() {
    }

    /**
     * Asks before leaving.
     */
    @Override
    public void closeScreen() {
        // Each back press builds a new dialog, and the listener gets it so it can act on that
        // dialog. The 2 selects the two-button layout.
        DialogHelper dialog = new DialogHelper(this);
        dialog.showDialog(2, new MainDialogListener(this, dialog));
        dialog.setTitleText("提示");
        dialog.setContentText("确定要退出吗？");
        dialog.setLeftButtonText("取消");
        dialog.setRightButtonText("退出");
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering drops EventBus's reference to this finished activity, so it no longer gets
        // events.
        EventBus.getInstance().unregister(this);
    }
}
