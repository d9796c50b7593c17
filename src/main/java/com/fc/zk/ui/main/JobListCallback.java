/*
 * Routes the job list response to the separate job list activity. Parsed data goes to showData,
 * and showLoading chooses between hiding a loading indicator and showing the list's failure state.
 * Unlike the high-pay callback, a network failure here shows no toast.
 */
package com.fc.zk.ui.main;

import android.widget.Toast;

import com.fc.zk.model.JobListData;
import com.brasarel.http.callback.HttpCallback;
import com.brasarel.http.model.HttpError;
import com.brasarel.http.model.HttpStatus;
import com.brasarel.widget.ToastUtil;

import org.json.JSONObject;

import app.legal.JsonUtil;

/**
 * 职位数据回调
 */
class JobListCallback implements HttpCallback {
    final JobListActivity activity;
    final boolean showLoading;

    JobListCallback(JobListActivity activity,boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(JSONObject resp) {
        activity.hideLoading();

        JobListData data = JsonUtil.parseObject(resp, JobListData.class);
        if(data != null){
            activity.showData(data);
        }else{
            // With showLoading set, the indicator was already hidden above, so only this toast
            // appears.
            ToastUtil.getInstance().show("数据错误，请稍后重试", Toast.LENGTH_SHORT);
            if(!showLoading){
                activity.showLoadFailed();
            }
        }
    }

    @Override
    public void onFailure(HttpError httpError, HttpStatus httpStatus) {
        if(showLoading){
            activity.hideLoading();
        }else{
            activity.showLoadFailed();
        }
    }
}
