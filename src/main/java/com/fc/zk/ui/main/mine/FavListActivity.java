/*
 * Shows the user's saved jobs from local preferences with no network request. favList holds ids
 * separated by %, and each id's job JSON is stored under fav followed by that id. loadFavList
 * parses each stored entry into a JobListItem, hands the results to FavListAdapter, then shows
 * either the list or the empty view.
 */
package com.fc.zk.ui.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fc.zk.base.BaseActivity;
import com.fc.zk.model.JobListItem;
import com.fc.zk.ui.main.adapter.FavListAdapter;
import com.fc.zk.view.ViewTitle;
import com.fc.zk.xiaomi2.R;
import com.brasarel.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.legal.ActivityNavigator;
import app.legal.JsonUtil;

public class FavListActivity extends BaseActivity {
    private ViewTitle titleView;
    private ListView listView;
    private FavListAdapter adapter;
    private List<JobListItem> items;
    private LinearLayout emptyView;

    @Override
    protected void readIntentExtras () {

    }

    @Override
    protected void bindViews (Bundle savedInstanceState) {
        setContentView(R.layout.activity_fav_list);
        titleView = (ViewTitle) findViewById(R.id.viewTitle);
        listView = (ListView) findViewById(R.id.listView);
        // emptyView is bound here with the other views, so it is ready before setupAndLoad calls
        // loadFavList.
        emptyView = (LinearLayout) findViewById(R.id.noDataLL);
    }

    @Override
    protected void setupAndLoad () {
        // Runs after bindViews, since it uses titleView and listView from there.
        titleView.setTitle(this, "我的收藏");
        adapter = new FavListAdapter(this);
        listView.setAdapter(adapter);
        loadFavList();
    }

    public void loadFavList() {
        String ids = PrefUtil.getInstance().getString("favList", "");
        items = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            // Example: "7%8" reads fav7 and fav8. A trailing % adds no id because split drops
            // trailing empty strings, while an empty middle segment is looked up as the bare key
            // fav.
            String[] idLists = ids.split("%");
            for (String id : idLists) {
                String itemJson = PrefUtil.getInstance().getString("fav" + id, "");
                // An id with no stored JSON is skipped. Unparsable JSON is only printed and the
                // loop moves on to the next id.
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
        // The adapter is filled only when at least one item parsed; otherwise the list is hidden
        // and the empty view shown.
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
