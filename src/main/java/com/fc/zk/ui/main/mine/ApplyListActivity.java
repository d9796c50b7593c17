/*
 * Shows the jobs the user has applied to, read entirely from local preferences with no network
 * request. An index string under applyList holds ids separated by %, and each id's job JSON is
 * stored under apply followed by that id. loadApplyList rebuilds the list from these entries, then
 * shows either the list or the empty view.
 */
package com.fc.zk.ui.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fc.zk.base.BaseActivity;
import com.fc.zk.model.JobListItem;
import com.fc.zk.ui.main.adapter.ApplyListAdapter;
import com.fc.zk.view.ViewTitle;
import com.fc.zk.xiaomi2.R;
import com.brasarel.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.legal.ActivityNavigator;
import app.legal.JsonUtil;

public class ApplyListActivity extends BaseActivity {
    private ViewTitle titleView;
    private ListView listView;
    private ApplyListAdapter adapter;
    private List<JobListItem> items;

    private LinearLayout emptyView;

    @Override
    protected void readIntentExtras () {

    }

    @Override
    protected void bindViews (Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_list);
        titleView = (ViewTitle) findViewById(R.id.viewTitle);
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void setupAndLoad () {
        titleView.setTitle(this, "已投简历");
        adapter = new ApplyListAdapter(this);
        // emptyView is looked up here rather than in bindViews, so it is set before loadApplyList
        // uses it below.
        emptyView = (LinearLayout) findViewById(R.id.noDataLL);
        listView.setAdapter(adapter);
        loadApplyList();
    }

    public void loadApplyList() {
        String ids = PrefUtil.getInstance().getString("applyList", "");
        items = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            // Example: "12%34" gives ids 12 and 34, read from apply12 and apply34. split drops
            // trailing empty strings, so "12%34%" yields the same two ids. An empty middle segment
            // is looked up as the bare key apply.
            String[] idLists = ids.split("%");
            for (String id : idLists) {
                String itemJson = PrefUtil.getInstance().getString("apply" + id, "");
                // Missing entries are skipped and malformed JSON is only printed, so one bad entry
                // does not stop the rest from loading.
                if (!TextUtils.isEmpty(itemJson)) {
                    try {
                        JSONObject json = new JSONObject(itemJson);
                        JobListItem item = JsonUtil.parseObject(json, JobListItem.class);
                        if (item != null) {
                            items.add(item);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        // When nothing loads, the adapter is left untouched and only the empty view shows.
        if (items.size() > 0) {
            adapter.setItems(items);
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
