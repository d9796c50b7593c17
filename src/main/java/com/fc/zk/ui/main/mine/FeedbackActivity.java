/*
 * Collects feedback text and optional contact details and posts them to the server. Submitting is
 * triggered from the title bar's right-hand action. Empty feedback is rejected with a toast before
 * any request is made, while the contact field may be left empty. FeedbackCallback receives the
 * response and closes this screen on success.
 */
package com.fc.zk.ui.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.fc.zk.base.BaseActivity;
import com.fc.zk.view.ViewTitle;
import com.fc.zk.xiaomi2.R;
import com.brasarel.http.HttpClient;
import com.brasarel.widget.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.legal.ActivityNavigator;

/**
 * Feedback screen. onTitleAction performs the submit here.
 */
public class FeedbackActivity extends BaseActivity {

    private ViewTitle titleView;
    private EditText contentEdit;
    private EditText telEdit;

    @Override
    protected void readIntentExtras () {

    }

    @Override
    protected void bindViews (Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        titleView = (ViewTitle) findViewById(R.id.viewTitle);
        // The title and the right-hand submit label are set in bindViews, so setupAndLoad has
        // nothing left to do.
        titleView.setTitle(this, "意见反馈");
        titleView.setRightText("提交");
        contentEdit = (EditText) findViewById(R.id.edit);
        telEdit = (EditText) findViewById(R.id.tel);
    }

    @Override
    protected void setupAndLoad () {

    }

    @Override
    public void onTitleAction () {
        // Because of the trim, input made only of whitespace counts as empty and is rejected.
        String content = contentEdit.getEditableText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.getInstance().show("你尚未填写意见反馈！", Toast.LENGTH_SHORT);
            return;
        }
        String tel = telEdit.getEditableText().toString().trim();
        submitFeedback(content, tel);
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
     * 提交意见建议
     */
    private void submitFeedback(String content, String tel) {
        // The request body is a map with a single entry, data, whose value is a JSON object
        // holding content and contactInfo. If building that object throws, datas stays empty and
        // the request is still sent.
        HashMap datas = new HashMap<>();
        try {
            JSONObject data = new JSONObject();
            data.put("content", content);
            data.put("contactInfo", tel);
            datas.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("http://api.example/api/lee/v1/jz/feedback_submit", datas, new FeedbackCallback(this));
    }
}
