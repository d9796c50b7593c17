/*
 * Sends the server's reply to a job application back into JobDetailActivity. On success it shows a
 * toast, switches the apply button to the applied state and stores the application locally. On
 * failure it only makes the button clickable again.
 */
package com.fc.zk.ui.main.home;

import android.widget.Toast;

import com.brasarel.http.callback.HttpCallback;
import com.brasarel.http.model.HttpError;
import com.brasarel.http.model.HttpStatus;
import com.brasarel.widget.ToastUtil;

import org.json.JSONObject;

/**
 * 报名请求回调
 */
class ApplyLoadCallback implements HttpCallback {
    /**
     * The activity that posted the apply request; its package-private applyButton and its
     * showApplied and saveApply methods are used here.
     */
    final JobDetailActivity activity;

    ApplyLoadCallback(JobDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject rawJson) {
        // The reply JSON is never inspected, so any response the HTTP layer reports as a success
        // counts as a completed application.
        ToastUtil.getInstance().show("报名成功", Toast.LENGTH_SHORT);
        // showApplied runs before saveApply, so the button is greyed out and unclickable even if
        // saving the ID list returns early.
        activity.showApplied();
        activity.saveApply();
    }

    @Override
    public void onFailure(HttpError httpError, HttpStatus httpStatus) {
        // JobDetailActivity.onClick made the button unclickable before posting; without this line
        // a failed request would leave it disabled for good.
        activity.applyButton.setClickable(true);
    }
}
