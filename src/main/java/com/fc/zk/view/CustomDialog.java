package com.fc.zk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

class CustomDialog extends Dialog {
    DialogCallback callback;

    public CustomDialog(Context context, int paramInt1, int paramInt2) {
        super(context, paramInt1);
        setContentView(paramInt2);
    }

    public void setCallback(DialogCallback paramDialogCallback) {
        this.callback = paramDialogCallback;
    }

    /**
     * Key code 4 is KEYCODE_BACK. Every key is consumed, so back never closes the dialog by
     * itself, and the callback must be set before a key press.
     */
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        if (paramInt == 4) {
            this.callback.onCancel();
        }

        return true;
    }
}
