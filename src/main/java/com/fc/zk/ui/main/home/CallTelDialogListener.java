/*
 * Handles the buttons of the call dialog that JobDetailActivity.showCallDialog builds, where the
 * left button reads 取消 and the right reads 呼叫. Every path dismisses the dialog first. Only the
 * right button does more: it opens the phone dialer with the job's contact number filled in.
 */
package com.fc.zk.ui.main.home;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.fc.zk.view.DialogCallback;
import com.fc.zk.view.DialogHelper;
import com.brasarel.widget.ToastUtil;

class CallTelDialogListener extends DialogCallback {
    final JobDetailActivity activity;
    /**
     * The same DialogHelper that this callback was registered on, kept so each button can dismiss
     * it.
     */
    final DialogHelper dialog;

    CallTelDialogListener(JobDetailActivity activity, DialogHelper dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onRightClick() {
        dialog.dismiss();
        try {
            // ACTION_DIAL only fills in the number in the dialer; the user must still press call,
            // so no call permission is used.
            Intent intent = new Intent("android.intent.action.DIAL");
            // The number comes from activity.jobInfo, which showCallDialog has already checked for
            // null before this listener exists; for example, a contact of 12345 becomes the URI
            // tel:12345.
            String tel = "tel:" + activity.jobInfo.JzContact;
            intent.setData(Uri.parse(tel));
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any exception from building or starting the intent, such as no activity able to
            // handle it, ends as this toast instead of a crash.
            ToastUtil.getInstance().show("无法呼叫", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onLeftClick() {
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
