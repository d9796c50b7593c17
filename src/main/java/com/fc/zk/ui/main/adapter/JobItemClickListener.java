/*
 * Click handler that JobListAdapter.getView attaches to each bound row; it opens JobDetailActivity
 * from the adapter's activity, passing the job's IDJz under "jobId" and the whole JobListItem,
 * serialized to JSON by Gson, under "item".
 */
package com.fc.zk.ui.main.adapter;

import android.os.Bundle;
import android.view.View;

import app.legal.ActivityNavigator;

import com.fc.zk.model.JobListItem;
import com.fc.zk.ui.main.home.JobDetailActivity;
import com.google.gson.Gson;

class JobItemClickListener implements View.OnClickListener {
    final JobListAdapter adapter;
    final JobListItem item;

    JobItemClickListener(JobListAdapter adapter, JobListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("jobId", this.item.IDJz);

        Gson gson = new Gson();
        String jsonString = gson.toJson(this.item);
        bundle.putString("item", jsonString);

        ActivityNavigator.start(this.adapter.activity, JobDetailActivity.class, bundle);
    }
}
