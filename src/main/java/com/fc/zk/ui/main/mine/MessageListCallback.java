/*
 * Handles the message-list response for MessageActivity. A response that parses with a non-null
 * List is written back as raw JSON under msgData, the key the activity reads its cache from, and
 * its messages go to the adapter. A parse failure or a network failure shows a toast instead.
 */
package com.fc.zk.ui.main.mine;

import android.widget.Toast;

import com.fc.zk.model.MessageData;
import com.brasarel.http.callback.HttpCallback;
import com.brasarel.http.model.HttpError;
import com.brasarel.http.model.HttpStatus;
import com.brasarel.util.PrefUtil;
import com.brasarel.widget.ToastUtil;

import org.json.JSONObject;

import app.legal.JsonUtil;

/** 消息列表结果回调。 */
class MessageListCallback implements HttpCallback {
    final MessageActivity activity;
    final boolean showLoading;

    MessageListCallback(MessageActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // On success hideLoading runs even when the request was made without a loading indicator.
        // On failure it runs only when showLoading is true.
        activity.hideLoading();
        MessageData messageData = JsonUtil.parseObject(json, MessageData.class);
        if (messageData != null && messageData.List != null) {
            // Only a response with a usable List is cached, so a bad response never overwrites an
            // earlier good cache.
            PrefUtil.getInstance().putString("msgData", json.toString());
            activity.adapter.updateMessages(messageData.List);
        } else {
            ToastUtil.getInstance().show("数据错误，请稍后重试", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(HttpError httpError, HttpStatus httpStatus) {
        if (showLoading) {
            activity.hideLoading();
        }
        ToastUtil.getInstance().show("网络异常，请稍后重试", Toast.LENGTH_SHORT);
    }
}
