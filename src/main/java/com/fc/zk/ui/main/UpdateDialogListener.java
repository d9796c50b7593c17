/*
 * Handles the activity's update dialog. Cancelling only dismisses the dialog, while the single
 * button dismisses it and then opens the app market page for a fixed package name.
 */
package com.fc.zk.ui.main;

import com.fc.zk.view.DialogCallback;
import com.brasarel.util.MarketHelper;

class UpdateDialogListener extends DialogCallback {
    final MainActivity activity;

    UpdateDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.updateDialog.dismiss();
    }

    @Override
    public void onSingleClick() {
        activity.updateDialog.dismiss();
        MarketHelper.openMarket(activity, "cn.zhuanke.zhuankeAPP");
    }
}
