/*
 * Receives the high-pay job list response and sends it to the main activity's high-pay page. The
 * showLoading flag, fixed at construction, decides how an error is shown: with the flag set, a
 * loading indicator is hidden; without it, the page shows its own failure state.
 */
package com.fc.zk.ui.main;

import android.widget.Toast;

import com.fc.zk.model.HighPayListData;
import com.brasarel.http.callback.HttpCallback;
import com.brasarel.http.model.HttpError;
import com.brasarel.http.model.HttpStatus;
import com.brasarel.widget.ToastUtil;

import org.json.JSONObject;

import app.legal.JsonUtil;

/**
 * 高薪职位数据回调
 */
class HighPayCallback implements HttpCallback {
    final MainActivity activity;
    final boolean showLoading;

    HighPayCallback(MainActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(JSONObject resp) {
        // The loading indicator is hidden here in every case, while onFailure hides it only when
        // showLoading is set.
        activity.hideLoading();
        HighPayListData data = JsonUtil.parseObject(resp, HighPayListData.class);
        if(data != null){
            activity.highPayPage.showData(data);
        }else{
            ToastUtil.getInstance().show("数据错误，请稍后重试", Toast.LENGTH_SHORT);
            // With showLoading set, the indicator was already hidden above, so the toast is the
            // only sign of the error.
            if(!showLoading){
                activity.highPayPage.showLoadFailed();
            }
        }
    }

    @Override
    public void onFailure(HttpError httpError, HttpStatus httpStatus) {
        if(showLoading){
            activity.hideLoading();
        }else{
            activity.highPayPage.showLoadFailed();
        }
        ToastUtil.getInstance().show("网络异常，请稍后重试", Toast.LENGTH_SHORT);
    }
}
