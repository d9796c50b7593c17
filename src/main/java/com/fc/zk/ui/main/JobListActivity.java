/*
 * Lists the jobs of one type and loads more pages as the user scrolls. setupAndLoad asks for page
 * 1 under the list footer, and the scroll listener asks for the next page once the list end comes
 * into view. showData puts a page into the adapter and showLoadFailed swaps in a failed view that
 * retries on tap; both clear the loading flag. The adapter keeps the current page and the page
 * total, and together they decide whether more pages remain.
 */
package com.fc.zk.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.legal.ActivityNavigator;
import com.fc.zk.base.BaseActivity;
import com.fc.zk.model.JobListData;
import com.fc.zk.ui.main.adapter.JobListAdapter;
import com.fc.zk.view.LoadMoreFooter;
import com.fc.zk.view.ViewTitle;
import com.fc.zk.xiaomi2.R;
import com.brasarel.http.HttpClient;

import java.util.HashMap;

/**
 * Jobs of one type, page by page as the list scrolls. The type's name and id come in the extras
 * "title" and "id".
 */
public class JobListActivity extends BaseActivity {
    private ViewTitle titleBar;
    private ListView listView;
    private TextView failedView;
    private LoadMoreFooter loadingView;

    private JobListAdapter adapter;
    /**
     * Starts true, so scrolling cannot start a request before page 1 is back. It is set again
     * before each scroll load and cleared only by stopLoading.
     */
    private boolean loading = true;//是否正在加载

    private String title;
    /**
     * Sent to the server as IDJzType with every page request.
     */
    private String typeId;//兼职类型ID

    private class ScrollLoadListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // While a request is in progress, onScroll keeps firing but must not start another
            // one.
            if (loading) //正在加载中，不需要滚动监听
                return;
            // The adapter is null before setupAndLoad runs. An empty list has nothing to scroll
            // past.
            if (adapter == null || adapter.getCount() == 0)
                return;

            // This fires when the last visible position is one past the adapter's last item. With
            // 20 items and 5 rows visible from position 16, 16 + 5 - 1 = 20, so the next page is
            // requested if page < total. On the last page (page == total) nothing happens.
            if (firstVisibleItem + visibleItemCount - 1 == adapter.getCount() &&
                    adapter.getPage() < adapter.getTotal()) {
                loadingView.show();
                // Setting the flag before loadPage blocks the many onScroll calls of the same
                // fling from sending duplicate requests.
                loading = true;
                loadPage(adapter.getPage() + 1, false);
            }
        }
    }

    private class RetryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            retry();
        }
    }

    /**
     * @param page        要加载的页码
     * @param showLoading 是否显示全屏加载
     */
    public void loadPage(int page, boolean showLoading) {
        // Scroll loads pass false and use only the footer. Only retry shows BaseActivity's
        // full-screen indicator.
        if (showLoading) showLoading();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("IDJzType", typeId);
        // Pages start at 1.
        params.put("Page", page);

        // The callback is told whether the full-screen indicator was shown.
        HttpClient.post("http://api.jobs.example/api/svc/v1/jz/jz_list", params,
                new JobListCallback(this, showLoading));
    }

    /**
     * 关闭滚动加载进度条
     */
    private void stopLoading() {
        loading = false;
        // Hides the list footer that setupAndLoad or a scroll load showed.
        loadingView.hide();
    }

    @Override
    protected void readIntentExtras() {
        // Either extra may be missing, leaving the field null.
        title = getIntent().getStringExtra("title");
        typeId = getIntent().getStringExtra("id");
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_job_list);
        // These finds depend on the ids in activity_job_list; setupAndLoad uses all three views.
        titleBar = (ViewTitle) findViewById(R.id.viewTitle);
        listView = (ListView) findViewById(R.id.listView);
        failedView = (TextView) findViewById(R.id.loadFailed);
    }

    @Override
    protected void setupAndLoad() {
        titleBar.setTitle(this, title);
        // The footer is tied to the list before the adapter is set.
        loadingView = new LoadMoreFooter(listView);
        adapter = new JobListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ScrollLoadListener());
        failedView.setOnClickListener(new RetryClickListener());

        // The first load uses the footer only, and loading is already true, so the scroll listener
        // waits for the reply.
        loadingView.show();
        loadPage(1, false);
    }

    /**
     * 显示职位列表
     */
    public void showData(JobListData data) {
        // Clearing the flag first re-arms the scroll listener.
        stopLoading();
        failedView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        // Only page 1 empties the adapter, so the first load or a retry starts from a clean list
        // and later pages keep the rows already shown.
        if (data.Page == 1)
            adapter.clear();

        // The page and total are set before the items, so the next scroll check compares the page
        // just shown with the total.
        adapter.setTotal(data.PageTotal);
        adapter.setPage(data.Page);
        adapter.updateItems(data.List);
    }

    /**
     * 加载失败，点击重试
     */
    public void showLoadFailed() {
        // The footer is hidden and loading is cleared here too, but the scroll listener gets no
        // calls while the list is hidden.
        stopLoading();
        listView.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the first page again under the loading indicator; the failed state stays until data
     * arrives.
     */
    public void retry() {
        // Asks for page 1 with the full-screen indicator, so the failed view cannot be tapped into
        // a second request unnoticed.
        loadPage(1, true);
    }

    @Override
    public void onTitleAction() {
    }

    @Override
    public void closeScreen() {
        // Used by both the title's back button and the system back key.
        ActivityNavigator.finish(this);
    }

    @Override
    public void onBackPressed() {
        // Routing back through closeScreen keeps the title button and the back key doing the same
        // thing.
        closeScreen();
    }

}//end class
