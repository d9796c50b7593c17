/*
 * Click handler that JobNewsAdapter.getView creates for each bound row; it opens
 * NewsDetailActivity from the adapter's activity, passing only the news item's IDNews under "id".
 */
package com.fc.zk.ui.main.adapter;

import android.os.Bundle;
import android.view.View;

import app.legal.ActivityNavigator;

import com.fc.zk.model.JobNewsItem;
import com.fc.zk.ui.main.home.NewsDetailActivity;

class NewsItemClickListener implements View.OnClickListener {
    final JobNewsAdapter adapter;
    final JobNewsItem item;

    NewsItemClickListener(JobNewsAdapter adapter, JobNewsItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("id", item.IDNews);
        ActivityNavigator.start(this.adapter.activity, NewsDetailActivity.class, bundle);
    }
}
