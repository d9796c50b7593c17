/*
 * Handles the news-detail HTTP response. The loading indicator is hidden first on both success and
 * failure. On success the JSON is mapped to the detail model, and its Detail part is handed to the
 * activity for display.
 */
package com.fc.zk.ui.main.home;

import com.fc.zk.model.JobNewsDetailData;
import com.brasarel.http.callback.HttpCallback;
import com.brasarel.http.model.HttpError;
import com.brasarel.http.model.HttpStatus;

import org.json.JSONObject;

import app.legal.JsonUtil;

/** 资讯详情结果回调。 */
class NewsDetailCallback implements HttpCallback {
    final NewsDetailActivity activity;

    NewsDetailCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.hideLoading();
        JobNewsDetailData data = JsonUtil.parseObject(json, JobNewsDetailData.class);
        // If parsing yields null or the response has no Detail, nothing is displayed and no
        // message is shown.
        if (data != null && data.Detail != null) {
            activity.showNewsDetail(data.Detail);
        }
    }

    @Override
    public void onFailure(HttpError httpError, HttpStatus httpStatus) {
        activity.hideLoading();
        //网络异常
    }
}
