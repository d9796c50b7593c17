/*
 * Parses the job category response and passes the result to both the main activity and its
 * category view. A network failure only shows a short toast.
 */
package com.fc.zk.ui.main;

import android.widget.Toast;

import com.fc.zk.model.JobCategoryData;
import com.brasarel.http.callback.HttpCallback;
import com.brasarel.http.model.HttpError;
import com.brasarel.http.model.HttpStatus;
import com.brasarel.widget.ToastUtil;

import org.json.JSONObject;

import app.legal.JsonUtil;

class JobCategoryCallback implements HttpCallback {
    final MainActivity activity;

    JobCategoryCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resp) {
        // There is no null check here, so whatever parseObject returns, including null, reaches
        // both receivers.
        JobCategoryData data = JsonUtil.parseObject(resp, JobCategoryData.class);
        activity.applyJobCategory(data);
        activity.categoryView.setData(data);
    }

    @Override
    public void onFailure(HttpError httpError, HttpStatus httpStatus) {
        ToastUtil.getInstance().show("网络异常", Toast.LENGTH_SHORT);
    }
}
