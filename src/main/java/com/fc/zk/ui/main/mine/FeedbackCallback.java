/*
 * Reports the result of a feedback submission with a toast. Only on success is the feedback screen
 * closed, so after a failure the typed text stays and the user can submit again.
 */
package com.fc.zk.ui.main.mine;

import android.widget.Toast;

import com.brasarel.http.callback.HttpCallback;
import com.brasarel.http.model.HttpError;
import com.brasarel.http.model.HttpStatus;
import com.brasarel.widget.ToastUtil;

import org.json.JSONObject;

/** 意见反馈结果回调。 */
class FeedbackCallback implements HttpCallback {
    final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        ToastUtil.getInstance().show("提交成功", Toast.LENGTH_SHORT);
        activity.closeScreen();
    }

    @Override
    public void onFailure(HttpError httpError, HttpStatus httpStatus) {
        ToastUtil.getInstance().show("提交失败，请稍后重试", Toast.LENGTH_SHORT);
    }
}
