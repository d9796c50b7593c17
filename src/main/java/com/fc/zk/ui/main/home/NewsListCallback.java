/*
 * Handles the news-list response for one page request. refresh tells a full refresh apart from a
 * load of a further page: after a network failure a refresh is closed with hideLoading and a
 * further-page load with stopLoading.
 */
package com.fc.zk.ui.main.home;

import android.widget.Toast;

import com.fc.zk.model.JobNewsListData;
import com.brasarel.http.callback.HttpCallback;
import com.brasarel.http.model.HttpError;
import com.brasarel.http.model.HttpStatus;
import com.brasarel.widget.ToastUtil;

import org.json.JSONObject;

import app.legal.JsonUtil;

/** 资讯列表结果回调。 */
class NewsListCallback implements HttpCallback {
    final JobNewsActivity activity;
    final boolean refresh;

    NewsListCallback(JobNewsActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.hideLoading();
        JobNewsListData data = JsonUtil.parseObject(json, JobNewsListData.class);
        // hideLoading has already run for both kinds of request. A further-page load whose data
        // fails to parse also gets stopLoading, so its paging indicator ends.
        if (data != null) {
            activity.showNews(data);
        } else {
            ToastUtil.getInstance().show("数据错误，请稍后重试", Toast.LENGTH_SHORT);
            if (!refresh) {
                activity.stopLoading();
            }
        }

    }

    @Override
    public void onFailure(HttpError httpError, HttpStatus httpStatus) {
        //网络异常
        if (refresh) {
            activity.hideLoading();
        } else {
            activity.stopLoading();
        }
    }
}
