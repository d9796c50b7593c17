/*
 * Lists jobs the user has published, built from preferences. myJobList holds ids separated by %,
 * and each id's PublishJob JSON is stored under myJob followed by that id. Each PublishJob is
 * copied into a JobListItem so it can feed MyJobListAdapter, and the screen shows either the list
 * or the empty view.
 */
package com.fc.zk.ui.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fc.zk.base.BaseActivity;
import com.fc.zk.model.JobListItem;
import com.fc.zk.model.PublishJob;
import com.fc.zk.ui.main.adapter.MyJobListAdapter;
import com.fc.zk.view.ViewTitle;
import com.fc.zk.xiaomi2.R;
import com.brasarel.util.LogUtil;
import com.brasarel.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.legal.ActivityNavigator;
import app.legal.JsonUtil;

public class MyJobListActivity extends BaseActivity {
    private ViewTitle titleView;
    private ListView listView;
    private MyJobListAdapter adapter;
    private List<JobListItem> items;
    private LinearLayout emptyView;

    @Override
    protected void readIntentExtras () {

    }

    @Override
    protected void bindViews (Bundle savedInstanceState) {
        setContentView(R.layout.activity_myjob_list);
        titleView = (ViewTitle) findViewById(R.id.viewTitle);
        listView = (ListView) findViewById(R.id.listView);
        emptyView = (LinearLayout) findViewById(R.id.noDataLL);
    }

    @Override
    protected void setupAndLoad () {
        titleView.setTitle(this, "我的发布");
        adapter = new MyJobListAdapter(this);
        listView.setAdapter(adapter);
        // Runs after bindViews, which has already bound emptyView, so loadMyJobs can toggle it.
        loadMyJobs();
    }

    public void loadMyJobs() {
        String ids = PrefUtil.getInstance().getString("myJobList", "");
        items = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            // Example: "5%9" reads myJob5 and myJob9. split drops trailing empty strings, so
            // "5%9%" gives the same two ids.
            String[] idLists = ids.split("%");
            for (String id : idLists) {
                String jobJson = PrefUtil.getInstance().getString("myJob" + id, "");
                // Every raw entry is logged before the empty check, so empty lookups appear in the
                // log too.
                LogUtil.debug("tag", "job data==" + jobJson);
                if (!TextUtils.isEmpty(jobJson)) {
                    try {
                        JSONObject json = new JSONObject(jobJson);
                        PublishJob publishJob = JsonUtil.parseObject(json, PublishJob.class);
                        if (publishJob != null) {
                            // Only id, company, title, typeColor and type are copied across; the
                            // other JobListItem fields are not set here.
                            JobListItem item = new JobListItem();
                            item.IDJz = publishJob.id;
                            item.JzCompany = publishJob.company;
                            item.JzName = publishJob.title;
                            item.JzTypeColor = publishJob.typeColor;
                            item.JzTypeSub = publishJob.type;
                            // Label always has two slots, pay type first and work area second.
                            // Each slot holds whatever the parsed field holds, null included.
                            String[] labs = new String[2];
                            labs[0] = publishJob.payType;
                            labs[1] = publishJob.workArea;
                            item.Label = labs;
                            items.add(item);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON for one job is only printed; the remaining ids still
                        // load.
                        e.printStackTrace();
                    }
                }
            }
        }
        // When no job loads, the adapter is not given a list and only the empty view shows.
        if (items.size() > 0) {
            adapter.updateJobs(items);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTitleAction () {

    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    public void closeScreen() {
        ActivityNavigator.finish(this);
    }
}
