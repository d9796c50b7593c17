package com.fc.zk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

class CustomDialog extends Dialog {
    DialogCallback callback;

    public CustomDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Every key is consumed, so back never closes the dialog by
     * itself, and the callback must be set before a key press.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.callback.onCancel();
        }

        return true;
    }
}
