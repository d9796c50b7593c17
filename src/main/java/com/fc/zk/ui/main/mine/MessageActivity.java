/*
 * Shows the message list, preferring a copy cached in preferences under msgData. With no cached
 * copy it requests the list from the server with a loading indicator. The callback saves the
 * response as the new cache and fills the adapter, which is package-visible so MessageListCallback
 * can reach it.
 */
package com.fc.zk.ui.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.fc.zk.base.BaseActivity;
import com.fc.zk.model.MessageData;
import com.fc.zk.ui.main.adapter.MessageAdapter;
import com.fc.zk.view.ViewTitle;
import com.fc.zk.xiaomi2.R;
import com.brasarel.http.HttpClient;
import com.brasarel.util.PrefUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.legal.ActivityNavigator;
import app.legal.JsonUtil;

public class MessageActivity extends BaseActivity {
    private ViewTitle titleView;
    private ListView listView;
    MessageAdapter adapter;

    private void loadCachedMessages() {
        String cached = PrefUtil.getInstance().getString("msgData", "");
        // When a cached copy exists, this method makes no request, and the list shows the cached
        // messages.
        if (TextUtils.isEmpty(cached)) {
            requestMessages(true);
        } else {
            try {
                JSONObject json = new JSONObject(cached);
                MessageData messageData = JsonUtil.parseObject(json, MessageData.class);

                if (messageData != null && messageData.List != null) {
                    adapter.updateMessages(messageData.List);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void readIntentExtras () {

    }

    @Override
    protected void bindViews (Bundle savedInstanceState) {
        setContentView(R.layout.activity_job_list);
        titleView = (ViewTitle) findViewById(R.id.viewTitle);
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void setupAndLoad () {
        titleView.setTitle(this, "消息");

        // The adapter must exist before loadCachedMessages runs, since both the cache path and the
        // callback write into it.
        adapter = new MessageAdapter(this);
        listView.setAdapter(adapter);

        loadCachedMessages();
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

    /**
     * showLoading both decides whether the indicator appears now and is passed to the callback,
     * which uses it to decide whether to hide the indicator on failure.
     */
    public void requestMessages(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        HashMap params = new HashMap();
        HttpClient.post("http://api.example/api/lee/v1/jz/jz_msg_list", params, new MessageListCallback(this, showLoading));
    }
}
