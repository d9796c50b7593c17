/*
 * Passes a picker result to FormActivity.onResult with the form index fixed at construction; the
 * picker's own position is not forwarded.
 */
package com.fc.zk.ui.main.form;

import com.fc.zk.view.PickerView;

class PickerIndexListener implements PickerView.OnResultListener {
    final int index;
    final FormActivity activity;

    PickerIndexListener(FormActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResult(int position, String select) {
        activity.onResult(1001, index, 0, select);
    }
}
