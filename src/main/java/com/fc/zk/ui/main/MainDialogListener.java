/*
 * Handles clicks in the main screen's dialog. Every button closes the dialog, and only the right
 * button then calls onDialogConfirmed on the activity, after the dialog is dismissed.
 */
package com.fc.zk.ui.main;

import com.fc.zk.view.DialogCallback;
import com.fc.zk.view.DialogHelper;

/**
 * 首页弹窗点击事件处理
 */
class MainDialogListener extends DialogCallback {
    final MainActivity activity;
    final DialogHelper dialog;

    MainDialogListener(MainActivity activity,DialogHelper dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick() {
        dialog.dismiss();
    }

    @Override
    public void onLeftClick() {
        dialog.dismiss();
    }

    @Override
    public void onRightClick() {
        dialog.dismiss();
        activity.onDialogConfirmed();
    }
}
