/*
 * Handles the job-detail response posted by JobDetailActivity.requestDetail. Both outcomes first
 * hide the loading indicator. On success the JSON is mapped to JobDetailData and its Detail is
 * handed to showJobDetail.
 */
package com.fc.zk.ui.main.home;

import app.legal.JsonUtil;
import com.fc.zk.model.JobDetailData;
import com.brasarel.http.callback.HttpCallback;
import com.brasarel.http.model.HttpError;
import com.brasarel.http.model.HttpStatus;

import org.json.JSONObject;

/**
 * 加载工作详情
 */
class JobDetailLoadCallback implements HttpCallback {
    final JobDetailActivity activity;

    JobDetailLoadCallback(JobDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject rawJson) {
        // Loading is hidden before parsing, so the indicator goes away even when the reply has no
        // usable detail.
        activity.hideLoading();
        JobDetailData jobDetailData = JsonUtil.parseObject(rawJson, JobDetailData.class);
        // If parsing gives null or Detail is missing, nothing is shown: the views stay empty and
        // favList and appliedIds stay null, so the favorite and apply actions do nothing.
        if (jobDetailData != null) {
            JobDetailData.JobDetailInfo detailInfo = jobDetailData.Detail;
            if (detailInfo != null) {
                activity.showJobDetail(detailInfo);
            }
        }
    }

    @Override
    public void onFailure(HttpError httpError, HttpStatus httpStatus) {
        // Failure only hides loading; no message is shown and no retry is made.
        activity.hideLoading();
    }
}
