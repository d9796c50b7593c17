/*
 * Shows a paged list of part-time job news with load-more scrolling. setupAndLoad attaches the
 * adapter, the footer and the scroll listener, then requests page 1. showNews resets the loading
 * flag and appends the items of each received page to the adapter. The scroll listener asks for
 * the next page when the last row comes into view and the adapter's page is below its total. The
 * loading flag keeps two requests from running at the same time.
 */
package com.fc.zk.ui.main.home;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import app.legal.ActivityNavigator;
import com.fc.zk.base.BaseActivity;
import com.fc.zk.model.JobNewsListData;
import com.fc.zk.ui.main.adapter.JobNewsAdapter;
import com.fc.zk.view.LoadMoreFooter;
import com.fc.zk.view.ViewTitle;
import com.fc.zk.xiaomi2.R;
import com.brasarel.http.HttpClient;

import java.util.HashMap;

public class JobNewsActivity extends BaseActivity {
    private ViewTitle titleBar;
    private ListView listView;
    private LoadMoreFooter loadingView;

    private JobNewsAdapter newsAdapter;
    /**
     * Starts as true so scroll callbacks that fire before the first page arrives do not start a
     * request; stopLoading clears it.
     */
    private boolean loading = true;//是否正在加载

    private class ScrollLoadListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // While a request is in flight, further scroll events are ignored, which prevents
            // requesting the same page twice.
            if (loading) //正在加载中，不需要滚动监听
                return;
            if (newsAdapter == null || newsAdapter.getCount() == 0)
                return;

            // Fires when the last visible position reaches the adapter count. For example, with 10
            // items, firstVisibleItem 5 and visibleItemCount 6, 5 + 6 - 1 = 10. Paging stops once
            // the page equals the total.
            if (firstVisibleItem + visibleItemCount - 1 == newsAdapter.getCount() &&
                    newsAdapter.getPage() < newsAdapter.getTotal()) {
                int page = newsAdapter.getPage() + 1;
                if (page > 1) {
                    loadingView.show();
                    // The flag is set before the request so that scroll events during the request
                    // return early.
                    loading = true;
                    loadPage(page, false);
                }
            }
        }
    }

    /**
     * 启动加载，滚动监听会对加载状态加以判断
     *
     * @param page   要加载的页码
     * @param isInit 是否是初始加载
     */
    public void loadPage(int page, boolean isInit) {
        // Only the first load uses the full-screen loading indicator; later pages use the list
        // footer.
        if (isInit) showLoading();

        HashMap<String, String> params = new HashMap<String, String>();
        // The page number is sent as a string under "Page"; the isInit flag goes to
        // NewsListCallback.
        params.put("Page", "" + page);

        HttpClient.post("http://api.jobs.example/api/svc/v1/jz/jz_news_list", params,
                new NewsListCallback(this, isInit));
    }

    /**
     * 关闭滚动加载进度条
     */
    public void stopLoading() {
        // Clears the flag that blocks scroll-triggered loads; without this, no further page could
        // ever be requested.
        loading = false;
        loadingView.hide();
    }

    @Override
    protected void readIntentExtras() {
    }

    @Override
    protected void setupAndLoad() {
        titleBar.setTitle(this, "兼职资讯");
        loadingView = new LoadMoreFooter(listView);
        newsAdapter = new JobNewsAdapter(this);
        listView.setAdapter(newsAdapter);
        listView.setOnScrollListener(new ScrollLoadListener());

        loadPage(1, true);
    }

    @Override
    public void onTitleAction() {

    }

    /**
     * 显示资讯列表
     */
    public void showNews(JobNewsListData newsList) {
        // The flag is reset before the null checks, so an empty or missing reply still unblocks
        // later scroll loads.
        stopLoading();

        if (newsAdapter == null || listView == null) return;
        if (newsList == null) return;

        // Page 1 replaces the list; any other page is appended to the existing items.
        if (newsList.Page == 1)
            newsAdapter.clear();

        // Total and page are stored on the adapter, because the scroll listener reads both to
        // decide whether another page exists.
        newsAdapter.setTotal(newsList.PageTotal);
        newsAdapter.setPage(newsList.Page);
        newsAdapter.updateItems(newsList.List);
    }

    @Override
    public void closeScreen() {
        ActivityNavigator.finish(this);
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_job_list);
        titleBar = (ViewTitle) findViewById(R.id.viewTitle);
        listView = (ListView) findViewById(R.id.listView);
    }

}//end class
