/*
 * Opens job details for one row of the applied list. The bundle carries the job id and the whole
 * item serialized to JSON by Gson, and the adapter supplies the activity that starts the screen.
 */
package com.fc.zk.ui.main.adapter;

import android.os.Bundle;
import android.view.View;

import com.fc.zk.model.JobListItem;
import com.fc.zk.ui.main.home.JobDetailActivity;
import com.google.gson.Gson;

import app.legal.ActivityNavigator;

/**
 * 点击已报名列表项
 */
class ApplyItemClickListener implements View.OnClickListener {
    final ApplyListAdapter adapter;
    final JobListItem item;

    ApplyItemClickListener(ApplyListAdapter adapter, JobListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putString("jobId", item.IDJz);

        Gson gson = new Gson();
        String json = gson.toJson(item);
        b.putString("item", json);

        ActivityNavigator.start(adapter.activity, JobDetailActivity.class, b);
    }
}
