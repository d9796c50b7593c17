/*
 * The high-pay tab. It lists high-pay jobs and loads more pages as the list is scrolled to its
 * end, using the same flag, footer and page/total check as JobListActivity. MainActivity asks for
 * page 1. showData fills the adapter and showLoadFailed swaps in a failed view; tapping it reloads
 * page 1 with the activity's full-screen indicator. Every cast below requires the context to be a
 * MainActivity.
 */
package com.fc.zk.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fc.zk.model.HighPayListData;
import com.fc.zk.ui.main.adapter.HighPayAdapter;
import com.fc.zk.view.LoadMoreFooter;
import com.fc.zk.xiaomi2.R;
import com.brasarel.http.HttpClient;

import java.util.HashMap;

/**
 * High-pay tab: the high-pay jobs page by page as the list scrolls, or the failed state, which
 * loads the first page again when tapped. The context must be a MainActivity.
 */
public class PageHighPay extends RelativeLayout {

	private Context context;

	private ListView listView;
	private TextView failedView;
	private LoadMoreFooter loadingView;

	private HighPayAdapter adapter;
	/**
	 * True from construction until the first reply. Scroll loads set it again, and stopLoading
	 * clears it.
	 */
	private boolean loading = true;//是否正在加载

	private class ScrollLoadListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							 int totalItemCount) {
			// The flag keeps repeated onScroll calls from sending a second request for the same
			// page.
			if (loading) //正在加载中，不需要滚动监听
				return;
			// The adapter is built in initViews, so unlike JobListActivity no null check is
			// needed.
			if (adapter.getCount() == 0)
				return;

			// With 10 items and 4 rows visible from position 7, 7 + 4 - 1 = 10 equals the count. A
			// request goes out only while page < total, for example page 1 of 3.
			if (firstVisibleItem + visibleItemCount - 1 == adapter.getCount() &&
					adapter.getPage() < adapter.getTotal()) {
				loadingView.show();
				loading = true;
				loadPage(adapter.getPage() + 1, false);
			}
		}
	}

	private class RetryClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Retry starts again from page 1 under the full-screen indicator.
			loadPage(1, true);
		}
	}

	public PageHighPay(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated into this view itself, so the finds below search it.
		inflater.inflate(R.layout.main_page_highpay, this);

		listView = (ListView) findViewById(R.id.listView);
		failedView = (TextView) findViewById(R.id.loadFailed);
		failedView.setOnClickListener(new RetryClickListener());

		loadingView = new LoadMoreFooter(listView);
		// A context that is not a MainActivity throws ClassCastException here.
		adapter = new HighPayAdapter((MainActivity) context);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ScrollLoadListener());
		// The footer shows until the first page, which MainActivity asks for, arrives.
		loadingView.show();
	}

	/**
	 * @param page        要加载的页码
	 * @param showLoading 是否显示全屏加载
	 */
	public void loadPage(int page, boolean showLoading) {
		// The full-screen indicator belongs to the activity, so it is reached through the cast.
		if (showLoading) ((MainActivity) context).showLoading();

		HashMap<String, Object> params = new HashMap<String, Object>();
		// Unlike the per-type list, only the page number is sent.
		params.put("Page", page);

		HttpClient.post("http://api.jobs.example/api/svc/v1/jz/jz_high_list", params,
				new HighPayCallback((MainActivity) context, showLoading));
	}

	private void stopLoading() {
		loading = false;
		loadingView.hide();
	}

	public void showData(HighPayListData data) {
		stopLoading();
		failedView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);

		// Page 1 empties the adapter first, so a retry or first load does not keep old rows.
		if (data.Page == 1)
			adapter.clearItems();

		// The page and total must be current before the next scroll check compares them.
		adapter.setPage(data.Page);
		adapter.setTotal(data.PageTotal);
		adapter.setItems(data.List);
	}

	public void showLoadFailed() {
		// The footer is hidden and loading is cleared, so the view is ready for the next load.
		stopLoading();
		listView.setVisibility(View.GONE);
		failedView.setVisibility(View.VISIBLE);
	}
}
