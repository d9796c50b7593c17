/*
 * Forwards clicks from the dialog buttons to the matching DialogCallback method, chosen by view
 * id.
 */
package com.fc.zk.view;

import android.content.Context;
import android.view.View;

import com.fc.zk.xiaomi2.R;

class ButtonClickListener
        implements View.OnClickListener {
    private Context context;
    private DialogCallback callback;

    public ButtonClickListener(Context context, DialogCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void onClick(View view) {
        // The single-button and two-button layouts share this listener; clicks from any other id
        // are ignored.
        if (view.getId() == R.id.dialog_btn) {
            this.callback.onSingleClick();
        } else if (view.getId() == R.id.dialog_btn_left) {
            this.callback.onLeftClick();
        } else if (view.getId() == R.id.dialog_btn_right) {
            this.callback.onRightClick();
        }
    }
}
