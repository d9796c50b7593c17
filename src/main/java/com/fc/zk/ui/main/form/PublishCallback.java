/*
 * Handles the server response to a publish request. On success it shows a fixed toast and then
 * calls saveJobLocally, so the local save happens only after the request succeeds. On failure it
 * shows a different toast and saves nothing.
 */
package com.fc.zk.ui.main.form;

import android.widget.Toast;

import org.json.JSONObject;

import com.brasarel.http.model.HttpError;
import com.brasarel.http.model.HttpStatus;
import com.brasarel.http.callback.HttpCallback;
import com.brasarel.widget.ToastUtil;

class PublishCallback implements HttpCallback {
    final FormActivity activity;

     PublishCallback(FormActivity activity) {
         this.activity = activity;
     }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        ToastUtil.getInstance().show("\u4f60\u53d1\u5e03\u7684\u517c\u804c\u5df2\u63d0\u4ea4\uff0c\n\u6211\u4eec\u4f1a\u57283\u4e2a\u5de5\u4f5c\u65e5\u5185\u5ba1\u6838", Toast.LENGTH_SHORT);
        activity.saveJobLocally();
    }

    @Override
    public void onFailure(HttpError httpError, HttpStatus httpStatus) {
        ToastUtil.getInstance().show("\u53d1\u5e03\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT);
    }
}
